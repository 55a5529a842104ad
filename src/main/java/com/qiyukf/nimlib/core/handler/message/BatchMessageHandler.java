/*
 * Abstract hooks for batch handling: a step for one header, a step taking the list of headers with
 * a compressed size, and a response check.
 */
package com.qiyukf.nimlib.core.handler.message;

import com.qiyukf.nimlib.core.response.ProtocolResponse;
import com.qiyukf.nimlib.push.packet.property.PacketFields;

import java.util.List;

public abstract class BatchMessageHandler {

    protected abstract void prepareProperty(PacketFields header);

    protected abstract void handleProperties(List<PacketFields> headers, int compressedSize);

    protected abstract boolean checkResponse(ProtocolResponse response);
}
