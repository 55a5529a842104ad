/*
 * A list screen configured through the Bundle it hands to NiuListActivity.onCreate (service 116,
 * query type 3 and the ListView id), with a back button that closes it using a slide-out
 * animation; tapping an item does nothing.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

public class TradePurviewActivity extends NiuListActivity implements View.OnClickListener {

	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = new Bundle();
		bundle.putInt("SERVICE", 116);
		bundle.putInt("QUERYTYPE", 3);
		bundle.putInt("LIST_VIEW_ID", R.id.trade_purview_list);
		super.onCreate(bundle);

		((TextView) TradePurviewActivity.this.findViewById(R.id.back_text)).setText(getResources().getString(
				R.string.title_linkman));

		this.findViewById(R.id.btn_back_activity).setOnClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_activity:
			this.finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
