/*
 * Shows one dispatch's trajectory on two swipeable pages, a list fragment and a map fragment,
 * inside a NiuViewPager whose page is picked by a two-button radio group. onCreate reads a
 * DispatchAbstractInfo2 from the intent, creates both fragments and then builds the pager from
 * them. The getters and setters below let other code read the dispatch and push trajectory data
 * into the list fragment. The static instance field gives that outside code a handle on the
 * activity.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.widgets.NiuViewPager;
import com.pelvomex.xiaoniuandroid.fragment.TraceListFragment;
import com.pelvomex.xiaoniuandroid.fragment.TraceMapFragment;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.TrajectoryInfo;

import java.util.ArrayList;
import java.util.List;

public class TraceDetailActivity extends FragmentActivity {

	final int TRACE_LIST_PAGE = 0;
	final int TRACE_MAP_PAGE = 1;

	private NiuViewPager _viewPager = null;
	private List<Fragment> _listViews = null;
	private Fragment _trace_list_fragment = null;
	private Fragment _trace_map_fragment = null;

	private RadioGroup _radioGroup = null;

	private DispatchAbstractInfo2 _dispatchAbstractInfo = null;
	/**
	 * Set in onCreate and never cleared here, so it keeps pointing at the last created activity
	 * even after that activity finishes.
	 */
	public static TraceDetailActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trace_detail);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		instance = this;

		// The getters below assume this extra was present; without it, getDispatchID and
		// getVehicleMode throw NullPointerException.
		_dispatchAbstractInfo = (DispatchAbstractInfo2) getIntent().getSerializableExtra("ABSTRACT_DISPATCH_INFO");

		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
		findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
		// Both fragments must exist before initViewPager runs, because it puts these same
		// references into the adapter list.
		_trace_list_fragment = new TraceListFragment();
		_trace_map_fragment = new TraceMapFragment();
		_radioGroup = ((RadioGroup) this.findViewById(R.id.rg_tab_group));
		_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The two buttons map to pager indexes 0 and 1, which match the order the
				// fragments are added in initViewPager.
				if (checkedId == findViewById(R.id.radioList).getId()) {
					_viewPager.setCurrentItem(TRACE_LIST_PAGE);
				} else if (checkedId == findViewById(R.id.radioMap).getId()) {
					_viewPager.setCurrentItem(TRACE_MAP_PAGE);
				}
			}
		});
		initViewPager();
	}

	public void finishSelf() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	public void initViewPager() {
		_viewPager = (NiuViewPager) findViewById(R.id.vPager);
		_listViews = new ArrayList<Fragment>();
		// List order defines page order: index 0 is the trace list and index 1 the map, matching
		// TRACE_LIST_PAGE and TRACE_MAP_PAGE.
		_listViews.add(_trace_list_fragment);
		_listViews.add(_trace_map_fragment);
		_viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		_viewPager.setCurrentItem(0);
		_viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public MyOnPageChangeListener() {
		}

		@Override
		public void onPageSelected(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	public DispatchAbstractInfo2 getDispatchInfo() {
		return this._dispatchAbstractInfo;
	}

	public String getDispatchID() {
		return this._dispatchAbstractInfo.getDispatchID();
	}

	public String getVehicleMode() {
		return this._dispatchAbstractInfo.getVehicleAbstractInfo().getVehicleMode();
	}

	/**
	 * Forwards only to the list fragment, and works only after onCreate has created it; before
	 * that the field is null.
	 */
	public void setTraceInfo(TrajectoryInfo trajectoryInfo) {
		((TraceListFragment) _trace_list_fragment).setTraceInfo(trajectoryInfo);
	}

	public void setCurrentPointIsNull() {
		((TraceListFragment) _trace_list_fragment).setCurrentPointIsNull();
	}

	/**
	 * Serves the fragments straight from _listViews, so getCount is 2 and a position must be 0 or
	 * 1.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return _listViews.get(position);
		}

		@Override
		public int getCount() {
			return _listViews.size();
		}
	}
}
