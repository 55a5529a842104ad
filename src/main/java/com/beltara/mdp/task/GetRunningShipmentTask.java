/*
 * Downloads the running shipments for one enterprise through OperateShipmentProxy on a background
 * thread. On the UI thread it saves them with ShipmentDao and then calls its refresh. A null
 * response or a null shipment list only logs an error. The enterprise code comes from the
 * constructor, and any strings passed to execute are ignored.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.OperateShipmentProxy;
import com.beltara.mdp.dao.ShipmentDao;
import com.beltara.mdp.response.RunningShipmentResponse;
import com.beltara.mdp.util.LogUtil;

public class GetRunningShipmentTask extends AsyncTask<String, Integer, RunningShipmentResponse> {
	private Context context;
	private String enterpriseCode;

	private GetRunningShipmentTask(){

	}

	public GetRunningShipmentTask(Context context, String enterpriseCode){
		this.context = context;
		this.enterpriseCode = enterpriseCode;
	}

	@Override
	protected RunningShipmentResponse doInBackground(String... strs) {
		RunningShipmentResponse response = new OperateShipmentProxy().getRunningShipments(this.context, this.enterpriseCode);
		return response;
	}

	@Override
	protected void onPostExecute(RunningShipmentResponse response) {
		if(null != response && null != response.getShipments()) {
			LogUtil.i("ALCT", " get shipment distance size is " + response.getShipments().size());
			new ShipmentDao().saveShipments(this.context, response);
			ShipmentDao.refreshShipments(this.context);
		}else{
			LogUtil.e("ALCT", "GetRunningShipmentTask response is null");
		}
		// do nothing when the running shipment returns null.
	}
}
