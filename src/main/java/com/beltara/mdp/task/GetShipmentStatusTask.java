/*
 * Looks up a shipment's status through OperateShipmentProxy on a background thread and reports it
 * as a ShipmentStatusEnum to an optional listener on the UI thread. Unlike most of the other
 * tasks, this one reports a null response with its own fixed code, OB010503, rather than the
 * generic one. A response with an error passes on its own code and message.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.OperateShipmentProxy;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.model.ShipmentStatusEnum;
import com.beltara.mdp.response.ShipmentStatusResonse;
import com.beltara.mdp.util.LogUtil;

public class GetShipmentStatusTask extends AsyncTask<String, Integer, ShipmentStatusResonse> {

	private Context context;
	private OnDownloadResultListener listener;

	public GetShipmentStatusTask(Context context, OnDownloadResultListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected ShipmentStatusResonse doInBackground(String... strs) {
		LogUtil.i("ALCT", "GetShipmentStatusTask --- OperateShipmentTask...doInBackground");
		// Needs at least two strings, passed in order to the proxy.
		ShipmentStatusResonse shipmentStatusResonse = new OperateShipmentProxy().getShipmentStatus(context, strs[0], strs[1]);
		return shipmentStatusResonse;
	}

	@Override
	protected void onPostExecute(ShipmentStatusResonse result) {
		LogUtil.i("ALCT", "GetShipmentStatusTask --- onPostExecute");
		if (null == result) {
			LogUtil.e("ALCT", "GetShipmentStatusTask --- get shipment status error");
			if(this.listener != null) {
				this.listener.onFailure("OB010503", "运单不存在");
			}
		} else if (result.hasError()) {
			LogUtil.e("ALCT", "GetShipmentStatusTask --- get shipment status error");
			if(this.listener != null) {
				this.listener.onFailure(result.getErrorCode(), result.getErrorMessage());
			}
		} else {
			LogUtil.i("ALCT", "GetShipmentStatusTask --- get shipment status success");
			if(this.listener != null){
				// The raw status code is mapped only when a listener is present, and the way
				// fromValue handles an unknown code decides what onSuccess receives.
				ShipmentStatusEnum shipmentStatusEnum = ShipmentStatusEnum.fromValue(result.getStatusCode());
				this.listener.onSuccess(shipmentStatusEnum);
			}
		}
	}
}
