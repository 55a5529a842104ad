/*
 * Fetches location-collection limits through ConfigurationProxy on a background thread, then
 * checks and stores them with ConfigStore on the main thread. doInBackground only does the fetch;
 * onPostExecute decides whether anything is written, so a failed or incomplete response leaves the
 * previously stored values in place.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.ConfigurationProxy;
import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.response.CollectLocationConfigResponse;
import com.beltara.mdp.util.LogUtil;

public class LoadLocationConfigTask extends AsyncTask<Void, Integer, CollectLocationConfigResponse> {

    private Context context;

    public LoadLocationConfigTask(Context context) {
        this.context = context;
    }

    /**
     * The private no-arg constructor blocks building the task without a Context, which both
     * doInBackground and onPostExecute need.
     */
    private LoadLocationConfigTask() {}

    @Override
    protected CollectLocationConfigResponse doInBackground(Void... voids) {

        LogUtil.i("ALCT", "LoadLocationConfigTask --- doInBackground");

        ConfigurationProxy configurationProxy = new ConfigurationProxy();

        CollectLocationConfigResponse response = configurationProxy.getLongShortDistanceLimit(context);
        return response;
    }

    @Override
    protected void onPostExecute(CollectLocationConfigResponse response) {

        LogUtil.i("ALCT", "LoadLocationConfigTask --- onPostExecute, response is " + response);
        // A null response or any zero field rejects all three values together, so the stored
        // settings are never updated partially.
        if (response == null || response.getDistance() == 0 ||
                response.getMaxTimeSeconds() == 0 || response.getMinTimeSeconds() == 0) {

            LogUtil.e("ALCT", "LoadLocationConfigTask --- Get collect location config failed");
        } else {
            // Each value is multiplied by 1000 before storing: distance 5 becomes 5000 and
            // minTimeSeconds 30 becomes 30000; the int product overflows for inputs above about
            // 2.1 million.
            int shipmentDestanceCritical = response.getDistance() * 1000;
            int collectLocationIntervalShort = response.getMinTimeSeconds() * 1000;
            int collectLocationIntervalLong = response.getMaxTimeSeconds() * 1000;
            LogUtil.i("ALCT", "Load collect location success, " +
                    "shipmentDestanceCritical is " + shipmentDestanceCritical
                    + ", collectLocationIntervalShort is " + collectLocationIntervalShort
                    + ", collectLocationIntervalLong is " + collectLocationIntervalLong);

            ConfigStore configStore = new ConfigStore();
            configStore.saveShipmentDistanceCritical(context, shipmentDestanceCritical);
            configStore.saveCollectLocationIntervalShort(context, collectLocationIntervalShort);
            configStore.saveCollectLocationIntervalLong(context, collectLocationIntervalLong);
        }

    }
}
