/*
 * Typed getters and setters over ConfigDao, with one string key per setting and a fresh ConfigDao
 * for each call. Numbers and booleans are stored as strings and parsed back on read. Every
 * exception is caught and logged, including a NumberFormatException from bad stored text, so reads
 * fall back to a default instead of failing. Defaults differ: empty string for the URL and token,
 * null for the driver code, "MODE_OTHER" for the SDK mode, 0 for most ints, and fixed fallbacks
 * for the two upload intervals. Setters give no feedback when a write fails.
 */
package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.entity.ConfigDBModel;
import com.beltara.mdp.util.LogUtil;

/**
 * 配置辅助类
 */

public class ConfigStore {

    /**
     * Writes to the same key that getOpenApiUrl reads, so the two key strings must change
     * together.
     */
    public void saveOpenApiUrl(Context context, String url) {
        LogUtil.i("ALCT", "saveOpenAPIUrl, url is " + url);
        try {
            ConfigDao configDao = new ConfigDao(context);
            configDao.saveConfig("key_open_api_root_url", url);
        } catch (Exception e) {
            LogUtil.i("ALCT", "saveOpenAPIUrl failed, error is " + e.getMessage());
        }
    }

    /**
     * Returns "" both when no row exists and when the lookup throws, so callers cannot tell the
     * two cases apart.
     */
    public String getOpenApiUrl(Context context) {
        try {
            ConfigDao configDao = new ConfigDao(context);
            ConfigDBModel configDBModel = configDao.getConfig("key_open_api_root_url");
            if (configDBModel != null) {
                return configDBModel.getValue();
            }
        } catch (Exception e) {
            LogUtil.i("ALCT", "getOpenAPIUrl failed, error is " + e.getMessage());
        }

        return "";
    }

    /**
     * Same lookup pattern as getOpenApiUrl, against the "XG_TOKEN" key that saveXgToken writes.
     */
    public String getXgToken(Context context) {
        LogUtil.i("ALCT", "getXGToken");
        try {
            ConfigDao configDao = new ConfigDao(context);
            ConfigDBModel configDBModel = configDao.getConfig("XG_TOKEN");
            if (configDBModel != null) {
                return configDBModel.getValue();
            }
        } catch (Exception e) {
            LogUtil.i("ALCT", "getXGToken failed, error is " + e.getMessage());
        }

        return "";
    }

    public void saveXgToken(Context context, String xgToken) {
        LogUtil.i("ALCT", "saveXGToken");
        try {
            ConfigDao configDao = new ConfigDao(context);
            configDao.saveConfig("XG_TOKEN", xgToken);
        } catch (Exception e) {
            LogUtil.i("ALCT", "getXGToken failed, error is " + e.getMessage());
        }
    }

    /**
     * LogUploadTimer uses this value as its Timer period in milliseconds. A missing, unparsable,
     * zero or negative value falls back to 1800000 ms (30 minutes): a stored "0" gives 1800000,
     * while "600000" gives 600000. The result is therefore always positive, which Timer.schedule
     * requires of a period.
     */
    public int getUploadLogInterval(Context context) {
        LogUtil.i("ALCT", "getUploadLogInterval");
        int interval = 0;
        try {
            ConfigDao configDao = new ConfigDao(context);
            ConfigDBModel configDBModel = configDao.getConfig("KEY_UPLOAD_LOG_INTERVAL");
            if (configDBModel != null) {
                // parseInt throws NumberFormatException on non-numeric text; the catch below
                // leaves interval at 0, and the return then maps 0 to the default.
                interval = Integer.parseInt(configDBModel.getValue());
            }
        } catch (Exception e) {
            LogUtil.i("ALCT", "getUploadLogInterval failed, error is " + e.getMessage());
        }

        return interval > 0 ? interval : 1800000;
    }

