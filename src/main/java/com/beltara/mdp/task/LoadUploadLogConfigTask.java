/*
 * Fetches log-upload settings through ConfigurationProxy in the background and saves the interval
 * and Wi-Fi-only flag with ConfigStore on the main thread. Any Integer arguments passed to execute
 * are ignored.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.beltara.mdp.api.ConfigurationProxy;
import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.response.LogConfigResponse;
import com.beltara.mdp.util.LogUtil;

public class LoadUploadLogConfigTask extends AsyncTask<Integer, Integer, LogConfigResponse> {

    private Context context;

    public LoadUploadLogConfigTask(Context context) {
        this.context = context;
    }

    @Override
    protected LogConfigResponse doInBackground(Integer... integers) {
        LogUtil.i("ALCT", "LoadUploadLogConfigTask...doInBackground");

        return new ConfigurationProxy().getUploadLogConfig(context);
    }

    @Override
    protected void onPostExecute(LogConfigResponse responseModel) {
        Log.i("ALCT", "LoadUploadLogConfigTask...onPostExecute");

        if (responseModel == null) { // 更新失败时，不改变之前设置的值
            LogUtil.e("ALCT", "LoadUploadLogConfigTask failed... responseModel is null");
        } else {
            // Both values are written without range checks, so a returned interval of 0 is stored
            // as is; only a null response keeps the old settings.
            new ConfigStore().saveUploadLogInterval(context, responseModel.getSdkUploadLogInterval());
            new ConfigStore().saveIsOnlyWifi(context, responseModel.isOnlyWifi());
        }

    }
}
