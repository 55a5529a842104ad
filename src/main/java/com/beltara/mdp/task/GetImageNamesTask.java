/*
 * Fetches a list of image names through OperateImageProxy on a background thread and returns it to
 * an optional listener on the UI thread. A null response is a failure with a fixed generic code. A
 * response with an error passes on its own code and message, and otherwise the names go to
 * onSuccess.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.OperateImageProxy;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.response.DownLoadImageNamesResponse;
import com.beltara.mdp.util.LogUtil;

public class GetImageNamesTask extends AsyncTask<String, Integer, DownLoadImageNamesResponse> {

	private OnDownloadResultListener listener;
	private Context context;

	/**
	 * Blocks construction from outside the class, so a context and a listener must be supplied.
	 */
	private GetImageNamesTask() {}

	public GetImageNamesTask(Context context, OnDownloadResultListener listener){
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected DownLoadImageNamesResponse doInBackground(String... strs) {
		LogUtil.i("ALCT", "GetImageNamesTask ---  GetImageNamesTask...doInBackground");
		// Needs at least three strings, forwarded in order; the proxy call gives them their
		// meaning.
		DownLoadImageNamesResponse resultResponse = new OperateImageProxy().getImageNames(context, strs[0], strs[1], strs[2]);
		return resultResponse;
	}

	@Override
	protected void onPostExecute(DownLoadImageNamesResponse resultResponse) {
		LogUtil.i("ALCT", "GetImageNamesTask ---  GetImageNamesTask...onPostExecute");
		if(null == resultResponse) {
			if(this.listener != null) {
				this.listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
			}
			LogUtil.e("ALCT", "GetImageNamesTask ---  GetImageNamesTask... failed");
			return;
		}
		if(resultResponse.hasError()) {
			if(this.listener != null) {
				this.listener.onFailure(resultResponse.getErrorCode(), resultResponse.getErrorMessage());
			}
			LogUtil.e("ALCT", "GetImageNamesTask ---  GetImageNamesTask... failed");
			return;
		}

		if(this.listener != null) {
			this.listener.onSuccess(resultResponse.getImageNames());
		}
		LogUtil.i("ALCT", "GetImageNamesTask ---  GetImageNamesTask.. succeed");
	}
}
