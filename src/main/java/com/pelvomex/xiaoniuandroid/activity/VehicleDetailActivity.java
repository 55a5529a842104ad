/*
 * Shows one vehicle's full record as a read-only screen. On creation it sends three requests: the
 * vehicle itself (code 404), the company's field visibility settings (6010) and the current user's
 * edit permission (7104). setResultJsonData routes each response by that same code. A 404 result
 * is stored in _vehicleInfo, and pullDataToView copies it into the layout, appending each shown
 * photo URL to IMAGES and tagging its view with that index so a tap opens the gallery there.
 * Flipping the order-taking switch updates the screen at once and sends 406, whose success
 * triggers a fresh 404 load; isUpdate makes the back button return RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CarInfo;
import com.pelvomex.xiaoniuandroid.model.CityInfo;
import com.pelvomex.xiaoniuandroid.model.CustomDocumentInfo;
import com.pelvomex.xiaoniuandroid.model.DrivingLicenseInfo;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.model.OtherPhotoInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractTeamInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleArchivesInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车辆详情
 */
public class VehicleDetailActivity extends NiuBaseActivity implements View.OnClickListener {

	/**
	 * Vehicle from the 404 response; null until the first successful load, and pullDataToView
	 * returns at once while it is null. vehicleStatusInit writes the free flag back into it, so
	 * the next toggle flips from the value last shown.
	 */
	private VehicleInfo2 _vehicleInfo = null;
	/**
	 * Starts as the vehicleMode intent extra and is sent with 404 only when non-empty;
	 * pullDataToView then overwrites it with the mode from the loaded vehicle.
	 */
	private String _vehicleMode = null;
	/**
	 * Company ID from the launching intent; it is added only to the first 404 request, the one
	 * built in onCreate.
	 */
	private String _companyID = null;
	/**
	 * Shared loader instance; every photo on this screen goes through it, including rows created
	 * at runtime for extra photos and expansion fields.
	 */
	protected ImageLoader _imageLoader = ImageLoader.getInstance();
	/**
	 * Parameters of the most recent 404 request; onCreate, onActivityResult and the 406 handler
	 * each replace it with a new parser rather than reusing it.
	 */
	private NiuDataParser _niuDataParser;
	Button btnModify, btnCarReport;
	/**
	 * Title-bar edit button; starts hidden and is shown only when a 7104 response grants edit
	 * rights.
	 */
	private View btn_modify_activity;
	/**
	 * Order-taking switch; visible and clickable only when the signed-in company owns the vehicle,
	 * as checked in pullDataToView.
	 */
	private ImageView vehicleStatusBtn;
	/**
	 * Set after returning from a child screen or after toggling the switch; the back button then
	 * sets RESULT_OK before finishing so the caller can refresh.
	 */
	private boolean isUpdate;
	/**
	 * Visibility settings from the 6010 response, matched against each NiuItem's tag in
	 * showOrHideView.
	 */
	ArrayList<CustomDocumentInfo> resultListData = null;

	/**
	 * 车型
	 */
	NiuItem brandModel;
	/**
	 * 车辆可发往的城市
	 */
	NiuItem cityCode;
	/**
	 * 发动机号
	 */
	NiuItem engineNo;
	/**
	 * 车架号VIN
	 */
	NiuItem vin;

	// 调度次数
	NiuItem niDispatchCount;

	/**
	 * 长度desc
	 */
	NiuItem lengthID;
	/**
	 * 宽度desc
	 */
	NiuItem widthID;
	/**
	 * 车辆车型
	 */
	NiuItem typeID;
	/**
	 * 吨数
	 */
	NiuItem tonnage;

	/**
	 * 所关联的车队
	 */
	NiuItem arrTeamID;
	/**
	 * 车辆的默认司机名称
	 */
	NiuItem driverID;

	/**
	 * 行驶证上车子所属的承运商
	 */
	NiuItem owner;
	/**
	 * 设备码
	 */
	NiuItem deviceCode;

	/**
	 * 行驶证绑定的档案记录编号
	 */
	NiuItem driveringLicenseFileNo;

	/**
	 * 注册日期
	 */
	NiuItem registerDate;

	/**
	 * 发证日期
	 */
	NiuItem issueDate;
	/**
	 * 总质量(行驶证)
	 */
	NiuItem grossMass;

	/**
	 * 结算公司ID
	 */
	NiuItem settleCompanyID;
	/**
	 * 运输证号
	 */
	NiuItem roadTransportCertificateNumber;
	/**
	 * 运输证有效期
	 */
	NiuItem roadTransportCertificateExpireDate;
	// 本年度车辆年度核查日期
	NiuItem roadTransportCertificateCheckDate;
	/**
	 * 车辆代码颜色
	 */
	NiuItem vehicleCodeColor;
	/**
	 * 车辆类型
	 */
	NiuItem vehicleType;
	/**
	 * 与承运商的关系
	 */
	NiuItem relationType;

	/**
	 * 行驶证背面
	 */
	NiuItem driveringLicenseBackID;

	/**
	 * 办公司银行帐号
	 */
	NiuItem settleCompanyBankAccount;

	/**
	 * 办公司银行帐号户名
	 */
	NiuItem settleCompanyBankAccountName;
	/**
	 * 结算公司预留电话
	 */
	NiuItem settleCompanyReserveMobile;

	/**
	 * 行驶证正面
	 */
	NiuItem driveringLicenseFrontID;

	/**
	 * 办公司银行帐号开户银行
	 */
	NiuItem settleCompanyOpeningBank;

	/**
	 * 档案的用车性质
	 */
	NiuItem useCharacter;

