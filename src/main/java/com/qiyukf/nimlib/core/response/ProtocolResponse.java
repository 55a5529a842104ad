/*
 * Response type with no fields or methods; BatchMessageHandler.checkResponse takes it.
 */
package com.qiyukf.nimlib.core.response;

public class ProtocolResponse {
}
