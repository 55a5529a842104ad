/*
 * Serializable data holder for one consignment of goods. It carries status and audit codes,
 * pricing and payment settings, dates, contact and user records, and lists of related records such
 * as goods groups, cargo, files, quotations, vehicle needs, car sizes, and appointed companies and
 * drivers. Most members are plain accessors. Several getters turn an unset value into a default
 * (false, 0, 0L, BigDecimal.ZERO, or a fresh UserInfo or LinkmanInfo), and the getDisplay methods
 * forward to the first entry of arrCargoInfo. Status, price-type, invoice and bid-type codes are
 * public static String constants for comparison with the matching string fields.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class GoodsInfo implements Serializable {

	private String auditStatus;//审核状态
	/**
	 * Starts empty, so iteration works before the setter is called. The getter hands out this same
	 * list rather than a copy.
	 */
	private ArrayList<GoodsGroupInfo> arrGoodsGroupInfo = new ArrayList<GoodsGroupInfo>();//货物组
	 
	private String goodsGroupID;//货物组ID
	
	private ArrayList<FileInfo> arrFileInfo = new ArrayList<FileInfo>();//附件列表
	/**
	 * Rate and value are strings, so computing with them needs parsing first, e.g. new
	 * BigDecimal(getGoodsValue()).
	 */
	private String goodsInsureRate;//保险费率
	private String goodsValue;//货值
	
     private String executeStartTime;//执行开始时间
     private String executeEndTime;//执行截止时间
     
     private ArrayList<CompanyInfo> arrAppointCompanyInfo =new ArrayList<CompanyInfo>();//指定企业列表
	
	/**
	 * goodsStatus is a String, so compare against this constant with equals:
	 * invalids.equals(getGoodsStatus()) is true only when the stored status is exactly "2131060".
	 */
	public static final String invalids = "2131060";; // 待退场（失败）
	/**
	 * Any string can be stored here. The constants quoting, finished, invalid, tendersInvalid,
	 * terminate and invalids hold the codes to match against, and a null status matches none of
	 * them.
	 */
	private String goodsStatus;//货源状态 2131000：状态中 2131010：已完成 2131020:已失效 2131050:已终止  2131060:待退场
    private ArrayList<QuotationInfo3> arrQuotationInfo3 = new ArrayList<QuotationInfo3>();//报价列表
     
    private String desc;//货物描述
    
    public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDesc() {
		return desc;
	}
	
	private ArrayList<DeliveryModeInfo> arrDeliveryModeInfo = new ArrayList<DeliveryModeInfo>();
     
    
     public void setArrDeliveryModeInfo(
			ArrayList<DeliveryModeInfo> arrDeliveryModeInfo) {
		this.arrDeliveryModeInfo = arrDeliveryModeInfo;
	}
     private String deliveryDate;//送货时间
  
     public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
     
     
     private FreightInfo freightInfo;//运费信息
     public void setFreightInfo(FreightInfo freightInfo) {
		this.freightInfo = freightInfo;
	}
     
     
     
     /**
      * Only the codes in this comment document the field. The setter accepts any string, and this
      * class defines no constant for these codes.
      */
     private String priceMode;//指定报价 1180000： 不指定 1180010：指定 1180020：模糊指定
     private String priceModeDesc;//指定报价类型描述
     /**
      * Compare with the price_type_total and price_type_unit constants defined below instead of
      * repeating the literals.
      */
     private String priceType;//托运单价格计算方式 1181000：总价 1181010：单价
     
     public void setPriceMode(String priceMode) {
		this.priceMode = priceMode;
	}
     public void setPriceModeDesc(String priceModeDesc) {
		this.priceModeDesc = priceModeDesc;
	}
     
     public void setPriceType(String priceType) {
		this.priceType = priceType;
	}
     public String getPriceType() {
		return priceType;
	}
     public ArrayList<DeliveryModeInfo> getArrDeliveryModeInfo() {
		return arrDeliveryModeInfo;
	}
     
     public FreightInfo getFreightInfo() {
		return freightInfo;
	}
     public String getPriceMode() {
		return priceMode;
	}
     
     public String getDeliveryDate() {
		return deliveryDate;
	}
     
     public String getPriceModeDesc() {
		return priceModeDesc;
	}
     
     private String  valuationMode;
     private String  valuationModeDesc;
     
     public String getValuationMode() {
		return valuationMode;
	}
     public String getValuationModeDesc() {
		return valuationModeDesc;
	}
     public void setValuationMode(String valuationMode) {
		this.valuationMode = valuationMode;
	}
     public void setValuationModeDesc(String valuationModeDesc) {
		this.valuationModeDesc = valuationModeDesc;
	}
     
     
    /**
     * Delegates only to the first cargo entry, so later entries are ignored. matterOrder is passed
     * through unchanged. With an empty arrCargoInfo, get(0) throws IndexOutOfBoundsException, and
     * after setArrCargoInfo(null) the call throws NullPointerException.
     */
    public String getDisplayQuantity(int matterOrder){
    	return arrCargoInfo.get(0).getDisplayQuantity(matterOrder);
    }  
    
    public String getDisplayQuantityUnit(int matterOrder){
    	return arrCargoInfo.get(0).getDisplayQuantityUnit(matterOrder);
    } 

    /**
     * Same first-entry delegation and empty-list failure as getDisplayQuantity.
     */
    public String getDisplayWeight(int matterOrder){
    	return arrCargoInfo.get(0).getDisplayWeight(matterOrder);
    }
    public String getDisplayWeightUnit(int matterOrder){
    	return arrCargoInfo.get(0).getDisplayWeightUnit(matterOrder);
    }

    /**
     * Same first-entry delegation and empty-list failure as getDisplayQuantity.
     */
    public String getDisplayVolume(int matterOrder){
    	return arrCargoInfo.get(0).getDisplayVolume(matterOrder);
    }
    public String getDisplayVolumeUnit(int matterOrder){
    	return arrCargoInfo.get(0).getDisplayVolumeUnit(matterOrder);
    }
	private UserInfo trustorInfo;
	/**
	 * When unset, returns a new empty UserInfo on every call without storing it. Callers never see
	 * null, but changes made to that returned object are lost; call setTrustorInfo to keep a
	 * record.
	 */
	public UserInfo getTrustorInfo() {
		if(trustorInfo==null)
			return new UserInfo();
		return trustorInfo;
	}
	public void setTrustorInfo(UserInfo trustorInfo) {
		this.trustorInfo = trustorInfo;
	}
	private LinkmanInfo consignorInfo;
	/**
	 * Same null fallback as getTrustorInfo, returning a fresh LinkmanInfo on each call when unset.
	 */
	public LinkmanInfo getConsignorInfo() {
		if(consignorInfo==null)
			return new LinkmanInfo();
		return consignorInfo;
	}
	public void setConsignorInfo(LinkmanInfo consignorInfo) {
		this.consignorInfo = consignorInfo;
	} 
	private LinkmanInfo consigneeInfo;
	/**
	 * Unlike getConsignorInfo, there is no fallback here, so this returns null when unset.
	 */
	public LinkmanInfo getConsigneeInfo() {
		return consigneeInfo;
	}
	public void setConsigneeInfo(LinkmanInfo consigneeInfo) {
		this.consigneeInfo = consigneeInfo;
	} 
    /**
     * Read by the getDisplay methods above. Field initialisers run at construction, before any
     * method, so declaring it below them does not matter.
     */
    private ArrayList<CargoInfo> arrCargoInfo = new ArrayList<CargoInfo>();
	public ArrayList<CargoInfo> getArrCargoInfo() {
		return arrCargoInfo;
	}
	public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
		this.arrCargoInfo = arrCargoInfo;
	}
	private String updateTime;
	
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	private String goodsID;
	
	public String getGoodsID() {
		return goodsID;
	}
	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}
	 private Boolean publicGoods; 
	 
	public Boolean getPublicGoods() {
		return publicGoods;
	}
	public void setPublicGoods(Boolean publicGoods) {
		this.publicGoods = publicGoods;
	}
	 /**
	  * Boxed, so an absent count stays null internally, while the getter reports that null as 0.
	  */
	 private Integer quotationCount;//报价数量	
	 
	public Integer getQuotationCount() {
		if(quotationCount==null){
			return 0;
		}
		return quotationCount;
	}
	public void setQuotationCount(Integer quotationCount) {
		this.quotationCount = quotationCount;
	}
	/**
	 * No default applies here: unlike getInfoFee, minPrice and maxPrice come back as null when
	 * unset, so arithmetic on them needs a null check.
	 */
	private BigDecimal minPrice;	
	public BigDecimal getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(BigDecimal minPrice) {
		this.minPrice = minPrice;
	}
	private BigDecimal maxPrice;	
	public BigDecimal getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(BigDecimal maxPrice) {
		this.maxPrice = maxPrice;
	}
    private ArrayList<CarTypeInfo> arrCarTypeInfo = new ArrayList<CarTypeInfo>();
    private ArrayList<CarLengthInfo> arrCarLengthInfo = new ArrayList<CarLengthInfo>();
    
    public ArrayList<CarTypeInfo> getArrCarTypeInfo() {
		return arrCarTypeInfo;
	}
    public void setArrCarTypeInfo(ArrayList<CarTypeInfo> arrCarTypeInfo) {
		this.arrCarTypeInfo = arrCarTypeInfo;
	}
    public ArrayList<CarLengthInfo> getArrCarLengthInfo() {
		return arrCarLengthInfo;
	}
    public void setArrCarLengthInfo(
			ArrayList<CarLengthInfo> arrCarLengthInfo) {
		this.arrCarLengthInfo = arrCarLengthInfo;
	}
    private UserInfo operatorInfo;
    public UserInfo getOperatorInfo() {
		return operatorInfo;
	}
    public void setOperatorInfo(UserInfo operatorInfo) {
		this.operatorInfo = operatorInfo;
	}
	/**
	 * Stored as a Long, while the bid_type constants below are Strings, so matching needs a
	 * conversion. For a stored 2527010L, String.valueOf(getBidType()).equals(bid_type_time) is
	 * true.
	 */
	private Long bidType;
    /**
     * 投标方式
     */
    public static String bid_type_time="2527010";
    public static String bid_type_month="2527020";
    public static String bid_type_jing="2527030";
	
    /**
     * 是否收费
     */
    private Boolean isPaid;
    /**
     * 收费金额（元）
     */
    private BigDecimal infoFee; 
    
    /**
     * Boxed Boolean with a plain getter, so the result can be null, unlike the isPaid and
     * vehicleQuotation getters that default to false.
     */
    private Boolean hasCarried;
    
    public Boolean getHasCarried() {
		return hasCarried;
	}
	public void setHasCarried(Boolean hasCarried) {
		this.hasCarried = hasCarried;
	}
	/**
     * 是否车队参与报价
     */
    private Boolean vehicleQuotation;
    /**
     * 报价截止时间
     */
    private String quotationClosingTime;//时间格式：yyyy-MM-dd hh:mm
    /**
     * 预计到达时间
     */
    private String arrivalDate;//时间格式：yyyy-MM-dd hh:mm
	public void setBidType(Long bidType) {
		this.bidType = bidType;
	}
	/**
	 * Returns 0L when unset, a value that matches none of the bid_type constants.
	 */
	public Long getBidType() {
		if(bidType==null)
			return 0L;
		return bidType;
	}
	
	/**
	 * Null is reported as false, so callers can unbox the result directly. The setter still
	 * accepts and stores null.
	 */
	public Boolean getIsPaid() {
		if(isPaid==null)
			return false;
		return isPaid;
	}
	public void setIsPaid(Boolean isPaid) {
		this.isPaid = isPaid;
	}
	/**
	 * An unset fee reads as BigDecimal.ZERO, so sums and comparisons work without a null check.
	 */
	public BigDecimal getInfoFee() {
		if(infoFee==null)
			return BigDecimal.ZERO;
		return infoFee;
	}
	public void setInfoFee(BigDecimal infoFee) {
		this.infoFee = infoFee;
	}
	/**
	 * Same false-for-null rule as getIsPaid.
	 */
	public Boolean getVehicleQuotation() {
		if(vehicleQuotation==null)
			return false;
		return vehicleQuotation;
	}
	public void setVehicleQuotation(Boolean vehicleQuotation) {
		this.vehicleQuotation = vehicleQuotation;
	}
	public String getQuotationClosingTime() {
		return quotationClosingTime;
	}
	public void setQuotationClosingTime(String quotationClosingTime) {
		this.quotationClosingTime = quotationClosingTime;
	}
	public String getArrivalDate() {
		return arrivalDate;
	}
	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}
	private ArrayList<CarWidthInfo> arrCarWidthInfo = new ArrayList<CarWidthInfo>();
	public ArrayList<CarWidthInfo> getArrCarWidthInfo() {
		return arrCarWidthInfo;
	}
	public void setArrCarWidthInfo(ArrayList<CarWidthInfo> arrCarWidthInfo) {
		this.arrCarWidthInfo = arrCarWidthInfo;
	}
	
	private ArrayList<VehicleNeedsInfo> arrVehicleNeedsInfo =new ArrayList<VehicleNeedsInfo>();
    public ArrayList<VehicleNeedsInfo> getArrVehicleNeedsInfo() {
		return arrVehicleNeedsInfo;
	}
	public void setArrVehicleNeedsInfo(
			ArrayList<VehicleNeedsInfo> arrVehicleNeedsInfo) {
		this.arrVehicleNeedsInfo = arrVehicleNeedsInfo;
	}
	private Boolean isExistTrusted;
    /**
     * Same false-for-null rule as getIsPaid.
     */
    public Boolean getIsExistTrusted() {
		if(isExistTrusted==null)
			return false;
    	return isExistTrusted;
	}
	public void setIsExistTrusted(Boolean isExistTrusted) {
		this.isExistTrusted = isExistTrusted;
	}
	
	private String loadingNeeds; 
	public void setLoadingNeeds(String loadingNeeds) {
		this.loadingNeeds = loadingNeeds;
	}
	public String getLoadingNeeds() {
		return loadingNeeds;
	}
	/**
	 * A single CargoInfo kept apart from arrCargoInfo; the getDisplay methods read arrCargoInfo,
	 * not this field.
	 */
	private CargoInfo countCargoInfo;
	public CargoInfo getCountCargoInfo() {
		return countCargoInfo;
	}
	public void setCountCargoInfo(CargoInfo countCargoInfo) {
		this.countCargoInfo = countCargoInfo;
	}
	
	private Boolean isTotal;
	/**
	 * Same false-for-null rule as getIsPaid.
	 */
	public Boolean getIsTotal() {
		if(isTotal==null)
			return false;
		return isTotal;
	}
	public void setIsTotal(Boolean isTotal) {
		this.isTotal = isTotal;
	}
	private Boolean isQuotation;
	/**
	 * Same false-for-null rule as getIsPaid.
	 */
	public Boolean getIsQuotation() {
		if(isQuotation==null)
			return false;
		return isQuotation;
	}
	public void setIsQuotation(Boolean isQuotation) {
		this.isQuotation = isQuotation;
	}
	
	private ArrayList<DriverInfo> arrAppointDriverInfo =new ArrayList<DriverInfo>();//指定司机列表

	public ArrayList<DriverInfo> getArrAppointDriverInfo() {
		return arrAppointDriverInfo;
	}
	public void setArrAppointDriverInfo(ArrayList<DriverInfo> arrAppointDriverInfo) {
		this.arrAppointDriverInfo = arrAppointDriverInfo;
	}
	
	private String transportMode; // 运输模式 2545000:单一车辆 2545010:车组

	private String transportModeDesc; // 运输模式名称
	private String paymentMode; // 支付模式 2564000:现金 2564010:油卡

	private String paymentModeDesc; // 支付模式名称
	private String consignorPrice; // 托运单价
	private String consignorTotalPrice; // 托运总价
	private String invoiceRequest;
	/**
	 * Codes for invoiceRequest, compared with equals. The first name is spelled
	 * invoce_request_false, so references must use that exact spelling.
	 */
	public static final String invoce_request_false = "1031000"; // 无发票要求
	public static final String invoice_request_true = "1031010"; // 有发票要求
	/**
	 * Status codes for goodsStatus. Together with invalids above, these are every status constant
	 * the class defines.
	 */
	public static final String quoting = "2131000";
	public static final String finished = "2131010";
	public static final String invalid = "2131020";
	public static final String tendersInvalid = "2131040";
	public static final String terminate = "2131050";
	/**
	 * Codes for priceType, checked with equals, e.g. price_type_unit.equals(getPriceType()) for a
	 * unit-priced consignment.
	 */
	public static final String price_type_total="1181000";//总价
	public static final String price_type_unit="1181010";//单价
	
	private Boolean isOwner;
	private PaymentModeInfo paymentModeInfo;
	/**
	 * A single OrderExtInfo record, separate from the arrExpansionFieldColumn list. Its accessors
	 * sit near the end of the class.
	 */
	private OrderExtInfo goodsSupplyExtInfo;//托运单扩展信息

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

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getPaymentModeDesc() {
		return paymentModeDesc;
	}

	public void setPaymentModeDesc(String paymentModeDesc) {
		this.paymentModeDesc = paymentModeDesc;
	}

	public String getConsignorPrice() {
		return consignorPrice;
	}

	public void setConsignorPrice(String consignorPrice) {
		this.consignorPrice = consignorPrice;
	}

	public String getConsignorTotalPrice() {
		return consignorTotalPrice;
	}

	public void setConsignorTotalPrice(String consignorTotalPrice) {
		this.consignorTotalPrice = consignorTotalPrice;
	}

	public String getInvoiceRequest() {
		return invoiceRequest;
	}

	public void setInvoiceRequest(String invoiceRequest) {
		this.invoiceRequest = invoiceRequest;
	}

	/**
	 * Same false-for-null rule as getIsPaid.
	 */
	public Boolean getIsOwner() {
		if (isOwner == null) {
			return false;
		}
		return isOwner;
	}

	public void setIsOwner(Boolean isOwner) {
		this.isOwner = isOwner;
	}

	public PaymentModeInfo getPaymentModeInfo() {
		return paymentModeInfo;
	}

	public void setPaymentModeInfo(PaymentModeInfo paymentModeInfo) {
		this.paymentModeInfo = paymentModeInfo;
	}

	private InvoiceInfo invoiceInfo;// 发票设置

	public InvoiceInfo getInvoiceInfo() {
		return invoiceInfo;
	}

	public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}


	private String bidSettlementDispatchID;
	public String getBidSettlementDispatchID(){
		return this.bidSettlementDispatchID;
	}public void setBidSettlementDispatchID(String value){
		this.bidSettlementDispatchID = value;
	}
	private String outerGoodsID;//外部订单号
	public String getOuterGoodsID(){
		return this.outerGoodsID;
	}public void setOuterGoodsID(String value){
		this.outerGoodsID = value;
	}
	private String creater;
	public String getCreater(){
		return this.creater;
	}public void setCreater(String value){
		this.creater = value;
	}
	private String createrCompanyID;
	public String getCreaterCompanyID(){
		return this.createrCompanyID;
	}public void setCreaterCompanyID(String value){
		this.createrCompanyID = value;
	}
	private UserInfo carrierInfo;
	/**
	 * Same fallback as getTrustorInfo: an unset carrier yields a fresh UserInfo that is not
	 * stored.
	 */
	public UserInfo getCarrierInfo() {
		if(carrierInfo==null){
			return new UserInfo();
		}
		return carrierInfo;
	}public void setCarrierInfo(UserInfo value) {
		this.carrierInfo = value;
	}
	private String groupQuotationClosingTime;
	public String getGroupQuotationClosingTime(){
		return this.groupQuotationClosingTime;
	}public void setGroupQuotationClosingTime(String value){
		this.groupQuotationClosingTime = value;
	}
	/**
	 * These price limits are strings, while minPrice and maxPrice are BigDecimal, so comparing
	 * them needs parsing first.
	 */
	private String groupHighPrice;
	public String getGroupHighPrice(){
		return this.groupHighPrice;
	}public void setGroupHighPrice(String value){
		this.groupHighPrice = value;
	}
	private String limitHighestPrice;
	public String getLimitHighestPrice(){
		return this.limitHighestPrice;
	}public void setLimitHighestPrice(String value){
		this.limitHighestPrice = value;
	}
	
	private String groupDeliveryDate;// 送货时间

	public String getGroupDeliveryDate() {
		return groupDeliveryDate;
	}

	public void setGroupDeliveryDate(String value) {
		this.groupDeliveryDate = value;
	}
	private String goodsGroupCode;// 托运单编号

	public String getGoodsGroupCode() {
		return goodsGroupCode;
	}

	public void setGoodsGroupCode(String value) {
		this.goodsGroupCode = value;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	
	public ArrayList<GoodsGroupInfo> getArrGoodsGroupInfo() {
		return arrGoodsGroupInfo;
	}

	public void setArrGoodsGroupInfo(ArrayList<GoodsGroupInfo> arrGoodsGroupInfo) {
		this.arrGoodsGroupInfo = arrGoodsGroupInfo;
	}
	public String getGoodsGroupID() {
		return goodsGroupID;
	}

	public void setGoodsGroupID(String goodsGroupID) {
		this.goodsGroupID = goodsGroupID;
	}
	
	public void setArrFileInfo(ArrayList<FileInfo> arrFileInfo) {
		this.arrFileInfo = arrFileInfo;
	}
	
	public ArrayList<FileInfo> getArrFileInfo() {
		return arrFileInfo;
	}
	
	public void setGoodsInsureRate(String goodsInsureRate) {
		this.goodsInsureRate = goodsInsureRate;
	}
	
	public String getGoodsInsureRate() {
		return goodsInsureRate;
	}
	public void setGoodsValue(String goodsValue) {
		this.goodsValue = goodsValue;
	}
	
	public String getGoodsValue() {
		return goodsValue;
	}
	public void setExecuteStartTime(String executeStartTime) {
		this.executeStartTime = executeStartTime;
	}
	
	public String getExecuteStartTime() {
		return executeStartTime;
	}
	public void setExecuteEndTime(String executeEndTime) {
		this.executeEndTime = executeEndTime;
	}
	
	public String getExecuteEndTime() {
		return executeEndTime;
	}
	/**
	 * Accessors for arrAppointCompanyInfo, exposed under the shorter name arrCompanyInfo.
	 */
	public void setArrCompanyInfo(ArrayList<CompanyInfo> arrAppointCompanyInfo) {
		this.arrAppointCompanyInfo = arrAppointCompanyInfo;
	}
	
	public ArrayList<CompanyInfo> getArrCompanyInfo() {
		return arrAppointCompanyInfo;
	}
	
	/**
	 * Stores whatever string is given; nothing checks it against the status constants.
	 */
	public void setGoodsStatus(String goodsStatus) {
		this.goodsStatus = goodsStatus;
	}
	
	public String getGoodsStatus() {
		return goodsStatus;
	}
	public void setArrQuotationInfo3(ArrayList<QuotationInfo3> arrQuotationInfo3) {
		this.arrQuotationInfo3 = arrQuotationInfo3;
	}
	
	public ArrayList<QuotationInfo3> getArrQuotationInfo3() {
		return arrQuotationInfo3;
	}
	
    private ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn = new ArrayList<ExpansionFieldColumn>();
	public ArrayList<ExpansionFieldColumn> getArrExpansionFieldColumn() {
		return arrExpansionFieldColumn;
	}
	/**
	 * Stores the argument reference as given, so later changes to the caller's list show up in
	 * this object.
	 */
	public void setArrExpansionFieldColumn(
			ArrayList<ExpansionFieldColumn> arrSupplyExtInfo) {
		this.arrExpansionFieldColumn = arrSupplyExtInfo;
	}
	/**
	 * Primitive int, so it defaults to 0 and can never be null, unlike the boxed flags above.
	 */
	private int autoCreateOrder;
	public OrderExtInfo getGoodsSupplyExtInfo() {
		return goodsSupplyExtInfo;
	}
	public void setGoodsSupplyExtInfo(OrderExtInfo goodsSupplyExtInfo) {
		this.goodsSupplyExtInfo = goodsSupplyExtInfo;
	} 
	public int getAutoCreateOrder() {
		return autoCreateOrder;
	}
	public void setAutoCreateOrder(int autoCreateOrder) {
		this.autoCreateOrder = autoCreateOrder;
	}
}
