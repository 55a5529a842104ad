/*
 * Builds the home screen. onCreate inflates one view, wires the panel buttons to navigation calls
 * on the hosting MainActivity, and sends asynchronous requests whose replies are handled in
 * setResultJsonData by service id. Reply 1204 fills an auto-advancing ad ViewPager: a background
 * thread posts page indices to viewHandler. Replies 403 and 612 load the current user's vehicle
 * and first dispatch batch for branch 3. The shared counter what holds the page index; the pager
 * listener writes it and the thread advances it, while isContinue and isAdvStopped pause and end
 * that thread.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AdvImageInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onStart by casting the hosting activity and cleared in onDestroy. initFuncView,
     * onClick and vehicleProcess call through it, so they rely on onStart having run first.
     */
    private MainActivity _mainActivity = null;
    
	private View _mainView = null;
	private ViewPager _advPager = null;
	private ImageView HomeAdvImage = null;
    private ViewGroup group = null;
    private ImageView imageView = null;
    /**
     * Index of the ad page to show next. onPageSelected writes it on the UI thread and whatOption
     * advances it on the ad thread, so both threads share this one atomic counter.
     */
    private AtomicInteger what = new AtomicInteger(0);
    /**
     * False while a finger is down or moving on the pager, so the ad thread skips posting page
     * changes. Any other touch action sets it back to true.
     */
    private boolean isContinue = true;
    /**
     * Set only in onDestroy; the ad thread's loop ends on its next check.
     */
    private volatile boolean isAdvStopped = false;
    /**
     * Counts vehicle replies. vehicleProcess offers the add-vehicle or navigation jump only when
     * this equals 1, that is, on the first reply.
     */
    private int startShowVehicleAdd;
    
    /**
     * The vehicle whose owner ID matches the logged-in user, or null if the last 403 reply had no
     * such vehicle.
     */
    private VehicleAbstractInfo2 _myVehicleAbstractInfo = null;
    /**
     * First dispatch batch from the last 612 reply, or null when that list was empty or missing.
     */
    private DispatchBatchInfo _myDispatchBatchInfo = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The view is inflated once here rather than in onCreateView. It gets the activity's
		// vPager as layout parent but is not attached, so onCreateView can return the same view
		// each time it runs.
		_mainView = this.getActivity().getLayoutInflater().inflate( R.layout.fragment_home,
				                                                    (ViewGroup) this.getActivity().findViewById(R.id.vPager), false);
		
		NiuApplication.getInstance().getActivityManager().pushActivity(this.getActivity());
		
		HomeAdvImage = (ImageView)_mainView.findViewById(R.id.HomeAdvImage);
		_advPager = (ViewPager)_mainView.findViewById(R.id.HomeAdvViewPager);
		group = (ViewGroup)_mainView.findViewById(R.id.HomeAdvPointContainer);
		
		
		/** 业务主面板按钮点击事件注册 */
    	_mainView.findViewById(R.id.goodsCre).setOnClickListener(this);
		_mainView.findViewById(R.id.myOrderListWithTrustor).setOnClickListener(this);
		_mainView.findViewById(R.id.myOrderListWithCarrier).setOnClickListener(this);
		_mainView.findViewById(R.id.myOrderListWithCarrierNatural).setOnClickListener(this);
		_mainView.findViewById(R.id.lineList).setOnClickListener(this);
		_mainView.findViewById(R.id.traceOrderList).setOnClickListener(this);
		
		_mainView.findViewById(R.id.goodsListWithCarrier).setOnClickListener(this);
		_mainView.findViewById(R.id.goodsListWithCarrierNatural).setOnClickListener(this);
		_mainView.findViewById(R.id.myVehicleList).setOnClickListener(this);
		_mainView.findViewById(R.id.myDriverList).setOnClickListener(this);

		_mainView.findViewById(R.id.dispatchCre).setOnClickListener(this);
		_mainView.findViewById(R.id.vehicleCre).setOnClickListener(this);
		_mainView.findViewById(R.id.dispatchDetail).setOnClickListener(this);
		_mainView.findViewById(R.id.vehicleStatusBtn).setOnClickListener(this);
		_mainView.findViewById(R.id.dispatchStatusUpd).setOnClickListener(this);

		((TextView)_mainView.findViewById(R.id.callCenterCode)).setText(ViewUtils.getCurrentMobile());
		((TextView)_mainView.findViewById(R.id.callCenterCodeWithCarrier)).setText(ViewUtils.getCurrentMobile());
		((TextView)_mainView.findViewById(R.id.callCenterCodeWithNatural)).setText(ViewUtils.getCurrentMobile());
		
		/** 读取首页广告列表  */
		NiuDataParser nf = new NiuDataParser(1204);
		// Ad list request. The 1204 branch of setResultJsonData handles its reply and builds the
		// pager from it.
		nf.setData("branchType", 2);
		nf.setData("advType", 2);
		NiuAsyncHttp naNiuAsyncHttp = new NiuAsyncHttp(1204, this);
		naNiuAsyncHttp.doCommunicate(nf.getData());
    }
    
    /**
     * Runs from onStart and each time the fragment is shown again. It hides all three branch
     * panels, then shows the one matching the application's branch version. Branches 1 and 2 ask
     * MainActivity to jump at once, while branch 3 waits for the vehicle reply in vehicleProcess.
     * Any other value leaves all panels hidden and sends nothing.
     */
    private void initFuncView() {
		int nBranchType = NiuApplication.getInstance().getBranchVersion();
		
		_mainView.findViewById(R.id.nav_branch_trustor).setVisibility(View.GONE);
		_mainView.findViewById(R.id.nav_branch_carrier).setVisibility(View.GONE);
		_mainView.findViewById(R.id.nav_branch_carrier_natural).setVisibility(View.GONE);

		switch (nBranchType) {
		case 1:  // BRANCH_TRUSTOR
			_mainView.findViewById(R.id.nav_branch_trustor).setVisibility(View.VISIBLE);
			_mainActivity.showToActivity();           // 通知MainActivity执行当期导航菜单自动跳转功能
			
			break;
		case 2:  // BRANCH_CARRIER
			_mainView.findViewById(R.id.nav_branch_carrier).setVisibility(View.VISIBLE);
			_mainActivity.showToActivity();           // 通知MainActivity执行当期导航菜单自动跳转功能
			
			break;
		case 3:   // BRANCH_CARRIER_NATURAL
			_mainView.findViewById(R.id.nav_branch_carrier_natural).setVisibility(View.VISIBLE);
			/** 读取车辆信息 */
			NiuDataParser nf = new NiuDataParser(403);
			// Branch 3 requests both the user's vehicle (403) and dispatch batch (612) on every
			// run, so showing the fragment again refreshes both. The two replies may arrive in
			// either order.
			nf.setData("isMyVehicle", true);
			NiuAsyncHttp naNiuAsyncHttp = new NiuAsyncHttp(403, this);
			naNiuAsyncHttp.doCommunicate(nf.getData());
			
			/** 读取车辆状态 */
			nf = new NiuDataParser(612);
			nf.setData("isMyDispatch", true);
			naNiuAsyncHttp = new NiuAsyncHttp(612, this);
			naNiuAsyncHttp.doCommunicate(nf.getData());
			
			break;
		}
    }
    
    /**
     * Updates the vehicle code label, status text and toggle image, and stores the flag in the
     * cached vehicle without contacting the server. It requires _myVehicleAbstractInfo to be
     * non-null.
     */
    private void vehicleStatusInit(boolean isFree) {
		((TextView)_mainView.findViewById(R.id.vehicleCode)).setText(_myVehicleAbstractInfo.getVehicleCode());
		
		if (isFree) {
			((TextView)_mainView.findViewById(R.id.vehicleStatusDesc)).setText(" 接单中...");
			((ImageView)_mainView.findViewById(R.id.vehicleStatusBtn)).setImageResource(R.drawable.vechicle_status_on);
			_myVehicleAbstractInfo.setFree(true);
		} else {
			((TextView)_mainView.findViewById(R.id.vehicleStatusDesc)).setText(" 已停止接单");
			((ImageView)_mainView.findViewById(R.id.vehicleStatusBtn)).setImageResource(R.drawable.vehicle_status_off);
			_myVehicleAbstractInfo.setFree(false);
		}
    }
    
    /**
     * Updates the screen first, then sends request 406 with the vehicle ID and the new flag.
     * setResultJsonData has no branch of its own for 406; a failed reply only shows the generic
     * toast.
     */
    private void vehicleSetFree(boolean isFree) {
		vehicleStatusInit(isFree);
		
		NiuDataParser nf = new NiuDataParser(406);
		nf.setData("vehicleID", _myVehicleAbstractInfo.getVehicleID());
		nf.setData("isFree", isFree);
		NiuAsyncHttp naNiuAsyncHttp = new NiuAsyncHttp(406, this);
		naNiuAsyncHttp.doCommunicate(nf.getData());		
    }

	@Override
	public void onClick(View v) {
		// Routes each panel button to a MainActivity navigation method. The three order-list ids
		// share one target across the branch panels, and so do the two goods-list ids.
		switch (v.getId()) {
		case R.id.goodsCre:
			_mainActivity.goodsCreFromNav();
			break;
		case R.id.myOrderListWithTrustor:
		case R.id.myOrderListWithCarrier:
		case R.id.myOrderListWithCarrierNatural:
			_mainActivity.myOrderListFromNav();
			break;
		case R.id.lineList:
			_mainActivity.lineListFromNav();
			break;
		case R.id.traceOrderList:
			_mainActivity.traceOrderListFromNav();
			break;
		case R.id.goodsListWithCarrier:
		case R.id.goodsListWithCarrierNatural:
			_mainActivity.goodsListFromNav();
			break;
		case R.id.myVehicleList:
			_mainActivity.myVehicleListFromNav();
			break;
		case R.id.myDriverList:
			_mainActivity.myDriverListFromNav();
			break;
		case R.id.dispatchCre:
			_mainActivity.dispatchCreFromNav();
			break;
		case R.id.dispatchDetail:
			// Opens the first dispatch of the cached batch. With no batch from a 612 reply, the
			// click does nothing.
			if (_myDispatchBatchInfo != null) {
				_mainActivity.dispatchDtlFromNav(_myDispatchBatchInfo.getArrDispatchAbstractInfo().get(0).getDispatchID());
			}
			break;
		case R.id.vehicleCre:
			_mainActivity.vehicleCreFromNav();
			break;
		case R.id.vehicleStatusBtn:
			// Flips the cached free flag, so a vehicle that is free becomes one that has stopped
			// taking orders. This button is visible only once vehicleProcess has found a vehicle.
			vehicleSetFree(!_myVehicleAbstractInfo.isFree());
			break;
		case R.id.dispatchStatusUpd:			
			// Passes the batch as it is; it is null when no 612 reply has produced one.
			_mainActivity.dispatchStatusUpd(this._myDispatchBatchInfo);
			break;
		}
	}
	
	/**
	 * @category 响应  读取车辆信息、车辆状态及首页广告
	 * @param result
	 * @param serviceId
	 */
	public void setResultJsonData(JsonObject result, int serviceId) {
    	// A null result, a missing body or a negative code ends in a toast with no state change,
    	// whatever the service id.
    	JsonObject body = result != null ? (JsonObject) result.get("body") : null;
    	if (body == null || body.get("code").getAsInt() < 0) {
			Toast.makeText(getActivity(), "网络或服务异常，请稍后再试", Toast.LENGTH_LONG).show();
			return;
		}
    	
    	// A JSON null content becomes Java null. The 403 and 612 branches then read from content
    	// directly, so they expect it to be present.
    	JsonObject content = body.get("content") instanceof JsonNull? null : (JsonObject) body.get("content");

		if (serviceId == 403) {			
			ArrayList<VehicleAbstractInfo2> arrVehicleAbstractInfo = Utils.getListFromJson((JsonArray) content.get("arrVehicleAbstractInfo"), 
					    new TypeToken<ArrayList<VehicleAbstractInfo2>>(){}.getType());
			
			// Keeps the first vehicle whose owner ID equals the user's ID, ignoring case. Each
			// entry that doesn't match resets the field to null, so with no match it ends null.
			// Example: with owners [B, A] and user a, the loop stops at index 1.
			for (int i=0; i<arrVehicleAbstractInfo.size(); i++) {
				_myVehicleAbstractInfo = arrVehicleAbstractInfo.get(i);
				if (NiuApplication.getInstance().getUserInfo().getUserID().equalsIgnoreCase(_myVehicleAbstractInfo.getOwnerID()))
					break;
				else
					_myVehicleAbstractInfo = null;
			}
			
			// Incremented before vehicleProcess, so the first reply sees 1.
			startShowVehicleAdd++;
			
			vehicleProcess();
		} else if (serviceId == 612) {
			ArrayList<DispatchBatchInfo> arrDispatchBatchInfo = Utils.getListFromJson((JsonArray) content.get("arrDispatchBatchInfo"),
					    new TypeToken<ArrayList<DispatchBatchInfo>>(){}.getType());
			// Only the first batch of the list is kept.
			_myDispatchBatchInfo = arrDispatchBatchInfo != null && arrDispatchBatchInfo.size() > 0 ? arrDispatchBatchInfo.get(0) : null;
		} else if (serviceId == 1204) {
			// The pager replaces the static HomeAdvImage only when content is present; otherwise
			// the static image stays.
			if (!(body.get("content") instanceof JsonNull)) {
				HomeAdvImage.setVisibility(View.GONE);
				_advPager.setVisibility(View.VISIBLE);
				ArrayList<AdvImageInfo> arrAdvImgInfo = Utils.getListFromJson((JsonArray) content.get("arrAdvImgInfo"), 
			                                                                  new TypeToken<ArrayList<AdvImageInfo>>(){}.getType());
				// initViewPager falls back to a single default ad when given null.
				initViewPager(arrAdvImgInfo);
			}
		}

		return;
	}
	
	/**
	 * Without a vehicle, it shows the add-vehicle button. On the first reply only, it then either
	 * opens vehicle creation for the matching company type or lets MainActivity jump. With a
	 * vehicle, it shows the status panel from the vehicle's free flag and asks MainActivity to
	 * jump.
	 */
	private void vehicleProcess() {
		if (_myVehicleAbstractInfo == null) {
			_mainView.findViewById(R.id.vehicleCre).setVisibility(View.VISIBLE);
			_mainView.findViewById(R.id.vehicleStatus).setVisibility(View.GONE);
			
			if (startShowVehicleAdd == 1) {
				String companyType = NiuApplication.getInstance().getCompanyInfo().getCompanyType();
				if (!TextUtils.isEmpty(companyType) && companyType.equalsIgnoreCase("2541030"))
					_mainActivity.vehicleAddCreFromNav();
				else
			        _mainActivity.showToActivity();           // 通知MainActivity执行当期导航菜单自动跳转功能			
			}
		} else {
			_mainView.findViewById(R.id.vehicleCre).setVisibility(View.GONE);
			_mainView.findViewById(R.id.vehicleStatus).setVisibility(View.VISIBLE);
			vehicleStatusInit(_myVehicleAbstractInfo.isFree());
			
			_mainActivity.showToActivity();           // 通知MainActivity执行当期导航菜单自动跳转功能
		}		
	}
	
	protected ImageLoader _imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayImageOptions;
	private ArrayList<String> imgUrls = new ArrayList<String>();
    private List<View> advPics = new ArrayList<View>();

    /**
     * 初始化viewpager
     */
	private void initViewPager(ArrayList<AdvImageInfo> listAdvs) {
        // Both lists are cleared and then replaced with new ones. The adapter holds advPics and
        // reads imgUrls by position, so the two lists must keep the same length.
        advPics.clear();
        advPics = new ArrayList<View>();
        imgUrls.clear();
        imgUrls = new ArrayList<String>();

		// 通过反射替换ViewPager的Scroller，以固定翻页时长
		try {  
		    // ViewPager offers no public setter for the page-turn duration. Its private mScroller
		    // is swapped by reflection for a FixedSpeedScroller set to 500 ms. Any failure is
		    // swallowed, and the default scroller stays.
		    Field mField = ViewPager.class.getDeclaredField("mScroller");  
		    mField.setAccessible(true);  
		    FixedSpeedScroller mScroller = new FixedSpeedScroller(_advPager.getContext(),  
		            new AccelerateInterpolator());  
		    mField.set(_advPager, mScroller);  
		    mScroller.setmDuration(500);  
		} catch (Exception e) { }  

		// 创建imageloader显示图片选项
		displayImageOptions = 
				new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.adv_1).showImageForEmptyUri(R.drawable.adv_1).showImageOnFail(R.drawable.adv_1)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
		.cacheOnDisk(true).build();
		
		// With no list, a single page uses the configured default URL. Otherwise there is one page
		// per ad, each URL at the same index as its ImageView.
		if (listAdvs == null) {
			/** 首页默认广告 */
			ImageView advImage = new ImageView(getActivity());
			advImage.setBackgroundColor(getActivity().getResources().getColor(R.color.flag_red));
			advImage.setScaleType(ImageView.ScaleType.FIT_XY);
			imgUrls.add(AppConfig.ADV_IMAGE_1);
			advPics.add(advImage);
		} else {
			for (int i=0; i<listAdvs.size(); i++) {
				ImageView advImage = new ImageView(getActivity());
				advImage.setBackgroundColor(getActivity().getResources().getColor(R.color.flag_red));
				advImage.setScaleType(ImageView.ScaleType.FIT_XY);
				imgUrls.add(listAdvs.get(i).getImgURL());
				advPics.add(advImage);
			}			
		}
        
		
		// One indicator dot per page, so this array's length is the page count that whatOption
		// wraps around.
		imageViews = new ImageView[advPics.size()];  

		/** 下方的小圆点  */ 
		for (int i = 0; i < advPics.size(); i++) {  
		        imageView = new ImageView(getActivity());  
		        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dip2px(getActivity(), 7),
		        		                               ViewUtils.dip2px(getActivity(), 7));
		        // Every dot but the last gets a 5dp right margin, so three dots take 3×7 + 2×5 =
		        // 31dp.
		        if (i != advPics.size() - 1) {
		        	params.setMargins(0, 0, ViewUtils.dip2px(getActivity(), 5), 0);
		        }
		        imageView.setLayoutParams(params);  
		        imageView.setPadding(5, 5, 5, 5);  
		        imageViews[i] = imageView;  
		        // The first dot starts focused to match page 0.
		        if (i == 0) {  
		            imageViews[i].setBackgroundResource(R.drawable.icon_point_focus);  
		        } else {  
		            imageViews[i].setBackgroundResource(R.drawable.icon_point_blur);  
		        }  
		        group.addView(imageViews[i]);  
		} 

		_advPager.setAdapter(new AdvAdapter(advPics));//设置填充ViewPager页面的适配器  
		_advPager.setOnPageChangeListener(new GuidePageChangeListener());  
		
		// Returning false leaves the event to the pager's own swipe handling. This listener only
		// pauses auto-advance while a touch is in progress.
		_advPager.setOnTouchListener(new View.OnTouchListener() {						
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        isContinue = true;
                        break;
                }
				return false;
			}
		});
			
		// The loop runs until onDestroy sets isAdvStopped. While isContinue is true, it posts the
		// current index to viewHandler, then whatOption advances the index and sleeps 5 s. With 3
		// pages, the pager is asked for page 0, 1, 2, 0 and so on.
		new Thread(new Runnable() {            
        @Override  
        public void run() {  
            while (!isAdvStopped) {  
                if(isContinue) {  
                    viewHandler.sendEmptyMessage(what.get());  
                    whatOption();  
                }  
            }  
        }
		}).start();
	}
	 
    private ImageView[] imageViews = null;
    
    /**
     * Bound to the looper of the thread that constructs the fragment, so handleMessage runs there
     * rather than on the ad thread. The message's what field carries the page index.
     */
    private final Handler viewHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		_advPager.setCurrentItem(msg.what);
    		super.handleMessage(msg);
    	}
    };
	 
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
            // Syncs the shared index with manual swipes, so auto-advance continues from the page
            // the user picked. It then marks that page's dot focused and all others blurred.
            what.getAndSet(position);
            for (int i = 0; i < imageViews.length; i++) {  
            	imageViews[position].setBackgroundResource(R.drawable.icon_point_focus);
                if (position != i) {  
                    imageViews[i].setBackgroundResource(R.drawable.icon_point_blur);
                }  
            } 
		}

    } 
     
    /** 
     * 模拟触发viewpager滑动 
     */  
    private void whatOption() {  
        // Wraps past the end. With 3 pages, 2 becomes 3, and then 3 - 3 = 0.
        what.incrementAndGet();
        if (what.get() > imageViews.length - 1) {  
            what.getAndAdd(-imageViews.length);  
        }  
        try {  
            // Runs on the ad thread and sets the 5-second gap between page changes. An interrupt
            // only cuts that wait short.
            Thread.sleep(5000);  
        } catch (InterruptedException e) {  
        }  
    } 
    
    /** 
     * 填充ViewPager的数据适配器 
     *  
     */  
    private final class AdvAdapter extends PagerAdapter {  
        /**
         * The same View objects are added and removed as pages come and go; none are created per
         * position.
         */
        private List<View> views = null;  
         
        public AdvAdapter(List<View> views){  
            this.views = views;  
        }  
     
        /**
         * Clears the page's image and background before removing it from the pager.
         * instantiateItem loads the image again through ImageLoader when the page comes back.
         */
        @Override  
        public void destroyItem(View container, int position, Object object) {  
            ((ImageView)views.get(position)).setImageBitmap(null);
            ((ImageView)views.get(position)).setBackgroundResource(0);
            System.gc();
            ((ViewPager)container).removeView(views.get(position));  
        }  
        
        @Override
        public void finishUpdate(View container) {  
        }
     
        @Override  
        public int getCount() {  
            return views.size();  
        }  
     
        @Override  
        public Object instantiateItem(View container, int position) {  
           ((ViewPager)container).addView(views.get(position), 0);
           // position indexes both views and imgUrls. ImageLoader shows the placeholder first,
           // then the downloaded or cached image.
           _imageLoader.displayImage(imgUrls.get(position), (ImageView)views.get(position), displayImageOptions);           
           return views.get(position);  
        }  
     
        @Override  
        public boolean isViewFromObject(View view, Object object) {  
            // instantiateItem returns each page as its own key, so an identity comparison is
            // enough.
            return view == object;  
        }  
     
        @Override  
        public void restoreState(Parcelable state, ClassLoader loader) {  
        }  
     
        @Override  
        public Parcelable saveState() {  
            // No state is saved; the pager rebuilds its pages from the lists.
            return null;  
        }
        
        @Override
        public void startUpdate(View container) {
        }
    } 
	
	/**
	 * @category Fragment的生命周期函数
	 * 
	 */
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The view created in onCreate is reused, so a previous parent's children are removed
		// before it is returned again. Adding a view that already has a parent throws
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) _mainView.getParent();
		if (parent != null) {
            parent.removeAllViewsInLayout();
        }

		return _mainView;
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() { 
		// Ends the ad thread's loop.
		isAdvStopped = true;
		this._mainActivity = null;
		
		super.onDestroy();
		
		System.gc();
	}

	@Override
	public void onPause() {         // 暂停Fragment。其前台调用程序为Activity中的onPause()方法。
		super.onPause();
	}

	@Override
	public void onResume() {        // 启动Fragment。其前台调用程序为Activity中的onResume()方法。
		super.onResume();
	}

	@Override
	public void onStart() {         // 启动Fragment。其前台调用程序为Activity中的onStart()方法。
		super.onStart();
		
		// The cast requires the host to be a MainActivity. It must come before initFuncView, which
		// calls into _mainActivity for branches 1 and 2.
		_mainActivity = (MainActivity) this.getActivity();

	    this.initFuncView();
	}    

	
	@Override
	public void onStop() {          // 停止Fragment。其前台调用程序为Activity中的onStop()方法。
		super.onStop();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
	    // Showing the fragment again reruns the branch setup and, for branch 3, fetches the
	    // vehicle and dispatch data again.
	    if (!hidden) {
	    	initFuncView();
	    }
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// After detaching, Fragment's private mChildFragmentManager is set to null by
			// reflection. A missing field or denied access is rethrown as a RuntimeException, so
			// onDetach fails.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	// 自定义Scroller
	public class FixedSpeedScroller extends Scroller{

        /**
         * Defaults to 1500 ms; initViewPager sets it to 500.
         */
        private int mDuration = 1500;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Every scroll, including one that passes its own duration, runs for mDuration.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }
    }
}
