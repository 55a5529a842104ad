/*
 * Summarizes one goods listing: identifiers, times, pricing and valuation modes, status, the
 * trustor and trader, contacts, cargo, vehicle needs and the quotations placed on it. Most members
 * only store and return values. A few getters turn null into 0 or false, the getDisplay methods
 * forward to the first cargo entry, and curUserQuoted checks the quotations against the current
 * user's company taken from NiuApplication. Lists start empty but setters accept null, and getters
 * return the stored lists themselves, so changes made through them affect this object.
 */
package com.pelvomex.xiaoniuandroid.model;

import com.pelvomex.xiaoniuandroid.application.NiuApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsAbstractInfo4 implements Serializable {
    private String goodsID;
    private String goodsDesc;
    private String goodsCode;
    /**
     * Like the other date and time fields, this is a string and is never parsed or checked here.
     */
    private String executeStartTime;
    private String executeEndTime;
    private String parentGoodsID;
    private String parentGoodsCode;
    private String outerCode;
    /**
     * Price values are strings and are not parsed or checked against priceMode here.
     */
    private String priceMode;
    private String consignorTotalPrice;
    private String goodsStatus;


    private UserInfo trustorInfo;
    private String deliveryDate;
    private String updateTime;
    private Long bidType;
    private String createTime;
    private String loadingNeeds;
    private String arrivalDate;
    private String goodsStatusDesc;
    /**
     * valuationMode and valuationModeDesc are set independently; nothing keeps the description in
     * step with the mode.
     */
    private String valuationMode;
    private String valuationModeDesc;
    private String vehicleMode;
    private String quotationClosingTime;
    /**
     * splitPackage and quotationCount have no null defaults, so unboxing their getters' results to
     * boolean or int throws if they were never set.
     */
    private Boolean splitPackage;
    private Integer quotationCount;
    private Boolean publicGoods;
    private Boolean isOwner;
    /**
     * Starts empty, so getDisplay calls fail until at least one CargoInfo is added or a filled
     * list is set.
     */
    private ArrayList<CargoInfo> arrCargoInfo = new ArrayList<>();
    /**
     * Separate from arrCargoInfo; the getDisplay methods read the first list entry, not this
     * field.
     */
    private CargoInfo countCargoInfo;
    /**
     * These lists also start empty and are returned by reference, not copied.
     */
    private ArrayList<CarTypeInfo> arrCarTypeInfo = new ArrayList<>();
    private ArrayList<CarLengthInfo> arrCarLengthInfo = new ArrayList<>();
    private UserInfo traderInfo;
    private LinkmanInfo consignorInfo;
    private LinkmanInfo consigneeInfo;
    /**
     * Scanned by curUserQuoted to find the current company's quotation; only the first match
     * counts.
     */
    private ArrayList<QuotationAbstractInfo> arrQuotationAbstractInfo = new ArrayList<>();
    private ArrayList<VehicleNeedsInfo> arrVehicleNeedsInfo = new ArrayList<>();

    public String getOuterCode() {
        return outerCode;
    }

    public void setOuterCode(String outerCode) {
        this.outerCode = outerCode;
    }

    public String getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(String priceMode) {
        this.priceMode = priceMode;
    }

    public String getConsignorTotalPrice() {
        return consignorTotalPrice;
    }

    public void setConsignorTotalPrice(String consignorTotalPrice) {
        this.consignorTotalPrice = consignorTotalPrice;
    }

    public void setGoodsCode(String goodsCode)
    {
        this.goodsCode = goodsCode;
    }
    public String getGoodsCode()
    {
        return goodsCode;
    }
    public void setExecuteStartTime(String executeStartTime)
    {
        this.executeStartTime = executeStartTime;
    }
    public String getExecuteStartTime()
    {
        return executeStartTime;
    }
    public void setExecuteEndTime(String executeEndTime)
    {
        this.executeEndTime = executeEndTime;
    }
    public String getExecuteEndTime()
    {
        return executeEndTime;
    }
    public void setParentGoodsID(String parentGoodsID)
    {
        this.parentGoodsID = parentGoodsID;
    }
    public String getParentGoodsID()
    {
        return parentGoodsID;
    }
    public void setParentGoodsCode(String parentGoodsCode)
    {
        this.parentGoodsCode = parentGoodsCode;
    }
    public String getParentGoodsCode()
    {
        return parentGoodsCode;
    }

    /**
     * Walks the quotations in list order and returns the status of the first whose user's company
     * ID equals the current user's company ID, ignoring case; returns 0 when the list is null,
     * empty or has no match. For example, with company IDs A1 and b2 and a current ID of B2, the
     * second quotation's status is returned. Each quotation needs a user, company and company ID
     * set, since the chain is called without null checks; a null current ID simply never matches,
     * because equalsIgnoreCase returns false for null.
     */
    public int curUserQuoted() {
        if (arrQuotationAbstractInfo != null) {
            for (int i = 0; i < arrQuotationAbstractInfo.size(); i++) {
                QuotationAbstractInfo quotationInfo = arrQuotationAbstractInfo.get(i);
                if ((quotationInfo.getUserAbstractInfo().getCompanyAbstractInfo().getCompanyID().equalsIgnoreCase(NiuApplication.getInstance().getCurrentUserCompanyID())) == true) {
                    return quotationInfo.getStatus();
                }
            }
        }
        return 0;
    }

    /**
     * Accepts null; curUserQuoted copes with that by returning 0.
     */
    public void setArrQuotationAbstractInfo(ArrayList<QuotationAbstractInfo> arrQuotationAbstractInfo) {
        this.arrQuotationAbstractInfo = arrQuotationAbstractInfo;
    }

    public ArrayList<QuotationAbstractInfo> getArrQuotationAbstractInfo() {
        return arrQuotationAbstractInfo;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setGoodsStatus(String goodsStatus)
    {
        this.goodsStatus = goodsStatus;
    }
    public String getGoodsStatus()
    {
        return goodsStatus;
    }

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
     * Forwards locationFlag unchanged to the first cargo entry. The list must hold at least one
     * item, otherwise get(0) throws IndexOutOfBoundsException, and a null list throws
     * NullPointerException. The other getDisplay methods below follow the same rule, so the cargo
     * list must be filled before any of them is used.
     */
    public String getDisplayQuantity(int locationFlag) {
        return arrCargoInfo.get(0).getDisplayQuantity(locationFlag);
    }

    public String getDisplayQuantityUnit(int locationFlag) {
        return arrCargoInfo.get(0).getDisplayQuantityUnit(locationFlag);
    }

    public String getDisplayWeight(int locationFlag) {
        return arrCargoInfo.get(0).getDisplayWeight(locationFlag);
    }

    public String getDisplayWeightUnit(int locationFlag) {
        return arrCargoInfo.get(0).getDisplayWeightUnit(locationFlag);
    }

    public String getDisplayVolume(int locationFlag) {
        return arrCargoInfo.get(0).getDisplayVolume(locationFlag);
    }

    public String getDisplayVolumeUnit(int locationFlag) {
        return arrCargoInfo.get(0).getDisplayVolumeUnit(locationFlag);
    }

    public UserInfo getTrustorInfo() {
        return trustorInfo;
    }

    public void setTrustorInfo(UserInfo trustorInfo) {
        this.trustorInfo = trustorInfo;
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

    public ArrayList<CargoInfo> getArrCargoInfo() {
        return arrCargoInfo;
    }

    /**
     * Stores the list as given; passing null or an empty list makes every getDisplay method throw.
     */
    public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo) {
        this.arrCargoInfo = arrCargoInfo;
    }

    public Integer getQuotationCount() {
        return quotationCount;
    }

    public void setQuotationCount(Integer quotationCount) {
        this.quotationCount = quotationCount;
    }

    public Boolean getSplitPackage() {
        return splitPackage;
    }

    public void setSplitPackage(Boolean splitPackage) {
        this.splitPackage = splitPackage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsStatusDesc() {
        return goodsStatusDesc;
    }

    public void setGoodsStatusDesc(String goodsStatusDesc) {
        this.goodsStatusDesc = goodsStatusDesc;
    }

    public ArrayList<CarTypeInfo> getArrCarTypeInfo() {
        return arrCarTypeInfo;
    }

    public void setArrCarTypeInfo(ArrayList<CarTypeInfo> arrCarTypeInfo) {
        this.arrCarTypeInfo = arrCarTypeInfo;
    }

    public ArrayList<CarLengthInfo> getArrCarLengthInfo() {
        return arrCarLengthInfo;
    }

    public void setArrCarLengthInfo(ArrayList<CarLengthInfo> arrCarLengthInfo) {
        this.arrCarLengthInfo = arrCarLengthInfo;
    }

    public String getVehicleMode() {
        return vehicleMode;
    }

    public void setVehicleMode(String vehicleMode) {
        this.vehicleMode = vehicleMode;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public Long getBidType() {
        // Reports 0 for an unset bid type; the int literal is widened so the result is a Long 0,
        // which means a stored 0 cannot be told apart from a missing value.
        return bidType == null ? 0 : bidType;
    }

    public void setBidType(Long bidType) {
        this.bidType = bidType;
    }

    public String getLoadingNeeds() {
        return loadingNeeds;
    }

    public void setLoadingNeeds(String loadingNeeds) {
        this.loadingNeeds = loadingNeeds;
    }

    public CargoInfo getCountCargoInfo() {
        return countCargoInfo;
    }

    public void setCountCargoInfo(CargoInfo countCargoInfo) {
        this.countCargoInfo = countCargoInfo;
    }

    public ArrayList<VehicleNeedsInfo> getArrVehicleNeedsInfo() {
        return arrVehicleNeedsInfo;
    }

    public void setArrVehicleNeedsInfo(ArrayList<VehicleNeedsInfo> arrVehicleNeedsInfo) {
        this.arrVehicleNeedsInfo = arrVehicleNeedsInfo;
    }

    public Boolean getPublicGoods() {
        // Null reads as false here, and getIsOwner below applies the same rule.
        return publicGoods == null ? false : publicGoods;
    }

    public void setPublicGoods(Boolean publicGoods) {
        this.publicGoods = publicGoods;
    }

    public UserInfo getTraderInfo() {
        return traderInfo;
    }

    public void setTraderInfo(UserInfo traderInfo) {
        this.traderInfo = traderInfo;
    }

    public Boolean getIsOwner() {
        return isOwner == null ? false : isOwner;
    }

    public void setIsOwner(Boolean isOwner) {
        this.isOwner = isOwner;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
