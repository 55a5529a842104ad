/*
 * Inherits MessageStatusHandler's behaviour unchanged and adds no members.
 */
package com.qiyukf.nimlib.ysf.receipt;

import com.qiyukf.nimlib.receive.handler.MessageStatusHandler;

public class ReceiptAckTask extends MessageStatusHandler {
}
