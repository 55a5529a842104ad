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
		((TextView) findViewById(R.ViewIds.activity_title)).setText(getTitle());
		_niuDataParser = (NiuDataParser) getIntent().getSerializableExtra("CONDITIONS");
		findViewById(R.ViewIds.ll_right).setVisibility(View.GONE);
		((NiuItem) findViewById(R.ViewIds.CompanyName)).setEditContent(
				(String) _niuDataParser.getDataByKey("companyName"));
		((NiuItem) findViewById(R.ViewIds.DriverName)).setEditContent(
				(String) _niuDataParser.getDataByKey("name"));
		((NiuItem) findViewById(R.ViewIds.Mobile)).setEditContent(
				(String) _niuDataParser.getDataByKey("mobile"));
		((NiuItemBoolean) findViewById(R.ViewIds.isRealname)).setChecked(
				_niuDataParser.getDataByKey("isRealname") != null ? (Boolean) _niuDataParser
						.getDataByKey("isRealname") : false);
		findViewById(R.ViewIds.isRealname).setOnClickListener(this);
		findViewById(R.ViewIds.btnClean).setOnClickListener(this);
		findViewById(R.ViewIds.btnCommit).setOnClickListener(this);
		findViewById(R.ViewIds.btn_backward).setOnClickListener(this);
	}

	public void searchData() {
		String companyName = ((NiuItem) findViewById(R.ViewIds.CompanyName)).getEditContent();
		String name = ((NiuItem) findViewById(R.ViewIds.DriverName)).getEditContent();
		String mobile = ((NiuItem) findViewById(R.ViewIds.Mobile)).getEditContent();
		boolean isRealname = ((NiuItemBoolean) findViewById(R.ViewIds.isRealname)).isChecked();
		_niuDataParser.setData("companyName", TextUtils.isEmpty(companyName) ? null : companyName);
		_niuDataParser.setData("name", TextUtils.isEmpty(name) ? null : name);
		_niuDataParser.setData("mobile", TextUtils.isEmpty(mobile) ? null : mobile);
		_niuDataParser.setData("isRealname", isRealname);
	}

	public void clearDate() {
		_niuDataParser.setData("companyName", null);
		_niuDataParser.setData("name", null);
		_niuDataParser.setData("mobile", null);
		_niuDataParser.setData("isRealname", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.ViewIds.btnClean:
			clearDate();
			((NiuItem) findViewById(R.ViewIds.CompanyName)).setEditContent(null);
			((NiuItem) findViewById(R.ViewIds.DriverName)).setEditContent(null);
			((NiuItem) findViewById(R.ViewIds.Mobile)).setEditContent(null);
			((NiuItemBoolean) findViewById(R.ViewIds.isRealname)).setChecked(false);
			break;
		case R.ViewIds.btnCommit:
			Intent intent = new Intent();
			searchData();
			intent.putExtra("CONDITIONS", _niuDataParser);
			this.setResult(RESULT_OK, intent);
			DriverSearchActivity.this.finish();
			DriverSearchActivity.this.overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		case R.ViewIds.btn_backward:
			DriverSearchActivity.this.finish();
			DriverSearchActivity.this.overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		case R.ViewIds.isRealname:
			_niuDataParser.setData("isRealname", ((NiuItemBoolean) v).isChecked());
			break;
		}
	}

}
