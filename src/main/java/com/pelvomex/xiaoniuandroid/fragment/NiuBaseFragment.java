/*
 * Common fragment base: on creation it registers the host activity with the application's activity
 * manager. When restoring saved state, it sends the user to the login screen if the account was
 * flagged as removed or conflicting, or if no user id is stored. It also supplies loading-dialog
 * helpers that delegate to a DialogControl host, an auto-refresh check, and empty hooks that
 * subclasses override.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.android.pushservice.PushManager;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DialogControl;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.interf.BaseFragmentInterface;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

public class NiuBaseFragment extends Fragment implements View.OnClickListener, BaseFragmentInterface{
	protected LayoutInflater mInflater;
	/**
	 * This field is static, so one value is shared by every fragment instance; the STATE constants
	 * below are its possible values.
	 */
	public static int mState;
	public static final int STATE_NONE = 0;
	public static final int STATE_REFRESH = 1;
	public static final int STATE_LOADMORE = 2;
	public static final int STATE_NOMORE = 3;
	public static final int STATE_PRESSNONE = 4;// 正在下拉但还没有到刷新的状态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the restore checks, so the activity is pushed even when one of those checks
		// finishes it.
		NiuApplication.getInstance().getActivityManager().pushActivity(getActivity());
		System.out.println("222222222222>>>>>>>>>>>>>>>>>>>>>>>");

        // restored state: leave for the login screen when the account was removed, conflicted or is missing
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
        	System.out.println("222222222222>>>>>>>>>>>>>>>>>>>>>>>ACCOUNT_REMOVED");
        	// Only this branch and the missing-user branch log out through NiuHXSDKHelper; the
        	// conflict branch just switches screens.
        	NiuHXSDKHelper.getInstance().logout(true,null);
        	startActivity(new Intent(getActivity(), UserCenterLoginActivity.class));
        	getActivity().finish();
            return;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
        	System.out.println("222222222222>>>>>>>>>>>>>>>>>>>>>>>isConflict");
        	startActivity(new Intent(getActivity(), UserCenterLoginActivity.class));
        	getActivity().finish();
            return;
        }else if (savedInstanceState != null && TextUtils.isEmpty(NiuApplication.getInstance().getCurrentUserID())){
        	System.out.println("222222222222>>>>>>>>>>>>>>>>>>>>>>>getInstance().getCurrentUserID()");
        	NiuHXSDKHelper.getInstance().logout(true,null);
            PushManager.stopWork(getActivity());
            NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("token", "");
            NiuApplication.getInstance().getActivityManager().popAllActivity();
            Intent intent = new Intent(getActivity(), UserCenterLoginActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored for inflateView; a subclass that overrides onCreateView without calling this
		// method leaves it null.
		mInflater = inflater;
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		System.out.println("?????????????????????????onResume");
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * The defaults are no layout id, auto-refresh turned on, and a threshold of 12*3600 = 43200 in
	 * whatever units StringUtils.calDateDifferent returns.
	 */
	protected int getLayoutId() {
		return 0;
	}
	protected boolean needAutoRefresh(){
		return true;
	}
	
	protected long getAutoRefreshTime(){
		return 12*3600;
	}

	/**
	 * Does nothing unless the host activity implements DialogControl.
	 */
	protected void hideWaitDialog() {
		FragmentActivity activity = getActivity();
		if (activity instanceof DialogControl) {
			((DialogControl) activity).hideWaitDialog();
		}
	}

	@Override
	public void initView(View view) {

	}

	@Override
	public void initData() {

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		
	}

	/**
	 * Inflates with no parent, so the root layout parameters from the XML are not applied.
	 */
	protected View inflateView(int resId) {
		return this.mInflater.inflate(resId, null);
	}

	public boolean onBackPressed() {
		return false;
	}
	
	/**
	 * Returns true only when auto-refresh is enabled and the time since NiuApplication's last
	 * refresh is greater than getAutoRefreshTime; a time equal to the threshold counts as not due.
	 */
	public boolean onTimeRefresh(){
		long mDiff = StringUtils.calDateDifferent(NiuApplication
				.getInstance().getLastRefreshTime(), StringUtils
				.getCurTimeStr());
		return needAutoRefresh() && mDiff > getAutoRefreshTime();
	}

	protected LCProgressFlower showWaitDialog() {
		return showWaitDialog(R.string.error_view_loading);
	}

	/**
	 * Returns null when the host is not a DialogControl, so callers must check the result before
	 * using it.
	 */
	protected LCProgressFlower showWaitDialog(int resId) {
		FragmentActivity activity = getActivity();
		if (activity instanceof DialogControl) {
			return ((DialogControl) activity).showWaitDialog(resId);
		}
		return null;
	}

	protected LCProgressFlower showWaitDialog(String str) {
		FragmentActivity activity = getActivity();
		if (activity instanceof DialogControl) {
			return ((DialogControl) activity).showWaitDialog(str);
		}
		return null;
	}
	
}
