/*
 * Drives the profile page: it inflates its layout once in onCreate, fills the header from the
 * application-wide UserInfo, and then sends several requests whose replies are handled in
 * setResultJsonData, switched on the same function ids the requests use. Those replies set shared
 * state that onClick later reads to choose which activity to open or whether to toast that
 * permission is missing. This state covers the driver and vehicle routing flags, the
 * freight-collection switch and the two balance records. Each request is sent only when
 * Utils.isAuth grants its permission code, and some only for company type 2541030.
 * onActivityResult and onHiddenChanged re-send the matching requests, so the page refreshes after
 * a vehicle or driver is added or when the fragment is shown again.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionTypeActivity;
import com.pelvomex.xiaoniuandroid.activity.CompanyDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverAuthenticationActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverListActivity;
import com.pelvomex.xiaoniuandroid.activity.EvaluateActivity;
import com.pelvomex.xiaoniuandroid.activity.MyVehicleListActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterActivity;
import com.pelvomex.xiaoniuandroid.activity.UserSettingActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleAddActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleDetailActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.CompanySettingInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.DriverChargeCollectionInfo;
import com.pelvomex.xiaoniuandroid.model.DriverInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VasBalanceInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.MineNiuItem;
import com.pelvomex.xiaoniuandroid.view.ProperRatingBar;
import com.pelvomex.xiaoniuandroid.view.RoundRectLayout;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.util.ArrayList;

/**
 * Registered in initView as the click listener for every menu item, and passed as the callback
 * object to each NiuAsyncHttp it creates.
 */
public class NewMine2Fragment extends NiuBaseFragment implements View.OnClickListener{
    /**
     * Inflated once in onCreate and returned by every onCreateView call, so the fragment keeps one
     * view tree for its whole life.
     */
    private  View _mainView = null;
    private ImageLoader _imageLoader = ImageLoader.getInstance();
    /**
     * Image options for the round header portrait, built in initDate before the first displayImage
     * call.
     */
    DisplayImageOptions options; 
    /**
     * Request code for the freight-collection settings screen; onActivityResult acts on it only
     * when the result code is 100 and data is not null.
     */
    public final static int ACTIVITY_RESULT_CODE = 1; //返回结果码
    ImageView headerIv;
    TextView tvCompanyName;
    TextView tvType,accountBalance;
    TextView name;
    TextView tvPhone;
    RoundRectLayout rl;
    TextView ivIsCerf;
    /**
     * Snapshot taken from NiuApplication in initDate; onResume and getPlatformCompanySettingInfo
     * read this field, so initDate must run before them.
     */
    UserInfo userInfo;
    MineNiuItem vehicleIdentificationItem,driverIdentificationItem,freightCollectionItem;
    /**
     * Both codes are acted on in onActivityResult only when the result is RESULT_OK.
     */
    public static final int ACTIVITY_RESULT_VEHICLE = 2002;   //添加车辆的返回结果
    public static final int ACTIVITY_RESULT_DRIVER = 2003;    //添加司机
    /**
     * Stays null when the vehicle list comes back empty, which makes a click open
     * VehicleAddActivity instead of the detail page.
     */
    VehicleAbstractInfo2 vehicleAbstractInfo2;        //车辆列表获取的单条车辆摘要
    /**
     * Set only when the driver list has exactly one entry; onClick reads its driver ID when
     * isChooseDriverDetail is 1.
     */
    DriverAbstractInfo driverAbstractInfo;
    /**
     * Set by the 403 reply: true for zero or one vehicle, false for two or more.
     */
    boolean isChooseVehicleDetail=false;//是否进入车辆详情或添加车辆,否则去车辆列表
    /**
     * Stays -1 until an 802 reply decides, and also when a single driver has a null or unknown
     * certification status; onClick then only toasts that the request is in progress.
     */
    int isChooseDriverDetail =-1;//0-去添加司机,1-去司机详情,2-去司机列表
    /**
     * Shown by initView as soon as the widgets are bound, and dismissed by every setResultJsonData
     * call, whatever the reply holds.
     */
    LCProgressFlower dialog;
    /**
     * Turned on only by the 215 reply when the freight settle switch is "1"; onClick gates the
     * freight-collection item on it.
     */
    boolean isHaveFreightCollectionItem =false;//是否有运费代收菜单项,默认没有
    MineNiuItem capitalAccountItem;
    /**
     * Last bank balance reply (7117); a click on accountBalance builds the page address from its
     * url field.
     */
    VasBalanceInfo vasBalanceInfo2;
    /**
     * Relative page path from the 7116 reply; an empty value makes the capital account item show
     * the no-permission toast.
     */
    String capitalAccountUrl;
	/**
	 * Plain factory; the fragment takes no arguments.
	 */
	public static NewMine2Fragment newInstance() {
        return new NewMine2Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates against the activity's vPager only to get layout params, with attachToRoot
        // false, so the view is not added anywhere yet. Doing this in onCreate lets the three init
        // steps below run before onCreateView.
        _mainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_new_mine2, (ViewGroup) getActivity().findViewById(R.id.vPager), false);
        
