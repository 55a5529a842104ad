/*
 * Base activity that the app's screens extend. It locks the screen to portrait and keeps it on. It
 * checks the app status before doing any setup, and on a restored launch it may send the user to
 * login instead. A normal create pushes the activity onto the application's activity stack and
 * registers a network-change receiver, which onDestroy unregisters. Subclasses also get a single
 * lazily created wait dialog, a "more" menu built from menu_btn_tv or menu_tv, automatic
 * soft-keyboard hiding when a tap lands outside the focused EditText, and a hook,
 * onNiuMoreItemSelected, for the chosen menu item.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.android.pushservice.PushManager;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet;
import com.pelvomex.xiaoniuandroid.actionsheet.MenuConfig;
import com.pelvomex.xiaoniuandroid.actionsheet.MenuDialog;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.receiver.NetWorkChangReceiver;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.AppStatusManager;
import com.pelvomex.xiaoniuandroid.utils.NiuMoreMenu;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ActionSheet.OnActionSheetItemSelected so the menus built below can report selections
 * back here, and the network callback so subclasses only need to override onNetworkChanged.
 */
public abstract class NiuBaseActivity extends AppCompatActivity implements DialogControl,
        ActionSheet.OnActionSheetItemSelected, NetWorkChangReceiver.onNetworkChangedCallback {

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_PRESSNONE = 4;
    // 默认为没刷新的状态
    public static int mState = STATE_NONE;
    public final static String PRIVATE_LOAD_NEW_DATA = "LOAD_NEW_DATA";
    public final static String PRIVATE_LOAD_HIS_DATA = "LOAD_HIS_DATA";
    protected LayoutInflater mInflater;
    NetWorkChangReceiver netWorkChangReceiver;
    private LCProgressFlower _waitDialog = null;
    private boolean _isVisible = false;
    protected NiuMoreMenu niuMenu = null;
    protected ArrayList<String> menu_btn_tv = new ArrayList<>();
    protected ArrayList<MenuConfig> menu_tv = new ArrayList<>();
    private Context cxt;

    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cxt = this;
        // A status of -1 restarts at SplashScreenActivity and finishes this activity. None of the
        // setup in the else branch runs, so mInflater stays null, the activity is never pushed
        // onto the stack and netWorkChangReceiver stays null, which onDestroy checks for.
        int appStatus = AppStatusManager.getInstance().getAppStatus();
        if (appStatus == -1) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // requestWindowFeature must come before any setContentView; subclasses such as
            // NiuBaseListActivity set their layout only after super.onCreate returns, so this
            // order holds.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 添加Activity到堆栈
            NiuApplication.getInstance().getActivityManager().pushActivity(this);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            _isVisible = true;
            mInflater = LayoutInflater.from(this);
            System.out.println("1111111111111111>>>>>>>>>>>>>>>>>>>>>>>");
            System.out.println("true  " + (savedInstanceState != null) + "  " + (NiuApplication.getInstance().getCurrentUserID()));
            // These three checks run only when the activity is being recreated from saved state.
            // Each starts UserCenterLoginActivity, finishes and returns before the receiver is
            // registered. The third, for an empty current user ID, also stops push, blanks the
            // saved token and pops every stacked activity.
            if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
                System.out.println("1111111111111111Constant.ACCOUNT_REMOVED");
                NiuHXSDKHelper.getInstance().logout(true, null);
                startActivity(new Intent(this, UserCenterLoginActivity.class));
                finish();
                return;
            } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
                System.out.println("1111111111111111isConflict");
                startActivity(new Intent(this, UserCenterLoginActivity.class));
                finish();
                return;
            } else if (savedInstanceState != null && TextUtils.isEmpty(NiuApplication.getInstance().getCurrentUserID())) {
                System.out.println("1111111111111111getInstance().getCurrentUserID()");
                NiuHXSDKHelper.getInstance().logout(true, null);
                PushManager.stopWork(this);
                NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences(
                        "token", "");
                NiuApplication.getInstance().getActivityManager().popAllActivity();
                startActivity(new Intent(this, UserCenterLoginActivity.class));
                finish();
                return;
            }
            // Registered last, only when no early return was taken; paired with the null-checked
            // unregister in onDestroy.
            netWorkChangReceiver = NetWorkChangReceiver.register(this, this);
        }
    }

    private void getAppDetailSettingIntent(Context context) {
        // Opens the system location-source settings for a result with request code 1000.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1000);
    }

    // 设置更多按钮的字符串
    protected void setMoreMenuStr(ArrayList<String> str) {
        // The old list is emptied and then replaced by a new list holding a copy of the given
        // elements, so later changes to the caller's list do not reach the menu.
        menu_btn_tv.clear();
        menu_btn_tv = new ArrayList<String>();
        menu_btn_tv.addAll(str);
    }

    protected void showNiuMoreMenu() {
        // Copies the strings into an array for NiuMoreMenu. With an empty list nothing is shown
        // and niuMenu keeps its previous value.
        String[] m_more_btns = new String[menu_btn_tv.size()];
        for (int i = 0; i < menu_btn_tv.size(); i++)
            m_more_btns[i] = menu_btn_tv.get(i);
        if ((m_more_btns.length) > 0) {
            niuMenu = new NiuMoreMenu(this, m_more_btns, this);
            niuMenu.popNiuMoreMenu(false);
        }
    }

    protected void newNiuMoreMenu() {
        // Same as showNiuMoreMenu but only builds the menu without popping it, leaving display to
        // the caller through niuMenu.
        String[] m_more_btns = new String[menu_btn_tv.size()];
        for (int i = 0; i < menu_btn_tv.size(); i++)
            m_more_btns[i] = menu_btn_tv.get(i);
        if ((m_more_btns.length) > 0) {
            niuMenu = new NiuMoreMenu(this, m_more_btns, this);
        }
    }

    /**
     * 以gridview显示
     */
    protected void showGridViewMoreMenu() {
        // The grid variant reads menu_tv (MenuConfig entries), not the strings from
        // setMoreMenuStr; cancelling the dialog does nothing.
        MenuDialog mMenuDialog = new MenuDialog(NiuBaseActivity.this);
        mMenuDialog.show(NiuBaseActivity.this, menu_tv, this,
                new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                });
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Hook run by dispatchTouchEvent after the system keyboard has been hidden; empty by default.
     */
    protected void hideniuKeyboard() {
    }

    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        // Returns true only if some running process has foreground importance and the same process
        // name as this app; otherwise false.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Order of teardown: dismiss the wait dialog so it is not left attached to a dying window,
     * hide the keyboard for the focused view, unregister the receiver only if onCreate registered
     * it, then call super.
     */
    public void onDestroy() {
        if (_waitDialog != null) {
            _waitDialog.dismiss();
        }
        TDevice.hideSoftKeyboard(getCurrentFocus());
        if (netWorkChangReceiver != null) {
            NetWorkChangReceiver.unregister(this, netWorkChangReceiver);
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, so the keyboard check runs once per gesture and the event
        // still goes through normal dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                hideniuKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in window
     * coordinates. Because the comparisons are strict, touches exactly on an edge count as
     * outside. Example: an EditText at left 0, top 100, 300 by 50: (150, 120) returns false; (150,
     * 200) returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void hideWaitDialog() {
        // Acts only while _isVisible. _isVisible is set true in onCreate's normal path and never
        // cleared in this class. The field is nulled so the next showWaitDialog builds a fresh
        // dialog; a failing dismiss is only printed, and the field then stays set.
        if (_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    public LCProgressFlower showWaitDialog() {
        // Overload chain: the default message resource goes to getString, then to the String
        // version, which does the work.
        return showWaitDialog(R.string.desc_loading);
    }

    public LCProgressFlower showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    public LCProgressFlower showWaitDialog(String message) {
        if (_isVisible) {
            // A single dialog is created lazily through Utils.showLoadingDialog and reused. Each
            // call resets its title and shows it again. Returns null when the activity is not
            // marked visible or creation returned null.
            if (_waitDialog == null) {
                _waitDialog = Utils.showLoadingDialog(message, this);
            }
            if (_waitDialog != null) {
                _waitDialog.setTitle(message);
                _waitDialog.show();
            }
        }
        return _waitDialog;
    }


    @Override
    public void onActionSheetItemSelected(Activity activity, int itemPosition) {
        // This activity is passed to NiuMoreMenu and MenuDialog above; selections are forwarded
        // here to the overridable hook.
        NiuBaseActivity.this.onNiuMoreItemSelected(activity, itemPosition);
    }

    /**
     * Default does nothing; subclasses switch on itemPosition, as NiuCircleActivity does.
     */
    protected void onNiuMoreItemSelected(Activity dlg, int itemPosition) {

    }

    protected String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public void setProperty(String key, String value) {
        // Persists the pair through AppConfig for this context.
        AppConfig.getAppConfig(this).set(key, value);
    }

    @Override
    public void onNetworkChanged(boolean isConnected, String connectType) {
    }

}
