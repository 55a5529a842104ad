/*
 * Drives the pickup (service 607) and sign-for (service 609) screens for one dispatch order. The
 * order comes from the intent, or from request 613 when only its ID is passed. Company settings
 * (215) and the photo slot list (7109) are then fetched, and per-cargo input rows are built whose
 * required fields and prefilled values depend on the valuation mode, the scan entry and the
 * drop-and-pull flag. setResultJsonData handles replies by request id and chains the next step
 * from each one. Submitting runs onClick, commit, optionally showGpsDialog and request 3020, then
 * doService, which copies the rows into the cargo amounts and sends 607 or 609, sometimes after a
 * MDPLocationCollectionManager status chain. A continuous AMap client supplies the coordinates
 * sent with the request, and after a successful reply getLatlon geocodes both addresses to start
 * or stop LocationOpenApi tracking.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.mdp.MDPLocationCollectionManager;
import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.model.Goods;
import com.beltara.mdp.model.Image;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.model.ShipmentStatusEnum;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.json.Content;
import com.pelvomex.xiaoniuandroid.json.Header;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CompanySettingInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchExecInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchPhotoInfo;
import com.pelvomex.xiaoniuandroid.model.OtherPhotoInfo;
import com.pelvomex.xiaoniuandroid.model.TraceWeightOut;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.FileUpUtils;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permissions.dispatcher.PermissionRequest;

/**
 * 调度单运输流程跟踪页面
 * 
 */