    /**
     * The value is written with String.valueOf, so getUploadLogInterval parses it back unchanged;
     * saving 0 or less makes that getter return the default instead.
     */
    public void saveUploadLogInterval(Context context, int interval) {
        LogUtil.i("ALCT", "saveUploadLogInterval");

        String value = String.valueOf(interval);

        try {
            ConfigDao configDao = new ConfigDao(context);
            configDao.saveConfig("KEY_UPLOAD_LOG_INTERVAL", value);
        } catch (Exception e) {
            LogUtil.i("ALCT", "saveUploadLogInterval failed, error is " + e.getMessage());
        }
    }

    /**
     * Only the exact stored text "true" yields true; a missing row, any other text or a failed
     * query all give false.
     */
    public boolean isOnlyWifi(Context context) {
        boolean isOnlyWifi = false;
        try {
            ConfigDao configDao = new ConfigDao(context);
            ConfigDBModel configDBModel = configDao.getConfig("key_is_only_wifi");
            if (configDBModel != null) {
                isOnlyWifi = "true".equals(configDBModel.getValue());
            }
        } catch (Exception e) {
            LogUtil.i("ALCT", "query isOnlyWifi failed, error is " + e.getMessage());
        }
        return isOnlyWifi;
    }

    public void saveIsOnlyWifi(Context context, boolean isOnlyWifi) {
        LogUtil.i("ALCT", "saveIsOnlyWifi, isOnlyWifi " + isOnlyWifi);
        // Written as "true" or "false" so that isOnlyWifi's exact comparison with "true"
        // round-trips.
        String value = isOnlyWifi ? "true" : "false";

        try {
            ConfigDao configDao = new ConfigDao(context);
            configDao.saveConfig("key_is_only_wifi", value);
        } catch (Exception e) {
            LogUtil.i("ALCT", "saveIsOnlyWifi failed, error is " + e.getMessage());
        }
    }

    /**
     * Shares its key string with getShipmentDistanceCritical; the two must stay identical or the
     * saved value will not be found.
     */
    public void saveShipmentDistanceCritical(Context context, int shipmentDistanceCritical) {
        LogUtil.i("ALCT", "saveShipmentDistacneCritical, shipmentDestanceCritical is " + shipmentDistanceCritical);
        String value = String.valueOf(shipmentDistanceCritical);

        try {
            ConfigDao configDao = new ConfigDao(context);
            configDao.saveConfig("KEY_SHIPMENT_DESTANCE_CRITICAL", value);
        } catch (Exception e) {
            LogUtil.i("ALCT", "saveIsOnlyWifi failed, error is " + e.getMessage());
        }
    }

    /**
     * Unlike the two upload intervals there is no fallback: a missing or unparsable value returns
     * 0.
     */
    public int getShipmentDistanceCritical(Context context) {
        LogUtil.i("ALCT", "getShipmentDistanceCritical");
        int shipmentDistanceCritical = 0;
        try {
            ConfigDao configDao = new ConfigDao(context);
            ConfigDBModel configDBModel = configDao.getConfig("KEY_SHIPMENT_DESTANCE_CRITICAL");
            if (configDBModel != null) {
                shipmentDistanceCritical = Integer.parseInt(configDBModel.getValue());
            }
        } catch (Exception e) {
            LogUtil.i("ALCT", "getShipmentDistanceCritical failed, error is " + e.getMessage());
        }
        return shipmentDistanceCritical;
    }

    /**
     * Saved as decimal text; getCollectLocationIntervalShort parses it back and returns 0 when the
     * row is absent.
     */
    public void saveCollectLocationIntervalShort(Context context, int interval) {
        LogUtil.i("ALCT", "saveCollectLocationIntervalShort, collectLocationIntervalShort is " + interval);
        String value = String.valueOf(interval);

        try {
            ConfigDao configDao = new ConfigDao(context);
            configDao.saveConfig("KEY_COLLECT_LOCATION_INTERVAL_SHORT", value);
        } catch (Exception e) {
            LogUtil.i("ALCT", "saveCollectLocationIntervalShort failed, error is " + e.getMessage());
        }
    }

