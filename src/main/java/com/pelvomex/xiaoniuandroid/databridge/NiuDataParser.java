/*
 * Builds the request parameters for one numbered data service as a map from parameter name to
 * value. The constructor stores the service ID and calls buildData, which picks one builder
 * method; that method puts every expected key with null or a default value. Callers then fill the
 * map with setData, or with initData, which copies matching getter values from a bean. They read
 * it back through getData or getDataByKey. A list of attached files travels beside the map but is
 * never merged into it. All builders, setters and readers share the single map held in _hmData,
 * and the order is: construct, fill, read, and optionally clearAndRebuild to start over.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance holds the parameters for one request. It is Serializable, but its values are
 * whatever Objects callers put in, and serializing it only succeeds if those values are
 * serializable too.
 */
public class NiuDataParser implements Serializable {

    /**
     * Set once by the constructor and read only by buildData. No case matches -1, so an instance
     * that kept this initial value would get an empty template.
     */
    private int _nService = -1;// 数据服务ID
    /**
     * The live parameter map that every builder writes into. After setData(HashMap) it points at
     * the caller's map instead of the one created here.
     */
    private HashMap<String, Object> _hmData = null;
    /**
     * Starts as an empty list. No method in this class adds to it; getArrData hands out this same
     * list object.
     */
    private ArrayList<HashMap<String, Object>> _arrHmData = null;

    /**
     * Grows in the order files are added. Duplicates and nulls are kept, because ArrayList accepts
     * both.
     */
    private ArrayList<NiuFileInfo> _arrAttachmentFile = new ArrayList<NiuFileInfo>();

    public NiuDataParser(int serviceId) {
        this._nService = serviceId;
        // Both containers must exist before buildData runs, because every builder writes into
        // _hmData. Creating them afterwards would make the first put throw a NullPointerException.
        _hmData = new HashMap<String, Object>();
        _arrHmData = new ArrayList<HashMap<String, Object>>();
        // 根据服务ID，创建不同的数据包
        buildData();
    }

    /**
     * Only appends. Nothing here removes attachments, and clearAndRebuild leaves this list
     * untouched.
     */
    public void addAttachmentFile(NiuFileInfo nii) {
        _arrAttachmentFile.add(nii);
    }

    /**
     * Returns the list itself rather than a copy, so changes made by the caller show up in later
     * calls.
     */
    public ArrayList getAttachmentFiles() {
        return _arrAttachmentFile;
    }

    /**
     * Returns the map object itself, so edits made through it change what getDataByKey and later
     * readers see.
     */
    public HashMap getData() {
        return _hmData;
    }

    /**
     * Returns the same list object held in _arrHmData.
     */
    public ArrayList getArrData() {
        return _arrHmData;
    }

