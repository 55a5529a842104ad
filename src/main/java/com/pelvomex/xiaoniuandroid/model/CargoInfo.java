/*
 * Holds one cargo's descriptive fields and a list of AmountInfo entries, each keyed by an int
 * amount business type, and reads or writes quantity, weight or volume on the entry for a given
 * type. A valuation mode string decides whether weight or volume is used: the light code selects
 * volume, every other code weight, and any overload given an empty mode falls back to the
 * valuationMode field. Readers look up the first entry for a type and return an empty string, zero
 * or null when none exists, while setters get-or-create the entry and then store a value together
 * with a unit ID and unit name. The valuationMode field should be set before mode-based calls,
 * since an empty mode resolves to it and is then dereferenced.
 */
package com.pelvomex.xiaoniuandroid.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelvomex.xiaoniuandroid.utils.BizUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class CargoInfo implements Serializable{
	private String cargoID;
	private String cargoName;
	private String cargoCode;
	private String cargoType;
	private String containerOwner;//箱主
	private String totalWeight;	//集装箱总重
	private String containerWeight; //集装箱自重
	private String containerSize;	//箱量
	private String containerNo;		//箱号
	private String sealNumber;		//封箱号
	private String frame;		//箱类型
	private String containerQuantity;//箱数
	private String sizeDesc;//规格
	private String model;
	
	public String getCargoCode() {
		return cargoCode;
	}

	public void setCargoCode(String cargoCode) {
		this.cargoCode = cargoCode;
	}

	public String getCargoType() {
		return cargoType;
	}

	public void setCargoType(String cargoType) {
		this.cargoType = cargoType;
	}

	public String getContainerOwner() {
		return containerOwner;
	}

	public void setContainerOwner(String containerOwner) {
		this.containerOwner = containerOwner;
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
	}

	public String getContainerWeight() {
		return containerWeight;
	}

	public void setContainerWeight(String containerWeight) {
		this.containerWeight = containerWeight;
	}

	public String getContainerSize() {
		return containerSize;
	}

	public void setContainerSize(String containerSize) {
		this.containerSize = containerSize;
	}

	public String getContainerNo() {
		return containerNo;
	}

	public void setContainerNo(String containerNo) {
		this.containerNo = containerNo;
	}

	public String getSealNumber() {
		return sealNumber;
	}

	public void setSealNumber(String sealNumber) {
		this.sealNumber = sealNumber;
	}

	public String getFrame() {
		return frame;
	}

	public void setFrame(String frame) {
		this.frame = frame;
	}

	public String getContainerQuantity() {
		return containerQuantity;
	}

	public void setContainerQuantity(String containerQuantity) {
		this.containerQuantity = containerQuantity;
	}

	public String getSizeDesc() {
		return sizeDesc;
	}

	public void setSizeDesc(String sizeDesc) {
		this.sizeDesc = sizeDesc;
	}

	
	/**
	 * Joins the size description and containerSize with "*": sizeDesc "40GP" and containerSize "3"
	 * give "40GP*3", only containerSize gives "3", only sizeDesc gives "40GP", and neither gives
	 * an empty string.
	 */
	public String getGoodsSize(){
    	String goodsAttr = "";
    	if(!TextUtils.isEmpty(sizeDesc)){
    		goodsAttr = this.sizeDesc;
    	}
    	if(!TextUtils.isEmpty(containerSize) && !TextUtils.isEmpty(containerSize)){
    		if(!TextUtils.isEmpty(goodsAttr)){
    			goodsAttr+= "*"+containerSize;
    		}else{
    			goodsAttr = containerSize;
    		}
    	}
    	return goodsAttr;
    }
	
	/**
	 * Amount entries, each tagged with an int amount business type; it stays null until
	 * setArrAmountInfo supplies a list or getAmountInfo(type, flag) creates an empty one.
	 */
	private ArrayList<AmountInfo> arrAmountInfo;

	/**
	 * Fallback mode for every overload handed an empty mode; when it is null as well, the
	 * following equalsIgnoreCase call throws NullPointerException, and setWeight(int, Double)
	 * reads it with no fallback at all.
	 */
	private String valuationMode;
	
	private String valuationModeDesc;
	
	/**
	 * Mode codes are compared case-insensitively: the light code routes to volume, the others to
	 * weight, and the heavy and deadweight codes also choose the unit written by the numeric
	 * weight setters.
	 */
	public static String VALUATION_MODE_LIGHT = "1131010";
	public static String VALUATION_MODE_HEAVY = "1131000";
	public static String VALUATION_MODE_DEADWEIGHT = "1131020";
	public  String getGoodTypeVal (){
	    return getGoodTypeVal(valuationMode);
	}

	/**
	 * Maps a mode to a label: the light code gives 体积, the heavy code gives 重量, and the deadweight
	 * code or any other non-empty code gives 件数.
	 */
	public String getGoodTypeVal(String defValuationMode) {
		String result="";
		if(TextUtils.isEmpty(defValuationMode)){
			defValuationMode=this.valuationMode;
		}
		if(defValuationMode.equalsIgnoreCase(VALUATION_MODE_LIGHT)){
			result="体积";
		}else if(defValuationMode.equalsIgnoreCase(VALUATION_MODE_HEAVY)){
			result="重量";
		}else{
	    	result="件数";

		}
		return result;
	}
	/**
	 * Linear scan; a null list counts as having no entry rather than throwing.
	 */
	public boolean haveAmountBizType(int amountBizType){
	    if(arrAmountInfo == null){
	        return false;
	    }
	    for(int i=0;i<arrAmountInfo.size();i++){
	        if(amountBizType == arrAmountInfo.get(i).getAmountBizType()){
	            return true;
	        }
	    }
	    return false;
	}
	
	public void copyAmount(int amountBizType,int sourceAmountBizType){
	    // Passes the current list and both type codes to BizUtils.cloneAmountInfo and appends
	    // whatever it returns, so no existing entry is replaced; add is called on the list
	    // directly, so it must already exist.
	    AmountInfo amountInfo=BizUtils.cloneAmountInfo(this.arrAmountInfo, sourceAmountBizType, amountBizType);
	    arrAmountInfo.add(amountInfo);
	}
	public void setAmountWorV(int amountBizType,Double value){
	    setAmountWorV(amountBizType, value, this.valuationMode);
	}
	public void setAmountWorV(int amountBizType,Double value,String valuationMode){
        Log.e("Cargoinfo-valuationMode",this.valuationMode);
        if(TextUtils.isEmpty(valuationMode)){
            valuationMode=this.valuationMode;
        }
        // Light mode writes a volume through setVolume, which also sets the m³ unit; every other
        // mode, including an unrecognised one, writes a weight whose unit follows the mode in
        // setWeight.
        if(valuationMode.equalsIgnoreCase(VALUATION_MODE_LIGHT)){
            setVolume(amountBizType, value,valuationMode);
        }else{
            setWeight(amountBizType, value,valuationMode);
        }

	}
	/**
	 * Same routing as the three-argument form, but units come from clonedAmountInfo: light mode
	 * copies its volume unit name and ID, while for weights the first setWeight sets the mode's
	 * fixed unit and the second overwrites it with the clone's unit ID and name when the mode is
	 * heavy or deadweight.
	 */
	public void setAmountWorV(int amountBizType,AmountInfo clonedAmountInfo,Double value,String valuationMode){
	      try{
	        Log.e("Cargoinfo-valuationMode",this.valuationMode);
        }catch(Exception e){

        }
        if(TextUtils.isEmpty(valuationMode)){
            valuationMode=this.valuationMode;
        }
        if(valuationMode.equalsIgnoreCase(VALUATION_MODE_LIGHT)){
            setVolume(amountBizType, value,valuationMode,clonedAmountInfo.getVolumeUnit(),clonedAmountInfo.getVolumeUnitID());
        }else{
            setWeight(amountBizType, value,valuationMode);
            setWeight(amountBizType, clonedAmountInfo, value,valuationMode);
        }
    }
	/**
	 * Get-or-creates the entry and sets its volume; the unit name and ID are copied from the clone
	 * only when the name is non-empty, otherwise the entry keeps its current unit.
	 */
	public void setVolume(int amountBizType,Double value,String valuationMode, String clonedVolumeUnitName,String clonedVolumeUnitID ){
		AmountInfo amountInfo=getAmountInfo(amountBizType,true);
		amountInfo.setVolume(value);
		if(TextUtils.isEmpty(valuationMode)){
			valuationMode=this.valuationMode;
		}
		if(!TextUtils.isEmpty(clonedVolumeUnitName)){
			amountInfo.setVolumeUnitID(clonedVolumeUnitID);
			amountInfo.setVolumeUnit(clonedVolumeUnitName);
		}
	}

	/**
	 * 根据费用业务类型和计价方式取重量或体积单位描述
	 * @param amountBizType 费用业务类型
	 * @return 轻/实，重量或体积单位
	 */
	public String getAmountWorVUnit(int amountBizType){
		return getAmountWorVUnit(amountBizType, this.valuationMode);
	}

	/**
	 * 根据费用业务类型和计价方式取重量或体积单位描述
	 * @param amountBizType 费用业务类型
	 * @param valuationMode 计价方式
	 * @return 轻/实，重量或体积单位
	 */
	public String getAmountWorVUnit(int amountBizType,String valuationMode){
		if(TextUtils.isEmpty(valuationMode)){
			valuationMode=this.valuationMode;
		}
		// Light mode reads the volume unit, every other mode the weight unit; either is an empty
		// string when the entry or unit is absent.
		if(valuationMode.equalsIgnoreCase(VALUATION_MODE_LIGHT)){
			return getDisplayVolumeUnit(amountBizType);
		}else{
			return getDisplayWeightUnit(amountBizType);
		}
	}

	/**
	 * 根据当前计价方式取重量或体积
	 * @param amountBizType 费用业务类型
	 * @return 重量或体积数值
	 */
	public String getWorV(int amountBizType){
		return getWorV(amountBizType, this.valuationMode);
	}

	/**
	 * 根据计价方式取重量或体积
	 * @param amountBizType 费用业务类型
	 * @param valuationMode 计价方式
	 * @return 重量或体积数值
	 */
	public String getWorV(int amountBizType,String valuationMode){
		if(TextUtils.isEmpty(valuationMode)){
			valuationMode=this.valuationMode;
		}
		// getVolume returns Double.toString text such as 2.5, while getWeight goes through
		// DisplayUtils.formatDouble, so the two branches can format the same number differently.
		if(valuationMode.equalsIgnoreCase(VALUATION_MODE_LIGHT)){
			return getVolume(amountBizType);
		}else{
			return getWeight(amountBizType);
		}
	}
	
	/**
	* @Title: getAmountWorV
	* @Description: 根据计价方式获取整件/散货重量或体积
	* @param amountBizType 费用业务类型
	* @return String 整件/散货重量或体积
	 */
	public String getAmountWorV(int amountBizType){
	    return getAmountWorV(amountBizType, this.valuationMode);
	}

	/**
	 * Same branching as getWorV but through the display getters, which pass the stored Double as a
	 * BigDecimal with scale argument 6 to DisplayUtils; a missing entry gives an empty string.
	 */
	public String getAmountWorV(int amountBizType, String defValuationMode) {
		if(TextUtils.isEmpty(defValuationMode)){
			defValuationMode=this.valuationMode;
		}
		if(defValuationMode.equalsIgnoreCase(VALUATION_MODE_LIGHT)){
			return getDisplayVolume(amountBizType);
		}else{
			return getDisplayWeight(amountBizType);
		}
	}
	/**
	* @Title: getAmoutDescWorV
	* @Description: 根据计价方式获取整件/散货重量体积描述
	* @param amountBizType 费用业务类型
	* @return String 重量或体积描述
	 */
	public String getAmoutDescWorV(int amountBizType){
		return getAmoutDescWorV(amountBizType, this.valuationMode);
	}
	/**
	* @Title: getAmoutDescWorV
	* @Description: 根据计价方式获取整件/散货重量体积描述
	* @param amountBizType 费用业务类型
	* @param defValuationMode 计价方式
	* @return String 重量或体积描述
	 */
	public String getAmoutDescWorV(int amountBizType, String defValuationMode){
		// The full-width dash survives only when the formatted amount is exactly 0.0.
		String result="－";
		if(TextUtils.isEmpty(defValuationMode)){
			defValuationMode=this.valuationMode;
		}
		String cargoAmount = "";
		if(defValuationMode.equalsIgnoreCase(VALUATION_MODE_LIGHT)){
		    cargoAmount = getDisplayVolume(amountBizType);
		    // A missing entry gives an empty amount, which is not 0.0, so the result is an empty
		    // amount plus an empty unit, i.e. an empty string rather than the dash; an amount
		    // formatted as 2.5 with unit m³ gives 2.5m³.
		    if(!cargoAmount.equalsIgnoreCase("0.0")){
		    	result = cargoAmount+getDisplayVolumeUnit(amountBizType);
		    }
		}else{
		    cargoAmount = getDisplayWeight(amountBizType);
		    if(!cargoAmount.equalsIgnoreCase("0.0")){
		    	result = cargoAmount+getDisplayWeightUnit(amountBizType);
		    }
		}
		return result;
	}
	/**
	 
	 * @Title: getAmountDesc
	 * @Description: 获取费用信息的描述信息
	 * @param amountBizType 费用业务类型
	 * @return String [描述信息]
	 */
	public String getAmountDesc(int amountBizType){		
		return getAmountDesc(amountBizType, valuationMode);
	}
	/**
		 
		 * @Title: getAmountDesc
		 * @Description: 获取费用信息的描述信息
		 * @param amountBizType 费用业务类型
		 * @param defValuationMode 计价方式
		 * @return String [描述信息]
		 */
		public String getAmountDesc(int amountBizType, String defValuationMode){	
			if(TextUtils.isEmpty(defValuationMode)){
				defValuationMode=this.valuationMode;
			}
			String quantity = getDisplayQuantity(amountBizType);
			// Quantity text is compared with "0" exactly: a stored 0 shows only the weight or
			// volume text; a stored 5 with unit 件 gives that text, a space and 5件; no entry gives
			// an empty quantity, so the text is followed by a single space.
			if(quantity.equalsIgnoreCase("0")){//散货用体积或重量显示，整货用件数显示
				return getAmoutDescWorV(amountBizType,defValuationMode);	
			}else{
				return getAmoutDescWorV(amountBizType,defValuationMode)+" "+quantity+getDisplayQuantityUnit(amountBizType);
			}
		}
	public double getCargoDoubleInfoWorV(int amountBizType){
		return getCargoDoubleInfoWorV(amountBizType, this.valuationMode);
	}
	/**
	 * Returns the raw stored number rather than text; a missing entry gives 0, but an entry whose
	 * weight or volume is null makes the unboxing in the getters below throw NullPointerException.
	 */
	public double getCargoDoubleInfoWorV(int amountBizType, String defValuationMode){
		if(TextUtils.isEmpty(defValuationMode)){
			defValuationMode=this.valuationMode;
		}
		if(defValuationMode.equalsIgnoreCase(VALUATION_MODE_LIGHT)){
			return getDisplayDoubleVolume(amountBizType);
		}else{
			return getDisplayDoubleWeight(amountBizType);
		}
	}
	public double getDisplayDoubleWeight(int amountBizType){
		AmountInfo amountInfo=getAmountInfo(amountBizType);
		if(amountInfo!=null){
			return amountInfo.getWeight();
		}else{
			return 0.0;
		}
	}
	
	public double getDisplayDoubleVolume(int amountBizType){
		AmountInfo amountInfo=getAmountInfo(amountBizType);
		if(amountInfo!=null){
			return amountInfo.getVolume();
		}else{
			return 0;
		}
	}
	
	public String getAmoutDescUnit(int amountBizType){
		return getAmoutDescUnit(amountBizType, this.valuationMode);
	}
	public String getAmoutDescUnit(int amountBizType, String defValuationMode){
		if(TextUtils.isEmpty(defValuationMode)){
			defValuationMode=this.valuationMode;
		}
		if(defValuationMode.equalsIgnoreCase(VALUATION_MODE_LIGHT)){
			return getDisplayVolumeUnit(amountBizType);
		}else{
			return getDisplayWeightUnit(amountBizType);
		}
	}
	/**
	 * A missing entry gives 0; an entry with a null quantity throws NullPointerException when the
	 * Long is unboxed to long.
	 */
	public long getDisplayLongQuantity(int amountBizType){

		AmountInfo amountInfo=getAmountInfo(amountBizType);
		if(amountInfo!=null){
			return amountInfo.getQuantity();
		}else{
			return 0;
		}
	}
	public void setValuationMode(String valuationMode) {
		this.valuationMode = valuationMode;
	}

	public String getValuationMode() {
		return valuationMode;
	}

	public String getValuationModeDesc() {
		return valuationModeDesc;
	}

	public void setValuationModeDesc(String valuationModeDesc) {
		this.valuationModeDesc = valuationModeDesc;
	}

	/**
	 * Collects every entry with the type into a new list in list order; unlike getAmountInfo it
	 * iterates without a null check, so the list must have been set.
	 */
	public ArrayList<AmountInfo> getArrAmountInfo(int amountBizType) {
		ArrayList<AmountInfo> arr = new ArrayList<AmountInfo>();
		for(int i=0;i<arrAmountInfo.size();i++){
			AmountInfo info = arrAmountInfo.get(i);
			if(amountBizType == info.getAmountBizType()){
				arr.add(info);
			}
		}
		return arr;
	}

	/**
	 * Get-or-create lookup; it scans the whole list without stopping, so with duplicate entries
	 * for one type it returns the last, whereas getAmountInfo(int) returns the first.
	 */
	public AmountInfo getAmountInfo(int amountBizType,boolean addWhenNonExist) {
		AmountInfo amountInfo = null;
		if(arrAmountInfo != null){
			for(int i=0;i<arrAmountInfo.size();i++){
				if(amountBizType == arrAmountInfo.get(i).getAmountBizType()){
					amountInfo = arrAmountInfo.get(i);
				}
			}
		}else{
			// A null list becomes an empty one even when addWhenNonExist is false, so after this
			// call the field is never null.
			arrAmountInfo = new ArrayList<AmountInfo>();
		}
		if(addWhenNonExist&&amountInfo==null){
			// New entries carry only the type; the calling setter fills in the value and unit.
			amountInfo = new AmountInfo();
			amountInfo.setAmountBizType(amountBizType);
			arrAmountInfo.add(amountInfo);
		}
		return amountInfo;
	}
	/**
	 * Read-only lookup: never creates the list or an entry, returning null when either is absent.
	 */
	public AmountInfo getAmountInfo(int amountBizType) {
		if(arrAmountInfo == null){
			return null;
		}
		for(int i=0;i<arrAmountInfo.size();i++){
			if(amountBizType == arrAmountInfo.get(i).getAmountBizType()){
				return arrAmountInfo.get(i);
			}
		}
		return null;
	}


	/**
	 * Returns the Long as text, so a stored 5 gives "5"; getAmountDesc relies on a stored zero
	 * giving exactly "0".
	 */
	public String getDisplayQuantity(int amountBizType){
		AmountInfo amountInfo=getAmountInfo(amountBizType) ;
		if(amountInfo!=null&&amountInfo.getQuantity()!=null){
			return amountInfo.getQuantity().toString();
		}
		return "";
	}
	public String getDisplayQuantityUnit(int amountBizType){

		AmountInfo amountInfo=getAmountInfo(amountBizType);
		if(amountInfo!=null&&amountInfo.getQuantityUnit()!=null){
			return amountInfo.getQuantityUnit().toString();
		}
		return "";
	}
	public void setQuantity(int amountBizType,Long value){

		// The numeric setter always labels the quantity 件 with its fixed unit ID, whatever unit
		// the entry had before.
		AmountInfo amountInfo=getAmountInfo(amountBizType,true);
		amountInfo.setQuantity(value);
		amountInfo.setQuantityUnitID("1003000");
		amountInfo.setQuantityUnit("件");
	}
	
	public void setQuantity(int amountBizType,AmountInfo result,Long value){

		// Unit ID and name are copied from result, which must be non-null.
		AmountInfo amountInfo=getAmountInfo(amountBizType,true);
		amountInfo.setQuantity(value);
		amountInfo.setQuantityUnitID(result.getQuantityUnitID());
		amountInfo.setQuantityUnit(result.getQuantityUnit());
	}
	public void setQuantity(int amountBizType, AmountInfo result, String value) {
		AmountInfo amountInfo=getAmountInfo(amountBizType,true);
		// Long.valueOf accepts only integer text, so "3.5" or "3件" throws NumberFormatException;
		// text carrying a unit goes through setQuantity(int, String) instead.
		amountInfo.setQuantity(Long.valueOf(value));
		amountInfo.setQuantityUnitID(result.getQuantityUnitID());
		amountInfo.setQuantityUnit(result.getQuantityUnit());
	}
	
	public void setQuantity(int amountBizType,String value ){
		AmountInfo amountInfo=getAmountInfo(amountBizType,true);
		// The number is the decimal text StringUtils.getDecimal extracts; null or empty stores 0,
		// and a fraction is cut by longValue, so extracted 3.7 stores 3.
		if(StringUtils.getDecimal(value) == null||StringUtils.getDecimal(value).isEmpty()){
			amountInfo.setQuantity(0L);
		}else{			
			amountInfo.setQuantity(Double.valueOf(StringUtils.getDecimal(value)).longValue());
		}
		// The unit is the first listed character found in the text, so text holding both 件 and 箱
		// gets 件; text with none of them leaves the entry's unit fields unchanged.
		if(value.contains("件")){
			amountInfo.setQuantityUnitID("1003000");
			amountInfo.setQuantityUnit("件");
		}else if(value.contains("桶")){
			amountInfo.setQuantityUnitID("1003010");
			amountInfo.setQuantityUnit("桶");
		}else if(value.contains("箱")){
			amountInfo.setQuantityUnitID("1003020");
			amountInfo.setQuantityUnit("箱");
		}else if(value.contains("捆")){
			amountInfo.setQuantityUnitID("1003030");
			amountInfo.setQuantityUnit("捆");
		}else if(value.contains("扎")){
			amountInfo.setQuantityUnitID("1003040");
			amountInfo.setQuantityUnit("扎");
		}else if(value.contains("托")){
			amountInfo.setQuantityUnitID("1003050");
			amountInfo.setQuantityUnit("托");
		}else if(value.contains("头")){
			amountInfo.setQuantityUnitID("1003060");
			amountInfo.setQuantityUnit("头");
		}else if(value.contains("台")){
			amountInfo.setQuantityUnitID("1003070");
			amountInfo.setQuantityUnit("台");
		}else if(value.contains("辆")){
			amountInfo.setQuantityUnitID("1003080");
			amountInfo.setQuantityUnit("辆");
		}else if(value.contains("袋")){
			amountInfo.setQuantityUnitID("1003090");
			amountInfo.setQuantityUnit("袋");
		}else if(value.contains("棵")){
			amountInfo.setQuantityUnitID("1003100");
			amountInfo.setQuantityUnit("棵");
		}else if(value.contains("个")){
			amountInfo.setQuantityUnitID("1003110");
			amountInfo.setQuantityUnit("个");
		}else if(value.contains("把")){
			amountInfo.setQuantityUnitID("1003120");
			amountInfo.setQuantityUnit("把");
		}else if(value.contains("瓶")){
			amountInfo.setQuantityUnitID("1003130");
			amountInfo.setQuantityUnit("瓶");
		}else if(value.contains("支")){
			amountInfo.setQuantityUnitID("1003140");
			amountInfo.setQuantityUnit("支");
		}else if(value.contains("盒")){
			amountInfo.setQuantityUnitID("1003150");
			amountInfo.setQuantityUnit("盒");
		}else if(value.contains("包")){
			amountInfo.setQuantityUnitID("1003160");
			amountInfo.setQuantityUnit("包");
		}else if(value.contains("卷")){
			amountInfo.setQuantityUnitID("1003170");
			amountInfo.setQuantityUnit("卷");
		}else if(value.contains("套")){
			amountInfo.setQuantityUnitID("1003180");
			amountInfo.setQuantityUnit("套");
		}else if(value.contains("副")){
			amountInfo.setQuantityUnitID("1003190");
			amountInfo.setQuantityUnit("副");
		}else if(value.contains("根")){
			amountInfo.setQuantityUnitID("1003200");
			amountInfo.setQuantityUnit("根");
		}else if(value.contains("份")){
			amountInfo.setQuantityUnitID("1003210");
			amountInfo.setQuantityUnit("份");
		}else if(value.contains("片")){
			amountInfo.setQuantityUnitID("1003220");
			amountInfo.setQuantityUnit("片");
		}else if(value.contains("柜")){
			amountInfo.setQuantityUnitID("1003230");
			amountInfo.setQuantityUnit("柜");
		}else if(value.contains("散水")){
			amountInfo.setQuantityUnitID("1003240");
			amountInfo.setQuantityUnit("散水");
		}

	}
	public void setWeight(int amountBizType,Double value){
		AmountInfo amountInfo=getAmountInfo(amountBizType,true);
		amountInfo.setWeight(value);
		// Reads the field mode with no empty fallback: deadweight sets 公斤, heavy sets 吨, and light
		// or any other mode keeps the entry's current weight unit.
		if(this.valuationMode.equalsIgnoreCase(VALUATION_MODE_DEADWEIGHT)){
			amountInfo.setWeightUnitID("1002010");
			amountInfo.setWeightUnit("公斤");
		}else if(this.valuationMode.equalsIgnoreCase(VALUATION_MODE_HEAVY)){
			amountInfo.setWeightUnitID("1002000");
			amountInfo.setWeightUnit("吨");
		}
	}
	/**
	 * 描述：设置货物重量值
	 * 
	 * @param amountBizType
	 *            费用业务类型
	 * @param value
	 *            String 重量描述值，包括吨，公斤
	 */
	public void setWeight(int amountBizType,String value){
		Log.e(">>>>>>>>>>>>>>>>>>>>>", "``````");
		AmountInfo amountInfo=getAmountInfo(amountBizType,true);
		// The weight is overwritten only when a decimal can be extracted, so text without digits
		// changes at most the unit.
		if(StringUtils.getDecimal(value) != null&&!StringUtils.getDecimal(value).isEmpty()){
			amountInfo.setWeight(Double.valueOf(StringUtils.getDecimal(value)));
		}
		// 吨 is checked before kg; this path stores the name kg while the numeric setters store 公斤
		// with the same unit ID, so the shown name depends on which setter ran last.
		if(value.contains("吨")){
			amountInfo.setWeightUnitID("1002000");
			amountInfo.setWeightUnit("吨");
		}else if(value.contains("kg")){
			amountInfo.setWeightUnitID("1002010");
			amountInfo.setWeightUnit("kg");
		}
	}
	/**
	 * Like setWeight(int, Double) except that an empty argument falls back to the field; the value
	 * is written before the mode is resolved.
	 */
	public void setWeight(int amountBizType,Double value,String defValuationMode){
		AmountInfo amountInfo=getAmountInfo(amountBizType,true);
		amountInfo.setWeight(value);
		if(TextUtils.isEmpty(defValuationMode)){
			defValuationMode=this.valuationMode;
		}
		if(defValuationMode.equalsIgnoreCase(VALUATION_MODE_DEADWEIGHT)){
			amountInfo.setWeightUnitID("1002010");
			amountInfo.setWeightUnit("公斤");
		}else if(defValuationMode.equalsIgnoreCase(VALUATION_MODE_HEAVY)){
			amountInfo.setWeightUnitID("1002000");
			amountInfo.setWeightUnit("吨");
		}
	}
	/**
	 * Stores the value, then copies info's unit ID and name only for the heavy or deadweight mode;
	 * in light or other modes the unit is left as is and info is not read.
	 */
	public void setWeight(int amountBizType,AmountInfo info,Double value,String defValuationMode){
		AmountInfo amountInfo=getAmountInfo(amountBizType,true);
		amountInfo.setWeight(value);
		if(TextUtils.isEmpty(defValuationMode)){
			defValuationMode=this.valuationMode;
		}
		if(defValuationMode.equalsIgnoreCase(VALUATION_MODE_DEADWEIGHT)){
			amountInfo.setWeightUnitID(info.getWeightUnitID());
			amountInfo.setWeightUnit(info.getWeightUnit());
		}else if(defValuationMode.equalsIgnoreCase(VALUATION_MODE_HEAVY)){
			amountInfo.setWeightUnitID(info.getWeightUnitID());
			amountInfo.setWeightUnit(info.getWeightUnit());
		}
	}
	public String getWeight(int amountBizType){

		AmountInfo amountInfo=getAmountInfo(amountBizType);
		if(amountInfo!=null&&amountInfo.getWeight()!=null){
			// Uses DisplayUtils.formatDouble, unlike getDisplayWeight, and gives an empty string
			// for a missing entry or weight.
			return DisplayUtils.formatDouble(amountInfo.getWeight());
		}
		return "";
	}
	public String getDisplayWeight(int amountBizType){
		AmountInfo amountInfo=getAmountInfo(amountBizType);
		if(amountInfo!=null&&amountInfo.getWeight()!=null){
			// String.valueOf keeps the double's shortest decimal text, so 0.1 becomes BigDecimal
			// 0.1 rather than the long binary expansion new BigDecimal(double) would give.
			BigDecimal bdWeight = new BigDecimal(String.valueOf(amountInfo.getWeight()));
			return DisplayUtils.getDecimalFormatStr(bdWeight, 6);
		}
		return "";		
	}
	
	public String getDisplayWeightUnit(int amountBizType){
		AmountInfo amountInfo=getAmountInfo(amountBizType);
		if(amountInfo!=null&&amountInfo.getWeightUnit()!=null){
			return amountInfo.getWeightUnit().toString();
		}
		return "";
	}
	/**
	 * 描述：获取货物体积描述值
	 * 
	 * @param amountBizType 费用业务类型
	 * @return String 体积描述值
	 */
	public String getDisplayVolume(int amountBizType){
		AmountInfo amountInfo=getAmountInfo(amountBizType);
		if(amountInfo!=null&&amountInfo.getVolume()!=null){
			BigDecimal bd = new BigDecimal(String.valueOf(amountInfo.getVolume()));
			return DisplayUtils.getDecimalFormatStr(bd, 6);
		}
		return "";
	}
	
	/**
	  * 描述：获取货物体积计量值
	  * 
	  * @param amountBizType 费用业务类型
	  * @return String 体积计量值
	  */
	public String getVolume(int amountBizType){
		AmountInfo amountInfo=getAmountInfo(amountBizType);
		if(amountInfo!=null&&amountInfo.getVolume()!=null){
			// Plain Double.toString with no rounding, so a stored 2 comes back as "2.0".
			return amountInfo.getVolume().toString();
		}
		return "";
	}
	
	/**
	 * 描述：设置货物体积值，轻货时体积单位为m3
	 * 
	 * @param amountBizType
	 *            费用业务类型
	 * @param value
	 *            Double　体积值
	 */
	public void setVolume(int amountBizType,Double value){
		setVolume(amountBizType, value, this.valuationMode);
	}
	
	public void setVolume(int amountBizType,Double value,String defValuationMode){
		AmountInfo amountInfo=getAmountInfo(amountBizType,true);
		amountInfo.setVolume(value);	
		if(TextUtils.isEmpty(defValuationMode)){
			defValuationMode=this.valuationMode;
		}
		// Only light mode forces the m³ unit; other modes store the value but keep whatever volume
		// unit the entry already had.
		if(defValuationMode.equalsIgnoreCase(VALUATION_MODE_LIGHT)){
		    amountInfo.setVolumeUnitID("1001000");
		    amountInfo.setVolumeUnit("m³");
		}
	}
	/**
	 * 描述：设置货物体积值
	 * 
	 * @param amountBizType
	 *            费用业务类型
	 * @param value
	 *            String 体积描述值，包括立方米、升
	 */
	public void setVolume(int amountBizType,String value){
		setVolume(amountBizType, value, this.valuationMode);
	}
	public void setVolume(int amountBizType,String value,String defValuationMode){
		AmountInfo amountInfo=getAmountInfo(amountBizType,true);
		// The volume is replaced only when a decimal can be extracted from the text.
		if(StringUtils.getDecimal(value) != null&&!StringUtils.getDecimal(value).isEmpty()){
			amountInfo.setVolume(Double.valueOf(StringUtils.getDecimal(value)));			
		}
		if(TextUtils.isEmpty(defValuationMode)){
			defValuationMode=this.valuationMode;
		}
		// The unit comes from the text itself, m³ before 升; text with neither keeps the current
		// unit.
		if(value.contains("m³")){
		    amountInfo.setVolumeUnitID("1001000");
		    amountInfo.setVolumeUnit("m³");
		}else if(value.contains("升")){
		    amountInfo.setVolumeUnitID("1001010");
		    amountInfo.setVolumeUnit("升");
		}
	}
	public String getDisplayVolumeUnit(int amountBizType){
		AmountInfo amountInfo=getAmountInfo(amountBizType);
		if(amountInfo!=null&&amountInfo.getVolumeUnit()!=null){
			return amountInfo.getVolumeUnit().toString();
		}
		return "";
	}
	/**
	 * @return the cargoID
	 */
	public String getCargoID() {
		return cargoID;
	}
	/**
	 * @param cargoID the cargoID to set
	 */
	public void setCargoID(String cargoID) {
		this.cargoID = cargoID;
	}
	/**
	 * @return the cargoName
	 */
	public String getCargoName() {
		return cargoName;
	}
	/**
	 * @param cargoName the cargoName to set
	 */
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public ArrayList<AmountInfo> getArrAmountInfo() {
		// Returns the field itself, so changes made through it are seen by every accessor; it can
		// be null.
		return arrAmountInfo;
	}
	public void setArrAmountInfo(ArrayList<AmountInfo> arrAmountInfo) {
		// Replaces the list all lookups use; with null, readers report no entries and the next
		// get-or-create starts a new list.
		this.arrAmountInfo = arrAmountInfo;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
}
