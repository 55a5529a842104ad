/*
 * Singleton OrmLite helper over the SQLite file mdp.db. It creates the config, token, location and
 * running-shipment tables and hands out a typed Dao for each. Callers go through getInstance and
 * then the getter for their table, and every getter can throw SQLException.
 */
package com.beltara.mdp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.beltara.mdp.entity.ConfigDBModel;
import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.entity.RunningShipmentDBModel;
import com.beltara.mdp.entity.TokenDBModel;
import com.beltara.mdp.util.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * SDK数据库：Config、Token、Location、RunningShipment 四张表
 */
public class DatabaseManager extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "mdp.db";
    private static final int DATABASE_VERSION = 1;
    private static final Class<?>[] TABLES = {ConfigDBModel.class, TokenDBModel.class, LocationDBModel.class,
            RunningShipmentDBModel.class};

    /**
     * Built only once, from the application context, so the helper does not hold on to the
     * Activity or Service that first asked for it.
     */
    private static DatabaseManager instance;

    private DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so that two threads calling at the same moment cannot create two helpers over
     * the same file.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // The loop sits inside the try, so the first table that fails to be created stops this
            // call, and the tables after it are not created.
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            LogUtil.e("ALCT", "create tables failed, error is " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Creates only the tables that do not exist yet; existing tables keep their columns and
        // data.
        onCreate(database, connectionSource);
    }

    public Dao<ConfigDBModel, Integer> getConfigDao() throws SQLException {
        return getDao(ConfigDBModel.class);
    }

    public Dao<TokenDBModel, Integer> getTokenDao() throws SQLException {
        return getDao(TokenDBModel.class);
    }

    public Dao<LocationDBModel, Integer> getLocationDao() throws SQLException {
        return getDao(LocationDBModel.class);
    }

    public Dao<RunningShipmentDBModel, Integer> getRunningShipmentDao() throws SQLException {
        return getDao(RunningShipmentDBModel.class);
    }
}
