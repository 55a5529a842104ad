/*
 * Shows a paged, pull-to-refresh list of a company's ratings, as customer reviews (type 0,
 * ratingType 1) or complaints (type 1, ratingType 2), fetched from service 906. requestData fills
 * the shared NiuDataParser with the query fields and sends it through NiuAsyncHttp, tagged
 * LOAD_NEW_DATA or LOAD_HIS_DATA. setResultJsonData handles the JSON reply, compares the header
 * privateField with those tags, merges the items into _listData and calls onRefreshComplete.
 * Pull-down asks for items after _strLastUpdateTime and puts them first; pull-up asks for the next
 * page before _strFirstUpdateTime and appends them.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.ComplainInfo;
import com.pelvomex.xiaoniuandroid.model.RatingInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @说明：客户评价或者客户投诉界面
 * 
 */
public class ListViewDataActivity extends NiuBaseActivity {
    /**
     * Each request is sent with one of these tags, and the reply header's privateField is compared
     * with them to decide whether new items go to the front or the back.
     */
    private static final String PRIVATE_LOAD_HIS_DATA = "LOAD_HIS_DATA";
    private static final String PRIVATE_LOAD_NEW_DATA = "LOAD_NEW_DATA";
  
    private String companyID = null;
    
    /**
     * Read from the intent. Any value other than 0 or 1 leaves the title unset and sends no first
     * request.
     */
    private int type = -1;
    private int ratingType = 0;
    
    private int bizType;
    
	private PullToRefreshListView _pullToRefreshListView = null;
	private NiuAdapter _niuAdapter = null;
	ArrayList<Object> _listData = new ArrayList<Object>();

    private int _nService;
	/**
	 * Page counter for pull-up loads. It only grows, and the error-view retry resets the parser's
	 * pageIndex but not this field.
	 */
	private int _nDownCurPageIndex = 0;
	/**
	 * Set once, from the first successful reply, and sent as beforeTime when paging back.
	 */
	private String _strFirstUpdateTime = null;
	/**
	 * Sent as afterTime on pull-down. A successful LOAD_NEW_DATA reply overwrites it with the
	 * server time.
	 */
	private String _strLastUpdateTime = null;
	private int pageSize = 5;
	
	private NiuDataParser _niuDataParser;

