/*
 * Maps session types to the ints 0 to 3 and back, using a linear scan over the constants.
 */
package com.qiyukf.nimlib.sdk.msg.constant;

/**
 * Session types; custom notifications carry 100 + the value.
 */
public enum SessionTypeEnum {
    P2P(0),
    Team(1),
    Ysf(2),
    SUPER_TEAM(3);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value returns null. MessageKey therefore gets a null type when tag 0 is outside 0
     * to 3, but gets P2P when tag 0 is missing, since that reads as 0.
     */
    public static SessionTypeEnum typeOfValue(int value) {
        for (SessionTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
