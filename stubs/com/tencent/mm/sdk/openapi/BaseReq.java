// Stands in for the old WeChat SDK request base.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
