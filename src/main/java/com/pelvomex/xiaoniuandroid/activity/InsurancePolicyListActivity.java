/*
 * Lists insurance policies through the NiuListActivity base, configured for service 4000, and
 * wires the header buttons. The add button is shown only when isAuth passes and opens
 * DispatchListActivity, tagged with this class's name. Search opens InsurancePolicySearchActivity
 * with the current query conditions under request code 11.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.Utils;

public class InsurancePolicyListActivity extends NiuListActivity implements View.OnClickListener {
	/**
	 * Set to the most recently created instance in onCreate and never cleared here.
	 */
	public static InsurancePolicyListActivity instance;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base class receives this configuration bundle in place of savedInstanceState:
		// service 4000, the list view ID and the title.
		Bundle b = new Bundle();
		b.putInt("SERVICE", 4000);
		b.putInt("LIST_VIEW_ID", R.id.dispatch_list);
		b.putString("CHECKED_TEAM_NAME", getTitle().toString());
		super.onCreate(b);
		instance = this;
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		findViewById(R.id.btn_add_activity).setOnClickListener(this);
		findViewById(R.id.btn_search_activity).setOnClickListener(this);
		if(Utils.isAuth("Q020320")) {
			findViewById(R.id.btn_add_activity).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
		}
	}

	@Override
	public void onListItemClick(AdapterView<?> l, View v, int position, long id) {
	}

	/**
	 * Only defers to the base class; the result from search request 11 gets no extra handling
	 * here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back_activity:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.btn_add_activity:
			intent = new Intent(this, DispatchListActivity.class);
			intent.putExtra("ACTIVITY_FROM", "InsurancePolicyListActivity");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		case R.id.btn_search_activity:
			intent = new Intent(this, InsurancePolicySearchActivity.class);
			intent.putExtra("CONDITIONS", getNiuDataParser());
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
			break;
		}
	}

}
