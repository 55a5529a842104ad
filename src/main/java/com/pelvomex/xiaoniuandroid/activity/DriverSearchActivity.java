/*
 * Edits driver search conditions held in a NiuDataParser passed in under the CONDITIONS extra.
 * onCreate fills the company name, driver name and mobile fields and the real-name switch from the
 * parser. Commit copies the fields back, turning empty text into null, and returns the parser with
 * RESULT_OK. Clean empties both the parser and the fields but keeps the screen open, while
 * backward closes without setting a result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.NiuItemBoolean;

public class DriverSearchActivity extends NiuBaseActivity implements View.OnClickListener {

	private NiuDataParser _niuDataParser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_search);
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		// Every method here dereferences this parser, so the CONDITIONS extra must be present or
		// the calls below fail at once.
		_niuDataParser = (NiuDataParser) getIntent().getSerializableExtra("CONDITIONS");
		findViewById(R.id.ll_right).setVisibility(View.GONE);
		((NiuItem) findViewById(R.id.CompanyName)).setEditContent(
				(String) _niuDataParser.getDataByKey("companyName"));
		((NiuItem) findViewById(R.id.DriverName)).setEditContent(
				(String) _niuDataParser.getDataByKey("name"));
		((NiuItem) findViewById(R.id.Mobile)).setEditContent(
				(String) _niuDataParser.getDataByKey("mobile"));
		((NiuItemBoolean) findViewById(R.id.isRealname)).setChecked(
				_niuDataParser.getDataByKey("isRealname") != null ? (Boolean) _niuDataParser
						.getDataByKey("isRealname") : false);
		findViewById(R.id.isRealname).setOnClickListener(this);
		findViewById(R.id.btnClean).setOnClickListener(this);
		findViewById(R.id.btnCommit).setOnClickListener(this);
		findViewById(R.id.btn_backward).setOnClickListener(this);
	}

	public void searchData() {
		String companyName = ((NiuItem) findViewById(R.id.CompanyName)).getEditContent();
		String name = ((NiuItem) findViewById(R.id.DriverName)).getEditContent();
		String mobile = ((NiuItem) findViewById(R.id.Mobile)).getEditContent();
		boolean isRealname = ((NiuItemBoolean) findViewById(R.id.isRealname)).isChecked();
		// Empty text is stored as null, so a blank field and a key that was never set hold the
		// same value.
		_niuDataParser.setData("companyName", TextUtils.isEmpty(companyName) ? null : companyName);
		_niuDataParser.setData("name", TextUtils.isEmpty(name) ? null : name);
		_niuDataParser.setData("mobile", TextUtils.isEmpty(mobile) ? null : mobile);
		_niuDataParser.setData("isRealname", isRealname);
	}

	/**
	 * Resets only the parser; the btnClean case in onClick clears the matching fields itself.
	 */
	public void clearDate() {
		_niuDataParser.setData("companyName", null);
		_niuDataParser.setData("name", null);
		_niuDataParser.setData("mobile", null);
		_niuDataParser.setData("isRealname", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClean:
			clearDate();
			((NiuItem) findViewById(R.id.CompanyName)).setEditContent(null);
			((NiuItem) findViewById(R.id.DriverName)).setEditContent(null);
			((NiuItem) findViewById(R.id.Mobile)).setEditContent(null);
			((NiuItemBoolean) findViewById(R.id.isRealname)).setChecked(false);
			break;
		case R.id.btnCommit:
			Intent intent = new Intent();
			// searchData runs first so the parser holds the current field values before it is put
			// into the result.
			searchData();
			intent.putExtra("CONDITIONS", _niuDataParser);
			this.setResult(RESULT_OK, intent);
			DriverSearchActivity.this.finish();
			DriverSearchActivity.this.overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		case R.id.btn_backward:
			// No result is set, so the caller gets RESULT_CANCELED and edits made here, including
			// isRealname taps, are not handed back.
			DriverSearchActivity.this.finish();
			DriverSearchActivity.this.overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		case R.id.isRealname:
			// Keeps the parser in step with the switch as soon as it is tapped; searchData writes
			// the same key again on commit.
			_niuDataParser.setData("isRealname", ((NiuItemBoolean) v).isChecked());
			break;
		}
	}

}
