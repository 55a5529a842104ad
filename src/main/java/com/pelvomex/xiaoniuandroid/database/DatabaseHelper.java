/*
 * Provides the app's local SQLite storage, with one database file per signed-in user. getInstance
 * keeps one shared helper and builds a new one whenever the current user's file name changes. On
 * first open, onCreate builds every table and seeds the dictionary and division tables from the
 * static arrays. Any version change in onUpgrade drops those tables and runs onCreate again. The
 * remaining methods run caller-supplied SQL, and the two lookup methods turn module keys and city
 * names into labels and codes.
 */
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
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file, which drops
     * all tables listed there and loses their local rows before rebuilding.
     */
    private static final int DB_VERSION = 129;
    public static final String DB_NAME = "niu.db";
    public static final String NIU_DICT_TABLE = "niu_dict";
    public static final String NIU_HISTORY_ADDRESS_TABLE = "niu_history_address";
    public static final String NIU_DIVISION_TABLE = "niu_division";
    public static final String NIU_MESSAGE_TABLE = "niu_message";
    public static final String NIU_QUOTATIONINFO_TABLE = "niu_quotationinfo";
    /**
     * The tables created by this constant and the four below are included both in onCreate and in
     * onUpgrade's drop list, so each new table needs an entry in both places.
     */
    private static final String CREATE_PREF_TABLE = "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";
    private static final String CREATE_NIU_MESSAGE = "CREATE TABLE niu_message (message_id INTEGER PRIMARY KEY AUTOINCREMENT, message_type INTEGER, message_biz_code INTEGER, message_content TEXT, message_params TEXT, message_status INTEGER, create_datetime TEXT, message_user_id TEXT) ";

    private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, hx_id TEXT, username TEXT, mfrom TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, niuname TEXT, avatar TEXT, msg_type TEXT, time TEXT); ";
    /**
     * The table name is spelled uers here and in onUpgrade's drop statement, and both must match
     * for an upgrade to remove it.
     */
    private static final String USERNAME_TABLE_CREATE = "CREATE TABLE uers (nick TEXT, avatar TEXT, niuname TEXT, niumobile TEXT,type_id TEXT, niu_id TEXT, username TEXT PRIMARY KEY);";
    // 群组用户信息 表
    private static final String GROUP_USERNAME_TABLE_CREATE = "CREATE TABLE group_user (nick TEXT, avatar TEXT, niuname TEXT, type_id TEXT, niu_id TEXT, username TEXT);";
    private static final String ROBOT_TABLE_CREATE = "CREATE TABLE robots (username TEXT PRIMARY KEY, niu_id TEXT, nick TEXT, avatar TEXT);";
    /**
     * Cached helper shared by every caller of getInstance; it is replaced, not reused, after the
     * signed-in user changes.
     */
    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        // The file name is fixed when the helper is constructed, so a later user switch needs a
        // new instance, which getInstance provides.
        super(context, getUserDatabaseName(), null, DB_VERSION);
    }

    public static DatabaseHelper getInstance(Context context) {
        // getDatabaseName returns the name given to the constructor, so comparing it with a
        // freshly computed name detects a user switch. For example, after user 42 logs out, the
        // name changes from 42_niu.db back to niu.db, and a new helper is built.
        if (instance == null || !getUserDatabaseName().equals(instance.getDatabaseName())) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    private static String getUserDatabaseName() {
        // Reads the user from the application singleton on every call, so this requires
        // NiuApplication and its user info to be initialised.
        String userId = NiuApplication.getInstance().getUserInfo().getUserID();
        // An empty or null user ID falls back to the shared niu.db. Otherwise the ID is prefixed,
        // for example user 42 gets 42_niu.db.
        return TextUtils.isEmpty(userId) ? "niu.db" : (userId + "_" + "niu.db");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The CREATE TABLE IF NOT EXISTS statements skip tables that already exist, while the
            // constant-based statements below have no such guard and throw if their table is
            // present.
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
            // Only SQLException is caught, and an exception from string parsing in initDictData
            // still propagates out of onCreate.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Drops every table regardless of oldVersion and newVersion, so each upgrade is a full
            // rebuild rather than a migration.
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
            // onCreate recreates the schema and reseeds the dictionary and division data on the
            // same connection.
            onCreate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the rows whose history_address_from equals the given value. The table name is
     * concatenated into the SQL, but the column is fixed, so the table must have that column (such
     * as niu_history_address).
     */
    public void delete(String table, String from) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        // The value is bound as a parameter, while the table name is inserted as raw SQL text.
        sqLiteDatabase.execSQL("DELETE FROM " + table + " WHERE "
                + "history_address_from" + " = ?" + " ;", new Object[]{from});

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Runs the SQL exactly as given with no bound arguments. The caller owns the returned Cursor
     * and must close it.
     */
    public Cursor query(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }

    public void update(String sql) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        // If execSQL throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // change back. The exception is printed and never reaches the caller.
        try {
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Unlike the single-argument overload, this catches nothing, so a failing statement throws to
     * the caller.
     */
    public void update(String sql, Object[] selectionArgs) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        sqLiteDatabase.execSQL(sql, selectionArgs);
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    public long getLastID(String table) {
        // With FROM table, SQLite returns one row per row in that table, each holding the
        // connection's last inserted rowid. An empty table therefore yields no rows, even right
        // after an insert elsewhere.
        String command = "SELECT last_insert_rowid() FROM ".concat(table);
        Cursor cursor = query(command);
        long result;
        if (cursor.moveToFirst()) {
            // Reads the value with getInt, so the long rowid is narrowed to an int.
            result = cursor.getInt(0);
        } else {
            // -1 is returned when the cursor has no rows, for example when the table is empty.
            result = -1L;
        }
        return result;
    }


    /**
     * 初始化数据字典数据: 各字典模块的项 (niu_dict) 和行政区划 (niu_division)
     */
    private void initDictData(SQLiteDatabase db) {
        // Each module row holds the module key at index 0, so the inner loop starts at 1 to skip
        // it.
        for (String[] module : DICT_DATA) {
            for (int i = 1; i < module.length; i++) {
                // Each entry must contain a colon, or item[1] throws. For example, "2131000:报价中"
                // gives code 2131000 and name 报价中 in module goods_status.
                String[] item = module[i].split(":");
                // The code fills both dict_id and dict_code, and the name fills both dict_desc and
                // dict_name, with is_delete set to '0'. dict_id is the primary key, so a code
                // repeated in another module would replace the earlier row.
                db.execSQL("INSERT OR REPLACE INTO niu_dict (dict_id, dict_desc, dict_name, dict_code, dict_module, is_delete) VALUES (?,?,?,?,?,'0')",
                        new Object[]{item[0], item[1], item[1], item[0], module[0]});
            }
        }
        for (String province : DIVISION_DATA) {
            // split takes a regular expression, so the pipe must be escaped. An unescaped | would
            // split between every character.
            for (String division : province.split("\\|")) {
                // Assumes every entry begins with exactly six code characters. A shorter entry
                // throws StringIndexOutOfBoundsException, which the SQLException handler in
                // onCreate does not catch.
                String code = division.substring(0, 6);
                String name = division.substring(6);
                db.execSQL("INSERT OR REPLACE INTO niu_division (dict_code, dict_name, dict_short_name) VALUES (?,?,?)",
                        new Object[]{code, name, name.replaceAll("(省|市|自治区|特别行政区|壮族|回族|维吾尔)+$", "")});
            }
        }
    }

    /** 字典模块: 模块名, 然后是 "编码:名称" */
    private static final String[][] DICT_DATA = {
            {"goods_status", "2131000:报价中", "2131010:已完成", "2131020:已作废", "2131040:已流标", "2131050:已完结"},
            {"order_status", "1121010:待确认", "1121020:执行中", "1121030:已完成", "1121040:已结算", "1121050:已取消", "1121065:手工完结"},
            {"dispatch_status", "1141000:未执行", "1141005:到场", "1141010:已装货", "1141020:已到货", "1141030:已签收",
                    "1141040:已取消", "1141050:中断", "1141060:拒收", "1141080:已接单", "1141090:已拒接"},
            {"order_type", "1191000:委托订单", "1191010:承运订单"},
            {"transport_mode", "1041000:整车", "1041010:零担", "1041020:内河", "1041030:海运", "1041040:铁路", "1041050:空运", "1041060:快递"},
            {"delivery_mode", "1011000:门到门", "1011010:门到网点", "1011020:网点到网点", "1011030:网点到门"},
            {"aging_type", "1161000:普通", "1161010:快速", "1161020:慢速", "1161030:加急"},
            {"carrier_mode", "1071000:车辆", "1071010:船舶"},
            {"relation_type_vehicle", "2711000:自有载具", "2711010:外协载具"},
            {"switch_button", "1000001:是", "1000000:否"},
            {"vehicle_code_color", "4280010:蓝色", "4280020:黄色", "4280030:黑色", "4280040:白色", "4280060:其他"},
            {"vehicle_mode", "2771010:汽油", "2771020:柴油", "2771030:电", "2771040:油电混合", "2771050:天然气"},
            {"car_tyre", "2751010:4", "2751020:6", "2751030:8", "2751040:10", "2751050:12", "2751060:14", "2751070:16",
                    "2751080:18", "2751090:20", "2751100:22", "2751110:24"},
            {"car_axis", "2761010:1", "2761020:2", "2761030:3", "2761040:4", "2761050:5", "2761060:6", "2761070:7"},
            {"car_length", "2721010:4.2米", "2721020:5.2米", "2721030:6.8米", "2721040:7.6米", "2721050:9.6米", "2721060:13米", "2721070:17.5米"},
            {"car_width", "2731010:2.0米", "2731020:2.3米", "2731030:2.5米"},
            {"cargo_type", "4590100:煤炭及制品", "4590110:石油、天然气及制品", "4590120:金属矿石", "4590130:钢铁", "4590140:矿建材料",
                    "4590150:水泥", "4590160:木材", "4590170:非金属矿石", "4590180:化肥及农药", "4590190:盐", "4590200:粮食",
                    "4590210:机械、设备、电器", "4590220:轻工原料及制品", "4590230:有色金属", "4590240:轻工医药产品",
                    "4590250:鲜活农产品", "4590260:冷藏冷冻货物", "4590270:商品汽车", "4590280:其他"},
            {"charge_collection_type", "0:无", "4380010:货主代收", "4380020:车辆代收", "4380030:订单代收"},
            {"outlets_type", "2791010:自营网点", "2791020:加盟网点"},
            {"outlets_business", "2801010:提货", "2801020:送货", "2801030:仓储", "2801040:中转"},
            {"ship_type", "2811010:散货船", "2811020:集装箱船", "2811030:油船"},
            {"ship_zone", "2821010:内河", "2821020:沿海", "2821030:远洋"},
            {"bank_code", "102:中国工商银行", "103:中国农业银行", "104:中国银行", "105:中国建设银行", "301:交通银行",
                    "308:招商银行", "403:中国邮政储蓄银行"},
    };

    /** 行政区划: 每个省级区划一串 "编码名称", 以 | 分隔 (省, 地级市, 区县) */
    private static final String[] DIVISION_DATA = {
            "110000北京市|110100市辖区|110101东城区|110102西城区|110105朝阳区|110106丰台区|110108海淀区",
            "120000天津市|120100市辖区|120101和平区|120104南开区|120116滨海新区",
            "130000河北省|130100石家庄市|130102长安区|130104桥西区|130200唐山市|130202路南区",
            "140000山西省|140100太原市|140105小店区|140106迎泽区",
            "150000内蒙古自治区|150100呼和浩特市|150102新城区|150200包头市|150202东河区",
            "210000辽宁省|210100沈阳市|210102和平区|210200大连市|210202中山区",
            "220000吉林省|220100长春市|220102南关区",
            "230000黑龙江省|230100哈尔滨市|230102道里区",
            "310000上海市|310100市辖区|310101黄浦区|310104徐汇区|310115浦东新区",
            "320000江苏省|320100南京市|320102玄武区|320106鼓楼区|320500苏州市|320505虎丘区",
            "330000浙江省|330100杭州市|330102上城区|330106西湖区|330200宁波市|330203海曙区",
            "340000安徽省|340100合肥市|340102瑶海区|340104蜀山区",
            "350000福建省|350100福州市|350102鼓楼区|350200厦门市|350203思明区",
            "360000江西省|360100南昌市|360102东湖区",
            "370000山东省|370100济南市|370102历下区|370200青岛市|370202市南区",
            "410000河南省|410100郑州市|410102中原区|410105金水区",
            "420000湖北省|420100武汉市|420102江岸区|420106武昌区",
            "430000湖南省|430100长沙市|430102芙蓉区|430104岳麓区",
            "440000广东省|440100广州市|440103荔湾区|440106天河区|440300深圳市|440304福田区|440305南山区",
            "450000广西壮族自治区|450100南宁市|450102兴宁区",
            "460000海南省|460100海口市|460105秀英区",
            "500000重庆市|500100市辖区|500103渝中区|500106沙坪坝区",
            "510000四川省|510100成都市|510104锦江区|510107武侯区",
            "520000贵州省|520100贵阳市|520102南明区",
            "530000云南省|530100昆明市|530102五华区",
            "540000西藏自治区|540100拉萨市|540102城关区",
            "610000陕西省|610100西安市|610102新城区|610113雁塔区",
            "620000甘肃省|620100兰州市|620102城关区",
            "630000青海省|630100西宁市|630102城东区",
            "640000宁夏回族自治区|640100银川市|640104兴庆区",
            "650000新疆维吾尔自治区|650100乌鲁木齐市|650102天山区",
    };

    /**
     * Maps a module key to its display label, ignoring case, so GOODS_STATUS and goods_status both
     * give 货源状态. An unlisted key returns null, and a null key throws a NullPointerException. The
     * list covers keys beyond those seeded in the dictionary data.
     */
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
            // The calculationRulesType key is camel case, unlike the other keys, but
            // equalsIgnoreCase still needs its letters to match exactly.
            moduleName = "合理损耗设置";
        }
        return moduleName;
    }

    public String getDictIDByCity(String cityName) {
        String result = null;
        // LIKE with surrounding % makes this a substring match, so a partial name such as 南京 finds
        // 南京市 and returns 320100.
        String sql = "SELECT dict_code FROM niu_division WHERE dict_name LIKE ?";
        // A null cityName is concatenated as the text null, and an empty one becomes %%, which
        // matches every row. Any % or _ in the input also acts as a wildcard.
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{"%" + cityName + "%"});
        // There is no ORDER BY, so when several rows match, the row returned is whichever SQLite
        // yields first. For example, 和平区 exists under both 120101 and 210102.
        if (cursor.moveToFirst()) {
            result = cursor.getString(0);
        }
        // Returns null when no division name contains the input.
        return result;
    }

}
