/*
 * Sends one shipment operation through OperateShipmentProxy in the background, then on the main
 * thread reports the outcome to an optional OnResultListener and updates local shipment records.
 * Pickup and unload are the only operations that change local state: pickup saves a
 * running-shipment row, unload removes it, and both then refresh the collection service through
 * ShipmentDao.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.OperateShipmentProxy;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.ShipmentDao;
import com.beltara.mdp.entity.RunningShipmentDBModel;
import com.beltara.mdp.request.OperateShipmentRequest;
import com.beltara.mdp.response.OperateShipmentResponse;
import com.beltara.mdp.util.LogUtil;

/**
 * 操作运单的异步任务
 */

public class OperateShipmentTask extends AsyncTask<OperateShipmentRequest, Integer, OperateShipmentResponse> {

    // 操作的类型，如 pickup、unload、sign、pod
    private String operation;
    // 运单号
    private String shipmentId;
    // 用户ID
    private String userId;

    /**
     * Optional; every callback below checks it for null, so passing null just skips notification.
     */
    private OnResultListener listener;

    private Context context;

    public OperateShipmentTask(Context context, String operation, String shipmentId, String userId, OnResultListener listener) {
        this.context = context;
        this.operation = operation;
        this.shipmentId = shipmentId;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    protected OperateShipmentResponse doInBackground(OperateShipmentRequest... params) {
        LogUtil.i("ALCT", "OperateShipmentTask --- OperateShipmentTask...doInBackground");

        // Only params[0] is sent, so execute must be given at least one request or this throws;
        // userId goes with it.
        return new OperateShipmentProxy().operateShipment(context, params[0], userId);
    }

    @Override
    protected void onPostExecute(OperateShipmentResponse response) {
        LogUtil.i("ALCT", "OperateShipmentTask --- OperateShipmentTask...onPostExecute");
        // 揽货成功后需要记录运行中的运单
        if ("pickup".equals(operation)) {
            if (response == null) {
                LogUtil.e("ALCT", "OperateShipmentTask --- operate shipment task failed");
                if (listener != null) {
                    // A missing response is reported with a fixed code and message rather than
                    // server data.
                    listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
                }
            } else if (response.hasError()) {
                LogUtil.e("ALCT", "OperateShipmentTask --- operate shipment task failed");
                if (listener != null) {
                    listener.onFailure(response.getErrorCode(), response.getErrorMessage());
                }
            } else {
                LogUtil.i("ALCT", "OperateShipmentTask --- OperateShipmentTask... " + operation + " succeed");
                if (listener != null) {
                    // The listener is notified before the running-shipment row is saved, so its
                    // code runs first.
                    listener.onSuccess();
                }

                // 记录运单底层数据
                RunningShipmentDBModel model = new RunningShipmentDBModel();
                // Distance falls back to 0.0 when the response carries no data block.
                model.setDistance(response.getData() == null ? 0.0 : response.getData().getDistance());
                model.setEnterpriseCode(userId);
                model.setCustomerShipmentCode(shipmentId);
                // The userId is stored as the enterprise code, while shipment code and first
                // pickup date are saved as empty strings.
                model.setShipmentCode("");
                model.setFirstPickupDate("");
                ShipmentDao.saveRunningShipment(context, model);

                // Runs after the save so the refresh happens once the new running shipment is
                // recorded.
                ShipmentDao.refreshCollectionService(context);
            }
        } else {
            if (response == null || !response.hasError()) {
                LogUtil.i("ALCT", "OperateShipmentTask --- OperateShipmentTask... " + operation + " succeed");
                // Only unload touches local data, deleting the shipment for this user and
                // refreshing the collection service before notifying; sign and pod only notify,
                // and any other operation string triggers no callback.
                if ("unload".equals(operation)) {
                    ShipmentDao shipmentDao = new ShipmentDao();
                    shipmentDao.unloadShipment(context, userId, shipmentId);
                    ShipmentDao.refreshCollectionService(context);

                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if ("sign".equals(operation)) {

                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if ("pod".equals(operation)) {

                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            } else {
                // Server errors for non-pickup operations pass the server's code and message
                // straight to the listener.
                LogUtil.e("ALCT", "OperateShipmentTask --- operate shipment task failed");
                if (listener != null) {
                    listener.onFailure(response.getErrorCode(), response.getErrorMessage());
                }
            }
        }
    }
}
