/*
 * Fetches the location upload interval through ConfigurationProxy in the background and, on the
 * main thread, stores it with ConfigStore only if it passes a lower bound. A null response or a
 * too-small interval only logs, so the previously saved interval keeps applying.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.ConfigurationProxy;
import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.response.LocationConfigResponse;
import com.beltara.mdp.util.LogUtil;

public class LoadUploadIntervalTask extends AsyncTask<Void, Integer, LocationConfigResponse> {

    private Context context;

    public LoadUploadIntervalTask(Context context) {
        this.context = context;
    }

    /**
     * Private so the task cannot be created without the Context used for both the fetch and the
     * save.
     */
    private LoadUploadIntervalTask() {}

    @Override
    protected void onPreExecute() {
        LogUtil.i("ALCT", "LoadUploadLocationIntervalTask --- LoadUploadLocationConfigTask...onPreExecute");
    }

    @Override
    protected LocationConfigResponse doInBackground(Void... voids) {
        LogUtil.i("ALCT", "LoadUploadLocationIntervalTask --- LoadUploadLocationConfigTask...doInBackground");

        return new ConfigurationProxy().getLocationConfig(context);
    }


    @Override
    protected void onPostExecute(LocationConfigResponse locationConfigResponse) {
        LogUtil.i("ALCT", "LoadUploadLocationIntervalTask --- LoadUploadLocationConfigTask...onPostExecute");

        if (locationConfigResponse == null) { // 失败时，保持之前的定位动作
            LogUtil.e("ALCT", "LoadUploadLocationIntervalTask --- LoadUploadLocationConfig failed...");

        } else {
            LogUtil.i("ALCT", "LoadUploadLocationIntervalTask --- LoadUploadLocationConfig succeed..sdkUploadInterval + " +
                    locationConfigResponse.getSdkUploadInterval());
            // Only intervals strictly above 60000 are saved: 120000 is stored, while 60000, 0 or a
            // negative value is ignored and the old setting stays.
            if (locationConfigResponse.getSdkUploadInterval() > 60000) {
                new ConfigStore().saveUploadLocationInterval(context, locationConfigResponse.getSdkUploadInterval());
            }
        }
    }

}
