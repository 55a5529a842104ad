/*
 * Maps message status to the ints 1 and 2 and back.
 */
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    success(1),
    fail(2);

    private final int value;

    MsgStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants in order. Any value other than 1 or 2, including 0, returns null.
     */
    public static MsgStatusEnum statusOfValue(int value) {
        for (MsgStatusEnum status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
