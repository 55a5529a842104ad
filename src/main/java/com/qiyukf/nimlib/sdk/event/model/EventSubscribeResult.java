/*
 * A marker interface that declares no methods.
 */
package com.qiyukf.nimlib.sdk.event.model;

public interface EventSubscribeResult {
}
