/*
 * A marker interface with no methods, implemented by RecentSessionItem.
 */
package com.qiyukf.nimlib.sdk.msg.model;

public interface RecentSession {
}
