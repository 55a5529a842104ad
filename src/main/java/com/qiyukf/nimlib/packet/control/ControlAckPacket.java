/*
 * Reuses the control packet's body encoding but reports service 8, command 2.
 */
package com.qiyukf.nimlib.packet.control;

public class ControlAckPacket extends ControlPacket {

    @Override
    public byte getServiceId() {
        return 8;
    }

    @Override
    public byte getCommandId() {
        return 2;
    }
}
