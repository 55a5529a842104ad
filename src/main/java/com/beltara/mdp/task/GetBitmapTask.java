/*
 * Second step after DownloadImageTask. It decodes the downloaded file data into a Bitmap off the
 * main thread, then on the UI thread converts it to a string with BitmapUtil and passes that
 * string to the listener's onSuccess. A null string is reported as a failure with the fixed
 * generic code.
 */
package com.beltara.mdp.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.response.DownloadImageResponse;
import com.beltara.mdp.util.BitmapUtil;
import com.beltara.mdp.util.LogUtil;

public class GetBitmapTask extends AsyncTask<Integer, Integer, Bitmap> {

	private DownloadImageResponse response;
	private OnDownloadResultListener listener;

	/**
	 * Leaves response null, and doInBackground dereferences it, so only a task built with the
	 * two-argument constructor can run.
	 */
	public GetBitmapTask() {}

	public GetBitmapTask(
			DownloadImageResponse response, OnDownloadResultListener listener) {
		this.response = response;
		this.listener = listener;
	}

	@Override
	protected Bitmap doInBackground(Integer... integers) {
		LogUtil.i("ALCT", "GetBitmapTask...doInBackground");
		Bitmap bitmap = BitmapUtil.loadBitmap(this.response.getFileData());
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		LogUtil.i("ALCT", "GetBitmapTask...onPostExecute");
		String imageFileName = BitmapUtil.bitmapToString(bitmap);
		if (null == imageFileName) {
			if(listener != null) {
				listener.onFailure("SS000000", "出了点小问题啦，请稍后重试~");
			}
			return;
		}
		if(listener != null) {
			listener.onSuccess(imageFileName);
		}
	}
}
