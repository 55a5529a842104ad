/*
 * Serializable record of one rating: the comment, target, type, scores, rater and rating time. It
 * also holds the trade being rated (record code and status, trade date, delivery and destination
 * cities, cargo, contract price and lowest quoted price) and two free extension strings. Scores
 * are stored as strings, while the five star constants are code strings such as "2171050", and
 * nothing here converts between the two, so callers decide which form score holds. All accessors
 * read or write fields directly, without copying or checks.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class RatingInfo implements Serializable
{

	//一星评价
	public static final String star_1 = "2171010";
	//二星评价
	public static final String star_2 = "2171020";
	//三星评价
	public static final String star_3 = "2171030";
	//四星评价
	public static final String star_4 = "2171040";
	//五星评价
	public static final String star_5 = "2171050";
	private String comment;
	private String ratingTargetID;
	/**
	 * ratingType and busiType are boxed Integers that start as null, so unboxing either one before
	 * it is set throws NullPointerException.
	 */
	private Integer ratingType;
	private String recordID;
	private String ratingID;
	/**
	 * All four score fields are Strings, so comparing or averaging them means parsing first, and
	 * an unset score reads as null.
	 */
	private String score;
	private String serviceQualityScore;
	private String consumerSatisfactionScore;
	private Integer busiType;
	private String ratingTime;
	/**
	 * Summary of the user who gave the rating, stored by reference.
	 */
	private UserAbstractInfo ratingUserAbstractInfo;
	
	/**
	 * Details of the trade record being rated, each kept as an independent string.
	 */
	private String recordCode;
	private String transportEfficiencyScore;
	private String transportSecurityScore;
	private String tradeDate;
	/**
	 * Delivery and destination cities reuse AddressInfo; either may be null if the caller never
	 * set it.
	 */
	private AddressInfo deliveryCityInfo;
	private AddressInfo destinationCityInfo;
	private String recordStatus;

	
	//合同货物信息(所附货物信息)
	private CargoInfo cargoInfo;
	/**
	 * The list and the single cargoInfo field are set separately, and nothing keeps them in step.
	 */
	private ArrayList<CargoInfo> arrCargoInfo;
	/**
	 * contractPrice and fcPrice may be null, and their getters have no zero fallback, unlike
	 * PaymentModeInfo.getMoney.
	 */
	private BigDecimal contractPrice;
	//最低报价
	private BigDecimal fcPrice; 
	
	
	//扩展字段1
	private String ext1;
	//扩展字段2
	private String ext2;
	
	
	
	public String getExt1() {
		return ext1;
	}
	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}
	public String getExt2() {
		return ext2;
	}
	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}
	public CargoInfo getCargoInfo() {
		return cargoInfo;
	}
	public void setCargoInfo(CargoInfo cargoInfo) {
		this.cargoInfo = cargoInfo;
	}
	
	public BigDecimal getContractPrice() {
		return contractPrice;
	}
	public void setContractPrice(BigDecimal contractPrice) {
		this.contractPrice = contractPrice;
	}
	public BigDecimal getFcPrice() {
		return fcPrice;
	}
	public void setFcPrice(BigDecimal fcPrice) {
		this.fcPrice = fcPrice;
	}
	/**
	 * Returns the stored list itself, so adding to it or removing from it changes this rating.
	 */
	public ArrayList<CargoInfo> getArrCargoInfo()
	{
		return arrCargoInfo;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
	 * that list show through here.
	 */
	public void setArrCargoInfo(ArrayList<CargoInfo> arrCargoInfo)
	{
		this.arrCargoInfo = arrCargoInfo;
	}
	public String getRecordStatus() {
		return recordStatus;
	}
	public void setRecordStatus(String recordStatus) {
		this.recordStatus = recordStatus;
	}
	public AddressInfo getDeliveryCityInfo() {
		return deliveryCityInfo;
	}
	public void setDeliveryCityInfo(AddressInfo deliveryCityInfo) {
		this.deliveryCityInfo = deliveryCityInfo;
	}
	public AddressInfo getDestinationCityInfo() {
		return destinationCityInfo;
	}
	public void setDestinationCityInfo(AddressInfo destinationCityInfo) {
		this.destinationCityInfo = destinationCityInfo;
	}
	public String getTradeDate() {
		return tradeDate;
	}
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	public String getRecordCode() {
		return recordCode;
	}
	public void setRecordCode(String recordCode) {
		this.recordCode = recordCode;
	}
	public String getTransportEfficiencyScore() {
		return transportEfficiencyScore;
	}
	public void setTransportEfficiencyScore(String transportEfficiencyScore) {
		this.transportEfficiencyScore = transportEfficiencyScore;
	}
	public String getTransportSecurityScore() {
		return transportSecurityScore;
	}
	public void setTransportSecurityScore(String transportSecurityScore) {
		this.transportSecurityScore = transportSecurityScore;
	}
	public String getServiceQualityScore() {
		return serviceQualityScore;
	}
	public void setServiceQualityScore(String serviceQualityScore) {
		this.serviceQualityScore = serviceQualityScore;
	}
	public String getConsumerSatisfactionScore() {
		return consumerSatisfactionScore;
	}
	public void setConsumerSatisfactionScore(String consumerSatisfactionScore) {
		this.consumerSatisfactionScore = consumerSatisfactionScore;
	}
	public Integer getBusiType() {
		return busiType;
	}
	public void setBusiType(Integer busiType) {
		this.busiType = busiType;
	}
	public String getRatingID() {
		return ratingID;
	}
	public void setRatingID(String ratingID) {
		this.ratingID = ratingID;
	}
	public String getScore()
	{
		return score;
	}
	public void setScore(String score)
	{
		this.score = score;
	}
	public String getComment()
	{
		return comment;
	}
	public void setComment(String comment)
	{
		this.comment = comment;
	}
	public String getRatingTargetID()
	{
		return ratingTargetID;
	}
	public void setRatingTargetID(String ratingTargetID)
	{
		this.ratingTargetID = ratingTargetID;
	}
	public Integer getRatingType()
	{
		return ratingType;
	}
	public void setRatingType(Integer ratingType)
	{
		this.ratingType = ratingType;
	}
	public String getRecordID()
	{
		return recordID;
	}
	public void setRecordID(String recordID)
	{
		this.recordID = recordID;
	}
	public UserAbstractInfo getRatingUserAbstractInfo()
	{
		return ratingUserAbstractInfo;
	}
	public void setRatingUserAbstractInfo(
			UserAbstractInfo ratingUserAbstractInfo)
	{
		this.ratingUserAbstractInfo = ratingUserAbstractInfo;
	}
	public String getRatingTime()
	{
		return ratingTime;
	}
	public void setRatingTime(String ratingTime)
	{
		this.ratingTime = ratingTime;
	}
}
