/*
 * Inherits SessionOpHandler's behaviour unchanged and adds no members.
 */
package com.qiyukf.nimlib.ysf.receipt;

import com.qiyukf.nimlib.receive.handler.SessionOpHandler;

public class ReceiptPollTask extends SessionOpHandler {
}
