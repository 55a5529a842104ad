/*
 * An empty class that declares no fields or methods.
 */
package com.qiyukf.nimlib.sdk;

public class NimStrings {
}
