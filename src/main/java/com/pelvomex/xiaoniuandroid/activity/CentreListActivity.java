/*
 * Lists centres through NiuListActivity, configured with service code 703 and the centre_list
 * view, and routes taps to the detail, add and search screens. A row tap opens
 * CentreDetailActivity for the matching _listData entry. The add and search buttons pass the
 * list's current NiuDataParser as the CONDITIONS extra.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.CentreAbstractInfo;

public class CentreListActivity extends NiuListActivity implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The bundle given to super.onCreate carries SERVICE and LIST_VIEW_ID in place of the
		// saved state.
		Bundle bundle = new Bundle();
		bundle.putInt("SERVICE", 703);
		bundle.putInt("LIST_VIEW_ID", R.id.centre_list);
		super.onCreate(bundle);
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		findViewById(R.id.btn_add_activity).setOnClickListener(this);
		findViewById(R.id.btn_search_activity).setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results from the detail, add and search screens are left to NiuListActivity.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(this, CentreDetailActivity.class);
		// The tapped position is shifted down by one before indexing, so row position 1 reads
		// _listData element 0.
		intent.putExtra("centreID", ((CentreAbstractInfo) _listData.get(position - 1)).getCentreID());
		intent.putExtra("centreName", ((CentreAbstractInfo) _listData.get(position - 1)).getCentreName());
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_add_activity:
			Intent intentAdd = new Intent(this, CentreAddActivity.class);
			intentAdd.putExtra("CONDITIONS", this.getNiuDataParser());
			startActivityForResult(intentAdd, 1);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		case R.id.btn_back_activity:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.btn_search_activity:
			Intent intentSearch = new Intent(this, CentreSearchActivity.class);
			intentSearch.putExtra("CONDITIONS", this.getNiuDataParser());
			// Search uses request code 14, while the detail and add screens use 1.
			startActivityForResult(intentSearch, 14);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
			break;
		}
	}
}
