/*
 * Maps the four delivery-mode codes defined below to Chinese labels, and also carries a mode code
 * and its description as a Serializable bean.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class DeliveryModeInfo implements Serializable {
    public final static String D2D = "1011000";    // 门到门
    public final static String D2P = "1011010";    // 门到网点
    public final static String P2P = "1011020";    // 网点到网点
    public final static String P2D = "1011030";    // 网点到门

    private String deliveryMode;
    private String deliveryModeDesc;

    /**
     * Looks up the label for the argument, not for the deliveryMode field. An unknown code returns
     * an empty string, and a null argument makes the String switch throw NullPointerException. For
     * example, "1011020" yields "网点到网点".
     */
    public String getDeliveryModeDesc(String deliveryMode) {
        String desc = "";
        switch (deliveryMode) {
            case D2D:
                desc = "门到门";
                break;
            case D2P:
                desc = "门到网点";
                break;
            case P2P:
                desc = "网点到网点";
                break;
            case P2D:
                desc = "网点到门";
                break;
            default:
                break;
        }
        return desc;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public String getDeliveryModeDesc() {
        return deliveryModeDesc;
    }

    public void setDeliveryModeDesc(String deliveryModeDesc) {
        this.deliveryModeDesc = deliveryModeDesc;
    }
}
