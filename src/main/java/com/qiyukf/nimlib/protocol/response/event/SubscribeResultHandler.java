/*
 * Handler for service 14, commands 6 and 7 that decodes an int count followed by that many
 * property sets, wrapping each in a SubscribeEventResult. It is built the same way as the command
 * 9 event decoder.
 */
package com.qiyukf.nimlib.protocol.response.event;

import com.qiyukf.nimlib.event.SubscribeEventResult;
import com.qiyukf.nimlib.protocol.response.ResponseHandler;
import com.qiyukf.nimlib.protocol.response.ServiceCommand;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;
import com.qiyukf.nimlib.sdk.event.model.EventSubscribeResult;

import java.util.ArrayList;

@ServiceCommand(service = 14,
        commands = {"6", "7"})
public class SubscribeResultHandler extends ResponseHandler {

    private ArrayList<EventSubscribeResult> results;

    @Override
    public PacketReader decode(PacketReader reader) throws Exception {
        if (reader.available() > 0) {
            int length = reader.readInt();
            if (length > 0) {
                // The capacity is bounded by the remaining bytes, so a large declared length does
                // not preallocate a huge array.
                this.results = new ArrayList<>(Math.min(length, reader.available()));
                for (int i = 0; i < length; ++i) {
                    PacketFields fields = PacketListUtil.readFields(reader);
                    SubscribeEventResult result = new SubscribeEventResult(fields);
                    this.results.add(result);
                }
            }
        }
        return null;
    }

    // This returns the stored list itself, not a copy. It is null when the body was empty or the
    // count was zero or less.
    public ArrayList<EventSubscribeResult> getResults() {
        return results;
    }
}
