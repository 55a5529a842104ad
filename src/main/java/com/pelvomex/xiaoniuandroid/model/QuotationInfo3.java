/*
 * Serializable quote detail: IDs, status, creation time, quoting user, total and unit price,
 * quantity, insurance type, delivery and destination dates, and a description. Prices, quantity,
 * insurance type and description have getters only. The two dates can only be set, while IDs,
 * status, time and user can be set and read.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.math.BigDecimal;

//报价详细
public class QuotationInfo3 implements Serializable {
    private String quotationID;
    private String orderID;    //成交后的订单ID
    /**
     * The boxed Integer can be null, so comparing it with an int such as 1 unboxes it and fails
     * when no status is present.
     */
    private Integer status;    //状态（1 报价中）
    private String createTime;
    private UserInfo userInfo;    //报价人
    /**
     * Both prices are BigDecimal for exact amounts. No code here checks that totalPrice equals
     * price times the quantity in amountInfo.
     */
    private BigDecimal totalPrice;    //总价
    private BigDecimal price;    //单价
    private AmountInfo amountInfo;    //数量
    /**
     * A primitive int, so it reads 0, not null, when the value was never filled.
     */
    private int insureType;    //保险类型（1 投保）
    /**
     * Both dates are raw Strings with no parsing or ordering check between them.
     */
    private String deliveryDate;
    private String destinationDate;
    private String desc;

    public String getQuotationID() {
        return quotationID;
    }

    public void setQuotationID(String quotationID) {
        this.quotationID = quotationID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public AmountInfo getAmountInfo() {
        return amountInfo;
    }

    public int getInsureType() {
        return insureType;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDestinationDate(String destinationDate) {
        this.destinationDate = destinationDate;
    }

    public String getDesc() {
        return desc;
    }
}
