/*
 * Send mode with one value. MessageDispatcher.send takes it but does not read it.
 */
package com.qiyukf.nimlib.core.send;

public enum SendMode {
    DEFAULT
}
