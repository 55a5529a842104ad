package com.qiyukf.nimlib.sdk.msg.constant;

public enum SystemMessageStatus {
    init
}
