/*
 * Lets the user pick companies from a pull-to-refresh list and hands the picks back to the caller.
 * A full load clears the list and sends a company request. The handler that parses arrCompanyInfo
 * fills the list and then sends a paged driver request, and the driver handler appends its entries
 * after the companies. Both handlers share one parameter holder, _niuDataParser, for page index,
 * search filters and time bounds. Each entry is pre-checked when its company ID occurs in
 * companyIDs, which comes from the HIS_IDS extra or from the member-add screen; taps toggle
 * choices, and OK returns the chosen codes and names.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.CompanySelectorAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.inputverification.VerifyUtils;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.SendGoodsUserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 企业选择界面
 * 调用方法若用startActivityForResult,需覆写onActivityResult方法
 * 取值方法是： ArrayList<String> nameList = data.getStringArrayListExtra("DICT_CHECKED_ITEM");
 *
 */
public class CompanySelectorActivity extends NiuBaseActivity
{
	/**
	 * Created in onCreate; onRefreshComplete builds a new one only if this is still null.
	 */
	private CompanySelectorAdapter 			_niuAdapter = null;
	private ListView 				 		_listview = null;
	/**
	 * Handed to the adapter in onCreate and changed in place (clear, addAll, setChoose), each time
	 * followed by notifyDataSetChanged. During a full load it holds company entries first, then
	 * driver entries.
	 */
	private ArrayList<SendGoodsUserInfo> 	_listData = new ArrayList<SendGoodsUserInfo>();
	private ArrayList<SendGoodsUserInfo>	searchListData = new ArrayList<SendGoodsUserInfo>();
	/**
	 * Holds request parameters that persist between calls: a value set by a search or pull-up
	 * stays until some path overwrites it with another value or null.
	 */
	private NiuDataParser		    		_niuDataParser = null;
	protected EmptyLayout mErrorLayout=null;
	/**
	 * Matched in onActivityResult to recognise the result from CompanyMemberAddActivity.
	 */
	private int  REQUEST_CODE_MEMBER =1;// 添加成员的请求码
	private EditText search_view;
	private PullToRefreshListView _pullToRefreshListView = null;
	/**
	 * Set to local time as yyyy-MM-dd HH:mm:ss on search or after a member is added, and to the
	 * header timestamp when a response's privateField is LOAD_NEW_DATA.
	 */
	private String _strLastUpdateTime = null;
	/**
	 * Page counter for pull-up loading. Only searchRefresh resets it to 0, and each pull-up adds 1
	 * before copying it into pageIndex.
	 */
	private int	_nDownCurPageIndex = 0;
	private String _strFirstUpdateTime = null;
	/**
	 * Match uses String.contains, so an entry with ID "B2" is pre-checked when this holds "A1,B2".
	 */
	String companyIDs = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_company_selector);
		((TextView)findViewById(R.id.activity_title)).setText(getTitle());
		// Runs before the requestData call below, so the first responses can already pre-check
		// entries from HIS_IDS.
		setItemCheckedByHistoryChoice();//来自多选页面的简单已选择项 赋值 
	    findViewById(R.id.btn_back_activity).setOnClickListener(new OnClickListener()
	    {
			@Override
			public void onClick(View v)
			{
				ViewUtils.closeInputMethod(CompanySelectorActivity.this);
				CompanySelectorActivity.this.finish();
				CompanySelectorActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
 
	    // The same id 7106 is used by getDriver when it sends this parser's data.
	    _niuDataParser = new NiuDataParser(7106);
	    _niuDataParser.setData("pageIndex", 0);//用于传递页码
	    	    
		mErrorLayout = (EmptyLayout)findViewById(R.id.error_layout);
		mErrorLayout.setOnLayoutClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Retry clears the page and both time bounds but keeps any mobile or name filter,
				// then does a full reload.
				_niuDataParser.setData("pageIndex", 0);//用于传递页码
				_niuDataParser.setData("afterTime", null);
				_niuDataParser.setData("beforeTime", null);
				mErrorLayout.setErrorType(2);
				requestData(true);			
			}
		});
		
		
		search_view = (EditText)findViewById(R.id.search_view);
		search_view.setOnEditorActionListener(new OnEditorActionListener() {  
		        @Override  
		        public boolean onEditorAction(TextView v, int actionId,  
		                KeyEvent event)  
		        {  
		            switch (actionId) {  
		            // Input that is empty after trimming is ignored. Digits only, such as "13800",
		            // sets mobile and clears name; anything else, such as "Acme", sets name and
		            // clears mobile. Either way the list is reloaded from page 0.
		            case EditorInfo.IME_ACTION_SEARCH:// 处理"搜索"事件。
		            	if (!"".equals(search_view.getText().toString().trim()))
						{
		            		if (VerifyUtils.verify(search_view.getText().toString().trim(), "^[0-9]*$") == 1) { 
            				 	_niuDataParser.setData("mobile", search_view.getText().toString().trim());
            				 	_niuDataParser.setData("name", null);
			   			        searchRefresh();
            				 }else{
				   				 _niuDataParser.setData("mobile", null);
				   				 _niuDataParser.setData("name", search_view.getText().toString().trim());
				   			     searchRefresh();
            				}
						}
		            // The search case falls through to here. The listener returns false, so the
		            // editor's own action handling still runs.
		            default:
		                break;  
		            }  
		            return false;  
		        }  
		}); 
		search_view.addTextChangedListener(new  TextWatcher(){

            @Override
            public void afterTextChanged(Editable s)
            {
                // Typing does not search; only the search key does. Emptying the field drops both
                // filters and reloads the full list.
                if("".equals(s.toString()))
                {
                	_niuDataParser.setData("mobile", null);
	            	_niuDataParser.setData("name", null);
	            	searchRefresh();
                }
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {
            }
		 });
		
		_pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.driver_list);
		// BOTH enables pull-down, which reloads via searchRefresh, and pull-up, which loads the
		// next driver page.
		_pullToRefreshListView.setMode(Mode.BOTH);
		// Stays hidden until onRefreshComplete makes it visible.
		_pullToRefreshListView.setVisibility(View.GONE);
		_niuAdapter = new CompanySelectorAdapter(this, R.layout.com_company_selector_item, _listData);
		_pullToRefreshListView.setAdapter(_niuAdapter);
		_pullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.g5)));
		// A 20 dp gap between rows, converted to pixels for this screen's density.
		_pullToRefreshListView.getRefreshableView().setDividerHeight(ViewUtils.dip2px(this, 20));
		_pullToRefreshListView.setClickable(false);
		_pullToRefreshListView.getRefreshableView().setCacheColorHint(0);
		if(null!=mErrorLayout)
	    	mErrorLayout.setErrorType(2);
		requestData(true);		
		
		
		_pullToRefreshListView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,
                    int position, long id) {
            	// The refresh view puts a header row above the data, so the first data row
            	// (position 1) toggles _listData index 0.
            	if (_listData.get(position-1).getChoose()) {
					_listData.get(position-1).setChoose(false);
				} else {
					_listData.get(position-1).setChoose(true);
				}            	
            	_niuAdapter.notifyDataSetChanged();
            }
        });
		
		
		findViewById(R.id.search_bar_container).setVisibility(View.VISIBLE);;

		findViewById(R.id.btn_ok_activity).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
					ArrayList<String> checkedKeys = new ArrayList<String>();
					ArrayList<String> checkedDatas = new ArrayList<String>();
	            	
					
				ArrayList<String> driver_mobile = new ArrayList<String>();
				ArrayList<String> names = new ArrayList<String>();
				// Collects the code and company name of every chosen entry in list order, so both
				// result lists line up index by index.
				for (int i = 0; i < _listData.size(); i++) {
					if (_listData.get(i).getChoose()) {
						 driver_mobile.add(_listData.get(i).getCode());
						 names.add(_listData.get(i).getCompanyName());
					}
				}
				checkedKeys = driver_mobile;
				checkedDatas = names;
				
				
				// Writes into the intent that started this activity, so extras the caller sent,
				// such as HIS_IDS, go back with the result.
				CompanySelectorActivity.this.getIntent().putExtra("DICT_CHECKED_ITEM", checkedKeys);
				CompanySelectorActivity.this.getIntent().putExtra("DICT_CHECKED_ITEM_COMPANY_NAME", checkedDatas);
				CompanySelectorActivity.this.setResult(RESULT_OK,  CompanySelectorActivity.this.getIntent());
				
				CompanySelectorActivity.this.finish();
				CompanySelectorActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
		
		//添加成员
		findViewById(R.id.AddNewMember).setOnClickListener(new OnClickListener()
	    {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(CompanySelectorActivity.this, CompanyMemberAddActivity.class);
				// The result comes back to onActivityResult under REQUEST_CODE_MEMBER.
				CompanySelectorActivity.this.startActivityForResult(intent, REQUEST_CODE_MEMBER);
				CompanySelectorActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
				
			}
		});
		//下拉刷新、上拉加载更多
		_pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {  
            @Override  
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新的时候调用这个方法  
            	searchRefresh();
            }

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载的时候调用这个方法  
				// Clears afterTime and sends only the driver request, without clearing the list,
				// so the new page is appended below the current rows.
				_nDownCurPageIndex++;
				_niuDataParser.setData("pageIndex", _nDownCurPageIndex);
				_niuDataParser.setData("afterTime", null);
				requestData(false);
			}  
        });  
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==REQUEST_CODE_MEMBER && resultCode==RESULT_OK ) {
			// Replaces any HIS_IDS value with the IDs returned by the add screen. Those IDs drive
			// the pre-checking during the reload below.
			companyIDs = data.getStringExtra("companyIDs");
            _niuDataParser.setData("pageIndex", 0);
			_niuDataParser.setData("beforeTime", null);
			java.util.Date now =new java.util.Date(System.currentTimeMillis());
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");			
			_strLastUpdateTime = df.format(now);	
			requestData(true);		
		}
	}

	/**
	 * 保存HIS_IDS字符串，用于把历史已选择的项勾选上
	 */
	private void setItemCheckedByHistoryChoice() {
		// A missing or empty extra leaves companyIDs null, so nothing is pre-checked.
		String hasCompanyList = getIntent().getStringExtra("HIS_IDS");
		if (!(TextUtils.isEmpty(hasCompanyList))) {
			companyIDs =  hasCompanyList;
			
		}
	}
	
	//获取企业
	public void setResultJsonData(JsonObject body)
	{
		if(null != body)
		{
			// The payload sits under the "body" key of the response.
			body = (JsonObject)body.get("body");
		}
		// Any non-negative code is treated as success.
		if(null != body&&body.get("code").getAsInt() >= 0)
		{	
			try{
				if(!(body.get("content") instanceof JsonNull))
				{
					// Clears again, because this response replaces the list built by any earlier
					// load.
					_listData.clear();
					JsonObject json = (body.get("content") instanceof JsonNull?null:(JsonObject)body.get("content"));
					ArrayList<CompanyInfo> companyInfoList = Utils.getListFromJson((JsonArray)json.get("arrCompanyInfo"), new TypeToken<ArrayList<CompanyInfo>>(){}.getType());
					if(companyInfoList.size()>0)
					{
						ArrayList<SendGoodsUserInfo> niuDatas = new ArrayList<SendGoodsUserInfo>();
						
						for (int i = 0; i < companyInfoList.size(); i++) {
							//请求成功后，与历史选中项对比，如有相同的，将它的choose置为true
							if (null!= companyIDs && null != companyInfoList.get(i).getCompanyID() && !"".equals(companyInfoList.get(i).getCompanyID()) && companyIDs.contains(companyInfoList.get(i).getCompanyID())) {
								niuDatas.add(new SendGoodsUserInfo(companyInfoList.get(i).getCompanyID(),companyInfoList.get(i).getCompanyName(),companyInfoList.get(i).getLinkmanName(),companyInfoList.get(i).getLinkmanMobile(),true));
							}else{
								niuDatas.add(new SendGoodsUserInfo(companyInfoList.get(i).getCompanyID(),companyInfoList.get(i).getCompanyName(),companyInfoList.get(i).getLinkmanName(),companyInfoList.get(i).getLinkmanMobile(),false));
							}
						}
						listAdd(niuDatas);
					}
					
					// Chains the first driver page, tagged LOAD_NEW_DATA, so its entries land
					// after the companies just added. It is skipped when content is null.
					getDriver(true);
				}
				onRefreshComplete(true, null , null, true);
			}catch (Exception e) {
					e.printStackTrace();
					onRefreshComplete(false,null,null,true);
			}
		}
		else
		{
			onRefreshComplete(false,null,null,true);
			ViewUtils.alertMessage(this, body);
		}
	}
	
	private void getCompangInfo(){
		
		// Uses its own parser rather than _niuDataParser, so no page, filter or time values go
		// with this request.
		NiuDataParser niuDataParser = new NiuDataParser(2070);
		NiuAsyncHttp niuAsync = new NiuAsyncHttp(2070,this);
		niuAsync.doCommunicate(niuDataParser.getData());
	}
	
	//获取司机列表
	private void getDriver(boolean loadState){
		// isPlatForm is set to "1" only when the company flag is true. Once set, it stays in
		// _niuDataParser for every later driver request.
		if(NiuApplication.getInstance().getUserInfo().getCompanyInfo()!=null){
			if(NiuApplication.getInstance().getUserInfo().getCompanyInfo().isNoCarCarrierPlatform()!=null&&NiuApplication.getInstance().getUserInfo().getCompanyInfo().isNoCarCarrierPlatform()==true)
			{
				_niuDataParser.setData("isPlatForm", "1");
			}
		}
		// Each driver page holds 10 items; pull-up asks for the next page index.
		_niuDataParser.setData("pageSize", 10);// 每页的个数
		_niuDataParser.setData("relationType", 0);// 勿更改
		_niuDataParser.setData("transportCapacityOpen", 0);// 勿更改
		NiuAsyncHttp niuAsync = new NiuAsyncHttp(7106, this);
		if (loadState) { // 加载新数据
			niuAsync.doCommunicate(_niuDataParser.getData(),"LOAD_NEW_DATA");
		} else { // 加载更多数据
			niuAsync.doCommunicate(_niuDataParser.getData(),"LOAD_HIS_DATA");
		}	
	}
	
	//获取司机
	public void setResultJsonData(JsonObject body, int nNetID)
	{
		// Keeps the whole response, because the header with timestamp and privateField sits beside
		// "body".
		JsonObject response = body;
		if(null != body)
			body = (JsonObject)body.get("body");
		if(null != body && body.get("code").getAsInt() >= 0)
		{	
			try{
				JsonObject header = (JsonObject)response.get("header");
				String strUpdateTime = null;
				String strPrivateField = null;
				// A missing header or timestamp throws and ends in the failure path of the outer
				// catch.
				strUpdateTime = DateUtils.getStringByTimestamp(header.get("timestamp").getAsString());
				// privateField is optional; if it is absent, strPrivateField stays null and the
				// update time is not stored as the last update.
				try { strPrivateField = header.get("privateField").getAsString(); } catch (Exception e) { }

				if(!(body.get("content") instanceof JsonNull))
				{
					JsonObject json = (body.get("content") instanceof JsonNull?null:(JsonObject)body.get("content"));
					ArrayList<DriverAbstractInfo> driverInfoAbstract = Utils.getListFromJson((JsonArray)json.get("arrDriverInfo"), new TypeToken<ArrayList<DriverAbstractInfo>>(){}.getType());
					try{					
					
					if(null!=driverInfoAbstract&&driverInfoAbstract.size()>0)
					{
						ArrayList<SendGoodsUserInfo> niuDatas = new ArrayList<SendGoodsUserInfo>();
						
						for (int i = 0; i < driverInfoAbstract.size(); i++) {
							// Skips any driver whose mobile equals the logged-in user's mobile.
							if (!NiuApplication.getInstance().getCurrentUserMobile().equals(driverInfoAbstract.get(i).getMobile())) {//不要显示自己登录的增加在列表内
								if (null!= companyIDs && null != driverInfoAbstract.get(i).getUserCompanyID() && !"".equals(driverInfoAbstract.get(i).getUserCompanyID()) && companyIDs.contains((driverInfoAbstract.get(i).getUserCompanyID()))) {
									niuDatas.add(new SendGoodsUserInfo(driverInfoAbstract.get(i).getUserCompanyID(),driverInfoAbstract.get(i).getUserCompanyName(),driverInfoAbstract.get(i).getName(),driverInfoAbstract.get(i).getMobile(),true));
								}else{
									niuDatas.add(new SendGoodsUserInfo(driverInfoAbstract.get(i).getUserCompanyID(),driverInfoAbstract.get(i).getUserCompanyName(),driverInfoAbstract.get(i).getName(),driverInfoAbstract.get(i).getMobile(),false));
								}
							}
							
						}
						listAdd(niuDatas);
					}
					}catch(Exception e){};
				}
				onRefreshComplete(true, strPrivateField , strUpdateTime, false);
			}catch (Exception e) {
					e.printStackTrace();
					onRefreshComplete(false,null,null,false);
					if(null != body)
					{
						// After a parse failure, an alert shows only when the code is non-zero.
						if(body.get("code").getAsInt() != 0)
							ViewUtils.alertMessage(this, body);
					}
			}
		}
		else 	if(null != body&&body.get("code").getAsInt()==-99){
			onRefreshComplete(false,null,null,false);
			ViewUtils.alertMessage(this, body);
		} else{
			onRefreshComplete(false,null,null,true);
		}
	}
	
	//请求数据
	protected void requestData(boolean isNewData)
	{
		// A new load clears the list and starts the company-then-driver chain; otherwise only the
		// next driver page is requested.
		if(isNewData){
			_listData.clear();
			getCompangInfo();
		}
		if(!isNewData)
		{
			getDriver(isNewData);
		}
	}
	
	/**
	 * Synchronized on the activity, so appends from the two handlers do not overlap.
	 */
	private synchronized void listAdd(ArrayList<SendGoodsUserInfo> niuDatas)
	{
		_listData.addAll(niuDatas);
	}
	
	
	/**刷新数据完成
	 */
	public void onRefreshComplete(boolean bRecvData,String strPrivateField,String strUpdateTime,boolean loadState)
	{
			// Runs on success and failure alike: the error layout goes to state 4 and the list is
			// shown.
			mErrorLayout.setErrorType(4);
			_pullToRefreshListView.setVisibility(View.VISIBLE);
			if(bRecvData)
			{
				_strFirstUpdateTime = strUpdateTime;
				// Only a response tagged LOAD_NEW_DATA, such as the first driver page, updates the
				// last update time; LOAD_HIS_DATA pages do not.
				if(null != strPrivateField && strPrivateField.equalsIgnoreCase("LOAD_NEW_DATA"))
				{
					_strLastUpdateTime = strUpdateTime;
				}
				if(null == _niuAdapter){
					_niuAdapter = new CompanySelectorAdapter(this, R.layout.com_company_selector_item, _listData);
					_pullToRefreshListView.setAdapter(_niuAdapter);
				}
				else
					_niuAdapter.notifyDataSetChanged();			
			}
		// The pull-to-refresh indicator closes 2000 ms later, not at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				_pullToRefreshListView.onRefreshComplete();
			}
		}, 2000);
	}
	
	/**
	 * Used by search, clearing the field, and pull-down. It resets both the counter and the parser
	 * page to 0 and clears beforeTime while leaving afterTime as it is, then reloads everything.
	 */
	private void searchRefresh() {
		_nDownCurPageIndex = 0;
		_niuDataParser.setData("pageIndex", 0);
		_niuDataParser.setData("beforeTime", null);
		java.util.Date now =new java.util.Date(System.currentTimeMillis());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");			
		_strLastUpdateTime = df.format(now);	
		requestData(true);		
	}
	

}