    /**
     * Returns 0 for a missing row, non-numeric text or a query failure, so 0 means unset or
     * unreadable.
     */
    public int getCollectLocationIntervalShort(Context context) {
        LogUtil.i("ALCT", "getCollectLocationIntervalShort");
        int collectLocationIntervalShort = 0;
        try {
            ConfigDao configDao = new ConfigDao(context);
            ConfigDBModel configDBModel = configDao.getConfig("KEY_COLLECT_LOCATION_INTERVAL_SHORT");
            if (configDBModel != null) {
                collectLocationIntervalShort = Integer.parseInt(configDBModel.getValue());
            }
        } catch (Exception e) {
            LogUtil.i("ALCT", "getCollectLocationIntervalShort failed, error is " + e.getMessage());
        }
        return collectLocationIntervalShort;
    }

    /**
     * Long-interval counterpart of saveCollectLocationIntervalShort, stored under its own key.
     */
    public void saveCollectLocationIntervalLong(Context context, int interval) {
        LogUtil.i("ALCT", "saveCollectLocationIntervalLong, collectLocationIntervalLong is " + interval);
        String value = String.valueOf(interval);

        try {
            ConfigDao configDao = new ConfigDao(context);
            configDao.saveConfig("KEY_COLLECT_LOCATION_INTERVAL_LONG", value);
        } catch (Exception e) {
            LogUtil.i("ALCT", "saveCollectLocationIntervalLong failed, error is " + e.getMessage());
        }
    }

    /**
     * Same parsing and 0 fallback as getCollectLocationIntervalShort.
     */
    public int getCollectLocationIntervalLong(Context context) {
        LogUtil.i("ALCT", "getCollectLocationIntervalLong");
        int collectLocationIntervalLong = 0;
        try {
            ConfigDao configDao = new ConfigDao(context);
            ConfigDBModel configDBModel = configDao.getConfig("KEY_COLLECT_LOCATION_INTERVAL_LONG");
            if (configDBModel != null) {
                collectLocationIntervalLong = Integer.parseInt(configDBModel.getValue());
            }
        } catch (Exception e) {
            LogUtil.i("ALCT", "getCollectLocationIntervalLong failed, error is " + e.getMessage());
        }
        return collectLocationIntervalLong;
    }

    /**
     * Each save updates the newest row for this key, so only the last saved value is kept.
     */
    public void saveCurrentCollectLocationInterval(Context context, int currentCollectLocationInterval) {
        LogUtil.i("ALCT", "saveCurrentCollectLocationInterval, currentCollectLocationInterval is " +
                currentCollectLocationInterval);
        String value = String.valueOf(currentCollectLocationInterval);

        try {
            ConfigDao configDao = new ConfigDao(context);
            configDao.saveConfig("KEY_CURRENT_COLLECT_LOCATION_INTERVAL", value);
        } catch (Exception e) {
            LogUtil.i("ALCT", "saveCurrentCollectLocationInterval failed, error is " + e.getMessage());
        }
    }

    /**
     * Returns the last saved value, or 0 when nothing was saved or the value cannot be parsed.
     */
    public int getCurrentCollectLocationInterval(Context context) {
        LogUtil.i("ALCT", "getCurrentCollectLocationInterval");
        int currentCollectLocationInterval = 0;
        try {
            ConfigDao configDao = new ConfigDao(context);
            ConfigDBModel configDBModel = configDao.getConfig("KEY_CURRENT_COLLECT_LOCATION_INTERVAL");
            if (configDBModel != null) {
                currentCollectLocationInterval = Integer.parseInt(configDBModel.getValue());
            }
        } catch (Exception e) {
            LogUtil.i("ALCT", "getCurrentCollectLocationInterval failed, error is " + e.getMessage());
        }
        return currentCollectLocationInterval;
    }

