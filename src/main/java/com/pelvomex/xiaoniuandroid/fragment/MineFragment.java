/*
 * Builds and fills the "mine" page of the main pager: a profile header, shortcut buttons and, for
 * some layouts, order and dispatch statistics. The page view is inflated once in onCreate by
 * setShowItemView, chosen by the application's branch version, and onCreateView hands back that
 * same view. initData fills the header from the cached UserInfo. onResume sends two requests,
 * codes 112 and 1228, whose JSON replies come back through setResultJsonData to refresh the user
 * info and the statistics. Clicks on the page's buttons are routed through onClick, and the public
 * *FromNav methods open the same screens from outside the page.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.BindBankCardActivity;
import com.pelvomex.xiaoniuandroid.activity.CentreListActivity;
import com.pelvomex.xiaoniuandroid.activity.CreateNewOrderActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsListActivity;
import com.pelvomex.xiaoniuandroid.activity.InvoiceListActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.activity.MessageListActivity;
import com.pelvomex.xiaoniuandroid.activity.MyVehicleListActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderListActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterUpdateActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamListActivity;
import com.pelvomex.xiaoniuandroid.activity.ViewPagerImageShower;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.MyStatistics;
import com.pelvomex.xiaoniuandroid.model.Notice;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.widgets.BadgeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MineFragment extends NiuBaseFragment implements View.OnClickListener {
    public final static int     ACTIVITY_RESULT_CODE = 1;
    public final static int     ACTIVITY_UPLOAD_CODE = 2;
    public static final int            IMG_INDEX   = 0;
    /**
     * One listener is shared by every header image load, so the fade-in is played only the first
     * time a URL is shown.
     */
    private ImageLoadingListener       animateFirstListener = new AnimateFirstDisplayListener();
    private View                       mMainView;
    private View                       mDispatchView;
    private View                       mMesView;
    private View                       mOrderView;
    /**
     * The badges are static, so the one made by the latest setShowItemView call is the one that
     * setNotice updates, whichever instance runs it.
     */
    private static BadgeView           mDispatchCount;
    private static BadgeView           mMesCount;
    private static BadgeView           mOrderCount;
    private ImageLoader                _imageLoader = ImageLoader.getInstance();
    /**
     * Holds the portrait URL, if there is one, and is passed whole to the image viewer. The click
     * handler reads this field when the click happens, so it sees the list that initData most
     * recently built.
     */
    public   ArrayList<String>       IMAGES = new ArrayList<String>();
    /**
     * Holds the last statistics parsed from a 1228 reply. It stays null until the first reply
     * arrives.
     */
    private MyStatistics myStatistics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The page view is inflated here, before onCreateView, so it already exists when initData
        // fills it and when onCreateView returns it. This needs the host activity to be attached
        // already.
        super.onCreate(savedInstanceState);
        setShowItemView(NiuApplication.getInstance().getBranchVersion());
        initData();
    }
    
    /**
     * 设置通知数字
     */
    public void setNotice () {
    	// The counts come from the static notice kept on MainActivity. Only counts above zero are
    	// shown as text, and zero or negative counts hide the badge. For example, a dispatch count
    	// of 3 shows "3", and 0 hides the dispatch badge.
    	if (MainActivity.mNotice != null) {
    		Notice notice = MainActivity.mNotice;
    		int noticetDispatch = notice.getDispatchCount();
    		int noticetMes = notice.getMessageCount();
    		int noticetOrder = notice.getOrderCount();
    		// Each badge is null-checked because setShowItemView creates only the dispatch badge,
    		// and only for branch versions 2 to 4.
    		if (mDispatchCount != null) {
    			if (noticetDispatch>0) {
        			mDispatchCount.setText(""+noticetDispatch);
        			mDispatchCount.show();
        		} else {
        			mDispatchCount.hide();
        		}
    		}
    		if (mMesCount != null) {
    			if (noticetMes>0) {
        			mMesCount.setText(""+noticetMes);
        			mMesCount.show();
        		} else {
        			mMesCount.hide();
        		}
    		}
    		if (mOrderCount != null) {
    			if (noticetOrder>0) {
        			mOrderCount.setText(""+noticetOrder);
        			mOrderCount.show();
        		} else {
        			mOrderCount.hide();
        		}
    		}
    	} else {
    		// With no notice at all, every existing badge is hidden rather than left showing stale
    		// numbers.
    		if (mDispatchCount != null) {
    			mDispatchCount.hide();
    		}
    		if (mMesCount != null) {
    			mMesCount.hide();
    		}
    		if (mOrderCount != null) {
    			mOrderCount.hide();
    		}
    	}
	}
    
    public void setShowItemView (int branchVersion) {
    	// The branch version picks both the layout and which buttons get this fragment as their
    	// click listener. A button that is never wired here is never routed to onClick.
    	LayoutInflater inflater = getActivity().getLayoutInflater();
    	switch (branchVersion) {
    	// 托运人
		case 1 :
			// The pager is passed only so the root gets suitable layout params. Because
			// attachToRoot is false, the view stays detached until onCreateView returns it.
			mMainView = inflater.inflate(R.layout.fragment_mine_trustor, (ViewGroup) this
					.getActivity().findViewById(R.id.vPager), false);
			mMainView.findViewById(R.id.btn_activity_account).setOnClickListener(this);
			mMainView.findViewById(R.id.btn_activity_follow).setOnClickListener(this);
			break;
		// 物流公司
		case 2 :
			mMainView = inflater.inflate(R.layout.fragment_mine_carrier, (ViewGroup) this
					.getActivity().findViewById(R.id.vPager), false);
			mMainView.findViewById(R.id.btn_activity_dispatch).setOnClickListener(this);
			// The badge is anchored to the msg_tv view inside the dispatch button rather than to
			// the button itself.
			mDispatchView = mMainView.findViewById
					(R.id.btn_activity_dispatch).findViewById(R.id.msg_tv);
			mDispatchCount = new BadgeView(getActivity(), mDispatchView);
			// Each dispatch badge gets badge position 2, 10sp text, the notification background
			// and right gravity. The same setup is repeated in cases 3 and 4.
			mDispatchCount.setBadgePosition(2);
			mDispatchCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			mDispatchCount.setBackgroundResource(R.drawable.notification_bg);
			mDispatchCount.setGravity(Gravity.RIGHT | (Gravity.CLIP_VERTICAL));
			mMainView.findViewById(R.id.btn_activity_account).setOnClickListener(this);
			mMainView.findViewById(R.id.btn_activity_follow).setOnClickListener(this);
			mMainView.findViewById(R.id.btn_activity_vehicle).setOnClickListener(this);
			mMainView.findViewById(R.id.btn_activity_driver).setOnClickListener(this);
			break;
		// 自然人
		case 3 :
			mMainView = inflater.inflate(R.layout.fragment_mine_carrier_natural, (ViewGroup) this
					.getActivity().findViewById(R.id.vPager), false);
			mMainView.findViewById(R.id.btn_activity_dispatch).setOnClickListener(this);
			mDispatchView = mMainView.findViewById
					(R.id.btn_activity_dispatch).findViewById(R.id.msg_tv);
			mDispatchCount = new BadgeView(getActivity(), mDispatchView);
			mDispatchCount.setBadgePosition(2);
			mDispatchCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			mDispatchCount.setBackgroundResource(R.drawable.notification_bg);
			mDispatchCount.setGravity(Gravity.RIGHT | (Gravity.CLIP_VERTICAL));
			
			mMainView.findViewById(R.id.btn_activity_account).setOnClickListener(this);
			// 公共
			mMainView.findViewById(R.id.btn_activity_vehicle).setOnClickListener(this);
			mMainView.findViewById(R.id.btn_activity_driver).setOnClickListener(this);
			break;
		case 4 : 
			// This is the only layout whose statistics rows and order or dispatch tiles are wired
			// to onClick. These tiles open lists filtered by a status code.
			mMainView = inflater.inflate(R.layout.fragment_mine_world, (ViewGroup) this
					.getActivity().findViewById(R.id.vPager), false);
			mMainView.findViewById(R.id.btn_activity_dispatch).setOnClickListener(this);
			mDispatchView = mMainView.findViewById
					(R.id.btn_activity_dispatch).findViewById(R.id.msg_tv);
			mDispatchCount = new BadgeView(getActivity(), mDispatchView);
			mDispatchCount.setBadgePosition(2);
			mDispatchCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			mDispatchCount.setBackgroundResource(R.drawable.notification_bg);
			mDispatchCount.setGravity(Gravity.RIGHT | (Gravity.CLIP_VERTICAL));
			

			mMainView.findViewById(R.id.btn_activity_asset_account).setOnClickListener(this);
			// 发票
			mMainView.findViewById(R.id.btn_activity_fp).setOnClickListener(this);
			
			mMainView.findViewById(R.id.btn_activity_follow).setOnClickListener(this);
			mMainView.findViewById(R.id.btn_activity_fleet).setOnClickListener(this);
			// The follow button is visible only when Utils.isAuth accepts this code; otherwise it
			// is removed from the layout with GONE.
			if (Utils.isAuth("Q050010")) {
				mMainView.findViewById(R.id.btn_activity_follow)
				.setVisibility(View.VISIBLE);
			} else {
				mMainView.findViewById(R.id.btn_activity_follow)
				.setVisibility(View.GONE);
			}
			// 当前执行订单
			mMainView.findViewById(R.id.uncompletedGoodsLayout).setOnClickListener(this);
			mMainView.findViewById(R.id.allOrderLayout).setOnClickListener(this);
			mMainView.findViewById(R.id.executingOrderLayout).setOnClickListener(this);
			mMainView.findViewById(R.id.finishedOrderLayout).setOnClickListener(this);
			// 新建订单
			mMainView.findViewById(R.id.btn_create_new_order).setOnClickListener(this);
			// 执行派车单
			mMainView.findViewById(R.id.noDispathOrderLayout).setOnClickListener(this);
			mMainView.findViewById(R.id.unexecutedDispatchLayout).setOnClickListener(this);
			mMainView.findViewById(R.id.loadedDiaptchLayout).setOnClickListener(this);
			mMainView.findViewById(R.id.signedDisaptchLayout).setOnClickListener(this);
			// 联系客服
			ImageButton ibCall = (ImageButton) mMainView.findViewById(R.id.ib_call);
			ibCall.setVisibility(View.VISIBLE);
			ibCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action string is the literal form of Intent.ACTION_DIAL.
					Intent myIntentDial = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + ViewUtils.getCurrentMobile()));
					startActivity(myIntentDial);
				}
			});
			break;
		default:
			break;
    	}
    	// This common wiring runs after the switch for every branch version and relies on each
    	// layout having these ids.
    	mMainView.findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
		mMainView.findViewById(R.id.iv_qr_code).setVisibility(View.VISIBLE);
		// The QR image URL is read from the application's user info when the click happens, not
		// when the page is built.
		mMainView.findViewById(R.id.iv_qr_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示二维码
				ViewUtils.showMyQrCode(getActivity(),NiuApplication.getInstance().getUserInfo().getQrcodePhotoUrl());
			}
		});
		mMainView.findViewById(R.id.btn_activity_uc).setOnClickListener(this);
		mMainView.findViewById(R.id.btn_activity_order).setOnClickListener(this);
		mMainView.findViewById(R.id.btn_activity_centre).setOnClickListener(this);
		mMainView.findViewById(R.id.btn_activity_message).setOnClickListener(this);
    }
    
    /**
     *描述：在此初始化所需数据
     * @see com.pelvomex.xiaoniuandroid.fragment.NiuBaseFragment#initData()
     */
	@Override
	public void initData() {
		// Without cached user info nothing is drawn, and the header keeps whatever it last showed.
		UserInfo localUserInfo = NiuApplication.getInstance().getUserInfo();
		if (localUserInfo == null)
			return;
		// The old list is emptied and then replaced with a new one, so the list handed to an
		// earlier viewer intent is the one that gets emptied.
		IMAGES.clear();
		IMAGES = new ArrayList<String>();
		if (localUserInfo != null) {
			//用户图片加载
			String str = localUserInfo.getPortraitPhotoUrl();
			{
				// The same default header image covers loading, failure and an empty URL. The
				// image is cached in memory and on disk, decoded as RGB_565 and drawn with a
				// corner radius of 10.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.header_none)
				.showImageOnFail(R.drawable.header_none)
				.showImageForEmptyUri(R.drawable.header_none)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();
				// The Photo view is null-checked before loading, but later steps use mMainView ids
				// without a check.
				if (mMainView.findViewById(R.id.Photo) !=  null) {
					_imageLoader.displayImage(str,(ImageView) mMainView.findViewById(R.id.Photo), options,animateFirstListener);	
				}
			}
			
			// 认证状态
			int i = localUserInfo.getCompanyInfo().getCertificationStatus();
			if (i==1) {
				mMainView.findViewById(R.id.vipImg).setVisibility(View.VISIBLE);
			}
			else {
				mMainView.findViewById(R.id.vipImg).setVisibility(View.GONE);
			}
			// The portrait opens the full-screen viewer only when a URL exists, starting at index
			// 0, the only entry in the list.
			if (!TextUtils.isEmpty(str)) 
			{
				IMAGES.add(str);
				mMainView.findViewById(R.id.Photo).setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View paramView)
					{
						Intent localIntent = new Intent(MineFragment.this.getActivity(),ViewPagerImageShower.class);
						localIntent.putExtra("BigImgUrlID", 0);
						localIntent.putStringArrayListExtra("BigImgUrlList", IMAGES);
						MineFragment.this.startActivity(localIntent);
					}
				});
			}
			
			((TextView) mMainView.findViewById(R.id.niudun_value)).setText(DisplayUtils.getDecimalFormatStr(localUserInfo.getNiudun(), 2));
			((TextView) mMainView.findViewById(R.id.Name)).setText(localUserInfo.getUserName());

			// An empty org type counts as a natural person. Such users see their mobile number as
			// the description, while organisations see the company name. For example, an org type
			// equal to CompanyInfo.natural_person (ignoring case) shows the mobile number.
			if (TextUtils.isEmpty(localUserInfo.getCompanyInfo().getOrgType()) ||
					localUserInfo.getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person)) {
				// The account button is shown or hidden only for branch versions other than 4.
				// Version 4 never changes it here.
				if (NiuApplication.getInstance().getBranchVersion() != 4) {
					mMainView.findViewById(R.id.btn_activity_account).setVisibility(View.VISIBLE);
				}
				((TextView) mMainView.findViewById(R.id.UserDesc)).setText(localUserInfo.getMobile());
			} else {
				((TextView) mMainView.findViewById(R.id.UserDesc)).setVisibility(localUserInfo.getCompanyInfo() == null ? View.GONE:View.VISIBLE);
				((TextView) mMainView.findViewById(R.id.UserDesc)).setText(localUserInfo.getCompanyInfo() == null ? null : localUserInfo.getCompanyInfo().getCompanyName());
				if (NiuApplication.getInstance().getBranchVersion() != 4) {
					mMainView.findViewById(R.id.btn_activity_account).setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply causes a refresh. ACTIVITY_UPLOAD_CODE reloads the user from the
		// server, and any other request code redraws from the cached user info.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK)
			return;
		if (requestCode == ACTIVITY_UPLOAD_CODE) {
			getUserInfo();
		}else {
			initData();
		}
	}
	
	/**
	 *描述：获取用户信息
	 */
	private void getUserInfo() {
		// The request is sent only when a token is stored. With no token, onResume skips the user
		// refresh without any message.
		String token = NiuApplication.getInstance().getSharedPreferencesUtils().loadStringSharedPreference("token");
		if (!TextUtils.isEmpty(token)) {
			// The 112 reply is expected to carry a "userInfo" object, which setResultJsonData
			// stores and then redraws.
			NiuDataParser parser = new NiuDataParser(112);
			parser.setData("token", token);
			new NiuAsyncHttp(112,MineFragment.this).doCommunicate(parser.getData());
		}
	}
	
	private void getMyStatistics (String status) {
		NiuDataParser parser = new NiuDataParser(1228);
		// An empty or null status is sent as null. onResume always passes null.
		parser.setData("orderType", TextUtils.isEmpty(status) ? null:status);
		new NiuAsyncHttp(1228,MineFragment.this).doCommunicate(parser.getData());
	}
	
	
	/**
	 * The reply's status and payload are read from its "body" object. The named header variable
	 * holds that body.
	 */
	public void setResultJsonData (JsonObject data ,int reqSysCode) {
		JsonObject content = null;
		JsonObject header = null;
		if (data != null) {
			header = (JsonObject) data.get("body");
		}
		if (header != null) {
			// Any code of zero or above counts as success. Negative codes, a missing body or a
			// null data object are dropped without any message.
			if (header.get("code").getAsInt()>=0) {
				// A JSON null content becomes a Java null. The cast on the next branch assumes any
				// other content is an object.
				if (header.get("content") instanceof JsonNull) {
	    			content = null;
	    		} else {
	    			content = (JsonObject) header.get("content");
	    		}
				
				switch (reqSysCode) {
				case 112 :
					// The parsed user replaces the application-wide user info before the header is
					// redrawn, so other screens reading NiuApplication see it too.
					UserInfo userInfo = (UserInfo) Utils.getObjectFromJson(content.get("userInfo"), UserInfo.class);
					NiuApplication.getInstance().setUserInfo(userInfo);
					initData();
					break;
				case 1228 :
					// After the statistics are stored, this case falls through to default, which
					// does nothing.
					myStatistics = Utils.getObjectFromJson(content, MyStatistics.class);
					setMyStatisticsData();
					
				default:
					break;
				}
				
				
			}
		}
	}
	
	private void setMyStatisticsData () {
		// Nothing is drawn until a 1228 reply has been parsed.
		if (myStatistics == null)
			return;
		
		int uncompletedGoodsCount = myStatistics.getUncompletedGoodsCount();  // 在执行开单
		// 战果
		int allOrderCount = myStatistics.getAllOrderCount();  // 已成交订单数目
		int executingOrderCount = myStatistics.getExecutingOrderCount();  // 执行中订单数目
		int finishedOrderCount = myStatistics.getFinishedOrderCount();  // 完成订单数目
		// Amounts are formatted to two decimals first. An empty result is replaced by "0" before
		// getDisplayBigNumber parses it, so that it does not fail to parse.
		String allOrderAmount = DisplayUtils.getDecimalFormatStr(myStatistics.getAllOrderAmount(),2);  // 已成金额 
		String executingOrderAmount = DisplayUtils.getDecimalFormatStr(myStatistics.getExecutingOrderAmount(),2);  // 执行中订单金额
		String finishedOrderAmount = DisplayUtils.getDecimalFormatStr(myStatistics.getFinishedOrderAmount(),2);  // 完成订单金额
		// 执行派车单
		int noDispathOrderCount = myStatistics.getNoDispathOrderCount();  // 未拆分的订单数目
		int unexecutedDispatchCount = myStatistics.getUnexecutedDispatchCount();  // 未执行的派车单
		int  loadedDiaptchCount = myStatistics.getLoadedDiaptchCount(); // 执行中的派车单
		int signedDisaptchCount = myStatistics.getSignedDisaptchCount();  // 已完成的派车单
		int totalDispatchCount = myStatistics.getTotalDispatchCount();  // 执行派车单总量
		// 当前执行订单
		((TextView) mMainView.findViewById(R.id.activity_order_count)).setText(getBracketsIntValue(allOrderCount)); // 执行订单总量
		((TextView) mMainView.findViewById(R.id.uncompletedGoodsCount)).setText(uncompletedGoodsCount+"票货源");  // 在执行开单
		((TextView) mMainView.findViewById(R.id.allOrderCount)).setText("已成交"+getBracketsIntValue(allOrderCount)); //已成交订单数目
		((TextView) mMainView.findViewById(R.id.allOrderAmount)).setText(getDisplayBigNumber(TextUtils.isEmpty(allOrderAmount) ? "0":allOrderAmount)); //已成交金额
		((TextView) mMainView.findViewById(R.id.executingOrderCount)).setText("执行中"+getBracketsIntValue(executingOrderCount)); //执行中订单数目
		((TextView) mMainView.findViewById(R.id.executingOrderAmount)).setText(getDisplayBigNumber(TextUtils.isEmpty(executingOrderAmount) ? "0":executingOrderAmount)); //执行中订单金额
		((TextView) mMainView.findViewById(R.id.finishedOrderCount)).setText("已完成"+getBracketsIntValue(finishedOrderCount)); //完成订单数目
		((TextView) mMainView.findViewById(R.id.finishedOrderAmount)).setText(getDisplayBigNumber(TextUtils.isEmpty(finishedOrderAmount) ? "0":finishedOrderAmount)); // 完成总金额
		// 执行派车单
		((TextView) mMainView.findViewById(R.id.activity_dispatch_count)).setText(getBracketsIntValue(totalDispatchCount));
		((TextView) mMainView.findViewById(R.id.noDispathOrderCount)).setText("新订单"+getBracketsIntValue(noDispathOrderCount)); //未拆分的订单数目
		((TextView) mMainView.findViewById(R.id.unexecutedDispatchCount)).setText("待出发"+getBracketsIntValue(unexecutedDispatchCount)); // 未执行的派车单
		((TextView) mMainView.findViewById(R.id.loadedDiaptchCount)).setText("执行中"+getBracketsIntValue(loadedDiaptchCount)); // 执行中的派车单
		((TextView) mMainView.findViewById(R.id.signedDisaptchCount)).setText("已完成"+getBracketsIntValue(signedDisaptchCount));  // 已完成的派车单
	}
	
	/**
	 * The value is truncated to an int and, only above 1000, shown in whole thousands. For
	 * example, "2500.75" becomes 2500 and then "2k", "1999.00" becomes "1k", and "1000.00" stays
	 * "1000.00" with its decimals.
	 */
	private String getDisplayBigNumber (String value) {
		// 超过1000时以k显示
		int intValue = Double.valueOf(value).intValue();
		if (intValue > 1000) {
			value = intValue/1000 + "k";
		}
		
		return value;
	}
	
	
	/**
	 * Same rule as getDisplayBigNumber, but for ints and wrapped in brackets. For example, 7 gives
	 * "(7)", 1000 gives "(1000)" and 1500 gives "(1k)".
	 */
	private String getBracketsIntValue (int value) {
		if (value > 1000) {
			return "("+value/1000+"k"+")";
		} else {
			return "("+value+")";
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same view instance is returned every time, so it is first detached from any earlier
		// parent. Android rejects adding a view that still has a parent.
		ViewGroup _mParent = (ViewGroup) mMainView.getParent();
		if (_mParent != null)
			_mParent.removeAllViewsInLayout();
		return mMainView;
	}

	public void myOrderListFromNav () {
		// These navigation helpers start screens through the main activity held by NiuApplication,
		// not through getActivity(). They use plain startActivity, so no result returns to this
		// page.
		Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(),OrderListActivity.class);
		NiuApplication.getInstance().getMainActivity().startActivity(intent);
	}
	
	public void traceOrderListFromNav () {
		Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(),OrderListActivity.class);
		// "BIZ" set to "TRACE" opens the order list in the same follow mode as the follow button
		// in onClick.
		intent.putExtra("BIZ", "TRACE");
		NiuApplication.getInstance().getMainActivity().startActivity(intent);
	}
	
	public void myVehicleListFromNav () {
		Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(),MyVehicleListActivity.class);
		NiuApplication.getInstance().getMainActivity().startActivity(intent);
	}
	
	public void myDriverListFromNav () {
		Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(),DriverListActivity.class);
		NiuApplication.getInstance().getMainActivity().startActivity(intent);
	}
	
	public void myUserCenterUpdateFromNav () {
		Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(),UserCenterUpdateActivity.class);
		NiuApplication.getInstance().getMainActivity().startActivity(intent);
	}
	
	public void vehicleCreFromNav () {
		Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(),MyVehicleListActivity.class);
		// TRIGGER_EVENT tells the target list which action to start. Here the vehicle list is
		// asked to start creating a vehicle.
		intent.putExtra("TRIGGER_EVENT", "CREATE_VEHICLE");
		NiuApplication.getInstance().getMainActivity().startActivity(intent);
	}

	public void dispatchDtlFromNav (String dispatchId) {
		Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(),DispatchListActivity.class);
		intent.putExtra("TRIGGER_EVENT", "DISPATCH_DETAIL");
		intent.putExtra("DISPATCH_ID", dispatchId);
		NiuApplication.getInstance().getMainActivity().startActivity(intent);
	}
	
	public void dispatchStatusUpd (DispatchBatchInfo dbi) {
		Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(),DispatchListActivity.class);
		intent.putExtra("TRIGGER_EVENT", "DISPATCH_STATUS_UPD");
		// Putting the batch object in the intent as an extra requires DispatchBatchInfo to be
		// Serializable or Parcelable.
		intent.putExtra("DISPATCH_BATCH_INFO", dbi);
		NiuApplication.getInstance().getMainActivity().startActivity(intent);
	}
	
	public void dispatchCreFromNav () {
		Intent intent = new Intent(NiuApplication.getInstance().getMainActivity(),DispatchListActivity.class);
		intent.putExtra("TRIGGER_EVENT", "CREATE_DISPATCH");
		NiuApplication.getInstance().getMainActivity().startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each known id picks a target screen and optional filter extras. Unknown ids return
		// early, so nothing is started.
		switch (v.getId()) {
			case R.id.btn_activity_account:
				intent = new Intent(getActivity(),BindBankCardActivity.class);
				break;
			case R.id.btn_activity_centre:
				intent = new Intent(getActivity(),CentreListActivity.class);
				break;
			case R.id.btn_activity_message:
				intent = new Intent(getActivity(),MessageListActivity.class);
				break;
			case R.id.btn_activity_dispatch:
				intent = new Intent(getActivity(),DispatchListActivity.class);
				break;
			case R.id.allOrderLayout:
			case R.id.btn_activity_order:
				intent = new Intent(getActivity(),OrderListActivity.class);
				break;
			case R.id.btn_activity_follow :  // 跟单
				intent = new Intent(getActivity(),OrderListActivity.class);
				intent.putExtra("BIZ", "TRACE");
				break;
			case R.id.btn_activity_vehicle :   // 车辆列表
				intent = new Intent(getActivity(),MyVehicleListActivity.class);
				break;
			case R.id.btn_activity_driver :  // 司机列表
				intent = new Intent(getActivity(),DriverListActivity.class);
				break;
			case R.id.btn_activity_uc :  // 会员注册或管理
				intent = new Intent(getActivity(),UserCenterActivity.class);
				break;
			case R.id.btn_create_new_order : // 新建订单
				intent = new Intent(getActivity(),CreateNewOrderActivity.class);
				break;
			case R.id.uncompletedGoodsLayout : { // 在执行货源
				intent = new Intent(getActivity(),GoodsListActivity.class);
				intent.putExtra("isMyGoods", true);
				// The statement creates a list and discards it.
				new ArrayList<String>();
				// Reads the non-deleted goods_status entries from the local dictionary. Columns 0
				// and 2 are the id and the name.
				Cursor cursor = NiuApplication.mDatabaseHelper.query("SELECT dict_id, dict_code, dict_name FROM niu_dict " +
						"WHERE dict_module = 'goods_status' and is_delete= '0' ");
				while(cursor.moveToNext()) {
					// With a null filter list, choiceItemInRange accepts every row, so only the
					// name comparison decides. If several rows match, the last one's id and name
					// are kept. If none match, the goods list opens without a status extra.
					if (choiceItemInRange(null, cursor.getString(0))) {
						if ("报价中".equalsIgnoreCase(cursor
								.getString(2))) {
							intent.putExtra("goodsStatus", cursor.getString(0));
							intent.putExtra("goodsStatusDesc", cursor.getString(2));
						}
					}
				}
				// The cursor is closed after the loop, before the intent is started.
				cursor.close();
				break;
			}
			case R.id.executingOrderLayout : // 执行中订单
				intent = new Intent(getActivity(),OrderListActivity.class);
				// The order and dispatch tiles pass fixed status codes that the target lists
				// filter on. Each code is paired with its tile id.
				intent.putExtra("orderStatus", "1121020");
				break;
			case R.id.finishedOrderLayout : // 已完成订单
				intent = new Intent(getActivity(),OrderListActivity.class);
				intent.putExtra("orderStatus", "1121030");
				break;
			case R.id.noDispathOrderLayout : // 新订单
				intent = new Intent(getActivity(),OrderListActivity.class);
				intent.putExtra("orderStatus", "1121010");
				break;
			case R.id.unexecutedDispatchLayout : // 未执行的派车单
				intent = new Intent(getActivity(),DispatchListActivity.class);
				intent.putExtra("dispatchStatus", "1141000");
				break;
			case R.id.loadedDiaptchLayout : // 执行中的派车单
				intent = new Intent(getActivity(),DispatchListActivity.class);
				intent.putExtra("dispatchStatus", "1141010");
				break;
			case R.id.signedDisaptchLayout : // 已完成的派车单
				intent = new Intent(getActivity(),DispatchListActivity.class);
				intent.putExtra("dispatchStatus", "1141030");
				break;
			case R.id.btn_activity_fleet :  // 车队或车辆挂靠
				intent = new Intent(getActivity(),VehicleTeamListActivity.class);
				break;
			case R.id.btn_activity_fp :  // 发票
				intent = new Intent(getActivity(),InvoiceListActivity.class);
				break;
			default:
				return;
		}
		
		// The start goes through the host activity with ACTIVITY_RESULT_CODE, so the result is
		// delivered to that activity's onActivityResult. The transition override must come right
		// after the start call to apply to it.
		this.getActivity().startActivityForResult(intent, ACTIVITY_RESULT_CODE);
		this.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener 
	{
	    /**
	     * The list is static and synchronized, so it is shared by all listeners and image-loader
	     * threads for the life of the process.
	     */
	    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	    @Override
	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        // Failed loads give no bitmap and are skipped, so a URL that failed can still fade in
	        // on a later success.
	        if (loadedImage != null) {
	            ImageView imageView = (ImageView) view;
	            boolean firstDisplay = !displayedImages.contains(imageUri);
	            if (firstDisplay) {
	                // Only the first successful display of each URL fades in, over 500 ms. Repeat
	                // displays appear at once.
	                FadeInBitmapDisplayer.animate(imageView, 500);
	                displayedImages.add(imageUri);
	            }
	        }
	    }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both refreshes run on every resume, so returning from any screen reloads the header and
		// the statistics. The replies arrive later through setResultJsonData.
		getUserInfo();
		getMyStatistics(null);
	}
	@Override
	public void onStart() {
		super.onStart();
		((TextView)mMainView.findViewById(R.id.activity_title)).setText(getResources().getString(R.string.title_mine));
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * A null or empty list means no filter, so every value is accepted. Otherwise the value must
	 * be in the list. For example, (null, "5") returns true, and (["3"], "5") returns false.
	 */
	private boolean choiceItemInRange (ArrayList<String> items,String value) {
		if (null == items || items.size() == 0) return true;
		return items.contains(value);
	}
}