public class DispatchProcessActivity extends NiuBaseActivity implements
		OnClickListener ,AMapLocationListener {

	/** 调度处理照片 */
	private static final int REQUEST_CODE_IDFONT = 100;

	/**
	 * Shared loader that shows an uploaded photo in its slot's image view once the 910 reply
	 * returns that photo's file URL.
	 */
	protected ImageLoader _imageLoader = ImageLoader.getInstance();

	private View _progressBar = null;

	private TextView progress_tv = null;

	/**
	 * The order being processed. It comes from the dispatchInfo extra, or it is replaced by the
	 * parsed 613 reply when the screen is opened from a scan or from the dispatch list. Most
	 * methods below dereference it without a null check, so they only work after one of those two
	 * paths has set it.
	 */
	private DispatchInfo2 _dispatchInfo = null;
	
	/**
	 * Service id read from the SERVICE extra. 607 selects the pickup layout and request, 609
	 * selects the sign layout and request, and the default -1 matches neither branch, so no rows
	 * are configured and no request is sent.
	 */
	private int _nService = -1;

	/**
	 * Operation time in yyyy-MM-dd HH:mm:ss. onCreate sets it to the current time and the date
	 * picker overwrites it. doService sends it as deliveryDate for 607 and as signedTime for 609,
	 * and skips the field when it is empty.
	 */
	String deliveryTime; // 提货装运时间/签收时间

	private NiuItem deliverTimeItem;

	private boolean isNeedPod;

	private TextView vPhotoHelp;

	/**
	 * Free-text remark. doService sends it under desc, and an empty remark is sent as null instead
	 * of an empty string.
	 */
	private EditText vDesc;

	private String photo_desc;

	/**
	 * Used only to check whether the GPS provider is on before showGpsDialog sends the 3020 status
	 * request.
	 */
	LocationManager locationManager;
	
	/**
	 * When true, doService runs the MDPLocationCollectionManager steps before sending the server
	 * request. The confirm buttons of both 3020 dialogs clear it so that doService sends directly,
	 * and the direct 609 send sets it back to true for the next submit.
	 */
	private boolean isJump=true;

	/**
	 * Authorisation state toggled by tapping iv. onClick refuses to submit while it is false and
	 * shows a short toast instead.
	 */
	private boolean isAuth=true;

	/**
	 * Set by the fromScan extra. Scanned orders show read-only amounts in the rows' extension
	 * text, and doService parses its numbers back from that text. They also skip doVerify in
	 * onClick and send handoverMode 1.
	 */
	private boolean fromScan=false;//是否从扫描跳进来

	/**
	 * Selects the container layout (case size, owner, number, seal, weights, frame) instead of the
	 * weight, volume and quantity inputs. It also makes both requests carry business type 4680030.
	 */
	private boolean isDropAndPull=false;

	/**
	 * Request body for 607 or 609 built in doService. It is kept in a field because the
	 * asynchronous library callbacks in pickUpAnLian and signAnLian send it later.
	 */
	private NiuDataParser _niuDataParser = null;
	/** 运输结果id集合 */
	private ArrayList<String> arrExecResult = new ArrayList<String>();
	/** 调度流程执行信息 */
	private ArrayList<DispatchExecInfo> arrDispatchExecInfo = null;

	/** 是否是调度单的发货方 */
	private boolean isConsignor = false;
	/** 是否是调度单的收货方 */
	private boolean isConsignee = false;
	/**
	 * Consignee name and mobile rows. They are bound only in the 609 branches of isDropView and
	 * notDropView, and doService reads them when building the 609 request, so one of those
	 * branches must have run first.
	 */
	private NiuItem signPerson;
	private NiuItem signPhone;
	/**
	 * Position within expandLl of the photo slot tapped last; -1 until a slot is tapped.
	 * onActivityResult reads that slot's tag from it, and the 910 handler stores a reply only when
	 * that slot's seq equals the reply header's privateField.
	 */
	int index = -1;
	/**
	 * Identity number row, hidden and made optional in both 609 layouts.
	 */
	private NiuItem signIdNum;
	/**
	 * From the isForceSign extra. When true, a consignee still receives the non-consignee notice
	 * after 609, and the request is sent with handoverMode 0 unless the order was scanned.
	 */
	private boolean isForceSign=false;//是否是强制签收（针对不是收货方的签收）

	/**
	 * Holds the photo slot views that creatLayout builds. Each child's tag is the
	 * DispatchPhotoInfo it represents.
	 */
	LinearLayout expandLl;

	/**卸货或提货照片*/
	private Image imageXh = new Image();
	/**提货或签收回单照*/
	private Image imagePOD = new Image();

	/**
	 * Load/receipt setting from the 215 reply. With "0" (the default) the amount inputs are
	 * prefilled from the order; with "1" they are left empty and only unit labels are shown. An
	 * empty setting in the reply keeps "0".
	 */
	private String isNoLoadAndReceiptSetting = "0";

	private int clickItemPosition = 0;

	/**
	 * Set when a 607 or 609 reply opens QrCodeActivity. After that, both the back key and the back
	 * button finish with RESULT_OK so the calling screen refreshes.
	 */
	private boolean dispatchDepartureSuccess=false;

	private boolean dispatchSignSuccess=false;

	/**安联需要的货物信息*/
	private List<Goods> goodsList = new ArrayList<Goods>();

	/**
	 * Client created in doService for the 607 or 609 request and passed through the library chain.
	 * onActivityResult hands the same field to FileUpUtils.upLoadFile.
	 */
	NiuAsyncHttp  niuAsyncHttp = null;

	/**
	 * Uploaded photos keyed by slot seq, filled by the 910 handler and turned into
	 * arrOtherPhotoInfo entries in doService. A required slot counts as uploaded only when its
	 * entry has a non-empty fileId. A repeat upload for the same seq replaces the entry.
	 */
	private HashMap<String, Object> _hmData = new HashMap<>();

	/**
	 * Photo slot definitions from the 7109 reply, in the order creatLayout adds them. doService
	 * walks them to enforce the required slots.
	 */
	List<DispatchPhotoInfo>  dispatchPhotoInfos;

	private NiuDialog niuDialog = null;

	/**
	 * Execution-result checkboxes bound only in notDropView's 609 branch. The 609 reply handler
	 * and doService read them only when the order is not drop-and-pull.
	 */
	private CheckBox cb_breakage;
	private CheckBox cb_deficiency;
	private CheckBox cb_rejection;
	private CheckBox cb_delay;
	/**
	 * Amount summary string produced by DisplayUtils.getAmountDesc in setCargoDesc. doService
	 * parses it with Integer.parseInt as the upper limit for the broken and missing counts.
	 */
	String jsCount;

	/**
	 * Shipping-sign flag from the 215 reply. A slot tap passes true to popWaterImagerMenu only
	 * when it equals 1; null or any other value passes false.
	 */
	Integer isChoosePic;

	private boolean isShowSomeField=true;

	/**
	 * True when the consignee has a company name. It is set in both 609 view branches.
	 */
	private boolean isCompanySign = true;
	/**
	 * Loading dialog shown while a picked photo uploads. setResultJsonData dismisses it at the
	 * start of every reply, whatever the request id.
	 */
	LCProgressFlower dialog;

	/**
	 * These three hold only the views of the last cargo row inflated. Per-row access elsewhere
	 * always goes through amountView.getChildAt(i).
	 */
	private LinearLayout ll_base_info;
	private LinearLayout ll_case_info;
	private TextView goodsName;
	/**
	 * Camera and gallery helper bound to REQUEST_CODE_IDFONT, so a picked image comes back to
	 * onActivityResult under that code.
	 */
	NiuImager niuImager;
	LayoutInflater inflater;

	/**
	 * Latest successful fix, in the library's Location form. Each good AMap callback rebuilds it,
	 * and it is passed to pickup, unload, sign and pod. It stays null until the first good fix.
	 */
	private Location locationAnLian;

	/**
	 * Built in location(), started by showLocation once the permission check passes, then stopped
	 * and destroyed in onDestroy.
	 */
	private AMapLocationClient mLocationClient;

	/**
	 * Tags that tell the geocode callback which address a result belongs to. A consignor (send)
	 * result stores the start point and starts the consignee (receive) lookup.
	 */
	private int LATLON_TYPE_ADDRESS_SEND = 2001;
	private int LATLON_TYPE_ADDRESS_RECEIVE = 2003;
	/**
	 * Coordinates of the last good AMap fix. commit treats a longitude of 0, the default before
	 * any fix, as no GPS fix and refuses to submit.
	 */
	double latitude;
	double longitude;
	/**
	 * Geocoded consignor and consignee coordinates. They carry the start point from the first
	 * geocode callback to the second, where both go into the ShippingNoteInfo.
	 */
	private Double startLongitude=0.0;
	private Double startLatitude=0.0;
	private Double endLongitude=0.0;
	private Double endLatitude=0.0;
	private String startLocationText="";
	private String endLocationText="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dispatch_process);

		findViewById(R.id.btn_back_activity).setOnClickListener(this);

		vDesc = (EditText) findViewById(R.id.Desc);
		iv = (ImageView)findViewById(R.id.iv);
		// Created once and reused for every photo upload. It is shown in onActivityResult and
		// dismissed in setResultJsonData.
		dialog = Utils.showLoadingDialog("正在上传图片",this);
		inflater = LayoutInflater.from(this);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			   // The drawable constant states are compared to tell which image is showing, so
			   // isAuth always follows the picture the user sees. Each tap flips both the image
			   // and the flag.
			   if (iv.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.check_false).getConstantState())){
				   iv.setBackground(getResources().getDrawable(R.drawable.check_true));
				   isAuth = true;
			   }else{
				   iv.setBackground(getResources().getDrawable(R.drawable.check_false));
				   isAuth = false;
			   }
			}
		});
		if (isChoosePic != null && isChoosePic == 1) {
			niuImager = new NiuImager(this,REQUEST_CODE_IDFONT, true, true);
		} else {
			niuImager = new NiuImager(this,REQUEST_CODE_IDFONT, true, false);
		}
		 niuImager = new NiuImager(DispatchProcessActivity.this, REQUEST_CODE_IDFONT, true, true);

		deliverTimeItem = (NiuItem) findViewById(R.id.operationTime);
		deliverTimeItem.setOnClickListener(this);
		signIdNum = (NiuItem) findViewById(R.id.signIdNum);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		// The default operation time is the moment the screen opens, formatted with the same
		// pattern the date picker is given.
		deliveryTime = dateFormat.format(new Date());

		TextView tv_bottom = (TextView) findViewById(R.id.tv_bottom);
		String bottomText=tv_bottom.getText().toString().trim();
		// Turns the service-requirement phrase in the bottom text into a link; see bottomTextShow.
		bottomTextShow(bottomText);

		// 服务
		_nService = getIntent().getIntExtra("SERVICE", -1);

		// Entry flags read once. They decide which rows appear, how doService reads amounts, and
		// the handoverMode value sent.
		fromScan = getIntent().getBooleanExtra("fromScan",false);
		isDropAndPull = getIntent().getBooleanExtra("isDropAndPull",false);
		isForceSign=getIntent().getBooleanExtra("isForceSign",false);

		expandLl = (LinearLayout) findViewById(R.id.expandLl);

		// Both ID-only entries send the same 613 request. Nothing else is set up until its reply
		// arrives, because the roles and layout depend on the order it returns.
		if (fromScan) {
			NiuDataParser niuDataParser = new NiuDataParser(613);
			niuDataParser.setData("dispatchID",
					getIntent().getStringExtra("dispatchID"));
			NiuAsyncHttp niuAyncHttp = new NiuAsyncHttp(613, this);
			niuAyncHttp.doCommunicate(niuDataParser.getData());

		} else {
			if (getIntent().getBooleanExtra("fromDispatchList", false)) {

				NiuDataParser niuDataParser = new NiuDataParser(613);
				niuDataParser.setData("dispatchID",
						getIntent().getStringExtra("dispatchID"));

				NiuAsyncHttp niuAyncHttp = new NiuAsyncHttp(613, this);
				niuAyncHttp.doCommunicate(niuDataParser.getData());
			} else {
				_dispatchInfo = (DispatchInfo2) getIntent()
						.getSerializableExtra("dispatchInfo");
				// The role flags compare the current user ID with each party ID, ignoring case. An
				// empty party ID leaves its flag false, so a user cannot be consignor or consignee
				// of a party without an ID.
				String consignorID = _dispatchInfo.getConsignorInfo()
						.getUserID();
				String consigneeID = _dispatchInfo.getConsigneeInfo()
						.getUserID();
				// 判断用户是否是调度流程中的发货方
				if (!TextUtils.isEmpty(consignorID)) {
					isConsignor = (NiuApplication.getInstance()
							.getCurrentUserID().equalsIgnoreCase(consignorID));
				}
				// 判断用户是否是调度流程中的收货方
				if (!TextUtils.isEmpty(consigneeID)) {
					isConsignee = (NiuApplication.getInstance()
							.getCurrentUserID().equalsIgnoreCase(consigneeID));
				}
				if (isShowSJKLine()) {
					doServiceWeightQry();
				}
				// The client is configured before the permission check because showLocation, which
				// runs once permission is granted, only starts the existing client.
				location();
				DispatchProcessActivityPermissionsDispatcher.showLocationWithCheck(DispatchProcessActivity.this);
				// The 215 reply calls pullDataToView, so the screen rows are built only after the
				// company settings have arrived.
				isSetWeight();
				// The photo-slot document type depends on the service: 609 requests one type code
				// and every other service value requests the other.
				if (_nService == 609) {
					photoSettingQry("4550020");
				} else {
					photoSettingQry("4550010");
				}
			}
		}
	}


	/**
	 * Builds a continuous high-accuracy AMap client that reports to onLocationChanged every 2000
	 * ms, with address text and mock locations allowed. It does not start the client; showLocation
	 * does that after the permission check.
	 */
	private void location() {
		//初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		//设置定位回调监听
		mLocationClient.setLocationListener(this);

		//初始化AMapLocationClientOption对象
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//返回地址信息
		mLocationOption.setNeedAddress(true);
		//持续定位
		mLocationOption.setOnceLocation(false);
		//强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		//允许模拟位置
		mLocationOption.setMockEnable(true);
		//设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
	}

	private void isSetWeight() {
		// Requests the company settings (215) for the operating company ID from the user's
		// settings. The reply sets isChoosePic and isNoLoadAndReceiptSetting and then builds the
		// rows through pullDataToView.
		NiuDataParser niuDataParser = new NiuDataParser(215);
				niuDataParser.setData("companyId",	NiuApplication.getInstance().getUserInfo().getCompanyInfo()
						.getCompanySettingInfo().getOptCompanyID());
		NiuAsyncHttp niuAyncHttp = new NiuAsyncHttp(215, this);
		niuAyncHttp.doCommunicate(niuDataParser.getData());

	}


	private void isShowSomeField() {
		NiuDataParser niuDataParser = new NiuDataParser(7138);
		NiuAsyncHttp niuAyncHttp = new NiuAsyncHttp(7138, this);
		niuAyncHttp.doCommunicate(niuDataParser.getData());
	}

	private void photoSettingQry(String documentType) {
		// Requests the photo slot definitions (7109) for a document type and the user's own
		// company ID. The reply stores them in dispatchPhotoInfos and builds the slot views in
		// expandLl.
		NiuDataParser niuDataParser = new NiuDataParser(7109);
		niuDataParser.setData("documentType",
				documentType);
		niuDataParser.setData("companyId",
				NiuApplication.getInstance().getUserInfo()
						.getCompanyInfo().getCompanyID());
		NiuAsyncHttp niuAyncHttp = new NiuAsyncHttp(7109, this);
		niuAyncHttp.doCommunicate(niuDataParser.getData());
	}

	/**
	 * 查询车辆毛重
	 */
	public void doServiceWeightQry() {
		findViewById(R.id.container).setVisibility(View.GONE);
		findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

		// 车辆毛重查询
		NiuDataParser npd = new NiuDataParser(1227);
		npd.setData("vehicleCode", _dispatchInfo.getVehicleAbstractInfo()
				.getVehicleCode());
		NiuAsyncHttp nap = new NiuAsyncHttp(1227, this);
		nap.doCommunicate(npd.getData());
	}

	@Override
	public void onBackPressed() {
		// After a 607 or 609 reply has opened QrCodeActivity, back returns RESULT_OK with the
		// slide animation. Otherwise the default back handling runs and no result is set.
		if(dispatchSignSuccess || dispatchDepartureSuccess){
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			return;
		}
		super.onBackPressed();

	}

	/**
	 * Single reply handler for the requests this screen sends, chosen by id. A reply succeeds when
	 * body.code is 0 or more, and then the id-specific branch runs. A failed 3020 reply still
	 * offers to continue signing, and any other failure is shown through ViewUtils.alertMessage.
	 * Every path except the 7138 return ends by showing the form and re-enabling OK.
	 */
	public void setResultJsonData(JsonObject jsonResp, int id) {

		// Dismissed on every reply, so a reply for any request closes the photo-upload dialog.
		dialog.dismiss();
		findViewById(R.id.progress_bar).setVisibility(View.GONE);
		JsonObject body = null;
		if (jsonResp != null) {
			body = (JsonObject) jsonResp.get("body");
		}
		if (body != null && body.get("code").getAsInt() >= 0) {
			Log.e("isShowSomeField","   setResultJsonData");
			// For 7138 only the presence of content matters: null or JsonNull content clears
			// isShowSomeField. The method returns before the shared content cast below and before
			// the form is re-shown.
			if(id == 7138){
				Log.e("isShowSomeField","   init");
				JsonElement content = body.get("content");
				if(content instanceof JsonNull || content == null){
					Log.e("isShowSomeField","   不是四川上海");
					isShowSomeField = false;
				}else {
					Log.e("isShowSomeField","   true");
				}
				return;
			}
			JsonObject content = null;
			// JsonNull content becomes null here. The 215, 7109 and 3020 branches then call
			// content.get on it directly.
			if (body.get("content") instanceof JsonNull ){
				content = null;
			}else {
				content = (JsonObject) body.get("content");
			}
			switch (id) {

				//获取指定调度单详细信息
				case 613:
					// Same role checks as the intent path in onCreate, repeated here because on
					// this path the order only exists once the reply arrives.
					_dispatchInfo = Utils.getObjectFromJson(content, DispatchInfo2.class);
					String consignorID = _dispatchInfo.getConsignorInfo().getUserID();
					String consigneeID = _dispatchInfo.getConsigneeInfo().getUserID();
					// 判断用户是否是调度流程中的发货方
					if (!TextUtils.isEmpty(consignorID)) {
						isConsignor = (NiuApplication.getInstance().getCurrentUserID().equalsIgnoreCase(consignorID));
					}
					// 判断用户是否是调度流程中的收货方
					if (!TextUtils.isEmpty(consigneeID)) {
						isConsignee = (NiuApplication.getInstance().getCurrentUserID().equalsIgnoreCase(consigneeID));
					}
					if (isShowSJKLine()) {
						doServiceWeightQry();
					}
					// The scan and list entries pushed the location, settings and photo requests
					// back to this point. A 613 reply on any other path goes straight to
					// pullDataToView.
					if (fromScan || getIntent().getBooleanExtra("fromDispatchList", false)) {
						location();
						DispatchProcessActivityPermissionsDispatcher.showLocationWithCheck(DispatchProcessActivity.this);
						isSetWeight();
						if (_nService == 609) {
							photoSettingQry("4550020");
						} else {
							photoSettingQry("4550010");
						}
					} else {
						// 填充数据到界面元素
						pullDataToView();
					}
					break;


				case 607:
					//提货装运
				{
					// Platform tracking depends on the stored isPlatformSuccess flag. getLatlon
					// geocodes the consignor address first and chains to the consignee address,
					// and the 607 branch of that chain calls LocationOpenApi.start.
					boolean isPlatformSuccess = NiuApplication.getInstance().getSharedPreferencesUtils().loadBooleanSharedPreference("isPlatformSuccess");
					if (isPlatformSuccess){
						getLatlon(_dispatchInfo.getConsignorInfo().getAddressInfo().getFullAddress(), LATLON_TYPE_ADDRESS_SEND);
					}

					// Only the consignor goes on to QrCodeActivity with optType 1. Anyone else
					// gets a notice whose OK button finishes with RESULT_OK.
					if (isConsignor) {
						//弹出提货页面
						dispatchDepartureSuccess = true;
						Intent intent = new Intent(DispatchProcessActivity.this, QrCodeActivity.class);
						intent.putExtra("optType", "1");//1预约提货装运 2签收
						intent.putExtra("title","提货");
						intent.putExtra("dispatchID", _dispatchInfo.getDispatchID());

						DispatchProcessActivity.this.startActivityForResult(intent, INTENT_TO_QRCODE);

					} else {
						// 非发货方的提示
						niuDialog = ViewUtils.showNiuDialog(
								DispatchProcessActivity.this,
								getResources().getString(R.string.title_dialog),
								getResources()
										.getString(
												R.string.msg_dispatch_process_1),
								new OnClickListener() {
									@Override
									public void onClick(
											View v) {
										// 成功返回，并刷新
										setResult(RESULT_OK,getIntent());
										finish();
										overridePendingTransition(
												R.anim.slide_left_in,
												R.anim.slide_right_out);
										niuDialog.dismiss();
									}
								},
								getResources().getString(R.string.msg_btn_ok),
								null, null, false);
					}
				}
					break;

				// 签收
				case 609:
				{
					// Same geocode chain as 607. Because _nService is 609 here, the second
					// callback calls LocationOpenApi.stop.
					boolean isPlatformSuccess = NiuApplication.getInstance().getSharedPreferencesUtils().loadBooleanSharedPreference("isPlatformSuccess");
					if (isPlatformSuccess) {
						getLatlon(_dispatchInfo.getConsignorInfo().getAddressInfo().getFullAddress(), LATLON_TYPE_ADDRESS_SEND);
					}
					// Only a consignee whose sign is not forced goes on to QrCodeActivity with
					// optType 2. Everyone else gets a finishing notice, and its text switches to
					// the rejection message when the rejection box is ticked.
					if (isConsignee && !isForceSign) {
						//弹出签收页面
						dispatchSignSuccess = true;
						Intent intent = new Intent(DispatchProcessActivity.this, QrCodeActivity.class);
						intent.putExtra("optType", "2");//1预约提货装运 2签收
						intent.putExtra("title","签收");
						intent.putExtra("dispatchID", _dispatchInfo.getDispatchID());

						DispatchProcessActivity.this.startActivityForResult(intent, INTENT_TO_QRCODE);
					} else {
						String desc2 = getResources().getString(R.string.msg_dispatch_process_2);
						String desc3 = getResources().getString(R.string.msg_dispatch_process_3);
						String desc = desc2;
						// cb_rejection is bound only in notDropView's 609 branch, which is why the
						// drop-and-pull check comes first.
						if(!isDropAndPull) {
							if (cb_rejection.isChecked()) {
								desc = desc3;
							}
						}
						// 非收货方的提示
						niuDialog = ViewUtils.showNiuDialog(
								DispatchProcessActivity.this,
								getResources().getString(R.string.title_dialog),
								desc,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// 成功返回，并刷新
										setResult(RESULT_OK,getIntent());
										finish();
										overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
										niuDialog.dismiss();
									}
								}, getResources()
										.getString(R.string.msg_btn_ok),
								null, null, false);
					}
				}
				break;
				//照片上传结果
				case 910:
				{
					// The upload is matched through the header's privateField, which carries the
					// slot seq given to FileUpUtils.upLoadFile. The fileId is stored in _hmData
					// and the image shown only when it matches the slot at index; a reply for any
					// other slot is dropped.
					JsonObject header = null;
					if (jsonResp != null) {
						header = (JsonObject) jsonResp.get("header");
					}
					Content content1=Utils.getObjectFromJson(content, Content.class);
					Header header1=Utils.getObjectFromJson(header, Header.class);
					DispatchPhotoInfo dispatchPhotoInfo = (DispatchPhotoInfo) expandLl.getChildAt(index).getTag();

					if (dispatchPhotoInfo.getSeq().equals(header1.getPrivateField())) {
						dispatchPhotoInfo.setFileId(content1.getFileID());
						_hmData.put(header1.getPrivateField(), dispatchPhotoInfo);
						_imageLoader.displayImage(content1.getFileUrl(),
								(ImageView) expandLl.getChildAt(index).findViewById(R.id.iv));
					}
				}
				break;

				case 215:{
					// shippingSign becomes isChoosePic and a non-empty loadReceiptSetting replaces
					// the default "0". The rows are built only after this, so both values are in
					// place when the view code reads them.
					CompanySettingInfo optCompanyInfo = Utils.getObjectFromJson(content.get("companySettingInfo"), CompanySettingInfo.class);
					if(optCompanyInfo != null){
						isChoosePic = optCompanyInfo.getShippingSign();
					}
					if(optCompanyInfo != null && !TextUtils.isEmpty(optCompanyInfo.getLoadReceiptSetting())){
						isNoLoadAndReceiptSetting = optCompanyInfo.getLoadReceiptSetting();
					}
					pullDataToView();

					break;
				}
				case 7109:
					// Photo slot definitions arrive here and the slot views are built straight
					// away. Each view's tag is used later to find its definition.
					dispatchPhotoInfos  = Utils.getListFromJson((JsonArray) content.get("arrPhotoInfo"),
							new TypeToken<ArrayList<DispatchPhotoInfo>>() {
							}.getType());
					creatLayout(dispatchPhotoInfos);
					break;
				case 3020:
					// Without alctShipmentsInfo in the reply, the user sees uploadResult and
					// chooses whether to continue. Continuing clears isJump, so doService sends
					// without the library steps. With that info present, doService runs at once
					// and isJump is left as it was.
					if(content.get("alctShipmentsInfo") instanceof JsonNull ){
						niuDialog = ViewUtils.showNiuDialog(
								DispatchProcessActivity.this,
								getResources().getString(R.string.title_dialog),
								   content.get("uploadResult") instanceof JsonNull ? "":content.get("uploadResult").getAsString(),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										isJump=false;
										doService();
										niuDialog.dismiss();
									}
								}, getResources()
										.getString(R.string.msg_btn_ok),
								new OnClickListener() {
									@Override
									public void onClick(View v) {

										niuDialog.dismiss();
									}
								}, getResources()
										.getString(R.string.msg_btn_no),
								false);
					}else{
						doService();

					}

					break;
				case 1227:
					//获取车辆毛重
					TraceWeightOut traceWeightOut = Utils.getObjectFromJson(content, TraceWeightOut.class);
					double s = traceWeightOut.getWeightInfo().getGrossWeight();
					setCargoDesc(s);
					break;
				default:
					break;
			}
		} else if(id == 3020 && body != null){
			niuDialog = ViewUtils.showNiuDialog(
					DispatchProcessActivity.this,
					getResources().getString(R.string.title_dialog),
					   (body.get("desc") instanceof JsonNull ? "该单据暂没上传到安联，":body.get("desc").getAsString()) + "是否继续签收",
					new OnClickListener() {
					@Override
					public void onClick(View v) {
						isJump=false;
						doService();
						niuDialog.dismiss();
					}
				}, getResources()
						.getString(R.string.msg_btn_ok),
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						niuDialog.dismiss();
					}
				}, getResources()
						.getString(R.string.msg_btn_no),
				false);
		} else {
			// 提示错误
			ViewUtils.alertMessage(this, body);
		}
		// Reached on every path except the 7138 return, so the form is usable again even after an
		// error reply.
		findViewById(R.id.container).setVisibility(View.VISIBLE);
		findViewById(R.id.btnOK).setEnabled(true);
		findViewById(R.id.btnOK).setClickable(true);
	}

	/**
	 * Resolves an address to coordinates with the AMap geocoder, asynchronously and without a city
	 * restriction, using only the first match. A send-type result stores the start point and looks
	 * up the consignee address. A receive-type result stores the end point and starts tracking for
	 * 607 or stops it for 609. Result codes 0 and 1000 count as success; any other code shows a
	 * parse-error toast, and a successful search with no match does nothing.
	 */
	private void getLatlon(final String address,final int type) {
		// 初始化地理编码功能相关类
		GeocodeSearch mGeocodeSearch = new GeocodeSearch(this);
		//响应地理编码
		mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

			}

			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
				if (rCode == 0 || rCode==1000) {
					if (result != null && result.getGeocodeAddressList() != null
							&& result.getGeocodeAddressList().size() > 0) {
						GeocodeAddress address = result.getGeocodeAddressList().get(0);
						Double latitude = address.getLatLonPoint().getLatitude();
						Double longitude = address.getLatLonPoint().getLongitude();

						String adCode=address.getAdcode();
						String ids="";
						Log.e("lgq纬度latitude", "" + latitude);
						Log.e("lgq经度longititude", "" + longitude);

						if(type==LATLON_TYPE_ADDRESS_SEND){
							startLongitude=longitude;
							startLatitude=latitude;
							getLatlon(_dispatchInfo.getConsigneeInfo().getAddressInfo().getFullAddress(), LATLON_TYPE_ADDRESS_RECEIVE);

						}else if(type==LATLON_TYPE_ADDRESS_RECEIVE){
							endLongitude=longitude;
							endLatitude=latitude;
							if(_nService==607){
							ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
							shippingNoteInfo.setShippingNoteNumber(_dispatchInfo.getDispatchCode());
							shippingNoteInfo.setSerialNumber(_dispatchInfo.getSegmentSort());
								Log.e("部平台", "segmentSort     "+_dispatchInfo.getSegmentSort());
							shippingNoteInfo.setStartCountrySubdivisionCode(_dispatchInfo.getConsignorInfo().getAddressInfo().getCityCode());
							shippingNoteInfo.setEndCountrySubdivisionCode(_dispatchInfo.getConsigneeInfo().getAddressInfo().getCityCode());
							shippingNoteInfo.setStartLongitude(startLongitude);
							shippingNoteInfo.setStartLatitude(startLatitude);
							shippingNoteInfo.setStartLocationText(_dispatchInfo.getConsignorInfo().getAddressInfo().getFullAddress());
							shippingNoteInfo.setEndLongitude(endLongitude);
							shippingNoteInfo.setEndLatitude(endLatitude);
							shippingNoteInfo.setEndLocationText(_dispatchInfo.getConsigneeInfo().getAddressInfo().getFullAddress());

							// The vehicle code comes from the car info, else from the ship info.
							// When neither exists it stays empty and is still sent.
							String vehicle="";
							if(_dispatchInfo.getVehicleAbstractInfo().getCarInfo() != null){
								vehicle = _dispatchInfo.getVehicleAbstractInfo().getCarInfo().getVehicleCode();
							}else if (_dispatchInfo.getVehicleAbstractInfo().getShipInfo() != null){
								vehicle = _dispatchInfo.getVehicleAbstractInfo().getShipInfo().getVehicleCode();
							}
							shippingNoteInfo.setVehicleNumber(vehicle);
							shippingNoteInfo.setDriverName(_dispatchInfo.getChiefDriverAbstractInfo().getName());
							ShippingNoteInfo[] shippingNoteInfos={shippingNoteInfo};
							// For one vehicle carrying several orders, ids becomes "[99]" followed
							// by the vehicle code, e.g. "[99]" plus a code V1 gives "[99]V1".
							// Otherwise ids stays empty.
							if(_dispatchInfo.getMultipleOrdersForOneVehicle()){
								ids="[99]"+vehicle;
							}

								// After a successful start, a second note for the same order, with
								// a 60000 ms interval and no coordinates, is added to
								// NiuApplication.shippingNoteInfos. The 609 stop callback later
								// removes it by dispatch code.
								LocationOpenApi.start(DispatchProcessActivity.this, vehicle, _dispatchInfo.getChiefDriverAbstractInfo().getName(), ids, shippingNoteInfos, new OnResultListener() {
									@Override
									public void onFailure(String errorCode, String errorMsg) {
										Log.e("部平台", errorCode+"------"+errorMsg);
									}

									@Override
									public void onSuccess(List<ShippingNoteInfo> shippingNoteInfoList) {
										Log.e("部平台", "装运成功");
										ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
										shippingNoteInfo.setShippingNoteNumber(_dispatchInfo.getDispatchCode());
										shippingNoteInfo.setSerialNumber(_dispatchInfo.getSegmentSort());
										shippingNoteInfo.setStartCountrySubdivisionCode(_dispatchInfo.getConsignorInfo().getAddressInfo().getCityCode());
										shippingNoteInfo.setEndCountrySubdivisionCode(_dispatchInfo.getConsigneeInfo().getAddressInfo().getCityCode());
										String vehicle="";
										if(_dispatchInfo.getVehicleAbstractInfo().getCarInfo() != null){
											vehicle = _dispatchInfo.getVehicleAbstractInfo().getCarInfo().getVehicleCode();
										}else if (_dispatchInfo.getVehicleAbstractInfo().getShipInfo() != null){
											vehicle = _dispatchInfo.getVehicleAbstractInfo().getShipInfo().getVehicleCode();
										}
										shippingNoteInfo.setVehicleNumber(vehicle);
										shippingNoteInfo.setDriverName(_dispatchInfo.getChiefDriverAbstractInfo().getName());
										shippingNoteInfo.setInterval(60000L);
										NiuApplication.shippingNoteInfos.add(shippingNoteInfo);
									}
								});
								}else if(_nService==609){
									ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
									shippingNoteInfo.setShippingNoteNumber(_dispatchInfo.getDispatchCode());
									shippingNoteInfo.setSerialNumber(_dispatchInfo.getSegmentSort());
									shippingNoteInfo.setStartCountrySubdivisionCode(_dispatchInfo.getConsignorInfo().getAddressInfo().getCityCode());
									shippingNoteInfo.setEndCountrySubdivisionCode(_dispatchInfo.getConsigneeInfo().getAddressInfo().getCityCode());
									shippingNoteInfo.setStartLongitude(startLongitude);
									shippingNoteInfo.setStartLatitude(startLatitude);
									shippingNoteInfo.setStartLocationText(_dispatchInfo.getConsignorInfo().getAddressInfo().getFullAddress());
									shippingNoteInfo.setEndLongitude(endLongitude);
									shippingNoteInfo.setEndLatitude(endLatitude);
									shippingNoteInfo.setEndLocationText(_dispatchInfo.getConsigneeInfo().getAddressInfo().getFullAddress());
									String vehicle="";
									if(_dispatchInfo.getVehicleAbstractInfo().getCarInfo() != null){
										vehicle = _dispatchInfo.getVehicleAbstractInfo().getCarInfo().getVehicleCode();
									}else if (_dispatchInfo.getVehicleAbstractInfo().getShipInfo() != null){
										vehicle = _dispatchInfo.getVehicleAbstractInfo().getShipInfo().getVehicleCode();
									}
									shippingNoteInfo.setVehicleNumber(vehicle);
									shippingNoteInfo.setDriverName(_dispatchInfo.getChiefDriverAbstractInfo().getName());
									ShippingNoteInfo[] shippingNoteInfos={shippingNoteInfo};
									if(_dispatchInfo.getMultipleOrdersForOneVehicle()){
										ids="[99]"+vehicle;
									}
									// For the stop call, an address change (value 1) replaces any
									// [99] value set just above, so only one reason code is sent.
									if(_dispatchInfo.getChangeAddress()== 1){//货主临时改变收货位置
										ids="[01]货主临时改变收货位置";
									}
									LocationOpenApi.stop(DispatchProcessActivity.this, vehicle, _dispatchInfo.getChiefDriverAbstractInfo().getName(), ids, shippingNoteInfos, new OnResultListener() {
										@Override
										public void onFailure(String errorCode, String errorMsg) {
											Log.e("部平台", errorCode+"------"+errorMsg);
										}

										@Override
										public void onSuccess(List<ShippingNoteInfo> shippingNoteInfo) {
											Log.e("部平台", "签收成功");
											// 移除本调度单在装运时登记的运单
											for (int i = NiuApplication.shippingNoteInfos.size() - 1; i >= 0; i--) {
												if(TextUtils.equals(_dispatchInfo.getDispatchCode(), NiuApplication.shippingNoteInfos.get(i).getShippingNoteNumber())){
													NiuApplication.shippingNoteInfos.remove(i);
												}
											}
										}
									});


							}
						}
					} else {
						Toast.makeText(DispatchProcessActivity.this,"解析地名出错",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// 按地址查询经纬度，不限定城市
		GeocodeQuery query = new GeocodeQuery(address.trim(), "");
		mGeocodeSearch.getFromLocationNameAsyn(query);
	}

	/**
	 * Inflates one goods row per cargo item into amountView at index i, so row i always matches
	 * cargo item i for every later loop that reads amountView.getChildAt(i). It then fills the
	 * rows for the container or the normal layout, writes the cargo summary, and wires the OK
	 * button. It returns at once when no order is loaded.
	 */
	private void pullDataToView() {

		if (_dispatchInfo == null) {
			return;
		}

		_progressBar = findViewById(R.id.progress_bar);
		this.progress_tv = (TextView) (_progressBar
				.findViewById(R.id.progress_tv));
		vPhotoHelp = (TextView) findViewById(R.id.PhotoHelp);
		//货物列表
		amountView=(LinearLayout) findViewById(R.id.dispatch_process_goods);

		for (int i = 0; i < _dispatchInfo.getArrCargoInfo().size(); i++) {

			View itemView = LayoutInflater.from(this).inflate(R.layout.item_dispatchprocess_goodsinfos, null);
			goodsName = (TextView)itemView.findViewById(R.id.goodsName);
			ll_base_info = (LinearLayout)itemView.findViewById(R.id.ll_base_info);
			ll_case_info = (LinearLayout)itemView.findViewById(R.id.ll_case_info);
			// Drop-and-pull rows hide the name and base amount block and show only the container
			// block.
			if (isDropAndPull){
				goodsName.setVisibility(View.GONE);
				ll_base_info.setVisibility(View.GONE);
				ll_case_info.setVisibility(View.VISIBLE);
			}
			// The model is appended in full-width brackets only when present, e.g. cargo "Steel"
			// with model "Q235" shows "Steel（Q235）", and without a model just "Steel".
			goodsName.setText(_dispatchInfo.getArrCargoInfo()
							.get(i).getCargoName()
							+ (TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getModel())
							? "" : "（" + _dispatchInfo.getArrCargoInfo().get(i).getModel() + "）"));

			amountView.addView(itemView,i);
		}

		//卸柜回空
		if(isDropAndPull){
			isDropView();
		}else {
			//提货装运，签收
			notDropView();
		}

		// 货物计量简述
		setCargoDesc(_dispatchInfo.getVehicleAbstractInfo().getGrossWeight());

		// 获取按钮的点击监听
		findViewById(R.id.btnOK).setOnClickListener(this);
	}

	//卸柜回空需要展示的视图
	private void isDropView(){
		// Container layout. In both services the weight, volume and quantity rows are optional,
		// and each row shows the cargo's size, owner, container number, seal, total weight, frame
		// and container weight, with missing values shown as empty.
		if(_nService == 607){//提货装运
			((TextView) findViewById(R.id.activity_title)).setText("提货装运");
			for (int i = 0;i<amountView.getChildCount();i++){
				NiuItem weightView = (NiuItem)amountView.getChildAt(i).findViewById(R.id.WeightOrVolume);
				NiuItem volumeView = (NiuItem)amountView.getChildAt(i).findViewById(R.id.volume);
				NiuItem numView = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Quantity);

				weightView.setMust(false);
				numView.setMust(false);
				volumeView.setMust(false);

				NiuItem caseSizeItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_size);
				NiuItem caseMasterItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_master);
				NiuItem caseNoItem = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Case_NO);
				NiuItem sealNoItem = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Seal_No);
				NiuItem weightItem = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Weight);
				NiuItem carframeItem = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Carframe);
				NiuItem caseWeightItem = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Case_weight);

				// cargoType is the cargo name, with the goods size in brackets when both exist,
				// e.g. "Box" and "40" gives "Box（40）". A missing name leaves it empty even when a
				// size exists.
				String cargoType = "";
				if(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getGoodsSize())){
					if(!TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getCargoName())){
						cargoType = _dispatchInfo.getArrCargoInfo().get(i).getCargoName();
					}
				}else{
					if(!TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getCargoName())){
						cargoType = _dispatchInfo.getArrCargoInfo().get(i).getCargoName()+"（"+_dispatchInfo.getArrCargoInfo().get(i).getGoodsSize()+"）";
					}
				}
				caseSizeItem.setDesc(cargoType);
				if (!TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getContainerOwner())) {
					//集装箱持箱人
					if (_dispatchInfo.getArrCargoInfo().get(i).getContainerOwner().contains(":")){
						caseMasterItem.setDesc(_dispatchInfo.getArrCargoInfo().get(i).getContainerOwner().split(":")[1]);
					}else {
						caseMasterItem.setDesc(_dispatchInfo.getArrCargoInfo().get(i).getContainerOwner());
					}
				}
				caseNoItem.setEditContent(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getContainerNo())?"":_dispatchInfo.getArrCargoInfo().get(i).getContainerNo());
				sealNoItem.setEditContent(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getSealNumber())? "": _dispatchInfo.getArrCargoInfo().get(i).getSealNumber());
				weightItem.setEditContent(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getTotalWeight())?"":_dispatchInfo.getArrCargoInfo().get(i).getTotalWeight());
				carframeItem.setEditContent(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getFrame())?"":_dispatchInfo.getArrCargoInfo().get(i).getFrame());
				caseWeightItem.setEditContent(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getContainerWeight())?"":_dispatchInfo.getArrCargoInfo().get(i).getContainerWeight());
				// The order-level valuation mode wins; when it is empty the first cargo item's
				// mode is used. The result is the same on every pass of the loop.
				if(TextUtils.isEmpty(_dispatchInfo.getValuationMode())){
					valuationMode = _dispatchInfo.getArrCargoInfo().get(0).getValuationMode();
				}else {
					valuationMode = _dispatchInfo.getValuationMode();
				}
			}

			deliverTimeItem.setDesc("提货时间");
			deliverTimeItem.setExtContent(TextUtils.isEmpty(deliveryTime) ? "" : deliveryTime);
			vPhotoHelp.setText("上传装运单据");
		} else if (_nService == 609) {//签收
			// The sign rows are shown and prefilled from the consignee, and the identity number
			// row is hidden and made optional. isCompanySign records whether the consignee has a
			// company name.
			signPerson = (NiuItem) findViewById(R.id.signPerson);
			signPhone = (NiuItem) findViewById(R.id.signPhone);
			signPerson.setVisibility(View.VISIBLE);
			signPhone.setVisibility(View.VISIBLE);
			signIdNum.setVisibility(View.GONE);
			signIdNum.setMust(false);
			if(_dispatchInfo != null && _dispatchInfo.getConsigneeInfo() != null){
				signPerson.setEditContent(TextUtils.isEmpty(_dispatchInfo.getConsigneeInfo().getName())?"":_dispatchInfo.getConsigneeInfo().getName());
				signPhone.setEditContent(TextUtils.isEmpty(_dispatchInfo.getConsigneeInfo().getMobile())? "": _dispatchInfo.getConsigneeInfo().getMobile());
				isCompanySign = TextUtils.isEmpty(_dispatchInfo.getConsigneeInfo().getCompanyName()) ? false : true;
			}
			((TextView) findViewById(R.id.activity_title))
					.setText(getResources().getString(
							R.string.title_dispatch_singe));

			for (int i = 0;i<amountView.getChildCount();i++){
				NiuItem caseSizeItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_size);
				NiuItem caseMasterItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_master);
				NiuItem caseNoItem = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Case_NO);
				NiuItem sealNoItem = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Seal_No);
				NiuItem weightItem = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Weight);
				NiuItem carframeItem = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Carframe);
				NiuItem caseWeightItem = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Case_weight);
				NiuItem weightView = (NiuItem)amountView.getChildAt(i).findViewById(R.id.WeightOrVolume);
				NiuItem volumeView = (NiuItem)amountView.getChildAt(i).findViewById(R.id.volume);
				((NiuItem)amountView.getChildAt(i).findViewById(R.id.Quantity)).setMust(false);
				weightView.setMust(false);
				volumeView.setMust(false);

				String cargoType = "";
				if(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getGoodsSize())){
					if(!TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getCargoName())){
						cargoType = _dispatchInfo.getArrCargoInfo().get(i).getCargoName();
					}
				}else{
					if(!TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getCargoName())){
						cargoType = _dispatchInfo.getArrCargoInfo().get(i).getCargoName()+"（"+_dispatchInfo.getArrCargoInfo().get(i).getGoodsSize()+"）";
					}
				}
				caseSizeItem.setDesc(cargoType);
				if (!TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getContainerOwner())) {
					//集装箱持箱人
					if (_dispatchInfo.getArrCargoInfo().get(i).getContainerOwner().contains(":")){
						caseMasterItem.setDesc(_dispatchInfo.getArrCargoInfo().get(i).getContainerOwner().split(":")[1]);
					}else {
						caseMasterItem.setDesc(_dispatchInfo.getArrCargoInfo().get(i).getContainerOwner());
					}
				}
				caseNoItem.setEditContent(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getContainerNo())?"":_dispatchInfo.getArrCargoInfo().get(i).getContainerNo());
				sealNoItem.setEditContent(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getSealNumber())? "": _dispatchInfo.getArrCargoInfo().get(i).getSealNumber());
				weightItem.setEditContent(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getTotalWeight())?"":_dispatchInfo.getArrCargoInfo().get(i).getTotalWeight());
				carframeItem.setEditContent(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getFrame())?"":_dispatchInfo.getArrCargoInfo().get(i).getFrame());
				caseWeightItem.setEditContent(TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getContainerWeight())?"":_dispatchInfo.getArrCargoInfo().get(i).getContainerWeight());
				if(TextUtils.isEmpty(_dispatchInfo.getValuationMode())){
					valuationMode = _dispatchInfo.getArrCargoInfo().get(0).getValuationMode();
				}else {
					valuationMode = _dispatchInfo.getValuationMode();
				}
			}

			deliverTimeItem.setDesc("签收时间");
			deliverTimeItem.setExtContent(TextUtils.isEmpty(deliveryTime) ? "" : deliveryTime);
			vPhotoHelp.setText("上传装运单据");
		}
	}

	//提货装运，签收需要展示的视图
	private void notDropView(){
		// Normal pickup layout. The valuation mode decides which inputs are mandatory and which
		// hint says the value is used for settlement: heavy requires weight, deadweight requires
		// weight and quantity, light requires volume and weight. An unrecognised mode leaves the
		// XML defaults.
		if(_nService == 607){//提货装运
			((TextView) findViewById(R.id.activity_title))
					.setText(getResources().getString(R.string.title_dispatch_delivery));
			for (int i = 0;i<amountView.getChildCount();i++){
				NiuItem weightView = (NiuItem)amountView.getChildAt(i).findViewById(R.id.WeightOrVolume);
				NiuItem volumeView = (NiuItem)amountView.getChildAt(i).findViewById(R.id.volume);
				NiuItem numView = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Quantity);
				if(TextUtils.isEmpty(_dispatchInfo.getValuationMode())){
					valuationMode = _dispatchInfo.getArrCargoInfo().get(0).getValuationMode();
				}else {
					valuationMode = _dispatchInfo.getValuationMode();
				}

				if (valuationMode.equals(CargoInfo.VALUATION_MODE_HEAVY)) {
					volumeView.setMust(false);
					weightView.setMust(true);
					numView.setMust(false);
					numView.setHintText(getResources().getString(
							R.string.desc_trans_quantity));
					weightView.setHintText(getResources().getString(
							R.string.desc_trans_weight)+",依据此量结算");
					volumeView.setHintText(getResources().getString(
							R.string.desc_trans_volume));
				} else if (valuationMode.equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
					volumeView.setMust(false);
					weightView.setMust(true);
					numView.setMust(true);
					numView.setHintText(getResources().getString(
							R.string.desc_trans_quantity)+",依据此量结算");
					weightView.setHintText(getResources().getString(
							R.string.desc_trans_weight));
					volumeView.setHintText(getResources().getString(
							R.string.desc_trans_volume));
				} else if (valuationMode.equals(CargoInfo.VALUATION_MODE_LIGHT)) {
					volumeView.setMust(true);
					weightView.setMust(true);
					numView.setMust(false);
					numView.setHintText(getResources().getString(
							R.string.desc_trans_quantity));
					weightView.setHintText(getResources().getString(
							R.string.desc_trans_weight));
					volumeView.setHintText(getResources().getString(
							R.string.desc_trans_volume)+",依据此量结算");
				}
				// A scanned order is display only: all three inputs become optional and read-only.
				// Their values go into the extension text, which doService later parses back into
				// numbers.
				if (fromScan) {
					numView.setMust(false);
					numView.setEditEnabled(false);
					weightView.setEditEnabled(false);
					weightView.setMust(false);
					volumeView.setMust(false);
					volumeView.setEditEnabled(false);
				}

				CargoInfo cargoInfo = _dispatchInfo.getArrCargoInfo().get(i);
				CargoInfo firstCargoInfo = _dispatchInfo.getArrCargoInfo().get(0);
				// With setting "1" the non-scan rows show only unit labels and empty inputs. With
				// "0" they are prefilled from the order: volume, weight (always read in heavy
				// mode) and quantity.
				if (isNoLoadAndReceiptSetting.equals("1")) {
					if (fromScan) {
						volumeView.setExtContent(cargoInfo.getWorV(6, valuationMode)
								+ firstCargoInfo.getDisplayVolumeUnit(6));
					} else {
						volumeView.setExtContent(cargoInfo.getDisplayVolumeUnit(6));
					}
					if (fromScan) {
						weightView.setExtContent(cargoInfo.getWorV(6, valuationMode)
								+ firstCargoInfo.getDisplayWeightUnit(6));
					} else {
						weightView.setExtContent(cargoInfo.getDisplayWeightUnit(6));
					}
					if (fromScan) {
						weightView.setEditContent("");
						numView.setExtContent(cargoInfo.getDisplayQuantity(6)
								+ cargoInfo.getDisplayQuantityUnit(6));
					} else {
						cargoInfo.getWorV(6, valuationMode);
						numView.setExtContent(cargoInfo.getDisplayQuantityUnit(6));
					}
				} else {
					if (fromScan) {
						volumeView.setExtContent(cargoInfo.getWorV(6, valuationMode)
								+ firstCargoInfo.getDisplayVolumeUnit(6));
					} else {
						volumeView.setExtContent(cargoInfo.getDisplayVolumeUnit(6));
						volumeView.setEditContent("" + cargoInfo.getDisplayDoubleVolume(6));
					}
					if (fromScan) {
						weightView.setExtContent(cargoInfo.getWorV(6, valuationMode)
								+ firstCargoInfo.getDisplayWeightUnit(6));
					} else {
						weightView.setExtContent(cargoInfo.getDisplayWeightUnit(6));
					}
					if (fromScan) {
						weightView.setEditContent("");
						numView.setExtContent(cargoInfo.getDisplayQuantity(6)
								+ cargoInfo.getDisplayQuantityUnit(6));
					} else {
						weightView.setEditContent(cargoInfo.getWorV(6, CargoInfo.VALUATION_MODE_HEAVY));
						numView.setEditContent(cargoInfo.getDisplayQuantity(6));
						numView.setExtContent(cargoInfo.getDisplayQuantityUnit(6));
					}
				}
			}

			deliverTimeItem.setDesc("提货时间");
			deliverTimeItem.setExtContent(TextUtils.isEmpty(deliveryTime) ? "" : deliveryTime);
			vPhotoHelp.setText(getResources().getString(R.string.desc_depart_photo_help));
		} else if (_nService == 609) {//签收
			// Normal sign layout. The signer rows are prefilled from the consignee as in
			// isDropView, and each cargo row also shows broken and missing count inputs labelled
			// with the item's quantity unit.
			signPerson = (NiuItem) findViewById(R.id.signPerson);
			signPhone = (NiuItem) findViewById(R.id.signPhone);
			signPerson.setVisibility(View.VISIBLE);
			signPhone.setVisibility(View.VISIBLE);
			signIdNum.setVisibility(View.GONE);
			signIdNum.setMust(false);
			if(_dispatchInfo != null && _dispatchInfo.getConsigneeInfo() != null){
				signPerson.setEditContent(TextUtils.isEmpty(_dispatchInfo.getConsigneeInfo().getName())?"":_dispatchInfo.getConsigneeInfo().getName());
				signPhone.setEditContent(TextUtils.isEmpty(_dispatchInfo.getConsigneeInfo().getMobile())? "": _dispatchInfo.getConsigneeInfo().getMobile());
				isCompanySign = TextUtils.isEmpty(_dispatchInfo.getConsigneeInfo().getCompanyName()) ? false : true;
			}
			((TextView) findViewById(R.id.activity_title))
					.setText(getResources().getString(
							R.string.title_dispatch_singe));
			for (int i = 0;i<amountView.getChildCount();i++){
				NiuItem weightOrVol = (NiuItem)amountView.getChildAt(i).findViewById(R.id.WeightOrVolume);
				NiuItem quantity = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Quantity);
				NiuItem Container_Volume = (NiuItem)amountView.getChildAt(i).findViewById(R.id.volume);
				LinearLayout qLayout = (LinearLayout)amountView.getChildAt(i).findViewById(R.id.quantity_layout);
				qLayout.setVisibility(View.VISIBLE);
				NiuItem lackQuantity = (NiuItem)amountView.getChildAt(i).findViewById(R.id.LackQuantity);
				NiuItem breakageQuantity = (NiuItem)amountView.getChildAt(i).findViewById(R.id.BrokenQuantity);
				breakageQuantity.setDesc(getResources().getString(R.string.desc_breakage));
				lackQuantity.setDesc(getResources().getString(R.string.desc_deficiency));
				lackQuantity.setExtContent(_dispatchInfo.getArrCargoInfo().get(i).getDisplayQuantityUnit(6));
				breakageQuantity.setExtContent(_dispatchInfo.getArrCargoInfo().get(i).getDisplayQuantityUnit(6));
				if(TextUtils.isEmpty(_dispatchInfo.getValuationMode())){
					valuationMode = _dispatchInfo.getArrCargoInfo().get(0).getValuationMode();
				}else {
					valuationMode = _dispatchInfo.getValuationMode();
				}

				// Same mandatory-field rules as pickup. In heavy mode the hints use fixed sign
				// wording, and the other modes reuse the pickup hint strings.
				if (valuationMode.equals(CargoInfo.VALUATION_MODE_HEAVY)) {
					Container_Volume.setMust(false);
					weightOrVol.setMust(true);
					quantity.setMust(false);
					quantity.setHintText("签收数量");
					weightOrVol.setHintText("签收重量,依据此量结算");
					Container_Volume.setHintText("签收体积");
				} else if (valuationMode.equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
					Container_Volume.setMust(false);
					weightOrVol.setMust(true);
					quantity.setMust(true);
					quantity.setHintText(getResources().getString(
							R.string.desc_trans_quantity)+",依据此量结算");
					weightOrVol.setHintText(getResources().getString(
							R.string.desc_trans_weight));
					Container_Volume.setHintText(getResources().getString(
							R.string.desc_trans_volume));
				} else if (valuationMode.equals(CargoInfo.VALUATION_MODE_LIGHT)) {
					Container_Volume.setMust(true);
					weightOrVol.setMust(true);
					quantity.setMust(false);
					quantity.setHintText(getResources().getString(
							R.string.desc_trans_quantity));
					weightOrVol.setHintText(getResources().getString(
							R.string.desc_trans_weight));
					Container_Volume.setHintText(getResources().getString(
							R.string.desc_trans_volume)+",依据此量结算");
				}
				// Scanned orders again show read-only amounts in the extension text, here volume
				// in light mode and weight in heavy mode, and leave the inputs empty.
				if (fromScan) {
					quantity.setMust(false);
					quantity.setEditEnabled(false);
					weightOrVol.setEditEnabled(false);
					weightOrVol.setMust(false);
					Container_Volume.setMust(false);
					Container_Volume.setEditEnabled(false);
					Container_Volume
							.setExtContent(_dispatchInfo
									.getArrCargoInfo().get(i)
									.getWorV(
											6,
											CargoInfo.VALUATION_MODE_LIGHT)
									+ _dispatchInfo
									.getArrCargoInfo().get(i)
									.getDisplayVolumeUnit(
											6));

				} else {
					// With "0" the volume input is prefilled from the order; with "1" it is left
					// blank. The unit label is set either way.
					if (isNoLoadAndReceiptSetting.equals("0")) {
						Container_Volume
								.setEditContent(""
										+ _dispatchInfo
										.getArrCargoInfo().get(i)
										.getDisplayDoubleVolume(6));

					}else {
						Container_Volume.setEditContent("");
					}
					Container_Volume.setExtContent(_dispatchInfo
							.getArrCargoInfo().get(i)
							.getDisplayVolumeUnit(
									6));
				}
			if (fromScan) {
					weightOrVol.setExtContent(_dispatchInfo
							.getArrCargoInfo().get(i)
							.getWorV(
									6,
									CargoInfo.VALUATION_MODE_HEAVY)
							+ _dispatchInfo
							.getArrCargoInfo().get(i)
							.getDisplayWeightUnit(
									6));
				} else {
					weightOrVol
							.setExtContent(_dispatchInfo
									.getArrCargoInfo().get(i)
									.getDisplayWeightUnit(
											6));
				}

				if (fromScan) {
					weightOrVol.setEditContent("");
					quantity.setExtContent(_dispatchInfo
							.getArrCargoInfo()
							.get(i)
							.getDisplayQuantity(
									6)
							+ _dispatchInfo
							.getArrCargoInfo()
							.get(i)
							.getDisplayQuantityUnit(
									6));

				} else {
					// Weight and quantity follow the same "0" prefill or "1" blank rule as volume,
					// with the weight read in heavy mode.
					if (isNoLoadAndReceiptSetting.equals("0")) {
						weightOrVol
								.setEditContent(_dispatchInfo
										.getArrCargoInfo()
										.get(i)
										.getWorV(
												6,
												CargoInfo.VALUATION_MODE_HEAVY));

					}else{
						weightOrVol
								.setEditContent("");
					}
					quantity.setExtContent(_dispatchInfo
							.getArrCargoInfo()
							.get(i)
							.getDisplayQuantityUnit(
									6));
					if (isNoLoadAndReceiptSetting.equals("0")) {
						quantity.setEditContent(_dispatchInfo
								.getArrCargoInfo()
								.get(i)
								.getDisplayQuantity(
										6));

					}else {
						quantity.setEditContent("");
					}
				}

					breakageQuantity.setHintText(getResources().getString(
							R.string.desc_sign_broken_quantity));
					lackQuantity.setHintText(getResources().getString(
							R.string.desc_sign_lack_quantity));
				}
			deliverTimeItem.setDesc("签收时间");
			deliverTimeItem.setExtContent(TextUtils.isEmpty(deliveryTime)? "": deliveryTime);
			findViewById(R.id.execResultLayout).setVisibility(View.VISIBLE);
			cb_breakage = (CheckBox) findViewById(R.id.cb_breakage);
			cb_deficiency = (CheckBox) findViewById(R.id.cb_deficiency);
			cb_rejection = (CheckBox) findViewById(R.id.cb_rejection);
			cb_delay = (CheckBox) findViewById(R.id.cb_delay);
			vPhotoHelp
					.setText(getResources().getString(R.string.desc_sign_photo_help));
			// Ticking rejection forces every row's quantity to 0 and makes it read-only. Unticking
			// restores the order's quantities and makes them mandatory and editable again; scanned
			// orders stay optional and read-only, showing the quantity only as extension text.
			cb_rejection
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
													 boolean isChecked) {
							if (isChecked) {
								// 拒收：签收数量置0且不可编辑
								for (int i = 0;i<amountView.getChildCount();i++){
									NiuItem quantity = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Quantity);

									quantity.setMust(false);
									quantity.setEditEnabled(false);
									quantity.setEditContent("0");
								}
							} else {
								for (int i = 0;i<amountView.getChildCount();i++){
									NiuItem quantity = (NiuItem)amountView.getChildAt(i).findViewById(R.id.Quantity);
									if (fromScan) {
										quantity.setExtContent(_dispatchInfo
												.getArrCargoInfo()
												.get(i)
												.getDisplayQuantity(
														7)
												+ _dispatchInfo
												.getArrCargoInfo()
												.get(i)
												.getDisplayQuantityUnit(
														6));

									} else {
										quantity.setExtContent(_dispatchInfo
												.getArrCargoInfo()
												.get(i)
												.getDisplayQuantityUnit(
														7));
										quantity.setEditContent(_dispatchInfo
												.getArrCargoInfo()
												.get(i)
												.getDisplayQuantity(
														7));
									}
									quantity.setMust(true);
									quantity.setEditEnabled(true);
									if (fromScan) {
										quantity.setMust(false);
										quantity.setEditEnabled(false);
									}
								}
							}
						}
					});

		}
	}

	private void showIdNumOrSocialCode(){
		if(isShowSomeField){
			if(!isCompanySign){//身份证号
				signIdNum.setHintText("身份证号");
				if(!TextUtils.isEmpty(_dispatchInfo.getSignedIDCardNo())){
					signIdNum.setEditContent(_dispatchInfo.getSignedIDCardNo());
				}else if(!TextUtils.isEmpty(_dispatchInfo.getConsigneeInfo().getIdcardNo())) {
					signIdNum.setEditContent(_dispatchInfo.getConsigneeInfo().getIdcardNo());
				}
			}else {//统一社会信用码
				signIdNum.setHintText("统一社会信用码");
				if(!TextUtils.isEmpty(_dispatchInfo.getUnifiedSocialCreditIdentifier())){
					Log.e("isCompanySign","    11111     "+_dispatchInfo.getUnifiedSocialCreditIdentifier());
					signIdNum.setEditContent(_dispatchInfo.getUnifiedSocialCreditIdentifier());
				}else if(!TextUtils.isEmpty(_dispatchInfo.getConsigneeCompanyUnifiedSocialCreditIdentifier())) {
					Log.e("isCompanySign","    22222     "+_dispatchInfo.getConsigneeCompanyUnifiedSocialCreditIdentifier());
					signIdNum.setEditContent(_dispatchInfo.getConsigneeCompanyUnifiedSocialCreditIdentifier());
				}
			}
		}else {
			signIdNum.setHintText("身份证号或统一社会信用码");
			signIdNum.setMust(false);
			if(!TextUtils.isEmpty(_dispatchInfo.getSignedIDCardNo())){
				signIdNum.setEditContent(_dispatchInfo.getSignedIDCardNo());
			}else if(!TextUtils.isEmpty(_dispatchInfo.getUnifiedSocialCreditIdentifier())){
				signIdNum.setEditContent(_dispatchInfo.getUnifiedSocialCreditIdentifier());
			}else if(!TextUtils.isEmpty(_dispatchInfo.getConsigneeInfo().getIdcardNo())) {
				signIdNum.setEditContent(_dispatchInfo.getConsigneeInfo().getIdcardNo());
			}else if(!TextUtils.isEmpty(_dispatchInfo.getConsigneeCompanyUnifiedSocialCreditIdentifier())) {
				signIdNum.setEditContent(_dispatchInfo.getConsigneeCompanyUnifiedSocialCreditIdentifier());
			}
		}
	}

	/**
	 * 车辆净重（吨）
	 */
	private double vehicleNetWeigh;
	/**
	 * Set by isDropView and notDropView to the order's mode, or the first cargo item's mode when
	 * the order's is empty.
	 */
	private String valuationMode = null;

	/**
	 * 设置货物计量简述
	 *
	 * @param s 车辆毛重
	 */
	private void setCargoDesc(double s) {
		TextView vCargoDesc = (TextView) findViewById(R.id.tv);
		TextView tvTotalGoods = (TextView) findViewById(R.id.tvTotalGoods);
		// Net weight is gross minus tare, floored at 0. A gross of 0, or a gross below the tare,
		// gives 0; e.g. gross 30 and tare 12 gives 18.
		double tare = _dispatchInfo.getVehicleAbstractInfo().getTare();
		if (s == 0 || s < tare) {
			vehicleNetWeigh = 0;
		} else {
			vehicleNetWeigh = s - tare;
		}

		if (isShowSJKLine() && tare > 0) {
			String weightDesc = "载具自重" + tare + "吨，" + "净重" + vehicleNetWeigh + "吨，" + "毛重" + s + "吨";
		}
		String valuationMode;
		if(TextUtils.isEmpty(_dispatchInfo.getValuationMode())){
			valuationMode = _dispatchInfo.getArrCargoInfo().get(0).getValuationMode();
		}else {
			valuationMode = _dispatchInfo.getValuationMode();
		}
		if (_dispatchInfo.getArrCargoInfo() != null
				&& _dispatchInfo.getArrCargoInfo().size() == 1
				&& !valuationMode.equalsIgnoreCase(
				CargoInfo.VALUATION_MODE_LIGHT)) {
			NiuItem wovItem = (NiuItem) amountView
					.getChildAt(0).findViewById(
							R.id.WeightOrVolume);
		}
		// The prompt asks for the received amount on 609 and the loaded amount otherwise.
		if (_nService == 609) {
			vCargoDesc
					.setText("请准确填写签收量以便快速审核结算运费！");
		} else {
			vCargoDesc
					.setText("请准确填写装运量以便快速审核结算运费！");
		}
		// The total goods summary is written but then hidden.
		tvTotalGoods.setText(DisplayUtils.getCargoDesc(_dispatchInfo.getArrCargoInfo(), 6, true, valuationMode));
		tvTotalGoods.setVisibility(View.GONE);
		// jsCount is derived here from the cargo list. doService later uses it as the upper limit
		// for the broken and missing counts.
		jsCount = DisplayUtils.getAmountDesc(_dispatchInfo.getArrCargoInfo(),
				6,
				4, false, valuationMode);

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		// OK needs the authorisation toggle on. Scanned orders skip ViewUtils.doVerify here, while
		// others must pass it before commit; doService verifies again before sending.
		if (viewId == R.id.btnOK) {
			//验证授权
			if(!isAuth){
				ToastUtils.showToastShort("请选择授权");
				return;
			}
			if (fromScan) {
				commit();
			} else {
				if (ViewUtils.doVerify(DispatchProcessActivity.this)) {
					commit();
				}

			}
		} else if (viewId == R.id.btn_back_activity) {
			// Same result rule as onBackPressed: RESULT_OK only after a 607 or 609 reply has
			// opened QrCodeActivity.
			if(dispatchSignSuccess || dispatchDepartureSuccess){
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				return;
			}
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		} else if (viewId == R.id.operationTime) {
			// The picker opens with the row's current text. The chosen date is written to both the
			// row and deliveryTime, so the request sends what the user sees.
			SelectDateTimePopWin win = new SelectDateTimePopWin(
					DispatchProcessActivity.this, deliverTimeItem.getContentText(),
					findViewById(R.id.container), "yyyy-MM-dd HH:mm:ss") {

				@Override
				public void returnDate(String date) {
					deliverTimeItem.setExtContent(date);
					deliveryTime = date;
				}
			};
		}
	}

	/**
	 * Gate before sending. Without a fix (longitude still 0) it stops with a GPS toast. When
	 * Utils.isContain and Utils.bindLian are true and the user's ID number equals the chief
	 * driver's, showGpsDialog runs first and leads to the 3020 status request. Otherwise doService
	 * sends at once.
	 */
	private void commit() {
		if(longitude==0){
			ToastUtils.showToast("请检查你的gps开关是否开启");
			return ;
		}
		if (isShowSJKLine() && _dispatchInfo.getArrCargoInfo().size() == 1) {
			NiuItem wovItem = (NiuItem) amountView.getChildAt(0).findViewById(R.id.WeightOrVolume);
			if (vehicleNetWeigh > 0
					&& (!wovItem.getEditContent().equalsIgnoreCase(
					Double.toString(vehicleNetWeigh)))) {
				alertMessage(getString(R.string.desc_sj_tv));
			} else if (Utils.isContain() && Utils.bindLian && NiuApplication.getInstance().getUserInfo().getIdNumber().equals(_dispatchInfo.getChiefDriverAbstractInfo().getIdNumber())) {
				showGpsDialog(this);
			} else {
				doService();
			}
		} else if (Utils.isContain() && Utils.bindLian && NiuApplication.getInstance().getUserInfo().getIdNumber().equals(_dispatchInfo.getChiefDriverAbstractInfo().getIdNumber())) {
			showGpsDialog(this);
		} else {
			doService();
		}
	}

	/**
	 * 是否超过额定载重量
	 */
	private void showOverweight(){
		boolean isOverWeighOrGreaterJk = false;
		if (_nService == 609) {
			//签收
			if (!fromScan) {
				ArrayList<CargoInfo> arrCargoInfos = _dispatchInfo.getArrCargoInfo();
				String valuationMode = _dispatchInfo.getValuationMode();
				for (int i = 0; i < arrCargoInfos.size(); i++) {
					CargoInfo cargoInfo = arrCargoInfos.get(i);

					NiuItem wovItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.WeightOrVolume);
					NiuItem quantityItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.Quantity);
					NiuItem volumeItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.volume);
					NiuItem breakageQuantityItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.BrokenQuantity);
					NiuItem lackQuantityItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.LackQuantity);

					String jsVolume = volumeItem.getEditContent();
					String jsQuantity = quantityItem.getEditContent();
					String jsHeavy = wovItem.getEditContent();

					if (!TextUtils.isEmpty(jsVolume)) {
						cargoInfo.setAmountWorV(8,
								_dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(0),
								Double.valueOf(jsVolume),
								CargoInfo.VALUATION_MODE_LIGHT);
					}
					if (!TextUtils.isEmpty(jsHeavy)) {
						cargoInfo.setAmountWorV(8,
								_dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(0),
								Double.valueOf(jsHeavy),
								CargoInfo.VALUATION_MODE_HEAVY);
					}
					cargoInfo.setQuantity(8,
							_dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(0),
							TextUtils.isEmpty(jsQuantity) ? null
									: Long.valueOf(jsQuantity.equalsIgnoreCase("0.0") ? 0L
									: Long.valueOf(jsQuantity)));

					// 签收量超过发运量就提示
					boolean isExceeded;
					if (valuationMode.equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
						isExceeded = "".equals(_dispatchInfo.getArrCargoInfo().get(i).getDisplayQuantity(6))
								|| TextUtils.isEmpty(jsQuantity)
								|| Double.valueOf(jsQuantity).doubleValue() > Double.valueOf(
								_dispatchInfo.getArrCargoInfo().get(i).getDisplayQuantity(7)).doubleValue();
					} else if (valuationMode.equals(CargoInfo.VALUATION_MODE_LIGHT)) {
						isExceeded = "".equals(_dispatchInfo.getArrCargoInfo().get(i).getWorV(6, CargoInfo.VALUATION_MODE_LIGHT))
								|| TextUtils.isEmpty(jsVolume)
								|| Double.valueOf(jsVolume).doubleValue() > Double.valueOf(
								_dispatchInfo.getArrCargoInfo().get(i).getWorV(7, CargoInfo.VALUATION_MODE_LIGHT)).doubleValue();
					} else {
						isExceeded = "".equals(_dispatchInfo.getArrCargoInfo().get(i).getWorV(6, CargoInfo.VALUATION_MODE_HEAVY))
								|| TextUtils.isEmpty(jsHeavy)
								|| TextUtils.isEmpty(_dispatchInfo.getArrCargoInfo().get(i).getWorV(7, CargoInfo.VALUATION_MODE_HEAVY))
								|| Double.valueOf(jsHeavy).doubleValue() > Double.valueOf(
								_dispatchInfo.getArrCargoInfo().get(i).getWorV(7, CargoInfo.VALUATION_MODE_HEAVY)).doubleValue();
					}
					if (isExceeded) {
						isOverWeighOrGreaterJk = true;
					}
				}
			}
		} else if (_nService == 607) {
			//提货装运
			ArrayList<CargoInfo> arrCargoInfos = _dispatchInfo.getArrCargoInfo();
			String valuationMode = _dispatchInfo.getValuationMode();
			if (!fromScan) {
				for (int i = 0; i < arrCargoInfos.size(); i++) {
					CargoInfo cargoInfo = arrCargoInfos.get(i);

					NiuItem clWeightOrVol = (NiuItem) amountView.getChildAt(i).findViewById(R.id.WeightOrVolume);
					NiuItem clCount = (NiuItem) amountView.getChildAt(i).findViewById(R.id.Quantity);
					NiuItem clVolume = (NiuItem) amountView.getChildAt(i).findViewById(R.id.volume);

					String jsQuantity;
					String jsHeavy;
					String jsVolume;
					if (fromScan) {
						jsQuantity = StringUtils.getNumbers(clCount.getExtContentText());
						if (clWeightOrVol.getExtContentText().contains("m³") || clWeightOrVol.getExtContentText().contains("kg")) {
							jsHeavy = clWeightOrVol.getExtContentText().substring(0, clWeightOrVol.getExtContentText().length() - 2);
						} else {
							jsHeavy = clWeightOrVol.getExtContentText().substring(0, clWeightOrVol.getExtContentText().length() - 1);
						}
						if (clVolume.getExtContentText().contains("m³") || clVolume.getExtContentText().contains("kg")) {
							jsVolume = clVolume.getExtContentText().substring(0, clVolume.getExtContentText().length() - 2);
						} else {
							jsVolume = clVolume.getExtContentText().substring(0, clVolume.getExtContentText().length() - 1);
						}
						cargoInfo.setAmountWorV(7,
								_dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(0),
								Double.valueOf(jsHeavy),
								CargoInfo.VALUATION_MODE_HEAVY);
						cargoInfo.setAmountWorV(7,
								_dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(0),
								Double.valueOf(jsVolume),
								CargoInfo.VALUATION_MODE_LIGHT);
						cargoInfo.setQuantity(7,
								_dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(0),
								TextUtils.isEmpty(jsQuantity) ? null
										: (jsQuantity.equalsIgnoreCase("0.0") ? 0 : jsQuantity).toString());
					} else {
						jsVolume = clVolume.getEditContent();
						jsQuantity = clCount.getEditContent();
						jsHeavy = clWeightOrVol.getEditContent();
						// 轻量
						if (!TextUtils.isEmpty(jsVolume)) {
							cargoInfo.setAmountWorV(7,
									_dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(0),
									Double.valueOf(jsVolume),
									CargoInfo.VALUATION_MODE_LIGHT);
						}
						// 数量
						if (!TextUtils.isEmpty(jsQuantity)) {
							cargoInfo.setQuantity(7,
									_dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(0),
									TextUtils.isEmpty(jsQuantity) ? null
											: Long.valueOf(jsQuantity.equalsIgnoreCase("0.0") ? 0L
											: Long.valueOf(jsQuantity)));
						}
						// 重量
						if (!TextUtils.isEmpty(jsHeavy)) {
							cargoInfo.setAmountWorV(7,
									_dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(0),
									Double.valueOf(jsHeavy),
									CargoInfo.VALUATION_MODE_HEAVY);
						}
					}

					// 装运量超过发运量就提示
					boolean isExceeded;
					if (valuationMode.equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
						isExceeded = "".equals(_dispatchInfo.getArrCargoInfo().get(i).getDisplayQuantity(6))
								|| TextUtils.isEmpty(jsQuantity)
								|| Double.valueOf(jsQuantity).doubleValue() > Double.valueOf(
								_dispatchInfo.getArrCargoInfo().get(i).getDisplayQuantity(6)).doubleValue();
					} else if (valuationMode.equals(CargoInfo.VALUATION_MODE_LIGHT)) {
						isExceeded = "".equals(_dispatchInfo.getArrCargoInfo().get(i).getWorV(6, CargoInfo.VALUATION_MODE_LIGHT))
								|| TextUtils.isEmpty(jsVolume)
								|| Double.valueOf(jsVolume).doubleValue() > Double.valueOf(
								_dispatchInfo.getArrCargoInfo().get(i).getWorV(6, CargoInfo.VALUATION_MODE_LIGHT)).doubleValue();
					} else {
						isExceeded = "".equals(_dispatchInfo.getArrCargoInfo().get(i).getWorV(6, CargoInfo.VALUATION_MODE_HEAVY))
								|| TextUtils.isEmpty(jsHeavy)
								|| Double.valueOf(jsHeavy).doubleValue() > Double.valueOf(
								_dispatchInfo.getArrCargoInfo().get(i).getWorV(6, CargoInfo.VALUATION_MODE_HEAVY)).doubleValue();
					}
					if (isExceeded) {
						isOverWeighOrGreaterJk = true;
					}
				}
			}
		}

		if (isOverWeighOrGreaterJk) {
			if (_nService == 609) {
				alertMessage(getString(R.string.desc_overweight_tv));
			} else {
				alertMessage(getString(R.string.desc_overweight_dispatch_tv));
			}
		} else {
			doService();
		}

	}

	/**
	 * Builds and sends 607 or 609 from the rows. It re-runs ViewUtils.doVerify and hides the form.
	 * A required photo slot without an uploaded fileId aborts with a toast and restores the form.
	 * Row i is written into cargo item i, then request fields, photos and the last fix are added.
	 * When the library conditions and isJump hold, the library steps must succeed before the
	 * request goes out, and any failure restores the form with the error code and message.
	 */
	public void doService() {
		// 验证指定进行运输流程跟踪
		if (ViewUtils.doVerify(DispatchProcessActivity.this)) {
			// 显示进度框
			findViewById(R.id.btnOK).setClickable(false);
			findViewById(R.id.container).setVisibility(View.GONE);
			findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

			List<OtherPhotoInfo> listOtherPhotoInfo = new ArrayList<OtherPhotoInfo>();

			// 执行信息
			_niuDataParser = new NiuDataParser(_nService);

			ArrayList<CargoInfo> arrCargoInfos = _dispatchInfo.getArrCargoInfo();
			_dispatchInfo.getValuationMode();
			if (_nService == 607) {
				//提货装运
				if (dispatchPhotoInfos != null && dispatchPhotoInfos.size() > 0) {
					for (int i = 0; i < dispatchPhotoInfos.size(); i++) {
						if (dispatchPhotoInfos.get(i).getRequired() != null && dispatchPhotoInfos.get(i).getRequired()) {
							// A required slot (required is true, not null) is satisfied only when
							// _hmData holds its seq and that entry's fileId is non-empty. The
							// first unmet slot names its field in the toast and stops the submit.
							if (!_hmData.containsKey(dispatchPhotoInfos.get(i).getSeq())
									 || TextUtils.isEmpty(((DispatchPhotoInfo)_hmData.get(dispatchPhotoInfos.get(i).getSeq())).getFileId())){
								ToastUtils.showToast("请上传" + dispatchPhotoInfos.get(i).getField() + "照片");
								showErrorView();
								return;
							}
						}
					}
				}
				// Only non-empty container inputs overwrite the cargo fields, so a cleared box
				// keeps the order's earlier value. Every amount of type 6 is then relabelled as
				// type 7.
				if (isDropAndPull) {
					for(int i = 0;i < arrCargoInfos.size();i++){
						CargoInfo cargoInfo = arrCargoInfos.get(i);
						NiuItem Case_size = (NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_size);
						NiuItem Case_master= (NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_master);
						NiuItem Case_NO =(NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_NO);
						NiuItem Seal_No =(NiuItem) amountView.getChildAt(i).findViewById(R.id.Seal_No);
						NiuItem Weight =(NiuItem) amountView.getChildAt(i).findViewById(R.id.Weight);
						NiuItem Carframe =(NiuItem) amountView.getChildAt(i).findViewById(R.id.Carframe);
						NiuItem Case_weight =(NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_weight);

						String containerNo = Case_NO.getEditContent();
						String sealNumber = Seal_No.getEditContent();
						String totalWeight = Weight.getEditContent();
						String frame = Carframe.getEditContent();
						String containerWeight = Case_weight.getEditContent();
						//集装箱（container_no）
						if (!TextUtils.isEmpty(containerNo))
							cargoInfo.setContainerNo(containerNo);
						//封条号（seal_number）
						if (!TextUtils.isEmpty(sealNumber))
							cargoInfo.setSealNumber(sealNumber);
						//总重量（total_weight）
						if (!TextUtils.isEmpty(totalWeight))
							cargoInfo.setTotalWeight(totalWeight);
						//框架(frame)
						if (!TextUtils.isEmpty(frame))
							cargoInfo.setFrame(frame);
						//容器重量（container_weight）
						if (!TextUtils.isEmpty(containerWeight))
							cargoInfo.setContainerWeight(containerWeight);

						for (int j = 0;j < cargoInfo.getArrAmountInfo().size();j++){
							if (cargoInfo.getArrAmountInfo().get(j).getAmountBizType()==6){
								cargoInfo.getArrAmountInfo().get(j).setAmountBizType(7);
							}
						}
					}
				} else {
					for (int i = 0;i<arrCargoInfos.size();i++){

						CargoInfo cargoInfo = arrCargoInfos.get(i);
						NiuItem weightOrVolume = (NiuItem) amountView.getChildAt(i).findViewById(R.id.WeightOrVolume);
						NiuItem quantityItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.Quantity);
						NiuItem volumeItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.volume);

						// Scanned rows are parsed from the extension text. The unit suffix is cut
						// by two characters when the text contains m³ or kg and by one otherwise,
						// e.g. "12.5kg" gives "12.5". The first cargo item's first amount is the
						// template for every row, where the manual path below uses each row's own.
						if (fromScan) {
							String jsVolume;
							String jsQuantity;
							String jsHeavy;
							jsQuantity = StringUtils.getNumbers(quantityItem.getExtContentText());
							if (weightOrVolume.getExtContentText().contains("m³") || weightOrVolume.getExtContentText().contains("kg")) {
								jsHeavy = weightOrVolume.getExtContentText().substring(0, weightOrVolume.getExtContentText().length() - 2);
							}else {
								jsHeavy = weightOrVolume.getExtContentText().substring(0, weightOrVolume.getExtContentText().length() - 1);
							}
							if (volumeItem.getExtContentText().contains("m³") || volumeItem.getExtContentText().contains("kg")) {
								jsVolume = volumeItem.getExtContentText().substring(0, volumeItem.getExtContentText().length() - 2);
							}else {
								jsVolume = volumeItem.getExtContentText().substring(0, volumeItem.getExtContentText().length() - 1);
							}
							// 重量
							cargoInfo.setAmountWorV(7,_dispatchInfo
											.getArrCargoInfo().get(0)
											.getArrAmountInfo().get(0),
									Double.valueOf(jsHeavy),
									CargoInfo.VALUATION_MODE_HEAVY);
							// 轻量
							cargoInfo.setAmountWorV(7,_dispatchInfo
											.getArrCargoInfo().get(0)
											.getArrAmountInfo().get(0),
									Double.valueOf(jsVolume),
									CargoInfo.VALUATION_MODE_LIGHT);
							// 数量
							cargoInfo.setQuantity(7,_dispatchInfo
											.getArrCargoInfo().get(0)
											.getArrAmountInfo().get(0),
									TextUtils.isEmpty(jsQuantity) ? null
											: (jsQuantity.equalsIgnoreCase("0.0") ? 0 : jsQuantity).toString());

						} else {
							String jsVolume = volumeItem.getEditContent();
							String jsQuantity = quantityItem.getEditContent();
							String jsHeavy = weightOrVolume.getEditContent();

							// 轻量
							if (!TextUtils.isEmpty(jsVolume)) {
								cargoInfo.setAmountWorV(
										7,
										_dispatchInfo.getArrCargoInfo()
												.get(i).getArrAmountInfo().get(0),
										Double.valueOf(jsVolume),
										CargoInfo.VALUATION_MODE_LIGHT);
							}

							// 数量
							if (!TextUtils.isEmpty(jsQuantity)) {
								// A typed quantity is read as a double and truncated to a long,
								// e.g. "12.9" becomes 12, and "0.0" maps straight to 0. Empty
								// inputs leave the item's amounts as they were.
								cargoInfo.setQuantity(
										7,
										_dispatchInfo.getArrCargoInfo().get(i)
												.getArrAmountInfo()
												.get(0),
										TextUtils.isEmpty(jsQuantity) ? null
												: Long.valueOf(jsQuantity
														.equalsIgnoreCase("0.0") ? 0L
														: Double.valueOf(jsQuantity.trim()).longValue()));
							}

							// 重量
							if (!TextUtils.isEmpty(jsHeavy)) {
								cargoInfo.setAmountWorV(
										7,
										_dispatchInfo.getArrCargoInfo()
												.get(i).getArrAmountInfo()
												.get(0),
										Double.valueOf(jsHeavy),
										CargoInfo.VALUATION_MODE_HEAVY);
							}
						}
					}
				}

				// 607 sends a single exec-info entry holding the whole updated cargo list, with
				// business type 4680030 inside it for drop-and-pull.
				arrDispatchExecInfo = new ArrayList<DispatchExecInfo>();
				DispatchExecInfo execInfo = new DispatchExecInfo();
				execInfo.setDispatchID(_dispatchInfo.getDispatchID());

				execInfo.setArrCargoInfo(arrCargoInfos);
				if(isDropAndPull){
					execInfo.setBusinessType("4680030");
				}
				arrDispatchExecInfo.add(execInfo);

				_niuDataParser.setData("dispatchBatchID", _dispatchInfo.getDispatchBatchID());
				_niuDataParser.setData("arrDispatchExecInfo",
						arrDispatchExecInfo);
				//签收方式（handoverMode）：0=未面签，1=已面签
				_niuDataParser
						.setData(
								"handoverMode",
								(isConsignor || fromScan) ? "1" : "0");
				if (!TextUtils.isEmpty(deliveryTime)) {
					_niuDataParser.setData("deliveryDate", deliveryTime);
				}
				String desc = vDesc.getText().toString();
				_niuDataParser.setData("desc", TextUtils.isEmpty(desc) ? null : vDesc
						.getText().toString());
				// Each uploaded slot becomes an OtherPhotoInfo with bizType 6, a fixed category
				// and its seq parsed with Integer.parseInt. The field is sent only when at least
				// one photo was uploaded.
				if(_hmData.size() > 0) {
					for(String itemPhoto : _hmData.keySet()){
						DispatchPhotoInfo dispatchPhotoInfo = (DispatchPhotoInfo) _hmData.get(itemPhoto);
						OtherPhotoInfo otherphotoInfo = new OtherPhotoInfo();
						otherphotoInfo.setFileID(dispatchPhotoInfo.getFileId());
						otherphotoInfo.setFileName(dispatchPhotoInfo.getField());
						otherphotoInfo.setFileSeqNo(Integer.parseInt(dispatchPhotoInfo.getSeq()));
						otherphotoInfo.setBizType(6);
						otherphotoInfo.setPhotoCategory("4560010");
						otherphotoInfo.setFileType(dispatchPhotoInfo.getType());
						listOtherPhotoInfo.add(otherphotoInfo);
					}
					_niuDataParser.setData("arrOtherPhotoInfo", listOtherPhotoInfo);
				}
				niuAsyncHttp = new NiuAsyncHttp(607, this);
				_niuDataParser.setData("longitude", longitude);
				_niuDataParser.setData("latitude", latitude);
				_niuDataParser.setData("sourceType", "4350010");
				// The library path needs Utils.isContain, Utils.bindLian, the user matching the
				// chief driver by ID number, and isJump not cleared by a 3020 dialog. With no
				// pickup image data the status step runs directly. Otherwise the POD image and
				// then the pickup image are uploaded first, each only after the previous one
				// succeeds.
				if (Utils.isContain() && Utils.bindLian  && NiuApplication.getInstance().getUserInfo().getIdNumber().equals(_dispatchInfo.getChiefDriverAbstractInfo().getIdNumber()) && isJump){
					if (TextUtils.isEmpty(imageXh.getFileData())) {
						pickUpAnLian(niuAsyncHttp);
					} else {
						MDPLocationCollectionManager.uploadPODImage(this, _dispatchInfo.getDispatchCode(), imagePOD, new com.beltara.mdp.callback.OnResultListener() {
							@Override
							public void onSuccess() {
								Log.e("安联", "uploadPODImage   提货回单照片上传成功");
								MDPLocationCollectionManager.uploadPickupImage(DispatchProcessActivity.this, _dispatchInfo.getDispatchCode(), imageXh, new com.beltara.mdp.callback.OnResultListener() {
									@Override
									public void onSuccess() {
										Log.e("安联", "uploadPickupImage    提货照片上传成功");
										pickUpAnLian(niuAsyncHttp);
									}

									@Override
									public void onFailure(String code, String message) {
										Log.e("安联", "uploadPickupImage    提货照片上传失败    " + code + "---" + message);
										findViewById(R.id.progress_bar).setVisibility(View.GONE);
										findViewById(R.id.container).setVisibility(View.VISIBLE);
										findViewById(R.id.btnOK).setClickable(true);
										Toast.makeText(DispatchProcessActivity.this, code + message, Toast.LENGTH_SHORT).show();
									}
								});
							}

							@Override
							public void onFailure(String code, String message) {
								Log.e("安联", "uploadPODImage    提货回单照片上传失败    " + code + "---" + message);
								findViewById(R.id.progress_bar).setVisibility(View.GONE);
								findViewById(R.id.container).setVisibility(View.VISIBLE);
								findViewById(R.id.btnOK).setClickable(true);
								Toast.makeText(DispatchProcessActivity.this, code + message, Toast.LENGTH_SHORT).show();
							}
						});
					}
				} else {
					// Plain path: the request goes out with no library steps.
					niuAsyncHttp.doCommunicate(_niuDataParser);
				}
			} else if (_nService == 609) {
				//签收
				if (dispatchPhotoInfos != null && dispatchPhotoInfos.size() > 0) {
					for (int i = 0; i < dispatchPhotoInfos.size(); i++) {
						if (dispatchPhotoInfos.get(i).getRequired() != null && dispatchPhotoInfos.get(i).getRequired()) {
							if (!_hmData.containsKey(dispatchPhotoInfos.get(i).getSeq())
									 || TextUtils.isEmpty(((DispatchPhotoInfo)_hmData.get(dispatchPhotoInfos.get(i).getSeq())).getFileId())){
								ToastUtils.showToast("请上传" + dispatchPhotoInfos.get(i).getField() + "照片");
								showErrorView();
								return;
							}
						}
					}
				}
				// The result list is reset on each submit so codes from an earlier attempt are not
				// sent again.
				arrExecResult.clear();
				arrExecResult = new ArrayList<String>();
				boolean hasInputError = false;
				if (isDropAndPull) {
					for (int i = 0;i<arrCargoInfos.size();i++){
						CargoInfo cargoInfo = arrCargoInfos.get(i);
						NiuItem Case_size = (NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_size);
						NiuItem Case_master= (NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_master);
						NiuItem Case_NO =(NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_NO);
						NiuItem Seal_No =(NiuItem) amountView.getChildAt(i).findViewById(R.id.Seal_No);
						NiuItem Weight =(NiuItem) amountView.getChildAt(i).findViewById(R.id.Weight);
						NiuItem Carframe =(NiuItem) amountView.getChildAt(i).findViewById(R.id.Carframe);
						NiuItem Case_weight =(NiuItem) amountView.getChildAt(i).findViewById(R.id.Case_weight);

						String containerNo = Case_NO.getEditContent();
						String sealNumber = Seal_No.getEditContent();
						String totalWeight = Weight.getEditContent();
						String frame = Carframe.getEditContent();
						String containerWeight = Case_weight.getEditContent();
						//集装箱（container_no）
						if (!TextUtils.isEmpty(containerNo))
							cargoInfo.setContainerNo(containerNo);
						//封条号（seal_number）
						if (!TextUtils.isEmpty(sealNumber))
							cargoInfo.setSealNumber(sealNumber);
						//总重量（total_weight）
						if (!TextUtils.isEmpty(totalWeight))
							cargoInfo.setTotalWeight(totalWeight);
						//框架(frame)
						if (!TextUtils.isEmpty(frame))
							cargoInfo.setFrame(frame);
						//容器重量（container_weight）
						if (!TextUtils.isEmpty(containerWeight))
							cargoInfo.setContainerWeight(containerWeight);

						// After the container fields are copied, every amount of type 7 is
						// relabelled as type 8. For 609, business type 4680030 is set at the top
						// level of the request instead of inside an exec-info entry.
						for (int j = 0;j < cargoInfo.getArrAmountInfo().size();j++){
							if (cargoInfo.getArrAmountInfo().get(j).getAmountBizType()==7){
								cargoInfo.getArrAmountInfo().get(j).setAmountBizType(8);
							}
						}
					}

					_niuDataParser
							.setData("businessType",
									"4680030");

				} else {
					for (int i = 0;i<arrCargoInfos.size();i++){

						CargoInfo cargoInfo = arrCargoInfos.get(i);
						NiuItem weightOrVolume = (NiuItem) amountView.getChildAt(i).findViewById(R.id.WeightOrVolume);
						NiuItem quantityItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.Quantity);
						NiuItem volumeItem = (NiuItem) amountView.getChildAt(i).findViewById(R.id.volume);
						NiuItem BreakageQuantity = (NiuItem) amountView.getChildAt(i).findViewById(R.id.BrokenQuantity);
						NiuItem LackQuantity = (NiuItem) amountView.getChildAt(i).findViewById(R.id.LackQuantity);

						// Same extension-text parsing as the pickup path, written as type 8 with
						// the first cargo item's first amount as the template.
						if (fromScan) {
							String jsVolume;
							String jsQuantity;
							String jsHeavy;

							jsQuantity = StringUtils.getNumbers(quantityItem.getExtContentText());
							if (weightOrVolume.getExtContentText().contains("m³") || weightOrVolume.getExtContentText().contains("kg")) {
								jsHeavy = weightOrVolume.getExtContentText().substring(0, weightOrVolume.getExtContentText().length() - 2);
							}else {
								jsHeavy = weightOrVolume.getExtContentText().substring(0, weightOrVolume.getExtContentText().length() - 1);
							}
							if (volumeItem.getExtContentText().contains("m³") || volumeItem.getExtContentText().contains("kg")) {
								jsVolume = volumeItem.getExtContentText().substring(0, volumeItem.getExtContentText().length() - 2);
							}else {
								jsVolume = volumeItem.getExtContentText().substring(0, volumeItem.getExtContentText().length() - 1);
							}
							// 签收量
							// 重量
							cargoInfo.setAmountWorV(8,_dispatchInfo
									.getArrCargoInfo().get(0)
									.getArrAmountInfo().get(0),
									Double.valueOf(jsHeavy),
									CargoInfo.VALUATION_MODE_HEAVY);
							// 轻量
							cargoInfo.setAmountWorV(8,_dispatchInfo
									.getArrCargoInfo().get(0)
									.getArrAmountInfo().get(0),
									Double.valueOf(jsVolume),
									CargoInfo.VALUATION_MODE_LIGHT);
							// 数量
							cargoInfo.setQuantity(8,_dispatchInfo
									.getArrCargoInfo().get(0)
									.getArrAmountInfo().get(0),
									TextUtils.isEmpty(jsQuantity) ? null
											: (jsQuantity.equalsIgnoreCase("0.0") ? 0 : jsQuantity).toString());
						} else {
							String jsVolume = volumeItem.getEditContent();
							String jsQuantity = quantityItem.getEditContent();
							String jsHeavy = weightOrVolume.getEditContent();

							// 轻量
							if (!TextUtils.isEmpty(jsVolume)) {
								cargoInfo.setAmountWorV(
										8,
										_dispatchInfo.getArrCargoInfo().get(i).getArrAmountInfo().get(0),
										Double.valueOf(jsVolume),
										CargoInfo.VALUATION_MODE_LIGHT);
							}
							// 数量
							if (!TextUtils.isEmpty(jsQuantity)) {
								// Same truncation as pickup, e.g. "3.7" becomes 3, stored as type
								// 8 against the row's own first amount.
								cargoInfo.setQuantity(
										8,
										_dispatchInfo.getArrCargoInfo().get(i)
												.getArrAmountInfo().get(0),
										TextUtils.isEmpty(jsQuantity) ? null
												: Long.valueOf(jsQuantity
												.equalsIgnoreCase("0.0") ? 0L
												: Double.valueOf(jsQuantity.trim()).longValue()));
							}

							// 重量
							if (!TextUtils.isEmpty(jsHeavy)) {

								cargoInfo.setAmountWorV(
										8,
										_dispatchInfo.getArrCargoInfo().get(i)
												.getArrAmountInfo().get(0),
										Double.valueOf(jsHeavy),
										CargoInfo.VALUATION_MODE_HEAVY);
							}
							// 破损量，不能超过件数
							if (cb_breakage.isChecked()
									&& !"".equals(BreakageQuantity.getEditContent()
									.toString())) {
								// With breakage ticked and a count entered, a count above jsCount
								// shows a toast and sets hasInputError, e.g. limit "10" with 12
								// entered. Otherwise the count is stored as type 9. The loop
								// carries on, so every row is checked before the error stops the
								// send.
								if (Integer.parseInt(BreakageQuantity
										.getEditContent().toString()) > Integer
										.parseInt(jsCount)) {
									Toast.makeText(DispatchProcessActivity.this,
											"破损量不能大于件数", Toast.LENGTH_SHORT).show();
									hasInputError = true;
								} else if (!"".equals(BreakageQuantity.getEditContent())) {
									cargoInfo.setQuantity(
											9,
											_dispatchInfo.getArrCargoInfo().get(0)
													.getArrAmountInfo().get(0),
											TextUtils.isEmpty(BreakageQuantity
													.getEditContent()) ? null
													: Long.valueOf(BreakageQuantity
											.getEditContent()
											.equalsIgnoreCase("0.0") ? 0L
											: Long.valueOf(BreakageQuantity
											.getEditContent())));
								}
							}

							// 缺失量，不能超过件数
							if (cb_deficiency.isChecked()
									&& !"".equals(LackQuantity.getEditContent()
									.toString())) {
								// Same check for missing counts: above jsCount is an error,
								// otherwise the count is stored as type 10 using the first cargo
								// item's first amount as the template.
								if (Integer.parseInt(LackQuantity
										.getEditContent().toString()) > Integer
										.parseInt(jsCount)) {
									Toast.makeText(DispatchProcessActivity.this,
											"缺失量不能大于件数", Toast.LENGTH_SHORT).show();
									hasInputError = true;
								} else if (!"".equals(LackQuantity.getEditContent())) {
									cargoInfo.setQuantity(
											10,
											_dispatchInfo.getArrCargoInfo().get(0)
													.getArrAmountInfo().get(0),
											TextUtils.isEmpty(LackQuantity.getEditContent()) ? null
													:Long.valueOf(LackQuantity
													.getEditContent()
													.equalsIgnoreCase("0.0") ? 0L
													: Long.valueOf(LackQuantity
													.getEditContent())));
								}
							}
						}
					}
				}
				// On any count error nothing is sent and the form is restored for correction.
				if (hasInputError) {
					findViewById(R.id.progress_bar).setVisibility(
							View.GONE);
					findViewById(R.id.container).setVisibility(
							View.VISIBLE);
					findViewById(R.id.btnOK).setClickable(true);
				} else {
					// 安联签收所需的货物信息
					goodsList.clear();
					// Goods for the library sign call are built from each item's amounts by type:
					// 6 gives the shipped quantity, 8 the received, 9 the damaged and 10 the lost.
					// The item number is the list index and the unit comes from the first amount.
					for (int i = 0; i < _dispatchInfo.getArrCargoInfo().size(); i++) {
						CargoInfo cargoInfo = _dispatchInfo.getArrCargoInfo().get(i);
						Goods goods = new Goods();
						goods.setItemNo(i);
						goods.setGoodsName(cargoInfo.getCargoName());
						for (int j = 0; j < cargoInfo.getArrAmountInfo().size(); j++) {
							AmountInfo amountInfo = cargoInfo.getArrAmountInfo().get(j);
							if (amountInfo.getAmountBizType() == 6) {
								goods.setQuantity(amountInfo.getQuantity().intValue());
							} else if (amountInfo.getAmountBizType() == 8) {
								goods.setReceivedQuantity(amountInfo.getQuantity().intValue());
							} else if (amountInfo.getAmountBizType() == 9) {
								goods.setDamageQuantity(amountInfo.getQuantity().intValue());
							} else if (amountInfo.getAmountBizType() == 10) {
								goods.setLostQuantity(amountInfo.getQuantity().intValue());
							}
						}
						goods.setUnit(cargoInfo.getArrAmountInfo().get(0).getQuantityUnit());
						goodsList.add(goods);
					}
					_niuDataParser.setData("dispatchID", _dispatchInfo.getDispatchID());
					_niuDataParser.setData("arrCargoInfo", _dispatchInfo.getArrCargoInfo());
					_niuDataParser.setData("signedPassword", null);
					_niuDataParser.setData("consigneeMobile", signPhone.getEditContent().toString().trim());
					_niuDataParser.setData("consigneeName", signPerson.getEditContent().toString().trim());
					if (!TextUtils.isEmpty(deliveryTime)) {
						_niuDataParser.setData("signedTime", deliveryTime);
					}
					if(_hmData.size() > 0) {
						for(String itemPhoto : _hmData.keySet()){
							DispatchPhotoInfo dispatchPhotoInfo = (DispatchPhotoInfo) _hmData.get(itemPhoto);
							OtherPhotoInfo otherphotoInfo = new OtherPhotoInfo();
							otherphotoInfo.setFileID(dispatchPhotoInfo.getFileId());
							otherphotoInfo.setFileName(dispatchPhotoInfo.getField());
							otherphotoInfo.setFileSeqNo(Integer.parseInt(dispatchPhotoInfo.getSeq()));
							otherphotoInfo.setBizType(6);
							otherphotoInfo.setPhotoCategory("4560010");
							otherphotoInfo.setFileType(dispatchPhotoInfo.getType());
							listOtherPhotoInfo.add(otherphotoInfo);
						}
						_niuDataParser.setData("arrOtherPhotoInfo", listOtherPhotoInfo);
					}
					String desc = vDesc.getText().toString();
					// Result codes are added in checkbox order. With no box ticked, arrExecResult
					// is not sent at all.
					if (!isDropAndPull) {
						if (cb_breakage.isChecked())
							arrExecResult.add("1123020");//运输结果-破损
						if (cb_deficiency.isChecked())
							arrExecResult.add("1123030");//运输结果-缺失（耗损）
						if (cb_rejection.isChecked())
							arrExecResult.add("1123040");//运输结果-拒收
						if (cb_delay.isChecked())
							arrExecResult.add("1123010");//运输结果-迟到
						if (arrExecResult != null && arrExecResult.size() > 0) {
							if (!arrExecResult.isEmpty())
								_niuDataParser.setData("arrExecResult", arrExecResult);
						}
					}
					_niuDataParser.setData("desc", TextUtils.isEmpty(desc) ? null : desc);

					//签收方式（handoverMode）：0=未面签，1=已面签
					_niuDataParser
							.setData(
									"handoverMode",
									(isConsignee && !isForceSign)|| fromScan ? "1" : "0");
					_niuDataParser.setData("longitude", longitude);
					_niuDataParser.setData("latitude", latitude);
					niuAsyncHttp = new NiuAsyncHttp(609, this);
					// Same gating as pickup. Without unload image data the status chain runs
					// directly; otherwise the POD image and then the unload image are uploaded
					// first, in that order.
					if (Utils.isContain() && Utils.bindLian  && NiuApplication.getInstance().getUserInfo().getIdNumber().equals(_dispatchInfo.getChiefDriverAbstractInfo().getIdNumber()) && isJump){
						if (TextUtils.isEmpty(imageXh.getFileData())) {
							signAnLian(niuAsyncHttp);
						} else {
							MDPLocationCollectionManager.uploadPODImage(this, _dispatchInfo.getDispatchCode(), imagePOD, new com.beltara.mdp.callback.OnResultListener() {
								@Override
								public void onSuccess() {
									Log.e("安联", "uploadPODImage   卸货回单照片上传成功");
									MDPLocationCollectionManager.uploadUnloadImage(DispatchProcessActivity.this, _dispatchInfo.getDispatchCode(), imageXh, new com.beltara.mdp.callback.OnResultListener() {
										@Override
										public void onSuccess() {
											Log.e("安联", "uploadUnloadImage   卸货照片上传成功");
											signAnLian(niuAsyncHttp);
										}

										@Override
										public void onFailure(String code, String message) {
											Log.e("安联", "uploadUnloadImage   卸货照片上传失败    " + code + "---" + message);
											findViewById(R.id.progress_bar).setVisibility(View.GONE);
											findViewById(R.id.container).setVisibility(View.VISIBLE);
											findViewById(R.id.btnOK).setClickable(true);
											Toast.makeText(DispatchProcessActivity.this, code + message, Toast.LENGTH_SHORT).show();
										}
									});
								}

								@Override
								public void onFailure(String code, String message) {
									Log.e("安联", "uploadPODImage   卸货回单照片上传失败    " + code + "---" + message);
									findViewById(R.id.progress_bar).setVisibility(View.GONE);
									findViewById(R.id.container).setVisibility(View.VISIBLE);
									findViewById(R.id.btnOK).setClickable(true);
									Toast.makeText(DispatchProcessActivity.this, code + message, Toast.LENGTH_SHORT).show();
								}
							});

						}
					}else {
						// The direct path sets isJump back to true so the next submit goes through
						// the library checks again.
						isJump=true;
						niuAsyncHttp.doCommunicate(_niuDataParser);
					}
				}
			}
		}
	}

		/**
		 * Undoes the busy state after an aborted submit: hides the progress bar, shows the form
		 * and makes OK clickable.
		 */
		private void showErrorView(){
		findViewById(R.id.progress_bar).setVisibility(View.GONE);
		findViewById(R.id.container).setVisibility(View.VISIBLE);
		findViewById(R.id.btnOK).setClickable(true);
	}
	public void alertMessage(String msg) {

		// Only one such dialog can be stored in NiuApplication at a time, so a call while one is
		// stored does nothing. Confirm continues with showGpsDialog when Utils.isContain holds,
		// else with doService. Both buttons dismiss and clear the stored dialog.
		if (NiuApplication.getInstance().getNiuDialog() != null) {
			return;
		}
		String yesStr = getResources().getString(R.string.msg_btn_ok);
		String noStr = getResources().getString(R.string.msg_btn_cancel);

		NiuApplication.getInstance().setNiuDialog(
				ViewUtils.showNiuDialog(DispatchProcessActivity.this,

						getResources().getString(R.string.title_dialog), msg,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Utils.isContain()) {
									showGpsDialog(DispatchProcessActivity.this);
								} else {
									doService();
								}
								NiuApplication.getInstance()
										.getNiuDialog().dismiss();
								NiuApplication.getInstance()
										.setNiuDialog(null);

							}
						}, yesStr, new OnClickListener() {
							@Override
							public void onClick(View v) {
								NiuApplication.getInstance().getNiuDialog()
										.dismiss();
								NiuApplication.getInstance()
										.setNiuDialog(null);

							}
						}, noStr, false));
	}

	private static final int INTENT_TO_QRCODE = 12;

	String signTime;

	ImageView iv;

	/**
	 * Handles the picked image for the slot at index, and the return from QrCodeActivity. A slot
	 * of type 4930010 fills imagePOD and 4930020 fills imageXh, each only while empty, so later
	 * photos of that type do not replace the first. Every picked photo is then uploaded with the
	 * slot seq so the 910 handler can match it. A result other than RESULT_OK is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_IDFONT:
					// 摄影，选图
					DispatchPhotoInfo dispatchPhotoInfo = (DispatchPhotoInfo) expandLl.getChildAt(index).getTag();

					if (dispatchPhotoInfo.getType().equals("4930010")) {
						if (TextUtils.isEmpty(imagePOD.getFileData())) {
							imagePOD.setFileExt(Utils.getType(data.getStringExtra("IMAGE_PATH")));
							// Stored as a data URL, data:image/<ext>;base64,<content>, with ext
							// from Utils.getType on the path, and stamped with the current time.
							imagePOD.setFileData("data:image/" + Utils.getType(data.getStringExtra("IMAGE_PATH")) + ";base64," + Utils.fileToBase64(new File(data.getStringExtra("IMAGE_PATH"))));
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
							Date d = new Date();
							imagePOD.setTime(sdf.format(d));
							imagePOD.setImageTakenDate(sdf.format(d));
							Log.e("PHOTO_TYPE--imagePOD", "   " + data.getStringExtra("IMAGE_PATH"));
						}
					} else if (dispatchPhotoInfo.getType().equals("4930020")) {
						if (TextUtils.isEmpty(imageXh.getFileData())) {
							imageXh.setFileExt(Utils.getType(data.getStringExtra("IMAGE_PATH")));
							imageXh.setFileData("data:image/" + Utils.getType(data.getStringExtra("IMAGE_PATH")) + ";base64," + Utils.fileToBase64(new File(data.getStringExtra("IMAGE_PATH"))));
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
							Date d = new Date();
							imageXh.setTime(sdf.format(d));
							imageXh.setImageTakenDate(sdf.format(d));
							Log.e("PHOTO_TYPE--imageXh", "   " + data.getStringExtra("IMAGE_PATH"));
						}
					}
					// 上传照片
					dialog.show();
					FileUpUtils.upLoadFile(niuAsyncHttp, data.getStringExtra("IMAGE_PATH"),
							8, dispatchPhotoInfo.getSeq(),this, true);
					break;
			// Back from QrCodeActivity, only the OK button is made clickable again.
			case INTENT_TO_QRCODE:
				findViewById(R.id.btnOK).setClickable(true);
				break;
		}
	}
}


	public void setClickItemPosition(int clickItemPosition) {
		this.clickItemPosition = clickItemPosition;
	}
	/**
	 * Holds one child per cargo item, added in cargo order by pullDataToView. Every row loop
	 * indexes it in step with getArrCargoInfo().
	 */
	LinearLayout amountView=null;
	LinearLayout amountLLView=null;

	private String getAddress(android.location.Location location){
		Geocoder gc = new Geocoder(this, Locale.getDefault());

		List<Address> locationList = null;
		try {
			locationList = gc.getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		if (locationList != null && locationList.size() > 0) {
			Address address = locationList.get(0);//得到Address实例
			sb.append(address.getCountryName());//国家
			sb.append("");
			sb.append(address.getLocality());//市区
			sb.append("");
			if (address.getSubLocality() != null) {
				sb.append(address.getSubLocality());//区县
				if (address.getThoroughfare() != null) {
					sb.append(address.getThoroughfare());//详细地址
				}
			}
		}
		return sb.toString();
	}

	private String getAddress(double latitude,double longitude){
		Geocoder gc = new Geocoder(this, Locale.getDefault());

		List<Address> locationList = null;
		try {
			locationList = gc.getFromLocation(
					latitude, longitude, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		if (locationList != null && locationList.size() > 0) {
			Address address = locationList.get(0);//得到Address实例
			sb.append(address.getCountryName());//国家
			sb.append("");
			sb.append(address.getLocality());//市区
			sb.append("");
			if (address.getSubLocality() != null) {
				sb.append(address.getSubLocality());//区县
				if (address.getThoroughfare() != null) {
					sb.append(address.getThoroughfare());//详细地址
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 提货安联接口
	 * @param niuAsyncHttp
	 */
	private void pickUpAnLian(final NiuAsyncHttp niuAsyncHttp){
		// Reads the shipment status first. Only CONFIRMED leads to the pickup call with the latest
		// fix, and the request is sent once pickup succeeds. Any other status sends the request at
		// once. A failed status read or a failed pickup restores the form and shows the code and
		// message.
		MDPLocationCollectionManager.getShipmentStatus(DispatchProcessActivity.this, _dispatchInfo.getDispatchCode(), new OnDownloadResultListener() {
			@Override
			public void onSuccess(Object object) {
				Log.e("安联", "getShipmentStatus   获取调度单状态成功     "+object);
				if (object.equals(ShipmentStatusEnum.CONFIRMED)){
					MDPLocationCollectionManager.pickup(DispatchProcessActivity.this, _dispatchInfo.getDispatchCode(), locationAnLian, new com.beltara.mdp.callback.OnResultListener() {
						@Override
						public void onSuccess() {
							Log.e("安联", "pickup   提货成功     ");
							niuAsyncHttp.doCommunicate(_niuDataParser);
						}

						@Override
						public void onFailure(String code, String msg) {
							Log.e("安联", "pickup   提货失败    " + code + "---" + msg);
							findViewById(R.id.progress_bar).setVisibility(View.GONE);
							findViewById(R.id.container).setVisibility(View.VISIBLE);
							findViewById(R.id.btnOK).setClickable(true);
							Toast.makeText(DispatchProcessActivity.this, code + msg, Toast.LENGTH_SHORT).show();
						}
					});
				}else {
					niuAsyncHttp.doCommunicate(_niuDataParser);
				}
			}

			@Override
			public void onFailure(String code, String msg) {
				Log.e("安联", "getShipmentStatus    获取调度单状态失败     " + code + "---" + msg);
				findViewById(R.id.progress_bar).setVisibility(View.GONE);
				findViewById(R.id.container).setVisibility(View.VISIBLE);
				findViewById(R.id.btnOK).setClickable(true);
				Toast.makeText(DispatchProcessActivity.this, code + msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 签收安联接口
	 * @param niuAsyncHttp
	 */
	private void signAnLian(final NiuAsyncHttp niuAsyncHttp){
		// Moves the shipment one state per pass and calls itself again after each step: PICKUPED
		// leads to unload, UNLOADED to sign with goodsList, SIGNED to pod, which then sends the
		// request. Any other status sends the request at once. A PICKUPED shipment therefore goes
		// unload, sign, pod, then request, reading the status three times. Any failure restores
		// the form and stops.
		MDPLocationCollectionManager.getShipmentStatus(this, _dispatchInfo.getDispatchCode(), new OnDownloadResultListener() {
			@Override
			public void onSuccess(Object object) {
				Log.e("安联", "getShipmentStatus   获取调度单状态成功     "+object);
				if (object.equals(ShipmentStatusEnum.PICKUPED)){//已提货
					MDPLocationCollectionManager.unload(DispatchProcessActivity.this, _dispatchInfo.getDispatchCode(), locationAnLian, new com.beltara.mdp.callback.OnResultListener() {
						@Override
						public void onSuccess() {
							Log.e("安联", "unload   卸货成功");
							signAnLian(niuAsyncHttp);
						}

						@Override
						public void onFailure(String code, String msg) {
							Log.e("安联", "unload   卸货失败    " + code + "---" + msg);
							findViewById(R.id.progress_bar).setVisibility(View.GONE);
							findViewById(R.id.container).setVisibility(View.VISIBLE);
							findViewById(R.id.btnOK).setClickable(true);
							Toast.makeText(DispatchProcessActivity.this, code + msg, Toast.LENGTH_SHORT).show();
						}
					});
				}else if (object.equals(ShipmentStatusEnum.UNLOADED)){//已卸货
					MDPLocationCollectionManager.sign(DispatchProcessActivity.this, _dispatchInfo.getDispatchCode(), locationAnLian, goodsList, new com.beltara.mdp.callback.OnResultListener() {
						@Override
						public void onSuccess() {
							Log.e("安联", "sign   签收成功");
							signAnLian(niuAsyncHttp);
						}

						@Override
						public void onFailure(String code, String msg) {
							Log.e("安联", "sign   签收失败    " + code + "---" + msg);
							findViewById(R.id.progress_bar).setVisibility(View.GONE);
							findViewById(R.id.container).setVisibility(View.VISIBLE);
							findViewById(R.id.btnOK).setClickable(true);
							Toast.makeText(DispatchProcessActivity.this, code + msg, Toast.LENGTH_SHORT).show();
						}
					});
				}else if (object.equals(ShipmentStatusEnum.SIGNED)){//已签收
					MDPLocationCollectionManager.pod(DispatchProcessActivity.this, _dispatchInfo.getDispatchCode(), locationAnLian, new com.beltara.mdp.callback.OnResultListener() {
						@Override
						public void onSuccess() {
							Log.e("安联", "pod   回单成功");
							niuAsyncHttp.doCommunicate(_niuDataParser);
						}

						@Override
						public void onFailure(String code, String msg) {
							Log.e("安联", "pod   回单失败    " + code + "---" + msg);
							findViewById(R.id.progress_bar).setVisibility(View.GONE);
							findViewById(R.id.container).setVisibility(View.VISIBLE);
							findViewById(R.id.btnOK).setClickable(true);
							Toast.makeText(DispatchProcessActivity.this, code + msg, Toast.LENGTH_SHORT).show();
						}
					});
				}else {//已回单及其他状态
					niuAsyncHttp.doCommunicate(_niuDataParser);
				}

			}

			@Override
			public void onFailure(String code, String msg) {
				Log.e("安联", "getShipmentStatus   获取调度单状态失败    " + code + "---" + msg);
				findViewById(R.id.progress_bar).setVisibility(View.GONE);
				findViewById(R.id.container).setVisibility(View.VISIBLE);
				findViewById(R.id.btnOK).setClickable(true);
				Toast.makeText(DispatchProcessActivity.this, code + msg, Toast.LENGTH_SHORT).show();
			}
		});
	}



	/**
	 * Stamps an image with a file name, the fix's address text and coordinates, and the current
	 * time. onLocationChanged calls this on every good fix, so the location fields always follow
	 * the latest fix.
	 */
	private void setImageInfo(Image image,Location location,String fileName){
		image.setFileName(fileName);
		image.setLocation(location.getLocation());
		image.setBaiduLatitude(location.getBaiduLatitude());
		image.setBaiduLongitude(location.getBaiduLongitude());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date d = new Date();
		image.setImageTakenDate(sdf.format(d));
	}

	/**
	 * Sends request 3020 with the order's ID and code. Its reply decides whether doService runs
	 * with the library steps, or the user confirms continuing without them.
	 */
	private void anLianDispatchStatus() {
		NiuDataParser niuDataParser = new NiuDataParser(3020);
		niuDataParser.setData("dispatchID", _dispatchInfo.getDispatchID());
		niuDataParser.setData("dispatchCode", _dispatchInfo.getDispatchCode());
		NiuAsyncHttp niuAyncHttp = new NiuAsyncHttp(3020, this);
		niuAyncHttp.doCommunicate(niuDataParser.getData());
	}
	
	/**
	 * With GPS off it asks the user to turn it on and opens the system location settings. With GPS
	 * on it sends the 3020 status request.
	 */
	private void showGpsDialog(final Context context){
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			ViewUtils.alertMessage(context, "请打开gps", new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(i,1000);
					NiuApplication.getInstance()
							.getNiuDialog().dismiss();
					NiuApplication.getInstance()
							.setNiuDialog(null);
				}
			},false);
		}else {
			anLianDispatchStatus();
		}
	}

	/**
	 * Adds one slot view per photo definition to expandLl and tags each with its definition; the
	 * required mark shows only when required is true, and null counts as not required. Tapping a
	 * slot records its position in index, refuses when there is no last known location, and opens
	 * the picker menu with true only when isChoosePic is 1.
	 */
	private void creatLayout(final List<DispatchPhotoInfo> dispatchPhotoInfos){
		if (dispatchPhotoInfos != null && dispatchPhotoInfos.size() > 0) {
			for (int i = 0; i < dispatchPhotoInfos.size(); i++) {
				View view = inflater.inflate(R.layout.sign_load_photo_item, null);
				ImageView iv = (ImageView)view.findViewById(R.id.iv);
				final TextView tvMust = (TextView) view.findViewById(R.id.tvMust);
				TextView tvDesc = (TextView)view.findViewById(R.id.tvDesc);
				//必填标识
				if (dispatchPhotoInfos.get(i).getRequired() != null && dispatchPhotoInfos.get(i).getRequired()){
					tvMust.setVisibility(View.VISIBLE);
				} else {
					tvMust.setVisibility(View.GONE);
				}
				view.setTag(dispatchPhotoInfos.get(i));
				tvDesc.setText(StringUtils.getString(dispatchPhotoInfos.get(i).getField(),""));
				final int finalI = i;
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						index = finalI;
						if (Utils.getLastKnownLocation(DispatchProcessActivity.this) == null) {
							ToastUtils.showToastShort("请打开GPS定位");
							return;
						}

						if (isChoosePic != null && isChoosePic==1){
							 niuImager.popWaterImagerMenu(true);
						}else {
							 niuImager.popWaterImagerMenu(false);
						}
					}
				});
				expandLl.addView(view);
			}
		}
	}

	/**
	 * Colours the bottom text black from its second character on and makes every occurrence of the
	 * service-requirement phrase open DispatchBottomTextActivity. The spanned text and link
	 * movement are applied only when the phrase is found, so without a match the TextView keeps
	 * its plain text.
	 */
	private void bottomTextShow(String bottomText) {
		SpannableString spannableString = new SpannableString(bottomText);
		spannableString .setSpan(new ForegroundColorSpan(Color.BLACK), 1, bottomText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		Pattern pattern;
		Matcher matcher;
		// 设置正则表达式
		pattern = Pattern.compile("网络货运服务要求");
		// 创建文字匹配器matcher
		matcher = pattern.matcher(bottomText);
		while (matcher.find()) {
			// 设置点击事件
			spannableString.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(DispatchProcessActivity.this, DispatchBottomTextActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
			}, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			((TextView) findViewById(R.id.tv_bottom)).setText(spannableString);
			((TextView) findViewById(R.id.tv_bottom)).setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Forwards the result to the permission dispatcher that onCreate and the 613 handler used
		// to check location permission.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//NOTE: delegate the permission handling to generated method
		DispatchProcessActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}
	void showRationaleForLocation(PermissionRequest request) {
		showRationaleDialog(R.string.permission_location_rationale, request);
	}

	/**
	 * Location permission is required: refusing it, or choosing never to be asked again, shows a
	 * toast and closes the screen.
	 */
	void onLocationDenied() {
		Toast.makeText(this, R.string.permission_location_denied, Toast.LENGTH_SHORT).show();
		finish();
	}
	void onLocationNeverAskAgain() {
		Toast.makeText(this, R.string.permission_location_never_askagain, Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * The rationale step proceeds with the request straight away; the message id is not shown.
	 */
	private void showRationaleDialog(int messageResId, final PermissionRequest request) {
		request.proceed();
	}

	/**
	 * Starts the client that location() configured; location() must have run first, as onCreate
	 * and the 613 handler ensure.
	 */
	void showLocation() {
		mLocationClient.startLocation();

	}


	/**
	 * Only fixes with error code 0 update latitude, longitude and locationAnLian and re-stamp both
	 * images. For 609 the names use the unload variants, otherwise the pickup variants. A fix with
	 * an error code keeps the previous values.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		String errText = "定位失败!   " + location.getErrorCode() + "    "
				+ location.getErrorInfo() +"    " + location.getLongitude() + "    " + location.getLatitude();
		Log.e("chooseMoreFragment", errText);
		if (location != null) {
			// 定位成功
			if (location.getErrorCode() == 0) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				locationAnLian = new Location();
				locationAnLian.setBaiduLatitude(latitude);
				locationAnLian.setBaiduLongitude(longitude);
				locationAnLian.setLocation(location.getAddress());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				Date d = new Date();
				locationAnLian.setTime(sdf.format(d));
				if (_nService == 609) {
					setImageInfo(imageXh,locationAnLian,"uploadXH");
					setImageInfo(imagePOD,locationAnLian,"uploadXHPOD");
				}else {
					setImageInfo(imageXh,locationAnLian,"uploadTH");
					setImageInfo(imagePOD,locationAnLian,"uploadTHPOD");
				}

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the client if it is running, then destroys it so it no longer reports to this
		// screen.
		if (mLocationClient != null) {
			if (mLocationClient.isStarted()) {
				mLocationClient.stopLocation();
			}
			//销毁定位客户端，同时销毁本地定位服务。
			mLocationClient.onDestroy();
		}

	}

	private void checkDispatch() {
	}

	private boolean isShowSJKLine(){
		return false;
	}
}