    protected EmptyLayout mErrorLayout = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);

        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            	overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        
        companyID = this.getIntent().getStringExtra("companyID");
        type = this.getIntent().getIntExtra("type", -1);
        bizType = this.getIntent().getIntExtra("bizType", 1);

    	// 公司评价列表服务
    	_nService = 906;
    	_niuDataParser = new NiuDataParser(_nService);
        
        TextView title = ((TextView) findViewById(R.id.activity_title));
        mErrorLayout = (EmptyLayout)findViewById(R.id.error_layout);
        
        if (type == 0) {
        	title.setText("客户评价");
        	ratingType = 1;
        	this.requestData(true);
        } else if (type == 1) {
        	title.setText("客户投诉");
        	ratingType = 2;
        	this.requestData(true);
        }
        
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Retrying from the error view starts over: page 0, no time bounds, then a
            	// new-data request.
            	_niuDataParser.setData("pageIndex", 0);
        		_niuDataParser.setData("afterTime", null);
        		_niuDataParser.setData("beforeTime", null);
        		
        		mErrorLayout.setErrorType(2);
            	ListViewDataActivity.this.requestData(true);
            }
        });
        
   	    // The list stays hidden until the first onRefreshComplete makes it visible.
   	    _pullToRefreshListView = ((PullToRefreshListView) findViewById(R.id.listView));
        _pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        _pullToRefreshListView.setVisibility(View.GONE);
	    
	    _niuAdapter = new NiuAdapter(_nService, _listData, this);

	    _pullToRefreshListView.setAdapter(_niuAdapter);
	    
	    _pullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.g5)));
	    _pullToRefreshListView.getRefreshableView().setDividerHeight(ViewUtils.dip2px(this, 10));
	    _pullToRefreshListView.getRefreshableView().setCacheColorHint(0);
    	
    }
    
    //服务器返回数据
 	public void setResultJsonData(JsonObject jsonObject,int nService) {
    	
    	JsonObject bodyObject = null;
    	
    	if(jsonObject != null){
    		bodyObject = (JsonObject) jsonObject.get("body");
		}
    	
    	if (bodyObject != null) {
			// A negative body code ends the refresh as a failure without touching the list.
			int error_code = ((JsonObject) bodyObject).get("code").getAsInt();
            if (error_code < 0) {
            	onRefreshComplete(false, null, null, false);
            	return;
            }else {
            	// 刷新数据
            	try{
            		JsonObject headerObject = (JsonObject) jsonObject.get("header");
                    String curUpdateTime = DateUtils.getStringByTimestamp(headerObject.get("timestamp").getAsString());
                    String strPrivateField=null;
                    
                    // privateField is optional. When it is absent the value stays null, so the
                    // reply counts as a success but its items are not added to _listData.
                    try{
                    	strPrivateField=headerObject.get("privateField").getAsString();
                    }catch(Exception e){
                    	
                    }
                    
                    // A JSON null content skips the merge but still reports success.
                    if (!(bodyObject.get("content") instanceof JsonNull)){
                    	JsonObject contentObject = (JsonObject) bodyObject.get("content");
					
						ArrayList<?> arrTempData = null;
		            	// Each service keeps its items under a different array key: 906 uses
		            	// arrRatingInfo and 1218 uses arrComplainInfo.
		            	switch(nService){
		            	case 906:
		            		arrTempData = (ArrayList<?>) Utils.getListFromJson((JsonArray) contentObject.get("arrRatingInfo"), new TypeToken<ArrayList<RatingInfo>>() {}.getType());

							break;
						case 1218:
							arrTempData = (ArrayList<?>) Utils.getListFromJson((JsonArray) contentObject.get("arrComplainInfo"), new TypeToken<ArrayList<ComplainInfo>>() {}.getType());
		            		
		            		break;
		            	default:
		            		
		            		break;
		            	 }
						
						// Existing entries whose rating ID matches an incoming item, ignoring
						// case, are removed before the new items are inserted.
						if(arrTempData.size() >0){
							//去掉重复的数据
							for(int i = 0;i<arrTempData.size();i++){
								for(int j=0;j<_listData.size();j++){
									if(((RatingInfo) arrTempData.get(i)).getRatingID().equalsIgnoreCase(((RatingInfo)_listData.get(j)).getRatingID())){
										_listData.remove(j);
									}
								}
							}
							// For example, with the list [a, b], a LOAD_NEW_DATA reply of [c, d]
							// gives [c, d, a, b], and any other tag gives [a, b, c, d].
							if(!TextUtils.isEmpty(strPrivateField)){
			    				if(strPrivateField.equalsIgnoreCase(PRIVATE_LOAD_NEW_DATA)){
			    					//最新数据
			    					_listData.addAll(0,arrTempData);
			    				}else{
			    					_listData.addAll(arrTempData);
			    				}
			    			}
						}
                    }
	            	
	            	onRefreshComplete(true, strPrivateField, curUpdateTime, false);
            	}catch(Exception e){
	            	e.printStackTrace();
	            	onRefreshComplete(false,null,null, false);
                    if (bodyObject != null) {
                		if(((JsonObject)bodyObject).get("code").getAsInt() != 0)
                			ViewUtils.alertMessage(this, bodyObject);
	            	}
            	}
            }
		} else {
			onRefreshComplete(false, null, null, false);
		}
	}
    
    /**
     * Sets the error layout state first. On success it records the timestamps and shows the
     * no-data content if the list is empty. On failure, only when isShowToast is true does it set
     * the error state and queue a message; every caller in this class passes false. Stopping the
     * pull-to-refresh indicator is always delayed by 2000 ms.
     */
    public void onRefreshComplete(boolean isSuccess, String strPrivateField, String curUpdateTime, boolean isShowToast){

	    mErrorLayout.setErrorType(4);
    	
    	if(isSuccess){
    		//记录第一次的刷新时间
    		if(_strFirstUpdateTime == null)
    			_strFirstUpdateTime=curUpdateTime;
	    	// 如果是获取最新数据则将最新的刷新时间储存为刷新时间，否则不变
	    	if(strPrivateField != null && strPrivateField.equalsIgnoreCase(PRIVATE_LOAD_NEW_DATA))
	    		_strLastUpdateTime = curUpdateTime;
	    	
    		_niuAdapter.notifyDataSetChanged();
    		if (_listData == null || _listData.size()==0){
    			mErrorLayout.setNoDataContent(getResources().getString(R.string.desc_no_matching_data));
    			mErrorLayout.setErrorType(3);
	        }
        }else if(isShowToast){
            
        	mErrorLayout.setErrorType(1);
        	((NiuApplication)getApplication())
        	.addMsgToQueue(4, -1, 
        			this.getResources().getString(R.string.desc_unknow_error), 
        			null, DateUtils.getStringByDate(new Date()), NiuApplication.getInstance().getCurrentUserID(), 0);
        }
    	 
        _pullToRefreshListView.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	_pullToRefreshListView.onRefreshComplete();
            }
        }, 2000);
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
    }

    @Override
    public void onStart() {
        super.onStart();
        
        // The listener is set in onStart, so it is installed again each time the activity starts.
        // Both handlers reuse the same parser.
        _pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            	// 下拉刷新(这时获取的是最新数据)
            	_niuDataParser.setData("pageIndex", 0);
        		// Sends the stored time as afterTime, then replaces it with the local clock at the
        		// moment of the pull. A successful LOAD_NEW_DATA reply later overwrites that with
        		// the server timestamp.
        		_niuDataParser.setData("afterTime", _strLastUpdateTime);
        		_niuDataParser.setData("beforeTime", null);
            	
        		//更新刷新的时间
            	Date date = new Date(System.currentTimeMillis());
            	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	_strLastUpdateTime = dateFormat.format(date);

            	ListViewDataActivity.this.requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            	// 上拉加载之前的数据
            	_nDownCurPageIndex++;
            	System.out.println("_nDownCurPageIndex==========="+ _nDownCurPageIndex);
            	_niuDataParser.setData("pageIndex", _nDownCurPageIndex);
        		_niuDataParser.setData("beforeTime", _strFirstUpdateTime);
        		_niuDataParser.setData("afterTime", null);

        		ListViewDataActivity.this.requestData(false);
            }

        });
    	
    }
    
    /**
     * Only the tag is chosen here. The caller must already have set the page index and time bounds
     * in _niuDataParser. The filter fields are rewritten on every call, and recordID is always
     * sent as null.
     */
    protected void requestData(boolean isNewData) {

		NiuAsyncHttp mCommunicate=new NiuAsyncHttp(_nService, this);
		
        _niuDataParser.setData("ratingTargetID", companyID);
        _niuDataParser.setData("ratingType", ratingType);
        _niuDataParser.setData("busiType", bizType);
        _niuDataParser.setData("recordID", null);
        //设置页面显示记录数
        _niuDataParser.setData("pageSize", pageSize);
		
		if(isNewData)
			mCommunicate.doCommunicate(_niuDataParser.getData(), PRIVATE_LOAD_NEW_DATA);
		else
			mCommunicate.doCommunicate(_niuDataParser.getData(), PRIVATE_LOAD_HIS_DATA);
    }

    
    @Override
    public void onStop() {
        super.onStop();
    }

}
