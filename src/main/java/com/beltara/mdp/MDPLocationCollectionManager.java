/*
 * Static entry points for the SDK. initialize stores the open API URL and starts location
 * collection, its process guard and job scheduling, while register exchanges an identity for a
 * token. Every invoice, shipment and image call reads the enterprise code through TokenUtil at the
 * moment it is made, builds a request and hands it to an asynchronous task that reports back to
 * the supplied listener. Shipment operations and image uploads pass through two private helpers,
 * which add the shipment code, an operation or image type string and the driver code from
 * ConfigStore. Model objects become request objects through a JSON round trip rather than
 * field-by-field copying.
 */
package com.beltara.mdp;

import android.content.Context;

import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.TokenUtil;
import com.beltara.mdp.job.JobServiceUtil;
import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Identity;
import com.beltara.mdp.model.Image;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.request.ConfirmInvoiceRequest;
import com.beltara.mdp.request.GetTokenRequest;
import com.beltara.mdp.request.OperateImageRequest;
import com.beltara.mdp.request.OperateShipmentRequest;
import com.beltara.mdp.schedule.BaiduLocationProcessGuard;
import com.beltara.mdp.task.ConfirmInvoiceTask;
import com.beltara.mdp.task.GetInvoiceListTask;
import com.beltara.mdp.task.GetShipmentStatusTask;
import com.beltara.mdp.task.GetTokenTask;
import com.beltara.mdp.task.OperateShipmentTask;
import com.beltara.mdp.task.UploadImageTask;
import com.beltara.mdp.util.BDLocationUtil;
import com.beltara.mdp.util.JsonUtil;

import java.util.List;

/**
 * SDK入口：初始化、注册，以及运单、图片、发票操作。企业代码取自注册时保存的token
 */
public final class MDPLocationCollectionManager {

    // 发票状态：待确认
    private static final int INVOICE_STATUS_UNCONFIRM = 511;

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private MDPLocationCollectionManager() {
    }

    /**
     * 保存 open API 地址，启动位置采集与上传任务
     */
    public static void initialize(Context context, String openApiUrl) {
        // The URL goes through a fresh ConfigStore; the request helpers below read the driver code
        // from a ConfigStore in the same way.
        new ConfigStore().saveOpenApiUrl(context, openApiUrl);
        BDLocationUtil.getInstance(context).startRequestLocation();
        BaiduLocationProcessGuard.getInstance().start(context);
        JobServiceUtil.init(context);
    }

    public static void register(Context context, Identity identity, OnResultListener listener) {
        // The task receives a GetTokenRequest copied from the identity through JSON, and also the
        // original identity object itself.
        new GetTokenTask(context, identity, listener).execute(copy(identity, GetTokenRequest.class));
    }

    /**
     * 待确认的发票，成功时返回 GetInvoicesResponse
     */
    public static void getInvoices(Context context, int pageSize, int currentPage, OnDownloadResultListener listener) {
        // The third execute argument is the status filter 511, so only unconfirmed invoices are
        // fetched; pageSize and currentPage are passed on unchanged.
        new GetInvoiceListTask(context, TokenUtil.getEnterpriseCode(context), listener)
                .execute(pageSize, currentPage, INVOICE_STATUS_UNCONFIRM);
    }

    public static void confirmInvoice(Context context, String driverInvoiceCode, OnResultListener listener) {
        // The code is read once and used both in the request body and for the task, so the two
        // always carry the same value.
        String enterpriseCode = TokenUtil.getEnterpriseCode(context);
        ConfirmInvoiceRequest request = new ConfirmInvoiceRequest();
        request.setDriverInvoiceCode(driverInvoiceCode);
        request.setEnterpriseCode(enterpriseCode);
        request.setDriverCode(new ConfigStore().getDriverCode(context));
        new ConfirmInvoiceTask(context, enterpriseCode, listener).execute(request);
    }

    /**
     * 运单状态，成功时返回 ShipmentStatusEnum
     */
    public static void getShipmentStatus(Context context, String shipmentCode, OnDownloadResultListener listener) {
        // The enterprise code is the first execute argument and the shipment code the second.
        new GetShipmentStatusTask(context, listener).execute(TokenUtil.getEnterpriseCode(context), shipmentCode);
    }

    public static void pickup(Context context, String shipmentCode, Location location, OnResultListener listener) {
        operateShipment(context, "pickup", shipmentCode, location, null, listener);
    }

    public static void unload(Context context, String shipmentCode, Location location, OnResultListener listener) {
        operateShipment(context, "unload", shipmentCode, location, null, listener);
    }

    public static void sign(Context context, String shipmentCode, Location location, List<Goods> goods,
                            OnResultListener listener) {
        // Only sign sends a goods list; pickup, unload and pod pass null as the sign details.
        operateShipment(context, "sign", shipmentCode, location, goods, listener);
    }

    public static void pod(Context context, String shipmentCode, Location location, OnResultListener listener) {
        operateShipment(context, "pod", shipmentCode, location, null, listener);
    }

    public static void uploadPickupImage(Context context, String shipmentCode, Image image, OnResultListener listener) {
        // The strings "pickup", "unload" and "pod" serve here as the image type and in
        // operateShipment as the operation type.
        uploadImage(context, "pickup", shipmentCode, image, listener);
    }

    public static void uploadUnloadImage(Context context, String shipmentCode, Image image, OnResultListener listener) {
        uploadImage(context, "unload", shipmentCode, image, listener);
    }

    public static void uploadPODImage(Context context, String shipmentCode, Image image, OnResultListener listener) {
        uploadImage(context, "pod", shipmentCode, image, listener);
    }

    private static void operateShipment(Context context, String operation, String shipmentCode, Location location,
                                        List<Goods> goods, OnResultListener listener) {
        // copy builds a new request object from the location's JSON, so the setters below do not
        // modify the caller's Location.
        OperateShipmentRequest request = copy(location, OperateShipmentRequest.class);
        request.setShipmentCode(shipmentCode);
        request.setOperationType(operation);
        request.setSignDetails(goods);
        request.setDriverCode(new ConfigStore().getDriverCode(context));
        // Besides the request, the task also gets the operation name, the shipment code and the
        // enterprise code.
        new OperateShipmentTask(context, operation, shipmentCode, TokenUtil.getEnterpriseCode(context), listener)
                .execute(request);
    }

    private static void uploadImage(Context context, String imageType, String shipmentCode, Image image,
                                    OnResultListener listener) {
        // Same pattern as operateShipment: a new request parsed from the image's JSON, then the
        // shipment code, the type and the driver code are set on it.
        OperateImageRequest request = copy(image, OperateImageRequest.class);
        request.setShipmentCode(shipmentCode);
        request.setImageType(imageType);
        request.setDriverCode(new ConfigStore().getDriverCode(context));
        new UploadImageTask(context, TokenUtil.getEnterpriseCode(context), imageType, listener).execute(request);
    }

    // 请求类继承（或同名于）传入的模型，按 JSON 字段复制
    private static <T> T copy(Object source, Class<T> type) {
        // Serializes source and parses the result as type, so only data that JsonUtil writes for
        // source and can read back into type carries over.
        return JsonUtil.jsonToObject(JsonUtil.objectToJson(source), type);
    }
}
