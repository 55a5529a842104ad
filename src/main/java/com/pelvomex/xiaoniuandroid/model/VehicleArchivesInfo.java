/*
 * Carries a vehicle's archive record as serializable plain strings: manufacture, purchase and
 * registration details, and for each of four documents (purchase invoice, purchase tax, inspection
 * certificate, registration certificate) both a URL and an ID. Values are stored and returned
 * unchanged, so no date, price or URL is parsed or checked here. An object is built either empty
 * and filled through setters, or through the fifteen-argument constructor, which fills every field
 * except registraterCertificateNo.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class VehicleArchivesInfo implements Serializable {
	private String vehicleArchivesID;
	private String manufactureDate;
	private String salesUnit;
	private String purchaseDate;
	/**
	 * Kept as a String, so a price such as "12.5" is never converted or validated in this class.
	 */
	private String purchasePrice;
	private String registraterDate;
	private String registraterOrgans;
	/**
	 * Each document has a URL field here and a matching ID field below; the two are set
	 * independently and nothing keeps them consistent.
	 */
	private String purchaseInvoiceUrl;
	private String purchaseTaxUrl;
	private String inspectionCertificateUrl;
	private String registraterCertificateUrl;
	private String purchaseInvoiceID;
	private String purchaseTaxID;
	private String inspectionCertificateID;
	private String registraterCertificateID;
	/**
	 * Not taken by the full constructor; only setRegistraterCertificateNo fills it, so otherwise
	 * it stays null.
	 */
	private String registraterCertificateNo;

	/**
	 * Leaves all sixteen fields null for the setters to fill.
	 */
	public VehicleArchivesInfo(){
		
	}
	
	/**
	 * Every parameter is a String, so arguments passed in the wrong order still compile. The order
	 * is archive ID, manufacture date, sales unit, purchase date, purchase price, registration
	 * date, registraterOrgans, then the four URLs and the four IDs, each group in invoice, tax,
	 * inspection, registration order.
	 */
	public VehicleArchivesInfo(String vehicleArchivesID,String manufactureDate,	String salesUnit,String purchaseDate,
			String purchasePrice,String registraterDate,String registraterOrgans,String purchaseInvoiceUrl,
			String purchaseTaxUrl,String inspectionCertificateUrl,String registraterCertificateUrl,String purchaseInvoiceID,
			String purchaseTaxID,String inspectionCertificateID,String registraterCertificateID){
		this.vehicleArchivesID=vehicleArchivesID;
		this.manufactureDate=manufactureDate;
		this.salesUnit=salesUnit;
		this.purchaseDate=purchaseDate;
		this.purchasePrice=purchasePrice;
		this.registraterDate=registraterDate;
		this.registraterOrgans=registraterOrgans;
		this.purchaseInvoiceUrl=purchaseInvoiceUrl;
		this.purchaseTaxUrl=purchaseTaxUrl;
		this.inspectionCertificateUrl=inspectionCertificateUrl;
		this.registraterCertificateUrl=registraterCertificateUrl;
		this.purchaseInvoiceID=purchaseInvoiceID;
		this.purchaseTaxID=purchaseTaxID;
		this.inspectionCertificateID=inspectionCertificateID;
		this.registraterCertificateID=registraterCertificateID;
	}

	public String getRegistraterCertificateNo() {
		return registraterCertificateNo;
	}

	public void setRegistraterCertificateNo(String registraterCertificateNo) {
		this.registraterCertificateNo = registraterCertificateNo;
	}

	public String getVehicleArchivesID() {
		return vehicleArchivesID;
	}

	public void setVehicleArchivesID(String vehicleArchivesID) {
		this.vehicleArchivesID = vehicleArchivesID;
	}

	public String getManufactureDate() {
		return manufactureDate;
	}

	public void setManufactureDate(String manufactureDate) {
		this.manufactureDate = manufactureDate;
	}

	public String getSalesUnit() {
		return salesUnit;
	}

	public void setSalesUnit(String salesUnit) {
		this.salesUnit = salesUnit;
	}

	public String getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public String getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(String purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public String getRegistraterDate() {
		return registraterDate;
	}

	public void setRegistraterDate(String registraterDate) {
		this.registraterDate = registraterDate;
	}

	public String getRegistraterOrgans() {
		return registraterOrgans;
	}

	public void setRegistraterOrgans(String registraterOrgans) {
		this.registraterOrgans = registraterOrgans;
	}

	public String getPurchaseInvoiceUrl() {
		return purchaseInvoiceUrl;
	}

	public void setPurchaseInvoiceUrl(String purchaseInvoiceUrl) {
		this.purchaseInvoiceUrl = purchaseInvoiceUrl;
	}

	public String getPurchaseTaxUrl() {
		return purchaseTaxUrl;
	}

	public void setPurchaseTaxUrl(String purchaseTaxUrl) {
		this.purchaseTaxUrl = purchaseTaxUrl;
	}

	public String getInspectionCertificateUrl() {
		return inspectionCertificateUrl;
	}

	public void setInspectionCertificateUrl(String inspectionCertificateUrl) {
		this.inspectionCertificateUrl = inspectionCertificateUrl;
	}

	public String getRegistraterCertificateUrl() {
		return registraterCertificateUrl;
	}

	public void setRegistraterCertificateUrl(String registraterCertificateUrl) {
		this.registraterCertificateUrl = registraterCertificateUrl;
	}

	public String getPurchaseInvoiceID() {
		return purchaseInvoiceID;
	}

	public void setPurchaseInvoiceID(String purchaseInvoiceID) {
		this.purchaseInvoiceID = purchaseInvoiceID;
	}

	public String getPurchaseTaxID() {
		return purchaseTaxID;
	}

	public void setPurchaseTaxID(String purchaseTaxID) {
		this.purchaseTaxID = purchaseTaxID;
	}

	public String getInspectionCertificateID() {
		return inspectionCertificateID;
	}

	public void setInspectionCertificateID(String inspectionCertificateID) {
		this.inspectionCertificateID = inspectionCertificateID;
	}

	public String getRegistraterCertificateID() {
		return registraterCertificateID;
	}

	public void setRegistraterCertificateID(String registraterCertificateID) {
		this.registraterCertificateID = registraterCertificateID;
	}
	

	
}