    /**
     * Adds template keys for the current service ID and never removes any. Calling it again on a
     * filled map puts the defaults back over keys the caller has already set, while keys outside
     * the template survive. Some IDs share one template: 2020 and 403, 602 and 7134, and 4050,
     * 4060 and 4070.
     */
    public void buildData() {
        switch (_nService) {
            case 105: // 用户修改
                buildDataByUserInfoUpd();
                break;
            case 110://公司资料更新
                buildDataByCompanyCreUpd2();
                break;

            case 114://用户列表查询(通过用户ID列表)
                buildDataByUserListQry();
                break;
            case 115://用户列表查询(通过手机号码列表)
                buildDataByUserListQryByMobile();
                break;
            case 116:
                buildDataByRelationUserListQry();
                break;

            case 117://平台实名制用户注册
                buildDataByRealnameRegister();
                break;
            case 201://货源创建修改
                buildDataByGoodsCreUdp();
                break;

            case 203://货源列表查询
                buildDataByGoodsListQry();
                break;

            case 204://货物详细
                buildDataByGoodsDtlQry();
                break;

            case 205:
                // 货源报价创建和修改
                buildDataByGoodsQuotationCreUpd();
                break;

            case 206:
                buildDataByTenderQuotation();
                break;

            case 215:
                // App平台客户端OA企业信息查询接口
                buildDataByPlatformComanyInfo();
                break;

            case 301:
                //线路创建修改
                buildDataByLineCreUpd();
                break;
            case 303:
                //线路列表查询
                buildDataByLineListQry();
                break;
            case 304:
                //线路详细
                buildDataByLineDtlQry();
                break;
            case 401:
                // 车辆创建修改
                buildDataByVehicleCreUpd();
                break;

            // 2020 has no break, so it falls into the 403 branch and gets the same vehicle list
            // template.
            case 2020:
                //车辆查询
            case 403:
                //车辆列表查询
                buildDataByVehicleListQry();
                break;
            case 7111:
                //运力池（里程）
                buildDataByVehicleListForDispatchQry4();
                break;
            case 404:
                //车辆详细
                buildDataByVehicleDtlQry();
                break;
            case 406:
                //车辆状态更新
                buildDataByVehicleStatusUpd();
                break;

            case 501:
                //订单创建修改
                buildDataByOrderCreUpd();
                break;

            case 503:
                //订单列表查询
                buildDataByOrderListQry();
                break;
            case 504:
                //订单详细
                buildDataByOrderDtlQry();
                break;
            case 506:
                //订单状态更新
                buildDataByOrderStatusUpd();
                break;

            // Both IDs get the same template, which holds only paging keys.
            case 602:
            case 7134:
                //运单信息列表查询接口
                buildDataByDispatchCargoListQry();
                break;

            case 612:
                //调度批次
                buildDataByDispatchBatchListQry();
                break;
            case 607:
                buildDataByDispatchDeparture();
                break;

            case 608:
                buildDataByDispatchArrive();
                break;

            case 609:
                //签收
                buildDataByDispatchSigned();
                break;

            case 507:
                //日志列表
                buildDataByOtherLogQry();
                break;
            case 508:
                // 日志保存
                buildDataByOtherLogSave();
                break;
            case 509:
                // 日志删除
                buildDataByOtherLogDel();
                break;
            case 701://场站创建修改
                buildDataByCentreCreUpd();
                break;

            case 703://场站列表查询
                buildDataByCentreListQry();
                break;

            case 704://场站详细
                buildDataByCentreDtlQry();
                break;

            case 800://司机创建修改
                buildDataByDirverCreUpd();
                break;

            case 802:
                //司机列表查询
                buildDataByDriverListQry();
                break;
            case 803:
                //司机详细
                buildDataByDirverDtlQry();
                break;
            case 7106:
                //司机指派列表
                buildDataByDriverSelectListQry();
                break;
            case 906:
                buildDataByRatingQry();
                break;

            case 910:
                //文件上传
                buildDataByFileUpload();
                break;

            case 1002:
                buildDataBySoftUpload();
                break;
            case 7101:
                //公司列表
                buildDataByCompanyCommonListQry();
                break;
            // 1100 and 2070 share one builder. The only difference is the isMember flag, false
            // here and true for 2070.
            case 1100: //通用系统公司资料列表
                buildDataByCompanyListQry(false);
                break;
            case 2070:
                //公司列表
                buildDataByCompanyListQry(true);
                break;

            case 1202:
                //同事列表
                buildDataByColleauesListQry();
                break;
            case 1204:
                //广告列表
                buildDataByAdvListQry();
                break;

            case 1218:
                //投诉
                buildDataByComplainQry();
                break;
            case 1224://银行卡信息临时绑定更新
                buildDataByBankCardBindCreUpd();
                break;
            case 1301://话题列表
                buildDataByTopicListQry();
                break;
            case 1302://话题发布
                buildDataByTopicPostQry();
                break;

            case 1401:
                //车队成员列表查询
                buildDataByTransportTeamQry();
                break;

            case 1402:
                //车队成员创建修改
                buildDataByTransportTeamCreUpd();
                break;

            case 1600:
                //企业会员信息查询
                buildMemberInfoListQry();
                break;
            case 2080:
                //车辆信息
                buildDataByVehicleQry();
                break;
            case 3010:
                //车辆设备绑定
                buildDataBynxDeviceBind();
                break;
            case 3020:
                //订单设备绑定(绑定调度批次)
                buildDataAlctDispatchBind();
                break;
            case 4000:
                //保险列表查询接口
                buildDataBypolicyListQry();
                break;
            case 4010:
                //保险投保接口
                buildDataByPolicyCre();
                break;

            // 4050 falls through 4060 into 4070, so all three IDs build the same template, whose
            // only key is policyID.
            case 4050:
                //保险续保接口

            case 4060:
                //保险作废接口
            case 4070:
                //保险变更接口
                buildDataByPolicyDtlQry();
                break;
            case 4080:
                //自定义字段查询
                buildDataByExpansionDtlQry();
                break;
            case 5000:
                //运单签收
                buildDataByDispatchSigned3();
                break;
            case 5020:
                //获取结算目标
                buildDataBySettlemtTargetQry();
                break;
            case 5030:
                //通过手机号查询会员信息
                buildDataByUserDtlQryByMobile();
                break;
            case 5040://获取竞价质押目标
                buildDataByCCompanySettlemtTargetQry();
                break;
            case 5050://运单更新
                buildDataByDispatchUpd2();
                break;

            case 6000://平台实名认证申请信息
                buildDataByRealnameAuthApply();
                break;

            case 6010://自主报关文书查询接口
                buildDataByCustomDocumentQry();
                break;

            case 6020://油品优惠加油站列表查询
                buildDataByCompanySupplyListQry();
                break;

            case 7092:
                buildDataByDriverChargeCollectionListQry();
                break;
            case 7093://N+平台网点列表
                buildDataByPlatformCompanyListQry();
                break;
            case 7105:
                buildDataByRouteListQry();
                break;

            // An ID with no case adds nothing, so the map stays as it was, which is empty right
            // after construction.
            default:
                break;
        }
    }

