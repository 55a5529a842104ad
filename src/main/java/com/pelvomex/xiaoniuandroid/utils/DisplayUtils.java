/*
 * Turns cargo, vehicle, driver and amount model objects into display strings for the UI: joined
 * names, masked identity and phone numbers, shortened region names, and formatted or summed
 * amounts. Callers pass an amount type to choose which figures a cargo item reports; these are the
 * codes 1 to 8 that getArrAmountType lists and getAmountTypeDesc labels. They also pass a
 * CARGOINFO_* flag to choose what the description holds. List totals mostly go through
 * getAmountNewDesc, which sums with add, merges units, and then hands numbers to formatDouble or
 * getDecimalFormatStr for text. Every method is static and no state is kept between calls.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.text.TextUtils;

import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CarAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.DeliveryModeInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.DropGoodsAccount;
import com.pelvomex.xiaoniuandroid.model.GoodsAccount;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.VehicleNeedsInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示帮助类
 */
public class DisplayUtils {

    /**
     * 名称
     */
    public static final int CARGOINFO_NAME = 1;

    /**
     * 含单位数量
     */
    public static final int CARGOINFO_AMOUNT_INCLUDE_UNIT = 2;

    /**
     * 含重量信息
     */
    public static final int CARGOINFO_AMOUNT = 3;

    /**
     * 长量
     */
    public static final int CARGOINFO_QUANTITY = 4;

    /**
     * 建议详单的单位String
     */
    public static final int CARGOINFO_UNIT = 5;

    /**
     * 获取countdesc,不含单位
     */
    public static final int CARGOINFO_COUNT = 6;

    /**
     * 用于显示货物详单 显示格式 8吨/30立方
     */
    public static final int CARGOINFO_COUNT_GOODS_DETAIL = 7;

    /**
     * Joins each delivery mode's description with " | " in list order, so [A, B] gives "A | B". An
     * empty list gives "". The length check keeps the separator off the front. The list must be
     * non-null.
     */
    public static String getDeliveryModesDesc(ArrayList<DeliveryModeInfo> listDeliverInfo) {
        String strDeliveryModes = "";
        for (int i = 0; i < listDeliverInfo.size(); i++) {
            if (strDeliveryModes.length() > 0) {
                strDeliveryModes += " | ";
            }
            strDeliveryModes += listDeliverInfo.get(i).getDeliveryModeDesc();
        }
        return strDeliveryModes;
    }

    /**
     * Splits a comma-separated region path and drops levels that add nothing. With one part the
     * input comes back unchanged; with four or more parts no case matches and the result is "".
     */
    public static String getCityShortName(String cityName) {
        String name = "";
        if (TextUtils.isEmpty(cityName)) {
            return name;
        }
        String[] cities = cityName.split(",");

        switch (cities.length) {
            case 1:
                name = cityName;
                break;
            // For two parts, a second part of "市辖区" or "县" is dropped, so "X,市辖区" gives "X".
            // Otherwise both parts are joined without a separator.
            case 2:
                if (cities[1].equalsIgnoreCase("市辖区") || cities[1].equalsIgnoreCase("县")) {
                    name = cities[0];
                } else {
                    name = cities[0] + cities[1];
                }
                break;
            case 3:
                // For three parts, the middle is dropped when the last part ends with "市" or the
                // middle is "市辖区" or "县". A last part of "市辖区" is dropped instead. Otherwise all
                // three are joined; e.g. "A,市辖区,C" gives "AC".
                if (cities[2].endsWith("市") ||
                        cities[1].equalsIgnoreCase("市辖区") ||
                        cities[1].equalsIgnoreCase("县")) {
                    name = cities[0] + cities[2];
                } else if (cities[2].equalsIgnoreCase("市辖区")) {
                    name = cities[0] + cities[1];
                } else {
                    name = cities[0] + cities[1] + cities[2];
                }
                break;
        }
        return name;
    }

    /**
     * Formats with two decimals and grouping. The pattern's grouping size is the count of digits
     * after its last comma, so digits are grouped in fours: 12345678.9 gives "1234,5678.90". null
     * gives "".
     */
    public static String getDecimalFormatStrDisplay(Object o) {
        if (o == null) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("#,###0.00");
        String str = "0.00";

        if (o instanceof String) {
            // A String is parsed with Double.valueOf, which throws NumberFormatException on
            // non-numeric text.
            str = df.format(Double.valueOf((String) o));
        } else if (o instanceof Double) {
            // A Double equal to zero keeps the preset "0.00".
            if (Double.valueOf((Double) o) != 0)
                str = df.format(o);
        } else {
            str = df.format(o);
            if (str.equals(".00")) {
                str = "0.00";
            }
        }

        return str;
    }

    /**
     * Appends weight, volume and quantity, each followed by its unit and with no separator. A
     * measure is skipped when its unit is empty or its value is zero. E.g. weight 2 with unit 吨
     * and volume 3 with unit 立方 gives "2吨3立方".
     */
    public static String getSingleCountShow(AmountInfo obj) {
        if (obj == null)
            return "";
        StringBuffer sbf = new StringBuffer();
        if (!TextUtils.isEmpty(obj.getWeightUnit())) {
            BigDecimal bigDecimal = BigDecimal.valueOf(obj.getWeight().doubleValue());
            if (bigDecimal.compareTo(BigDecimal.ZERO) != 0) {
                sbf.append(formatDouble(obj.getWeight()));
                sbf.append(obj.getWeightUnit());
            }
        }
        if (!TextUtils.isEmpty(obj.getVolumeUnit())) {
            BigDecimal bigDecimal = BigDecimal.valueOf(obj.getVolume().doubleValue());
            if (bigDecimal.compareTo(BigDecimal.ZERO) != 0) {
                sbf.append(formatDouble(obj.getVolume()));
                sbf.append(obj.getVolumeUnit());
            }
        }
        if (!TextUtils.isEmpty(obj.getQuantityUnit())) {
            // Quantity is tested through longValue, so a quantity below 1 counts as zero and is
            // left out.
            BigDecimal bigDecimal = BigDecimal.valueOf(obj.getQuantity().longValue());
            if (bigDecimal.compareTo(BigDecimal.ZERO) != 0) {
                sbf.append(formatDouble(obj.getQuantity()));
                sbf.append(obj.getQuantityUnit());
            }
        }
        return sbf.toString();
    }

