/*
 * Runs the app's main screen: a bottom bar of five tabs that switches among five fragments sharing
 * one container, plus public entry points that jump to a tab and often open a follow-up screen.
 * onCreate builds the fragments through initViewPager, which must run after the layout is set. It
 * also registers a receiver for a notice-update action, then starts a background service and push
 * work. The receiver and replaceFragment share _currentFragment: the receiver refreshes only the
 * fragment that field names and toggles the tab badge dots. Search and add screens are started
 * with the request-code constants, and onActivityResult sends each OK result to the fragment that
 * owns that code.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.android.pushservice.PushManager;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.fragment.GoodsListFragment;
import com.pelvomex.xiaoniuandroid.fragment.HomeFragment;
import com.pelvomex.xiaoniuandroid.fragment.LineListFragment;
import com.pelvomex.xiaoniuandroid.fragment.MineFragment;
import com.pelvomex.xiaoniuandroid.fragment.VehicleListFragment;
import com.pelvomex.xiaoniuandroid.message.NiuMessageCenter;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.Notice;
import com.pelvomex.xiaoniuandroid.services.NiuServices;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

/**
 * Holds the five tab fragments for the life of the activity and acts as click listener for the
 * five bottom-bar buttons.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult. The tens digit groups them by list: 1x for goods,
	 * 2x for line, 3x for vehicle. onActivityResult switches on these values to choose which
	 * fragment gets the result.
	 */
	public static final int ACTIVITY_RESULT_CODE = 1;
	public static final int ACTIVITY_GOODS_SEARCH = 10;
	public static final int ACTIVITY_GOODS_ADD = 11;
	public static final int ACTIVITY_GOODS_UPDATE = 12;
	public static final int ACTIVITY_LINE_SEARCH = 21;
	public static final int ACTIVITY_LINE_ADD = 22;
	public static final int ACTIVITY_LINE_UPDATE = 23;
	public static final int ACTIVITY_VEHICLE_SEARCH = 31;
	public static final int ACTIVITY_VEHICLE_ADD = 32;
	public static final int ACTIVITY_VEHICLE_UPDATE = 33;

	/**
	 * Page indices passed to replaceFragment; each value matches one case of its switch.
	 */
	public static final int HOME_PAGE = 0;
	public static final int GOODS_PAGE = 1;
	public static final int LINE_PAGE = 2;
	public static final int VEHICLE_PAGE = 3;
	public static final int MINE_PAGE = 4;

	/**
	 * Set in initViewPager; replaceFragment fetches it again if it is still null.
	 */
	private FragmentManager _fragmentManager = null;
	/**
	 * Created once in initViewPager and reused on every tab switch. The nav methods cast these
	 * fields to their concrete fragment classes, so each must keep the type it is given there.
	 */
	private Fragment _home_fragment = null;
	private Fragment _goods_list_fragment = null;
	private Fragment _line_list_fragment = null;
	private Fragment _vehicle_list_fragment = null;
	private Fragment _mine_list_fragment = null;
	private int _nCurrentPage = 0;
	/**
	 * The fragment on screen now. replaceFragment hides it before showing the next one, and the
	 * broadcast receiver uses it to decide which fragment to refresh.
	 */
	private Fragment _currentFragment = null;
	private NiuDialog _niuDialog;
	
	/**
	 * Written by the broadcast receiver from the application's current notice whenever the update
	 * action arrives.
	 */
	public static Notice mNotice;//消息的数量

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout must be in place before initViewPager, because that method looks up the nav
		// text and image views by id.
		setContentView(R.layout.activity_main);
		// 禁用横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initViewPager();
		
		// Registers this instance with the application object and pushes it onto the application's
		// activity stack, so other code can reach the live main screen.
		NiuApplication.getInstance().setMainActivity(this);
		NiuApplication.getInstance().getActivityManager().pushActivity(this);
		
		// 注册广播
		IntentFilter filter = new IntentFilter("com.niuinfo.action.APPWIDGET_UPDATE");
		filter.addAction("com.niuinfo.action.APPWIDGET_UPDATE");
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(mReceiver, filter);
		//发送广播
		requestNotice();
		ViewUtils.sendBroadCast(NiuApplication.getInstance().getApplicationContext(),NiuApplication.getInstance().getmNotice() );
		
		// Starts NiuServices without binding, so that service's lifetime is not tied to this
		// activity.
		startService(new Intent(MainActivity.this,NiuServices.class));
		
		// Push work is started for every branch version except 4. The key comes from whatever
		// Utils.getMetaValue returns for "api_key".
		if (NiuApplication.getInstance().getBranchVersion() != 4) {
			PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(MainActivity.this, "api_key"));
		}


		if(NiuApplication.getInstance().isShowHongbao()){
			NiuApplication.getInstance().ShowHongBaoActivity();
		}
	}


	/**
	 * Opens at most one onboarding screen, and only while the application's realname flag is
	 * false. An empty company type opens the register step-two screen. A non-empty type with
	 * certification status 0 opens the realname flow; for type "2541030" this happens only once
	 * the indexShowVehicleAdd preference is true. Any other status does nothing. Both destinations
	 * set the flag first, so a second call is a no-op.
	 */
	public void showToActivity(){
		if(!NiuApplication.getInstance().isShowRealNameActivity()){
			if (TextUtils.isEmpty(NiuApplication.getInstance().getCompanyInfo().getCompanyType())) {
				myUserCenterRegisterTwoFromNav();
			} else if (NiuApplication.getInstance().getCompanyInfo()
					.getCertificationStatus() == 0
					&& !TextUtils.isEmpty(NiuApplication.getInstance()
					.getCompanyInfo().getCompanyType())) {
				String companyType = NiuApplication.getInstance()
						.getCompanyInfo().getCompanyType();
				if (companyType.equalsIgnoreCase("2541030")) {
					boolean indexShowVehicleAdd = NiuApplication.getInstance().getSharedPreferencesUtils().loadBooleanSharedPreference("indexShowVehicleAdd");
					if(indexShowVehicleAdd){
						goRealNameActivity();
					}
				} else {
					goRealNameActivity();
				}
			}
		}
	}

	// 注册广播BroadcastReceiver
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Badge rule: the mine-tab dot uses dispatch, message and order counts combined, while
			// the goods-tab dot uses only the quotation count. For example, dispatch 0, message 2,
			// order 0 and quotation 0 gives count 2, so the mine dot shows and the goods dot
			// becomes INVISIBLE. INVISIBLE keeps the dot's space in the layout.
			if (intent.getAction().equals("com.niuinfo.action.APPWIDGET_UPDATE")) {
				mNotice = NiuApplication.getInstance().getmNotice();

				final int dispatchCount = mNotice.getDispatchCount();
				final int messageCount = mNotice.getMessageCount();
				final int orderCount = mNotice.getOrderCount();
				final int quotationCount = mNotice.getQuotationCount();

				final int count = dispatchCount + messageCount + orderCount;

				
				// Only the visible fragment is refreshed. A MineFragment re-reads the notice, and
				// a GoodsListFragment reloads its data with true.
				Fragment fragment = getCurrentFragment();
				if (fragment instanceof MineFragment) {
					((MineFragment) fragment).setNotice();
				}
				if (fragment instanceof GoodsListFragment) {
					((GoodsListFragment) fragment).requestData(true);
				}

				if(quotationCount > 0){
					findViewById(R.id.goods_msg).setVisibility(View.VISIBLE);
				}else {
					findViewById(R.id.goods_msg).setVisibility(View.INVISIBLE);
				}
				if(count > 0){
					findViewById(R.id.mine_msg).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.mine_msg).setVisibility(View.INVISIBLE);
				}
			}
		}
	};

	/**
	 * Only queues a notice request in NiuMessageCenter; this method does not wait for any answer.
	 */
	public void requestNotice() {
		NiuMessageCenter.addNoticeToQueue();
	}

	private Fragment getCurrentFragment() {
		return _currentFragment;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Saved fragment state is not reused. On recreation, initViewPager removes every restored
	 * fragment and builds new instances.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Maps each of the five bottom-bar buttons to its page index; any other view id is ignored.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_home_page:
			replaceFragment(HOME_PAGE);
			break;
		case R.id.btn_goods_page:
			replaceFragment(GOODS_PAGE);
			break;
		case R.id.btn_line_page:
			replaceFragment(LINE_PAGE);
			break;
		case R.id.btn_vehicle_page:
			replaceFragment(VEHICLE_PAGE);
			break;
		case R.id.btn_mine_page:
			replaceFragment(MINE_PAGE);
			break;
		default:
			break;
		}
	}

	/**
	 * First puts every tab back in its default look, then highlights the chosen tab in flag_red_3
	 * with its selected icon. nPage must be one of the five page constants, because `to` is used
	 * below without a null check.
	 */
	private void replaceFragment(int nPage) {
		Fragment to = null;

		navBtnReset();

		switch (nPage) {
		case HOME_PAGE:
			to = _home_fragment;
			((TextView) findViewById(R.id.tv_home)).setTextColor(getResources().getColor(R.color.flag_red_3));
			((ImageView) findViewById(R.id.img_home)).setImageDrawable(getResources().getDrawable(
					R.drawable.btn_home_selected));
			break;
		case GOODS_PAGE:
			to = _goods_list_fragment;
			((TextView) findViewById(R.id.tv_goods)).setTextColor(getResources().getColor(R.color.flag_red_3));
			((ImageView) findViewById(R.id.img_goods)).setImageDrawable(getResources().getDrawable(
					R.drawable.btn_goods_selected));
			break;
		case LINE_PAGE:
			to = _line_list_fragment;
			((TextView) findViewById(R.id.tv_line)).setTextColor(getResources().getColor(R.color.flag_red_3));
			((ImageView) findViewById(R.id.img_line)).setImageDrawable(getResources().getDrawable(
					R.drawable.btn_line_selected));
			break;
		case VEHICLE_PAGE:
			to = _vehicle_list_fragment;
			((TextView) findViewById(R.id.tv_vehicle)).setTextColor(getResources().getColor(R.color.flag_red_3));
			((ImageView) findViewById(R.id.img_vehicle)).setImageDrawable(getResources().getDrawable(
					R.drawable.btn_vehicle_selected));
			break;
		case MINE_PAGE:
			to = _mine_list_fragment;
			((TextView) findViewById(R.id.tv_mine)).setTextColor(getResources().getColor(R.color.flag_red_3));
			((ImageView) findViewById(R.id.img_mine)).setImageDrawable(getResources().getDrawable(
					R.drawable.btn_mine_selected));
			break;
		}

		if (_fragmentManager == null) {
			_fragmentManager = getSupportFragmentManager();
		}

		// A MineFragment re-reads the notice each time it is switched to, so its counts are
		// current even if no broadcast arrived while it was hidden.
		if (to instanceof MineFragment) {
			((MineFragment) to).setNotice();
		}
		if (to instanceof GoodsListFragment) {
		}
		FragmentTransaction transaction = _fragmentManager.beginTransaction();
		// A fragment is added only on its first visit; after that it is just hidden or shown, so
		// each tab keeps its state. For example, going Home to Goods the first time hides Home and
		// adds Goods. Going back to Home then finds Home already added, so Goods is hidden and
		// Home shown. The very first call from initViewPager has no current fragment, so nothing
		// is hidden.
		if (to.isAdded()) {
			transaction.hide(_currentFragment).show(to).commit();
		} else {
			if (_currentFragment != null) {
				transaction.hide(_currentFragment);
			}
			transaction.add(R.id.fragment_container, to).commit();
		}

		// Recorded only after the transaction is committed, so the hide calls above still refer to
		// the previous fragment.
		_nCurrentPage = nPage;
		_currentFragment = to;
	}

	/**
	 * Sets all five tabs to color g2 with their default icons, so only the tab replaceFragment
	 * highlights afterward stands out.
	 */
	private void navBtnReset() {
		((TextView) findViewById(R.id.tv_home)).setTextColor(getResources().getColor(R.color.g2));
		((TextView) findViewById(R.id.tv_goods)).setTextColor(getResources().getColor(R.color.g2));
		((TextView) findViewById(R.id.tv_line)).setTextColor(getResources().getColor(R.color.g2));
		((TextView) findViewById(R.id.tv_vehicle)).setTextColor(getResources().getColor(R.color.g2));
		((TextView) findViewById(R.id.tv_mine)).setTextColor(getResources().getColor(R.color.g2));

		((ImageView) findViewById(R.id.img_home)).setImageDrawable(getResources().getDrawable(R.drawable.btn_home_default));
		((ImageView) findViewById(R.id.img_goods)).setImageDrawable(getResources().getDrawable(R.drawable.btn_goods_default));
		((ImageView) findViewById(R.id.img_line)).setImageDrawable(getResources().getDrawable(R.drawable.btn_line_default));
		((ImageView) findViewById(R.id.img_vehicle)).setImageDrawable(getResources().getDrawable(R.drawable.btn_vehicle_default));
		((ImageView) findViewById(R.id.img_mine)).setImageDrawable(getResources().getDrawable(R.drawable.btn_mine_default));
	}

	/**
	 * Removes any fragments the manager restored and uses commitNow so they are gone before new
	 * ones are added to the same container. It then builds five new fragments, wires the bar
	 * buttons and shows the home tab.
	 */
	public void initViewPager() {
		_fragmentManager = getSupportFragmentManager();
		FragmentTransaction clearTransaction = _fragmentManager.beginTransaction();
		for (Fragment restored : _fragmentManager.getFragments()) {
			clearTransaction.remove(restored);
		}
		clearTransaction.commitNow();
		_home_fragment = new HomeFragment();
		_goods_list_fragment = new GoodsListFragment();
		_line_list_fragment = new LineListFragment();
		_vehicle_list_fragment = new VehicleListFragment();
		_mine_list_fragment = new MineFragment();

		((TextView) findViewById(R.id.tv_home)).setTextColor(getResources().getColor(R.color.blue));
		((ImageView) findViewById(R.id.img_home)).setImageDrawable(getResources().getDrawable(
				R.drawable.btn_home_selected));

		findViewById(R.id.btn_home_page).setOnClickListener(this);
		findViewById(R.id.btn_goods_page).setOnClickListener(this);
		findViewById(R.id.btn_line_page).setOnClickListener(this);
		findViewById(R.id.btn_vehicle_page).setOnClickListener(this);
		findViewById(R.id.btn_mine_page).setOnClickListener(this);

		if (_fragmentManager == null) {
			_fragmentManager = getSupportFragmentManager();
		}

		// replaceFragment resets every tab and then colors home with flag_red_3, so that color
		// replaces the blue set a few lines earlier.
		replaceFragment(HOME_PAGE);
	}

	/**
	 * Each case opens a screen with the owning list fragment's NiuDataParser under "CONDITIONS".
	 * The same code is used as the request code, so onActivityResult routes the reply back to that
	 * fragment. Search screens slide in from the right and add screens slide down. Other codes,
	 * including the update codes, do nothing here.
	 */
	public void onHeaderBtnClick(int nCode) {
		switch (nCode) {
		case ACTIVITY_GOODS_SEARCH: {
			Intent intent = new Intent(MainActivity.this,
					GoodsSearchActivity.class);
			intent.putExtra("CONDITIONS",
					((GoodsListFragment) _goods_list_fragment)
							.getNiuDataParser());
			startActivityForResult(intent, ACTIVITY_GOODS_SEARCH);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
		}
			break;
		case ACTIVITY_GOODS_ADD:
			toGoodsAddActivity();
			break;
		case ACTIVITY_LINE_SEARCH: {
			Intent intent = new Intent(MainActivity.this,
					LineSearchActivity.class);
			intent.putExtra("CONDITIONS",
					((LineListFragment) _line_list_fragment).getNiuDataParser());
			startActivityForResult(intent, ACTIVITY_LINE_SEARCH);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
		}
			break;
		case ACTIVITY_LINE_ADD: {
			Intent intent = new Intent(MainActivity.this, LineAddActivity.class);
			intent.putExtra("CONDITIONS",
					((LineListFragment) _line_list_fragment).getNiuDataParser());
			startActivityForResult(intent, ACTIVITY_LINE_ADD);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
		}
			break;
		case ACTIVITY_VEHICLE_SEARCH: {
			Intent intent = new Intent(MainActivity.this,
					VehicleSearchActivity.class);
			intent.putExtra("CONDITIONS",
					((VehicleListFragment) _vehicle_list_fragment)
							.getNiuDataParser());
			startActivityForResult(intent, ACTIVITY_VEHICLE_SEARCH);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
		}
			break;
		case ACTIVITY_VEHICLE_ADD: {
			Intent intent = new Intent(MainActivity.this,
					VehicleAddActivity.class);
			intent.putExtra("CONDITIONS",
					((VehicleListFragment) _vehicle_list_fragment)
							.getNiuDataParser());
			startActivityForResult(intent, ACTIVITY_VEHICLE_ADD);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Switches to the goods tab before opening the add screen, so the goods fragment is on screen
	 * when its result comes back.
	 */
	public void goodsCreFromNav(){
		replaceFragment(GOODS_PAGE);
		toGoodsAddActivity();
	}

	/**
	 * Sets the realname flag first, so showToActivity will not open this flow again. A natural
	 * person gets the realname-only screen. Otherwise, if the company's linkman mobile matches the
	 * user's mobile (ignoring case), the join-company screen opens with the company info. Any
	 * other user gets a dialog saying they are not the company admin.
	 */
	private void goRealNameActivity(){
		NiuApplication.getInstance().setIsShowRealNameActivity(true);

		if (NiuApplication.getInstance().getCompanyInfo().getOrgType()
				.equalsIgnoreCase(CompanyInfo.natural_person)) {// 公司类型为非企业
			Intent intent = new Intent(this,
					UserCenterRealnameActivity.class);
			intent.putExtra("REALNAME_ONLY", true);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
		} else {

			if (NiuApplication
					.getInstance()
					.getCompanyInfo()
					.getLinkmanMobile()
					.equalsIgnoreCase(
							NiuApplication.getInstance().getUserInfo()
									.getMobile())) {
				Intent intent = new Intent(this,
						UserCenterJoinCompanyActivity.class);
				intent.putExtra("FROM_ACTIVITY", "MainActivity");
				intent.putExtra("CompanyInfo", NiuApplication.getInstance()
						.getCompanyInfo());
				intent.putExtra("showBackBtn", true);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_down_in,
						R.anim.slide_none);
			} else {
				showDialog();
			}
		}
	}
	/**
	 * Passes the goods fragment's parser and uses ACTIVITY_GOODS_ADD, so a successful result goes
	 * back to the goods fragment.
	 */
	private void toGoodsAddActivity(){
		Intent intent = new Intent(MainActivity.this, GoodsAddActivity.class);
		intent.putExtra("CONDITIONS", ((GoodsListFragment) _goods_list_fragment).getNiuDataParser());
		startActivityForResult(intent, ACTIVITY_GOODS_ADD);
		overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
	}
	/**
	 * Keeps the dialog in _niuDialog so its OK button's listener can dismiss it.
	 */
	private void showDialog(){
		_niuDialog = ViewUtils
				.showNiuDialog(MainActivity.this, getResources().getString(R.string.title_dialog),
						getResources().getString(R.string.msg_not_company_admin),
						new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								_niuDialog.dismiss();
							}
						}, getResources().getString(R.string.msg_btn_ok), null,
						null, true);
	}
	/**
	 * Nav entry points that switch tabs and nothing else.
	 */
	public void goodsListFromNav() {
		replaceFragment(GOODS_PAGE);
	}

	public void lineListFromNav() {
		replaceFragment(LINE_PAGE);
	}

	public void vehicleListFromNav() {
		replaceFragment(VEHICLE_PAGE);
	}
	
	/**
	 * Sets the realname flag before opening, which stops showToActivity from opening a second
	 * onboarding screen. The step-two screen receives a NiuDataParser(105) filled from the current
	 * user info.
	 */
	public void myUserCenterRegisterTwoFromNav() {
		NiuApplication.getInstance().setIsShowRealNameActivity(true);
		Intent intent = new Intent(this, UserCenterRegisterTwoActivity.class);
		intent.putExtra("FromActivity", "MainActivity");
		NiuDataParser niuDataParser = new NiuDataParser(105);
		niuDataParser.initData(NiuApplication.getInstance().getUserInfo());
		intent.putExtra("CONDITIONS", niuDataParser);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
	}

	/**
	 * Like the methods after it, this switches to the mine tab first, so the MineFragment call
	 * acts on the fragment now on screen.
	 */
	public void myOrderListFromNav() {
		replaceFragment(MINE_PAGE);
		((MineFragment) _mine_list_fragment).myOrderListFromNav();
	}

	public void myVehicleListFromNav() {
		replaceFragment(MINE_PAGE);
		((MineFragment) _mine_list_fragment).myVehicleListFromNav();
	}

	public void myDriverListFromNav() {
		replaceFragment(MINE_PAGE);
		((MineFragment) _mine_list_fragment).myDriverListFromNav();
	}

	public void myUserCenterUploadFromNav() {
		replaceFragment(MINE_PAGE);
		((MineFragment) _mine_list_fragment).myUserCenterUpdateFromNav();
	}

	public void vehicleCreFromNav() {
		replaceFragment(MINE_PAGE);
		((MineFragment) _mine_list_fragment).vehicleCreFromNav();
	}
	/**
	 * The first-run path runs only when the intent lacks Show_UserCenterUpdate and the
	 * indexShowVehicleAdd preference is false. It saves the preference as true, so it can run only
	 * once. It then moves to the vehicle tab, opens the add screen with Show_Vehicle_Add, and
	 * returns early. Any later call skips to the onboarding check.
	 */
	public void vehicleAddCreFromNav() {
		boolean indexShowVehicleAdd = NiuApplication.getInstance().getSharedPreferencesUtils().loadBooleanSharedPreference("indexShowVehicleAdd");
		if(getIntent().getBooleanExtra("Show_UserCenterUpdate", false) || indexShowVehicleAdd){

		}else{
			NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("indexShowVehicleAdd",true);
			replaceFragment(VEHICLE_PAGE);
			Intent intent = new Intent(MainActivity.this, VehicleAddActivity.class);
			intent.putExtra("CONDITIONS", ((VehicleListFragment) _vehicle_list_fragment).getNiuDataParser());
			intent.putExtra("Show_Vehicle_Add", true);
			startActivityForResult(intent, ACTIVITY_VEHICLE_ADD);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			return;
		}

		// The flag is checked here as well as inside showToActivity, so the check is skipped once
		// any onboarding screen has been opened.
		if(!NiuApplication.getInstance().isShowRealNameActivity()){
			showToActivity();
		}
	}

	public void dispatchDtlFromNav(String dispatchNo) {
		replaceFragment(MINE_PAGE);
		((MineFragment) _mine_list_fragment).dispatchDtlFromNav(dispatchNo);
	}
	public void dispatchStatusUpd(DispatchBatchInfo item) {
		replaceFragment(MINE_PAGE);
		((MineFragment) _mine_list_fragment).dispatchStatusUpd(item);
	}
	public void traceOrderListFromNav() {
		replaceFragment(MINE_PAGE);
		((MineFragment) _mine_list_fragment).traceOrderListFromNav();
	}
	public void dispatchCreFromNav(){
		replaceFragment(MINE_PAGE);
		((MineFragment) _mine_list_fragment).dispatchCreFromNav();
	}

	/**
	 * Only RESULT_OK results are forwarded; cancelled screens leave the fragments untouched.
	 * Request code 2 goes to the mine fragment, the same as ACTIVITY_RESULT_CODE.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_RESULT_CODE:
				_mine_list_fragment.onActivityResult(requestCode, resultCode,data);
				break;
			case ACTIVITY_GOODS_SEARCH:
				_goods_list_fragment.onActivityResult(requestCode, resultCode,data);
				break;
			case ACTIVITY_GOODS_ADD:
				_goods_list_fragment.onActivityResult(requestCode, resultCode,data);
				break;
			case ACTIVITY_GOODS_UPDATE:
				_goods_list_fragment.onActivityResult(requestCode, resultCode,data);
				break;
			case ACTIVITY_LINE_SEARCH:
				_line_list_fragment.onActivityResult(requestCode, resultCode,data);
				break;
			case ACTIVITY_LINE_ADD:
				_line_list_fragment.onActivityResult(requestCode, resultCode,data);
				break;
			case ACTIVITY_LINE_UPDATE:
				_line_list_fragment.onActivityResult(requestCode, resultCode,data);
				break;
			case ACTIVITY_VEHICLE_SEARCH:
				_vehicle_list_fragment.onActivityResult(requestCode, resultCode,data);
				break;
			case ACTIVITY_VEHICLE_ADD:
				// data must be non-null for a vehicle-add result, since it is read without a
				// check. A true Show_Vehicle_Add flag sends the user to the home tab; otherwise
				// the vehicle fragment handles the result.
				boolean isShowVehicleAdd = data.getBooleanExtra("Show_Vehicle_Add", false);
				if(isShowVehicleAdd){
					replaceFragment(HOME_PAGE);
				}else{
					_vehicle_list_fragment.onActivityResult(requestCode, resultCode,data);
				}
				break;
			case ACTIVITY_VEHICLE_UPDATE:
				_vehicle_list_fragment.onActivityResult(requestCode, resultCode,data);
				break;
			case 2:
				_mine_list_fragment.onActivityResult(requestCode, resultCode,data);
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Back does not finish this activity. It launches the device's default home activity in a new
	 * task, leaving this screen alive behind it. Every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ResolveInfo homeInfo =
				getPackageManager().resolveActivity(
						new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 按下的如果是BACK，则回到桌面
			ActivityInfo ai = homeInfo.activityInfo;
			Intent startIntent = new Intent(Intent.ACTION_MAIN);
			startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			startIntent.setComponent(new ComponentName(ai.packageName,ai.name));
			startActivitySafely(startIntent);
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK before starting. If no activity is found or starting it throws
	 * SecurityException, a short toast is shown instead of crashing.
	 */
	private void startActivitySafely(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Undoes the registerReceiver from onCreate; the field is cleared only after it has been
	 * unregistered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		unregisterReceiver(mReceiver);
		mReceiver = null;
	}
}
