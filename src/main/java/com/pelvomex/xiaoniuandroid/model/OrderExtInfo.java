/*
 * Carries an order's shipping extension data: operation mode and supply type, vessel name, batch
 * and date, loading and destination ports, harbour code, cut-off date, a delivery-list photo URL,
 * factory arrival time, a forwarder contact, and the factory and forwarder company records. Every
 * field has a plain getter and setter with no checks or defaults, so each value is null until set
 * and is returned exactly as stored. Dates and times are kept as strings, so nothing here parses
 * them or checks their format. OrderInfo holds one instance in its orderExtInfo field.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

/**
 * Java serialization also walks the LinkmanInfo and CompanyInfo objects held here, so those types
 * must be serializable too, or writing fails with NotSerializableException.
 */
public class OrderExtInfo implements Serializable{
	private String operationMode;
	private String goodsSupplyType;
	private String shipName;
	private String shipBatch;
	private String shipDate;
	private String loadingPort;
	private String destinationPort;
	private String harbourCode;
	private String cutOffDate;
	/**
	 * Stored as a plain string; nothing here checks that it is a valid URL or loads it.
	 */
	private String deliverListPhotoURL;
	/**
	 * Display text paired with operationMode and operationModeName; all three are stored
	 * separately, so changing the code does not update the texts.
	 */
	private String operationModeDesc;
	/**
	 * Description paired with harbourCode and set independently of it.
	 */
	private String harbourCodeDesc;
	private String arriveFactoryTime;
    /**
     * The nested records are returned as stored, so callers must handle null; unlike several
     * OrderInfo getters, no empty default is supplied here.
     */
    private LinkmanInfo forwarderContactInfo;
    private CompanyInfo factoryCompanyInfo;
    private CompanyInfo forwarderCompanyInfo;
    private String operationModeName;
    private String otherService;
    private String otherServiceDesc;
	public String getGoodsSupplyType() {
		return goodsSupplyType;
	}
	public void setGoodsSupplyType(String goodsSupplyType) {
		this.goodsSupplyType = goodsSupplyType;
	}
	public String getOperationMode() {
		return operationMode;
	}
	public void setOperationMode(String operationMode) {
		this.operationMode = operationMode;
	}
	public String getOperationModeDesc() {
		return operationModeDesc;
	}
	public void setOperationModeDesc(String operationModeDesc) {
		this.operationModeDesc = operationModeDesc;
	}
	public String getShipName() {
		return shipName;
	}
	public void setShipName(String shipName) {
		this.shipName = shipName;
	}
	public String getShipBatch() {
		return shipBatch;
	}
	public void setShipBatch(String shipBatch) {
		this.shipBatch = shipBatch;
	}
	public String getShipDate() {
		return shipDate;
	}
	public void setShipDate(String shipDate) {
		this.shipDate = shipDate;
	}
	public String getLoadingPort() {
		return loadingPort;
	}
	public void setLoadingPort(String loadingPort) {
		this.loadingPort = loadingPort;
	}
	public String getDestinationPort() {
		return destinationPort;
	}
	public void setDestinationPort(String destinationPort) {
		this.destinationPort = destinationPort;
	}
	public String getHarbourCode() {
		return harbourCode;
	}
	public void setHarbourCode(String harbourCode) {
		this.harbourCode = harbourCode;
	}
	public String getHarbourCodeDesc() {
		return harbourCodeDesc;
	}
	public void setHarbourCodeDesc(String harbourCodeDesc) {
		this.harbourCodeDesc = harbourCodeDesc;
	}
	public String getCutOffDate() {
		return cutOffDate;
	}
	public void setCutOffDate(String cutOffDate) {
		this.cutOffDate = cutOffDate;
	}
	public String getDeliverListPhotoURL() {
		return deliverListPhotoURL;
	}
	public void setDeliverListPhotoURL(String deliverListPhotoURL) {
		this.deliverListPhotoURL = deliverListPhotoURL;
	}
	public String getArriveFactoryTime() {
		return arriveFactoryTime;
	}
	public void setArriveFactoryTime(String arriveFactoryTime) {
		this.arriveFactoryTime = arriveFactoryTime;
	}
	public LinkmanInfo getForwarderContactInfo() {
		return forwarderContactInfo;
	}
	public void setForwarderContactInfo(LinkmanInfo forwarderContactInfo) {
		this.forwarderContactInfo = forwarderContactInfo;
	}
	public CompanyInfo getFactoryCompanyInfo() {
		return factoryCompanyInfo;
	}
	public void setFactoryCompanyInfo(CompanyInfo factoryCompanyInfo) {
		this.factoryCompanyInfo = factoryCompanyInfo;
	}
	public CompanyInfo getForwarderCompanyInfo() {
		return forwarderCompanyInfo;
	}
	public void setForwarderCompanyInfo(CompanyInfo forwarderCompanyInfo) {
		this.forwarderCompanyInfo = forwarderCompanyInfo;
	}
	public String getOperationModeName() {
		return operationModeName;
	}
	public void setOperationModeName(String operationModeName) {
		this.operationModeName = operationModeName;
	}
	public String getOtherService() {
		return otherService;
	}
	public void setOtherService(String otherService) {
		this.otherService = otherService;
	}
	public String getOtherServiceDesc() {
		return otherServiceDesc;
	}
	public void setOtherServiceDesc(String otherServiceDesc) {
		this.otherServiceDesc = otherServiceDesc;
	}
	
}