    /**
     * Renders a number with at most iFracDigits decimals by cutting, not rounding. null or
     * unparsable input gives "".
     */
    public static String getDecimalFormatStr(Object o, int iFracDigits) {
        if (o == null) {
            return "";
        }
        String str = "";
        if (o instanceof String) {
            double d = Double.valueOf((String) o);
            str = "" + d;
        } else {
            str = "" + o;
        }
        // Double.toString uses scientific notation below 0.001 and from 10^7 up, e.g. "1.0E7".
        // Such values go through formatDouble instead, which keeps up to six decimals and ignores
        // iFracDigits.
        if (str.contains("E")) {
            try {
                double d = new BigDecimal(str).doubleValue();
                return formatDouble(d);
            } catch (Exception e) {
            }
            return "";
        }
        BigDecimal bg = null;
        try {
            bg = new BigDecimal(str);
        } catch (Exception e) {
            return "";
        }
        str = bg.toEngineeringString();
        if (str.toString().contains(".")) {
            // nn counts the digits after the dot. Extra digits are cut: "3.14159" with 2 gives
            // "3.14". When there are fewer, a single "0" is appended: "3.5" with 2 gives "3.50",
            // and "3.5" with 6 also gives "3.50".
            int nn = (str.length() - 1) - str.toString().indexOf(".");
            if (nn > iFracDigits) {
                str = str.toString().subSequence(0, str.toString().indexOf(".") + (iFracDigits + 1)).toString();
            }
            if ((str.length() - 1) - str.toString().indexOf(".") < iFracDigits) {
                str = str.toString().trim() + "0";
            }
        } else if (str.toString().contains("E")) {
            str = str.toString().subSequence(0, str.toString().indexOf("E")).toString().toString().trim() + ".00";
        } else {
            // A value with no dot, such as Long 5, gets ".00" whatever iFracDigits is.
            str = str.toString().trim() + ".00";
        }
        return str;
    }

    /**
     * A String argument binds to this overload at compile time, because String is more specific
     * than Object. Rounds half up to scale and prints without an exponent; e.g. "2.345" with scale
     * 2 gives "2.35". Empty text, or text that Utils.isNumeric rejects, gives "".
     */
    public static String getDecimalFormatStr(String strValue, int scale) {
        if (TextUtils.isEmpty(strValue))
            return "";
        if (!Utils.isNumeric(strValue)) {
            return "";
        }
        BigDecimal bg = new BigDecimal(strValue);
        BigDecimal newbig = bg.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return newbig.toPlainString();
    }

    /**
     * Returns the name followed by the mobile number in full-width parentheses, or null when obj
     * is null. The number is shown unmasked here; getMobile is the masking helper.
     */
    public static String getDriverDesc(DriverAbstractInfo obj) {
        String strDriverDesc = null;
        if (obj != null) {
            strDriverDesc = obj.getName() + "（" + obj.getMobile() + "）";
        }
        return strDriverDesc;
    }

    /**
     * A vehicle mode equal to "1071000" (ignoring case) reads the car info; any other mode reads
     * the ship info. In both branches the code and type come first, joined by " | ".
     */
    public static String getVehicleDesc(VehicleAbstractInfo2 obj) {
        String strVehicleDesc = null;
        if (obj == null)
            return strVehicleDesc;
        if (obj.getVehicleMode().equalsIgnoreCase("1071000")) {
            // Length and tonnage are added only when non-empty. The conditional operator binds
            // looser than +, so "吨" sits inside the tonnage branch and appears only with a
            // tonnage.
            strVehicleDesc = obj.getCarInfo().getVehicleCode() +
                    " | " + obj.getCarInfo().getType() +
                    (TextUtils.isEmpty(obj.getCarInfo().getLength()) ? "" : (" | " + obj.getCarInfo().getLength())) +
                    (TextUtils.isEmpty(obj.getCarInfo().getTonnage()) ? "" : (" | " + obj.getCarInfo().getTonnage()) + "吨");
        } else {
            // The ship form prints zone and tonnage even when they are empty.
            strVehicleDesc = obj.getShipInfo().getVehicleCode() +
                    " | " + obj.getShipInfo().getType() +
                    " | " + obj.getShipInfo().getZone() +
                    " | " + obj.getShipInfo().getTonnage() + "吨";
        }

        return strVehicleDesc;
    }

    /**
     * Same layout as getVehicleDesc, but it reads getCarInfo2 for cars. For both cars and ships it
     * leaves out every empty field after the code.
     */
    public static String getVehicleDesc2(VehicleAbstractInfo2 obj) {
        String strVehicleDesc = null;
        if (obj == null)
            return strVehicleDesc;
        if (obj.getVehicleMode().equalsIgnoreCase("1071000")) {
            strVehicleDesc = obj.getCarInfo2().getVehicleCode() +
                    (TextUtils.isEmpty(obj.getCarInfo2().getType()) ? "" : (" | " + obj.getCarInfo2().getType())) +
                    (TextUtils.isEmpty(obj.getCarInfo2().getLength()) ? "" : (" | " + obj.getCarInfo2().getLength())) +
                    (TextUtils.isEmpty(obj.getCarInfo2().getTonnage()) ? "" : (" | " + obj.getCarInfo2().getTonnage()) + "吨");
        } else {
            strVehicleDesc = obj.getShipInfo().getVehicleCode() +
                    (TextUtils.isEmpty(obj.getShipInfo().getType()) ? "" : (" | " + obj.getShipInfo().getType())) +
                    (TextUtils.isEmpty(obj.getShipInfo().getZone()) ? "" : (" | " + obj.getShipInfo().getZone())) +
                    (TextUtils.isEmpty(obj.getShipInfo().getTonnage()) ? "" : (" | " + obj.getShipInfo().getTonnage()) + "吨");
        }

        return strVehicleDesc;
    }

