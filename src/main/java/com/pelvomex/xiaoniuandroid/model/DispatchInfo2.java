/*
 * Holds one dispatch record as a serializable bean: the parties, the cargo list, drivers, vehicle,
 * planned and actual dates, photo URLs, signing details, and status and type codes kept as strings
 * that are compared against the constants declared here. Most accessors pass values straight
 * through, but several getters stand in a default when the field is null. Some of them return a
 * fresh object without storing it. Others create one, store it and return it.
 * getDispatchAbstractInfo copies a subset of the raw fields into a new DispatchAbstractInfo2, and
 * the nested ArrOtherPhotoInfo describes extra attached photos.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DispatchInfo2 implements Serializable {

    /**
     * Status codes that dispatchStatus is compared against; the codes are Strings, so callers must
     * compare with equals rather than ==. Their meanings are listed in the comment on
     * dispatchStatus.
     */
    public static final String unexecuted = "1141000";
    public static final String loaded = "1141010";
    public static final String arrived = "1141020";
    public static final String signed = "1141030";
    public static final String canceled = "1141040";
    public static final String refused = "1141060";
    /**
     * breaked (1141050) is declared after refused (1141060), so declaration order does not follow
     * numeric code order.
     */
    public static final String breaked = "1141050";
    public static final String delete = "1141070";
    public static final String received = "1141080";
    /**
     * This code, 1141005, does not appear in the dispatchStatus comment's list, yet it is
     * numerically between unexecuted (1141000) and loaded (1141010).
     */
    public static final String present = "1141005";//现在调度
    public static final String dispatchRefused = "1141090";// 用户拒绝接单

    /**
     * Values that businessType holds, again as Strings to be matched with equals; nothing in this
     * class checks that businessType is one of them.
     */
    public static final String D2D = "1011000";
    public static final String D2P = "1011010";
    public static final String P2D = "1011030";
    public static final String P2P = "1011020";

    /**
     * Boxed, so it can be null when never set; getBindLink reports null as false, and the accessor
     * pair is getBindLink/setBindLink rather than a getter named after the field.
     */
    private Boolean isBindLink;
    /**
     * Null is reported as false by getMultipleOrdersForOneVehicle, so callers never see the unset
     * state through the getter.
     */
    private Boolean multipleOrdersForOneVehicle;//多车单是否需要装车超照

    /**
     * 调度ID
     */
    private String dispatchID;

    /**
     * 调度编号
     */
    private String dispatchCode;
    /**
     * 调度批次ID
     */
    private String dispatchBatchID;
    /**
     * 货源ID
     */
    private String orderID;
    /**
     * 货源编号
     */
    private String orderCode;

    /**
     * Raw code string with no default; getBusinessType returns null if it was never set.
     */
    private String businessType;//业务类型 1011000-点对点 1011010-点对站 1011030-站对站 1011020-站对点
    private String busiRealTime;//订单类型 1001990-实时订单

    /**
     * 需求方 Begin
     */
    /**
     * 委托方信息
     */
    private UserInfo trustorInfo;

    /**
     * 承运方信息
     */
    private UserInfo carrierInfo;

    /**
     * 发货人信息
     */
    private LinkmanInfo consignorInfo;

    /**
     * 收货人信息
     */
    private LinkmanInfo consigneeInfo;
    /**
     * 货物信息（可多件，用数组表示）
     */
    private ArrayList<CargoInfo> arrCargoInfo = new ArrayList<>();

    /**
     * 需求方 End
     */


    /**
     * 供给方 Begin
     */

    /**
     * 主驾驶人
     */
    private DriverAbstractInfo chiefDriverAbstractInfo;

    /**
     * 副驾驶人
     */
    private DriverAbstractInfo deputyDriverAbstractInfo;

    /**
     * 随车人
     */
    private LinkmanInfo entourage;

    /**
     * 车辆信息
     */
    private VehicleAbstractInfo2 vehicleAbstractInfo;

    /**
     * 计划发货日期
     */
    private String planDeliveryDate;
    /**
     * 计划到货日期
     */
    private String planDestinationDate;

    /**
     * 实际发货日期
     */
    private String deliveryDate;
    /**
     * 实际到货日期
     */
    private String destinationDate;

    /**
     * 调度-右侧照片
     */
    private String dptSidePhotoUrl;
    /**
     * 调度-背面照片
     */
    private String dptBackPhotoUrl;
    /**
     * 回执单照片
     */
    private String recordPhotoUrl;
    /**
     * 回执团队照片
     */
    private String recordGroupPhotoUrl;

    /**
     * 签收日期(签收时间)
     */
    private String signedDate;
    private String signedUserName;//签收人姓名
    private String signedMobile;//签收人电话
    private String signedDesc;//签收说明
    private String signedIDCardNo;//收货人身份证号码

    private String deliveryModeDesc;       //收货方式文字描述(司机回单)
    private String deliveryMode;    //收货方式 1231001 邮寄 1231002 司机专送 1231003 客户自提

    /**
     * 调度状态：
     * 1141000 未执行
     * 1141010 已装车
     * 1141020 已到货
     * 1141030 已签收
     * 1141040 已取消
     * 1141060 已拒绝
     * 1141050 已损毁
     * 1141070 已删除
     * 1141080 已接单
     * 1141090 用户已拒绝接单
     */
    private String dispatchStatus;
    /**
     * 修改时间
     */
    private String updateTime;
    /**
     * 创建时间
     */
    private String createTime;


    /**
     * 调度位置信息
     */
    private UserSimpleInfo dispatcher;
    /**
     * 货物类型（枚举：
     * 1031001、普通 1031002、危险品 1031003、冷藏 1031004、木材--废弃）货物类型在订单信息里面已经有了
     */
    private Long goodsType;
    /**
     * 是否有车辆报价单
     */
    private Boolean vehicleQuotation;
    /**
     * 计价模式
     */
    private String valuationMode;
    /**
     * 计价模式描述
     */
    private String valuationModeDesc;
    /**
     * Starts as an empty list, so getArrExecResult never returns null unless setArrExecResult is
     * handed null.
     */
    private ArrayList<String> arrExecResult = new ArrayList<>();
    /**
     * 支付模式信息
     */
    private PaymentModeInfo paymentModeInfo;
    /**
     * 代收代付信息（支付信息枚举）
     */
    private String paymentCollection;

    /**
     * 接单单位统一社会信用标识
     */
    private String unifiedSocialCreditIdentifier;
    /**
     * Has no null substitute: getCreaterInfo can return null, unlike the party getters such as
     * getTrustorInfo.
     */
    private CreaterInfo createrInfo;


    /**
     * 运单标识
     */
    private Integer pause;


    /**
     * Stored unprefixed; getSegmentSort adds the leading zeros on read, so the stored value and
     * the returned value differ.
     */
    private String segmentSort;//调度排序

    /**
     * 允许改地址标志
     */
    private Integer changeAddress;


    private String outerCode;
    /**
     * No default: getOrderExtInfo returns null when unset, so callers must check before
     * dereferencing.
     */
    private OrderExtInfo orderExtInfo;

    /**
     * 收货人单位统一社会信用标识
     */
    private String consigneeCompanyUnifiedSocialCreditIdentifier;


    /**
     * Like createrInfo and orderExtInfo, returned as stored, null included.
     */
    private BusinessInfoFeeSetInfo businessInfoFeeSetInfo;

    /**
     * 物品价值
     */
    private double goodsValue;
    /**
     * 合理损耗
     */
    private double reasonableLoss;

    /**
     * 回单审核业务流程
     * 1071001 发送回单（业务流程 1084001） OR 1071002 不需要发送回单（业务流程 1084002） OR 1071003 复制PDF并关闭（业务流程 1084003）
     */
    private String businessAudit;


    /**
     * 装车照片
     */
    private String ladingBillPhotoUrl;

    /**
     * 下单所到调度能装车的货源
     * 调度批次编号的数组
     */
    private ArrayList<String> arrLoadingPhotoNeed;

    /**
     * 派车单批次编号，单车不用
     */
    private String dispatchBatchCode;

    /**
     * 调度回单类型
     */
    private ArrayList<ArrPodType> arrPodType;

    /**
     * Holds one of two codes, 1071001 (audit needed) or 1071002 (not needed); nothing here
     * restricts other values.
     */
    private String dispatchBatchBusiAuditStatus;//调度回单是否需要审核的状态：1071001代表调度或者派车单需要审核；1071002代表调度或者派车单不需要审核
    private String dispatchBatchBusiAuditDesc;//调度回单是否需要审核文本描述

    /**
     * No initial list, so getArrOtherPhotoInfo returns null until setArrOtherPhotoInfo is called.
     */
    private List<ArrOtherPhotoInfo> arrOtherPhotoInfo;

    public String getDispatchBatchBusiAuditDesc() {
        return dispatchBatchBusiAuditDesc;
    }

    /**
     * After construction every field is null except arrCargoInfo and arrExecResult, which start as
     * empty lists, and goodsValue and reasonableLoss, which start at 0.0.
     */
    public DispatchInfo2() {
    }

    public void setDispatchBatchBusiAuditDesc(String dispatchBatchBusiAuditDesc) {
        this.dispatchBatchBusiAuditDesc = dispatchBatchBusiAuditDesc;
    }

    public String getDispatchBatchBusiAuditStatus() {
        return dispatchBatchBusiAuditStatus;
    }

    public void setDispatchBatchBusiAuditStatus(String dispatchBatchBusiAuditStatus) {
        this.dispatchBatchBusiAuditStatus = dispatchBatchBusiAuditStatus;
    }

    public String getBusinessAudit() {
        return businessAudit;
    }

    public void setBusinessAudit(String businessAudit) {
        this.businessAudit = businessAudit;
    }

    public String getLadingBillPhotoUrl() {
        return ladingBillPhotoUrl;
    }

    public void setLadingBillPhotoUrl(String ladingBillPhotoUrl) {
        this.ladingBillPhotoUrl = ladingBillPhotoUrl;
    }

    public ArrayList<String> getArrLoadingPhotoNeed() {
        return arrLoadingPhotoNeed;
    }

    public void setArrLoadingPhotoNeed(ArrayList<String> arrLoadingPhotoNeed) {
        this.arrLoadingPhotoNeed = arrLoadingPhotoNeed;
    }

    public String getDispatchBatchCode() {
        return dispatchBatchCode;
    }

    public void setDispatchBatchCode(String dispatchBatchCode) {
        this.dispatchBatchCode = dispatchBatchCode;
    }

    public ArrayList<ArrPodType> getArrPodType() {
        return arrPodType;
    }

    public void setArrPodType(ArrayList<ArrPodType> arrPodType) {
        this.arrPodType = arrPodType;
    }

    /**
     * Maps a null flag to false, so a caller that unboxes the Boolean result cannot hit a
     * NullPointerException.
     */
    public Boolean getBindLink() {
        if (null == isBindLink) {
            return false;
        } else {
            return isBindLink;
        }
    }

    public void setBindLink(Boolean bindLink) {
        this.isBindLink = bindLink;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * up here.
     */
    public void setArrOtherPhotoInfo(List<ArrOtherPhotoInfo> arrOtherPhotoInfo) {
        this.arrOtherPhotoInfo = arrOtherPhotoInfo;
    }

    public List<ArrOtherPhotoInfo> getArrOtherPhotoInfo() {
        return arrOtherPhotoInfo;
    }

    public void setDispatcher(UserSimpleInfo dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * When dispatcher is null this returns a new empty UserSimpleInfo that is not stored, so edits
     * to it are lost; use setDispatcher to attach one.
     */
    public UserSimpleInfo getDispatcher() {
        if (dispatcher == null) {
            return new UserSimpleInfo();
        }
        return dispatcher;
    }

    /**
     * Builds a new summary on every call from the raw fields rather than the getters. Null parties
     * therefore stay null in the summary instead of becoming empty objects, and object and list
     * references are shared rather than copied. Fields outside this list, such as trustor,
     * carrier, deputy driver, photos and signing details, are not carried over.
     */
    public DispatchAbstractInfo2 getDispatchAbstractInfo() {

        DispatchAbstractInfo2 obj = new DispatchAbstractInfo2();

        obj.setDispatchID(dispatchID);
        obj.setDispatchCode(dispatchCode);
        obj.setDispatchBatchID(dispatchBatchID);
        obj.setOrderID(orderID);
        obj.setOrderCode(orderCode);
        obj.setDispatchStatus(dispatchStatus);
        obj.setDeliveryDate(deliveryDate);
        obj.setDestinationDate(destinationDate);


        // If getChiefDriverAbstractInfo was called earlier, it has already stored an empty driver
        // object, so the summary receives that object instead of null; call order changes the
        // result.
        obj.setConsigneeInfo(consigneeInfo);
        obj.setConsignorInfo(consignorInfo);
        // Passes the same ArrayList instance, so adding cargo through the summary also changes
        // this record's list.
        obj.setArrCargoInfo(arrCargoInfo);
        obj.setVehicleAbstractInfo(vehicleAbstractInfo);
        obj.setChiefDriverAbstractInfo(chiefDriverAbstractInfo);


        obj.setValuationMode(valuationMode);
        obj.setValuationModeDesc(valuationModeDesc);
        // Passes the raw dispatcher field, which may be null, whereas getDispatcher would have
        // handed out an empty object.
        obj.setDispatcher(dispatcher);
        obj.setPaymentModeInfo(paymentModeInfo);

        return obj;
    }

    public void setCarrierInfo(UserInfo carrierInfo) {
        this.carrierInfo = carrierInfo;
    }

    /**
     * Returns a throwaway empty UserInfo when carrierInfo is null; the field stays null
     * afterwards.
     */
    public UserInfo getCarrierInfo() {
        if (carrierInfo == null) {
            return new UserInfo();
        }
        return carrierInfo;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setDispatchBatchID(String dispatchBatchID) {
        this.dispatchBatchID = dispatchBatchID;
    }

    public String getDeliveryModeDesc() {
        return deliveryModeDesc;
    }

    public void setDeliveryModeDesc(String deliveryModeDesc) {
        this.deliveryModeDesc = deliveryModeDesc;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getSignedUserName() {
        return signedUserName;
    }

    public String getSignedMobile() {
        return signedMobile;
    }

    public String getSignedDesc() {
        return signedDesc;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setSignedUserName(String signedUserName) {
        this.signedUserName = signedUserName;
    }

    public void setSignedMobile(String signedMobile) {
        this.signedMobile = signedMobile;
    }

    public void setSignedDesc(String signedDesc) {
        this.signedDesc = signedDesc;
    }

    public String getDispatchBatchID() {
        return dispatchBatchID;
    }

    public void setDestinationDate(String destinationDate) {

        this.destinationDate = destinationDate;
    }

    public void setDptBackPhotoUrl(String dptBackPhotoUrl) {
        this.dptBackPhotoUrl = dptBackPhotoUrl;
    }

    public void setDptSidePhotoUrl(String dptSidePhotoUrl) {
        this.dptSidePhotoUrl = dptSidePhotoUrl;
    }

    public void setPlanDeliveryDate(String planDeliveryDate) {
        this.planDeliveryDate = planDeliveryDate;
    }

    public void setPlanDestinationDate(String planDestinationDate) {
        this.planDestinationDate = planDestinationDate;
    }

    public void setRecordGroupPhotoUrl(String recordGroupPhotoUrl) {
        this.recordGroupPhotoUrl = recordGroupPhotoUrl;
    }

    public void setRecordPhotoUrl(String recordPhotoUrl) {
        this.recordPhotoUrl = recordPhotoUrl;
    }

    public void setSignedDate(String signedDate) {
        this.signedDate = signedDate;
    }

    public String getDestinationDate() {
        return destinationDate;
    }

    public String getDptBackPhotoUrl() {
        return dptBackPhotoUrl;
    }

    public String getDptSidePhotoUrl() {
        return dptSidePhotoUrl;
    }

    public String getPlanDeliveryDate() {
        return planDeliveryDate;
    }

    public String getPlanDestinationDate() {
        return planDestinationDate;
    }

    public String getRecordGroupPhotoUrl() {
        return recordGroupPhotoUrl;
    }

    public String getRecordPhotoUrl() {
        return recordPhotoUrl;
    }

    public String getSignedDate() {
        return signedDate;
    }

    /**
     * Replaces the list outright and accepts null, after which getArrCargoInfo returns null
     * despite the initial empty list.
     */
    public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
        this.arrCargoInfo = arrCargoInfo;
    }

    public void setConsigneeInfo(LinkmanInfo consigneeInfo) {
        this.consigneeInfo = consigneeInfo;
    }

    public void setConsignorInfo(LinkmanInfo consignorInfo) {
        this.consignorInfo = consignorInfo;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDispatchCode(String dispatchCode) {
        this.dispatchCode = dispatchCode;
    }

    public void setDispatchID(String dispatchID) {
        this.dispatchID = dispatchID;
    }

    public void setDispatchStatus(String dispatchStatus) {
        this.dispatchStatus = dispatchStatus;
    }


    public void setVehicleAbstractInfo(VehicleAbstractInfo2 vehicleAbstractInfo) {
        this.vehicleAbstractInfo = vehicleAbstractInfo;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove items modify this record
     * directly.
     */
    public ArrayList<CargoInfo> getArrCargoInfo() {
        return arrCargoInfo;
    }

    /**
     * Null consignee yields a new empty LinkmanInfo each call, not stored, so two calls return
     * different objects.
     */
    public LinkmanInfo getConsigneeInfo() {
        if (consigneeInfo == null) {
            return new LinkmanInfo();
        }
        return consigneeInfo;
    }

    /**
     * Same pattern as getConsigneeInfo: a fresh unstored LinkmanInfo when consignorInfo is null.
     */
    public LinkmanInfo getConsignorInfo() {
        if (consignorInfo == null) {
            return new LinkmanInfo();
        }
        return consignorInfo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDispatchCode() {
        return dispatchCode;
    }

    public String getDispatchID() {
        return dispatchID;
    }

    public String getDispatchStatus() {
        return dispatchStatus;
    }


    public VehicleAbstractInfo2 getVehicleAbstractInfo() {
        return vehicleAbstractInfo;
    }


    /**
     * Null trustor gives a new unstored UserInfo on each call; set it with setTrustorInfo for
     * changes to stick.
     */
    public UserInfo getTrustorInfo() {
        if (trustorInfo == null) {
            return new UserInfo();
        }
        return trustorInfo;
    }

    public void setTrustorInfo(UserInfo trustorInfo) {
        this.trustorInfo = trustorInfo;
    }

    /**
     * Null maps to 0L, which is not among the goods type codes in the field comment, so callers
     * can read 0 as unset.
     */
    public Long getGoodsType() {
        if (null == goodsType) {
            return 0L;
        } else {
            return goodsType;
        }
    }

    public void setGoodsType(Long goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * Null is reported as false, meaning no vehicle quotation.
     */
    public Boolean getVehicleQuotation() {
        if (null == vehicleQuotation) {
            return false;
        } else {
            return vehicleQuotation;
        }
    }

    public void setVehicleQuotation(Boolean vehicleQuotation) {
        this.vehicleQuotation = vehicleQuotation;
    }

    /**
     * Unlike getConsigneeInfo, this stores the empty object it creates. The first call on a null
     * field therefore changes the record, and afterwards toString and getDispatchAbstractInfo see
     * an object instead of null.
     */
    public DriverAbstractInfo getChiefDriverAbstractInfo() {
        if (null == chiefDriverAbstractInfo) {
            chiefDriverAbstractInfo = new DriverAbstractInfo();
        }
        return chiefDriverAbstractInfo;
    }

    public void setChiefDriverAbstractInfo(DriverAbstractInfo chiefDriverAbstractInfo) {
        this.chiefDriverAbstractInfo = chiefDriverAbstractInfo;
    }

    /**
     * Creates and stores an empty deputy driver on first read, so repeated calls return the same
     * instance and edits persist.
     */
    public DriverAbstractInfo getDeputyDriverAbstractInfo() {
        if (null == deputyDriverAbstractInfo) {
            deputyDriverAbstractInfo = new DriverAbstractInfo();
        }
        return deputyDriverAbstractInfo;
    }

    public void setDeputyDriverAbstractInfo(DriverAbstractInfo deputyDriverAbstractInfo) {
        this.deputyDriverAbstractInfo = deputyDriverAbstractInfo;
    }

    /**
     * Same lazy create-and-store as the driver getters; the first read turns a null entourage into
     * a stored empty LinkmanInfo.
     */
    public LinkmanInfo getEntourage() {
        if (null == entourage) {
            entourage = new LinkmanInfo();
        }
        return entourage;
    }

    public void setEntourage(LinkmanInfo entourage) {
        this.entourage = entourage;
    }

    public String getValuationMode() {
        return valuationMode;
    }

    public void setValuationMode(String valuationMode) {
        this.valuationMode = valuationMode;
    }

    public String getValuationModeDesc() {
        return valuationModeDesc;
    }

    public void setValuationModeDesc(String valuationModeDesc) {
        this.valuationModeDesc = valuationModeDesc;
    }

    /**
     * Returns the live list; adding results through it changes this record.
     */
    public ArrayList<String> getArrExecResult() {
        return arrExecResult;
    }

    public void setArrExecResult(ArrayList<String> arrExecResult) {
        this.arrExecResult = arrExecResult;
    }

    /**
     * Null gives a new PaymentModeInfo that is not stored, so settings made on it are discarded.
     */
    public PaymentModeInfo getPaymentModeInfo() {
        if (null == paymentModeInfo) {
            return new PaymentModeInfo();
        }
        return paymentModeInfo;
    }

    public void setPaymentModeInfo(PaymentModeInfo paymentModeInfo) {
        this.paymentModeInfo = paymentModeInfo;
    }

    public String getPaymentCollection() {
        return paymentCollection;
    }

    public void setPaymentCollection(String paymentCollection) {
        this.paymentCollection = paymentCollection;
    }

    public String getOuterCode() {
        return outerCode;
    }

    public void setOuterCode(String outerCode) {
        this.outerCode = outerCode;
    }

    public OrderExtInfo getOrderExtInfo() {
        return orderExtInfo;
    }

    public void setOrderExtInfo(OrderExtInfo orderExtInfo) {
        this.orderExtInfo = orderExtInfo;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusiRealTime() {
        return busiRealTime;
    }

    public void setBusiRealTime(String busiRealTime) {
        this.busiRealTime = busiRealTime;
    }

    public String getSignedIDCardNo() {
        return signedIDCardNo;
    }

    public void setSignedIDCardNo(String signedIDCardNo) {
        this.signedIDCardNo = signedIDCardNo;
    }

    public String getUnifiedSocialCreditIdentifier() {
        return unifiedSocialCreditIdentifier;
    }

    public void setUnifiedSocialCreditIdentifier(String unifiedSocialCreditIdentifier) {
        this.unifiedSocialCreditIdentifier = unifiedSocialCreditIdentifier;
    }

    public String getConsigneeCompanyUnifiedSocialCreditIdentifier() {
        return consigneeCompanyUnifiedSocialCreditIdentifier;
    }

    public void setConsigneeCompanyUnifiedSocialCreditIdentifier(String consigneeCompanyUnifiedSocialCreditIdentifier) {
        this.consigneeCompanyUnifiedSocialCreditIdentifier = consigneeCompanyUnifiedSocialCreditIdentifier;
    }

    public CreaterInfo getCreaterInfo() {
        return createrInfo;
    }

    public void setCreaterInfo(CreaterInfo createrInfo) {
        this.createrInfo = createrInfo;
    }

    public BusinessInfoFeeSetInfo getBusinessInfoFeeSetInfo() {
        return businessInfoFeeSetInfo;
    }

    public void setBusinessInfoFeeSetInfo(BusinessInfoFeeSetInfo businessInfoFeeSetInfo) {
        this.businessInfoFeeSetInfo = businessInfoFeeSetInfo;
    }

    /**
     * Null maps to 0, so callers always get a number back.
     */
    public Integer getPause() {
        if (null == pause) {
            return 0;
        } else {
            return pause;
        }
    }

    public void setPause(Integer pause) {
        this.pause = pause;
    }

    /**
     * Prefixes rather than pads: "5" becomes "0005" and "12" becomes "00012". An empty string
     * becomes "000", and null becomes "0000", so the result length varies with the input.
     */
    public String getSegmentSort() {
        if (segmentSort == null) {
            return "0000";
        }
        return "000" + segmentSort;
    }

    public void setSegmentSort(String segmentSort) {
        this.segmentSort = segmentSort;
    }

    /**
     * Null maps to 0, so an unset flag reads the same as an explicit 0.
     */
    public Integer getChangeAddress() {
        if (null == changeAddress) {
            return 0;
        } else {
            return changeAddress;
        }
    }

    public void setChangeAddress(Integer changeAddress) {
        this.changeAddress = changeAddress;
    }

    /**
     * Null maps to false, matching getBindLink's handling of an unset flag.
     */
    public Boolean getMultipleOrdersForOneVehicle() {
        if (multipleOrdersForOneVehicle == null) {
            return false;
        } else {
            return multipleOrdersForOneVehicle;
        }
    }

    public void setMultipleOrdersForOneVehicle(Boolean multipleOrdersForOneVehicle) {
        this.multipleOrdersForOneVehicle = multipleOrdersForOneVehicle;
    }

    /**
     * Primitive double, so there is no unset state; a record that was never given a value reads
     * 0.0.
     */
    public double getGoodsValue() {
        return goodsValue;
    }

    public void setGoodsValue(double goodsValue) {
        this.goodsValue = goodsValue;
    }

    public double getReasonableLoss() {
        return reasonableLoss;
    }

    public void setReasonableLoss(double reasonableLoss) {
        this.reasonableLoss = reasonableLoss;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing DispatchInfo2
     * and can only be created through one; serializing it also serializes that enclosing record.
     */
    public class ArrOtherPhotoInfo implements Serializable {
        /**
         * Primitive int, so an unset value is 0 rather than null; the codes listed, such as
         * 1031006, fit well within int range.
         */
        private int bizType;//用来区分业务--1031006 运单; 1031009 回执单;
        /**
         * Defaults to 0, so photos whose order was never set all share position 0.
         */
        private int fileSeqNo;//----- 图片顺序
        private String otherPhotoUrl;// 其他照片路径
        private String id;//----- 其他照片的唯一标识
        private String fileID;//附加文件id
        private String fileName;

        public String getFileID() {
            return fileID;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSeqNo(int fileSeqNo) {
            this.fileSeqNo = fileSeqNo;
        }

        public int getFileSeqNo() {
            return fileSeqNo;
        }

        public void setOtherPhotoUrl(String otherPhotoUrl) {
            this.otherPhotoUrl = otherPhotoUrl;
        }

        public String getOtherPhotoUrl() {
            return otherPhotoUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public int getBizType() {
            return bizType;
        }

    }

    /**
     * Prints the raw fields, so null values appear as "null" rather than the defaults the getters
     * substitute, and nested objects use their own toString. It covers only a subset of fields;
     * businessType, pause, segmentSort, the other photo list and the batch and audit fields, among
     * others, are not included.
     */
    @Override
    public String toString() {
        return "DispatchInfo2{" +
                "dispatchID='" + dispatchID + '\'' +
                ", dispatchCode='" + dispatchCode + '\'' +
                ", dispatchBatchID='" + dispatchBatchID + '\'' +
                ", orderID='" + orderID + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", trustorInfo=" + trustorInfo +
                ", carrierInfo=" + carrierInfo +
                ", consignorInfo=" + consignorInfo +
                ", consigneeInfo=" + consigneeInfo +
                ", arrCargoInfo=" + arrCargoInfo +
                ", chiefDriverAbstractInfo=" + chiefDriverAbstractInfo +
                ", deputyDriverAbstractInfo=" + deputyDriverAbstractInfo +
                ", entourage=" + entourage +
                ", vehicleAbstractInfo=" + vehicleAbstractInfo +
                ", planDeliveryDate='" + planDeliveryDate + '\'' +
                ", planDestinationDate='" + planDestinationDate + '\'' +
                ", deliveryDate='" + deliveryDate + '\'' +
                ", destinationDate='" + destinationDate + '\'' +
                ", dptSidePhotoUrl='" + dptSidePhotoUrl + '\'' +
                ", dptBackPhotoUrl='" + dptBackPhotoUrl + '\'' +
                ", recordPhotoUrl='" + recordPhotoUrl + '\'' +
                ", recordGroupPhotoUrl='" + recordGroupPhotoUrl + '\'' +
                ", signedDate='" + signedDate + '\'' +
                ", dispatchStatus='" + dispatchStatus + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", dispatcher=" + dispatcher +
                ", goodsType=" + goodsType +
                ", vehicleQuotation=" + vehicleQuotation +
                ", valuationMode='" + valuationMode + '\'' +
                ", valuationModeDesc='" + valuationModeDesc + '\'' +
                ", arrExecResult=" + arrExecResult +
                ", paymentModeInfo=" + paymentModeInfo +
                ", paymentCollection='" + paymentCollection + '\'' +
                ", deliveryModeDesc='" + deliveryModeDesc + '\'' +
                ", deliveryMode='" + deliveryMode + '\'' +
                ", signedUserName='" + signedUserName + '\'' +
                ", signedMobile='" + signedMobile + '\'' +
                ", signedDesc='" + signedDesc + '\'' +
                '}';
    }
}
