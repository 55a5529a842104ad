/*
 * Checks on a background thread whether an NFC reading matches a shipment, using
 * OperateShipmentProxy and the enterprise code given at construction, then reports exactly one
 * outcome to the listener on the UI thread. doInBackground turns a BaseException into a response
 * that carries error fields, so onPostExecute sees every failure as data. It then checks, in
 * order, a null result, a non-empty error code and the validated flag.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.OperateShipmentProxy;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.exception.BaseException;
import com.beltara.mdp.request.CheckNfcRequest;
import com.beltara.mdp.response.CheckNfcResponse;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.StringUtil;

public class CheckNfcTask extends AsyncTask<CheckNfcRequest, Integer, CheckNfcResponse> {

	private Context context;
	private OnResultListener listener;
	private String enterpriseCode;

	public CheckNfcTask(Context context, OnResultListener listener, String enterpriseCode) {
		this.context = context;
		this.listener = listener;
		this.enterpriseCode = enterpriseCode;
	}

	@Override
	protected CheckNfcResponse doInBackground(CheckNfcRequest... checkNfcReqs) {
		LogUtil.i("ALCT", "CheckNfcTask --- CheckNfcTask...doInBackground");
		CheckNfcResponse checkNfcResponse = null;
		try {
			// Only the first request passed to execute is used, and calling execute with no
			// request makes this index throw.
			checkNfcResponse = new OperateShipmentProxy().checkNfc(this.context, checkNfcReqs[0], enterpriseCode);
		}catch (BaseException bex) {
			checkNfcResponse = new CheckNfcResponse();
			checkNfcResponse.setErrorCode(bex.getErrorMessage());
			checkNfcResponse.setErrorMessage(bex.getErrorMessage());
		}

		return checkNfcResponse;
	}

	@Override
	protected void onPostExecute(CheckNfcResponse result) {
		LogUtil.i("ALCT", "CheckNfcTask --- CheckNfcTask...onPostExecute");
		if (null == result) {
			LogUtil.e("ALCT", "CheckNfcTask --- Check nfc task failed.");
			// The listener is called without a null check on every path, so one must be supplied.
			this.listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
			return;
		}
		LogUtil.i("ALCT", "CheckNfcTask --- CheckNfcTask result is " + result.isValidated());
		// The error code is checked before the validated flag, so a response built from a caught
		// exception is reported through its error fields rather than as a mismatch.
		if(!StringUtil.isEmpty(result.getErrorCode())) {
			LogUtil.e("ALCT", "CheckNfcTask --- The error message is " + result.getErrorMessage());
			this.listener.onFailure(result.getErrorCode(), result.getErrorMessage());
			return;
		}

		if(!result.isValidated()){
			LogUtil.e("ALCT", "CheckNfcTask --- nfc is not match.");
			this.listener.onFailure("OB010502", "NFC与运单不匹配");
			return;
		}

		LogUtil.i("ALCT", "CheckNfcTask --- CheckNfcTask succeed..");
		this.listener.onSuccess();
		return;
	}
}
