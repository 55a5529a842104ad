/*
 * Builds hard-coded sample instances of the app's model classes, from small code-and-label lookups
 * up to full goods, order, dispatch and line records. Every method is static and creates new
 * objects on each call. There are no fields or shared state, so callers may use the methods in any
 * order, and changing one returned object does not affect later results. Larger builders assemble
 * their object graphs by calling the smaller ones; for example, goods and orders pull in user,
 * linkman, address and cargo objects. Many builders take an int that picks a fixed case, and
 * values outside the handled cases leave fields unset rather than failing.
 */
package com.pelvomex.xiaoniuandroid.utils;

import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.AgingTypeModeInfo;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CarInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CentreAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.CentreBizInfo;
import com.pelvomex.xiaoniuandroid.model.CentreInfo;
import com.pelvomex.xiaoniuandroid.model.CentreTypeInfo;
import com.pelvomex.xiaoniuandroid.model.CityInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.DeliveryModeInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchCargoInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchRouteInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.DriverInfo;
import com.pelvomex.xiaoniuandroid.model.FeesInfo;
import com.pelvomex.xiaoniuandroid.model.FreightInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsAbstractInfo4;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.InvoiceInfo;
import com.pelvomex.xiaoniuandroid.model.LineAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.LineInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.LocationMode;
import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.OrderInfo;
import com.pelvomex.xiaoniuandroid.model.OrderStatusInfo;
import com.pelvomex.xiaoniuandroid.model.PaymentModeInfo;
import com.pelvomex.xiaoniuandroid.model.QuotationInfo3;
import com.pelvomex.xiaoniuandroid.model.RelationModeInfo;
import com.pelvomex.xiaoniuandroid.model.ScheduleInfo;
import com.pelvomex.xiaoniuandroid.model.ShipInfo;
import com.pelvomex.xiaoniuandroid.model.TraceInfo;
import com.pelvomex.xiaoniuandroid.model.TransportModeInfo;
import com.pelvomex.xiaoniuandroid.model.UserAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.VehicleInfo2;

import java.util.ArrayList;

public class TestObjectData {
    /**
     * Returns one of two fixed addresses chosen by type: 1 gives city code 331127 and 2 gives city
     * code 110105. Both cases set address ID "1", so the ID does not tell them apart; only the
     * city code does. Any other type runs no setter, and the address keeps the model class
     * defaults. Linkman and centre builders pass that blank address on when they are given other
     * numbers.
     */
    public static AddressInfo getAddressInfo(int type) {
        AddressInfo addressInfo = new AddressInfo();
        switch (type) {
            case 1:
                addressInfo.setAddressID("1");
                addressInfo.setCityCode("331127");
                addressInfo.setCityName("浙江省,丽水市,景宁县");
                addressInfo.setCityShortName("浙江省,丽水市,景宁县");
                addressInfo.setAddress("测试路1号");
                break;
            case 2:
                addressInfo.setAddressID("1");
                addressInfo.setCityCode("110105");
                addressInfo.setCityName("北京市,北京市,朝阳区");
                addressInfo.setCityShortName("北京市,北京市,朝阳区");
                addressInfo.setAddress("测试路8号");
                break;
        }
        return addressInfo;
    }

    /**
     * Maps type 0 to 3 onto a centre type whose ID is the type as a string; for example, type 2
     * gives ID "2" with code 105102. Outside that range no case matches, and the object stays
     * blank, including its ID.
     */
    public static CentreTypeInfo getCentreTypeInfo(int type) {
        CentreTypeInfo centreTypeInfo = new CentreTypeInfo();
        switch (type) {
            case 0:
                centreTypeInfo.setId("" + type);
                centreTypeInfo.setCentreTypeId("105100");
                centreTypeInfo.setCentreTypeValue("配送站");
                break;
            case 1:
                centreTypeInfo.setId("" + type);
                centreTypeInfo.setCentreTypeId("105101");
                centreTypeInfo.setCentreTypeValue("码头");
                break;
            case 2:
                centreTypeInfo.setId("" + type);
                centreTypeInfo.setCentreTypeId("105102");
                centreTypeInfo.setCentreTypeValue("仓库");
                break;
            case 3:
                centreTypeInfo.setId("" + type);
                centreTypeInfo.setCentreTypeId("105103");
                centreTypeInfo.setCentreTypeValue("其他");
                break;
        }
        return centreTypeInfo;
    }

    /**
     * Builds the sample company with ID "1". Its linkman uses address case 1, while the company's
     * own address is case 2, so the two nested addresses differ. getUserInfo takes its company
     * from here.
     */
    public static CompanyInfo getCompanyInfo() {
        CompanyInfo companyInfo = new CompanyInfo();
        companyInfo.setCompanyID("1");
        companyInfo.setOrgType("209101");
        companyInfo.setCompanyName("示例物流集团");
        companyInfo.setLinkmanInfo(getLinkmanInfo(1));
        companyInfo.setTradedCount(2);
        companyInfo.setEvaluationCount(3);
        companyInfo.setAddressInfo(getAddressInfo(2));
        return companyInfo;
    }

    /**
     * Sets the same data as the no-argument version except the ID, which is the argument turned
     * into a string. getArrCompanyInfo relies on this to make companies that differ only by ID, so
     * both versions have to be edited together to stay alike.
     */
    public static CompanyInfo getCompanyInfo(int companyID) {
        CompanyInfo companyInfo = new CompanyInfo();
        companyInfo.setCompanyID("" + companyID);
        companyInfo.setOrgType("209101");
        companyInfo.setCompanyName("示例物流集团");
        companyInfo.setLinkmanInfo(getLinkmanInfo(1));
        companyInfo.setTradedCount(2);
        companyInfo.setEvaluationCount(3);
        companyInfo.setAddressInfo(getAddressInfo(2));
        return companyInfo;
    }

    /**
     * Maps type 0 to 3 onto a business ID and label; any other value returns an empty object.
     * getArrCentreBizInfo walks all four cases in order.
     */
    public static CentreBizInfo getCentreBizInfo(int type) {
        CentreBizInfo centreBizInfo = new CentreBizInfo();
        switch (type) {
            case 0:
                centreBizInfo.setCentreBizID("106100");
                centreBizInfo.setCentreBiz("发货");
                break;
            case 1:
                centreBizInfo.setCentreBizID("106101");
                centreBizInfo.setCentreBiz("到达配送");
                break;
            case 2:
                centreBizInfo.setCentreBizID("106102");
                centreBizInfo.setCentreBiz("上门提货");
                break;
            case 3:
                centreBizInfo.setCentreBizID("106103");
                centreBizInfo.setCentreBiz("自提");
                break;
        }
        return centreBizInfo;
    }

