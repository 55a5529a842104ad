/*
 * Edits the search filters for the member list. It receives a NiuDataParser under "CONDITIONS" and
 * prefills three fields from its keys; on commit it writes the fields back and returns the parser
 * with RESULT_OK. Clearing empties the fields and keys without leaving. Back leaves without a
 * result, so the caller does not query again.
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

public class FrequentAddressSearchActivity extends NiuBaseActivity implements View.OnClickListener{

	private NiuDataParser _niuDataParser = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_frequent_address_search);
		
		TextView view = (TextView) this.findViewById(R.id.activity_title);
		view.setText(this.getTitle()); 
		
		this.findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
		
		// Requires the CONDITIONS extra; only keys with non-null values are shown, and the other
		// fields keep their layout defaults.
		_niuDataParser = (NiuDataParser) this.getIntent().getSerializableExtra("CONDITIONS"); 
		if(_niuDataParser.getDataByKey("memberCompanyName") != null)
		{
			((NiuItem)this.findViewById(R.id.memberCompanyName)).setEditContent((String) _niuDataParser.getDataByKey("memberCompanyName"));
		}
		if(_niuDataParser.getDataByKey("linkmanName") != null)
		{
			((NiuItem)this.findViewById(R.id.linkmanName)).setEditContent((String) _niuDataParser.getDataByKey("linkmanName"));
		}
		if(_niuDataParser.getDataByKey("linkmanMobile") != null)
		{
			((NiuItem)this.findViewById(R.id.linkmanMobile)).setEditContent((String) _niuDataParser.getDataByKey("linkmanMobile"));
		}
		this.findViewById(R.id.btnClean).setOnClickListener(this);
		this.findViewById(R.id.btnCommit).setOnClickListener(this);
		this.findViewById(R.id.btn_backward).setOnClickListener(this);
	}
	
	/**
	 * Copies the three fields into the parser, storing null rather than an empty string for a
	 * blank field.
	 */
	public void searchData(){
		String memberCompanyName = ((NiuItem) this.findViewById(R.id.memberCompanyName)).getEditContent();
		String linkmanName = ((NiuItem) this.findViewById(R.id.linkmanName)).getEditContent();
		String linkmanMobile = ((NiuItem) this.findViewById(R.id.linkmanMobile)).getEditContent();
		_niuDataParser.setData("memberCompanyName", TextUtils.isEmpty(memberCompanyName)?null:memberCompanyName);
		_niuDataParser.setData("linkmanName", TextUtils.isEmpty(linkmanName)?null:linkmanName);
		_niuDataParser.setData("linkmanMobile", TextUtils.isEmpty(linkmanMobile)?null:linkmanMobile);
	}
	
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btnClean:
			((NiuItem)FrequentAddressSearchActivity.this.findViewById(R.id.memberCompanyName)).setEditContent("");
			((NiuItem)FrequentAddressSearchActivity.this.findViewById(R.id.linkmanName)).setEditContent("");
			((NiuItem)FrequentAddressSearchActivity.this.findViewById(R.id.linkmanMobile)).setEditContent("");
			// Clearing changes only this screen's parser; the caller sees it only after a commit.
			searchData();
			break;
		case R.id.btnCommit:
			Intent intent2 =new Intent();
			searchData();
			intent2.putExtra("CONDITIONS", _niuDataParser);
			setResult(RESULT_OK, intent2);
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		case R.id.btn_backward:
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
			break;
		}
	}
}