	/**
	 * Ordered photo URLs passed to ViewPagerImageShower. Each photo view's tag holds its position
	 * in this list, so a URL must be appended in the same step that sets the tag. onActivityResult
	 * clears it before reloading, so indices restart at 0.
	 */
	public ArrayList<String> IMAGES = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vehicle_detail);
		// Views must be bound before any response arrives, because the handlers change btnModify,
		// btn_modify_activity and the detail items.
		initView();
		// Builds the vehicle detail request from the intent extras; vehicleMode is added only when
		// the caller supplied a non-empty value.
		_niuDataParser = new NiuDataParser(404);
		_niuDataParser.setData("vehicleID", getIntent().getStringExtra("vehicleID"));
		_companyID = getIntent().getStringExtra("companyID");
		_niuDataParser.setData("companyID", _companyID);
		_vehicleMode = getIntent().getStringExtra("vehicleMode");
		if (!TextUtils.isEmpty(_vehicleMode)) {
			_niuDataParser.setData("vehicleMode", _vehicleMode);
		}

		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(404, VehicleDetailActivity.this);
		// The detail request is sent first, then the visibility and permission requests; each
		// response is handled in setResultJsonData by its own code and changes only its own part
		// of the screen.
		niuAsyncHttp.doCommunicate(_niuDataParser.getData());
		showOrHide();
		isRevise();
	}

	/**
	 * 查询是否有修改权限
	 */
	private void isRevise() {
		// Asks whether the signed-in user may edit this vehicle, sending the vehicle ID and the
		// user's ID; the 7104 branch of setResultJsonData shows or hides both edit buttons.
		NiuDataParser niuDataParser = new NiuDataParser(7104);
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(7104, VehicleDetailActivity.this);
		niuDataParser.setData("vehicleID", getIntent().getStringExtra("vehicleID"));
		niuDataParser.setData("updUserID", NiuApplication.getInstance().getUserInfo().getUserID());
		niuAsyncHttp.doCommunicate(niuDataParser.getData());
	}

	/**
	 * 查询自定义单据中各条目是否显示
	 */
	private void showOrHide() {
		// Fetches the current company's custom-document settings for document type 1133200; the
		// 6010 branch passes them to showOrHideView.
		NiuDataParser niuDataParser = new NiuDataParser(6010);
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(6010, VehicleDetailActivity.this);
		niuDataParser.setData("companyId", NiuApplication.getInstance().getCompanyInfo().getCompanyID());
		niuDataParser.setData("documentType", "1133200");
		niuAsyncHttp.doCommunicate(niuDataParser.getData());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every child screen that returns, whatever the request or result code, so
		// changes made in the edit or empty-car report screens appear after a reload.
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilds the 404 request from the launching intent's extras, with the vehicle ID and the
		// optional mode.
		_niuDataParser = new NiuDataParser(404);
		_niuDataParser.setData("vehicleID", getIntent().getStringExtra("vehicleID"));
		_vehicleMode = getIntent().getStringExtra("vehicleMode");
		if (!TextUtils.isEmpty(_vehicleMode)) {
			_niuDataParser.setData("vehicleMode", _vehicleMode);
		}
		// Hides the details while the reload is in flight; pullDataToView makes the container
		// visible again once new data arrives.
		findViewById(R.id.container).setVisibility(View.GONE);
		// Marks the record as possibly changed, so the back button reports RESULT_OK.
		isUpdate = true;
		// pullDataToView appends to IMAGES instead of replacing it, so clearing here keeps the new
		// photo indices starting from 0.
		IMAGES.clear();

		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(404, VehicleDetailActivity.this);
		niuAsyncHttp.doCommunicate(_niuDataParser.getData());
	}

	private void initView() {
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		View btnBack = (View) findViewById(R.id.btn_back_activity);

		btnModify = (Button) findViewById(R.id.btnModify);
		btnCarReport = (Button) findViewById(R.id.btnCarReport);

		btnCarReport.setOnClickListener(this);
		// Back sets RESULT_OK with an empty intent only when isUpdate is true; otherwise no result
		// is set, and the activity finishes with a slide-out animation.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isUpdate) {

					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
				}
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});

		btn_modify_activity = findViewById(R.id.btn_edit_activity);
		// Both edit buttons start hidden, so a user without rights never sees them while the 7104
		// answer is pending.
		btn_modify_activity.setVisibility(View.GONE);
		btn_modify_activity.setOnClickListener(this);

		niDispatchCount = (NiuItem) findViewById(R.id.niDispatchCount);

		vehicleStatusBtn = (ImageView) findViewById(R.id.vehicleStatusBtn);

		btnModify.setVisibility(View.GONE);
		btnModify.setOnClickListener(this);
		// The whole detail layout also sends clicks to onClick, but its id matches no case there,
		// so such taps do nothing.
		findViewById(R.id.vehicle_detail_layout).setOnClickListener(this);

	}

	/**
	 * Single entry point for this screen's network results; communicateType is the code that was
	 * given to NiuDataParser and NiuAsyncHttp when the request was built.
	 */
	public void setResultJsonData(JsonObject jsonObjectRoot, int communicateType) {
		JsonObject jsonBody = null;
		JsonObject jsonContent = null;
		if (jsonObjectRoot != null) {
			// The payload sits under "body"; a null root leaves jsonBody null, which then goes to
			// the alert branch.
			jsonBody = (JsonObject) jsonObjectRoot.get("body");
		}
		// A body code of zero or more counts as success; any negative code falls to
		// ViewUtils.alertMessage with the body.
		if (jsonBody != null && jsonBody.get("code").getAsInt() >= 0) {
			// A JSON null content leaves jsonContent null; the 404 and 6010 branches read from
			// content directly, while the 7104 branch checks it first.
			if (!(jsonBody.get("content") instanceof JsonNull)) {
				jsonContent = (JsonObject) jsonBody.get("content");
			}
			switch (communicateType) {
			case 404:
				// Maps the vehicleInfo object onto VehicleInfo2, then redraws the whole screen
				// from it.
				_vehicleInfo = Utils.getObjectFromJson((JsonObject) jsonContent.get("vehicleInfo"), VehicleInfo2.class);
				pullDataToView();
				break;
			case 406:
				// After a successful status change, the vehicle is reloaded with just its ID so
				// the screen shows the stored state.
				_niuDataParser = new NiuDataParser(404);
				_niuDataParser.setData("vehicleID", getIntent().getStringExtra("vehicleID"));
				NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(404, VehicleDetailActivity.this);
				niuAsyncHttp.doCommunicate(_niuDataParser.getData());
				break;
			case 6010:
				// Parses arrCustomDocumentInfo through a Gson TypeToken, because a generic
				// ArrayList type cannot be named as a plain class at runtime.
				resultListData = Utils.getListFromJson((JsonArray) jsonContent.get("arrCustomDocumentInfo"), new TypeToken<ArrayList<CustomDocumentInfo>>() {
				}.getType());
				showOrHideView(resultListData);
				break;
			case 7104:
				// The flag is read only when content exists and hasUpdAuthority is not JSON null;
				// otherwise both buttons keep their current visibility, which is hidden after
				// initView.
				if (jsonContent != null && !(jsonContent.get("hasUpdAuthority") instanceof JsonNull)) {
					Boolean bHasUpdAuthority = jsonContent.get("hasUpdAuthority").getAsBoolean();
					// True shows both edit buttons; false hides both.
					if (bHasUpdAuthority != null && bHasUpdAuthority) {
						// 有修改权限
						btn_modify_activity.setVisibility(View.VISIBLE);
						btnModify.setVisibility(View.VISIBLE);
					} else {
						// 没有修改权限
						btn_modify_activity.setVisibility(View.GONE);
						btnModify.setVisibility(View.GONE);
					}
				}
				break;
			}
		} else {
			// 错误代码提示
			ViewUtils.alertMessage(this, jsonBody);
		}

	}

	// 对所有条目显示的控制
	private void showOrHideView(ArrayList<CustomDocumentInfo> resultListData) {

		// Collects every NiuItem on this screen. For each item whose tag string equals an entry's
		// objAttr, that entry's isShow decides VISIBLE or GONE. Items with no tag or no matching
		// entry keep their layout visibility; if several entries share an objAttr, the last one
		// wins. Example: an item tagged "vin" with an entry whose objAttr is "vin" and isShow
		// false becomes GONE.
		List<NiuItem> subItems = ViewUtils.getAllNiuItem(VehicleDetailActivity.this);
		for (int i = 0; i < subItems.size(); i++) {
			for (int j = 0; j < resultListData.size(); j++) {
				if (subItems.get(i).getTag() != null && subItems.get(i).getTag().toString().equals(resultListData.get(j).getObjAttr())) {
					if (resultListData.get(j).isShow()) {
						subItems.get(i).setVisibility(View.VISIBLE);
					} else {
						subItems.get(i).setVisibility(View.GONE);
					}
				}
			}

		}

	}

	/**
	 * Fills the screen in a fixed order: header, switch, cities, car attributes, licence,
	 * settlement, road transport, archives, owner, attachment photos, extra photos and finally
	 * expansion fields. Text items are set only for non-empty values, so a missing value leaves
	 * the item as it was. Photo URLs are appended to IMAGES in this same order, so moving a block
	 * changes the gallery index of every later photo.
	 */
	private void pullDataToView() {
		if (_vehicleInfo == null)
			return;

		// These options use the car icon as placeholder, failure and empty-URI image, cache in
		// memory and on disk, and decode to RGB_565, which takes two bytes per pixel instead of
		// four. They apply only to the header photo; the other photos use the loader's defaults.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_car).showImageOnFail(R.drawable.icon_car)
				.showImageForEmptyUri(R.drawable.icon_car).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Shows the container that onActivityResult hid during a reload.
		findViewById(R.id.container).setVisibility(View.VISIBLE);

		// With no front photo URL, the header shows a fixed drawable directly, without going
		// through the loader.
		if (!TextUtils.isEmpty(_vehicleInfo.getFrontPhotoUrl())) {
			_imageLoader.displayImage(_vehicleInfo.getFrontPhotoUrl(), (ImageView) findViewById(R.id.vehicleIcon), options);
		} else {
			((ImageView) findViewById(R.id.vehicleIcon)).setImageResource(R.drawable.icon_ship);
		}
		// Certified vehicles show the badge image; others hide it and show a grey text label
		// instead.
		if (_vehicleInfo.getIsCertification()) {
			findViewById(R.id.CertificationImg).setVisibility(View.VISIBLE);
			findViewById(R.id.Certification).setVisibility(View.GONE);
		} else {
			findViewById(R.id.CertificationImg).setVisibility(View.GONE);
			findViewById(R.id.Certification).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.Certification)).setText("尚未认证");
			((TextView) findViewById(R.id.Certification)).setBackgroundColor(getResources().getColor(R.color.g4));
		}
		
		// Sets the switch image and status text from the loaded free flag; this also writes the
		// flag back onto _vehicleInfo.
		vehicleStatusInit(_vehicleInfo.getIsFree());

		// The switch works only when the signed-in company's ID equals, ignoring case, the company
		// of the vehicle's user. INVISIBLE, unlike GONE, keeps its space in the layout.
		if (NiuApplication.getInstance().getCompanyInfo().getCompanyID().equalsIgnoreCase(_vehicleInfo.getUserAbstractInfo().getCompanyAbstractInfo().getCompanyID())) {
			vehicleStatusBtn.setVisibility(View.VISIBLE);
			vehicleStatusBtn.setOnClickListener(this);
		} else {
			vehicleStatusBtn.setVisibility(View.INVISIBLE);
		}

		// Replaces the intent's mode with the mode stored on the loaded vehicle.
		_vehicleMode = _vehicleInfo.getVehicleMode();

		// Builds a space-separated list of destination cities. A name that contains a comma is
		// replaced by getCityNameByLevel(1). A space is added whenever text already exists, before
		// the next city is checked for emptiness. Example: cities "A" and "B" give "A B".
		ArrayList<CityInfo> arrCity = _vehicleInfo.getArrCityInfo();
		String cityName = "";
		if (arrCity != null) {
			for (int i = 0; i < arrCity.size(); i++) {
				if (cityName.length() > 0) {
					cityName += " ";
				}
				String city = arrCity.get(i).getCityName();
				if (city.indexOf(",") != -1) {
					city = arrCity.get(i).getCityNameByLevel(1);
				}

				if (!TextUtils.isEmpty(city)) {
					cityName += city;
				}

			}
		}
		// An empty list, a null list or only empty names fall back to the any-direction label.
		if (TextUtils.isEmpty(cityName)) {
			cityName = "任意方向";
		}
		((NiuItem) findViewById(R.id.cityCode)).setExtContent(ViewUtils.DispalyCarName(cityName));

		// 设置累计调度次数
		niDispatchCount.setExtContent("已安全承运" + _vehicleInfo.getDispatchCount() + "单");

		// Car attributes are filled only when carInfo is present, and each item only for a
		// non-empty value.
		if (_vehicleInfo.getCarInfo2() != null) {
			CarInfo carInfo = _vehicleInfo.getCarInfo2();
			if (!TextUtils.isEmpty(carInfo.getVehicleCodeColorDesc())) {
				((NiuItem) findViewById(R.id.vehicleCodeColor)).setExtContent(carInfo.getVehicleCodeColorDesc());
			}

			if (!TextUtils.isEmpty(carInfo.getType())) {
				((NiuItem) findViewById(R.id.typeID)).setExtContent(carInfo.getType());
			}

			if (!TextUtils.isEmpty(carInfo.getLength())) {
				((NiuItem) findViewById(R.id.lengthID)).setExtContent(carInfo.getLength());

			}

			if (!TextUtils.isEmpty(carInfo.getWidth())) {
				((NiuItem) findViewById(R.id.widthID)).setExtContent(carInfo.getWidth());
			}

			if (!TextUtils.isEmpty(carInfo.getTonnage())) {
				((NiuItem) findViewById(R.id.tonnage)).setExtContent(carInfo.getTonnage());
			}

			if (!TextUtils.isEmpty(carInfo.getVehicleEnergyTypeDesc())) {
				((NiuItem) findViewById(R.id.vehicleType)).setExtContent(carInfo.getVehicleEnergyTypeDesc());
			}
			// Tyre and axis values are codes; Utils.returnDictionaryName looks them up in the
			// "Tyre" and "Axis" dictionaries, and the names are stored back onto carInfo before
			// being shown.
			if (!TextUtils.isEmpty(carInfo.getTyreNumber())) {
				String tyreNumberDesc = "";
				tyreNumberDesc = Utils.returnDictionaryName("Tyre", carInfo.getTyreNumber());
				carInfo.setTyreNumberDesc(tyreNumberDesc);
				((NiuItem) findViewById(R.id.tyreNumber)).setExtContent(carInfo.getTyreNumberDesc());
			}
			if (!TextUtils.isEmpty(carInfo.getAxisNumber())) {
				String axisNumberDesc = "";
				axisNumberDesc = Utils.returnDictionaryName("Axis", carInfo.getAxisNumber());
				carInfo.setAxisNumberDesc(axisNumberDesc);
				((NiuItem) findViewById(R.id.axisNumber)).setExtContent(carInfo.getAxisNumberDesc());
			}
			

			// 车辆编码
			if (TextUtils.isEmpty(carInfo.getVehicleCode())) {
				((TextView) findViewById(R.id.vehicleCode)).setText("");
			} else {
				((TextView) findViewById(R.id.vehicleCode)).setText(carInfo.getVehicleCode());
			}
		}

		// 关联车队
		if (_vehicleInfo.getArrVehicleAbstractTeamInfo() != null && _vehicleInfo.getArrVehicleAbstractTeamInfo().size() > 0) {
			// Joins team names with commas and no spaces, with no comma before the first one.
			// Example: teams X and Y give "X,Y".
			String arrTeamName = "";
			for (int i = 0; i < _vehicleInfo.getArrVehicleAbstractTeamInfo().size(); i++) {
				if (!arrTeamName.equals("")) {
					arrTeamName += "," + ((VehicleAbstractTeamInfo) _vehicleInfo.getArrVehicleAbstractTeamInfo().get(i)).getTeamName();
				} else {
					arrTeamName = ((VehicleAbstractTeamInfo) _vehicleInfo.getArrVehicleAbstractTeamInfo().get(i)).getTeamName();
				}
			}
			((NiuItem) findViewById(R.id.arrTeamID)).setExtContent(arrTeamName);
		}

		// The default driver is shown only when driver info exists and its name is non-empty.
		if (_vehicleInfo.getDefaultDriverInfo() != null && !TextUtils.isEmpty(_vehicleInfo.getDefaultDriverInfo().getName())) {
			((NiuItem) findViewById(R.id.driverID)).setExtContent(_vehicleInfo.getDefaultDriverInfo().getName());
		}
		// 与承运商的关系
		if (!TextUtils.isEmpty(_vehicleInfo.getRelationType())) {
			((NiuItem) findViewById(R.id.relationType)).setExtContent(_vehicleInfo.getRelationType().equals("2711010") ? "外协载具" : "自有载具");
		}

		// 车辆命名信息的行驶证
		if (_vehicleInfo.getDrivingLicenseInfo() != null) {
			// The whole licence block is skipped when the vehicle has no licence info, so none of
			// its photos are added to IMAGES.
			DrivingLicenseInfo drivingLicenseInfo = _vehicleInfo.getDrivingLicenseInfo();

			// 车辆命名的行驶证副本照片
			if (!TextUtils.isEmpty(drivingLicenseInfo.getDrivingLicensePhotoUrl())) {
				// Every fixed photo follows the same steps: append the URL, tag the item's inner
				// container with the new index, load the image and register this activity for
				// clicks. Example: if only the front and back licence photos exist, front gets tag
				// 0 and back gets tag 1, and tapping back opens the gallery at index 1.
				IMAGES.add(drivingLicenseInfo.getDrivingLicensePhotoUrl());
				// The index is stored on the inner container, not on the item itself; onClick
				// reads it from the same nested view.
				findViewById(R.id.driveringLicensePhotoID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
				_imageLoader.displayImage(drivingLicenseInfo.getDrivingLicensePhotoUrl(), ((NiuImageItem) findViewById(R.id.driveringLicensePhotoID)).getImageView());
				((NiuImageItem) findViewById(R.id.driveringLicensePhotoID)).setOnClickListener(this);
			}

			// 行驶证正面
			if (!TextUtils.isEmpty(drivingLicenseInfo.getDriveringLicenseFrontUrl())) {
				// Front licence photo; its index depends on whether the copy photo was added
				// before it.
				IMAGES.add(drivingLicenseInfo.getDriveringLicenseFrontUrl());
				findViewById(R.id.driveringLicenseFrontID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
				_imageLoader.displayImage(drivingLicenseInfo.getDriveringLicenseFrontUrl(), ((NiuImageItem) findViewById(R.id.driveringLicenseFrontID)).getImageView());
				((NiuImageItem) findViewById(R.id.driveringLicenseFrontID)).setOnClickListener(this);
			}

			// 行驶证背面
			if (!TextUtils.isEmpty(drivingLicenseInfo.getDriveringLicenseBackUrl())) {
				IMAGES.add(drivingLicenseInfo.getDriveringLicenseBackUrl());
				findViewById(R.id.driveringLicenseBackID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
				_imageLoader.displayImage(drivingLicenseInfo.getDriveringLicenseBackUrl(), ((NiuImageItem) findViewById(R.id.driveringLicenseBackID)).getImageView());
				((NiuImageItem) findViewById(R.id.driveringLicenseBackID)).setOnClickListener(this);
			}

			// 结束日期
			if (!TextUtils.isEmpty(drivingLicenseInfo.getExpiryDate())) {
				((NiuItem) findViewById(R.id.expiryDate)).setExtContent(drivingLicenseInfo.getExpiryDate());
			}

			// 车辆命名的行车证档案编号
			if (!TextUtils.isEmpty(drivingLicenseInfo.getDriveringLicenseFileNo())) {
				((NiuItem) findViewById(R.id.driveringLicenseFileNo)).setExtContent(drivingLicenseInfo.getDriveringLicenseFileNo());
			}

			// 注册日期
			if (!TextUtils.isEmpty(drivingLicenseInfo.getRegisterDate())) {
				((NiuItem) findViewById(R.id.registerDate)).setExtContent(drivingLicenseInfo.getRegisterDate());
			}

			// 发证日期
			if (!TextUtils.isEmpty(drivingLicenseInfo.getIssueDate())) {
				((NiuItem) findViewById(R.id.issueDate)).setExtContent(drivingLicenseInfo.getIssueDate());
			}

			// 总质量
			if (!TextUtils.isEmpty(drivingLicenseInfo.getGrossMass())) {
				((NiuItem) findViewById(R.id.grossMass)).setExtContent(drivingLicenseInfo.getGrossMass());
			}

			// 准牵引总质量
			if (!TextUtils.isEmpty(drivingLicenseInfo.getTractionGrossMass())) {
				((NiuItem) findViewById(R.id.tractionGrossMass)).setExtContent(drivingLicenseInfo.getTractionGrossMass());
			}

			// VIN
			if (!TextUtils.isEmpty(drivingLicenseInfo.getVin())) {
				((NiuItem) findViewById(R.id.vin)).setExtContent(drivingLicenseInfo.getVin());
			}

			// 用车性质
			if (!TextUtils.isEmpty(drivingLicenseInfo.getUseCharacter())) {
				((NiuItem) findViewById(R.id.useCharacter)).setExtContent(drivingLicenseInfo.getUseCharacter());
			}

			// 所有人
			if (!TextUtils.isEmpty(drivingLicenseInfo.getOwner())) {
				((NiuItem) findViewById(R.id.owner)).setExtContent(drivingLicenseInfo.getOwner());
			}

			// 品牌型号
			if (!TextUtils.isEmpty(drivingLicenseInfo.getBrandModel())) {
				((NiuItem) findViewById(R.id.brandModel)).setExtContent(drivingLicenseInfo.getBrandModel());
			}

			// 发动机号
			if (!TextUtils.isEmpty(drivingLicenseInfo.getEngineNo())) {
				((NiuItem) findViewById(R.id.engineNo)).setExtContent(drivingLicenseInfo.getEngineNo());
			}

			// 整备质量
			if (!TextUtils.isEmpty(drivingLicenseInfo.getUnladenMass())) {
				((NiuItem) findViewById(R.id.unladenMass)).setExtContent(drivingLicenseInfo.getUnladenMass());
			}

			// 报废期止
			if (!TextUtils.isEmpty(drivingLicenseInfo.getScrapDate())) {
				((NiuItem) findViewById(R.id.scrapDate)).setExtContent(drivingLicenseInfo.getScrapDate());
			}

			// 检验记录
			if (!TextUtils.isEmpty(drivingLicenseInfo.getClearance())) {
				((NiuItem) findViewById(R.id.clearance)).setExtContent(drivingLicenseInfo.getClearance());
			}

			// 外型尺寸
			if (!TextUtils.isEmpty(drivingLicenseInfo.getOverallDimension())) {
				((NiuItem) findViewById(R.id.overallDimension)).setExtContent(drivingLicenseInfo.getOverallDimension());
			}

			// 核定载人数
			if (!TextUtils.isEmpty(drivingLicenseInfo.getApprovedPassengersCapacity())) {
				((NiuItem) findViewById(R.id.approvedPassengersCapacity)).setExtContent(drivingLicenseInfo.getApprovedPassengersCapacity());
			}

			// 车辆命名的行车证发证机关
			if (!TextUtils.isEmpty(drivingLicenseInfo.getDriveringLicenseAuthority())) {
				((NiuItem) findViewById(R.id.driveringLicenseAuthority)).setExtContent(drivingLicenseInfo.getDriveringLicenseAuthority());
			}

		}

		// Settlement company fields are independent of one another; each is shown only when its
		// own value is non-empty.
		if (!TextUtils.isEmpty(_vehicleInfo.getSettleCompanyName())) {
			((NiuItem) findViewById(R.id.settleCompanyID)).setExtContent(_vehicleInfo.getSettleCompanyName());
		}

		// 办公司银行帐号
		if (!TextUtils.isEmpty(_vehicleInfo.getSettleCompanyBankAccount())) {
			((NiuItem) findViewById(R.id.settleCompanyBankAccount)).setExtContent(_vehicleInfo.getSettleCompanyBankAccount());
		}

		// 办公司银行帐号户名
		if (!TextUtils.isEmpty(_vehicleInfo.getSettleCompanyBankAccountName())) {
			((NiuItem) findViewById(R.id.settleCompanyBankAccountName)).setExtContent(_vehicleInfo.getSettleCompanyBankAccountName());
		}

		// 办公司银行帐号开户银行
		if (!TextUtils.isEmpty(_vehicleInfo.getSettleCompanyOpeningBank())) {
			((NiuItem) findViewById(R.id.settleCompanyOpeningBank)).setExtContent(_vehicleInfo.getSettleCompanyOpeningBank());
		}

		// 结算公司预留电话
		if (!TextUtils.isEmpty(_vehicleInfo.getSettleCompanyReserveMobile())) {
			((NiuItem) findViewById(R.id.settleCompanyReserveMobile)).setExtContent(_vehicleInfo.getSettleCompanyReserveMobile());
		}
		// Road transport photo, using the same append-and-tag steps; its index counts every
		// licence photo added before it.
		if (!TextUtils.isEmpty(_vehicleInfo.getRoadTransportBusinessLicensePhotoUrl())) {
			IMAGES.add(_vehicleInfo.getRoadTransportBusinessLicensePhotoUrl());
			findViewById(R.id.roadTransportCertificatePhotoID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
			_imageLoader.displayImage(_vehicleInfo.getRoadTransportBusinessLicensePhotoUrl(), ((NiuImageItem) findViewById(R.id.roadTransportCertificatePhotoID)).getImageView());
			((NiuImageItem) findViewById(R.id.roadTransportCertificatePhotoID)).setOnClickListener(this);
		}

		// 车辆营运证号码
		if (!TextUtils.isEmpty(_vehicleInfo.getRoadTranCertCode())) {
			((NiuItem) findViewById(R.id.roadTransportCertificateNumber)).setExtContent(_vehicleInfo.getRoadTranCertCode());

		}

		// Expiry and annual check dates of the transport certificate are plain text copied as
		// received.
		if (!TextUtils.isEmpty(_vehicleInfo.getRoadTranCertAvailableDate())) {
			((NiuItem) findViewById(R.id.roadTransportCertificateExpireDate)).setExtContent(_vehicleInfo.getRoadTranCertAvailableDate());
		}

		if (!TextUtils.isEmpty(_vehicleInfo.getRoadTransportCertificateCheckDate())) {
			((NiuItem) findViewById(R.id.roadTransportCertificateCheckDate)).setExtContent(_vehicleInfo.getRoadTransportCertificateCheckDate());
		}

		// 车辆档案
		if (_vehicleInfo.getVehicleArchivesInfo() != null) {
			// The archive block runs only when archive info exists; its four photos take the next
			// indices in IMAGES.
			VehicleArchivesInfo vehicleArchivesInfo = _vehicleInfo.getVehicleArchivesInfo();
			// 车辆登记证书
			if (!TextUtils.isEmpty(vehicleArchivesInfo.getRegistraterCertificateUrl())) {
				IMAGES.add(vehicleArchivesInfo.getRegistraterCertificateUrl());
				findViewById(R.id.registraterCertificateID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
				_imageLoader.displayImage(vehicleArchivesInfo.getRegistraterCertificateUrl(), ((NiuImageItem) findViewById(R.id.registraterCertificateID)).getImageView());
				((NiuImageItem) findViewById(R.id.registraterCertificateID)).setOnClickListener(this);
			}

			// 检验合格证
			if (!TextUtils.isEmpty(vehicleArchivesInfo.getInspectionCertificateUrl())) {
				IMAGES.add(vehicleArchivesInfo.getInspectionCertificateUrl());
				findViewById(R.id.inspectionCertificateID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
				_imageLoader.displayImage(vehicleArchivesInfo.getInspectionCertificateUrl(), ((NiuImageItem) findViewById(R.id.inspectionCertificateID)).getImageView());
				((NiuImageItem) findViewById(R.id.inspectionCertificateID)).setOnClickListener(this);
			}

			// 采购完税证
			if (!TextUtils.isEmpty(vehicleArchivesInfo.getPurchaseTaxUrl())) {
				IMAGES.add(vehicleArchivesInfo.getPurchaseTaxUrl());
				findViewById(R.id.purchaseTaxID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
				_imageLoader.displayImage(vehicleArchivesInfo.getPurchaseTaxUrl(), ((NiuImageItem) findViewById(R.id.purchaseTaxID)).getImageView());
				((NiuImageItem) findViewById(R.id.purchaseTaxID)).setOnClickListener(this);
			}
			// 采购发票
			if (!TextUtils.isEmpty(vehicleArchivesInfo.getPurchaseInvoiceUrl())) {
				IMAGES.add(vehicleArchivesInfo.getPurchaseInvoiceUrl());
				findViewById(R.id.purchaseInvoiceID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
				_imageLoader.displayImage(vehicleArchivesInfo.getPurchaseInvoiceUrl(), ((NiuImageItem) findViewById(R.id.purchaseInvoiceID)).getImageView());
				((NiuImageItem) findViewById(R.id.purchaseInvoiceID)).setOnClickListener(this);
			}

			// 生产日期
			if (!TextUtils.isEmpty(vehicleArchivesInfo.getManufactureDate())) {
				((NiuItem) findViewById(R.id.manufactureDate)).setExtContent(vehicleArchivesInfo.getManufactureDate());
			}

			// 销售单位
			if (!TextUtils.isEmpty(vehicleArchivesInfo.getSalesUnit())) {
				((NiuItem) findViewById(R.id.salesUnit)).setExtContent(vehicleArchivesInfo.getSalesUnit());
			}

			// 采购日期
			if (!TextUtils.isEmpty(vehicleArchivesInfo.getPurchaseDate())) {
				((NiuItem) findViewById(R.id.purchaseDate)).setExtContent(vehicleArchivesInfo.getPurchaseDate());
			}

			// 采购价格
			if (!TextUtils.isEmpty(vehicleArchivesInfo.getPurchasePrice())) {
				((NiuItem) findViewById(R.id.purchasePrice)).setExtContent(vehicleArchivesInfo.getPurchasePrice());
			}

			// 登记日期
			if (!TextUtils.isEmpty(vehicleArchivesInfo.getRegistraterDate())) {
				((NiuItem) findViewById(R.id.registraterDate)).setExtContent(vehicleArchivesInfo.getRegistraterDate());
			}

			// 登记机关
			if (!TextUtils.isEmpty(vehicleArchivesInfo.getRegistraterOrgans())) {
				((NiuItem) findViewById(R.id.registraterOrgans)).setExtContent(vehicleArchivesInfo.getRegistraterOrgans());
			}

		}

		// 车主姓名
		if (!TextUtils.isEmpty(_vehicleInfo.getOwnerName())) {
			((NiuItem) findViewById(R.id.ownerName)).setExtContent(_vehicleInfo.getOwnerName());
		}

		// 车主手机
		if (!TextUtils.isEmpty(_vehicleInfo.getOwnerMobile())) {
			((NiuItem) findViewById(R.id.ownerMobile)).setExtContent(_vehicleInfo.getOwnerMobile());
		}

		// 车主身份证号
		if (!TextUtils.isEmpty(_vehicleInfo.getOwnerIdNo())) {
			((NiuItem) findViewById(R.id.ownerIdNo)).setExtContent(_vehicleInfo.getOwnerIdNo());
		}

		// 车主道路运输证号
		if (!TextUtils.isEmpty(_vehicleInfo.getOwnerRoadTransportOperationPermitCode())) {
			((NiuItem) findViewById(R.id.ownerRoadTransportOperationPermitCode)).setExtContent(_vehicleInfo.getOwnerRoadTransportOperationPermitCode());
		}

		// 车主道路运输证起始日期
		if (!TextUtils.isEmpty(_vehicleInfo.getOwnerRoadTransportOperationPermitStartDate())) {
			((NiuItem) findViewById(R.id.ownerRoadTransportOperationPermitStartDate)).setExtContent(_vehicleInfo.getOwnerRoadTransportOperationPermitStartDate());
		}

		// 车主道路运输证终止日期
		if (!TextUtils.isEmpty(_vehicleInfo.getOwnerRoadTransportOperationPermitExpiryDate())) {
			((NiuItem) findViewById(R.id.ownerRoadTransportOperationPermitEndDate)).setExtContent(_vehicleInfo.getOwnerRoadTransportOperationPermitExpiryDate());
		}

		// 是否挂靠
		if (!TextUtils.isEmpty(_vehicleInfo.getIsAttach())) {
			((NiuItem) findViewById(R.id.isAttach)).setExtContent(_vehicleInfo.getIsAttach().equals("1") ? "是" : "否");
		}

		// 挂靠协议照片
		if (!TextUtils.isEmpty(_vehicleInfo.getAlignmentProtocolPhotoUrl())) {
			// The attachment agreement photo and the three photos below use the same
			// append-and-tag steps, in this order.
			IMAGES.add(_vehicleInfo.getAlignmentProtocolPhotoUrl());
			findViewById(R.id.alignmentProtocolPhotoID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
			_imageLoader.displayImage(_vehicleInfo.getAlignmentProtocolPhotoUrl(), ((NiuImageItem) findViewById(R.id.alignmentProtocolPhotoID)).getImageView());
			((NiuImageItem) findViewById(R.id.alignmentProtocolPhotoID)).setOnClickListener(this);
		}

		// 车主道路运输证照片
		if (!TextUtils.isEmpty(_vehicleInfo.getOwnerRoadTransportOperationPermitPhotoUrl())) {
			IMAGES.add(_vehicleInfo.getOwnerRoadTransportOperationPermitPhotoUrl());
			findViewById(R.id.ownerRoadTransportOperationPermitPhotoID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
			_imageLoader.displayImage(_vehicleInfo.getOwnerRoadTransportOperationPermitPhotoUrl(),
					((NiuImageItem) findViewById(R.id.ownerRoadTransportOperationPermitPhotoID)).getImageView());
			((NiuImageItem) findViewById(R.id.ownerRoadTransportOperationPermitPhotoID)).setOnClickListener(this);
		}

		// 运输证类型
		if (!TextUtils.isEmpty(_vehicleInfo.getRoadTranCertWord())) {
			((NiuItem) findViewById(R.id.roadTranCertWord)).setExtContent(_vehicleInfo.getRoadTranCertWord());
		}

		// 车辆挂车车牌
		if (!TextUtils.isEmpty(_vehicleInfo.getTrailerCode())) {
			((NiuItem) findViewById(R.id.trailerCode)).setExtContent(_vehicleInfo.getTrailerCode());
		}

		// 设备码
		if (!TextUtils.isEmpty(_vehicleInfo.getDeviceCode())) {
			((NiuItem) findViewById(R.id.deviceCode)).setExtContent(_vehicleInfo.getDeviceCode());
		}

		// 人车合照
		if (!TextUtils.isEmpty(_vehicleInfo.getManVehiclePhotoUrl())) {
			IMAGES.add(_vehicleInfo.getManVehiclePhotoUrl());
			findViewById(R.id.manVehiclePhotoID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
			_imageLoader.displayImage(_vehicleInfo.getManVehiclePhotoUrl(), ((NiuImageItem) findViewById(R.id.manVehiclePhotoID)).getImageView());
			((NiuImageItem) findViewById(R.id.manVehiclePhotoID)).setOnClickListener(this);
		}

		// 车主声明照片
		if (!TextUtils.isEmpty(_vehicleInfo.getOwnerStatementPhotoUrl())) {
			IMAGES.add(_vehicleInfo.getOwnerStatementPhotoUrl());
			findViewById(R.id.ownerStatementPhotoID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
			_imageLoader.displayImage(_vehicleInfo.getOwnerStatementPhotoUrl(), ((NiuImageItem) findViewById(R.id.ownerStatementPhotoID)).getImageView());
			((NiuImageItem) findViewById(R.id.ownerStatementPhotoID)).setOnClickListener(this);
		}

		// 挂靠声明照片
		if (!TextUtils.isEmpty(_vehicleInfo.getAttachStatementPhotoUrl())) {
			IMAGES.add(_vehicleInfo.getAttachStatementPhotoUrl());
			findViewById(R.id.attachStatementPhotoID).findViewById(R.id.container).setTag(IMAGES.size() - 1);
			_imageLoader.displayImage(_vehicleInfo.getAttachStatementPhotoUrl(), ((NiuImageItem) findViewById(R.id.attachStatementPhotoID)).getImageView());
			((NiuImageItem) findViewById(R.id.attachStatementPhotoID)).setOnClickListener(this);
		}

		// 其他照片集合
		if (_vehicleInfo.getArrOtherPhotoInfo() != null && _vehicleInfo.getArrOtherPhotoInfo().size() > 0
				&& !TextUtils.isEmpty(((OtherPhotoInfo) _vehicleInfo.getArrOtherPhotoInfo().get(0)).getOtherPhotoUrl())) {
			// Extra photos are rebuilt from scratch: the container is emptied, then one
			// NiuImageItem is added for each non-empty URL. The block runs only when the first
			// entry has a URL; later empty entries are skipped.
			ViewGroup parent = (ViewGroup) findViewById(R.id.expansionImage_layout);
			parent.removeAllViews();
			for (int i = 0; i < _vehicleInfo.getArrOtherPhotoInfo().size(); i++) {
				if (!TextUtils.isEmpty(((OtherPhotoInfo) _vehicleInfo.getArrOtherPhotoInfo().get(i)).getOtherPhotoUrl())) {
					IMAGES.add(((OtherPhotoInfo) _vehicleInfo.getArrOtherPhotoInfo().get(i)).getOtherPhotoUrl());
					final NiuImageItem niuItem = new NiuImageItem(this);
					// Unlike the fixed photos, the index is stored on the new item itself, and the
					// item's own listener reads it back.
					niuItem.setTag(IMAGES.size() - 1);
					niuItem.setDesc("其他证照");
					niuItem.getImageView().setVisibility(View.VISIBLE);
					_imageLoader.displayImage(((OtherPhotoInfo) _vehicleInfo.getArrOtherPhotoInfo().get(i)).getOtherPhotoUrl(), niuItem.getImageView());

					niuItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(VehicleDetailActivity.this, ViewPagerImageShower.class);
							// Opens the gallery at this photo's index in the whole IMAGES list, so
							// swiping also reaches the other photos.
							intent.putExtra("BigImgUrlID", Integer.parseInt(niuItem.getTag().toString()));
							intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
							startActivity(intent);
						}
					});
					parent.addView(niuItem);
				}
			}
		}

		// 扩展字段
		addExpansionLayout();

	}
	
	/**
	 * Sets the status text colour, status label, description and switch image for isFree, then
	 * stores the flag on _vehicleInfo; _vehicleInfo must already be loaded.
	 */
	private void vehicleStatusInit(boolean isFree) {
		((TextView) findViewById(R.id.vehicleStatus_tv)).setTextColor(getResources().getColor(R.color.flag_white));
		ViewUtils.displayVehicleStatus((TextView) findViewById(R.id.vehicleStatus_tv), isFree);
		if (isFree) {
			((TextView) findViewById(R.id.vehicleStatusDesc)).setText("正在接单中");
			((ImageView) findViewById(R.id.vehicleStatusBtn)).setImageResource(R.drawable.btn_boolean_true);
			_vehicleInfo.setFree(true);
		} else {
			((TextView) findViewById(R.id.vehicleStatusDesc)).setText("已停止接单");
			((ImageView) findViewById(R.id.vehicleStatusBtn)).setImageResource(R.drawable.btn_boolean_false);
			_vehicleInfo.setFree(false);
		}
	}

	/**
	 * Rebuilds the expansion field rows from _vehicleInfo on every load; removing old rows first
	 * keeps a reload from adding the rows twice.
	 */
	private void addExpansionLayout() {
		ViewGroup parent = (ViewGroup) findViewById(R.id.expansionField_layout);
		parent.removeAllViews();

		ArrayList<ExpansionFieldColumn> fieldColumnList = _vehicleInfo.getArrExpansionFieldColumn();
		// With a null or empty column list, the method returns right after clearing and leaves the
		// section containers' visibility unchanged.
		if (fieldColumnList == null || fieldColumnList.isEmpty()) {
			return;
		}
		int count = fieldColumnList.size();
		if (count > 0 && !fieldColumnList.isEmpty()) {
			// Shows both the list and its surrounding rounded section before adding rows.
			parent.setVisibility(View.VISIBLE);
			findViewById(R.id.expansionField_RoundRectLayout).setVisibility(View.VISIBLE);
			// 遍历添加item
			for (int i = 0; i < count; i++) {

				Integer.parseInt(fieldColumnList.get(i).getType());
				// The type is parsed as an integer, so a non-numeric type throws
				// NumberFormatException. Type 2521006 becomes an image row, 2521007 gets no row,
				// and any other type becomes a text row.
				if (Integer.parseInt(fieldColumnList.get(i).getType()) == 2521006) {
					final NiuImageItem niuItem = new NiuImageItem(this);
					String desc = fieldColumnList.get(i).getColumnName();
					// Final so the click listener below can capture this row's URL.
					final String extValueStr = fieldColumnList.get(i).getColumnValue();
					parent.addView(niuItem);

					if (TextUtils.isEmpty(desc)) {
						desc = "";
					}

					niuItem.setDesc(desc);
					((TextView) (niuItem._desc)).setTextColor(getResources().getColor(R.color.g1));
					((TextView) (niuItem._extContent)).setTextColor(getResources().getColor(R.color.g3));
					niuItem.setVisibility(View.VISIBLE);
					// 最后一项不显示分隔线
					if (i == fieldColumnList.size() - 1) {
						niuItem.setLineVisibility(View.GONE);
					}

					// Only a non-empty value is loaded and made visible; an empty string leaves
					// the image view as the item created it.
					if (!"".equals(extValueStr)) {
						_imageLoader.displayImage(extValueStr, niuItem.getImageView());
						niuItem.getImageView().setVisibility(View.VISIBLE);
					}

					// Each image row opens the gallery with just its own URL at index 0, separate
					// from IMAGES.
					niuItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(VehicleDetailActivity.this, ViewPagerImageShower.class);
							intent.putExtra("BigImgUrlID", 0);
							intent.putStringArrayListExtra("BigImgUrlList", new ArrayList<String>(Arrays.asList(extValueStr)));
							startActivity(intent);
						}
					});

				}

				// Any type other than the image and skipped types becomes a text row with the
				// column name and value.
				if (Integer.parseInt(fieldColumnList.get(i).getType()) != 2521006 && Integer.parseInt(fieldColumnList.get(i).getType()) != 2521007) {

					NiuItem niuItem = new NiuItem(this);
					String desc = fieldColumnList.get(i).getColumnName();
					String extValueStr = fieldColumnList.get(i).getColumnValue();

					parent.addView(niuItem);

					if (TextUtils.isEmpty(desc)) {
						desc = "";
					}
					niuItem.setDesc(desc);

					((TextView) (niuItem._desc)).setTextColor(getResources().getColor(R.color.g1));
					((TextView) (niuItem._extContent)).setTextColor(getResources().getColor(R.color.g3));
					niuItem.setVisibility(View.VISIBLE);
					// 最后一项不显示分隔线
					if (i == fieldColumnList.size() - 1) {
						niuItem.setLineVisibility(View.GONE);
					}

					// A null value is shown as an empty string.
					if (TextUtils.isEmpty(extValueStr)) {
						extValueStr = "";
					}
					niuItem.setExtContent(extValueStr);
				}
			}
		} else {
			findViewById(R.id.expansionField_RoundRectLayout).setVisibility(View.GONE);
			parent.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// Handles clicks from the edit buttons, the fixed photo items, the report button and the
		// order-taking switch.
		switch (v.getId()) {
		case R.id.btnModify:
		case R.id.btn_edit_activity:
			// Both edit buttons open VehicleAddActivity with the current vehicle under request
			// code 1; onActivityResult reloads when it returns.
			Intent intent = new Intent(this, VehicleAddActivity.class);
			intent.putExtra("VehicleInfo", _vehicleInfo);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		case R.id.driveringLicensePhotoID:
			// Each photo case reads the index tagged in pullDataToView and opens the gallery over
			// all of IMAGES. A case can fire only after its photo was shown, because the listener
			// is registered in that same step.
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.driveringLicensePhotoID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.driveringLicenseBackID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.driveringLicenseBackID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.driveringLicenseFrontID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.driveringLicenseFrontID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.registraterCertificateID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.registraterCertificateID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.inspectionCertificateID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.inspectionCertificateID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.purchaseInvoiceID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.purchaseInvoiceID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.purchaseTaxID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.purchaseTaxID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;

		case R.id.roadTransportCertificatePhotoID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.roadTransportCertificatePhotoID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;

		case R.id.alignmentProtocolPhotoID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.alignmentProtocolPhotoID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.ownerRoadTransportOperationPermitPhotoID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID",
					Integer.parseInt(findViewById(R.id.ownerRoadTransportOperationPermitPhotoID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.manVehiclePhotoID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.manVehiclePhotoID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.ownerStatementPhotoID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.ownerStatementPhotoID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.attachStatementPhotoID:
			intent = new Intent(this, ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.attachStatementPhotoID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.btnCarReport:
			// Opens the empty-car report screen with the current vehicle, also under request code
			// 1, so returning reloads the details.
			intent = new Intent(this, EmptyCarReportActivity.class);
			intent.putExtra("VehicleInfo", _vehicleInfo);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		case R.id.vehicleStatusBtn:
			// Marks the record as changed and requests the opposite of the free flag currently
			// stored on _vehicleInfo.
			isUpdate = true;
			vehicleSetFree(!_vehicleInfo.getIsFree());
			break;
		}
	}
	
	/**
	 * Updates the switch and _vehicleInfo at once, then sends 406 with the vehicle ID and the new
	 * isFree value; a successful 406 response makes setResultJsonData reload the vehicle.
	 */
	private void vehicleSetFree(boolean isFree) {
		vehicleStatusInit(isFree);
		NiuDataParser dataParser = new NiuDataParser(406);
		dataParser.setData("vehicleID", _vehicleInfo.getVehicleID());
		dataParser.setData("isFree", isFree);
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(406, VehicleDetailActivity.this);
		niuAsyncHttp.doCommunicate(dataParser.getData());
	}

}
