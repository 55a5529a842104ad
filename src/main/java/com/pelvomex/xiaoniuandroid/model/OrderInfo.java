/*
 * Models one transport order: identifiers and codes, status and audit codes, transport and
 * valuation modes, dates, money amounts, parties, cargo and payment lists, freight terms, and an
 * OrderExtInfo with shipping details. Most accessors store and return values unchanged. Several
 * getters substitute a default while the field is null: a new empty object for delivery mode,
 * status, salesman, execution result and the two centre records; false for each of the four
 * Boolean flags; 0 for the signed dispatch count; and BigDecimal.ZERO for brokerage money. Those
 * defaults are never written back, so the field itself stays null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Java serialization walks every nested model and list element held here, so each of those types
 * must be serializable too, or writing fails.
 */
public class OrderInfo implements Serializable{

    /**
     * Status codes are String constants. Compare them with equals, because == tests identity and a
     * code read from parsed data is usually a separate String object.
     */
    public static final String perform = "1121010";//执行中
    public static final String breaked = "1121040";//终止中
    public static final String executing = "1121020";//执行中
    public static final String finished = "1121030";//执行完毕
    public static final String ended = "1121060";//自动关闭
    public static final String manualEnded = "1121065";//人工关闭
    public static final String cancelled = "1121050";//已取消
    //订单来源
    public static final String trustorder = "2201010";//托运人下单
    public static final String handmodeorder = "2201000";//手工下单
    public static final String otherorder = "2201020";//其他下单
    private String orderID;
    private String orderCode;
    private String businessType;
    private String outerCode;
    private String verificationStatus;//对账状态（6304210：已对账 6304220：待审核 6304230：已撤回 6304240：审核中 6304250：审核失败）
    /**
     * Held as a string, unlike brokerageMoney, so a caller must parse it before doing arithmetic;
     * a non-numeric value is not rejected here.
     */
    private String verificationAmount;//承运商运费额（对账时填写）
    private String businessAudit;//业务审核（6304250：审核失败）
    private String busiAuditStatus;//托运人业务审核（6303100：通过 6303100：不通过）
    private String busiAuditDesc;//业务审核（描述）
    private String receivePayAuditStatus;//托运人运费审核（6303100：通过6303100：不通过）
    private String carryBusiAuditStatus;//承运商业务审核（6303100：通过 6303100：不通过）
    private String carryReceivePayAuditStatus;//承运商运费审核（6303100：通过 6303100：不通过）
    private String updateTime;	
    private String transportMode;//1301010 公路，1301020 海运，1301030 铁路
    private String transportModeDesc;//同上 如海运的船期，航班
    private String createrCompanyId;//创建者的公司ID：在公司与公司之间订单转发传递
    private String createTime;//创建时间
    private String deliveryDate;//装货期
    private String arrivalDate;//到货期
    /**
     * May be null internally, but getBrokerageMoney returns BigDecimal.ZERO instead, so callers
     * cannot tell an unset fee from an explicit zero.
     */
    private BigDecimal brokerageMoney;//经济公司跑腿费
    private String loadingNeeds;//装卸要求：1113010（先装后卸），1113020（边装边卸）
    private String invoiceRequest;//发票要求
    private String parentOrderID;
    private String invoiceRequestDesc;//发票要求（描述）
    /**
     * A Boolean wrapper, so it can be absent; getIsValid maps null to false.
     */
    private Boolean isValid;//订单是否有效
    private String orderOrigin;
    private String originId;
    private String valuationMode;//计价模式
    private String salesTime;  
    private String urgentLevelDesc;
    /**
     * Primitive int, so it is 0 until set. signedDispatchCount, by contrast, is an Integer that
     * stays null and is only reported as 0 by its getter.
     */
    private int dispatchCount;   
    private Boolean isExistRemain;
    private String orderType;//开单类型
    private CargoDamage cargoDamage;//货损信息
    private LinkmanInfo consignorInfo;//发货人信息:订单的汇总表，显示取最早数据
    private LinkmanInfo consigneeInfo;//收获人信息:订单的汇总表，显示取最晚数据
    private UserSimpleInfo salesmanInfo;//业务员信息：提供给托运人
    private ExcuResultInfo excuResultInfo;//执行结果信息（描述）：对订单中调度结果内容的描述，比如：撤回，终止等
    /**
     * getExecutePercent returns this as stored, so it can be null; unboxing it straight into a
     * double then throws NullPointerException.
     */
    private Double executePercent;//订单执行进度：指当前订单中已发车结束车辆的货物已交付额除以订单中所有货物已交付量
    private Integer signedDispatchCount;//派车已签收次数：待执行指标中“待确认”列上方显示（3个：待执行中有3笔订单）“派车已签收次数：”3次，支持超链接，可以跳转查看
    private OrderStatusInfo orderStatusInfo;//订单状态信息：10小时前，已开单->已受理->执行中->已交付->待结算->已结算
    /**
     * Starts as an empty list so a new order can be iterated without a null check. Its setter
     * accepts null and replaces the list.
     */
    private ArrayList<PodType> arrPodType = new ArrayList<PodType>();//PODType
    private Boolean isDeliveryCentre;//是否为交付点入仓
    private CentreInfo deliveryCentreInfo;//交付点中心信息
    private Boolean isDestinationCentreInfo;//是否为目的点入仓
    private CentreInfo destinationCentreInfo;//目的点中心信息
    /**
     * Reached through getDeliveryMode and setDeliveryMode, whose names drop the Info suffix, so
     * JavaBeans-style lookup sees a property named deliveryMode rather than deliveryModeInfo.
     */
    private DeliveryModeInfo deliveryModeInfo;//交货方式
    
