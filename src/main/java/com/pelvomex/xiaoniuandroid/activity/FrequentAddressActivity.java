/*
 * Lists saved members (contacts with their companies) for the current company and returns the
 * tapped one to the caller. onCreate builds request 1600 from the "memberType" extra and the
 * user's company ID and name, and the reply fills _listData through setResultJsonData. The search
 * button hands the same parser to FrequentAddressSearchActivity as "CONDITIONS". On RESULT_OK the
 * returned parser replaces it and is sent again, so filters and base fields travel together.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.MemberInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FrequentAddressActivity extends NiuBaseActivity
{
	private NiuAdapter _niuAdapter          = null;
	private ListView _listview              = null;
	private LinearLayout btn_search_activity ;
	/**
	 * Request code for the search screen; only an OK result with this code triggers a new query.
	 */
	final int ACTIVITY_DRIVER_SEARCH  = 1;
	
	/**
	 * Backs the adapter directly, so every change must be followed by notifyDataSetChanged.
	 */
	private ArrayList<MemberInfo> _listData = new ArrayList<MemberInfo>();
	private NiuDataParser _niuDataParser = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_freguent_address);
		
		TextView view = (TextView)this.findViewById(R.id.activity_title);
		String title  = this.getIntent().getStringExtra("title");
		if(!TextUtils.isEmpty(title)){
			view.setText(title);
		}else{
			view.setText(this.getTitle());
		}
		
		btn_search_activity = (LinearLayout) findViewById(R.id.btn_search_activity);
		btn_search_activity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(FrequentAddressActivity.this, FrequentAddressSearchActivity.class);
				intent.putExtra("CONDITIONS", _niuDataParser);
			    startActivityForResult(intent,ACTIVITY_DRIVER_SEARCH);
			    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
				
			}
		});
		
		this.findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewUtils.closeInputMethod(FrequentAddressActivity.this);
				FrequentAddressActivity.this.finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out); 
			}
		});
 
		
		this.findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
		
		_niuDataParser = new NiuDataParser(1600);
		_niuDataParser.setData("memberType", this.getIntent().getStringExtra("memberType"));
		UserInfo userInfo = NiuApplication.getInstance().getUserInfo();
		_niuDataParser.setData("companyId", userInfo.getCompanyInfo().getCompanyID());
		_niuDataParser.setData("companyName", userInfo.getCompanyInfo().getCompanyName());
		NiuAsyncHttp http = new NiuAsyncHttp(1600, this);
		// The request goes out before the adapter is created below, which is why setResultJsonData
		// checks the adapter for null.
		http.doCommunicate(_niuDataParser.getData());
		
		_listview = (ListView)this.findViewById(R.id.listView);
		_listview.setDivider(new ColorDrawable(getResources().getColor(R.color.g5)));
		_listview.setDividerHeight(ViewUtils.dip2px(this, 20.0F));
		_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The selected MemberInfo goes back in the launching intent under "frequentAress"
				// with result code 1. That is RESULT_FIRST_USER, not RESULT_OK (-1), so callers
				// must test for 1.
				Intent intent = FrequentAddressActivity.this.getIntent();
				intent.putExtra("frequentAress", (Serializable)_listData.get(position));
				FrequentAddressActivity.this.setResult(1, intent);
				FrequentAddressActivity.this.finish();
				FrequentAddressActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
		
		_niuAdapter = new NiuAdapter(1600, _listData, this);
		_listview.setAdapter(_niuAdapter);
		_listview.setTextFilterEnabled(true);
	}
	
	/**
	 * Replaces the list only when content is non-null; a null content keeps the previous rows. The
	 * search bar is shown once any member arrives and is never hidden again here. Any exception
	 * during parsing is printed and ignored, and the adapter is still refreshed with whatever the
	 * list holds.
	 */
	public void setResultJsonData(JsonObject result)
	{
		JsonObject body = null;
		if(result != null){
			body = (JsonObject)result.get("body");
		}
		if(body != null && body.get("code").getAsInt() >= 0)
		{
			try {
				if(!(body.get("content") instanceof JsonNull)){
					// 解析联系人列表
					_listData.clear();
					JsonObject content_object = !(body.get("content") instanceof JsonNull)?(JsonObject) body.get("content"):null;
					ArrayList<MemberInfo> tempViews = Utils.getListFromJson((JsonArray)content_object.get("arrMemberInfo"),
							new TypeToken<ArrayList<MemberInfo>>() {}.getType());
					if (tempViews.size() > 0)
					{
						_listData.addAll(tempViews);
						findViewById(R.id.search_bar_container).setVisibility(View.VISIBLE);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			if (_niuAdapter != null) {
				_niuAdapter.notifyDataSetChanged();
			}
		}else{
			// Non-success replies, including one with no body, are handed to
			// ViewUtils.alertMessage.
			ViewUtils.alertMessage(this, body);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		else if (requestCode == ACTIVITY_DRIVER_SEARCH) {
			// The edited parser from the search screen becomes the current one, so later searches
			// start from these filters.
			_niuDataParser = (NiuDataParser) data.getSerializableExtra("CONDITIONS");
			NiuAsyncHttp http = new NiuAsyncHttp(1600, this);
			http.doCommunicate(_niuDataParser.getData());
		}
	}
}
