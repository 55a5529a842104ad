package com.beltara.mdp;

import android.app.Application;

import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.dao.ConfigStore;
import com.beltara.mdp.dao.DatabaseManager;
import com.beltara.mdp.model.Identity;
import com.beltara.mdp.util.BDLocationUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvomex.xiaoniuandroid.AppTestBase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ALCT SDK's tests. Nothing in the app calls initialize/register (Utils.isBindAnl has no caller), so they are
 * called here through the SDK's public entry points, as its host app would, with the stand-in server's address.
 */
public abstract class MdpTestBase extends AppTestBase {
    protected Application app;
    protected String driverCode;

    /** What an SDK call answered: "ok", the object it handed over, or "code message". */
    protected static class Result implements OnResultListener, OnDownloadResultListener {
        /**
         * Volatile because the SDK answers on another thread while await reads this field on the
         * test thread.
         */
        volatile String value;

        public void onSuccess() {
            value = "ok";
        }

        public void onSuccess(Object object) {
            value = String.valueOf(object);
        }

        public void onFailure(String code, String message) {
            value = code + " " + message;
        }

        /**
         * Returns the first answer seen. A later answer overwrites value, so use one Result per
         * call.
         */
        public String await() {
            waitFor(() -> value != null);
            return value;
        }
    }

    @Before
    public void resetSdk() {
        // the SDK's singletons outlive each test's application
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        ReflectionHelpers.setStaticField(BDLocationUtil.class, "mContext", null);
        app = RuntimeEnvironment.getApplication();
        // A fresh id per test, so rows left by earlier tests never match this driver.
        driverCode = server.store.newId();
    }

    /** A row of the open API's data, put there as the enterprise side would (%1$s is the driver code). */
    protected JsonObject put(String table, String json, Object... args) {
        // Every %1$s takes the first argument. For example, with driverCode "42", 'E%1$s' becomes
        // 'E42'.
        JsonObject row = JsonParser.parseString(String.format(json, args)).getAsJsonObject();
        // Rows are added under the store's lock, the same lock awaitRow reads under.
        synchronized (server.store) {
            server.store.table(table).add(row);
        }
        return row;
    }

    /** Starts the SDK as its host app does, with the open API's address (the stand-in server's). */
    protected void initialize() {
        // Drops one trailing "/" from the base.
        MDPLocationCollectionManager.initialize(app, server.base().replaceAll("/$", ""));
    }

    /** Starts the SDK and registers the driver of an enterprise app; the answer of register. */
    protected String register(String appKey) {
        // The E/A/K/I prefixes tie these rows to the Identity fields set below. The key is a
        // parameter so a wrong one can be tried.
        put("alctApps", "{enterpriseCode:'E%1$s', appIdentity:'A%1$s', appKey:'K%1$s'}", driverCode);
        put("alctDrivers", "{driverIdentity:'I%1$s', driverCode:'%1$s'}", driverCode);
        initialize();
        Identity identity = new Identity();
        identity.setAppIdentity("A" + driverCode);
        identity.setAppKey(appKey);
        identity.setDriverIdentity("I" + driverCode);
        Result result = new Result();
        MDPLocationCollectionManager.register(app, identity, result);
        return result.await();
    }

    /** Registered, with the driver code fetched (the last of register's follow-up tasks). */
    protected void registered() {
        register("K" + driverCode);
        // register answers before its follow-up tasks finish. The saved driver code marks that the
        // last of them is done.
        waitFor(() -> driverCode.equals(new ConfigStore().getDriverCode(app)));
    }
}
