/*
 * Reads and writes key/value configuration rows through an ORMLite Dao taken from DatabaseManager.
 * saveConfig first looks up the newest row for the key with getConfig, then updates that row in
 * place or inserts a new one.
 */
package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.entity.ConfigDBModel;
import com.beltara.mdp.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 操作config数据库的类
 */

public class ConfigDao {
    private Dao<ConfigDBModel, Integer> dao;

    /**
     * Failures while getting the Dao are only logged, so dao can stay null and later queries then
     * throw; ConfigStore's catch-all blocks turn those into default values.
     */
    public ConfigDao(Context context) {
        try {
            DatabaseManager databaseManager = DatabaseManager.getInstance(context);
            dao = databaseManager.getConfigDao();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 根据key查询对应的配置值
     *
     * @param key
     * @return
     */
    public ConfigDBModel getConfig(String key) throws SQLException {
            QueryBuilder<ConfigDBModel, Integer> queryBuilder = dao.queryBuilder();
            // Limiting to one row and ordering by descending id means that, if duplicate rows
            // exist for a key, only the most recently inserted one is returned.
            queryBuilder.limit((long) 1);
            queryBuilder.where().eq("key", key);
            queryBuilder.orderBy("id", false);
            List<ConfigDBModel> result = dao.query(queryBuilder.prepare());
            ConfigDBModel model = null;
            if (result != null && result.size() > 0) {
                model = result.get(0);
            }
            LogUtil.i("ALCT", "Query key is " + key + ", value is " + model);
            return model;
    }

    /**
     * 保存配置值
     *
     * @param key
     * @param value
     */
    public void saveConfig(String key, String value) throws SQLException {
            ConfigDBModel model = getConfig(key);
            if (model == null) {
                model = new ConfigDBModel(key, value);
            } else {
                model.setValue(value);
            }
            dao.createOrUpdate(model);
    }
}
