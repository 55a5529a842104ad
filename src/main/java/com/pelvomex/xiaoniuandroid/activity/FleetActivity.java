/*
 * Hosts a two-page ViewPager of fleet vehicle and driver lists, switched by a radio group.
 * Checking a radio button moves the pager and tells the current fragment through onTabReselect.
 * The add button opens VehicleAddActivity or DriverAddActivity depending on which fragment is
 * current, and a RESULT_OK return is handed on to the fragment current at that time so it can
 * refresh.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.ViewPageFragmentAdapter;
import com.pelvomex.xiaoniuandroid.fragment.FleetDriverListFragment;
import com.pelvomex.xiaoniuandroid.fragment.FleetVehicleListFragment;
import com.pelvomex.xiaoniuandroid.interf.OnTabReselectListener;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

public class FleetActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener, OnTabReselectListener {
	public static final int ACTIVITY_RESULT_CODE = 0x01;
	/** 车辆界面 */
	protected final int VEHICLE_LIST_PAGE = 0;
	/** 司机界面 */
	protected final int DRIVER_LIST_PAGE = 1;

	protected EmptyLayout mErrorLayout;
	/**
	 * Pager index, VEHICLE_LIST_PAGE or DRIVER_LIST_PAGE, matching the order the tabs are added in
	 * initView.
	 */
	protected int currentPage = VEHICLE_LIST_PAGE;
	protected ViewPageFragmentAdapter mTabsAdapter;
	private ViewPager _viewPager = null;
	private RadioGroup _radioGroup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fleet);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initView();
	}

	public void initView() {
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_right_out);
					}
				});
		findViewById(R.id.btn_add_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent;
						if (getCurrentFragment() instanceof FleetVehicleListFragment) {
							intent = new Intent(FleetActivity.this,
									VehicleAddActivity.class);
						} else {
							intent = new Intent(FleetActivity.this,
									DriverAddActivity.class);
						}
						startActivityForResult(intent, ACTIVITY_RESULT_CODE);
						overridePendingTransition(R.anim.slide_down_in,
								R.anim.slide_none);
					}
				});
		_radioGroup = (RadioGroup) findViewById(R.id.rg_tab_group);
		_radioGroup.setOnCheckedChangeListener(this);
		_viewPager = (ViewPager) findViewById(R.id.pager);
		mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
		mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(),
				_viewPager);
		// Tab order fixes the page indices: the vehicle list is page 0 and the driver list page 1,
		// as the constants say.
		mTabsAdapter.addTab("vehicle_list", FleetVehicleListFragment.class,
				getBundle(VEHICLE_LIST_PAGE));
		mTabsAdapter.addTab("driver_list", FleetDriverListFragment.class,
				getBundle(DRIVER_LIST_PAGE));
		// With two pages a limit of 2 keeps both fragments alive, so switching tabs does not
		// rebuild them.
		_viewPager.setOffscreenPageLimit(2);
	}

	/**
	 * Each fragment gets its page constant under BUNDLE_KEY_CATALOG.
	 */
	private Bundle getBundle(int catalog) {
		Bundle _bundle = new Bundle();
		_bundle.putInt("BUNDLE_KEY_CATALOG", catalog);
		return _bundle;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			Fragment fragment = getCurrentFragment();
			if (fragment != null) {
				// The result goes to whichever fragment is current on return; a
				// NullPointerException during the lookup is caught and the result is dropped.
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == findViewById(R.id.radioListVehicle).getId()) {
			currentPage = VEHICLE_LIST_PAGE;
		} else if (checkedId == findViewById(R.id.radioListDriver).getId()) {
			currentPage = DRIVER_LIST_PAGE;
		}
		_viewPager.setCurrentItem(currentPage);
		// Called on every check change, not only on reselection, so the fragment is notified each
		// time its tab is chosen.
		onTabReselect(currentPage);
	}

	private Fragment getCurrentFragment() {
		int currentTabIndex = _viewPager.getCurrentItem();
		// Uses the pager index as a position in the fragment manager's list, so it returns the
		// right fragment only while that list holds the tabs in page order.
		return getSupportFragmentManager().getFragments().get(currentTabIndex);
	}

	@Override
	public void onTabReselect(int index) {
		try {
			Fragment fragment = getCurrentFragment();
			// Fragments that do not implement OnTabReselectListener are skipped.
			if (fragment != null && (fragment instanceof OnTabReselectListener)) {
				((OnTabReselectListener) fragment)
						.onTabReselect(currentPage);
			}
		} catch (NullPointerException e) {
		}
	}
}
