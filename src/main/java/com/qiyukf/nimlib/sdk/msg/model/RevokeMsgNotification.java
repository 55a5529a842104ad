/*
 * An immutable record of a revoke: the revoked message, attach text, revoking account, custom
 * info, notification type, revoke type and callback extension. All seven values are set once in
 * the constructor and held in final fields.
 */
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.RevokeType;

public class RevokeMsgNotification {
    private final IMMessage message;
    private final String attach;
    private final String revokeAccount;
    private final String customInfo;
    private final int notificationType;
    private final RevokeType revokeType;
    private final String callbackExt;

    /**
     * No argument is checked, so a null revokeType, which RevokeType.typeOfValue returns for
     * unknown values, is kept as is.
     */
    public RevokeMsgNotification(IMMessage message, String attach, String revokeAccount, String customInfo,
            int notificationType, RevokeType revokeType, String callbackExt) {
        this.message = message;
        this.attach = attach;
        this.revokeAccount = revokeAccount;
        this.customInfo = customInfo;
        this.notificationType = notificationType;
        this.revokeType = revokeType;
        this.callbackExt = callbackExt;
    }
}