    /**
     * Copies bean values into keys the template already holds. For each field declared on the
     * object's own class, it calls the public no-argument getter named "get" plus the field name
     * with its first letter upper-cased, and stores the result. For example, a field orderID is
     * read through getOrderID() into the key "orderID".
     */
    public void initData(Object object) {

        // getDeclaredFields returns only fields declared on the runtime class, not on its
        // superclasses, and in no guaranteed order.
        Field[] fields = object.getClass().getDeclaredFields();
        String strFieldName = "";
        for (int i = 0; i < fields.length; i++) {
            strFieldName = fields[i].getName();
            try {
                // Bean fields with no matching key are skipped, and template keys with no matching
                // field keep their current value. Key names must be spelled exactly like the field
                // names.
                if (_hmData.containsKey(strFieldName)) {
                    // getMethod finds public methods only, including inherited ones. A boolean
                    // field named isFree needs a method called getIsFree; an isFree() getter alone
                    // is not found and throws NoSuchMethodException.
                    Method m = object.getClass().getMethod("get"
                            + strFieldName.replaceFirst(strFieldName.substring(0, 1),
                            strFieldName.substring(0, 1).toUpperCase()));
                    // Stores whatever the getter returns, so a null return overwrites a non-null
                    // default such as pageIndex 0.
                    _hmData.put(strFieldName, m.invoke(object));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure ends the whole loop. Fields already copied stay copied, while fields
                // the loop had not reached keep their template values, and which ones those are
                // depends on the field order.
                break;
            }
        }
    }

    /**
     * Drops every key, including extra ones added through setData, then rebuilds the template for
     * the same service ID. Attachments are kept. If setData(HashMap) ran earlier, it is the
     * caller's map that gets cleared and refilled.
     */
    public void clearAndRebuild() {
        _hmData.clear();
        this.buildData();
    }

    /**
     * Adds or replaces one entry. Keys outside the template are accepted and kept until the next
     * clear.
     */
    public void setData(String strKey, Object objVal) {
        _hmData.put(strKey, objVal);
    }

    /**
     * Empties the current map first, then adopts hmAll itself, not a copy. A reference a caller
     * got earlier from getData now sees an empty map, and later setData, initData or
     * clearAndRebuild calls change hmAll directly.
     */
    public void setData(HashMap hmAll) {
        _hmData.clear();
        _hmData = hmAll;
    }

    /**
     * Returns null both when the key is absent and when it holds null. Use getData().containsKey
     * to tell the two cases apart.
     */
    public Object getDataByKey(String strKey) {
        return _hmData.get(strKey);
    }

    /**
     * Service 5040. It has a single key that starts as null.
     */
    private void buildDataByCCompanySettlemtTargetQry() {
        _hmData.put("companyName", null);//公司名称(模糊)
    }

    //司机指派列表查询
    private void buildDataByDriverSelectListQry() {
        // Service 7106. Paging starts at index 0 with 10 rows, transportCapacityOpen starts at the
        // int 0, and the mobile and name filters start as null.
        _hmData.put("mobile", null);
        _hmData.put("name", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 10);
        _hmData.put("transportCapacityOpen", 0);
    }

    //公司列表
    private void buildDataByCompanyCommonListQry() {
        // Service 7101. It asks for 200 rows per page, the same size used by the 1100 and 2070
        // company lists, while most other lists use 10 or 20.
        _hmData.put("companyName", null);
        _hmData.put("orgType", null);
        _hmData.put("pageIndex", 0);//页序号
        _hmData.put("pageSize", 200);//页大小
    }

    //线路列表查询
    private void buildDataByRouteListQry() {
        // Service 7105. City codes and city names are separate keys, so filling one does not fill
        // the other. Paging starts at index 0 with 10 rows.
        _hmData.put("routeStatus", null);
        _hmData.put("deliveryCityCode", null);
        _hmData.put("destinationCityCode", null);
        _hmData.put("companyID", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 10);
        _hmData.put("deliveryCity", null);
        _hmData.put("destinationCity", null);
    }

    //运单更新
    private void buildDataByDispatchUpd2() {
        // Service 5050. It has three keys, all starting as null.
        _hmData.put("dispatchID", null);
        _hmData.put("recordPhotoID", null);
        _hmData.put("arrOtherPhotoInfo", null);
    }


    private void buildDataByCompanySupplyListQry() {
        // Service 6020. The coordinates and companyID start as null, and paging starts at index 0
        // with 10 rows.
        _hmData.put("longitude", null);
        _hmData.put("latitude", null);
        _hmData.put("companyID", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 10);

    }

    //获取平台用户UserIDs
    private void buildDataByPlatformUserListQry() {

        _hmData.put("queryStr", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 10);

    }


    //司机收费列表查询(分页)
    private void buildDataByDriverChargeCollectionListQry() {
        // Service 7092. It has only paging keys, starting at index 0 with 10 rows.
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 10);
    }

    //自主报关
    private void buildDataByCustomDocumentQry() {

        // Service 6010. Both keys start as null.
        _hmData.put("companyId", null);//公司ID
        _hmData.put("documentType", null);//0 装货清单打印 ; 1 运单状态 ; 2 运单面单 ; 3 判断是否已上传附件

    }


    //平台实名认证申请
    private void buildDataByRealnameAuthApply() {
        // Service 6000. openingBank and bankcardNumber are each put twice with null, so the 24
        // puts leave 22 distinct entries, all null.
        _hmData.put("userID", null);
        _hmData.put("companyName", null);
        _hmData.put("usccNo", null);
        _hmData.put("openingBank", null);
        _hmData.put("bankcardNumber", null);
        _hmData.put("registerTel", null);
        _hmData.put("realnameCheckType", null);
        _hmData.put("roadTransportCertificateFileID", null);
        _hmData.put("roadTransportCertificateNo", null);

        _hmData.put("registerAddressInfo", null);
        _hmData.put("bizLicensePhotoFileID", null);
        _hmData.put("userName", null);
        _hmData.put("idcardNo", null);
        _hmData.put("gender", null);
        _hmData.put("idcardEffectiveStartDate", null);
        _hmData.put("idcardEffectiveEndDate", null);
        _hmData.put("isEndless", null);
        _hmData.put("bankName", null);

        _hmData.put("openingBank", null);
        _hmData.put("resMobile", null);
        _hmData.put("bankcardNumber", null);
        _hmData.put("driverLicenseNo", null);
        _hmData.put("qualificationCertificateNo", null);
        _hmData.put("driverDesc", null);
    }

    private void buildDataByUserDtlQryByMobile() {
        // Service 5030. It has a single key that starts as null.
        _hmData.put("mobile", null);
    }

