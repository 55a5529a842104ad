/*
 * Loads invoices through InvoiceProxy on a background thread and hands the whole response to an
 * optional listener on the UI thread. A null response counts as a failure with the generic code,
 * and when hasError() is true the response's own code and message are passed on. Only an
 * error-free response reaches onSuccess.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.InvoiceProxy;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.beltara.mdp.util.LogUtil;

public class GetInvoiceListTask extends AsyncTask<Integer, Integer, GetInvoicesResponse> {

	private Context context;
	private String enterpriseCode;
	private OnDownloadResultListener listener;

	public GetInvoiceListTask(Context context, String enterpriseCode, OnDownloadResultListener listener) {
		this.context = context;
		this.listener = listener;
		this.enterpriseCode = enterpriseCode;
	}

	@Override
	protected GetInvoicesResponse doInBackground(Integer... integers) {
		LogUtil.i("ALCT", "GetInvoiceListTask --- doInBackground");
		// Requires at least three Integer arguments, passed in order after the enterprise code;
		// passing fewer to execute makes the indexing throw.
		GetInvoicesResponse response = InvoiceProxy.getInvoices(context, enterpriseCode,
				integers[0],integers[1], integers[2]);
		return response;
	}

	@Override
	protected void onPostExecute(GetInvoicesResponse response) {
		LogUtil.i("ALCT", "GetInvoiceListTask --- onPostExecute");
		if (null == response) {
			LogUtil.e("ALCT", "GetInvoiceListTask --- get invoice list failed");
			if(this.listener != null) {
				this.listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
			}
		} else if (response.hasError()) {
			LogUtil.e("ALCT", "GetInvoiceListTask --- get invoice list failed");
			if(this.listener != null) {
				this.listener.onFailure(response.getErrorCode(), response.getErrorMessage());
			}
		} else {
			LogUtil.i("ALCT", "GetInvoiceListTask --- get invoice list succeed");
			if(this.listener !=null) {
				this.listener.onSuccess(response);
			}
		}
	}
}
