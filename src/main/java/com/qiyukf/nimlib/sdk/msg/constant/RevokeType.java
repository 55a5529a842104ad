/*
 * Maps the three revoke kinds to the ints 1 to 3 and back.
 */
package com.qiyukf.nimlib.sdk.msg.constant;

/**
 * Who a revoked message belonged to.
 */
public enum RevokeType {
    P2P(1),
    TEAM(2),
    SUPER_TEAM(3);

    private final int value;

    RevokeType(int value) {
        this.value = value;
    }

    /**
     * Any value other than 1, 2 or 3 returns null.
     */
    public static RevokeType typeOfValue(int value) {
        for (RevokeType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
