/*
 * Abstract holder of the app's single chat helper; a subclass constructor registers itself as the
 * instance that getInstance returns. onInit must run before the notifier or app context is used,
 * because both are null until then. Login state and logout go straight to EMClient. Contact-sync
 * listeners learn the result through notifyContactsSyncListener, which also records it.
 */
package com.pelvomex.xiaoniuandroid.easemob.applib.controller;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信SDK帮助类: 初始化SDK、登录状态、退出、联系人同步的通知。
 */
public abstract class HXSDKHelper {
    private static HXSDKHelper me = null;
    protected Context appContext = null;
    private HXNotifier notifier = null;
    private boolean isContactsSyncedWithServer = false;
    private final List<HXSyncListener> syncContactsListeners = new ArrayList<HXSyncListener>();

    public interface HXSyncListener {
        void onSyncSucess(boolean success);
    }

    protected HXSDKHelper() {
        // The last subclass constructed replaces any earlier one; getInstance returns null before
        // the first.
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    /** 初始化环信SDK */
    public synchronized void onInit(Context context) {
        appContext = context.getApplicationContext();
        notifier = new HXNotifier();
        EMClient.getInstance().init(appContext, new EMOptions());
    }

    public Context getAppContext() {
        return appContext;
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public boolean isLogined() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public void addSyncContactListener(HXSyncListener listener) {
        // Adding the same listener twice registers it only once.
        if (!syncContactsListeners.contains(listener)) {
            syncContactsListeners.add(listener);
        }
    }

    public void removeSyncContactListener(HXSyncListener listener) {
        syncContactsListeners.remove(listener);
    }

    public boolean isContactsSyncedWithServer() {
        return isContactsSyncedWithServer;
    }

    /** 联系人与服务器同步完成后通知监听者 */
    public void notifyContactsSyncListener(boolean success) {
        isContactsSyncedWithServer = success;
        // Iterates over a copy, so a listener can remove itself inside its callback without a
        // ConcurrentModificationException.
        for (HXSyncListener listener : new ArrayList<HXSyncListener>(syncContactsListeners)) {
            listener.onSyncSucess(success);
        }
    }

    /** 新消息提醒: 振动并播放通知提示音 */
    public class HXNotifier {
        public void viberateAndPlayTone(EMMessage message) {
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern alternates off and on times in ms: start at once, buzz 180, pause 80,
            // buzz 120. The -1 means no repeat.
            vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            Ringtone ringtone = RingtoneManager.getRingtone(appContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // getRingtone can return null; in that case only the vibration runs.
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }
}
