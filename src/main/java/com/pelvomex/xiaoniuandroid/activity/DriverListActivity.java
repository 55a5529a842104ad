/*
 * Lists drivers through the NiuListActivity base class. That class gets its service code, list
 * view id, team id, mode and checked team name from a bundle built here in place of the saved
 * state. In chooseDriver mode a tap returns the driver to the caller, and with no type set it
 * opens that driver's detail screen. The header buttons go back, open the add screen when the auth
 * and company-type checks pass, or open the search screen. The add and search screens both receive
 * the current conditions from getNiuDataParser.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.utils.Utils;

import java.io.Serializable;

public class DriverListActivity extends NiuListActivity implements View.OnClickListener {
	String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The incoming savedInstanceState is not passed on; the base class reads its settings from
		// this bundle instead.
		Bundle bundle = new Bundle();
		bundle.putInt("SERVICE", 802);
		bundle.putInt("LIST_VIEW_ID", R.id.driver_list);
		bundle.putString("TEAM_ID", getIntent().getStringExtra("teamID"));
		bundle.putString("type", getIntent().getStringExtra("type"));
		bundle.putString("CHECKED_TEAM_NAME", getIntent().getStringExtra("CHECKED_TEAM_NAME"));
		super.onCreate(bundle);
		if (getIntent().getStringExtra("type") != null) {
			type = getIntent().getStringExtra("type");
		}
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		// The add button is shown only when the auth check passes and the company type is
		// non-empty and differs from the listed value. Otherwise it is hidden and gets no
		// listener.
		if (Utils.isAuth("Q070060") &&
				!TextUtils.isEmpty(NiuApplication.getInstance().getCompanyInfo().getCompanyType()) &&
				!NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541030")) {
			findViewById(R.id.btn_add_activity).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_add_activity).setOnClickListener(this);
		} else {
			findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
		}
		findViewById(R.id.btn_search_activity).setOnClickListener(this);
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View v, int position, long id) {
		// A non-null type other than chooseDriver does nothing on tap.
		if (type != null) {
			if (type.equals("chooseDriver")) {
				Intent intent = getIntent();
				// Rows map to _listData at position - 1, so list position 0 has no entry of its
				// own. The caller's own intent is reused to carry the pick back with result code
				// 1.
				intent.putExtra("DRIVER", (Serializable) this._listData.get(position - 1));
				this.setResult(1, intent);
				this.finish();
				this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		} else {
			Intent intent = new Intent(DriverListActivity.this, DriverDetailActivity.class);
			intent.putExtra("driverID", ((DriverAbstractInfo) this._listData.get(position - 1)).getDriverID());
			this.startActivityForResult(intent, 1);
			this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult-------");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			DriverListActivity.this.finish();
			DriverListActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.btn_add_activity:
			Intent intent = new Intent(DriverListActivity.this, DriverAddActivity.class);
			// Add and search use request codes 1 and 13. Their results come back through
			// onActivityResult, which defers to the base class.
			intent.putExtra("CONDITIONS", this.getNiuDataParser());
			this.startActivityForResult(intent, 1);
			DriverListActivity.this.overridePendingTransition(R.anim.slide_down_in,
					R.anim.slide_none);
			break;
		case R.id.btn_search_activity:
			Intent i = new Intent(DriverListActivity.this, DriverSearchActivity.class);
			i.putExtra("CONDITIONS", this.getNiuDataParser());
			this.startActivityForResult(i, 13);
			DriverListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
			break;
		}
	}
}
