/*
 * Carries the summary of one freight order: ids and codes, the parties involved (trustor, carrier,
 * salesman, consignor, consignee), status and transport-mode codes with their text, cargo and
 * payment lists, money amounts and times. Status, mode and audit values are numeric codes kept as
 * Strings, and the AUDIT_ constants give the three audit codes. The constructor makes the cargo
 * and payment lists empty instead of null. Two getters return defaults instead of null, while the
 * rest return the stored value as is.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderAbstractInfo implements Serializable {

    /**
     * 2522200 审核通过
     */
    public static final String AUDIT_PASS = "2522200";
    /**
     * 2522201 审核不通过
     */
    public static final String AUDIT_NO_PASS = "2522201";
    /**
     * 2522100 审核中
     */
    public static final String AUDIT_WAIT = "2522100";
    /**
     * 主键
     */
    private String orderID;
    /**
     * 货单号
     */
    private String orderCode;
    /**
     * 委托人信息
     */
    private UserInfo trustorInfo;
    /**
     * 承运人信息
     */
    private UserInfo carrierInfo;
    /**
     * 业务员信息
     */
    private UserSimpleInfo salesmanInfo;
    /**
     * 业务员交易时间
     */
    private String salesTime;
    /**
     * 货单状态2520200货单已确认（客户默认确认）2520201货单已指派 2520202货单已接单2520203货单承运人未响应超时拒绝
     * 2520204货单委托人客户定发委托关系超时拒绝 2520205货单承运人拒绝指派/抢单 2520206货单客户取消指派/抢单
     * 2520207货单调度长未响应超时拒绝2520208货单已确认（客户未做任何操作,超时执行） 2520209货单配货完成（客户未做任何操作超时执行）
     * 2520210订单完成（客户未做任何操作超时执行 ）2520211货单状态恢复（撤销goods_status） 2520212地磅未下磅状态恢复
     * 2520300货单承运人打印磅单记录2520301货单承运人开门记录2520302货单承运人关门记录 2520303货单司机确认装货
     * 2520304货单司机确认签收货单2520305地磅第三方地磅称重记录:
     */
    private String orderStatus;
    /**
     * 货单状态描述
     */
    private String orderStatusDesc;

    /**
     * 运输方式  2530100本人驾驶2530101车货匹配 2530102散货拼车
     */
    private String transportMode;

    /**
     * 运输方式描述
     */
    private String transportModeDesc;

    /**
     * 发货人信息
     */
    private LinkmanInfo consignorInfo;

    /**
     * 收货人信息
     */
    private LinkmanInfo consigneeInfo;
    /**
     * 货物信息
     */
    private ArrayList<CargoInfo> arrCargoInfo;
    /**
     * 关联订单单号 货单的子订单 主体是 工矿企业，物流公司。
     */
    private String parentOrderID;

    /**
     * 是否有效 此标志 为true；时 显示当前的货单
     */
    private Boolean isValid;

    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 修改时间
     */
    private String updateTime;
    /**
     * 付款方式
     */
    private ArrayList<PaymentModeInfo> arrPaymentModeInfo;

    /**
     * 配货单金额信息
     */
    private AmountInfo dispatchAmountInfo;

    /**
     * 货物明件名称列表
     */
    private String goodsNameLst;

    /**
     * The money fields use BigDecimal, so amounts keep exact decimal digits. Each of the four
     * money fields is null until it is set.
     */
    private BigDecimal money;
    private String outerCode;

    private BigDecimal damagePrice;

    private BigDecimal settleMoney;

    /**
     * Holds the audit status as a code string, and the AUDIT_ constants give three such codes. The
     * setter stores any string without checking it.
     */
    private String orderAuditorStatus;

    public BigDecimal getSettleMoney() {
        return settleMoney;
    }

    public void setSettleMoney(BigDecimal settleMoney) {
        this.settleMoney = settleMoney;
    }

    public BigDecimal getDamagePrice() {
        return damagePrice;
    }

    public void setDamagePrice(BigDecimal damagePrice) {
        this.damagePrice = damagePrice;
    }

    public String getOuterCode() {
        return outerCode;
    }

    public void setOuterCode(String outerCode) {
        this.outerCode = outerCode;
    }

    public String getOrderAuditorStatus() {
        return orderAuditorStatus;
    }

    public void setOrderAuditorStatus(String orderAuditorStatus) {
        this.orderAuditorStatus = orderAuditorStatus;
    }

    public AmountInfo getDispatchAmountInfo() {
        return dispatchAmountInfo;
    }

    public void setDispatchAmountInfo(AmountInfo dispatchAmountInfo) {
        this.dispatchAmountInfo = dispatchAmountInfo;
    }

    public String getGoodsNameLst() {
        return goodsNameLst;
    }

    public void setGoodsNameLst(String goodsNameLst) {
        this.goodsNameLst = goodsNameLst;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public LinkmanInfo getConsignorInfo() {
        return consignorInfo;
    }

    public void setConsignorInfo(LinkmanInfo consignorInfo) {
        this.consignorInfo = consignorInfo;
    }

    public LinkmanInfo getConsigneeInfo() {
        return consigneeInfo;
    }

    public void setConsigneeInfo(LinkmanInfo consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    /**
     * Returns the stored list itself, so changes made through it change this order. After
     * setArrCargoInfo(null), this returns null.
     */
    public ArrayList<CargoInfo> getArrCargoInfo() {
        return arrCargoInfo;
    }

    /**
     * Replaces the list reference, so the empty list made by the constructor is dropped.
     */
    public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
        this.arrCargoInfo = arrCargoInfo;
    }

    /**
     * The status is a numeric code kept as a String. Its text is held separately in
     * orderStatusDesc, and this class does not keep the two in step.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Starts both lists empty so a newly built order can be iterated at once. All other object
     * fields start null.
     */
    public OrderAbstractInfo() {
        arrCargoInfo = new ArrayList<>();
        arrPaymentModeInfo = new ArrayList<>();
    }

    public UserInfo getTrustorInfo() {
        return trustorInfo;
    }

    public void setTrustorInfo(UserInfo trustorInfo) {
        this.trustorInfo = trustorInfo;
    }

    public UserInfo getCarrierInfo() {
        return carrierInfo;
    }

    public void setCarrierInfo(UserInfo carrierInfo) {
        this.carrierInfo = carrierInfo;
    }

    /**
     * Never returns null. When no salesman is set, it returns a new empty UserSimpleInfo that is
     * not stored, so setting fields on that object does not change this order.
     */
    public UserSimpleInfo getSalesmanInfo() {
        if (salesmanInfo == null) {
            return new UserSimpleInfo();
        }
        return salesmanInfo;
    }

    public void setSalesmanInfo(UserSimpleInfo salesmanInfo) {
        this.salesmanInfo = salesmanInfo;
    }

    public String getSalesTime() {
        return salesTime;
    }

    public void setSalesTime(String salesTime) {
        this.salesTime = salesTime;
    }

    /**
     * Behaves like the cargo list: it returns the live list, and it returns null only if null was
     * set.
     */
    public ArrayList<PaymentModeInfo> getArrPaymentModeInfo() {
        return arrPaymentModeInfo;
    }

    public void setArrPaymentModeInfo(ArrayList<PaymentModeInfo> arrPaymentModeInfo) {
        this.arrPaymentModeInfo = arrPaymentModeInfo;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    /**
     * The mode is a code String whose text lives in transportModeDesc, and the two are set
     * independently.
     */
    public String getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(String transportMode) {
        this.transportMode = transportMode;
    }

    public String getTransportModeDesc() {
        return transportModeDesc;
    }

    public void setTransportModeDesc(String transportModeDesc) {
        this.transportModeDesc = transportModeDesc;
    }

    public String getParentOrderID() {
        return parentOrderID;
    }

    public void setParentOrderID(String parentOrderID) {
        this.parentOrderID = parentOrderID;
    }

    /**
     * An unset flag reads as false, so only an explicit true makes the order count as valid.
     */
    public Boolean getIsValid() {
        if (isValid == null) {
            return false;
        }
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    /**
     * Returns null when no money was set, because this getter has no default, unlike the salesman
     * and validity getters.
     */
    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
