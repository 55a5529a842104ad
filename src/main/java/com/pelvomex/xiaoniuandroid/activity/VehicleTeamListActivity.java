/*
 * Lists vehicle teams on top of the paged BaseHeaderListActivity. sendRequestData asks NiuApi for
 * the current page when the user holds "Q070010", and otherwise shows a no-permission message. A
 * tapped row is either returned to the caller as the chosen team or opened in the detail screen,
 * depending on isShowHeader. The header's two buttons open the full vehicle list and the full
 * driver list.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.databridge.VehicleTeamAdapter;
import com.pelvomex.xiaoniuandroid.model.VehicleTeamInfo;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VehicleTeamListActivity extends
		BaseHeaderListActivity<VehicleTeamInfo>implements View.OnClickListener {

	@Override
	protected VehicleTeamAdapter getListAdapter() {
		return new VehicleTeamAdapter();
	}

	@Override
	protected void fillDetailData(boolean b) {
	}

	@Override
	protected void sendRequestData() {
		if (Utils.isAuth("Q070010")) {
			// Only page 0 counts as a refresh. The timestamp is written after the query is sent,
			// so the current call carries the previous value and the next request carries the time
			// of this refresh.
			refresh = mCurrentPage == 0;
			NiuApi.transportTeamQry(_strFirstUpdateTime, _strLastUpdateTime,
					mCurrentPage, this, refresh);
			if (refresh) {
				Date date = new Date(System.currentTimeMillis());
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				_strLastUpdateTime = format.format(date);
			}
		} else {
			mErrorLayout.setNoDataContent(getString(R.string.desc_no_auth));
			// The no-permission text replaces the list so that nothing is requested.
			mErrorLayout.setErrorType(5);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		// Request code 1 does a full refresh with isAfresh set to true; code 2 re-requests the
		// current page with isAfresh set to false.
		switch (requestCode) {
		case 1:
			isAfresh = true;
			onRefresh();
			break;
		case 2:
			isAfresh=false;
			sendRequestData();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without the header flag, the tapped position is reduced by one and then clamped at 0;
		// for example, 3 becomes item 2, and both 1 and 0 become item 0.
		if (!isShowHeader) {
			position -= 1;
		}
		if (position < 0) {
			position = 0;
		}
		VehicleTeamInfo info = (VehicleTeamInfo) mAdapter.getItem(position);
		if (info == null)
			return;
		if (isShowHeader) {
			Intent intent=getIntent();
			intent.putExtra("CHECKED_TEAM_NAME",info.getTeamName() );
			intent.putExtra("CHECKED_TEAM_ID", info.getTeamID());
			// -1 is Activity.RESULT_OK; the launching intent is returned with the chosen team's
			// name and ID added.
			setResult(-1, intent);
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		} else {
			ViewUtils.toVehicleTeamDetailActivity(this, info);
		}
	}

	@Override
	protected View initHeaderView() {
		// The header is inflated with no parent, and the list activity is expected to attach it.
		View header = LayoutInflater.from(this).inflate(
				R.layout.header_transprt, null);
		View btn_activity_vehicle = header.findViewById(R.id.btn_activity_vehicle);
		btn_activity_vehicle.setOnClickListener(this);
		TextView vehicle_tv = (TextView) header.findViewById(R.id.vehicle_tv);
		vehicle_tv.setText(getString(R.string.desc_all_vehicle_tv));
		View btn_activity_driver = header.findViewById(R.id.btn_activity_driver);
		btn_activity_driver.setOnClickListener(this);
		TextView driver_tv = (TextView) header.findViewById(R.id.driver_tv);
		driver_tv.setText(getString(R.string.desc_all_driver_tv));
		return header;
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.btn_activity_vehicle:
			intent = new Intent(this, MyVehicleListActivity.class);
			break;
		case R.id.btn_activity_driver:
			intent = new Intent(this, DriverListActivity.class);
			break;
		}
		// Both header buttons open a list screen without a result, using the same slide-down
		// animation.
		startActivity(intent);
		overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
	}

}
