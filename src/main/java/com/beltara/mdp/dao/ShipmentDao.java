/*
 * Keeps the RunningShipment table in step with shipments in progress and derives the location
 * collection interval from it. saveShipments and saveRunningShipment store rows, each replacing
 * any row with the same enterprise code and customer shipment code, while unloadShipment deletes
 * by customer shipment code. refreshCollectionService reads every row and writes the chosen
 * interval to ConfigStore, and hasRunningShipment reports whether any row exists. Database errors
 * are logged and swallowed.
 */
package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.entity.RunningShipmentDBModel;
import com.beltara.mdp.response.RunningShipmentResponse;
import com.beltara.mdp.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

/**
 * 运行中的运单（RunningShipment 表）：有运行中的运单时才缓存采集的位置
 */
public class ShipmentDao {

    /**
     * 卸货后运单不再是运行中的运单。标准模式下token的企业代码是占位的 E0000000，不是运单的企业代码，故只按运单号删除
     */
    public void unloadShipment(Context context, String enterpriseCode, String shipmentCode) {
        try {
            DeleteBuilder<RunningShipmentDBModel, Integer> builder = getDao(context).deleteBuilder();
            // Matches on customerShipmentCode alone, so rows with that code under any enterprise
            // are removed.
            builder.where().eq("customerShipmentCode", shipmentCode);
            LogUtil.i("ALCT", "unloadShipment " + shipmentCode + ", deleted " + builder.delete());
        } catch (Exception e) {
            LogUtil.e("ALCT", "unloadShipment failed, error is " + e.getMessage());
        }
    }

    /**
     * 保存服务端返回的运行中的运单
     */
    public void saveShipments(Context context, RunningShipmentResponse response) {
        // Each entry goes through saveRunningShipment, so a shipment repeated in the response
        // replaces its earlier row instead of adding a second one.
        for (RunningShipmentResponse shipment : response.getShipments()) {
            saveRunningShipment(context, new RunningShipmentDBModel(shipment.getShipmentCode(),
                    shipment.getCustomerShipmentCode(), shipment.getPickupDate(), shipment.getEnterpriseCode(),
                    shipment.getDistance()));
        }
    }

    /**
     * 保存运行中的运单，同一企业的同一运单只保留一条
     */
    public static void saveRunningShipment(Context context, RunningShipmentDBModel model) {
        try {
            Dao<RunningShipmentDBModel, Integer> dao = getDao(context);
            DeleteBuilder<RunningShipmentDBModel, Integer> builder = dao.deleteBuilder();
            builder.where().eq("enterpriseCode", model.getEnterpriseCode()).and()
                    .eq("customerShipmentCode", model.getCustomerShipmentCode());
            // Deleting before creating keeps at most one row for each pair of enterprise code and
            // customer shipment code.
            builder.delete();
            dao.create(model);
        } catch (Exception e) {
            LogUtil.e("ALCT", "saveRunningShipment failed, error is " + e.getMessage());
        }
    }

    /**
     * 按运行中的运单设置当前的位置采集间隔：有短途运单时用短间隔，否则用长间隔
     */
    public static void refreshCollectionService(Context context) {
        ConfigStore configStore = new ConfigStore();
        // Stays 0 when no shipment is running, or when the query fails before the first
        // assignment; 0 is then saved as the current interval.
        int interval = 0;
        try {
            List<RunningShipmentDBModel> shipments = getDao(context).queryForAll();
            if (!shipments.isEmpty()) {
                interval = configStore.getCollectLocationIntervalLong(context);
            }
            for (RunningShipmentDBModel shipment : shipments) {
                // A single shipment at or under the critical distance selects the short interval,
                // whatever the others are: with a critical distance of 100, distances of 300 and
                // 100 give the short interval.
                if (shipment.getDistance() <= configStore.getShipmentDistanceCritical(context)) {
                    interval = configStore.getCollectLocationIntervalShort(context);
                }
            }
        } catch (Exception e) {
            LogUtil.e("ALCT", "refreshCollectionService failed, error is " + e.getMessage());
        }
        // Runs even after an exception and saves whatever interval had been reached.
        configStore.saveCurrentCollectLocationInterval(context, interval);
    }

    public static void refreshShipments(Context context) {
        refreshCollectionService(context);
    }

    public static boolean hasRunningShipment(Context context) {
        try {
            return getDao(context).countOf() > 0;
        } catch (Exception e) {
            LogUtil.e("ALCT", "hasRunningShipment failed, error is " + e.getMessage());
        }
        // A failure also reads as no running shipment.
        return false;
    }

    /**
     * 位置采集是否在进行：有运行中的运单时采集
     */
    public static boolean getCollectionServiceStatus(Context context) {
        return hasRunningShipment(context);
    }

    private static Dao<RunningShipmentDBModel, Integer> getDao(Context context) throws Exception {
        return DatabaseManager.getInstance(context).getRunningShipmentDao();
    }
}
