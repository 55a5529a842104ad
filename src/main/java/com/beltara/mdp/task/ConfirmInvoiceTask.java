/*
 * Sends an invoice confirmation through InvoiceProxy on a background thread and passes the outcome
 * to an optional listener on the UI thread. Here a null response means success, and a response
 * counts as a failure only when hasError() says so.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.InvoiceProxy;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.request.ConfirmInvoiceRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.LogUtil;

public class ConfirmInvoiceTask extends AsyncTask<ConfirmInvoiceRequest, Integer, BaseResponse> {

	private Context context;
	private String enterpriseCode;
	private OnResultListener listener;

	public ConfirmInvoiceTask(Context context, String enterpriseCode, OnResultListener listener) {
		this.context = context;
		this.listener = listener;
		this.enterpriseCode = enterpriseCode;
	}

	@Override
	protected BaseResponse doInBackground(ConfirmInvoiceRequest... confirmInvoiceRequests) {
		LogUtil.i("ALCT", "ConfirmInvoiceTask --- doInBackground");
		// Only the first request passed to execute is used.
		ConfirmInvoiceRequest request = confirmInvoiceRequests[0];
		BaseResponse response = InvoiceProxy.confirmInvoice(context, enterpriseCode ,request);
		return response;
	}

	@Override
	protected void onPostExecute(BaseResponse response) {
		LogUtil.i("ALCT", "ConfirmInvoiceTask --- onPostExecute");
		// A non-null response without an error matches neither branch, so in that case no listener
		// method is called.
		if (null == response) {
			LogUtil.i("ALCT", "ConfirmInvoiceTask --- succeed");
			if(this.listener != null) {
				this.listener.onSuccess();
			}
		} else if (response.hasError()) {
			LogUtil.e("ALCT", "ConfirmInvoiceTask --- failed, error message is " + response.getErrorMessage());
			if(this.listener != null) {
				this.listener.onFailure(response.getErrorCode(), response.getErrorMessage());
			}
		}
	}
}
