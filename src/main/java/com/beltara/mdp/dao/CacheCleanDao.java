/*
 * Buffers collected locations in the Location table and flushes them. insertLocation stores one
 * row per fix in Baidu coordinates. clean uploads every buffered row in one request, oldest first,
 * and deletes those rows once the server reports no error. getPendingLocationCount reports the
 * backlog. Database and upload failures are logged and swallowed, so callers never see exceptions.
 */
package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.api.LocationServiceProxy;
import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.request.MDPUploadLocationRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.TimeUtil;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * 位置缓存：采集的位置先存入 Location 表，定时上传后删除
 */
public class CacheCleanDao {

    private Context context;

    public CacheCleanDao(Context context) {
        this.context = context;
    }

    /**
     * 上传缓存的位置，上传成功后从缓存中删除
     */
    public void clean() {
        try {
            Dao<LocationDBModel, Integer> dao = DatabaseManager.getInstance(context).getLocationDao();
            // Ascending by time, so the oldest row comes first; a row whose time could not be
            // parsed holds epoch 0 and sorts to the front.
            List<LocationDBModel> locations = dao.queryBuilder().orderBy("time", true).query();
            if (locations.isEmpty()) {
                LogUtil.i("ALCT", "CacheCleanDao --- no location to upload");
                return;
            }
            ConfigStore configStore = new ConfigStore();
            BaseResponse response = new LocationServiceProxy().uploadLocation(context, new MDPUploadLocationRequest(
                    configStore.getXgToken(context), locations, configStore.getDriverCode(context)));
            if (response == null || !response.hasError()) {
                // Deletes exactly the rows that were sent; locations inserted while the upload was
                // running are not in this list and wait for the next clean.
                dao.delete(locations);
                LogUtil.i("ALCT", "CacheCleanDao --- uploaded " + locations.size() + " locations");
            } else {
                // On an error response the rows stay, so the next clean sends them again together
                // with newer ones.
                LogUtil.e("ALCT", "CacheCleanDao --- upload locations failed, " + response.getErrorMessage());
            }
        } catch (Exception e) {
            LogUtil.e("ALCT", "CacheCleanDao --- clean failed, error is " + e.getMessage());
        }
    }

    public static void insertLocation(Context context, Location location) {
        LocationDBModel model = new LocationDBModel();
        model.setLongitude(location.getBaiduLongitude());
        model.setLatitude(location.getBaiduLatitude());
        model.setAltitude(location.getAltitude());
        model.setSpeed(location.getSpeed());
        model.setDirection(location.getDirection());
        // parseTime returns epoch 0 for an unparseable time instead of throwing, so the row is
        // still stored.
        model.setTime(TimeUtil.parseTime(location.getTime()));
        model.setInterval(location.getInterval());
        try {
            DatabaseManager.getInstance(context).getLocationDao().create(model);
        } catch (Exception e) {
            LogUtil.e("ALCT", "insertLocation failed, error is " + e.getMessage());
        }
    }

    public static int getPendingLocationCount(Context context) {
        try {
            // countOf returns a long, which is narrowed to int here.
            return (int) DatabaseManager.getInstance(context).getLocationDao().countOf();
        } catch (Exception e) {
            LogUtil.e("ALCT", "getPendingLocationCount failed, error is " + e.getMessage());
        }
        // Also returned after a failure, so 0 does not prove that the table is empty.
        return 0;
    }
}
