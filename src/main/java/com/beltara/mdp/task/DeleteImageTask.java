/*
 * Deletes an image through OperateImageProxy on a background thread and reports to an optional
 * listener on the UI thread. As with invoice confirmation, a null response is read as success, and
 * only a response whose hasError() is true is a failure. A non-null response without an error
 * calls no listener.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.OperateImageProxy;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.LogUtil;

public class DeleteImageTask extends AsyncTask<String, Integer, BaseResponse> {

	private Context context;
	private OnResultListener listener;
	private String enterpriseCode;

	public DeleteImageTask(Context context, String enterpriseCode, OnResultListener listener) {
		this.context = context;
		this.enterpriseCode = enterpriseCode;
		this.listener = listener;
	}

	@Override
	protected BaseResponse doInBackground(String... strs) {
		LogUtil.i("ALCT", "DeleteImageTask --- DeleteImageTask...doInBackground");
		// Expects at least four strings, passed on in order together with the enterprise code;
		// fewer makes the indexing throw.
		BaseResponse deleteImageResponse = new OperateImageProxy().deleteImage(context, strs[0], strs[1], strs[2], strs[3], enterpriseCode);
		return deleteImageResponse;
	}

	@Override
	protected void onPostExecute(BaseResponse result) {
		LogUtil.i("ALCT", "DeleteImageTask --- DeleteImageTask...onPostExecute");
		if (null == result) {
			LogUtil.i("ALCT", "DeleteImageTask --- DeleteImageTask...delete " + enterpriseCode + " image succeed");
			if(this.listener != null){
				this.listener.onSuccess();
			}
		} else if (result.hasError()) {
			if(this.listener != null) {
				this.listener.onFailure(result.getErrorCode(), result.getErrorMessage());
			}
			LogUtil.e("ALCT", "DeleteImageTask --- DeleteImageTask...delete " + enterpriseCode + " image failed");
		}
	}
}