        // Order matters: initView binds the widgets and shows the dialog, initDate stores userInfo
        // and fills the header, and initStart sends requests that read userInfo.
        initView();
        initDate();//初始化数据
        initStart();//初始化进程
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        // A View can have only one parent, so when the same _mainView is returned again after the
        // fragment view is recreated, it must first be detached from its old container, or adding
        // it throws IllegalStateException.
        ViewGroup parent = (ViewGroup)_mainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return _mainView;
	}

    /*初始化View*/
    private void initView() {
    	// The dialog is shown before any request is sent, so it covers the first batch started by
    	// initStart.
    	dialog = Utils.showLoadingDialog("正在加载中", getActivity());
        headerIv = (ImageView) _mainView.findViewById(R.id.headerIv);
        tvType = (TextView) _mainView.findViewById(R.id.tvType);
        rl = (RoundRectLayout) _mainView.findViewById(R.id.rl);
        name = (TextView) _mainView.findViewById(R.id.name);
        ivIsCerf = (TextView) _mainView.findViewById(R.id.ivIsCerf);
        tvPhone = (TextView) _mainView.findViewById(R.id.tvPhone);
  		tvCompanyName = (TextView) _mainView.findViewById(R.id.tvCompanyName);
  		accountBalance =  (TextView) _mainView.findViewById(R.id.accountBalance);
  		vehicleIdentificationItem= (MineNiuItem) _mainView.findViewById(R.id.vehicleIdentificationItem);
  		driverIdentificationItem= (MineNiuItem) _mainView.findViewById(R.id.driverIdentificationItem);
  		capitalAccountItem= (MineNiuItem) _mainView.findViewById(R.id.capitalAccountItem);
  		freightCollectionItem= (MineNiuItem) _mainView.findViewById(R.id.freightCollectionItem);
  		
  		capitalAccountItem.setOnClickListener(this);
  		headerIv.setOnClickListener(this);
  		tvCompanyName.setOnClickListener(this);
  		accountBalance.setOnClickListener(this);
  		
        _mainView.findViewById(R.id.settingItem).setOnClickListener(this);
        _mainView.findViewById(R.id.customerItem).setOnClickListener(this);
        _mainView.findViewById(R.id.adviseItem).setOnClickListener(this);
        _mainView.findViewById(R.id.freightCollectionItem).setOnClickListener(this);
        _mainView.findViewById(R.id.commitItem).setOnClickListener(this);
        
        vehicleIdentificationItem.setOnClickListener(this);
        driverIdentificationItem.setOnClickListener(this);
        // driverLl is visible only for company type 2541030; when there is no company info, its
        // layout visibility is left untouched.
        if(NiuApplication.getInstance().getCompanyInfo()!=null){
	        if("2541030".equals(NiuApplication.getInstance().getCompanyInfo().getCompanyType())){
	        	_mainView.findViewById(R.id.driverLl).setVisibility(View.VISIBLE);
	        }else{
	        	_mainView.findViewById(R.id.driverLl).setVisibility(View.GONE);
	        }
        }
        // Rounds the header container to match the RoundedBitmapDisplayer radius used for the
        // portrait in initDate.
        rl.setCornerRadius(200);
       
    }
    /*初始化数据*/
    private void initDate() {
    	// One placeholder drawable covers loading, failure and an empty URI, so the header never
    	// shows blank. RGB_565 uses two bytes per pixel instead of four for ARGB_8888, and images
    	// are cached both in memory and on disk.
    	options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mine_top_header)
                .showImageOnFail(R.drawable.mine_top_header)
                .showImageForEmptyUri(R.drawable.mine_top_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(200))
                .build();
        userInfo = NiuApplication.getInstance().getUserInfo();    	
    	//加载头像
        _imageLoader.displayImage(userInfo.getPortraitPhotoUrl(), headerIv, options);
        // Only three type codes get a label; any other non-empty code leaves tvType with its
        // layout text.
        if(!TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType())){
        	if(userInfo.getCompanyInfo().getCompanyType().equals("2541030")){
        		tvType.setText(getString(R.string.desc_driver));
        	}else if(userInfo.getCompanyInfo().getCompanyType().equals("2541020")){
        		tvType.setText("物流商");
        	}else if(userInfo.getCompanyInfo().getCompanyType().equals("2541010")){
        		tvType.setText("货主");
        	}
        }
        //星星
        int starNum = userInfo.getCompanyInfo().getServiceStar();
        ProperRatingBar mProperRatingBar = (ProperRatingBar)_mainView.findViewById(R.id.starNum);
        // A zero rating hides the bar with INVISIBLE rather than GONE, so it still keeps its space
        // in the layout; a star count of 3, for example, shows the bar set to 3.
        if(starNum!=0){
        	mProperRatingBar.setVisibility(View.VISIBLE);
            mProperRatingBar.setRating(starNum);
        }else{
        	mProperRatingBar.setVisibility(View.INVISIBLE);
        }
        
        //姓名 
        name.setText(userInfo.getUserName());
        
        //手机号 
        tvPhone.setText(userInfo.getMobile());
        
        //公司名称
        if(!TextUtils.isEmpty(userInfo.getCompanyInfo().getOrgType()) && !userInfo.getCompanyInfo().getOrgType().equals(CompanyInfo.natural_person) && !TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyName())){
        	// The name is shown only when the org type is set, is not a natural person, and the
        	// name itself is not empty; otherwise the view is removed from the layout with GONE.
        	tvCompanyName.setText(userInfo.getCompanyInfo().getCompanyName());
        }else{
        	tvCompanyName.setVisibility(View.GONE);
        }
    }
    /*初始化进程*/
    private void initStart() {
    	// The company settings query runs only for company type 2541030, and its reply may chain
    	// into the driver detail request.
    	if(NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null && !TextUtils.isEmpty(NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyType()) && NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyType().equalsIgnoreCase("2541030")){
    		getPlatformCompanySettingInfo();//拉取该公司的系统设置
    	}
		// Each request below is sent on its own check; a failing Utils.isAuth check just skips
		// that request.
		if(Utils.isAuth("Q070060")){//用于判断是否是车辆认证请求
			getVehicleList();		
		}
		if(Utils.isAuth("Q070050")){//用于判断是否是司机认证请求
			getDriverListQry();
		}
    	// The value-added balance (7116) needs both permission Q080500 and company type 2541030,
    	// the same pair onClick checks for capitalAccountItem.
    	if(Utils.isAuth("Q080500") && NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null && "2541030".equalsIgnoreCase(NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyType())){
		   vasBlanceQry();
    	}   	   
       if(Utils.isAuth("Q081010")){
    	   commonBankQueryBalance();
       }
	}
	/*根据认证状态显示对应UI*/
    @Override
    public void onResume() {
        super.onResume();
    	// Runs on each resume from the userInfo snapshot; a status other than 0, 1 or 2 leaves the
    	// badge as it was.
    	if(userInfo.getCertificationStatus() == 0){
        	ivIsCerf.setText("未认证");
        	ivIsCerf.setBackgroundResource(R.drawable.shape_back_red);
        }else if(userInfo.getCertificationStatus() == 1){
        	ivIsCerf.setText("");
        	ivIsCerf.setBackgroundResource(R.drawable.cerf_true);
        }else if(userInfo.getCertificationStatus() == 2){
        	ivIsCerf.setText("认证中");
        	ivIsCerf.setBackgroundResource(R.drawable.shape_back_yellow);
        }
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
    	// When the fragment becomes visible again, the bank balance is re-queried so
    	// accountBalance reflects changes made elsewhere; hiding it sends nothing.
    	if (!hidden && Utils.isAuth("Q081010")) {
    		commonBankQueryBalance();
		}
    }
    //增值服务账户余额查询
    private void vasBlanceQry() {
        // Sends function 7116 with no extra fields; the reply fills capitalAccountItem and
        // capitalAccountUrl.
        final  NiuDataParser dataparser = new NiuDataParser(7116);
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(7116, this);
        niuAsyncHttp.doCommunicate(dataparser.getData());
    }
    
    //银行账户余额查询
    private void commonBankQueryBalance() {
        // Function 7117 with no parameters; its reply sets vasBalanceInfo2 and makes
        // accountBalance visible.
        final  NiuDataParser dataparser = new NiuDataParser(7117);
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(7117, this);
        niuAsyncHttp.doCommunicate(dataparser.getData());
    }

	/*根据companyId查询企业设置信息*/    
    private void getPlatformCompanySettingInfo() {
        // Function 215, keyed by the company ID from the userInfo snapshot.
        NiuDataParser dataparser = new NiuDataParser(215);
        dataparser.setData("companyId", userInfo.getCompanyInfo().getCompanyID());
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(215, this);
        niuAsyncHttp.doCommunicate(dataparser.getData());
    }
	/*司机列表请求（本公司的司机）*/
    private void getDriverListQry(){
        // Function 802; the list length in the reply decides isChooseDriverDetail.
        NiuDataParser dataparser = new NiuDataParser(802);
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(802, this);//网络请求
        niuAsyncHttp.doCommunicate(dataparser.getData());//发送网络数据请求
    }
    
	/*车辆列表请求（只返回自己公司的车辆信息摘要）*/
    private void getVehicleList() {
        // Function 403; the list length in the reply decides isChooseVehicleDetail.
        NiuDataParser dataparser = new NiuDataParser(403);
        dataparser.setData("isMyVehicle", "true");//只返回自己公司的车辆信息摘要
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(403, this);
        niuAsyncHttp.doCommunicate(dataparser.getData());
    }
    /*司机详情请求*/
	private void driverDetail() {
		// Function 803 for the current user's driver ID, read live from NiuApplication rather than
		// from the snapshot; it is sent only from the 215 reply.
		NiuDataParser dataparser = new NiuDataParser(803);
        dataparser.setData("driverID", NiuApplication.getInstance().getUserInfo().getDriverID());//拼凑参数
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(803, this);//网络请求
        niuAsyncHttp.doCommunicate(dataparser.getData());//发送网络数据请求
	}

	@Override
	public void onClick(View view) {
		// url and i are shared by the cases below; each case that opens a web page passes
		// NewsActivity the full address as "url" and a title as "name".
		String url = "";
		Intent i;
		switch (view.getId()) {
		case R.id.accountBalance://账户余额
			 i = new Intent(getActivity(), NewsActivity.class);
			 url = "https://www.freight-app.example/api/appApi/";
			 // Without a bank balance reply, or with an empty url in it, the click does nothing.
			 if(vasBalanceInfo2 == null || TextUtils.isEmpty(vasBalanceInfo2.getUrl())){
				 break;
			 }
			 // Example: with url "company/reapalAccount/appPage", company ID C and user ID U, the
			 // page becomes the base plus "company/reapalAccount/appPage/C/U". The
			 // "nsBank/account" case adds a "type" extra, and any other value is appended as is.
			 if(vasBalanceInfo2.getUrl().equals("company/reapalAccount/appPage")){
				 url += "company/reapalAccount/appPage/";
				 url += NiuApplication.getInstance().getCurrentUserCompanyID();
				 url += "/";
				 url += NiuApplication.getInstance().getCurrentUserID();
			 }else if(vasBalanceInfo2.getUrl().equals("nsBank/account")){
				 url += "nsBank/account";
				 i.putExtra("type", "农商");
			 }else{
				 url += vasBalanceInfo2.getUrl();
			 }
			 Log.e("11111", url);
			 i.putExtra("url", url);
			 i.putExtra("name", getResources().getString(R.string.title_account));
			 getActivity().startActivity(i);
			 break;
		case R.id.bt1:
			 i = new Intent(getActivity(), NewsActivity.class);
			 url = "https://www.freight-app.example/api/appApi/";
			 url += "company/reapalAccount/appPage/";
			 url += NiuApplication.getInstance().getCurrentUserCompanyID();
			 url += "/";
			 url += NiuApplication.getInstance().getCurrentUserID();
			 Log.e("11111", url);
			 i.putExtra("url", url);
			 i.putExtra("name", getResources().getString(R.string.title_account));
			 getActivity().startActivity(i);
			 break;
		case R.id.bt2:
			//华夏银行
			i = new Intent(getActivity(), NewsActivity.class);
			 url = "https://www.freight-app.example/api/appApi/";
			 url += "huaXiaBank/account";
			 Log.e("11111", url);
			 i.putExtra("url", url);
			 i.putExtra("name", getResources().getString(R.string.title_account));
			 getActivity().startActivity(i);
			 break;
		case R.id.bt3:
			i = new Intent(getActivity(), NewsActivity.class);
			 url = "https://www.freight-app.example/api/appApi/";
			 url += "nsBank/account";
			 i.putExtra("type", "农商");
			 Log.e("11111", url);
			 i.putExtra("url", url);
			 i.putExtra("name", getResources().getString(R.string.title_account));
			 getActivity().startActivity(i);
			 break;
		case R.id.bt4:
			i = new Intent(getActivity(), NewsActivity.class);
			 url = "https://www.freight-app.example/api/appApi/";
			 url += "ZSBank/account";
			 Log.e("11111", url);
			 i.putExtra("url", url);
			 i.putExtra("name", getResources().getString(R.string.title_account));
			 getActivity().startActivity(i);
			break;
		case R.id.bt5:
			//浦发银行
			i = new Intent(getActivity(), NewsActivity.class);
			 url = "https://www.freight-app.example/api/appApi/";
			 url += "PFBank/account";
			 Log.e("11111", url);
			 i.putExtra("url", url);
			 i.putExtra("name", getResources().getString(R.string.title_account));
			 getActivity().startActivity(i);
			break;
		case R.id.bt6:
			i = new Intent(getActivity(), NewsActivity.class);
			 url = "https://www.freight-app.example/api/appApi/";
			 url += "BHBank/account";
			 Log.e("11111", url);
			 i.putExtra("url", url);
			 i.putExtra("name", getResources().getString(R.string.title_account));
			 getActivity().startActivity(i);
			break;
		case R.id.bt7:
			i = new Intent(getActivity(), NewsActivity.class);
			 url = "https://www.freight-app.example/api/appApi/";
			 url += "spdb2eqm/account";
			 Log.e("11111", url);
			 i.putExtra("url", url);
			 i.putExtra("name", getResources().getString(R.string.title_account));
			 getActivity().startActivity(i);
			break;
		case R.id.capitalAccountItem://消费账户
			// Both the permission and company type 2541030 must hold; with them but no URL from
			// the 7116 reply, the same no-permission toast is shown.
			if(Utils.isAuth("Q080500") && NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyType().equalsIgnoreCase("2541030")){
				if(TextUtils.isEmpty(capitalAccountUrl)){
					ToastUtils.showToast(R.string.no_permission);
				}else{
					i = new Intent(getActivity(), NewsActivity.class);
					 i.putExtra("name", "消费账户");
					 i.putExtra("url","https://www.freight-app.example/api/"+capitalAccountUrl);
					 getActivity().startActivity(i);
				}
			 }else{
				 ToastUtils.showToast(R.string.no_permission);
				 // return and break end the same way here, since nothing follows the switch.
				 return;
			}
			break;
		case R.id.driverIdentificationItem:
			if(Utils.isAuth("Q070050")){
				// Routing set by the 802 reply: -1 means still waiting, 0 adds a driver through
				// DriverAuthenticationActivity for a result, 1 opens the single driver's detail,
				// and 2 opens the list.
				if(isChooseDriverDetail ==-1){
					ToastUtils.showToast("正在请求中,请稍后");
				}else if(isChooseDriverDetail ==0){
					 Intent intent = new Intent(getActivity(), DriverAuthenticationActivity.class);
					 intent.putExtra("FROMACTIVITY", "newMine");
					 // Started from the fragment, so onActivityResult here gets
					 // ACTIVITY_RESULT_DRIVER and re-queries the driver list.
					 this.startActivityForResult(intent, ACTIVITY_RESULT_DRIVER);
				}else if(isChooseDriverDetail ==1){
					Intent intent = new Intent(getActivity(), DriverDetailActivity.class);
					intent.putExtra("driverID", driverAbstractInfo.getDriverID());
					startActivity(intent);
				}else if(isChooseDriverDetail ==2){
					 Intent intent = new Intent(getActivity(), DriverListActivity.class);
					 getActivity().startActivity(intent);
				}
			}else{
				ToastUtils.showToast(R.string.no_permission);
				return;
			}
			break;
		case R.id.vehicleIdentificationItem:
			// While isChooseVehicleDetail still holds its default false, for instance before any
			// 403 reply, the click opens the vehicle list.
			if(Utils.isAuth("Q070090")){
				// True for zero or one vehicle. One vehicle opens its detail page. Zero leaves
				// vehicleAbstractInfo2 null and opens VehicleAddActivity, whose RESULT_OK triggers
				// a new list query.
				if(isChooseVehicleDetail){//是车辆详情请求
					if(vehicleAbstractInfo2!=null){
						Intent intent = new Intent(getActivity(), VehicleDetailActivity.class);
						intent.putExtra("vehicleID", vehicleAbstractInfo2.getVehicleID());//拼凑
						startActivity(intent);
					}else{
						i = new Intent(getActivity(), VehicleAddActivity.class);
						startActivityForResult(i, ACTIVITY_RESULT_VEHICLE);
					}
				}else{//车辆列表
					i = new Intent(getActivity(), MyVehicleListActivity.class);
					getActivity().startActivity(i);
				}
			}else{
				ToastUtils.showToast(R.string.no_permission);
				return;
			}
			break;
		case R.id.commitItem:
			//提评价
			 i = new Intent(getActivity(), EvaluateActivity.class);
			 getActivity().startActivity(i);
			 break;
		case R.id.freightCollectionItem:
			//运费代收
			if(isHaveFreightCollectionItem){
				 // The settings screen is started through the activity with ACTIVITY_RESULT_CODE;
				 // for that code, onActivityResult below reads result code 100 and the
				 // chargeCollectinTypeId extra.
				 i = new Intent(getActivity(), ChargeCollectionTypeActivity.class);
				 getActivity().startActivityForResult(i, ACTIVITY_RESULT_CODE);
			}else{
				 ToastUtils.showToast(R.string.no_permission);
				 return;
			}
			break;
		case R.id.adviseItem://意见反馈
			 i = new Intent(getActivity(), NewsActivity.class);
			 i.putExtra("name", "notitle");//无标题
			 // The feedback page path ends with the current user ID, read live from
			 // NiuApplication.
			 i.putExtra("url", "https://www.freight-app.example/api/appApi/complaint/manage/"+NiuApplication.getInstance().getUserInfo().getUserID());
			 getActivity().startActivity(i);
			 break;
		case R.id.customerItem://在线客服 
			ViewUtils.showSevenDialog(getActivity());
			break;
		case R.id.settingItem://设置
			// intent is declared here and reused by the next two cases, since all cases of a
			// switch share one scope.
			Intent intent = new Intent(getActivity(), UserSettingActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.headerIv://头像
			 intent = new Intent(getActivity(), UserCenterActivity.class);
			 getActivity().startActivity(intent);
			 break;
		case R.id.tvCompanyName://公司名称
			 intent = new Intent(getActivity(), CompanyDetailActivity.class);
			 intent.putExtra("FROM_ACTIVITY", "UserCenterActivity");
			 getActivity().startActivity(intent);
			 break;
		default:
			break;
		}
	}
	/**
	 * Handles replies for every function id this fragment sends. The dialog is dismissed first, so
	 * it closes even for failed or empty replies.
	 */
	public void setResultJsonData(JsonObject responseJson, int functionId) {
		dialog.dismiss();
		JsonObject body = null;
    	if(responseJson != null)
    		body = (JsonObject) responseJson.get("body");
	    // A missing body or a negative code ends handling with no UI change.
	    if(body==null || body.get("code").getAsInt() <0){		    	
	        return;
	    }
	    JsonObject content = null;
	    // A JSON null content is skipped, and an absent content field gives null from get, so both
	    // cases return below.
	    if(body.get("content") instanceof JsonNull ==false)
	    	content = (JsonObject) body.get("content");
	    if(content==null)
	        return;
	        
		switch (functionId) {
		case 802://司机列表 
        	ArrayList<DriverAbstractInfo> arrDriverInfo = Utils.getListFromJson((JsonArray) content.get("arrDriverInfo"),
        	new TypeToken<ArrayList<DriverAbstractInfo>>(){}.getType());
        	if(arrDriverInfo!=null && arrDriverInfo.size()>0){
        		// Exactly one driver: certification 1 or 2 routes to the detail page and 0 routes
        		// to adding; a null status or any other value leaves isChooseDriverDetail
        		// unchanged.
        		if(arrDriverInfo.size()==1){
        			driverAbstractInfo = arrDriverInfo.get(0);
        			if(driverAbstractInfo.getCertificationStatus()!=null){
        				if(driverAbstractInfo.getCertificationStatus() == 1){//认证通过	
        					isChooseDriverDetail =1;
        					driverIdentificationItem.setContentText("已认证");
        				}else if(driverAbstractInfo.getCertificationStatus() == 0){//未认证
        					isChooseDriverDetail =0;
        					driverIdentificationItem.setContentText("未认证");
        				}else if(driverAbstractInfo.getCertificationStatus() == 2){//认证中
        					isChooseDriverDetail =1;
        					driverIdentificationItem.setContentText("认证中");
        				}
        			}
        		}else{
        			// Two or more drivers route to the list and clear the status text, since no
        			// single status applies.
        			isChooseDriverDetail =2;
        			driverIdentificationItem.setContentText("");
        		}
        	}else if(arrDriverInfo==null || arrDriverInfo.size()==0){
        		// An empty or unparsed list routes the click to adding a driver.
        		isChooseDriverDetail =0;
        		driverIdentificationItem.setContentText("");
        	}
        	break;
		//车辆列表
		case 403:
        	ArrayList<VehicleAbstractInfo2> arrVehicleAbstractInfo = Utils.getListFromJson((JsonArray) content.get("arrVehicleAbstractInfo"),
        	new TypeToken<ArrayList<VehicleAbstractInfo2>>(){}.getType());
        	if(arrVehicleAbstractInfo!=null && arrVehicleAbstractInfo.size()>0){
        		// Example: one vehicle with isCertification true shows 已认证 and a click opens its
        		// detail; a null or false flag shows 未认证.
        		if(arrVehicleAbstractInfo.size()==1){
        			vehicleAbstractInfo2 = arrVehicleAbstractInfo.get(0);
        			isChooseVehicleDetail =true;
        			if(vehicleAbstractInfo2.getIsCertification() !=null && vehicleAbstractInfo2.getIsCertification() ==true){
        				vehicleIdentificationItem.setContentText("已认证");
        			}else{
        				vehicleIdentificationItem.setContentText("未认证");
        			}
        		}else{//多辆车
        			isChooseVehicleDetail =false;
        			vehicleIdentificationItem.setContentText("");
        		}
        	}else if(arrVehicleAbstractInfo==null || arrVehicleAbstractInfo.size()==0){
        		// No vehicles also sets the detail flag; onClick then opens VehicleAddActivity
        		// while vehicleAbstractInfo2 is null.
        		isChooseVehicleDetail =true;
        		vehicleIdentificationItem.setContentText("未认证");
        	}
        	break;
        	/**
        	 * 平台公司系统设置信息查询
        	 */
        case 215:
        	CompanySettingInfo companySettingInfo = Utils.getObjectFromJson(content.get("companySettingInfo"), CompanySettingInfo.class);
        	// All four conditions must hold, and the company type here is read from
        	// NiuApplication's company info. Only then is driverDetail sent, so the 803 reply
        	// follows this one.
        	if(companySettingInfo!=null && !TextUtils.isEmpty(companySettingInfo.getFreightSettleSwitch()) 
        			&& companySettingInfo.getFreightSettleSwitch().equals("1") 
        			&&NiuApplication.getInstance().getCompanyInfo()!=null 
        			&& NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541030")){
        		isHaveFreightCollectionItem =true;
        		driverDetail();//拉取司机运费代收方式
        	}else{
        		isHaveFreightCollectionItem =false;
        	}
            break;
            /**
        	 * 司机运费代收方式
        	 */
        case 803:
            DriverInfo driverInfo = Utils.getObjectFromJson((JsonObject) content.get("driverInfo"), DriverInfo.class);
            // An empty charge collection type shows 未设置; any non-empty value shows 已设置.
            if(!TextUtils.isEmpty(driverInfo.getChargeCollectionType())){
        		freightCollectionItem.setContentText("已设置");
        	}else{
        		freightCollectionItem.setContentText("未设置");
        	}
        	break;
        	
            case 7116://增值服务账户余额
               VasBalanceInfo v = (VasBalanceInfo)Utils.getObjectFromJson(content, VasBalanceInfo.class);
               // Example: a total balance of "12.50" shows "¥12.50"; an empty one clears the text.
               capitalAccountItem.setContentText(TextUtils.isEmpty(v.getTotalAccountBalance())?"":"¥"+v.getTotalAccountBalance());
               // Stored for the capital account click, which prefixes it with the API base
               // address.
               capitalAccountUrl = v.getUrl();
               break;   
            case 7117://银行账户余额
               vasBalanceInfo2 = (VasBalanceInfo)Utils.getObjectFromJson(content, VasBalanceInfo.class);
      		   accountBalance.setVisibility(View.VISIBLE);
		       // The balance goes through Utils.showMoneyNumber before the label and currency sign
		       // are put in front of it.
		       accountBalance.setText("账户余额："+"¥"+Utils.showMoneyNumber(vasBalanceInfo2.getBalance()));
               break;   

        default:
        	break;
        }
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A vehicle or driver add that returns RESULT_OK re-shows the dialog if it is not already
		// visible, then re-sends the matching list query. That query's reply dismisses the dialog
		// and resets the routing flag.
		if(requestCode == ACTIVITY_RESULT_VEHICLE && resultCode ==Activity.RESULT_OK){//添加车辆的返回结果
			if(!dialog.isShowing()){
				dialog.show();
			}
			getVehicleList();//车辆列表请求
		}else if(requestCode == ACTIVITY_RESULT_DRIVER && resultCode ==Activity.RESULT_OK){//添加司机的返回结果
			if(!dialog.isShowing()){
				dialog.show();
			}
			getDriverListQry();
		}else if(null != data && resultCode ==100 && requestCode == NewMine2Fragment.ACTIVITY_RESULT_CODE){
			String chargeCollectinTypeId =data.getStringExtra("chargeCollectinTypeId");
			if(chargeCollectinTypeId!=null && !chargeCollectinTypeId.equals(DriverChargeCollectionInfo.no_charge_collectioninfo)){
					freightCollectionItem.setContentText("已设置");
			}else{
				freightCollectionItem.setContentText("未设置");
			}
		}
	}
}
