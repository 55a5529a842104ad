/*
 * Lets the user fill in a form for a centre and submit it, either as a new centre or as an edit of
 * the CentreInfo passed in the launching intent. The form state lives in the NiuDataParser built
 * in onCreate. The parser is seeded from the passed CentreInfo or with an empty business list, and
 * initView reads it to fill the fields. onActivityResult updates it as picker screens return, and
 * prepareSubmitData overwrites it just before doCommit sends its map through NiuAsyncHttp.
 * setResultJsonData takes the reply JSON and either re-enables the form after a failure or closes
 * the screen with a result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.CentreBizInfo;
import com.pelvomex.xiaoniuandroid.model.CentreInfo;
import com.pelvomex.xiaoniuandroid.model.CentreTypeInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class CentreAddActivity extends NiuBaseActivity implements View.OnClickListener
{
	/**
	 * Request codes that onActivityResult switches on to tell which picker answered; each picker
	 * call must use its own distinct value.
	 */
	private static final int REQUEST_CODE_LINKMAN_FAHUOREN = 0;
	private static final int REQUEST_CODE_DEPART = 1;
	private static final int REQUEST_CODE_CENTRE_TYPE = 2;
	private static final int REQUEST_CODE_CENTRE_BIZINFO = 3;

	private NiuItem niAddCentreName;
	private NiuItem niAddCentreAddress;
	private NiuItem niAddCentreType;
	private NiuItem niAddCentreCity;
	private NiuItem niAddCentreContacts;
	private NiuItem niAddCentreBizInfo;
	private NiuItem niAddCentreMobile;
	private NiuItem niAddCentreDesc;
	private Button btnGo = null;
	private LinkmanInfo linkmanInfo = null;

	private CentreInfo _centreInfo = null;
	private boolean _bIsUpdate; // 为false表示新建，为true表示修改
	private NiuDataParser _niuDataParser = null;

	/**
	 * Business types currently chosen. It starts as the parser's list, is replaced by a fresh list
	 * whenever the business picker returns, and is where prepareSubmitData reads the business IDs
	 * from.
	 */
	private ArrayList<CentreBizInfo> arrCentreBizModeInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centre_add);
		// Service code 701 is the same one doCommit passes to NiuAsyncHttp when submitting.
		_niuDataParser = new NiuDataParser(701);
		// A CentreInfo extra switches the screen into edit mode; without it the form starts blank.
		_centreInfo = (CentreInfo) getIntent().getSerializableExtra("CentreInfo");
		if (_centreInfo != null)
		{
			_bIsUpdate = true;
			_niuDataParser.initData(_centreInfo);
		}
		else
		{
			ArrayList<CentreBizInfo> list = new ArrayList<CentreBizInfo>();// 业务类型默认为空
			// initView and the business click handler both iterate this list, so it must exist
			// even for a new centre.
			_niuDataParser.setData("arrCentreBizInfo", list);
		}
		initView();
	}

	private void initView()
	{
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		findViewById(R.id.btn_cancel_activity).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Cancel finishes without calling setResult, so the caller sees no saved result.
				CentreAddActivity.this.finish();
				CentreAddActivity.this.overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
			}
		});
		findViewById(R.id.btn_save_activity).setOnClickListener(this);

		niAddCentreName = (NiuItem) findViewById(R.id.niAddCentreName);
		niAddCentreType = (NiuItem) findViewById(R.id.niAddCentreType);
		niAddCentreBizInfo = (NiuItem) findViewById(R.id.niAddCentreBizInfo);
		niAddCentreCity = (NiuItem) findViewById(R.id.niAddCentreCity);
		niAddCentreAddress = (NiuItem) findViewById(R.id.niAddCentreAddress);
		niAddCentreContacts = (NiuItem) findViewById(R.id.niAddCentreContacts);
		niAddCentreMobile = (NiuItem) findViewById(R.id.niAddCentreMobile);
		niAddCentreDesc = (NiuItem) findViewById(R.id.niAddCentreDesc);
		btnGo = (Button) findViewById(R.id.btnGo);

		// In new mode only arrCentreBizInfo was put into the parser, so these other values are
		// used only in the update branch below.
		String centreName = (String) _niuDataParser.getDataByKey("centreName");
		String centreType = (String) _niuDataParser.getDataByKey("centreType");
		String centreTypeID = (String) _niuDataParser.getDataByKey("centreTypeID");

		ArrayList<CentreBizInfo> arrCentreBizInfo = (ArrayList<CentreBizInfo>) _niuDataParser
				.getDataByKey("arrCentreBizInfo");
		arrCentreBizModeInfo = arrCentreBizInfo;
		StringBuffer sbCentre = new StringBuffer();
		StringBuffer sbCentreID = new StringBuffer();
		// Names are joined with " | " and IDs with commas, with no separator after the last item.
		// For example, [A (id 3), B (id 7)] gives "A | B" and "3,7", and an empty list leaves both
		// buffers empty.
		for (int i = 0; i < arrCentreBizInfo.size(); i++)
		{
			sbCentre.append(arrCentreBizInfo.get(i).getCentreBiz());
			sbCentreID.append(arrCentreBizInfo.get(i).getCentreBizID());
			if (i != (arrCentreBizInfo.size() - 1))
			{
				sbCentre.append(" | ");
				sbCentreID.append(",");
			}
		}

		AddressInfo addressInfo = (AddressInfo) _niuDataParser.getDataByKey("addressInfo");
		LinkmanInfo linkmanInfo = (LinkmanInfo) _niuDataParser.getDataByKey("linkmanInfo");
		String desc = (String) _niuDataParser.getDataByKey("desc");
		// Edit mode dereferences addressInfo and linkmanInfo, so both must be present in the
		// parser loaded from the CentreInfo.
		if (_bIsUpdate)
		{
			// Seeding centretypeId means the type picker receives the current type ID as its
			// preselected value.
			centretypeId = centreTypeID;
			niAddCentreName.setEditContent("" + centreName);
			niAddCentreType.setContents("" + centreType);
			// The tags hold IDs that prepareSubmitData later reads with getTag().toString().
			niAddCentreType.setTag(centreTypeID);
			niAddCentreBizInfo.setContents("" + sbCentre.toString());
			niAddCentreCity.setContents("" + DisplayUtils.getCityShortName(addressInfo.getCityShortName()));
			niAddCentreCity.setTag(addressInfo.getCityCode());
			niAddCentreAddress.setEditContent("" + addressInfo.getAddress());
			niAddCentreContacts.setEditContent("" + linkmanInfo.getName());
			niAddCentreMobile.setEditContent("" + linkmanInfo.getMobile());
			niAddCentreDesc.setEditContent("" + desc);
		}

		niAddCentreType.setOnClickListener(this);
		niAddCentreBizInfo.setOnClickListener(this);
		niAddCentreCity.setOnClickListener(this);
		// The contact field's operation icon opens the contact picker, whose answer comes back
		// under REQUEST_CODE_LINKMAN_FAHUOREN.
		niAddCentreContacts._operationIcon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				((NiuApplication) getApplication()).getLinkman(CentreAddActivity.this,
						REQUEST_CODE_LINKMAN_FAHUOREN);
			}
		});
		btnGo.setOnClickListener(this);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no intent leaves the form unchanged; resultCode itself is not
		// checked.
		if (data == null)
		{
			return;
		}
		switch (requestCode)
		{
		case REQUEST_CODE_LINKMAN_FAHUOREN:
			// One chosen contact fills both the contact name and mobile fields.
			linkmanInfo = (LinkmanInfo) data.getSerializableExtra("LINKMAN");
			_niuDataParser.setData("consignorInfo", linkmanInfo);
			// 填充界面及为发货人对象进行赋值
			niAddCentreContacts.setEditContent(linkmanInfo.getName());
			niAddCentreMobile.setEditContent(linkmanInfo.getMobile());
			break;
		case REQUEST_CODE_DEPART:
			// The city code goes on the tag for submission, and only the short name is displayed.
			niAddCentreCity.setTag(data.getStringExtra("CITY_CODE"));
			niAddCentreCity.setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			break;
		case REQUEST_CODE_CENTRE_TYPE:
			HashMap<String, Object> selectedCentreType = (HashMap<String, Object>) data
					.getSerializableExtra("DICT_CHECKED_ITEM");
			CentreTypeInfo info = new CentreTypeInfo();
			// Prefixing "" turns dict_id of any type into a String. The tag below keeps the raw
			// object, which prepareSubmitData converts with toString().
			info.setCentreTypeId("" + selectedCentreType.get("dict_id"));
			info.setCentreTypeValue((String) selectedCentreType.get("dict_name"));
			_niuDataParser.setData("centreTypeInfo", info);
			centretypeId = info.getCentreTypeId();
			niAddCentreType.setTag(selectedCentreType.get("dict_id"));
			niAddCentreType.setContents(info.getCentreTypeValue());
			break;
		case REQUEST_CODE_CENTRE_BIZINFO:
			String strComodityTypeId = "";
			// The picker's selection fully replaces the previous one rather than adding to it.
			arrCentreBizModeInfo = new ArrayList<CentreBizInfo>();
			String strBizInfo = "";
			ArrayList<HashMap<String, String>> listCentreBiz = (ArrayList<HashMap<String, String>>) data
					.getSerializableExtra("DICT_CHECKED_ITEM");
			for (int i = 0; i < listCentreBiz.size(); i++)
			{
				CentreBizInfo tempBizInfo = new CentreBizInfo();
				tempBizInfo.setCentreBizID(listCentreBiz.get(i).get("dict_id"));
				tempBizInfo.setCentreBiz(listCentreBiz.get(i).get("dict_name"));
				arrCentreBizModeInfo.add(tempBizInfo);
				// A separator is added before every item but the first. For example, picks (2,
				// "X") and (5, "Y") give the text "X | Y" and the tag "2,5".
				if (strBizInfo.length() > 0)
				{
					strBizInfo += " | ";
					strComodityTypeId += ",";
				}
				strComodityTypeId += tempBizInfo.getCentreBizID();
				strBizInfo += tempBizInfo.getCentreBiz();
			}
			// Storing the list back lets the next business click pass these IDs to the picker as
			// the current selection.
			_niuDataParser.setData("arrCentreBizInfo", arrCentreBizModeInfo);
			niAddCentreBizInfo.setTag(strComodityTypeId);
			niAddCentreBizInfo.setContents(strBizInfo);
			break;
		}
	}

	/**
	 * ID of the currently chosen centre type, handed to the type picker as its preselected value.
	 * It is set from the parser in edit mode and from each type picker result.
	 */
	String centretypeId = null;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// The bottom button and the title-bar save button both submit.
		case R.id.btnGo:
		case R.id.btn_save_activity:
			doCommit();
			break;
		case R.id.niAddCentreType:
			((NiuApplication) getApplication()).getDictSelectedItem(this, true, "outlets_type", centretypeId,
					REQUEST_CODE_CENTRE_TYPE);
			break;
		case R.id.niAddCentreCity:
			((NiuApplication) getApplication()).getCity(this, 3, true, REQUEST_CODE_DEPART);
			break;
		case R.id.niAddCentreBizInfo:
			// Collects the IDs of the current business selection so the picker is opened with
			// them.
			ArrayList<CentreBizInfo> arrCentreBizTemp = (ArrayList<CentreBizInfo>) _niuDataParser
					.getDataByKey("arrCentreBizInfo");
			ArrayList<String> arrCentreBizID = new ArrayList<String>();
			for (int i = 0; i < arrCentreBizTemp.size(); i++)
			{
				arrCentreBizID.add(arrCentreBizTemp.get(i).getCentreBizID());
			}
			((NiuApplication) getApplication()).getDictSelectedItem(this, false, "outlets_business", arrCentreBizID,
					REQUEST_CODE_CENTRE_BIZINFO);
			break;
		}
	}

	public void doCommit()
	{
		// Submission happens only when ViewUtils.doVerify passes. Both buttons are disabled and
		// the container is hidden so the form cannot be sent twice; setResultJsonData restores
		// them on failure.
		if (ViewUtils.doVerify(this))
		{
			findViewById(R.id.btn_save_activity).setEnabled(false);
			findViewById(R.id.btnGo).setEnabled(false);
			findViewById(R.id.container).setVisibility(View.GONE);
			// This must run before getData() so the sent map carries the values now on screen.
			prepareSubmitData();
			new NiuAsyncHttp(701, CentreAddActivity.this).doCommunicate(_niuDataParser.getData());
		}
	}

	public void prepareSubmitData()
	{
		String centreName = niAddCentreName.getEditContent();
		// getTag().toString() needs a tag on both the city and type items, which are set either by
		// loading in edit mode or by the pickers.
		String cityCode = niAddCentreCity.getTag().toString();
		String cityShortName = niAddCentreCity.getContentText();
		String address = niAddCentreAddress.getEditContent();
		String contactName = niAddCentreContacts.getEditContent();
		String contactMobile = niAddCentreMobile.getEditContent();
		String desc = niAddCentreDesc.getEditContent();
		String centreTypeId = niAddCentreType.getTag().toString();
		// bizTime is always empty here, so it is stored as null below.
		String bizTime = "";

		ArrayList<String> arrCentreBizId = new ArrayList<String>();

		if (arrCentreBizModeInfo != null && arrCentreBizModeInfo.size() > 0)
		{
			for (int i = 0; i < arrCentreBizModeInfo.size(); i++)
			{
				arrCentreBizId.add(arrCentreBizModeInfo.get(i).getCentreBizID());
			}
		}

		AddressInfo addressInfo = new AddressInfo();
		// Empty strings are sent as null throughout this method.
		addressInfo.setCityCode(TextUtils.isEmpty(cityCode) ? null : cityCode);
		addressInfo.setCityShortName(cityShortName);
		addressInfo.setAddress(address);

		LinkmanInfo linkmanInfo = new LinkmanInfo();
		linkmanInfo.setName(TextUtils.isEmpty(contactName) ? null : contactName);
		linkmanInfo.setMobile(TextUtils.isEmpty(contactMobile) ? null : contactMobile);

		if (_bIsUpdate)
		{
			// In edit mode the centreID already loaded from the CentreInfo is written back
			// unchanged; a new centre sends null.
			_niuDataParser.setData("centreID", _niuDataParser.getDataByKey("centreID"));
		}
		else
		{
			_niuDataParser.setData("centreID", null);
		}
		_niuDataParser.setData("centreName", TextUtils.isEmpty(centreName) ? null : centreName);
		// isPublic is always sent as true.
		_niuDataParser.setData("isPublic", true);
		_niuDataParser.setData("centreTypeID", TextUtils.isEmpty(centreTypeId) ? null : centreTypeId);
		_niuDataParser.setData("arrCentreBizID", arrCentreBizId);
		_niuDataParser.setData("addressInfo", addressInfo);
		_niuDataParser.setData("linkmanInfo", linkmanInfo);
		_niuDataParser.setData("bizTime", TextUtils.isEmpty(bizTime) ? null : bizTime);
		_niuDataParser.setData("desc", TextUtils.isEmpty(desc) ? null : desc);
	}

	public void setResultJsonData(JsonObject jsonObject)
	{
		// The reply counts as a failure when it has no body or its body code is negative.
		JsonObject jsonBody = (null != jsonObject) ? (JsonObject) jsonObject.get("body") : null;
		if (jsonBody == null || jsonBody.get("code").getAsInt() < 0)
		{
			findViewById(R.id.btn_save_activity).setEnabled(true);
			findViewById(R.id.btnGo).setEnabled(true);
			findViewById(R.id.container).setVisibility(View.VISIBLE);
			ViewUtils.alertMessage(CentreAddActivity.this, jsonBody);
			return;
		}
		// An edit returns result code 1 with an empty intent, while a new centre returns RESULT_OK
		// with the launching intent. Each exit animation reverses the way that screen was opened.
		if (_bIsUpdate)
		{
			setResult(1, new Intent());
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
		else
		{
			setResult(RESULT_OK, getIntent());
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
		}
	}
}
