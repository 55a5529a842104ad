/*
 * Collects yard, contact, city, street, delivery time and arrival time for the screen titled "甩挂"
 * into a DispatchChangeCarIn and passes them on to DispatchCreatorActivity. Clicks open pickers or
 * other screens under separate request codes, and onActivityResult routes each returned result
 * into its form item. The yard ID and both times are written to dispatchChangeCarIn as soon as
 * they are chosen. On Next, once ViewUtils.doVerify passes, doNext copies the remaining form text
 * into that object. buildDispatchInfo then wraps it with one plan per dispatch entry received in
 * the intent.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchChangeCarIn;
import com.pelvomex.xiaoniuandroid.model.DispatchPlanInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.LocalAddressInfo;
import com.pelvomex.xiaoniuandroid.model.MemberInfo;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;

public class DropAndPullActivity extends NiuBaseActivity implements
		View.OnClickListener {
	// 选择联系人FAHUOREN
	private final int REQUEST_CODE_LINKMAN_FAHUOREN = 0;
	// 选择城市 CITY_FAHUOREN
	private final int REQUEST_CODE_CITY_FAHUOREN = 2;
	// 选择街道
	private final int REQUEST_CODE_CITY_FAHUOREN_ADDRESS = 5;
	// 常用收发货单位
	private final int REQUEST_CODE_FREQUENTADDREFH = 6;

	/**
	 * Dispatch ID received as the "dispatchCode" extra; doNext stores it on dispatchChangeCarIn.
	 */
	private String dispatchCode = "";

	private NiuItem address_drop = null;
	private NiuItem DropAndPullName = null, DropAndPullMobile = null,
			DropAndPullCity = null, DropAndPullStreet = null,
			DeliveryTime = null, ReceiveTime = null;

	private Button btnNextStep = null;

	/**
	 * Request payload filled in two stages: yard ID and times during selection, everything else in
	 * doNext.
	 */
	DispatchChangeCarIn dispatchChangeCarIn = null;
	/**
	 * onCreate replaces this with the "dispatchAbstractInfo2s" intent extra, and buildDispatchInfo
	 * turns each entry into a plan.
	 */
	private ArrayList<DispatchAbstractInfo2> dispatchAbstractInfo2s = new ArrayList<DispatchAbstractInfo2>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drop_and_pull);

		((TextView) findViewById(R.id.activity_title)).setText("甩挂");
		dispatchChangeCarIn = new DispatchChangeCarIn();

		dispatchCode = getIntent().getStringExtra("dispatchCode");
		dispatchAbstractInfo2s = (ArrayList<DispatchAbstractInfo2>) getIntent()
				.getSerializableExtra("dispatchAbstractInfo2s");

		address_drop = (NiuItem) findViewById(R.id.address_drop);
		DropAndPullName = (NiuItem) findViewById(R.id.DropAndPullName);
		DropAndPullMobile = (NiuItem) findViewById(R.id.DropAndPullMobile);
		DropAndPullCity = (NiuItem) findViewById(R.id.DropAndPullCity);
		DropAndPullStreet = (NiuItem) findViewById(R.id.DropAndPullStreet);

		DeliveryTime = (NiuItem) findViewById(R.id.DeliveryTime);
		ReceiveTime = (NiuItem) findViewById(R.id.ReceiveTime);

		btnNextStep = (Button) findViewById(R.id.btnNextStep);

		address_drop.setOnClickListener(this);// 常用收发货单位
		DropAndPullName.setOnClickListener(this);
		DropAndPullCity.setOnClickListener(this);
		DropAndPullStreet.setOnClickListener(this);

		DeliveryTime.setOnClickListener(this);
		// 到货时间
		ReceiveTime.setOnClickListener(this);

		btnNextStep.setOnClickListener(this);

		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_right_out);
					}
				});

		// The name item's icon opens the application's contact picker. The chosen contact fills
		// both name and mobile.
		DropAndPullName._operationIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((NiuApplication) getApplication()).getLinkman(
						DropAndPullActivity.this, REQUEST_CODE_LINKMAN_FAHUOREN);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen that closes without returning data leaves the form unchanged. resultCode itself
		// is never checked.
		if (data == null) {
			return;
		}

		switch (requestCode) {
		// 联系人
		case REQUEST_CODE_LINKMAN_FAHUOREN:
			LinkmanInfo tmp = (LinkmanInfo) data.getSerializableExtra("LINKMAN");

			DropAndPullName.setEditContent(tmp.getName());

			DropAndPullMobile.setEditContent(tmp.getMobile());// 联系人电话

			break;
		// 城市
		case REQUEST_CODE_CITY_FAHUOREN:
			// The city item shows the short name and keeps the city code in its tag, which doNext
			// later copies into the address.
			DropAndPullCity.setContents(DisplayUtils.getCityShortName(data
					.getStringExtra("CITES_NAME")));// 简称
			DropAndPullCity.setTag(data.getStringExtra("CITY_CODE"));
			break;
		// 街道
		case REQUEST_CODE_CITY_FAHUOREN_ADDRESS:
			LocalAddressInfo addressInfo = (LocalAddressInfo) data.getSerializableExtra("LocalAddressInfo");

			String address = null;
			// When the result has no city name, the city currently shown is stripped from the
			// address; otherwise the result's own city name is stripped. replaceAll treats that
			// name as a regular expression. For example, address "CityX Road 5" with city "CityX"
			// becomes " Road 5".
			if (TextUtils.isEmpty(addressInfo.getCityName())) {
				address = addressInfo.getAddress().replaceAll(
						DropAndPullCity.getContentText(), "");
			} else {
				AddressInfo tmpAddressInfo = new AddressInfo();
				tmpAddressInfo.setCityCode(addressInfo.getCityCode());
				tmpAddressInfo.setCityName(addressInfo.getCityName());
				tmpAddressInfo.setCityShortName(addressInfo.getCityName());
				address = addressInfo.getAddress().replaceAll(
						addressInfo.getCityName(), "");
			}

			// If nothing is left after the city is stripped, the street item goes back to its hint
			// text.
			if (TextUtils.isEmpty(address)) {
				DropAndPullStreet.setDesc(getResources().getString(
						R.string.desc_street));
				DropAndPullStreet.setContents(null);
			} else {
				DropAndPullStreet.setContents(address);// 街道
			}

			break;
		case REQUEST_CODE_FREQUENTADDREFH:
			// A chosen frequent address sets the yard name and yard ID at once. Contact and
			// address fields are filled only when those parts are present, and the member is kept
			// in addressMemberInfo.
			MemberInfo memberInfo = (MemberInfo) data.getSerializableExtra("frequentAress");
			addressMemberInfo = memberInfo;
			if (addressMemberInfo != null) {
				if (addressMemberInfo.getCompanyAbstractInfo() != null) {
					address_drop.setEditContent(addressMemberInfo.getCompanyAbstractInfo().getCompanyName());//单位名称
					dispatchChangeCarIn.setCarYardID(addressMemberInfo.getCompanyAbstractInfo().getCompanyID());
				}
				if (addressMemberInfo.getLinkmanInfo() != null) {
					DropAndPullName.setEditContent(addressMemberInfo.getLinkmanInfo().getName());// 联系人
					DropAndPullMobile.setEditContent(addressMemberInfo.getLinkmanInfo().getMobile());// 联系人电话
					if (addressMemberInfo.getLinkmanInfo().getAddressInfo() != null) {
						AddressInfo tmpAddressInfo = addressMemberInfo.getLinkmanInfo().getAddressInfo();
						// An empty short name, code or address clears that item rather than
						// leaving an older value.
						DropAndPullCity.setContents(!TextUtils.isEmpty(tmpAddressInfo.getCityShortName()) ? DisplayUtils.getCityShortName(tmpAddressInfo.getCityShortName()) : null);
						DropAndPullCity.setTag(!TextUtils.isEmpty(tmpAddressInfo.getCityCode()) ? tmpAddressInfo.getCityCode() : null);
						DropAndPullStreet.setContents(!TextUtils.isEmpty(tmpAddressInfo.getAddress()) ? tmpAddressInfo.getAddress() : null);
					}

				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 常用收发货单位
		case R.id.address_drop:
			Intent in2 = new Intent(this, FrequentAddressActivity.class);
			// memberType and title are passed to FrequentAddressActivity, whose result comes back
			// under REQUEST_CODE_FREQUENTADDREFH.
			in2.putExtra("memberType", "2505020");
			in2.putExtra("title", "常用收发货单位");
			startActivityForResult(in2, REQUEST_CODE_FREQUENTADDREFH);
			break;
		// 城市
		case R.id.DropAndPullCity:
			((NiuApplication) getApplication()).getCity(this,
					3, true,
					REQUEST_CODE_CITY_FAHUOREN);
			break;
		// 街道
		case R.id.DropAndPullStreet:
			Intent in5 = new Intent(this, LocalDataActivity.class);
			// The search text is the city plus the trimmed street when a street is present; for
			// example, city "A" and street "B" give "AB". Otherwise it is the trimmed street text
			// alone, which is then empty.
			String address = !TextUtils.isEmpty(DropAndPullStreet
					.getContentText().toString().trim()) ? (DropAndPullCity
					.getContentText() + DropAndPullStreet.getContentText()
					.toString().trim()) : DropAndPullStreet.getContentText()
					.toString().trim();// 搜索的内容
			in5.putExtra("address", address);
			in5.putExtra("from", "2");
			startActivityForResult(in5, REQUEST_CODE_CITY_FAHUOREN_ADDRESS);
			break;
		// 交货时间
		case R.id.DeliveryTime:
			// The picker opens on the value currently shown. The choice is displayed without
			// seconds and stored with ":00" appended, so "HH:mm" becomes "HH:mm:00".
			new SelectDateTimePopWin(
					DropAndPullActivity.this,
					DeliveryTime.getContentText(),
					findViewById(R.id.container),
					"yyyy-MM-dd HH:mm") {

				@Override
				public void returnDate(String date) {
					DeliveryTime.setContents(date, false);
					dispatchChangeCarIn.setDeliveryDate(date + ":00");
				}
			};
			break;
		// 到货时间
		case R.id.ReceiveTime:
			// Works like the delivery picker but writes the arrival date.
			new SelectDateTimePopWin(
					DropAndPullActivity.this,
					ReceiveTime.getContentText(),
					findViewById(R.id.container),
					"yyyy-MM-dd HH:mm") {

				@Override
				public void returnDate(String date) {
					ReceiveTime.setContents(date, false);
					dispatchChangeCarIn.setArrivalDate(date + ":00");
				}
			};
			break;

		case R.id.btnNextStep:

			// doNext runs before buildDispatchInfo so the payload already holds the form values
			// when it goes into the parser. DispatchCreatorActivity receives it under
			// "ARR_NIU_DATA_PARSER", with "ACTIVITY_FROM" naming this screen.
			if (ViewUtils.doVerify(this)) {
				doNext();

				NiuDataParser niuDataParser = buildDispatchInfo();

				Intent intent = new Intent(this, DispatchCreatorActivity.class);
				intent.putExtra("ARR_NIU_DATA_PARSER", niuDataParser);
				intent.putExtra("ACTIVITY_FROM", "DropAndPullActivity");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
			}
			break;

		}
	}

	/**
	 * Copies form text into dispatchChangeCarIn, turning each empty field into null. The shown
	 * city text goes into both city name and short name, and the city code comes from the city
	 * item's tag when one is set. The yard ID is not touched here, so only a frequent-address
	 * choice sets it.
	 */
	private void doNext() {
		dispatchChangeCarIn.setDispatchID(dispatchCode);// DispatchID
		dispatchChangeCarIn
				.setCarYardName(!TextUtils.isEmpty(address_drop
						.getEditContent()) ? address_drop.getEditContent()
						: null);
		dispatchChangeCarIn
				.setCarYardContactName(!TextUtils.isEmpty(DropAndPullName
						.getEditContent()) ? DropAndPullName.getEditContent()
						: null);// 联系人
		dispatchChangeCarIn
				.setCarYardContactMobile(!TextUtils.isEmpty(DropAndPullMobile
						.getEditContent()) ? DropAndPullMobile.getEditContent()
						: null);// 联系方式
		AddressInfo addressInfo = new AddressInfo();
		addressInfo
				.setAddress(!TextUtils.isEmpty(DropAndPullStreet
						.getContentText()) ? DropAndPullStreet.getContentText()
						: null);
		addressInfo.setCityShortName(!TextUtils.isEmpty(DropAndPullCity
				.getContentText()) ? DropAndPullCity.getContentText() : null);
		addressInfo
				.setCityName(!TextUtils.isEmpty(DropAndPullCity
						.getContentText()) ? DropAndPullCity.getContentText()
						: null);
		if (DropAndPullCity.getTag() != null) {
			addressInfo.setCityCode(!TextUtils.isEmpty(DropAndPullCity.getTag().toString()) ? DropAndPullCity.getTag().toString() : null); // 城市code
		}
		dispatchChangeCarIn.setFactoryAddressInfo(addressInfo);
	}

	/**
	 * 使用DispatchAbstractInfo2 数据组装请求数据
	 */
	private NiuDataParser buildDispatchInfo() {
		// Builds one DispatchPlanInfo per incoming dispatch entry, in list order. Each plan copies
		// the order and dispatch IDs, cargo, consignor, consignee and valuation mode. The
		// change-car payload and the plan list are then stored under separate keys.
		NiuDataParser niuDataParser = new NiuDataParser(603);
		ArrayList<DispatchPlanInfo> dispatchPlanInfos = new ArrayList<DispatchPlanInfo>();

		DispatchAbstractInfo2 dispatchAbstractInfo2 = null;
		DispatchPlanInfo dispatchPlanInfo = null;
		for (int i = 0; i < dispatchAbstractInfo2s.size(); i++) {
			dispatchAbstractInfo2 = dispatchAbstractInfo2s.get(i);
			dispatchPlanInfo = new DispatchPlanInfo();
			dispatchPlanInfo.setOrderID(dispatchAbstractInfo2.getOrderID());
			dispatchPlanInfo.setDispatchID(dispatchAbstractInfo2
					.getDispatchID());

			dispatchPlanInfo.setArrCargoInfo(dispatchAbstractInfo2
					.getArrCargoInfo());

			dispatchPlanInfo.setConsignorInfo(dispatchAbstractInfo2
					.getConsignorInfo());
			dispatchPlanInfo.setConsigneeInfo(dispatchAbstractInfo2
					.getConsigneeInfo());
			dispatchPlanInfo.setValuationMode(dispatchAbstractInfo2
					.getValuationMode());
			dispatchPlanInfos.add(dispatchPlanInfo);
		}

		niuDataParser.setData("dispatchChangeCarIn", dispatchChangeCarIn);
		niuDataParser.setData("arrDispatchPlanInfo", dispatchPlanInfos);

		return niuDataParser;
	}

	/**
	 * Last member chosen from the frequent addresses; null until one is picked.
	 */
	private MemberInfo addressMemberInfo;
}
