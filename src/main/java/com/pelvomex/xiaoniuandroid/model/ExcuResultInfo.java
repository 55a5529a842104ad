/*
 * Pairs an order ID with an execution-result type code and its descriptive text, and names four
 * exception-type codes as String constants.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

/**
 * 1123010：货品延误,1123020货品破损, 1123030：货品短少，1123040：拒绝运送
 */
public class ExcuResultInfo implements Serializable{
    /**
     * These constants are Strings, so compare execResultType against them with equals, not ==.
     */
    public final static String delay="1123010";//货品延误
    public final static String breakage="1123020";//货品破损
    public final static String deficiency="1123030"; // 货品短少
    public final static String rejection="1123040";//拒绝运送

    private String orderID;
    /**
     * Nothing here checks that the value is one of the constants above, or that execResultTypeDesc
     * matches it.
     */
    private String execResultType;
    private String execResultTypeDesc;
    private String desc;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExecResultType() {
        return execResultType;
    }

    public void setExecResultType(String execResultType) {
        this.execResultType = execResultType;
    }

    public String getExecResultTypeDesc() {
        return execResultTypeDesc;
    }

    public void setExecResultTypeDesc(String execResultTypeDesc) {
        this.execResultTypeDesc = execResultTypeDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