    private void buildDataByPolicyDtlQry() {
        // Used by services 4050, 4060 and 4070. It has a single key.
        _hmData.put("policyID", null);
    }

    private void buildDataBySettlemtTargetQry(){
        // Service 5020. It has three ID keys, all starting as null.
        _hmData.put("vehiclesID",null);
        _hmData.put("driverID",null);
        _hmData.put("deputyDriverID",null);
    }
    private void buildDataByExpansionDtlQry(){
        // Service 4080. It has two keys, both starting as null.
        _hmData.put("companyID",null);
        _hmData.put("documentType",null);
    }
    private void buildDataByPolicyCre() {
        // Service 4010. All 14 keys start as null, so each one the request needs must be set by
        // the caller.
        _hmData.put("insuranceProduct", null);
        _hmData.put("applicantInfo", null);
        _hmData.put("invoiceInfo", null);
        _hmData.put("insurantInfo", null);
        _hmData.put("startAddressInfo", null);
        _hmData.put("startDate", null);
        _hmData.put("destAddressInfo", null);
        _hmData.put("cargoInfo", null);
        _hmData.put("cargoValue", null);
        _hmData.put("carrierCompanyID", null);
        _hmData.put("cargoInsuranceRateID", null);
        _hmData.put("voyagesInsuranceCargoType", null);
        _hmData.put("voyagesInsuranceRateID", null);
        _hmData.put("dispatchBatchID", null);

    }

    private void buildDataByOrderListQry() {
        // Service 503. Every filter starts as null, and paging starts at index 0 with 20 rows.
        _hmData.put("orderCode", null);
        _hmData.put("orderType", null);
        _hmData.put("orderStatus", null);
        _hmData.put("deliveryCityCode", null);
        _hmData.put("deliveryCity", null);
        _hmData.put("deliveryCentreID", null);
        _hmData.put("destinationCityCode", null);
        _hmData.put("destinationCity", null);
        _hmData.put("destinationCentreID", null);
        _hmData.put("trustorCompanyID", null);
        _hmData.put("carrierCompanyID", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
    }

    private void buildDataByDispatchBatchListQry() {
        // Service 612. isMyDispatch starts as the Boolean false rather than null, and the page
        // size is 5, smaller than the other list templates here.
        _hmData.put("dispatchBatchID", null);
        _hmData.put("orderID", null);
        _hmData.put("deliveryCityCode", null);
        _hmData.put("deliveryCentreID", null);
        _hmData.put("destinationCityCode", null);
        _hmData.put("vehicleID", null);
        _hmData.put("driverID", null);
        _hmData.put("dispatchStatus", null);
        _hmData.put("isMyDispatch", false);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 5);
    }


