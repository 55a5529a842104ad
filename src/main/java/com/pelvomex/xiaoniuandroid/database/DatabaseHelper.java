package com.pelvomex.xiaoniuandroid.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelvomex.xiaoniuandroid.application.NiuApplication;

/**
 * Helper for the local database: schema creation, upgrade, and the query and update helpers.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 129;
    public static final String DB_NAME = "niu.db";
    public static final String NIU_DICT_TABLE = "niu_dict";
    public static final String NIU_HISTORY_ADDRESS_TABLE = "niu_history_address";
    public static final String NIU_DIVISION_TABLE = "niu_division";
    public static final String NIU_MESSAGE_TABLE = "niu_message";
    public static final String NIU_QUOTATIONINFO_TABLE = "niu_quotationinfo";
    private static final String CREATE_PREF_TABLE = "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";
    private static final String CREATE_NIU_MESSAGE = "CREATE TABLE niu_message (message_id INTEGER PRIMARY KEY AUTOINCREMENT, message_type INTEGER, message_biz_code INTEGER, message_content TEXT, message_params TEXT, message_status INTEGER, create_datetime TEXT, message_user_id TEXT) ";

    private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, hx_id TEXT, username TEXT, mfrom TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, niuname TEXT, avatar TEXT, msg_type TEXT, time TEXT); ";
    private static final String USERNAME_TABLE_CREATE = "CREATE TABLE uers (nick TEXT, avatar TEXT, niuname TEXT, niumobile TEXT,type_id TEXT, niu_id TEXT, username TEXT PRIMARY KEY);";
    // 群组用户信息 表
    private static final String GROUP_USERNAME_TABLE_CREATE = "CREATE TABLE group_user (nick TEXT, avatar TEXT, niuname TEXT, type_id TEXT, niu_id TEXT, username TEXT);";
    private static final String ROBOT_TABLE_CREATE = "CREATE TABLE robots (username TEXT PRIMARY KEY, niu_id TEXT, nick TEXT, avatar TEXT);";
    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, getUserDatabaseName(), null, DB_VERSION);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    private static String getUserDatabaseName() {
        String userId = NiuApplication.getInstance().getUserInfo().getUserID();
        return TextUtils.isEmpty(userId) ? "niu.db" : (userId + "_" + "niu.db");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS niu_dict ( dict_id TEXT PRIMARY KEY, dict_desc TEXT, dict_name TEXT, dict_code TEXT, dict_module TEXT,is_delete TEXT )");
            db.execSQL("CREATE TABLE IF NOT EXISTS niu_history_address ( history_address_id TEXT PRIMARY KEY, history_city_code TEXT," +
                    "history_city_name TEXT, history_address_desc TEXT, history_address_from TEXT )");
            db.execSQL("CREATE TABLE IF NOT EXISTS niu_division ( dict_code TEXT PRIMARY KEY, dict_name TEXT, dict_short_name TEXT )");
            db.execSQL("CREATE TABLE IF NOT EXISTS niu_notice (notice_id TEXT PRIMARY KEY,notice_order_count INTEGER,notice_dispatch_count INTEGER,notice_msg_count INTEGER notice_code TEXT )");
            db.execSQL(CREATE_NIU_MESSAGE);
            db.execSQL(GROUP_USERNAME_TABLE_CREATE);
            db.execSQL(USERNAME_TABLE_CREATE);
            db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
            db.execSQL(CREATE_PREF_TABLE);
            db.execSQL(ROBOT_TABLE_CREATE);

            //初始化数据字典数据
            initDictData(db);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("DROP TABLE IF EXISTS niu_dict");
            db.execSQL("DROP TABLE IF EXISTS niu_division");
            db.execSQL("DROP TABLE IF EXISTS niu_message");
            db.execSQL("DROP TABLE IF EXISTS niu_history_address");
            db.execSQL("DROP TABLE IF EXISTS niu_notice");
            db.execSQL("DROP TABLE IF EXISTS group_user");
            db.execSQL("DROP TABLE IF EXISTS uers");
            db.execSQL("DROP TABLE IF EXISTS new_friends_msgs");
            db.execSQL("DROP TABLE IF EXISTS pref");
            db.execSQL("DROP TABLE IF EXISTS robots");
            onCreate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(String table, String from) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        sqLiteDatabase.execSQL("DELETE FROM " + table + " WHERE "
                + "history_address_from" + " = ?" + " ;", new Object[]{from});

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    public Cursor query(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }

    public void update(String sql) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    public void update(String sql, Object[] selectionArgs) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        sqLiteDatabase.execSQL(sql, selectionArgs);
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    public long getLastID(String table) {
        String command = "SELECT last_insert_rowid() FROM ".concat(table);
        Cursor cursor = query(command);
        long result;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        } else {
            result = -1L;
        }
        return result;
    }


    public String getDictModuleName(String module) {
        String moduleName = null;

        if (module.equalsIgnoreCase("split_package_type")) {
            moduleName = "承运方式";
        } else if (module.equalsIgnoreCase("transport_mode")) {
            moduleName = "运输方式";
        } else if (module.equalsIgnoreCase("enable_status")) {
            moduleName = "启用状态";
        } else if (module.equalsIgnoreCase("activated_state")) {
            moduleName = "激活状态";
        } else if (module.equalsIgnoreCase("data_permission_type")) {
            moduleName = "数据权限";
        } else if (module.equalsIgnoreCase("function_permission_type")) {
            moduleName = "功能权限";
        } else if(module.equalsIgnoreCase("controlled_state")){
            moduleName = "受控状态";
        } else if(module.equalsIgnoreCase("principal_type")){
            moduleName = "委托人类型";
        }else if(module.equalsIgnoreCase("status_type")){
            moduleName = "状态";
        }else if(module.equalsIgnoreCase("organization_type")){
            moduleName = "机构类型";
        }else if(module.equalsIgnoreCase("certification_state")){
            moduleName = "认证状态";
        } else if (module.equalsIgnoreCase("readed_staus")){
            moduleName = "读取状态";
        } else if (module.equalsIgnoreCase("message_type")){
            moduleName = "消息类型";
        }else if(module.equalsIgnoreCase("goods_status")){
            moduleName = "货源状态";
        }else if(module.equalsIgnoreCase("confirm_status")){
            moduleName = "确认状态";
        }else if(module.equalsIgnoreCase("load_status")){
            moduleName = "载具状态";
        }else if(module.equalsIgnoreCase("city_type")){
            moduleName = "城市类型";
        }else if(module.equalsIgnoreCase("opening_status")){
            moduleName = "网点公开";
        }else if(module.equalsIgnoreCase("rating")){
            moduleName = "评价";
        }else if(module.equalsIgnoreCase("volume_unit")){
            moduleName = "体积单位";
        }else if(module.equalsIgnoreCase("weight_unit")){
            moduleName = "重量单位";
        }else if(module.equalsIgnoreCase("quantity_unit")){
            moduleName = "数量单位";
        }else if(module.equalsIgnoreCase("delivery_mode")){
            moduleName = "收发方式";
        }else if(module.equalsIgnoreCase("payment_mode")){
            moduleName = "付款方式";
        }else if(module.equalsIgnoreCase("invoice_request")){
            moduleName = "发票类型";
        }else if(module.equalsIgnoreCase("price_type")){
            moduleName = "报价方式";
        }else if(module.equalsIgnoreCase("transport_type")){
            moduleName = "运输类型";
        }else if(module.equalsIgnoreCase("outlets_type")){
            moduleName = "网点类型";
        }else if(module.equalsIgnoreCase("outlets_business")){
            moduleName = "网点业务";
        }else if(module.equalsIgnoreCase("aging_type")){
            moduleName = "运输时效";
        }else if(module.equalsIgnoreCase("carrier_mode")){
            moduleName = "载具类型";
        }else if(module.equalsIgnoreCase("car_type")){
            moduleName = "车型";
        }else if(module.equalsIgnoreCase("car_length")){
            moduleName = "车长";
        }else if(module.equalsIgnoreCase("ship_type")){
            moduleName = "船型";
        }else if(module.equalsIgnoreCase("ship_zone")){
            moduleName = "航区";
        }else if(module.equalsIgnoreCase("location_mode")){
            moduleName = "定位方式";
        }else if(module.equalsIgnoreCase("order_status")){
            moduleName = "订单状态";
        }else if(module.equalsIgnoreCase("valuation_mode")){
            moduleName = "计价方式";
        }else if (module.equalsIgnoreCase("dispatch_status")){
            moduleName = "调度单状态";
        }else if (module.equalsIgnoreCase("order_type")){
            moduleName = "订单类型";
        }else if(module.equalsIgnoreCase("bank_code")){
            moduleName = "银行列表";
        }else if(module.equalsIgnoreCase("vehicle_mode")){
            moduleName = "能源类型";
        }else if(module.equalsIgnoreCase("vehicle_code_color")){
            moduleName = "车牌颜色";
        }else if(module.equalsIgnoreCase("car_width")){
            moduleName = "车宽";
        }else if (module.equalsIgnoreCase("relation_type_vehicle")){
            moduleName = "归属关系";
        }else if(module.equalsIgnoreCase("charge_collection_type")){
            moduleName = "运费代收类型";
        }else if(module.equalsIgnoreCase("car_tyre")){
            moduleName = "轮胎数量";
        }else if(module.equalsIgnoreCase("switch_button")){
            moduleName = "是否挂靠";
        }else if(module.equalsIgnoreCase("cargo_type")){
            moduleName = "货物类型";
        } else  if(module.equalsIgnoreCase("calculationRulesType")){
            moduleName = "合理损耗设置";
        }
        return moduleName;
    }

    public String getDictIDByCity(String cityName) {
        String result = null;
        String sql = "SELECT dict_code FROM niu_division WHERE dict_name LIKE ?";
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{"%" + cityName + "%"});
        if (cursor.moveToFirst()) {
            result = cursor.getString(0);
        }
        return result;
    }

}
