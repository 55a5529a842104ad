/*
 * Shows one centre read-only. onCreate puts the centreID and centreName extras into a
 * NiuDataParser and sends it through NiuAsyncHttp. setResultJsonData turns the reply's
 * content.centreInfo into a CentreInfo, which pullDataToView copies into the fields. The edit
 * button opens CentreAddActivity with that CentreInfo. When the edit comes back with a save
 * result, onActivityResult fetches the centre again and sets isUpdate, so the back button reports
 * RESULT_OK to the screen that opened this one.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.CentreBizInfo;
import com.pelvomex.xiaoniuandroid.model.CentreInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;

public class CentreDetailActivity extends NiuBaseActivity implements View.OnClickListener
{

	private NiuItem niCentreName;
	private NiuItem niCentreType;
	private NiuItem niCentreBizInfo;
	private NiuItem niCentreCity;
	private NiuItem niCentreMobile;
	private NiuItem niCentreAddress;
	private TextView tvCentreDesc;
	private Button btnGo = null;

	private NiuDataParser _niuDataParser = null;
	private CentreInfo _centreInfo = null;
	/**
	 * Set once an edit has been saved, so the back button reports RESULT_OK to the caller.
	 */
	private boolean isUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centre_detail);
		// initView runs before the request because pullDataToView writes into the views it looks
		// up.
		initView();
		_niuDataParser = new NiuDataParser(704);
		_niuDataParser.setData("centreID", getIntent().getStringExtra("centreID"));
		_niuDataParser.setData("centreName", getIntent().getStringExtra("centreName"));
		new NiuAsyncHttp(704, this).doCommunicate(_niuDataParser.getData());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// the edit screen reports a saved update with RESULT_FIRST_USER
		if (resultCode != RESULT_OK && resultCode != RESULT_FIRST_USER)
			return;
		switch (requestCode)
		{
		// Code 1 matches the edit launch in onClick. A fresh parser is sent and the container
		// stays hidden until pullDataToView shows it again.
		case 1:
			isUpdate = true;
			_niuDataParser = new NiuDataParser(704);
			_niuDataParser.setData("centreID", getIntent().getStringExtra("centreID"));
			_niuDataParser.setData("centreName", getIntent().getStringExtra("centreName"));
			findViewById(R.id.container).setVisibility(View.GONE);
			new NiuAsyncHttp(704, CentreDetailActivity.this).doCommunicate(_niuDataParser.getData());
			break;
		}
	}

	public void setResultJsonData(JsonObject jsonObject)
	{
		JsonObject jsonBody = (null != jsonObject) ? (JsonObject) jsonObject.get("body") : null;
		// Success needs a body whose code is >= 0. A JsonNull content leaves _centreInfo as it
		// was, so the previous centre is shown again.
		if (null != jsonBody && jsonBody.get("code").getAsInt() >= 0)
		{
			JsonObject contentObject = (jsonBody.get("content") instanceof JsonNull) ? null : (JsonObject) jsonBody
					.get("content");
			if (null != contentObject)
				_centreInfo = Utils.getObjectFromJson((JsonObject) contentObject.get("centreInfo"), CentreInfo.class);
			pullDataToView();
		}
		else
		{
			ViewUtils.alertMessage(CentreDetailActivity.this, jsonBody);
		}
	}

	public void pullDataToView()
	{
		// With no centre loaded yet, nothing is shown and the container keeps its current
		// visibility.
		if (_centreInfo == null)
		{
			return;
		}

		findViewById(R.id.container).setVisibility(View.VISIBLE);

		String cityShortName = null;
		String address = null;
		String linkmanName = null;
		String mobile = null;
		String centreType = null;
		String desc = null;

		AddressInfo addressInfo = _centreInfo.getAddressInfo();
		if (addressInfo != null)
		{
			cityShortName = _centreInfo.getAddressInfo().getCityShortName();
			address = _centreInfo.getAddressInfo().getFullAddress();

		}
		LinkmanInfo linkmanInfo = _centreInfo.getLinkmanInfo();
		if (linkmanInfo != null)
		{
			linkmanName = linkmanInfo.getName();
			mobile = linkmanInfo.getMobile();
		}
		centreType = _centreInfo.getCentreType();
		desc = _centreInfo.getDesc();

		// Empty values are passed as null, clearing the field.
		niCentreCity.setContents(TextUtils.isEmpty(cityShortName) ? null : DisplayUtils
				.getCityShortName(cityShortName));
		niCentreAddress.setContents(TextUtils.isEmpty(address) ? null : address);
		niCentreName.setContents(TextUtils.isEmpty(linkmanName) ? null : linkmanName);
		niCentreMobile.setContents(TextUtils.isEmpty(mobile) ? null : mobile);
		niCentreType.setContents(TextUtils.isEmpty(centreType) ? null : centreType);
		
		ArrayList<CentreBizInfo> arrCentreBizInfo = _centreInfo.getArrCentreBizInfo();
		StringBuffer sbCentre = new StringBuffer();
		// Business names are joined with " | " as on the add screen; for example, ["A", "B"] gives
		// "A | B". An empty list yields an empty string, which becomes null. The CentreInfo must
		// carry a list, since it is iterated directly.
		for(int i=0;i<arrCentreBizInfo.size();i++)
		{
			sbCentre.append(arrCentreBizInfo.get(i).getCentreBiz());
			if(i != (arrCentreBizInfo.size() - 1))
			{
				sbCentre.append(" | ");
			}
		}
		niCentreBizInfo.setContents(TextUtils.isEmpty(sbCentre.toString()) ? null : sbCentre.toString());
		
		tvCentreDesc.setText(TextUtils.isEmpty(desc) ? null : desc);
	}

	private void initView()
	{
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// RESULT_OK is set only after a saved edit; otherwise the activity finishes
				// without a result.
				if (isUpdate)
					setResult(RESULT_OK, getIntent());
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
		findViewById(R.id.btn_edit_activity).setOnClickListener(this);

		niCentreCity = (NiuItem) findViewById(R.id.niCentreCity);
		niCentreAddress = (NiuItem) findViewById(R.id.niCentreAddress);
		niCentreName = (NiuItem) findViewById(R.id.niCentreName);
		niCentreMobile = (NiuItem) findViewById(R.id.niCentreMobile);
		niCentreType = (NiuItem) findViewById(R.id.niCentreType);
		niCentreBizInfo = (NiuItem) findViewById(R.id.niCentreBizInfo);
		tvCentreDesc = (TextView) findViewById(R.id.tvCentreDesc);

		btnGo = (Button) findViewById(R.id.btnGo);
		btnGo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// btnGo has a listener but no action here.
		case R.id.btnGo:
			break;
		case R.id.btn_edit_activity:
			Intent intent = new Intent(this, CentreAddActivity.class);
			// If the fetch has not produced a CentreInfo yet, the extra is null and
			// CentreAddActivity opens in new-centre mode.
			intent.putExtra("CentreInfo", _centreInfo);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		}

	}

}