    /**
     * Stores the period that LocationUploadTimer passes to Timer.schedule; a new value takes
     * effect only when that timer is next started.
     */
    public void saveUploadLocationInterval(Context context, int uploadLocationInterval){
        LogUtil.i("ALCT", "saveUploadLocationInterval, uploadLocationInterval is " +
                uploadLocationInterval);
        String value = String.valueOf(uploadLocationInterval);

        try {
            ConfigDao configDao = new ConfigDao(context);
            configDao.saveConfig("UPLOAD_LOCATION_INTERVAL", value);
        } catch (Exception e) {
            LogUtil.i("ALCT", "saveUploadLocationInterval failed, error is " + e.getMessage());
        }
    }

    /**
     * Non-positive or unreadable values fall back to 300000 ms (5 minutes): a stored "-1" or "abc"
     * both give 300000. This keeps LocationUploadTimer's Timer period positive.
     */
    public int getUploadLocationInterval(Context context) {
        LogUtil.i("ALCT", "getUploadLocationInterval");
        int uploadLocationInterval = 0;
        try {
            ConfigDao configDao = new ConfigDao(context);
            ConfigDBModel configDBModel = configDao.getConfig("UPLOAD_LOCATION_INTERVAL");
            if (configDBModel != null) {
                LogUtil.i("ALCT","getUploadLocationInterval, model key is " + configDBModel.getKey() +
                        ", value is "+ configDBModel.getValue());
                uploadLocationInterval = Integer.parseInt(configDBModel.getValue());
            }
        } catch (Exception e) {
            LogUtil.i("ALCT", "getUploadLocationInterval failed, error is " + e.getMessage());
        }
        return uploadLocationInterval > 0 ? uploadLocationInterval : 300000;
    }

    /**
     * Static, unlike most setters here, so it can be called without a ConfigStore instance.
     */
    public static void saveSdkMode(Context context, String sdkModel){
        LogUtil.i("ALCT", "saveSDKModel, mode is " + sdkModel);

        try {
            ConfigDao configDao = new ConfigDao(context);
            configDao.saveConfig("KEY_SDK_MODE", sdkModel);
        } catch (Exception e) {
            LogUtil.i("ALCT", "saveUploadLocationInterval failed, error is " + e.getMessage());
        }
    }

    /**
     * Starts from "MODE_OTHER" and replaces it only when a row exists; a stored value is returned
     * as is, even if it is empty.
     */
    public static String getSdkMode(Context context){
        LogUtil.i("ALCT", "getSDKMode");
        String sdkModel = "MODE_OTHER";
        try {
            ConfigDao configDao = new ConfigDao(context);
            ConfigDBModel configDBModel = configDao.getConfig("KEY_SDK_MODE");
            if (configDBModel != null) {
                sdkModel = configDBModel.getValue();
            }
        } catch (Exception e) {
            LogUtil.i("ALCT", "getUploadLocationInterval failed, error is " + e.getMessage());
        }
        return sdkModel;
    }

    /**
     * Writes to the key that getDriverCode reads. Failures are logged at error level, not info
     * level as in most other setters.
     */
    public void saveDriverCode(Context context, String driverCode){
        LogUtil.i("saveDriverCode(), driverCode is " + driverCode);
        try {
            ConfigDao configDao = new ConfigDao(context);
            configDao.saveConfig("KEY_DRIVER_CODE", driverCode);
        } catch (Exception e) {
            LogUtil.e("saveDriverCode failed, error is " + e.getMessage());
        }
    }

    /**
     * Returns null, not "", when no row exists or the query fails, so callers need a null check
     * before using the result.
     */
    public String getDriverCode(Context context){
        try {
            ConfigDao configDao = new ConfigDao(context);
            ConfigDBModel configDBModel = configDao.getConfig("KEY_DRIVER_CODE");
            if (configDBModel != null) {
                return configDBModel.getValue();
            }
        } catch (Exception e) {
            LogUtil.e("getDriverCode failed, error is " + e.getMessage());
        }
        return null;
    }
}
