/*
 * Shows a searchable list of drivers and returns the one the user picks. The base list activity is
 * set up from a Bundle naming service 7106 and the list view. Each search changes the filter
 * fields of its data parser and then calls doService to reload. Picking a row puts that driver in
 * the launching intent under "DRIVER" and finishes with RESULT_FIRST_USER. The back button
 * finishes with no result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.inputverification.VerifyUtils;

import java.io.Serializable;

public class DispatchChooseDriverActivity extends NiuListActivity implements View.OnClickListener, SearchView.OnQueryTextListener {

	private SearchView _searchView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The saved state is not passed on; the base class is started from these settings instead.
		Bundle initParam = new Bundle();
		initParam.putInt("SERVICE", 7106);
		initParam.putInt("LIST_VIEW_ID", R.id.dispatch_list);
		initParam.putString("CHECKED_TEAM_NAME", getTitle().toString());

		super.onCreate(initParam);

		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
		findViewById(R.id.btn_search_activity).setVisibility(View.GONE);
		((TextView) findViewById(R.id.activity_title)).setText("选择司机");

		_searchView = (SearchView) findViewById(R.id.search_view);
		// The text field inside SearchView has no public id, so it is looked up by its platform
		// resource name in order to recolor its text and hint.
		int searchSrcTextId = _searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
		TextView textView = (TextView) _searchView.findViewById(searchSrcTextId);
		textView.setTextColor(getResources().getColor(R.color.g1));
		textView.setHintTextColor(getResources().getColor(R.color.g3));
		_searchView.setIconifiedByDefault(false);
		_searchView.setOnQueryTextListener(this);
		_searchView.setSubmitButtonEnabled(false);
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = getIntent();
		// One is subtracted from the row position, so row 1 reads element 0 of _listData.
		intent.putExtra("DRIVER", (Serializable) _listData.get(position - 1));
		setResult(Activity.RESULT_FIRST_USER, intent);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/*------------------------------------------------------------
	 * Description:点击回退按钮
	 *------------------------------------------------------------*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		}
	}

	/*------------------------------------------------------------
	 * Description:搜索司机
	 *------------------------------------------------------------*/
	@Override
	public boolean onQueryTextChange(String newText) {
		// Only an emptied box triggers a reload: both filters are cleared so the full list comes
		// back, and typing itself searches nothing until the query is submitted.
		if (TextUtils.isEmpty(newText)) {
			getNiuDataParser().setData("mobile", null);
			getNiuDataParser().setData("name", null);
			doService();
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (!"".equals(query.trim())) {
			// 纯数字按手机号搜索，否则按姓名搜索
			if (1 == VerifyUtils.verify(query.trim(), "^[0-9]*$")) {
				// A digits-only query such as "13800138000" filters by mobile and clears name,
				// while anything with other characters, such as "Li", filters by name and clears
				// mobile. A blank or all-space query is ignored.
				getNiuDataParser().setData("mobile", query);
				getNiuDataParser().setData("name", null);
				doService();
			} else {
				getNiuDataParser().setData("mobile", null);
				getNiuDataParser().setData("name", query);
				doService();
			}
		}
		return false;
	}
}