    /**
     * Returns only the code from the car or ship info, using the same "1071000" mode test. null
     * input gives null.
     */
    public static String getVehicleCode(VehicleAbstractInfo2 obj) {
        if (obj == null) {
            return null;
        }
        if (obj.getVehicleMode().equalsIgnoreCase("1071000")) {
            return obj.getCarInfo().getVehicleCode();
        } else {
            return obj.getShipInfo().getVehicleCode();
        }
    }

    /**
     * Like getVehicleDesc without the code. obj must be non-null, because its mode is read at
     * once.
     */
    public static String getVehicleSampleDesc(VehicleAbstractInfo2 obj) {
        String strVehicleDesc = null;
        if (obj.getVehicleMode().equalsIgnoreCase("1071000")) {
            strVehicleDesc = obj.getCarInfo().getType() +
                    (TextUtils.isEmpty(obj.getCarInfo().getLength()) ? "" : (" | " + obj.getCarInfo().getLength())) +
                    (TextUtils.isEmpty(obj.getCarInfo().getTonnage()) ? "" : (" | " + obj.getCarInfo().getTonnage()) + "吨");
        } else {
            strVehicleDesc = obj.getShipInfo().getType() +
                    " | " + obj.getShipInfo().getZone() +
                    " | " + obj.getShipInfo().getTonnage() + "吨";
        }

        return strVehicleDesc;
    }

    /**
     * Delegates with no cargo type.
     */
    public static String getCargoDesc(ArrayList<CargoInfo> listCargoInfo, int iAmountType, boolean bAll) {
        return getCargoDesc(listCargoInfo, iAmountType, bAll, null);
    }

    /**
     * Builds the short name list and the merged total through getAmountNewDesc. The name call
     * passes amount type -1, which that path never reads. With bAll it returns a sentence holding
     * the item count and the total; otherwise it returns "names（total）", e.g. "A、B等（3吨）".
     */
    public static String getCargoDesc(ArrayList<CargoInfo> listCargoInfo, int iAmountType, boolean bAll, String cargoType) {
        if (listCargoInfo == null) {
            return "";
        }
        String strCargoInfo = "", strAmount = "";
        strCargoInfo = getAmountNewDesc(listCargoInfo, -1, CARGOINFO_NAME, false, cargoType);
        strAmount = getAmountNewDesc(listCargoInfo, iAmountType, CARGOINFO_AMOUNT_INCLUDE_UNIT, false, cargoType);

        if (bAll) {
            return "本次运输共有" + listCargoInfo.size()
                    + "种货物，总量" + strAmount + "。";
        } else {
            return strCargoInfo + "（" + strAmount + "）";
        }

    }

    /**
     * Returns the eight amount types 1 to 8 in order, the same codes that getAmountTypeDesc
     * labels.
     */
    public static int[] getArrAmountType() {
        int[] arrType = new int[8];
        arrType[0] = 1;
        arrType[1] = 2;
        arrType[2] = 3;
        arrType[3] = 4;
        arrType[4] = 5;
        arrType[5] = 6;
        arrType[6] = 7;
        arrType[7] = 8;
        return arrType;
    }

