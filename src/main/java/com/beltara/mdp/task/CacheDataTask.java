/*
 * Fetches driver info through LoginProxy on a background thread and then, on the UI thread, stores
 * the returned driver code with ConfigStore. A null response leaves the stored code as it was. The
 * task takes no listener, so callers get no result back.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.LoginProxy;
import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.response.GetDriverInfoResponse;
import com.beltara.mdp.util.LogUtil;

public class CacheDataTask extends AsyncTask<Void, Integer, GetDriverInfoResponse> {
	private Context context;
	public CacheDataTask(Context context){
		this.context = context;
	}

	@Override
	protected GetDriverInfoResponse doInBackground(Void... voids) {
		LogUtil.i("doInBackground()");
		GetDriverInfoResponse response = LoginProxy.getDriverInfo(this.context);
		return response;
	}

	@Override
	protected void onPostExecute(GetDriverInfoResponse response) {
		LogUtil.i("onPostExecute()");
		if(null != response) {
			ConfigStore configStore = new ConfigStore();
			configStore.saveDriverCode(this.context, response.getDriverCode());
		}
	}
}
