package com.pelvomex.xiaoniuandroid.model;

import java.math.BigDecimal;

//报价详细
public class QuotationInfo3 extends QuotationAbstractInfo {
    private BigDecimal totalPrice;    //总价
    private BigDecimal price;    //单价
    private int insureType;    //保险类型（1 投保）
    private UserInfo userInfo;    //报价人
    private AmountInfo amountInfo;    //数量
    private String desc;
    private String orderID;
    private String deliveryDate;
    private String destinationDate;

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getInsureType() {
        return insureType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public AmountInfo getAmountInfo() {
        return amountInfo;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDestinationDate(String destinationDate) {
        this.destinationDate = destinationDate;
    }
}
