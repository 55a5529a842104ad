/*
 * Serializable order status: a status code and its description. The code can be read and written;
 * the description can only be written here.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//订单状态
public class OrderStatusInfo implements Serializable {
    /**
     * This code is what callers compare on; the description is display text stored alongside it.
     */
    private String orderStatus;
    private String orderStatusDesc;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }
}