    private void buildDataBypolicyListQry() {
        // Service 4000. Paging starts at index 0 with 20 rows, and every filter starts as null.
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
        _hmData.put("insuranceProduct", null);
        _hmData.put("applicantInfo", null);
        _hmData.put("insurantInfo", null);
        _hmData.put("startCityCode", null);
        _hmData.put("destCityCode", null);
        _hmData.put("vehicleCode", null);
        _hmData.put("driverName", null);
        _hmData.put("policyStatus", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
    }

    //运单货物信息
    private void buildDataByDispatchCargoListQry() {

        // Services 602 and 7134. Only paging keys are present: index 0 and 20 rows.
        _hmData.put("pageIndex", 0);//页序号
        _hmData.put("pageSize", 20);//页大小


    }

    //车辆列表查询
    private void buildDataByVehicleListForDispatchQry4() {

        // Service 7111. isMyVehicle starts as true and enableStatus as the int 1. isPlatForm
        // starts as the String "1", whereas the 403 template leaves it null.
        _hmData.put("orderCode", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
        _hmData.put("isMyVehicle", true);
        _hmData.put("enableStatus", 1);
        _hmData.put("isPlatForm", "1");
        _hmData.put("arrDeliveryCityCode", null);
        _hmData.put("arrDestinationCityCode", null);
    }

    private void buildDataByOrderCreUpd() {

        // Service 501. Five flags have defaults: isDeliveryCentre, isDestinationCentre, inStorage
        // and rebatePaid start as false, and vehicleQuotation starts as true. Every other key
        // starts as null.
        _hmData.put("orderID", null);
        _hmData.put("trustorCompanyID", null);
        _hmData.put("carrierCompanyID", null);
        _hmData.put("trustorUserID", null);
        _hmData.put("carrierUserID", null);
        _hmData.put("consignorInfo", null);
        _hmData.put("isDeliveryCentre", false);
        _hmData.put("deliveryCentreID", null);
        _hmData.put("consigneeInfo", null);
        _hmData.put("isDestinationCentre", false);
        _hmData.put("destinationCentreID", null);
        _hmData.put("deliveryDate", null);
        _hmData.put("arrivalDate", null);
        _hmData.put("arrCargoInfo", null);
        _hmData.put("inStorage", false);
        _hmData.put("arrPaymentModeInfo", null);
        _hmData.put("transportMode", null);
        _hmData.put("deliveryMode", null);
        _hmData.put("vehicleQuotation", true);
        _hmData.put("freightInfo", null);
        _hmData.put("invoiceRequest", null);
        _hmData.put("arrPodType", null);
        _hmData.put("rebate", null);
        _hmData.put("rebatePaid", false);
        _hmData.put("salesmanUserID", null);
        _hmData.put("desc", null);
        _hmData.put("distance", null);
        _hmData.put("valuationMode", null);
        _hmData.put("quotationID", null);
        _hmData.put("orderOrigin", null);
        _hmData.put("arrExpansionFieldColumn", null);
    }

    private void buildDataByGoodsQuotationCreUpd() {

        // Service 205. insureType is the only key with a default, the int 1.
        _hmData.put("goodsID", null);
        _hmData.put("quotationID", null);
        _hmData.put("priceType", null);
        _hmData.put("totalPrice", null);
        _hmData.put("price", null);
        _hmData.put("arrFeesInfo", null);
        _hmData.put("deliveryDate", null);
        _hmData.put("destinationDate", null);
        _hmData.put("amountInfo", null);
        _hmData.put("desc", null);
        _hmData.put("insureType", 1);
    }

    //获取平台企业信息
    private void buildDataByPlatformComanyInfo() {

        // Service 215. It has a single key that starts as null.
        _hmData.put("companyId", null);

    }

    //车辆设备绑定
    private void buildDataBynxDeviceBind() {
        // Service 3010. All seven keys start as null. initData fills vechicleCode and vechileID
        // only from bean fields spelled exactly that way.
        _hmData.put("deviceID", null);
        _hmData.put("deviceCode", null);
        _hmData.put("niuCardStatus", null);
        _hmData.put("vechicleCode", null);
        _hmData.put("vechileID", null);
        _hmData.put("dispatchID", null);
        _hmData.put("dispatchCode", null);
    }
    //绑定调度批次

    private void buildDataAlctDispatchBind(){
        // Service 3020. It has two keys, both starting as null.
        _hmData.put("dispatchID",null);
        _hmData.put("dispatchCode",null);
    }

    private void buildDataByTenderQuotation() {
        // Service 206. It has a single key that starts as null.
        _hmData.put("quotationID", null);
    }

    private void buildDataByGoodsListQry() {
        // Service 203. Filters start as null, and paging starts at index 0 with 20 rows.
        _hmData.put("deliveryCityCode", null);
        _hmData.put("deliveryCity", null);
        _hmData.put("destinationCityCode", null);
        _hmData.put("destinationCity", null);
        _hmData.put("goodsStatus", null);
        _hmData.put("isMyGoods", null);
        _hmData.put("bidType", null);
        _hmData.put("goodsCondition", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);

    }

    private void buildDataByTopicListQry() {
        // Service 1301. Filters start as null, and paging starts at index 0 with 20 rows.
        _hmData.put("userID", null);
        _hmData.put("parentTopicID", null);
        _hmData.put("topicKey", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
    }

    private void buildDataByTransportTeamQry() {
        // Service 1401. It has only a time range, which starts as null, and paging at index 0 with
        // 20 rows.
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
    }

    private void buildDataByTransportTeamCreUpd() {
        // Service 1402. All ten keys start as null.
        _hmData.put("teamID", null);
        _hmData.put("relationType", null);
        _hmData.put("teamName", null);
        _hmData.put("deptID", null);
        _hmData.put("managerID", null);
        _hmData.put("managerName", null);
        _hmData.put("managerMobile", null);
        _hmData.put("bank", null);
        _hmData.put("bankAccount", null);
        _hmData.put("desc", null);
    }

    private void buildDataByTopicPostQry() {
        // Service 1302. isAnonymous starts as false; the other keys start as null.
        _hmData.put("parentTopicID", null);
        _hmData.put("isAnonymous", false);
        _hmData.put("content", null);
        _hmData.put("arrImageID", null);
        _hmData.put("replyTopicID", null);
    }

    private void buildDataByLineListQry() {
        // Service 303. Filters start as null, and paging starts at index 0 with 20 rows.
        _hmData.put("deliveryCityCode", null);
        _hmData.put("deliveryCity", null);
        _hmData.put("destinationCityCode", null);
        _hmData.put("destinationCity", null);
        _hmData.put("transportMode", null);
        _hmData.put("agingType", null);
        _hmData.put("deliveryMode", null);
        _hmData.put("companyID", null);
        _hmData.put("companyName", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
    }

    private void buildDataByLineCreUpd() {
        // Service 301. All keys start as null.
        _hmData.put("lineID", null);
        _hmData.put("deliveryCityCode", null);
        _hmData.put("deliveryCity", null);
        _hmData.put("destinationCityCode", null);
        _hmData.put("destinationCity", null);
        _hmData.put("transportMode", null);
        _hmData.put("transportModeDesc", null);
        _hmData.put("agingType", null);
        _hmData.put("agingTypeDesc", null);
        _hmData.put("arrDeliveryModeInfo", null);
        _hmData.put("planDateDesc", null);
        _hmData.put("heavyPrice", null);
        _hmData.put("lightPrice", null);
        _hmData.put("deadweightPrice", null);
        _hmData.put("desc", null);
    }

    private void buildDataByLineDtlQry() {
        // Service 304. It has a single key that starts as null.
        _hmData.put("lineID", null);
    }

    private void buildDataByVehicleListQry() {
        // Services 403 and 2020. isMyVehicle starts as true, isPlatForm as null, and paging at
        // index 0 with 20 rows.
        _hmData.put("vehicleMode", null);
        _hmData.put("locationCityInfo", null);
        _hmData.put("arrCityInfo", null);
        _hmData.put("driverID", null);
        _hmData.put("carType", null);
        _hmData.put("carLength", null);
        _hmData.put("shipType", null);
        _hmData.put("shipZone", null);
        _hmData.put("tonnage", null);
        _hmData.put("isMyVehicle", true);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("isPlatForm", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
    }

    private void buildDataByVehicleCreUpd() {
        // Service 401. All keys start as null.
        _hmData.put("vehicleID", null);
        _hmData.put("teamID", null);
        _hmData.put("driverID", null);
        _hmData.put("vehicleMode", null);
        _hmData.put("shipInfo", null);
        _hmData.put("linkmanInfo", null);
        _hmData.put("locationMode", null);
        _hmData.put("deviceCode", null);
        _hmData.put("drivingLicensePhotoID", null);
        _hmData.put("frontPhotoID", null);
        _hmData.put("vehicleOwnerType", null);
        _hmData.put("arrCityInfo", null);
        _hmData.put("drivingLicenseInfo", null);

        _hmData.put("relationType", null);
        _hmData.put("vehicleArchivesInfo", null);
        _hmData.put("alignmentProtocolPhotoID", null);
        _hmData.put("trailerDrivingLicensePhotoID", null);
        _hmData.put("settleCompanyID", null);
    }

    private void buildDataByVehicleStatusUpd() {
        // Service 406. isFree starts as false, so a request sent without setting it carries false.
        _hmData.put("vehicleID", null);
        _hmData.put("isFree", false);
    }

    private void buildDataByVehicleDtlQry() {
        // Service 404. It has three keys, all starting as null.
        _hmData.put("vehicleID", null);
        _hmData.put("vehicleMode", null);
        _hmData.put("companyID", null);
    }

    //货源创建修改
    private void buildDataByGoodsCreUdp() {

        // Service 201. transportMode is preset to a fixed string code, publicGoods to true and
        // isSubstitute to false. trustorInfo is put twice with null and ends up as one entry.
        _hmData.put("goodsID", null);
        _hmData.put("transportMode", "1041000");
        _hmData.put("consignorInfo", null);
        _hmData.put("consigneeInfo", null);
        _hmData.put("deliveryDate", null);
        _hmData.put("valuationMode", null);
        _hmData.put("valuationModeDesc", null);
        _hmData.put("arrCargoInfo", null);
        _hmData.put("paymentMode", null);
        _hmData.put("priceMode", null);
        _hmData.put("priceType", null);
        _hmData.put("consignorPrice", null);
        _hmData.put("consignorTotalPrice", null);
        _hmData.put("publicGoods", true);
        _hmData.put("appointToCompanies", null);
        _hmData.put("arrVehicleNeedsInfo", null);
        _hmData.put("invoiceRequest", null);
        _hmData.put("desc", null);
        _hmData.put("trustorInfo", null);
        _hmData.put("isSubstitute", false);
        _hmData.put("trustorInfo", null);
        _hmData.put("quotationClosingTime", null);
        _hmData.put("arrivalDate", null);
        _hmData.put("arrExpansionFieldColumn", null);
        _hmData.put("loadingNeeds", null);
        _hmData.put("goodsValue", null);

    }


    //场站列表查询
    private void buildDataByCentreListQry() {
        // Service 703. pageSize starts at -1 instead of a positive row count; pageIndex starts at
        // 0.
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", -1);

    }

    //货源详细
    private void buildDataByGoodsDtlQry() {
        // Service 204. It has a single key that starts as null.
        _hmData.put("goodsID", null);
    }

    //订单详细
    private void buildDataByOrderDtlQry() {
        // Service 504. It has a single key that starts as null.
        _hmData.put("orderID", null);
    }

    //订单状态修改
    private void buildDataByOrderStatusUpd() {
        // Service 506. It has two keys, both starting as null.
        _hmData.put("orderID", null);
        _hmData.put("orderStatus", null);
    }

    //其它日志查询
    private void buildDataByOtherLogQry() {
        // Service 507. All four keys start as null.
        _hmData.put("businessId", null); // 业务ID
        _hmData.put("bizType", null); // 数据类型
        _hmData.put("userId", null); // 用户ID
        _hmData.put("companyId", null); // 公司ID
    }

    //日志保存接口
    private void buildDataByOtherLogSave() {
        // Service 508. All five keys start as null.
        _hmData.put("businessId", null); // 业务ID
        _hmData.put("bizType", null); // 数据类型
        _hmData.put("createrInfo", null); // 创建人信息
        _hmData.put("content", null); // 内容
        _hmData.put("arrOtherPhoto", null); // 其它照片列表
    }

    //删除其它日志
    private void buildDataByOtherLogDel() {
        // Service 509. It has a single list key that starts as null.
        _hmData.put("arrOtherLogId", null); // 其它日志列表
    }

    /**
     * Service 607. The method is public, so a caller can add these keys to another service's map.
     * handoverMode starts as the int 0; the rest start as null.
     */
    public void buildDataByDispatchDeparture() {

        _hmData.put("dispatchBatchID", null);
        _hmData.put("arrDispatchExecInfo", null);
        _hmData.put("arrCargoInfo", null);
        _hmData.put("sidePhotoFileID", null);
        _hmData.put("backPhotoFileID", null);
        _hmData.put("arrOtherPhotoInfo", null);
        _hmData.put("handoverMode", 0);
        _hmData.put("longitude", null);
        _hmData.put("latitude", null);
        _hmData.put("desc", null);

    }

    public void buildDataByDispatchArrive() {
        // Service 608. It has a single key that starts as null.
        _hmData.put("dispatchID", null);
    }

    /**
     * Service 609. It is keyed by dispatchID, while the 5000 signing template uses
     * dispatchBatchID. All keys start as null.
     */
    public void buildDataByDispatchSigned() {

        _hmData.put("dispatchID", null);
        _hmData.put("arrCargoInfo", null);
        _hmData.put("consigneeName", null);
        _hmData.put("consigneeIDNumber", null);
        _hmData.put("isAgent", null);
        _hmData.put("signedTime", null);
        _hmData.put("signedPassword", null);
        _hmData.put("arrExecResult", null);
        _hmData.put("recordPhotoFileID", null);
        _hmData.put("recordGroupPhotoFileID", null);
        _hmData.put("longitude", null);
        _hmData.put("latitude", null);

    }

    private void buildDataByDriverListQry() {
        // Service 802. Filters start as null, and paging starts at index 0 with 20 rows.
        _hmData.put("companyName", null);
        _hmData.put("name", null);
        _hmData.put("mobile", null);
        _hmData.put("isRealname", null);
        _hmData.put("beforeTime", null);
        _hmData.put("isPlatForm", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
    }

    /**
     * Service 800. Every key starts as null, including isEndless and isNeedCertification, which
     * other templates set to a Boolean.
     */
    public void buildDataByDirverCreUpd() {

        _hmData.put("arrTeamID", null);
        _hmData.put("arrTeamName", null);
        _hmData.put("driverID", null);
        _hmData.put("name", null);
        _hmData.put("mobile", null);
        _hmData.put("relationType", null);
        _hmData.put("idNumber", null);
        _hmData.put("effectiveStartDate", null);
        _hmData.put("effectiveEndDate", null);
        _hmData.put("isEndless", null);
        _hmData.put("idFrontPhotoFileID", null);
        _hmData.put("idBackPhotoFileID", null);
        _hmData.put("portraitPhotoFileID", null);
        _hmData.put("driverLicenseType", null);
        _hmData.put("driverLicenseNo", null);
        _hmData.put("driverLicenceFirstGetDate", null);
        _hmData.put("driverLicenceStartDate", null);
        _hmData.put("driverLicenceExpiryDate", null);
        _hmData.put("licensePhotoFileID", null);
        _hmData.put("driverLicenseAuthority", null);
        _hmData.put("gender", null);
        _hmData.put("qualificationCertificateNumber", null);
        _hmData.put("qualificationCertificateFileID", null);
        _hmData.put("roadTransportBusinessLicensePhotoID", null);
        _hmData.put("roadTransportBusinessLicenseNumber", null);
        _hmData.put("desc", null);

        _hmData.put("openingBank", null);
        _hmData.put("bankcardNumber", null);
        _hmData.put("bankAccName", null);
        _hmData.put("resMobile", null);
        _hmData.put("bankCardFrontPhotoFileID", null);
        _hmData.put("isNeedCertification", null);
        _hmData.put("qualificationCertificateStartDate", null);
        _hmData.put("qualificationCertificateExpiryDate", null);

    }

    public void buildDataByDirverDtlQry() {
        // Service 803. It has a single key that starts as null.
        _hmData.put("driverID", null);
    }

    //场站创建修改
    public void buildDataByCentreCreUpd() {

        // Service 701. All keys start as null.
        _hmData.put("centreName", null);
        _hmData.put("centreID", null);
        _hmData.put("isPublic", null);
        _hmData.put("centreTypeID", null);
        _hmData.put("centreType", null);
        _hmData.put("arrCentreBizInfo", null);
        _hmData.put("bizTime", null);
        _hmData.put("desc", null);
        _hmData.put("addressInfo", null);
        _hmData.put("linkmanInfo", null);

    }

    //场站详细
    public void buildDataByCentreDtlQry() {
        // Service 704. It has two keys, both starting as null.
        _hmData.put("centreID", null);
        _hmData.put("centreName", null);
    }

    public void buildDataByFileUpload() {
        _hmData.put("", null);
    }


    public void buildDataBySoftUpload() {
        // Service 1002. It has two keys, both starting as null.
        _hmData.put("deviceType", null);
        _hmData.put("branchType", null);

    }

    public void buildDataByCompanyListQry(boolean isMember) {

        // isMember comes from the caller: false for service 1100, true for 2070. Paging starts at
        // index 0 with 200 rows.
        _hmData.put("isMember", isMember);
        _hmData.put("companyName", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 200);

    }

    //N+平台获取网点列表
    public void buildDataByPlatformCompanyListQry() {
        // Service 7093. isMember is fixed at false, and paging starts at index 0 with 10 rows.
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 10);
        _hmData.put("isMember", false);
    }

    public void buildMemberInfoListQry() {
        // Service 1600. pageSize starts at -1, like the 703 template; pageIndex starts at 0.
        _hmData.put("linkmanName", null);
        _hmData.put("memberCompanyName", null);
        _hmData.put("linkmanMobile", null);
        _hmData.put("memberType", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", -1);
    }


    public void buildDataByColleauesListQry() {
        // Service 1202. queryStr and the time range start as null, and paging starts at index 0
        // with 20 rows.
        _hmData.put("queryStr", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
    }


    public void buildDataByAdvListQry() {
        // Service 1204. It has no paging keys; all four keys start as null.
        _hmData.put("branchType", null);
        _hmData.put("advType", null);
        _hmData.put("longitude", null);
        _hmData.put("latitude", null);
    }


    public void buildDataByRatingQry() {
        // Service 906. Filters start as null, and paging starts at index 0 with 20 rows.
        _hmData.put("ratingTargetID", null);
        _hmData.put("ratingType", null);
        _hmData.put("recordID", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
    }

    public void buildDataByComplainQry() {
        // Service 1218. It has the same layout as the rating template, with complaint keys in
        // place of rating keys.
        _hmData.put("complainTargetID", null);
        _hmData.put("complainType", null);
        _hmData.put("recordID", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
    }

    public void buildDataByCompanyCreUpd2() {
        // Service 110. A repeated key keeps one entry holding the value of its last put. Here
        // bizLicensePhotoFileID stays null, and isNeedCertification, put as false and then true,
        // starts as true.
        _hmData.put("companyName", null);
        _hmData.put("companyID", null);
        _hmData.put("linkmanInfo", null);
        _hmData.put("addressInfo", null);
        _hmData.put("taxCode", null);
        //开户行、银行账号
        _hmData.put("openingBank", null);
        _hmData.put("bankAccount", null);
        _hmData.put("logoPhotoFileID", null);
        _hmData.put("bizLicensePhotoFileID", null);
        _hmData.put("companyPhotoFileID", null);
        _hmData.put("bizCardPhotoFileID", null);
        _hmData.put("captcha", null);//验证码
        _hmData.put("isNeedCertification", false);
        _hmData.put("registerTel", null);
        _hmData.put("roadTransportBusinessLicensePhotoID", null);
        _hmData.put("bizLicensePhotoFileID", null);
        _hmData.put("roadTransportBusinessLicenseNumber", null);
        _hmData.put("isNeedCertification", true);

    }

    //平台实名制用户注册
    public void buildDataByRealnameRegister() {
        // Service 117. All six keys start as null.
        _hmData.put("name", null);
        _hmData.put("mobile", null);
        _hmData.put("captcha", null);
        _hmData.put("password", null);
        _hmData.put("portraitPhotoFileID", null);
        _hmData.put("companyType", null);

    }


    public void buildDataByUserInfoUpd() {
        // Service 105. The photo ID keys are put twice with null and keep one entry each.
        // isNeedCertification is put as false and then true, so the template starts with true.
        _hmData.put("name", null);
        _hmData.put("mobile", null);
        _hmData.put("idNumber", null);
        _hmData.put("addressInfo", null);
        _hmData.put("portraitPhotoFileID", null);
        _hmData.put("idFrontPhotoFileID", null);
        _hmData.put("idBackPhotoFileID", null);
        _hmData.put("companyType", null);
        _hmData.put("isNeedCertification", false);

        _hmData.put("gender", null);
        _hmData.put("effectiveStartDate", null);
        _hmData.put("effectiveEndDate", null);
        _hmData.put("isEndless", null);
        _hmData.put("bankAccName", null);

        _hmData.put("openingBank", null);
        _hmData.put("resMobile", null);
        _hmData.put("bankcardNumber", null);
        _hmData.put("idFrontPhotoFileID", null);
        _hmData.put("idBackPhotoFileID", null);
        _hmData.put("arrOtherPhotoInfo", null);
        _hmData.put("portraitPhotoFileID", null);
        _hmData.put("isNeedCertification", true);

    }

    private void buildDataByVehicleQry() {
        // Service 2080. The key is teamId with a lower-case d, so initData only fills it from a
        // bean field with that exact spelling.
        _hmData.put("name", null);
        _hmData.put("mobile", null);
        _hmData.put("teamId", null);
        _hmData.put("relationType", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("isPlatForm", null);
        _hmData.put("pageSize", 20);
    }

    public void buildDataByUserListQry() {
        // Service 114. userIDs starts as null, and paging starts at index 0 with 20 rows.
        _hmData.put("userIDs", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);

    }

    public void buildDataByUserListQryByMobile() {
        // Service 115. It has the same layout as the 114 template, with mobiles in place of
        // userIDs.
        _hmData.put("mobiles", null);
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);

    }

    public void buildDataByDispatchSigned3() {

        // Service 5000. It is keyed by dispatchBatchID, and unlike the 607 template its
        // handoverMode starts as null rather than 0.
        _hmData.put("dispatchBatchID", null);
        _hmData.put("arrDispatchExecInfo", null);
        _hmData.put("consigneeName", null);
        _hmData.put("consigneeIDNumber", null);
        _hmData.put("isAgent", null);
        _hmData.put("signedTime", null);
        _hmData.put("signedPassword", null);
        _hmData.put("arrExecResult", null);
        _hmData.put("recordPhotoFileID", null);
        _hmData.put("recordGroupPhotoFileID", null);
        _hmData.put("desc", null);
        _hmData.put("arrOtherPhotoInfo", null);
        _hmData.put("handoverMode", null);
        _hmData.put("longitude", null);
        _hmData.put("latitude", null);

    }

    //用户关系查询
    public void buildDataByRelationUserListQry() {
        _hmData.put("queryType", null);//1输出:公司类型,2输出校验、认证、表态信息
        // Service 116. beforeTime and afterTime start as null, and paging starts at index 0 with
        // 20 rows.
        _hmData.put("beforeTime", null);
        _hmData.put("afterTime", null);
        _hmData.put("pageIndex", 0);
        _hmData.put("pageSize", 20);
    }


    //银行卡信息临时绑定更新
    public void buildDataByBankCardBindCreUpd() {

        // Service 1224. All seven keys start as null.
        _hmData.put("bankCardBindID", null);
        _hmData.put("bankcode", null);
        _hmData.put("userName", null);
        _hmData.put("bankAccount", null);
        _hmData.put("bankCityCode", null);
        _hmData.put("openingBank", null);
        _hmData.put("captcha", null);
    }

}