    /**
     * Every field is fixed except the address, which comes from getAddressInfo(type). Types 1 and
     * 2 therefore yield linkmen with different addresses, and any other type gives a linkman whose
     * address is blank.
     */
    public static LinkmanInfo getLinkmanInfo(int type) {
        LinkmanInfo linkmanInfo = new LinkmanInfo();
        linkmanInfo.setName("张三");
        linkmanInfo.setMobile("13800000001");
        linkmanInfo.setTel("0571-12345678");
        linkmanInfo.setFax("0578-0000000");
        linkmanInfo.setCompanyName("示例物流集团");
        linkmanInfo.setAddressInfo(getAddressInfo(type));
        return linkmanInfo;
    }

    /**
     * Builds a full user whose company comes from getCompanyInfo(), so one call creates a graph of
     * user, company, linkman and two addresses. Builders that call this more than once, such as
     * getGoodsDtl directly and again through its quotations, hold separate user instances with
     * equal data.
     */
    public static UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserID("1");
        userInfo.setUserName("赵四");
        userInfo.setMobile("13800000001");
        userInfo.setIdNumber("110000199001010000");
        userInfo.setCompanyInfo(getCompanyInfo());
        userInfo.setAddressInfo(getAddressInfo(2));
        userInfo.setPortraitPhotoUrl("http://e.hiphotos.baidu.com/image/pic/item/42166d224f4a20a41a4ed2c193529822720ed060.jpg");
        userInfo.setIsActivated(true);
        userInfo.setIsEnabled(true);
        userInfo.setRoleDesc("物流部经理");
        userInfo.setCreateTime("2014-01-02 14:32:34");
        return userInfo;
    }

    /**
     * type is stored only as the amount business type. Quantity 6, weight 25 and volume 21.03,
     * with their unit IDs and labels, are the same for every type.
     */
    public static AmountInfo getAmountInfo(int type) {
        AmountInfo amountInfo = new AmountInfo();
        amountInfo.setAmountBizType(type);
        amountInfo.setQuantity(6L);
        amountInfo.setQuantityUnitID("100300");
        amountInfo.setQuantityUnit("件");
        amountInfo.setWeight(25d);
        amountInfo.setWeightUnitID("100200");
        amountInfo.setWeightUnit("吨");
        amountInfo.setVolume(21.03d);
        amountInfo.setVolumeUnitID("100100");
        amountInfo.setVolumeUnit("m³");
        return amountInfo;
    }

    /**
     * Holds seven amounts with business types 1 through 7, in that order; their measures are
     * identical.
     */
    public static ArrayList<AmountInfo> getArrAmountInfo() {
        ArrayList<AmountInfo> amountInfoArrayList = new ArrayList<>();
        amountInfoArrayList.add(getAmountInfo(1));
        amountInfoArrayList.add(getAmountInfo(2));
        amountInfoArrayList.add(getAmountInfo(3));
        amountInfoArrayList.add(getAmountInfo(4));
        amountInfoArrayList.add(getAmountInfo(5));
        amountInfoArrayList.add(getAmountInfo(6));
        amountInfoArrayList.add(getAmountInfo(7));
        return amountInfoArrayList;
    }

    /**
     * Builds one cargo whose amounts are the seven-entry list. Its valuation mode and label match
     * the ones set directly on the goods records built here.
     */
    public static CargoInfo getCargoInfo() {
        CargoInfo cargoInfo = new CargoInfo();
        cargoInfo.setCargoID("1");
        cargoInfo.setCargoName("建筑用螺纹钢");
        cargoInfo.setValuationMode("113100");
        cargoInfo.setValuationModeDesc("重货");
        cargoInfo.setArrAmountInfo(getArrAmountInfo());
        return cargoInfo;
    }

    /**
     * Returns a single-element list. Order, goods and dispatch builders all take their cargo from
     * here, so changing it changes every one of them.
     */
    public static ArrayList<CargoInfo> getArrCargoInfo() {
        ArrayList<CargoInfo> cargoInfoArrayList = new ArrayList<>();
        cargoInfoArrayList.add(getCargoInfo());
        return cargoInfoArrayList;
    }

    /**
     * Builds a goods summary with the trustor from getUserInfo, the consignor from linkman case 1
     * and the consignee from case 2. It also attaches the one-cargo list and a quotation count of
     * 1.
     */
    public static GoodsAbstractInfo4 getGoodsAbstractInfo() {
        GoodsAbstractInfo4 goodsAbstractInfo4 = new GoodsAbstractInfo4();
        goodsAbstractInfo4.setGoodsID("1");
        goodsAbstractInfo4.setTrustorInfo(getUserInfo());
        goodsAbstractInfo4.setConsignorInfo(getLinkmanInfo(1));
        goodsAbstractInfo4.setConsigneeInfo(getLinkmanInfo(2));
        goodsAbstractInfo4.setArrCargoInfo(getArrCargoInfo());
        goodsAbstractInfo4.setQuotationCount(1);
        goodsAbstractInfo4.setSplitPackage(true);
        goodsAbstractInfo4.setUpdateTime("2015-01-15 11:32:42");
        goodsAbstractInfo4.setValuationMode("113100");
        goodsAbstractInfo4.setValuationModeDesc("重货");
        return goodsAbstractInfo4;
    }

    /**
     * Returns fifteen summaries that are built separately but are identical. They all share goods
     * ID "1", so any code that keys by ID sees duplicates.
     */
    public static ArrayList<GoodsAbstractInfo4> getArrGoodsAbstractInfo() {
        ArrayList<GoodsAbstractInfo4> goodsAbstractInfo4ArrayList = new ArrayList<>();
        for (int j = 0; j < 15; j++) {
            goodsAbstractInfo4ArrayList.add(getGoodsAbstractInfo());
        }
        return goodsAbstractInfo4ArrayList;
    }

    /**
     * Maps 1 to 3 onto a payment mode code and label; any other value gives an empty object.
     */
    public static PaymentModeInfo getPaymentModeInfo(int type) {
        PaymentModeInfo paymentModeInfo = new PaymentModeInfo();
        switch (type) {
            case 1:
                paymentModeInfo.setPaymentMode("102100");
                paymentModeInfo.setPaymentModeDesc("委托方现付");
                break;
            case 2:
                paymentModeInfo.setPaymentMode("102101");
                paymentModeInfo.setPaymentModeDesc("委托方月结");
                break;
            case 3:
                paymentModeInfo.setPaymentMode("102102");
                paymentModeInfo.setPaymentModeDesc("收货方现付");
                break;
        }
        return paymentModeInfo;
    }

    /**
     * Contains cases 1 and 2 only, so the third payment mode is reachable only through
     * getPaymentModeInfo(3).
     */
    public static ArrayList<PaymentModeInfo> getArrPaymentInfo() {
        ArrayList<PaymentModeInfo> paymentModeInfoArrayList = new ArrayList<>();
        paymentModeInfoArrayList.add(getPaymentModeInfo(1));
        paymentModeInfoArrayList.add(getPaymentModeInfo(2));
        return paymentModeInfoArrayList;
    }

    /**
     * Maps 1 to 4 onto a delivery mode code and label; any other value leaves the object empty.
     */
    public static DeliveryModeInfo getDeliveryModeInfo(int type) {
        DeliveryModeInfo deliveryModeInfo = new DeliveryModeInfo();
        switch (type) {
            case 1:
                deliveryModeInfo.setDeliveryMode("101100");
                deliveryModeInfo.setDeliveryModeDesc("门到门");
                break;
            case 2:
                deliveryModeInfo.setDeliveryMode("101101");
                deliveryModeInfo.setDeliveryModeDesc("门到点");
                break;
            case 3:
                deliveryModeInfo.setDeliveryMode("101102");
                deliveryModeInfo.setDeliveryModeDesc("点到点");
                break;
            case 4:
                deliveryModeInfo.setDeliveryMode("101103");
                deliveryModeInfo.setDeliveryModeDesc("点到门");
                break;
        }
        return deliveryModeInfo;
    }

    /**
     * Holds delivery modes 1 and 3, not all four. Both getGoodsDtl and getLineInfoDtl use this
     * list.
     */
    public static ArrayList<DeliveryModeInfo> getArrDeliveryModeInfo() {
        ArrayList<DeliveryModeInfo> deliveryModeInfoArrayList = new ArrayList<>();
        deliveryModeInfoArrayList.add(getDeliveryModeInfo(1));
        deliveryModeInfoArrayList.add(getDeliveryModeInfo(3));
        return deliveryModeInfoArrayList;
    }

    /**
     * Sets only the description: types 1 and 2 give two different fee labels, and anything else
     * gives an empty fee.
     */
    public static FeesInfo getFeesInfo(int type) {
        FeesInfo feesInfo = new FeesInfo();
        switch (type) {
            case 1:
                feesInfo.setFeesDesc("装卸费");
                break;
            case 2:
                feesInfo.setFeesDesc("包装费");
                break;
        }
        return feesInfo;
    }

    /**
     * Returns two fees, case 1 then case 2.
     */
    public static ArrayList<FeesInfo> getArrFeesInfo() {
        ArrayList<FeesInfo> feesInfoArrayList = new ArrayList<>();
        feesInfoArrayList.add(getFeesInfo(1));
        feesInfoArrayList.add(getFeesInfo(2));
        return feesInfoArrayList;
    }

    /**
     * Lists the four centre business entries for cases 0 to 3 in order.
     */
    public static ArrayList<CentreBizInfo> getArrCentreBizInfo() {
        ArrayList<CentreBizInfo> centreBizInfoArrayList = new ArrayList<>();
        centreBizInfoArrayList.add(getCentreBizInfo(0));
        centreBizInfoArrayList.add(getCentreBizInfo(1));
        centreBizInfoArrayList.add(getCentreBizInfo(2));
        centreBizInfoArrayList.add(getCentreBizInfo(3));
        return centreBizInfoArrayList;
    }

    /**
     * Sets only freight ID "1". getOrderDtl calls it twice, for contract and settlement freight,
     * so the order gets two separate instances.
     */
    public static FreightInfo getFreightInfo() {
        FreightInfo freightInfo = new FreightInfo();
        freightInfo.setFreightID("1");
        return freightInfo;
    }

    /**
     * Builds a fixed invoice with type, company, tax code, bank, address and phone. It takes no
     * argument and shares no objects with the other builders.
     */
    public static InvoiceInfo getInvoiceInfo() {
        InvoiceInfo invoiceInfo = new InvoiceInfo();
        invoiceInfo.setInvoiceID("1");
        invoiceInfo.setInvoiceType("103103");
        invoiceInfo.setInvoiceTypeDesc("增值税发票");
        invoiceInfo.setCompanyName("示例物流集团");
        invoiceInfo.setTaxCode("123456789012345678");
        invoiceInfo.setOpeningBank("交通银行五角场支行");
        invoiceInfo.setAddress("上海市测试路100号");
        invoiceInfo.setTel("021-12345678");
        invoiceInfo.setBankAccount("123456987456123");
        return invoiceInfo;
    }

    /**
     * centreID drives three lookups at once: address and linkman through getAddressInfo cases 1
     * and 2, and centre type through getCentreTypeInfo cases 0 to 3. For example, ID 1 gets both
     * an address and a type label, while ID 0 gets a type label but blank addresses. ID 5 gets
     * neither.
     */
    public static CentreInfo getCentreInfo(int centreID) {
        CentreInfo centreInfo = new CentreInfo();
        centreInfo.setCentreName("未知网点");
        centreInfo.setCentreID(centreID + "");
        centreInfo.setAddressInfo(getAddressInfo(centreID));
        centreInfo.setLinkmanInfo(getLinkmanInfo(centreID));
        // Keeps only the type label string, not the CentreTypeInfo object, so its code and ID are
        // dropped.
        centreInfo.setCentreType(getCentreTypeInfo(centreID).getCentreTypeValue());
        centreInfo.setArrCentreBizInfo(getArrCentreBizInfo());
        centreInfo.setBizTime("上午9点到晚上９点");
        centreInfo.setDesc("这是网点备注噢....");
        return centreInfo;
    }

    /**
     * Copies status straight to the quotation. The user comes from a new getUserInfo graph, and
     * the order ID is fixed at "1".
     */
    public static QuotationInfo3 getQuotationInfo(int status) {
        QuotationInfo3 quotationInfo3 = new QuotationInfo3();
        quotationInfo3.setQuotationID("1");
        quotationInfo3.setUserInfo(getUserInfo());
        quotationInfo3.setCreateTime("2015-01-18 14:32:56");
        quotationInfo3.setOrderID("1");
        quotationInfo3.setDeliveryDate("2015-01-18 14:32:56");
        quotationInfo3.setDestinationDate("2015-01-18 14:32:56");
        quotationInfo3.setStatus(status);
        return quotationInfo3;
    }

    /**
     * Returns two quotations, with status 1 and then status 2.
     */
    public static ArrayList<QuotationInfo3> getArrQuotationInfo() {
        ArrayList<QuotationInfo3> quotationInfo3ArrayList = new ArrayList<>();
        quotationInfo3ArrayList.add(getQuotationInfo(1));
        quotationInfo3ArrayList.add(getQuotationInfo(2));
        return quotationInfo3ArrayList;
    }

    /**
     * Assembles the full goods record from the smaller builders: user, two linkmen, cargo list,
     * delivery modes 1 and 3, payment mode 1, freight, invoice and the two quotations. Its
     * valuation fields repeat those of the goods summary, so the summary and the detail report the
     * same mode.
     */
    public static GoodsInfo getGoodsDtl() {
        GoodsInfo goodsInfo = new GoodsInfo();
        goodsInfo.setGoodsID("1");
        goodsInfo.setTrustorInfo(getUserInfo());
        goodsInfo.setConsignorInfo(getLinkmanInfo(1));
        goodsInfo.setConsigneeInfo(getLinkmanInfo(2));
        goodsInfo.setArrCargoInfo(getArrCargoInfo());
        goodsInfo.setArrDeliveryModeInfo(getArrDeliveryModeInfo());
        goodsInfo.setPaymentModeInfo(getPaymentModeInfo(1));
        goodsInfo.setPriceMode("117101");
        goodsInfo.setPriceModeDesc("物流商报价");
        goodsInfo.setValuationMode("113100");
        goodsInfo.setValuationModeDesc("重货");
        goodsInfo.setFreightInfo(getFreightInfo());
        goodsInfo.setInvoiceInfo(getInvoiceInfo());
        goodsInfo.setArrQuotationInfo3(getArrQuotationInfo());
        goodsInfo.setDesc("这里是备注的内容……");
        return goodsInfo;
    }

    /**
     * Unlike getCentreInfo, the ID changes only the ID and the name suffix here; address and
     * linkman are always case 1. For example, ID 7 yields ID "7" and the name with 7 appended.
     */
    public static CentreAbstractInfo getCentreAbstractInfo(int centreID) {
        CentreAbstractInfo centreAbstractInfo = new CentreAbstractInfo();
        centreAbstractInfo.setCentreID(centreID + "");
        centreAbstractInfo.setCentreName("网点名称" + centreID);
        centreAbstractInfo.setAddressInfo(getAddressInfo(1));
        centreAbstractInfo.setLinkmanInfo(getLinkmanInfo(1));
        return centreAbstractInfo;
    }

    /**
     * Returns twenty centre summaries with IDs 0 to 19, so the name suffixes also run from 0 to
     * 19.
     */
    public static ArrayList<CentreAbstractInfo> getArrCentreAbstractInfo() {
        ArrayList<CentreAbstractInfo> centreAbstractInfoArrayList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            centreAbstractInfoArrayList.add(getCentreAbstractInfo(i));
        }
        return centreAbstractInfoArrayList;
    }


    /**
     * Builds a fixed company summary with ID "1", which getUserAbstractInfo attaches to its user.
     */
    public static CompanyAbstractInfo getCompanyAbstractInfo() {
        CompanyAbstractInfo companyAbstractInfo = new CompanyAbstractInfo();
        companyAbstractInfo.setCompanyID("1");
        companyAbstractInfo.setCompanyName("浙江大润发集团有限公司");
        return companyAbstractInfo;
    }

    /**
     * Builds a summary user with ID "1" that carries the company summary rather than the full
     * company. Its graph is therefore much smaller than the one getUserInfo builds.
     */
    public static UserAbstractInfo getUserAbstractInfo() {
        UserAbstractInfo userAbstractInfo = new UserAbstractInfo();
        userAbstractInfo.setUserID("1");
        userAbstractInfo.setUserName("孙五");
        userAbstractInfo.setRealName(true);
        userAbstractInfo.setPortraitPhotoUrl("http://h.hiphotos.baidu.com/image/pic/item/0e2442a7d933c8952eaa457dd21373f0830200e4.jpg");
        userAbstractInfo.setMobile("13800000002");
        userAbstractInfo.setCompanyAbstractInfo(getCompanyAbstractInfo());
        return userAbstractInfo;
    }

    /**
     * Only the ID depends on lineID. The route uses the same two city codes as address cases 1 and
     * 2, and the heavy, light and deadweight prices are fixed at 85, 28.85 and 102.76.
     */
    public static LineAbstractInfo getLineAbstractInfo(int lineID) {
        LineAbstractInfo lineAbstractInfo = new LineAbstractInfo();
        lineAbstractInfo.setLineID("" + lineID);
        lineAbstractInfo.setDeliveryCityCode("331127");
        lineAbstractInfo.setDeliveryCity("浙江省,丽水市,景宁县");
        lineAbstractInfo.setDestinationCityCode("110105");
        lineAbstractInfo.setDestinationCity("北京市,北京市,朝阳区");
        lineAbstractInfo.setHeavyPrice(85d);
        lineAbstractInfo.setLightPrice(28.85);
        lineAbstractInfo.setDeadweightPrice(102.76);
        lineAbstractInfo.setUserAbstractInfo(getUserAbstractInfo());
        return lineAbstractInfo;
    }

    /**
     * Returns twenty line summaries with IDs "0" to "19"; they are otherwise identical.
     */
    public static ArrayList<LineAbstractInfo> getArrLineAbtractInfo() {
        ArrayList<LineAbstractInfo> lineAbstractInfoArrayList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            lineAbstractInfoArrayList.add(getLineAbstractInfo(i));
        }
        return lineAbstractInfoArrayList;
    }


    /**
     * Uses the vehicle ID as the car ID. Length, type and tonnage are each stored twice: as a
     * display string and as a separate ID code.
     */
    public static CarInfo getCarInfo(int vehicleID) {
        CarInfo carInfo = new CarInfo();
        carInfo.setCarID("" + vehicleID);
        carInfo.setLength("12.5米");
        carInfo.setLengthID("110109");
        carInfo.setType("集装箱车");
        carInfo.setTypeID("108100");
        carInfo.setTonnage("35吨");
        carInfo.setVehicleCode("沪HAM639");
        return carInfo;
    }

    /**
     * Only the ship ID follows the argument; every other field is fixed.
     */
    public static ShipInfo getShipInfo(int shipID) {
        ShipInfo shipInfo = new ShipInfo();
        shipInfo.setVehicleCode("舟山12345");
        shipInfo.setTypeID("109101");
        shipInfo.setType("集散两用船");
        shipInfo.setShipID(shipID + "");
        shipInfo.setZoneID("115100");
        shipInfo.setZone("内河A");
        shipInfo.setTonnage("1000吨");
        return shipInfo;
    }

    /**
     * Uses if/else, so unlike the switch-based builders, every type gets a city. Types 1 and 2
     * give the two address cities, and any other value, including 0 or a negative number, gives
     * the third city with code 330500.
     */
    public static CityInfo getCityInfo(int type) {
        CityInfo cityInfo = new CityInfo();
        if (type == 1) {
            cityInfo.setCityCode("331127");
            cityInfo.setCityName("浙江省,丽水市,景宁县");
        } else if (type == 2) {
            cityInfo.setCityCode("110105");
            cityInfo.setCityName("北京市,北京市,朝阳区");
        } else {
            cityInfo.setCityCode("330500");
            cityInfo.setCityName("浙江省,湖州市,南浔区");
        }
        return cityInfo;
    }

    /**
     * Type 1 gives the phone location mode and type 2 the GPS mode, each with a code, a type key
     * and a label. Any other value returns an empty mode.
     */
    public static LocationMode getLocationMode(int type) {
        LocationMode locationMode = new LocationMode();
        if (type == 1) {
            locationMode.setLocationCode("111100");
            locationMode.setLocationType("mobile_phone_location");
            locationMode.setLocationName("通过手机定位");
        } else if (type == 2) {
            locationMode.setLocationCode("111101");
            locationMode.setLocationType("gps_location");
            locationMode.setLocationName("通过GPS定位");
        }
        return locationMode;
    }

    /**
     * Builds a vehicle detail that carries only ship info, with no car attached. The delivery city
     * is case 1, and the served cities are cases 2 and 3; case 3 reaches the else branch of
     * getCityInfo.
     */
    public static VehicleInfo2 getVehicleInfo(int vehicleID) {
        VehicleInfo2 vehicleInfo2 = new VehicleInfo2();
        vehicleInfo2.setVehicleID("" + vehicleID);
        vehicleInfo2.setVehicleMode("1071000");
        vehicleInfo2.setShipInfo(getShipInfo(vehicleID));
        vehicleInfo2.setDeliveryCityInfo(getCityInfo(1));
        ArrayList<CityInfo> cityInfoArrayList = new ArrayList<>();
        cityInfoArrayList.add(getCityInfo(2));
        cityInfoArrayList.add(getCityInfo(3));
        vehicleInfo2.setArrCityInfo(cityInfoArrayList);
        vehicleInfo2.setLinkmanInfo(getLinkmanInfo(1));
        vehicleInfo2.setCertification(true);
        // Builds a LocationMode only to read its code; the type key and label are discarded.
        vehicleInfo2.setLocationMode(getLocationMode(1).getLocationCode());
        return vehicleInfo2;
    }

    /**
     * Attaches both a car and a ship built with the same vehicleID, so their IDs match. The
     * location city is case 1 and the served cities are cases 1, 2 and 3, so the location city
     * also appears in the served list.
     */
    public static VehicleAbstractInfo2 getVehicleAbstractInfo(int vehicleID) {
        VehicleAbstractInfo2 vehicleAbstractInfo2 = new VehicleAbstractInfo2();
        vehicleAbstractInfo2.setVehicleID("" + vehicleID);
        vehicleAbstractInfo2.setCarInfo(getCarInfo(vehicleID));
        vehicleAbstractInfo2.setShipInfo(getShipInfo(vehicleID));
        vehicleAbstractInfo2.setLinkmanInfo(getLinkmanInfo(1));
        vehicleAbstractInfo2.setVehicleMode("107100");
        vehicleAbstractInfo2.setFrontPhotoUrl("http://www.zh-tianjun.com/image/13.jpg");
        vehicleAbstractInfo2.setCertification(true);
        vehicleAbstractInfo2.setLocationCityInfo(getCityInfo(1));
        ArrayList<CityInfo> cityInfoArrayList = new ArrayList<>();
        cityInfoArrayList.add(getCityInfo(1));
        cityInfoArrayList.add(getCityInfo(2));
        cityInfoArrayList.add(getCityInfo(3));
        vehicleAbstractInfo2.setArrCityInfo(cityInfoArrayList);
        vehicleAbstractInfo2.setFree(true);
        return vehicleAbstractInfo2;
    }

    /**
     * Returns twenty vehicle summaries with IDs 0 to 19; the car and ship IDs follow the same
     * numbers.
     */
    public static ArrayList<VehicleAbstractInfo2> getArrVehicleAbstractInfo() {
        ArrayList<VehicleAbstractInfo2> vehicleAbstractInfo2ArrayList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            vehicleAbstractInfo2ArrayList.add(getVehicleAbstractInfo(i));
        }
        return vehicleAbstractInfo2ArrayList;
    }

    /**
     * type becomes both the order ID and the suffix of the order code. Type 7 gives
     * "DDH123456787", and type 12 gives "DDH1234567812", so codes grow by one digit from 10
     * upward. The consignee is linkman case 1 and the consignor case 2, the reverse of the goods
     * builders.
     */
    public static OrderAbstractInfo getOrderAbstractInfo(int type) {
        OrderAbstractInfo orderAbstractInfo = new OrderAbstractInfo();
        orderAbstractInfo.setOrderID("" + type);
        orderAbstractInfo.setOrderCode("DDH12345678" + type);
        orderAbstractInfo.setArrCargoInfo(getArrCargoInfo());
        orderAbstractInfo.setConsigneeInfo(getLinkmanInfo(1));
        orderAbstractInfo.setConsignorInfo(getLinkmanInfo(2));
        orderAbstractInfo.setOrderStatus("112101");
        return orderAbstractInfo;
    }

    /**
     * Returns twenty order summaries for types 0 to 19, all with status 112101.
     */
    public static ArrayList<OrderAbstractInfo> getArrOrderAbstractInfo() {
        ArrayList<OrderAbstractInfo> orderAbstractInfoArrayList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            orderAbstractInfoArrayList.add(getOrderAbstractInfo(i));
        }
        return orderAbstractInfoArrayList;
    }

    /**
     * Builds a fixed driver summary with relation type 1, one of the two numbers
     * getRelationModeInfo handles. It takes no argument, so every entry built from it is the same.
     */
    public static DriverAbstractInfo getDriverAbstractInfo() {
        DriverAbstractInfo driverAbstractInfo = new DriverAbstractInfo();
        driverAbstractInfo.setIdNumber("110000199001010000");
        driverAbstractInfo.setMobile("13800000001");
        driverAbstractInfo.setName("周六");
        driverAbstractInfo.setPortraitPhotoUrl("http://p6.qhimg.com/t011054fe43c18aa593.jpg");
        driverAbstractInfo.setRelationType(1);
        return driverAbstractInfo;
    }

    /**
     * Builds a fuller driver record with relation type 2, plus driving years, counts and photo
     * URLs. It shares no objects with getDriverAbstractInfo.
     */
    public static DriverInfo getDriverInfo() {
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.setName("吴七");
        driverInfo.setMobile("13888888888");
        driverInfo.setRelationType(2);
        driverInfo.setIdNumber("110000********0000");
        driverInfo.setPortraitPhotoUrl("http://p6.qhimg.com/t011054fe43c18aa593.jpg");
        driverInfo.setRealname(true);
        driverInfo.setDrivingYears("4");
        driverInfo.setExecCount(10);
        driverInfo.setRatingCount(10);
        driverInfo.setDesc("这是公司员工噢");
        driverInfo.setIdPhotoUrl("http://p6.qhimg.com/t011054fe43c18aa593.jpg");
        driverInfo.setLicensePhotoUrl("http://p6.qhimg.com/t011054fe43c18aa593.jpg");
        return driverInfo;
    }

    /**
     * Follows the order-summary rule: type sets the ID and the code suffix, so type 3 gives
     * "DDD123456783". The chief driver is the fixed summary, and the vehicle is built with ID 1
     * whatever type is.
     */
    public static DispatchAbstractInfo2 getDispatchAbstractInfo(int type) {
        DispatchAbstractInfo2 dispatchAbstractInfo2 = new DispatchAbstractInfo2();
        dispatchAbstractInfo2.setDispatchID("" + type);
        dispatchAbstractInfo2.setDispatchCode("DDD12345678" + type);
        dispatchAbstractInfo2.setConsignorInfo(getLinkmanInfo(1));
        dispatchAbstractInfo2.setConsigneeInfo(getLinkmanInfo(2));
        dispatchAbstractInfo2.setArrCargoInfo(getArrCargoInfo());
        dispatchAbstractInfo2.setDeliveryDate("2015-01-03 12:29:33");
        dispatchAbstractInfo2.setDispatchStatus("1141000");
        dispatchAbstractInfo2.setChiefDriverAbstractInfo(getDriverAbstractInfo());
        dispatchAbstractInfo2.setVehicleAbstractInfo(getVehicleAbstractInfo(1));
        return dispatchAbstractInfo2;
    }

    /**
     * Returns twenty dispatch summaries for types 0 to 19.
     */
    public static ArrayList<DispatchAbstractInfo2> getArrDispatchAbtractInfo() {
        ArrayList<DispatchAbstractInfo2> dispatchAbstractInfo2ArrayList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            dispatchAbstractInfo2ArrayList.add(getDispatchAbstractInfo(i));
        }
        return dispatchAbstractInfo2ArrayList;
    }

    /**
     * Returns twenty driver summaries with the same data, each a new instance.
     */
    public static ArrayList<DriverAbstractInfo> getArrDriverAbstractInfo() {
        ArrayList<DriverAbstractInfo> driverAbstractInfoArrayList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            driverAbstractInfoArrayList.add(getDriverAbstractInfo());
        }
        return driverAbstractInfoArrayList;
    }

    /**
     * Builds the full order detail. The carrier and trustor are two separate getUserInfo graphs,
     * and contract and settlement freight are two separate freight objects. As in the order
     * summaries, the consignee is linkman case 1 and the consignor case 2.
     */
    public static OrderInfo getOrderDtl() {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderID("1");
        orderInfo.setOrderCode("DDH123456789010");
        orderInfo.setArrCargoInfo(getArrCargoInfo());
        orderInfo.setCarrierInfo(getUserInfo());
        orderInfo.setConsigneeInfo(getLinkmanInfo(1));
        orderInfo.setConsignorInfo(getLinkmanInfo(2));
        orderInfo.setContractFreightInfo(getFreightInfo());
        orderInfo.setUpdateTime("2015-02-01 11:22:44");
        orderInfo.setDeliveryMode(getDeliveryModeInfo(1));
        orderInfo.setDesc("这里是备注信息……");
        // Stores execution progress as a fraction, 0.321 here; the dispatch count of 3 is set a
        // few lines below.
        orderInfo.setExecutePercent(0.321);
        // Builds the status object inline, because no helper in this class returns order statuses.
        OrderStatusInfo orderStatusInfo = new OrderStatusInfo();
        orderStatusInfo.setOrderStatus("1121020");
        orderStatusInfo.setOrderStatusDesc("执行中");
        orderInfo.setOrderStatusInfo(orderStatusInfo);
        orderInfo.setSettlementFreightInfo(getFreightInfo());
        orderInfo.setTrustorInfo(getUserInfo());
        orderInfo.setDispatchCount(3);
        return orderInfo;
    }

    /**
     * Follows the same ID and code-suffix rule as getOrderAbstractInfo, with the prefix
     * "DDH123456789"; type 4 gives "DDH1234567894". Here the consignor is linkman case 1 and the
     * consignee case 2.
     */
    public static DispatchCargoInfo getDispatchMaxCargoInfo(int type) {
        DispatchCargoInfo dispatchCargoInfo = new DispatchCargoInfo();
        dispatchCargoInfo.setOrderID("" + type);
        dispatchCargoInfo.setOrderCode("DDH123456789" + type);
        dispatchCargoInfo.setArrCargoInfo(getArrCargoInfo());
        dispatchCargoInfo.setConsignorInfo(getLinkmanInfo(1));
        dispatchCargoInfo.setConsigneeInfo(getLinkmanInfo(2));
        dispatchCargoInfo.setExecutePercent(0.328);
        return dispatchCargoInfo;
    }

    /**
     * Returns twenty entries for types 0 to 19.
     */
    public static ArrayList<DispatchCargoInfo> getArrDispatchMaxCargoInfo() {
        ArrayList<DispatchCargoInfo> dispatchCargoInfoArrayList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            dispatchCargoInfoArrayList.add(getDispatchMaxCargoInfo(i));
        }
        return dispatchCargoInfoArrayList;
    }

    /**
     * Builds four fixed routes over three districts. Each route sets the code and name of both
     * ends by hand, so a code and its name must be changed together. Routes 1 and 2 share a start,
     * and routes 3 and 4 run between the same pair of cities in opposite directions.
     */
    public static ArrayList<DispatchRouteInfo> getArrDispatchRouteListQry() {
        ArrayList<DispatchRouteInfo> dispatchRouteInfoArrayList = new ArrayList<>();
        DispatchRouteInfo dtl1InBeiHang = new DispatchRouteInfo();
        dtl1InBeiHang.setDeliveryCityCode("370103");
        dtl1InBeiHang.setDeliveryCity("山东省,济南市,市中区");
        dtl1InBeiHang.setDestinationCityCode("330302");
        dtl1InBeiHang.setDestinationCity("浙江省,温州市,鹿城区");

        DispatchRouteInfo dtl2InBeiHang = new DispatchRouteInfo();
        dtl2InBeiHang.setDeliveryCityCode("370103");
        dtl2InBeiHang.setDeliveryCity("山东省,济南市,市中区");
        dtl2InBeiHang.setDestinationCityCode("330424");
        dtl2InBeiHang.setDestinationCity("浙江省,嘉兴市,海盐县");

        DispatchRouteInfo dtl3InBeiHang = new DispatchRouteInfo();
        dtl3InBeiHang.setDeliveryCityCode("330302");
        dtl3InBeiHang.setDeliveryCity("浙江省,温州市,鹿城区");
        dtl3InBeiHang.setDestinationCityCode("330424");
        dtl3InBeiHang.setDestinationCity("浙江省,嘉兴市,海盐县");

        DispatchRouteInfo dtl4InBeiHang = new DispatchRouteInfo();
        dtl4InBeiHang.setDeliveryCityCode("330424");
        dtl4InBeiHang.setDeliveryCity("浙江省,嘉兴市,海盐县");
        dtl4InBeiHang.setDestinationCityCode("330302");
        dtl4InBeiHang.setDestinationCity("浙江省,温州市,鹿城区");

        // Adds the routes in declaration order, so the list runs from route 1 to route 4.
        dispatchRouteInfoArrayList.add(dtl1InBeiHang);
        dispatchRouteInfoArrayList.add(dtl2InBeiHang);
        dispatchRouteInfoArrayList.add(dtl3InBeiHang);
        dispatchRouteInfoArrayList.add(dtl4InBeiHang);

        return dispatchRouteInfoArrayList;
    }

    /**
     * Builds the full dispatch detail with fixed dates, codes and photo URLs. Its vehicle summary
     * uses ID 1, and its carrier is a new getUserInfo graph.
     */
    public static DispatchInfo2 getDispatchInfo() {
        DispatchInfo2 dispatchInfo2 = new DispatchInfo2();
        dispatchInfo2.setConsignorInfo(getLinkmanInfo(1));
        dispatchInfo2.setConsigneeInfo(getLinkmanInfo(2));
        dispatchInfo2.setArrCargoInfo(getArrCargoInfo());
        dispatchInfo2.setUpdateTime("2014-01-05 14:22:33");
        dispatchInfo2.setDeliveryDate("2014-01-05 14:22:33");
        dispatchInfo2.setDestinationDate("2014-01-05 14:22:33");
        dispatchInfo2.setDispatchBatchID("12");
        dispatchInfo2.setDispatchCode("DDD123456789");
        dispatchInfo2.setDispatchID("1");
        dispatchInfo2.setDispatchStatus("1141000");
        dispatchInfo2.setDptBackPhotoUrl("http://sc.nm177.com/Upload/2010/01/31/Product7653.jpg");
        dispatchInfo2.setDptSidePhotoUrl("http://sc.nm177.com/Upload/2010/01/31/Product7653.jpg");
        dispatchInfo2.setOrderID("1");
        dispatchInfo2.setOrderCode("ORD123456789");
        dispatchInfo2.setPlanDeliveryDate("2014-01-05 14:22:33");
        dispatchInfo2.setPlanDestinationDate("2014-01-05 14:22:33");
        dispatchInfo2.setSignedDate("2014-01-05 14:22:33");
        dispatchInfo2.setRecordGroupPhotoUrl("http://sc.nm177.com/Upload/2010/01/31/Product7653.jpg");
        dispatchInfo2.setRecordPhotoUrl("http://pic10.nipic.com/20101103/3600242_115652517000_2.jpg");
        dispatchInfo2.setSignedDate("2014-02-03 11:22:33");
        dispatchInfo2.setVehicleAbstractInfo(getVehicleAbstractInfo(1));
        dispatchInfo2.setCarrierInfo(getUserInfo());
        return  dispatchInfo2;
    }

    /**
     * The transport and aging fields both come from case 1 of their lookups. Each lookup is built
     * twice, once for the label and once for the code, and both reads use the same case, so code
     * and label match. The delivery modes are the two-entry list.
     */
    public static LineInfo getLineInfoDtl() {
        LineInfo lineInfo = new LineInfo();
        lineInfo.setLineID("1");
        lineInfo.setDeliveryCityCode("1");
        lineInfo.setDeliveryCity("上海杨浦区");
        lineInfo.setDestinationCityCode("1");
        lineInfo.setDestinationCity("北京东城区");
        lineInfo.setTransportModeDesc(getTransportTypeModeInfo(1).getTransportTypeDesc());
        lineInfo.setTransportMode(getTransportTypeModeInfo(1).getTransportType());
        lineInfo.setAgingTypeDesc(getAgintTypeModeInfo(1).getAgingTypeDesc());
        lineInfo.setAgingType(getAgintTypeModeInfo(1).getAgingType());
        lineInfo.setArrDeliveryModeInfo(getArrDeliveryModeInfo());
        lineInfo.setPlanDateDesc("第2天 12:30小时");
        lineInfo.setHeavyPrice(10400.00);
        lineInfo.setLightPrice(10000.00);
        lineInfo.setDeadweightPrice(10000.00);
        lineInfo.setDesc("这里是备注的内容……");
        return lineInfo;
    }

    /**
     * Maps 1 to 3 onto a transport type code and label; getLineInfoDtl uses case 1, and any other
     * value gives an empty object.
     */
    public static TransportModeInfo getTransportTypeModeInfo(int type) {
        TransportModeInfo transportModeInfo = new TransportModeInfo();
        switch (type) {
            case 1:
                transportModeInfo.setTransportType("104100");
                transportModeInfo.setTransportTypeDesc("公路运输");
                break;
            case 2:
                transportModeInfo.setTransportType("104101");
                transportModeInfo.setTransportTypeDesc("水路运输");
                break;
            case 3:
                transportModeInfo.setTransportType("104102");
                transportModeInfo.setTransportTypeDesc("多式连运");
                break;
        }
        return transportModeInfo;
    }

    /**
     * Maps 1 and 2 onto relation modes whose code string equals the number passed in. Any other
     * value returns an empty object.
     */
    public static RelationModeInfo getRelationModeInfo(int type) {
        RelationModeInfo relationModeInfo = new RelationModeInfo();
        switch (type) {
            case 1:
                relationModeInfo.setRelationMode("1");
                relationModeInfo.setRelationModeDesc("外协司机");
                break;
            case 2:
                relationModeInfo.setRelationMode("2");
                relationModeInfo.setRelationModeDesc("公司司机");
                break;
        }
        return relationModeInfo;
    }

    /**
     * Maps 1 to 4 onto an aging type code and label; any other value leaves the object empty.
     */
    public static AgingTypeModeInfo getAgintTypeModeInfo(int type) {
        AgingTypeModeInfo agingTypeModeInfo = new AgingTypeModeInfo();
        switch (type) {
            case 1:
                agingTypeModeInfo.setAgingType("116100");
                agingTypeModeInfo.setAgingTypeDesc("普件");
                break;
            case 2:
                agingTypeModeInfo.setAgingType("116101");
                agingTypeModeInfo.setAgingTypeDesc("快件");
                break;
            case 3:
                agingTypeModeInfo.setAgingType("116102");
                agingTypeModeInfo.setAgingTypeDesc("慢件");
                break;
            case 4:
                agingTypeModeInfo.setAgingType("116103");
                agingTypeModeInfo.setAgingTypeDesc("加急");
                break;
        }
        return agingTypeModeInfo;
    }

    /**
     * Stores type as the biz code string, picks one of nine step labels for types 1 to 9, and then
     * sets the status by a threshold. A type outside 1 to 9 still gets a code, status and time,
     * but no description.
     */
    public static ScheduleInfo getScheduleInfo(int type) {
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setBizCode(type + "");
        switch (type) {
            case 1:
                scheduleInfo.setDesc("委托人下订单");
                break;
            case 2:
                scheduleInfo.setDesc("承运人受理订单");
                break;
            case 3:
                scheduleInfo.setDesc("双方签署订单");
                break;
            case 4:
                scheduleInfo.setDesc("调度配载");
                break;
            case 5:
                scheduleInfo.setDesc("装货发车");
                break;
            case 6:
                scheduleInfo.setDesc("货物到达");
                break;
            case 7:
                scheduleInfo.setDesc("收货人签收");
                break;
            case 8:
                scheduleInfo.setDesc("承运人申请结算");
                break;
            case 9:
                scheduleInfo.setDesc("完成订单");
                break;
        }
        // Steps below 6 get status "2" and the rest get "1". In getArrScheduleInfo, types 1 to 5
        // therefore get "2" and types 6 to 9 get "1"; a type of 0 or below would also get "2".
        if (type < 6) {
            scheduleInfo.setStatus("2");
        } else {
            scheduleInfo.setStatus("1");
        }
        scheduleInfo.setTime("2014-05-02 13:33:34");
        return scheduleInfo;
    }

    /**
     * The loop runs i from 1 to 9, adding one entry per labelled step in order. Starting at 0
     * would add an entry with no description.
     */
    public static ArrayList<ScheduleInfo> getArrScheduleInfo() {
        ArrayList<ScheduleInfo> scheduleInfoArrayList = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            scheduleInfoArrayList.add(getScheduleInfo(i));
        }
        return scheduleInfoArrayList;
    }

    /**
     * Builds a trace whose location code and label match case 1 of getLocationMode but are written
     * out as strings rather than taken from it. Its schedule is the nine-step list.
     */
    public static TraceInfo getTraceInfo() {
        TraceInfo traceInfo = new TraceInfo();
        traceInfo.setDispatchID("109");
        traceInfo.setLocationModeID("111100");
        traceInfo.setLocationMode("通过手机定位");
        traceInfo.setDeviceCode("13800000001");
        traceInfo.setArrScheduleInfo(getArrScheduleInfo());
        return traceInfo;
    }

    /**
     * Returns one hundred companies with IDs "0" to "99", built through getCompanyInfo(int), so
     * each has its own linkman and address objects.
     */
    public static ArrayList<CompanyInfo> getArrCompanyInfo() {
        ArrayList<CompanyInfo> arrCompanyInfo = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            arrCompanyInfo.add(getCompanyInfo(i));
        }
        return arrCompanyInfo;
    }

}