    /**
     * Contract and settlement freight are two separate FreightInfo records; both getters return
     * null when unset, with no empty default.
     */
    private FreightInfo contractFreightInfo;//合同运费信息
    private FreightInfo settlementFreightInfo;//约定运费信息
    
    private UserInfo carrierInfo;//承运商信息
    private UserInfo trustorInfo;//托运人信息
    private String desc;//描述
    /**
     * getArrCargoInfo returns this same list, so callers that add cargo change this order
     * directly.
     */
    private ArrayList<CargoInfo> arrCargoInfo=new ArrayList<CargoInfo>();
    private OrderExtInfo orderExtInfo;//扩展数据信息
    private ArrayList<PaymentModeInfo> arrPaymentModeInfo = new ArrayList<PaymentModeInfo>();   
    private ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn = new ArrayList<ExpansionFieldColumn>();
    
	public String getBusiAuditDesc() {
		return busiAuditDesc;
	}
	public void setBusiAuditDesc(String busiAuditDesc) {
		this.busiAuditDesc = busiAuditDesc;
	}
	public String getBusiAuditStatus() {
		return busiAuditStatus;
	}
	public void setBusiAuditStatus(String busiAuditStatus) {
		this.busiAuditStatus = busiAuditStatus;
	}
	public String getCarryBusiAuditStatus() {
		return carryBusiAuditStatus;
	}
	public void setCarryBusiAuditStatus(String carryBusiAuditStatus) {
		this.carryBusiAuditStatus = carryBusiAuditStatus;
	}
	public String getVerificationStatus() {
		return verificationStatus;
	}
	public void setVerificationStatus(String verificationStatus) {
		this.verificationStatus = verificationStatus;
	}
	public String getReceivePayAuditStatus() {
		return receivePayAuditStatus;
	}
	public void setReceivePayAuditStatus(String receivePayAuditStatus) {
		this.receivePayAuditStatus = receivePayAuditStatus;
	}
	public String getCarryReceivePayAuditStatus() {
		return carryReceivePayAuditStatus;
	}
	public void setCarryReceivePayAuditStatus(String carryReceivePayAuditStatus) {
		this.carryReceivePayAuditStatus = carryReceivePayAuditStatus;
	}
	public String getVerificationAmount() {
		return verificationAmount;
	}
	public void setVerificationAmount(String verificationAmount) {
		this.verificationAmount = verificationAmount;
	}
	public String getBusinessAudit() {
		return businessAudit;
	}
	public void setBusinessAudit(String businessAudit) {
		this.businessAudit = businessAudit;
	}
	public void setDispatchCount(int dispatchCount) {
		this.dispatchCount = dispatchCount;
	}	
    public int getDispatchCount() {
		return dispatchCount;
	}
	public void setCarrierInfo(UserInfo carrierInfo) {
		this.carrierInfo = carrierInfo;
	}
	public void setContractFreightInfo(FreightInfo contractFreightInfo) {
		this.contractFreightInfo = contractFreightInfo;
	}
	/**
	 * Stores the argument as deliveryModeInfo; passing null makes getDeliveryMode fall back to a
	 * fresh empty object again.
	 */
	public void setDeliveryMode(DeliveryModeInfo deliveryMode) {
		this.deliveryModeInfo = deliveryMode;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setSettlementFreightInfo(FreightInfo settlementFreightInfo) {
		this.settlementFreightInfo = settlementFreightInfo;
	}
	public void setTrustorInfo(UserInfo trustorInfo) {
		this.trustorInfo = trustorInfo;
	}
	public FreightInfo getSettlementFreightInfo() {
		return settlementFreightInfo;
	}
	public DeliveryModeInfo getDeliveryMode() {
		// When unset, builds a new DeliveryModeInfo on each call without storing it, so changes
		// made to that object are lost; call setDeliveryMode to keep them. Two calls on an unset
		// order return two different objects.
		return deliveryModeInfo == null?new DeliveryModeInfo():deliveryModeInfo;
	}
	public FreightInfo getContractFreightInfo() {
		return contractFreightInfo;
	}
	public String getDesc() {
		return desc;
	}
	/**
	 * Returns null when unset, unlike getSalesmanInfo, so callers must check before reading its
	 * fields.
	 */
	public UserInfo getCarrierInfo() {
		return carrierInfo;
	}
	public UserInfo getTrustorInfo() {
		return trustorInfo;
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
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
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
	 * Returns the held list itself, not a copy. It starts empty and becomes null only if null is
	 * passed to the setter.
	 */
	public ArrayList<CargoInfo> getArrCargoInfo() {
		return arrCargoInfo;
	}
	public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
		this.arrCargoInfo = arrCargoInfo;
	}
	public Double getExecutePercent() {
		return executePercent;
	}
	public void setExecutePercent(Double executePercent) {
		this.executePercent = executePercent;
	}
	public OrderStatusInfo getOrderStatusInfo() {
		// Same fallback as getDeliveryMode: while the field is null, each call returns a new empty
		// OrderStatusInfo that is never stored.
		return orderStatusInfo==null?new OrderStatusInfo():orderStatusInfo;
	}
	public void setOrderStatusInfo(OrderStatusInfo orderStatusInfo) {
		this.orderStatusInfo = orderStatusInfo;
	}
	public Integer getSignedDispatchCount() {
		// Autoboxes 0 when the field is null, so the returned Integer is not null, but an unset
		// count and a real zero look the same.
		return signedDispatchCount == null? 0 : signedDispatchCount;
	}
	public void setSignedDispatchCount(Integer signedDispatchCount) {
		this.signedDispatchCount = signedDispatchCount;
	}
	public String getLoadingNeeds() {
		return loadingNeeds;
	}
	public void setLoadingNeeds(String loadingNeeds) {
		this.loadingNeeds = loadingNeeds;
	}
	public String getArrivalDate() {
		return arrivalDate;
	}
	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}
	public String getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public ArrayList<PodType> getArrPodType() {
		return arrPodType;
	}
	public void setArrPodType(ArrayList<PodType> arrPodType) {
		this.arrPodType = arrPodType;
	}
	public UserSimpleInfo getSalesmanInfo() {
		// Falls back to a fresh UserSimpleInfo that is not stored, so setting values on it does
		// not change this order.
		return salesmanInfo==null?new UserSimpleInfo():salesmanInfo;
	}
	public void setSalesmanInfo(UserSimpleInfo salesmanInfo) {
		this.salesmanInfo = salesmanInfo;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public Boolean getIsDeliveryCentre() {
		// Maps null to false, so an order that never received this flag reads the same as one
		// explicitly set to false.
		return isDeliveryCentre==null?false:isDeliveryCentre;
	}
	public void setIsDeliveryCentre(Boolean isDeliveryCentre) {
		this.isDeliveryCentre = isDeliveryCentre;
	}
	public CentreInfo getDeliveryCentreInfo() {
		return deliveryCentreInfo==null?new CentreInfo():deliveryCentreInfo;
	}
	public void setDeliveryCentreInfo(CentreInfo deliveryCentreInfo) {
		this.deliveryCentreInfo = deliveryCentreInfo;
	}
	public Boolean getIsDestinationCentreInfo() {
		// Uses the same null-to-false mapping as getIsDeliveryCentre.
		return isDestinationCentreInfo == null ?false:isDestinationCentreInfo;
	}
	public void setIsDestinationCentreInfo(Boolean isDestinationCentreInfo) {
		this.isDestinationCentreInfo = isDestinationCentreInfo;
	}
	public CentreInfo getDestinationCentreInfo() {
		return destinationCentreInfo==null?new CentreInfo():destinationCentreInfo;
	}
	public void setDestinationCentreInfo(CentreInfo destinationCentreInfo) {
		this.destinationCentreInfo = destinationCentreInfo;
	}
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
	public ArrayList<PaymentModeInfo> getArrPaymentModeInfo() {
		return arrPaymentModeInfo;
	}
	public void setArrPaymentModeInfo(ArrayList<PaymentModeInfo> arrPaymentModeInfo) {
		this.arrPaymentModeInfo = arrPaymentModeInfo;
	}
	public String getInvoiceRequest() {
		return invoiceRequest;
	}
	public void setInvoiceRequest(String invoiceRequest) {
		this.invoiceRequest = invoiceRequest;
	}
	public String getInvoiceRequestDesc() {
		return invoiceRequestDesc;
	}
	public void setInvoiceRequestDesc(String invoiceRequestDesc) {
		this.invoiceRequestDesc = invoiceRequestDesc;
	}
	public String getParentOrderID() {
		return parentOrderID;
	}
	public void setParentOrderID(String parentOrderID) {
		this.parentOrderID = parentOrderID;
	}
	public Boolean getIsValid() {
		// Null means false here, so callers using this getter treat an order whose validity was
		// never set as invalid.
		return isValid==null?false:isValid;
	}
	public void setIsValid(Boolean isValid) {
		this.isValid = isValid;
	}
	public String getOrderOrigin() {
		return orderOrigin;
	}
	public void setOrderOrigin(String orderOrigin) {
		this.orderOrigin = orderOrigin;
	}
	public String getSalesTime() {
		return salesTime;
	}
	public void setSalesTime(String salesTime) {
		this.salesTime = salesTime;
	}
	public String getOriginId() {
		return originId;
	}
	public void setOriginId(String originId) {
		this.originId = originId;
	}
	public ExcuResultInfo getExcuResultInfo() {
		// Returns a fresh empty ExcuResultInfo while the field is unset; that object is not kept.
		return excuResultInfo==null?new ExcuResultInfo():excuResultInfo;
	}
	public void setExcuResultInfo(ExcuResultInfo excuResultInfo) {
		this.excuResultInfo = excuResultInfo;
	}
	public Boolean getIsExistRemain() {
		return isExistRemain==null?false:isExistRemain;
	}
	public void setIsExistRemain(Boolean isExistRemain) {
		this.isExistRemain = isExistRemain;
	}
	public String getValuationMode() {
		return valuationMode;
	}
	public void setValuationMode(String valuationMode) {
		this.valuationMode = valuationMode;
	}
	/**
	 * Returns the live list; callers that add expansion columns mutate this order.
	 */
	public ArrayList<ExpansionFieldColumn> getArrExpansionFieldColumn() {
		return arrExpansionFieldColumn;
	}
	public void setArrExpansionFieldColumn(
			ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn) {
		this.arrExpansionFieldColumn = arrExpansionFieldColumn;
	}
	public BigDecimal getBrokerageMoney() {
		// BigDecimal.ZERO is an immutable shared constant, so no new object is created, and
		// nothing is stored back into brokerageMoney.
		return brokerageMoney==null?BigDecimal.ZERO:brokerageMoney;
	}
	public void setBrokerageMoney(BigDecimal brokerageMoney) {
		this.brokerageMoney = brokerageMoney;
	}
	public String getOuterCode() {
		return outerCode;
	}
	public void setOuterCode(String outerCode) {
		this.outerCode = outerCode;
	}
	public String getBusinessType() {
		return businessType;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

    /**
     * No default here: this returns null until setOrderExtInfo is called, so reading shipping
     * fields needs a null check first.
     */
    public OrderExtInfo getOrderExtInfo() {
        return orderExtInfo;
    }

    public void setOrderExtInfo(OrderExtInfo orderExtInfo) {
        this.orderExtInfo = orderExtInfo;
    }

    public String getUrgentLevelDesc() {
        return urgentLevelDesc;
    }

    public void setUrgentLevelDesc(String urgentLevelDesc) {
        this.urgentLevelDesc = urgentLevelDesc;
    }

    public CargoDamage getCargoDamage() {
        return cargoDamage;
    }

    public void setCargoDamage(CargoDamage cargoDamage) {
        this.cargoDamage = cargoDamage;
    }

	public String getCreaterCompanyId() {
		return createrCompanyId;
	}

	public void setCreaterCompanyId(String createrCompanyId) {
		this.createrCompanyId = createrCompanyId;
	}
    
}