    /**
     * Strips trailing zeros and then a trailing dot, but only when a dot appears after the first
     * character. "12.500" gives "12.5" and "3.000" gives "3"; "100" and ".50" stay unchanged. The
     * lazy quantifier is anchored at the end, so it still removes every trailing zero.
     */
    public static String subZeroAndDot(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Only 18-character input is masked. Characters 10 to 12 become four asterisks while the first
     * ten and last five stay, so the result has 19 characters. Any other length, or null, gives
     * "".
     */
    public static String getIDNumber(String strIDNumber) {
        if (strIDNumber == null || strIDNumber.length() != 18) {
            return "";
        }
        return strIDNumber.substring(0, 10) + "****" + strIDNumber.substring(13);
    }

    /**
     * Only an 11-character number is masked: the first three and last four stay and the middle
     * four become asterisks, e.g. 13812345678 gives 138****5678. Other lengths give "".
     */
    public static String getMobile(String Mobile) {
        if (Mobile == null || Mobile.length() != 11) {
            return "";
        }
        return Mobile.substring(0, 3) + "****" + Mobile.substring(7);
    }

    /**
     * Keeps at most the first two names of a "、"-separated list, so "A、B、C" gives "A、B"; nothing
     * marks the dropped names. Empty input gives null.
     */
    public static String getDisplayCargoInfoShortName(String strCargoInfoName) {
        if (TextUtils.isEmpty(strCargoInfoName))
            return null;

        String[] strs = strCargoInfoName.split("、");
        if (strs.length > 2)
            strCargoInfoName = strs[0] + "、" + strs[1];
        return strCargoInfoName;
    }

    /**
     * Builds the type, the length plus "长" and the width plus "宽", joined by the full-width bar
     * "｜". Only the car mode "1071000" yields text; other modes and null input give null. If the
     * type is empty but a length or width is present, the text starts with the bar.
     */
    public static String getVehicleNeedsDesc(VehicleNeedsInfo objVehicleNeedsInfo) {
        String strVehiclueNeedsDesc = null;
        if (objVehicleNeedsInfo == null)
            return strVehiclueNeedsDesc;
        if (objVehicleNeedsInfo.getVehicleMode().equalsIgnoreCase("1071000")) {
            CarAbstractInfo objCarAbstractInfo = objVehicleNeedsInfo.getCarAbstractInfo();
            StringBuffer sbf = new StringBuffer();

            if (!TextUtils.isEmpty(objCarAbstractInfo.getType())) {
                sbf.append(objCarAbstractInfo.getType());
            }
            if (!TextUtils.isEmpty(objCarAbstractInfo.getLength())) {
                sbf.append("｜");
                sbf.append(objCarAbstractInfo.getLength() + "长");
            }
            if (!TextUtils.isEmpty(objCarAbstractInfo.getWidth())) {
                sbf.append("｜");
                sbf.append(objCarAbstractInfo.getWidth() + "宽");
            }
            strVehiclueNeedsDesc = sbf.toString();
        }
        return strVehiclueNeedsDesc;
    }

    /**
     * Delegates with no valuation mode, so the cargo's own mode is used.
     */
    public static String getCountDesc(CargoInfo obj, int iAmountType, int iFlg, boolean bShortFormat) {
        return getCountDesc(obj, iAmountType, iFlg, bShortFormat, null);
    }

    /**
     * Same as the five-argument getCountDesc under another name.
     */
    public static String getCountDescc(CargoInfo obj, int iAmountType, int iFlg, boolean bShortFormat, String strValuationMode) {
        return getCountDesc(obj, iAmountType, iFlg, bShortFormat, strValuationMode);
    }

    /**
     * The passed mode wins, then the cargo's own mode. If both are empty the result is null.
     */
    public static String getValuationMode(CargoInfo objCargoInfo, String strValuationMode) {
        if (objCargoInfo == null) {
            return null;
        }
        String strCountMethod = strValuationMode;
        if (TextUtils.isEmpty(strValuationMode)) {
            if (!TextUtils.isEmpty(objCargoInfo.getValuationMode())) {
                strCountMethod = objCargoInfo.getValuationMode();
            } else {
                return null;
            }
        }
        return strCountMethod;
    }

    /**
     * Describes one cargo item for the amount type. The valuation mode is resolved as in
     * getValuationMode, and a missing mode gives null. fValue is the measure for that mode.
     */
    public static String getCountDesc(CargoInfo obj, int iAmountType, int iFlg,
                                      boolean bShortFormat, String strValuationMode) {
        if (obj == null) {
            return null;
        }
        String strDesc = null;
        String strCountMethod = strValuationMode;
        if (TextUtils.isEmpty(strValuationMode)) {
            if (!TextUtils.isEmpty(obj.getValuationMode())) {
                strCountMethod = obj.getValuationMode();
            } else {
                return null;
            }
        }
        if (TextUtils.isEmpty(strCountMethod)) {
            return null;
        }
        double fValue = obj.getCargoDoubleInfoWorV(iAmountType, strCountMethod);
        // Only flags 1 to 5 have cases. CARGOINFO_COUNT and CARGOINFO_COUNT_GOODS_DETAIL leave the
        // result null.
        switch (iFlg) {
            case CARGOINFO_NAME://货物信息
                strDesc = obj.getCargoName().toString();
                break;
            case CARGOINFO_UNIT://货物单位
                strDesc = obj.getAmountWorVUnit(iAmountType, strCountMethod);
                break;
            // Both branches print fValue with up to six decimals.
            case CARGOINFO_AMOUNT://重量
                if (fValue == 0) {
                    strDesc = "" + formatDouble(fValue);
                } else {
                    strDesc = "" + formatDouble(fValue);

                }
                break;
            case CARGOINFO_QUANTITY://数量
                strDesc = "" + obj.getDisplayLongQuantity(iAmountType);
                break;
            // Short format cuts to 2 decimals, otherwise 6. A zero amount shows only the value and
            // unit; a non-zero one adds two spaces and then the quantity with its unit.
            case CARGOINFO_AMOUNT_INCLUDE_UNIT:
                if (fValue == 0.0) {
                    strDesc = getDecimalFormatStr(obj.getCargoDoubleInfoWorV(iAmountType, strCountMethod), (bShortFormat ? 2 : 6))
                            + obj.getAmoutDescUnit(iAmountType, strCountMethod);
                } else {
                    // A BigDecimal built from the text makes getDecimalFormatStr read
                    // BigDecimal.toString. So 0.0001 arrives as "0.00010" rather than "1.0E-4" and
                    // still gets the digit limit, e.g. "0.000100" with 6.
                    strDesc = getDecimalFormatStr(new BigDecimal(String.valueOf(fValue)), (bShortFormat ? 2 : 6))
                            + obj.getAmoutDescUnit(iAmountType, strCountMethod) + "  "
                            + obj.getDisplayLongQuantity(iAmountType) + obj.getDisplayQuantityUnit(iAmountType) + "";
                }
                break;

        }

        return strDesc;

    }

    /**
     * This overload calls getAmountNewDesc, which converts and merges units, not the five-argument
     * getAmountDesc below.
     */
    public static String getAmountDesc(ArrayList<CargoInfo> listCargoInfo, int iAmountType, int iFlg, boolean bShortFormat) {
        return getAmountNewDesc(listCargoInfo, iAmountType, iFlg, bShortFormat, null);
    }

    /**
     * Adds through the decimal string forms so binary rounding does not show: 0.1 + 0.2 gives 0.3
     * rather than 0.30000000000000004. NaN or infinite input makes BigDecimal throw and yields 0.
     */
    public static double add(double d1, double d2) {
        try {
            BigDecimal bd1 = new BigDecimal(Double.toString(d1));
            BigDecimal bd2 = new BigDecimal(Double.toString(d2));
            return bd1.add(bd2).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sums all cargo items without unit conversion and reports according to the flag. The list
     * must be non-null, and an empty list gives "".
     */
    public static String getAmountDesc(ArrayList<CargoInfo> listCargoInfo, int iAmountType, int iFlg,
                                       boolean bShortFormat, String strValuationMode) {
        StringBuffer sfb = new StringBuffer();
        double fWeight = 0;
        double fVolume = 0;
        long lQuantity = 0;
        CargoInfo obj = null;
        for (int i = 0; i < listCargoInfo.size(); i++) {
            obj = listCargoInfo.get(i);
            // Keeps every name, with the model in full-width parentheses when present. Names are
            // joined by "、", with none after the last.
            if (iFlg == CARGOINFO_NAME) {
                if (TextUtils.isEmpty(obj.getModel())) {
                    sfb.append(obj.getCargoName());
                } else {
                    sfb.append(obj.getCargoName() + "（" + obj.getModel() + "）");
                }
                if (i != listCargoInfo.size() - 1) {
                    sfb.append("、");
                }
            } else {
                // Weight is always taken in the heavy valuation mode, whatever strValuationMode
                // says.
                fWeight = add(fWeight, obj.getCargoDoubleInfoWorV(iAmountType, obj.VALUATION_MODE_HEAVY));
                lQuantity += obj.getDisplayLongQuantity(iAmountType);
                fVolume = add(fVolume, obj.getDisplayDoubleVolume(iAmountType));
            }

        }

        if (obj == null) {
            return "";
        }

        String strDesc = null;

        // The mode only matters for CARGOINFO_COUNT; an empty mode means heavy.
        if (TextUtils.isEmpty(strValuationMode))
            strValuationMode = obj.VALUATION_MODE_HEAVY;

        switch (iFlg) {
            case CARGOINFO_NAME:
                strDesc = sfb.toString();
                break;
            case CARGOINFO_AMOUNT_INCLUDE_UNIT:
                // Unit labels come from the last item in the list (obj after the loop). A part
                // whose total is zero is left out.
                strDesc = (fWeight == 0 || obj.getAmoutDescUnit(iAmountType, obj.VALUATION_MODE_HEAVY) == "") ? "" : formatDouble(fWeight) + obj.getAmoutDescUnit(iAmountType, obj.VALUATION_MODE_HEAVY);
                strDesc += (fVolume == 0 || obj.getDisplayVolumeUnit(iAmountType) == "") ? "" : (formatDouble(fVolume) + obj.getDisplayVolumeUnit(iAmountType));
                strDesc += (lQuantity == 0 || obj.getDisplayQuantityUnit(iAmountType) == "") ? "" : (formatDouble(lQuantity) + obj.getDisplayQuantityUnit(iAmountType));
                break;
            case CARGOINFO_UNIT:
                strDesc = obj.getAmountWorVUnit(iAmountType);
                break;
            case CARGOINFO_AMOUNT:
                // bShortFormat为true时保留2位小数
                if (fWeight == 0)
                    strDesc = getDecimalFormatStr(fWeight, (bShortFormat ? 2 : 6));
                else
                    strDesc = getDecimalFormatStr(fWeight, (bShortFormat ? 2 : 6));

                break;
            case CARGOINFO_QUANTITY:
                strDesc = "" + lQuantity;
                break;
            // Light mode reports total volume and deadweight mode reports total quantity. Heavy or
            // empty mode reports total weight; any other mode leaves the result null.
            case CARGOINFO_COUNT:
                if (!TextUtils.isEmpty(strValuationMode) && !strValuationMode.equals(obj.VALUATION_MODE_HEAVY)) {
                    if (strValuationMode.equals(obj.VALUATION_MODE_LIGHT)) {
                        strDesc = getDecimalFormatStr(fVolume, (bShortFormat ? 2 : 6));
                    } else if (strValuationMode.equals(obj.VALUATION_MODE_DEADWEIGHT)) {
                        strDesc = getDecimalFormatStr(lQuantity, (bShortFormat ? 2 : 6));
                    }
                } else {
                    strDesc = getDecimalFormatStr(fWeight, (bShortFormat ? 2 : 6));
                }
                break;
            // Same parts as CARGOINFO_AMOUNT_INCLUDE_UNIT, but with "/" before the volume and
            // quantity parts.
            case CARGOINFO_COUNT_GOODS_DETAIL:
                strDesc = (fWeight == 0 || obj.getAmoutDescUnit(iAmountType, obj.VALUATION_MODE_HEAVY) == "") ? "" : formatDouble(fWeight) + obj.getAmoutDescUnit(iAmountType, obj.VALUATION_MODE_HEAVY);
                strDesc += (fVolume == 0 || obj.getDisplayVolumeUnit(iAmountType) == "") ? "" : ("/" + formatDouble(fVolume) + obj.getDisplayVolumeUnit(iAmountType));
                strDesc += (lQuantity == 0 || obj.getDisplayQuantityUnit(iAmountType) == "") ? "" : ("/" + formatDouble(lQuantity) + obj.getDisplayQuantityUnit(iAmountType));
                break;

        }

        return strDesc;

    }

    /**
     * Merges a cargo list into one figure per measure, converting units so that items can be
     * added. With CARGOINFO_NAME it builds a short name list instead. A null or empty list gives
     * "".
     */
    public static String getAmountNewDesc(ArrayList<CargoInfo> listCargoInfo, int iAmountType, int iFlg, boolean bShortFormat, String strValuationMode) {
        StringBuffer sfb = new StringBuffer();
        double fWeight = 0;
        double fVolume = 0;
        long lQuantity = 0;
        String strVolumnUnit = "立方", strQuantityUnit = "";
        CargoInfo obj = null;
        if (listCargoInfo != null && listCargoInfo.size() > 0) {
            strVolumnUnit = "m³";
            for (int i = 0; i < listCargoInfo.size(); i++) {
                obj = listCargoInfo.get(i);
                // The first name is kept. A later item whose name equals the whole buffer is
                // skipped, and the first different one is added with "等" and ends the loop; e.g.
                // [A, A, B, C] gives "A、B等".
                if (iFlg == CARGOINFO_NAME) {
                    if (TextUtils.isEmpty(obj.getModel())) {
                        if (!sfb.toString().equals(obj.getCargoName())) {
                            if (!sfb.toString().equals("")) {
                                sfb.append("、");
                                sfb.append(obj.getCargoName() + "等");
                                break;
                            } else {
                                sfb.append(obj.getCargoName());
                            }
                        }
                    } else {
                        if (!sfb.toString().equals(obj.getCargoName() + "（" + obj.getModel() + "）")) {
                            if (!sfb.toString().equals("")) {
                                sfb.append("、");
                                sfb.append(obj.getCargoName() + "（" + obj.getModel() + "）等");
                                break;
                            } else {
                                sfb.append(obj.getCargoName() + "（" + obj.getModel() + "）");
                            }
                        }
                    }


                } else {
                    // Items without amount info add nothing. A weight in "吨" is added as is, and
                    // any other non-empty weight unit is divided by 1000, so 2 吨 plus 500 in
                    // another unit gives 2.5.
                    if (obj.getArrAmountInfo() != null && obj.getArrAmountInfo().size() > 0) {
                        if (!obj.getAmoutDescUnit(iAmountType, obj.VALUATION_MODE_HEAVY).equals("")) {
                            // 非吨的重量按千克换算成吨
                            if ("吨".equals(obj.getAmoutDescUnit(iAmountType, obj.VALUATION_MODE_HEAVY))) {
                                fWeight = add(fWeight, obj.getCargoDoubleInfoWorV(iAmountType, obj.VALUATION_MODE_HEAVY));
                            } else {
                                fWeight = add(fWeight, obj.getCargoDoubleInfoWorV(iAmountType, obj.VALUATION_MODE_HEAVY) / 1000);
                            }
                        }
                        // The running volume unit starts as "m³". An item whose unit differs
                        // switches the total to "升". If the total is already in 升, the item's
                        // value is multiplied by 1000; otherwise the running total is multiplied
                        // by 1000 before adding. E.g. 2 m³ then 500 升 gives 2500 升, and a later 1
                        // m³ makes 3500 升.
                        if (!obj.getDisplayVolumeUnit(iAmountType).equals("")) {
                            if (strVolumnUnit.equals(obj.getDisplayVolumeUnit(iAmountType))) {
                                fVolume = add(fVolume, obj.getDisplayDoubleVolume(iAmountType));
                            } else {
                                // 立方米与升混合时换算成升合计
                                fVolume = "升".equals(strVolumnUnit) ? add(fVolume, obj.getDisplayDoubleVolume(iAmountType) * 1000)
                                        : add(fVolume * 1000, obj.getDisplayDoubleVolume(iAmountType));
                                strVolumnUnit = "升";
                            }
                        }
                        // The quantity label is the first item's unit, and a later item with a
                        // different unit turns it into "单位". If the first item has no quantity
                        // unit, the first later item that has one also sets "单位". Counts are added
                        // whatever their unit.
                        if (!obj.getDisplayQuantityUnit(iAmountType).equals("")) {
                            if (!strQuantityUnit.equals(obj.getDisplayQuantityUnit(iAmountType))) {
                                if (i == 0) {
                                    strQuantityUnit = obj.getDisplayQuantityUnit(iAmountType);
                                } else {
                                    strQuantityUnit = "单位";
                                }
                            }
                            lQuantity += obj.getDisplayLongQuantity(iAmountType);
                        }
                    }

                }

            }
        } else {
            strVolumnUnit = "m³";
        }

        // obj is null only when the list was null or empty.
        if (obj == null) {
            return "";
        }

        String strDesc = null;

        if (TextUtils.isEmpty(strValuationMode))
            strValuationMode = obj.VALUATION_MODE_HEAVY;

        switch (iFlg) {
            case CARGOINFO_NAME:
                strDesc = sfb.toString();
                break;
            case CARGOINFO_UNIT:
                strDesc = obj.getAmountWorVUnit(iAmountType);
                break;
            // Weight is labelled "吨" because it was converted to tonnes. Zero parts are left out
            // and the rest are joined without separators.
            case CARGOINFO_AMOUNT_INCLUDE_UNIT:
                strDesc = (fWeight == 0 ? "" : (formatDouble(fWeight) + "吨")) +
                        (fVolume == 0 ? "" : (formatDouble(fVolume) + strVolumnUnit)) +
                        (lQuantity == 0 ? "" : (formatDouble(lQuantity) + strQuantityUnit));
                break;
            // Weight total cut to 2 or 6 decimals, with no unit.
            case CARGOINFO_AMOUNT:
                strDesc = getDecimalFormatStr(fWeight, (bShortFormat ? 2 : 6));
                break;
            case CARGOINFO_QUANTITY:
                strDesc = "" + lQuantity;
                break;
            case CARGOINFO_COUNT:
                if (!TextUtils.isEmpty(strValuationMode) && !strValuationMode.equals(obj.VALUATION_MODE_HEAVY)) {
                    if (strValuationMode.equals(obj.VALUATION_MODE_LIGHT)) {
                        strDesc = getDecimalFormatStr(fVolume, (bShortFormat ? 2 : 6));
                    } else if (strValuationMode.equals(obj.VALUATION_MODE_DEADWEIGHT)) {
                        strDesc = getDecimalFormatStr(lQuantity, (bShortFormat ? 2 : 6));
                    }
                } else {
                    strDesc = getDecimalFormatStr(fWeight, (bShortFormat ? 2 : 6));
                }
                break;
            // Volume uses the merged unit, while the weight and quantity labels come from the last
            // item.
            case CARGOINFO_COUNT_GOODS_DETAIL:
                strDesc = (fWeight == 0 || obj.getAmoutDescUnit(iAmountType, obj.VALUATION_MODE_HEAVY) == "") ? "" : formatDouble(fWeight) + obj.getAmoutDescUnit(iAmountType, obj.VALUATION_MODE_HEAVY);
                strDesc += (fVolume == 0 || obj.getDisplayVolumeUnit(iAmountType) == "") ? "" : ("/" + formatDouble(fVolume) + strVolumnUnit);
                strDesc += (lQuantity == 0 || obj.getDisplayQuantityUnit(iAmountType) == "") ? "" : ("/" + formatDouble(lQuantity) + obj.getDisplayQuantityUnit(iAmountType));
                break;

        }

        return strDesc;

    }

    /**
     * Uses the default locale's NumberFormat, so the decimal mark follows the device locale.
     * Grouping is off and the fraction is capped at num digits, rounded half-even, with trailing
     * zeros dropped.
     */
    public static String formatDoubleNumber(double x, int num) {
        NumberFormat nFormat = NumberFormat.getInstance();
        nFormat.setMaximumFractionDigits(num);
        nFormat.setGroupingUsed(false);
        return nFormat.format(x);
    }

    /**
     * Same as formatDoubleNumber with six digits: 1.23456789 gives "1.234568", 2.50 gives "2.5"
     * and 1234567.0 gives "1234567".
     */
    public static String formatDouble(double x) {
        NumberFormat nFormat = NumberFormat.getInstance();
        nFormat.setMaximumFractionDigits(6);
        nFormat.setGroupingUsed(false);
        return nFormat.format(x);
    }

    /**
     * Light mode gives the volume with its unit and heavy mode the weight with its unit. Any other
     * mode joins every non-zero measure with its unit, with no separators; an empty unit is left
     * out. Each number is cut to six decimals by getDecimalFormatStr.
     */
    public static String getCountDesc(AmountInfo obj, String strValuationMode) {
        if (obj == null) {
            return "";
        }

        if (CargoInfo.VALUATION_MODE_LIGHT.equals(strValuationMode)) {
            return getDecimalFormatStr(obj.getVolume(), 6) + obj.getVolumeUnit();
        } else if (CargoInfo.VALUATION_MODE_HEAVY.equals(strValuationMode)) {
            return getDecimalFormatStr(obj.getWeight(), 6) + obj.getWeightUnit();
        }

        return (obj.getWeight() == 0 ? "" : getDecimalFormatStr(obj.getWeight(), 6)) +
                ((obj.getWeight() == 0 || TextUtils.isEmpty(obj.getWeightUnit())) ? "" : obj.getWeightUnit()) +
                (obj.getVolume() == 0 ? "" : getDecimalFormatStr(obj.getVolume(), 6)) +
                ((obj.getVolume() == 0 || TextUtils.isEmpty(obj.getVolumeUnit())) ? "" : obj.getVolumeUnit()) +
                (obj.getQuantity() == 0 ? "" : getDecimalFormatStr(obj.getQuantity(), 6)) +
                ((obj.getQuantity() == 0 || TextUtils.isEmpty(obj.getQuantityUnit())) ? "" : obj.getQuantityUnit());
    }

    /**
     * Gives the bare number for the chosen mode with up to six decimals. An unknown or null mode
     * gives "".
     */
    public static String getCount(AmountInfo obj, String strValuationMode) {
        if (obj == null) {
            return "";
        }

        if (CargoInfo.VALUATION_MODE_LIGHT.equals(strValuationMode)) {
            return getDecimalFormatStr(obj.getVolume(), 6);
        } else if (CargoInfo.VALUATION_MODE_HEAVY.equals(strValuationMode)) {
            return getDecimalFormatStr(obj.getWeight(), 6);
        } else if (CargoInfo.VALUATION_MODE_DEADWEIGHT.equals(strValuationMode)) {
            return getDecimalFormatStr(obj.getQuantity(), 6);
        }

        return "";
    }

    /**
     * Builds one row per cargo item, holding the name (with the model in parentheses) and its
     * amount text, then adds a "合计" row. goods must hold at least one item, because the last one
     * supplies the units for the total.
     */
    public static ArrayList<GoodsAccount> BuilderGoodsAccountData(ArrayList<CargoInfo> goods, int iAmountType) {
        ArrayList<GoodsAccount> goodsAccounts = new ArrayList<GoodsAccount>();
        long totalNumber = 0;
        double totalcount = 0;
        CargoInfo info = null;
        for (int i = 0; i < goods.size(); i++) {
            info = goods.get(i);
            GoodsAccount goodsAccount = new GoodsAccount();
            String name = TextUtils.isEmpty(info.getModel()) ? info.getCargoName() : info.getCargoName() + "（" + info.getModel() + "）";
            goodsAccount.setGoodsAccountName(name);
            goodsAccount.setGoodsAccountAmountDesc(info.getAmountDesc(iAmountType));
            // The total uses plain double addition, not add, and takes each item's default
            // measure.
            totalcount += info.getCargoDoubleInfoWorV(iAmountType);
            totalNumber += info.getDisplayLongQuantity(iAmountType);
            goodsAccounts.add(goodsAccount);
        }
        String totalCount;
        if (totalcount == 0) {
            totalCount = getDecimalFormatStr(totalcount, 6) + info.getAmoutDescUnit(iAmountType);
        } else {
            // 数值过长时数量换行显示
            if (totalNumber <= 10000000 && getDecimalFormatStr(new BigDecimal(String.valueOf(totalcount)), 6).length() <= 8) {
                totalCount = getDecimalFormatStr(new BigDecimal(String.valueOf(totalcount)), 6) +
                        info.getAmoutDescUnit(iAmountType) + "（" + totalNumber + info.getDisplayQuantityUnit(iAmountType) + "）";
            } else {
                totalCount = getDecimalFormatStr(new BigDecimal(String.valueOf(totalcount)), 6) +
                        info.getAmoutDescUnit(iAmountType) + "\n" + "（" + totalNumber + info.getDisplayQuantityUnit(iAmountType) + "）";
            }
        }
        GoodsAccount goodsAccount = new GoodsAccount();
        goodsAccount.setGoodsAccountName("合计");
        goodsAccount.setGoodsAccountAmountDesc(totalCount);
        goodsAccounts.add(goodsAccount);

        return goodsAccounts;

    }


    /**
     * Copies the container fields into one row per item, with the goods size in parentheses after
     * the name. No total row is added.
     */
    public static ArrayList<DropGoodsAccount> BuilderDropGoodsData(ArrayList<CargoInfo> goods, int iAmountType) {
        ArrayList<DropGoodsAccount> goodsAccounts = new ArrayList<DropGoodsAccount>();
        CargoInfo info = null;
        for (int i = 0; i < goods.size(); i++) {
            info = goods.get(i);
            DropGoodsAccount goodsAccount = new DropGoodsAccount();
            String name = TextUtils.isEmpty(info.getGoodsSize()) ? info.getCargoName() : info.getCargoName() + "（" + info.getGoodsSize() + "）";
            goodsAccount.setGoodsAccountName(name);
            goodsAccount.setContainerOwner(info.getContainerOwner());
            goodsAccount.setTotalWeight(info.getTotalWeight());
            goodsAccount.setContainerWeight(info.getContainerWeight());
            goodsAccount.setContainerSize(info.getContainerSize());
            goodsAccount.setContainerNo(info.getContainerNo());
            goodsAccount.setSealNumber(info.getSealNumber());
            goodsAccount.setFrame(info.getFrame());
            goodsAccounts.add(goodsAccount);
        }
        return goodsAccounts;

    }


    /**
     * Rows are built as in the two-argument form, with per-item text in the given counting method.
     * The "合计" row comes from getAmountDesc with flag 2 (CARGOINFO_AMOUNT_INCLUDE_UNIT), which
     * calls getAmountNewDesc and so shows merged, converted totals. An empty list gives only a
     * "合计" row holding "".
     */
    public static ArrayList<GoodsAccount> BuilderGoodsAccountData(ArrayList<CargoInfo> goods, int iAmountType, String strCountMethod) {
        ArrayList<GoodsAccount> goodsAccounts = new ArrayList<GoodsAccount>();
        CargoInfo info = null;
        for (int i = 0; i < goods.size(); i++) {
            info = goods.get(i);
            GoodsAccount goodsAccount = new GoodsAccount();
            String name = TextUtils.isEmpty(info.getModel()) ? info.getCargoName() : info.getCargoName() + "（" + info.getModel() + "）";
            goodsAccount.setGoodsAccountName(name);
            goodsAccount.setGoodsAccountAmountDesc(info.getAmountDesc(iAmountType, strCountMethod));
            info.getCargoDoubleInfoWorV(iAmountType, strCountMethod);
            info.getDisplayLongQuantity(iAmountType);
            goodsAccounts.add(goodsAccount);
        }

        String totalCount = getAmountDesc(goods, iAmountType, 2, false);
        GoodsAccount goodsAccount = new GoodsAccount();
        goodsAccount.setGoodsAccountName("合计");
        goodsAccount.setGoodsAccountAmountDesc(totalCount);
        goodsAccounts.add(goodsAccount);

        return goodsAccounts;

    }

    /**
     * Scans for entries whose biz type is 6, and each match overwrites the result, so the last one
     * wins. A part is included only when its unit ID is non-null, in volume, weight, quantity
     * order. Numbers appear in their default string form.
     */
    public static String goodDetail(ArrayList<AmountInfo> amountInfo) {
        String strResult = "";
        for (int i = 0; i < amountInfo.size(); i++) {
            if (amountInfo.get(i).getAmountBizType() == 6) {
                strResult = (amountInfo.get(i).getVolumeUnitID() != null ? amountInfo.get(i).getVolume() + amountInfo.get(i).getVolumeUnit() : "") +
                        (amountInfo.get(i).getWeightUnitID() != null ? amountInfo.get(i).getWeight() + amountInfo.get(i).getWeightUnit() : "") +
                        (amountInfo.get(i).getQuantityUnitID() != null ? amountInfo.get(i).getQuantity() + amountInfo.get(i).getQuantityUnit() : "");
            }
        }
        return strResult;
    }

    /**
     * Accepts digits with an optional dot and at most one decimal digit: "12", "12." and "12.5"
     * match, while "12.55" and ".5" do not.
     */
    public static boolean isOnlyPointNumber(String number) {
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,1}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * Labels the codes that getArrAmountType returns; any other code gives null.
     */
    public static String getAmountTypeDesc(int iAmountType) {
        switch (iAmountType) {
            case 1:
                return "货源总量";
            case 2:
                return "已委托量";
            case 3:
                return "待委托量";
            case 4:
                return "拟承运量";
            case 5:
                return "可配载量";
            case 6:
                return "配载量";
            case 7:
                return "实际运载量";
            case 8:
                return "签收量";
        }
        return null;
    }

}
