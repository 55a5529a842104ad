/*
 * Runs the first of two chained background steps. It asks OperateImageProxy for an image and, when
 * file data comes back, hands the response and the same listener to GetBitmapTask, which decodes
 * the data and reports success. Failures are reported here on the UI thread, with a fixed generic
 * code and message when the response is null.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.OperateImageProxy;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.response.DownloadImageResponse;
import com.beltara.mdp.util.LogUtil;

public class DownloadImageTask extends AsyncTask<String, Integer, DownloadImageResponse> {

	private Context context;
	private OnDownloadResultListener listener;

	/**
	 * Blocks construction from outside the class, so callers must supply a context and a listener.
	 */
	private DownloadImageTask() {

	}

	public DownloadImageTask(Context context, OnDownloadResultListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected DownloadImageResponse doInBackground(String... strs) {
		LogUtil.i("ALCT", "DownloadImageTask --- DownloadImageTask...doInBackground");
		DownloadImageResponse response = new OperateImageProxy().downloadImage(context, strs[0], strs[1], strs[2], strs[3], strs[4]);
		return response;
	}

	@Override
	protected void onPostExecute(DownloadImageResponse result) {
		LogUtil.i("ALCT", "DownloadImageTask --- DownloadImageTask...onPostExecute");
		if (null == result) {
			LogUtil.e("ALCT", "DownloadImageTask --- DownloadImageTask... failed");
			if(listener != null) {
				listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
			}
			return;
		}

		if (result.hasError()) {
			LogUtil.e("ALCT", "DownloadImageTask --- DownloadImageTask... failed");
			if(listener != null) {
				listener.onFailure(result.getErrorCode(), result.getErrorMessage());
			}
		} else if (result.getFileData() != null) {
			LogUtil.i("ALCT", "DownloadImageTask --- DownloadImageTask.. get image URL succeed");
			new GetBitmapTask(result, listener).execute();
		}
	}
}
