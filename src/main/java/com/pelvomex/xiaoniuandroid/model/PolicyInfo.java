/*
 * Serializable record of one cargo insurance policy. It holds status and product codes, the
 * applicant and the insured party, cargo and premium figures, transport, vehicle and driver
 * details, route addresses and dates, payment, invoice, user and dispatch-batch references. Every
 * accessor reads or writes its field directly, with no validation, defaults or derived values, so
 * nulls pass through unchanged. policyStatus is a plain String meant to hold one of the five
 * status codes declared below, but the class never checks that it does.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class PolicyInfo  implements Serializable
{

	
	/*保险状态*/
	//未核保
	public static final String underwritten = "2942010";
	//已缴费
	public static final String paid = "2942020";
	//核保中 
	public static final String underwriting = "2942030";
	//已终止
	public static final String surrender = "2942040";
	//调整中
	public static final String abnormal = "2942050";
	
	/**
	 * policyStatus holds a status code such as paid ("2942020"). Compare it with the constants
	 * using equals, not ==, since they are separate String values.
	 */
	private String policyID;
	private String policyStatus;
	private String insuranceProduct;
	private String insuranceProductDesc;
	private String policyCode;
	
	/*
	 *投保人信息
	 * */
	private PolicyObjectInfo applicantInfo;
	/*
	 * 被保人信息
	 */
	private PolicyObjectInfo insurantInfo;
	
	
	
	/*
	 *货物信息
	 */
	private String cargoBigType;
	/**
	 * cargoAmount is kept as text while cargoValue is a boxed Integer, so cargoValue may be null,
	 * and unboxing it into an int before it is set throws NullPointerException.
	 */
	private String cargoName;
	private String cargoAmount;
	private Integer cargoValue;
	
	
	
	/**
	 * premiumRate, totalActualPremium and indemnityLimit are boxed and start as null. The premium
	 * and the limit hold whole numbers only, so a fractional amount must be rounded before it is
	 * set.
	 */
	private Double premiumRate;
	private Integer totalActualPremium;
	private Integer indemnityLimit;
	
	
	/*
	 * 运输信息
	 */
	private String transportMode;
	
	private String deliveryMode;
	
	/*车辆信息*/
	//车辆ID
	private String vehicleID;
	//车辆编码
	private String vehicleCode;	
	/*司机信息*/
	//司机ID
	private String driverID;
	//司机名称
	private String driverName;
	/*起运地信息*/
	private AddressInfo deliveryAddress;
	/*目的地信息*/
	private AddressInfo destinationAddress;
	/*起运时间
	 */
	private String insuranceBeginDate;
	
	/*到达时间
	 */
	private String insuranceEndDate;
	
	
	/**
	 * payOrderCode and payTime are set independently of policyStatus. A paid status alone does not
	 * mean either one has been filled.
	 */
	private String payOrderCode; 
	private String payTime;
	private InvoiceInfo invoiceInfo;
	/**
	 * deliveryDate and destinationDate are stored apart from insuranceBeginDate and
	 * insuranceEndDate, and no accessor copies one pair into the other.
	 */
	private String deliveryDate;
	private String destinationDate;
	
	private String insuranceTime;
	
	
	private String userID;
	private String userName;
	
	
	/**
	 * The dispatch batch is referenced only by its code, ID and status strings, not by an object.
	 */
	private String dispatchBatchCode;
	private String dispatchBatchID;
	private String dispatchBatchStatus;
	
	
	
	
	
	public String getPolicyID()
	{
		return policyID;
	}
	public void setPolicyID(String policyID)
	{
		this.policyID = policyID;
	}
	public String getPolicyStatus()
	{
		return policyStatus;
	}
	public void setPolicyStatus(String policyStatus)
	{
		this.policyStatus = policyStatus;
	}
	public String getInsuranceProduct()
	{
		return insuranceProduct;
	}
	public void setInsuranceProduct(String insuranceProduct)
	{
		this.insuranceProduct = insuranceProduct;
	}
	public String getInsuranceProductDesc()
	{
		return insuranceProductDesc;
	}
	public void setInsuranceProductDesc(String insuranceProductDesc)
	{
		this.insuranceProductDesc = insuranceProductDesc;
	}
	public String getPolicyCode()
	{
		return policyCode;
	}
	public void setPolicyCode(String policyCode)
	{
		this.policyCode = policyCode;
	}
	
	/**
	 * Returns the stored PolicyObjectInfo itself, not a copy, so changes made through the result
	 * show up in this policy.
	 */
	public PolicyObjectInfo getApplicantInfo() {
		return applicantInfo;
	}
	public void setApplicantInfo(PolicyObjectInfo applicantInfo) {
		this.applicantInfo = applicantInfo;
	}
	public PolicyObjectInfo getInsurantInfo() {
		return insurantInfo;
	}
	public void setInsurantInfo(PolicyObjectInfo insurantInfo) {
		this.insurantInfo = insurantInfo;
	}
	public String getDispatchBatchCode()
	{
		return dispatchBatchCode;
	}
	public void setDispatchBatchCode(String dispatchBatchCode)
	{
		this.dispatchBatchCode = dispatchBatchCode;
	}
	public String getDispatchBatchID()
	{
		return dispatchBatchID;
	}
	public void setDispatchBatchID(String dispatchBatchID)
	{
		this.dispatchBatchID = dispatchBatchID;
	}
	public String getDispatchBatchStatus()
	{
		return dispatchBatchStatus;
	}
	public void setDispatchBatchStatus(String dispatchBatchStatus)
	{
		this.dispatchBatchStatus = dispatchBatchStatus;
	}
	
	public String getCargoBigType() {
		return cargoBigType;
	}
	public void setCargoBigType(String cargoBigType) {
		this.cargoBigType = cargoBigType;
	}
	public String getCargoName() {
		return cargoName;
	}
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public String getCargoAmount() {
		return cargoAmount;
	}
	public void setCargoAmount(String cargoAmount) {
		this.cargoAmount = cargoAmount;
	}
	/**
	 * Returns null when cargoValue was never set, so check before unboxing.
	 */
	public Integer getCargoValue() {
		return cargoValue;
	}
	public void setCargoValue(Integer cargoValue) {
		this.cargoValue = cargoValue;
	}
	public Double getPremiumRate() {
		return premiumRate;
	}
	public void setPremiumRate(Double premiumRate) {
		this.premiumRate = premiumRate;
	}
	public Integer getTotalActualPremium() {
		return totalActualPremium;
	}
	public void setTotalActualPremium(Integer totalActualPremium) {
		this.totalActualPremium = totalActualPremium;
	}
	public Integer getIndemnityLimit() {
		return indemnityLimit;
	}
	public void setIndemnityLimit(Integer indemnityLimit) {
		this.indemnityLimit = indemnityLimit;
	}
	public String getTransportMode() {
		return transportMode;
	}
	public void setTransportMode(String transportMode) {
		this.transportMode = transportMode;
	}
	
	
	public String getDeliveryMode() {
		return deliveryMode;
	}
	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}
	public String getVehicleID() {
		return vehicleID;
	}
	public void setVehicleID(String vehicleID) {
		this.vehicleID = vehicleID;
	}
	public String getVehicleCode() {
		return vehicleCode;
	}
	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}
	public String getDriverID() {
		return driverID;
	}
	public void setDriverID(String driverID) {
		this.driverID = driverID;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	/**
	 * Returns the stored AddressInfo reference, which the caller and this policy then share.
	 */
	public AddressInfo getDeliveryAddress() {
		return deliveryAddress;
	}
	public void setDeliveryAddress(AddressInfo deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}
	public AddressInfo getDestinationAddress() {
		return destinationAddress;
	}
	public void setDestinationAddress(AddressInfo destinationAddress) {
		this.destinationAddress = destinationAddress;
	}
	public String getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public String getDestinationDate() {
		return destinationDate;
	}
	public void setDestinationDate(String destinationDate) {
		this.destinationDate = destinationDate;
	}
	public String getInsuranceTime() {
		return insuranceTime;
	}
	public void setInsuranceTime(String insuranceTime) {
		this.insuranceTime = insuranceTime;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getPayOrderCode() {
		return payOrderCode;
	}
	public void setPayOrderCode(String payOrderCode) {
		this.payOrderCode = payOrderCode;
	}
	public String getInsuranceBeginDate() {
		return insuranceBeginDate;
	}
	public void setInsuranceBeginDate(String insuranceBeginDate) {
		this.insuranceBeginDate = insuranceBeginDate;
	}
	public String getInsuranceEndDate() {
		return insuranceEndDate;
	}
	public void setInsuranceEndDate(String insuranceEndDate) {
		this.insuranceEndDate = insuranceEndDate;
	}
	/**
	 * Returns the stored InvoiceInfo reference, or null if none was set.
	 */
	public InvoiceInfo getInvoiceInfo() {
		return invoiceInfo;
	}
	public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	}
