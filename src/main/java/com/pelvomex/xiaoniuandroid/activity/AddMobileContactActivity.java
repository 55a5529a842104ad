/*
 * Lists the phone's contacts, checks which numbers belong to registered users, and lets the user
 * add those users as friends or invite the others. initView creates the query handler before
 * init() starts an asynchronous contacts-provider query. Its callback drops duplicate and blank
 * rows, gives each row a sort letter from the name's pinyin, sorts the rows, and hands them to
 * setListAdapter. That method sends the comma-joined numbers as command 115. setResultJsonData
 * marks each row's friendship status from the reply and only then builds MyAdapter. The adapter
 * shows section headers and per-row action buttons, and its filter searches a backup copy of the
 * list.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.InvitationInfo;
import com.pelvomex.xiaoniuandroid.model.ListItemInfo;
import com.pelvomex.xiaoniuandroid.model.ListItemInfo.ItemStatus;
import com.pelvomex.xiaoniuandroid.model.UserAbstractInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.CharacterParser;
import com.pelvomex.xiaoniuandroid.utils.PinyinComparator;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.UserUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.widgets.SideBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class AddMobileContactActivity extends NiuBaseActivity{
	private ListView _listview = null;
	/**
	 * Stays null until the command-115 reply is handled, so the side bar and search box do nothing
	 * before then.
	 */
	private MyAdapter adapter=null; //ListView下端的联系人列表显示
	/**
	 * Owned by the activity and shared with the adapter, which reads it by position; a published
	 * filter result replaces this reference.
	 */
	private ArrayList<ListItemInfo> _listData = new ArrayList<ListItemInfo>(); //显示数据内容器
	/**
	 * Copy of the full list, taken the first time the filter runs; every later search filters this
	 * copy, not the current display list.
	 */
	private ArrayList<ListItemInfo> _listDataBak=null; //显示数据list备份
	private SideBar sideBar = null; //分组sideBar
	private TextView dialog = null; //字母提示Dialog
	private ImageButton clearSearch ; //清楚查询关键字按钮
	private EditText query ;
	private CharacterParser characterParser; //获取姓名的拼音 
	private PinyinComparator pinyinComparator; //姓名的拼音排序  

	private EmptyLayout error_layout; //网络访问错误布局
	
	/**
	 * 获取手机联系人信息
	 * */
	private AsyncQueryHandler asyncQueryHandler; // 异步查询数据库类对象 加载联系人cursor
	/**
	 * Maps a contact id to the row built for it, so a contact with several numbers yields only one
	 * row.
	 */
	private Map<Integer,ListItemInfo> contactIdMap= null;
	private ArrayList<ListItemInfo> queriedContacts = null;
	/**
	 * Comma-joined phone numbers sent to the server; setListAdapter appends to it instead of
	 * resetting it.
	 */
	String userMobiles="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mobile_contacts); 
		initView();		
	}
	
	/**
	 * Hands back an empty "queryEdt" extra with RESULT_OK, the same as the title-bar back button,
	 * so the caller gets the same result either way.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("queryEdt", "");
        setResult(RESULT_OK , intent);		
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
	/**
	 * 界面初始化
	 */
	private void initView() {
		TextView mTitle = (TextView) findViewById(R.id.activity_title);
		mTitle.setText(getTitle());
		View backBtn = findViewById(R.id.btn_back_activity);
		backBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// 收起键盘
				TDevice.hideSoftKeyboard(v);	
				
				Intent intent = new Intent();
				intent.putExtra("queryEdt", "");
	            setResult(RESULT_OK , intent);					
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
		
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();		

		error_layout = (EmptyLayout) findViewById(R.id.error_layout);
		// The query has not finished yet, so the error layout is put in state 2 until a reply
		// arrives.
		error_layout.setErrorType(2);	
		
		// Must be created before init(), which starts the query through it; its callback runs
		// later on the main thread, after this method has finished wiring the views.
		asyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());		
		init();
		
		_listview = (ListView) findViewById(R.id.listView);
		_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from the current display list, so positions stay right after a search has
				// narrowed it.
				ListItemInfo objInfo= _listData.get(position);
				// Rows with no server match (NOINFO) or with no resolved status (UNKNOW) have no
				// user id, so tapping them does nothing.
				if(objInfo.getStatus()==ItemStatus.UNKNOW   // 未知状态
						|| objInfo.getStatus() == ItemStatus.NOINFO){// 无详细信息
				}else{
					Intent intent = new Intent(AddMobileContactActivity.this, InfoDetailActivity.class);  
					intent.putExtra("userID", objInfo.getItemID());
					intent.putExtra("type", 0);  // 用户类型
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
			}		
		});	

		// 右侧滚动条
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter == null) {
					return;
				}
				// Returns the first row whose sort letter matches the touched letter; -1 means no
				// row has that letter and the list does not scroll.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					_listview.setSelection(position);
				}

			}
		});

		query = (EditText) findViewById(R.id.query);
		query.setHint(R.string.search);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Filtering is skipped until the adapter exists and the list has rows, so typing
				// during loading neither filters nor shows the clear button.
				if(adapter!=null && _listData!=null && _listData.isEmpty() ==false){
					adapter.getFilter().filter(s);
					if (s.length() > 0) {
						clearSearch.setVisibility(View.VISIBLE);
					} else {
						clearSearch.setVisibility(View.INVISIBLE);
					}
				}					
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty string, which makes the
				// filter restore the full backup list.
				query.getText().clear();
				
				// 收起键盘
				TDevice.hideSoftKeyboard(v);						
			}
		});
	}
	/**
	 * 从外部获取设置ListView的Adapter
	 * @param objData  列表数据源
	 */
	public void setListAdapter(ArrayList<ListItemInfo> objData){
		// Copies the rows, so later changes to the caller's list do not touch _listData.
		this._listData.clear();
		this._listData.addAll(objData);	
		
		for(int i=0;i< _listData.size();i++){
			// Joins every row's number with commas; for example the numbers 123 and 456 give
			// "123,456".
			userMobiles +=(i==0 ? "":",")+_listData.get(i).getItemDesc();
		}
		
		// No usable contacts means no numbers, so the no-data layout is shown and no request is
		// sent.
		if(TextUtils.isEmpty(userMobiles) == true){
			error_layout.setNoDataContent(getResources().getString(R.string.no_data_desc));
			error_layout.setErrorType(7);	
		}else{
			userListQryByUserMobiles(userMobiles);
		}
	}

	private void init() {
		Uri contractUri =  Phone.CONTENT_URI;
		// 查询的字段
		String[] projection = new String[] { Phone._ID, Phone.DISPLAY_NAME,
				Phone.NUMBER, Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID,
				Phone.PHOTO_ID, Phone.LOOKUP_KEY };
		// 按照sort_key升序查詢
		asyncQueryHandler.startQuery(0, null, contractUri, projection, null,
				null, "sort_key COLLATE LOCALIZED asc");
	}
	
	/**
	 * 查询联系人接口  
	 * @param userMobiles 手机号码 用逗号分隔
	 */
	public void userListQryByUserMobiles(String userMobiles) {
		NiuDataParser obj=  new NiuDataParser(115);
		obj.setData("mobiles", userMobiles);
		// The page size equals the number of numbers sent, so the server can return a match for
		// each one.
		obj.setData("pageSize", _listData.size());
		NiuAsyncHttp conn = new NiuAsyncHttp(115,this);
		conn.doCommunicate(obj.getData());
	}	
	
    //发送邀请
    private void doCommit(final String nickName){
    	// Removes every character except digits, but keeps a leading plus; for example "+12 34-56"
    	// becomes "+123456" and "12-34" becomes "1234".
    	if(doVerify(nickName)){
    		final String stripphone;
    		if (nickName.startsWith("+"))
    		{
    			stripphone = "+" + nickName.replaceAll("[^0-9]", "");
    		} 
    		else
    		{
    			stripphone = nickName.replaceAll("[^0-9]", "");
    		}    		
    		
    		// Sends a one-element invitation list under command 1200; the reply is handled in the
    		// 1200 case of setResultJsonData.
    		NiuDataParser obj = new NiuDataParser(1200);
    		ArrayList<InvitationInfo> arrInvitationInfo = new ArrayList<InvitationInfo>();
    		InvitationInfo objInvitationInfo = new InvitationInfo();
    		objInvitationInfo.setMobile(stripphone.toString());
    		arrInvitationInfo.add(objInvitationInfo);
    		obj.setData("arrInvitationInfo", arrInvitationInfo);					
    		NiuAsyncHttp conn = new NiuAsyncHttp(1200, this);
    		conn.doCommunicate(obj.getData());
    	}
    }    
    
    /**
     * 输入内容规则校验
     */
    private boolean doVerify(String nickName){
    	if(TextUtils.isEmpty(nickName)){
    		ViewUtils.alertMessage(this,"请输入正确的手机号码");
    		return false;
    	}	
    	return true;
    }	
    
	/**
	 * 这个方法返回数据给界面
	 * 
	 * @param jsonData
	 * @param command
	 */
	public void setResultJsonData(JsonObject jsonData, int command) {

		// Leaves the loading state (type 4) before the reply is handled, whether it succeeded or
		// failed.
		error_layout.setErrorType(4);

		JsonObject body=null;
		if (jsonData != null) {
			body = (JsonObject) jsonData.get("body");
		}

		// A missing body or a negative "code" counts as failure; the message comes from "desc",
		// with the generic text used when desc is missing, empty or unreadable.
		if (body == null || body.get("code").getAsInt() < 0) {// 发生错误
			String errorDesc="";
			try {
				if (body == null || body.equals("null")) {
					errorDesc = getResources().getString(R.string.desc_unknow_error);
				} else if (body.get("desc") == null
						|| TextUtils.isEmpty(body.get("desc").getAsString())) {
					errorDesc = getResources().getString(R.string.desc_unknow_error);
				} else {
					errorDesc =  body.get("desc").getAsString();
				}
			} catch (Exception e) {
		    	errorDesc = getResources().getString(R.string.desc_unknow_error);				
			}				
			ViewUtils.alertMessage(this, errorDesc);
		} else {
			switch (command) {			
			case 115:// 查询用户列表接口  
				Type t = new TypeToken<ArrayList<UserAbstractInfo>>() { 
				}.getType(); 
				JsonObject content = (JsonObject) body.get("content");
				ArrayList<UserAbstractInfo> arrUserAbstractInfo = Utils
						.getListFromJson(
								(JsonArray) content.get("arrUserAbstractInfo"),
								t);				
				// Each row is matched by comparing its number, ignoring case, with each returned
				// user's mobile; the inner loop runs over the shorter of the two lists.
				if (_listData != null && _listData.size() > 0) {// 有数据
					for (int i = 0; i < _listData.size(); i++) {						
						if (arrUserAbstractInfo == null
								|| arrUserAbstractInfo.size() == 0) { // 找不到具体信息
							// An empty result marks every row NOINFO, which hides its button and
							// disables its tap.
							_listData.get(i).setStatus(ItemStatus.NOINFO);
						}		
						else if(arrUserAbstractInfo.size()<_listData.size()){
							for (int j = 0; j < arrUserAbstractInfo.size(); j++) {
								if (_listData
										.get(i)
										.getItemDesc()
										.equalsIgnoreCase(
												arrUserAbstractInfo
														.get(j)
														.getMobile())) {
									// A match replaces the row's number with the user name, so
									// matched rows can then be searched only by their own name or
									// that user name.
									_listData.get(i).setItemID(
											arrUserAbstractInfo.get(j)
													.getUserID());
									_listData.get(i).setItemDesc(
											arrUserAbstractInfo.get(j)
													.getUserName());	
									_listData.get(i)
									.setItemImgUrl(arrUserAbstractInfo.get(j)
											.getPortraitPhotoUrl());
									
									String currentUserID = NiuApplication
											.getInstance().getCurrentUserID();
									// These checks return from the whole method, so when either id
									// is empty no adapter is built for this reply.
									if (TextUtils.isEmpty(currentUserID)) {
										return;
									}
									if (TextUtils.isEmpty(arrUserAbstractInfo.get(
											j).getUserID())) {
										return;
									}

									// 自己不可以添加自己为好友
									if (currentUserID
											.equalsIgnoreCase(arrUserAbstractInfo.get(
													j).getUserID()
													.toLowerCase())) {									
										_listData.get(i).setStatus(ItemStatus.OWN);
									}
									// 已经在好友列表里面了
									else if (HXSDKHelper.getInstance() != null
											&& ((NiuHXSDKHelper) HXSDKHelper
													.getInstance())
													.getContactList() != null
											&& ((NiuHXSDKHelper) HXSDKHelper
													.getInstance())
													.getContactList().containsKey(
															arrUserAbstractInfo
																	.get(j)
																	.getUserID()
																	.toLowerCase())) {									
										_listData.get(i).setStatus(ItemStatus.ADDED);
									} else { // 不在好友列表里面
										_listData.get(i).setStatus(ItemStatus.UNADD);
									}																
								}
							}
						}else{
							// Here the server returned at least as many users as there are rows; j
							// runs up to the row count, which is no larger than the user list, so
							// indexing stays in bounds.
							for (int j = 0; j < _listData.size(); j++) {
								if (_listData
										.get(i)
										.getItemDesc()
										.equalsIgnoreCase(
												arrUserAbstractInfo
														.get(j)
														.getMobile())) {
									_listData.get(i).setItemID(
											arrUserAbstractInfo.get(j)
													.getUserID());

									_listData.get(i).setItemDesc(
											arrUserAbstractInfo.get(j)
													.getUserName());	
									_listData.get(i)
									.setItemImgUrl(arrUserAbstractInfo.get(j)
											.getPortraitPhotoUrl());
									
									String currentUserID = NiuApplication
									.getInstance().getCurrentUserID();
									if (TextUtils.isEmpty(currentUserID)) {
										return;
									}
									if (TextUtils.isEmpty(arrUserAbstractInfo.get(
											j).getUserID())) {
										return;
									}
									
									// 自己不可以添加自己为好友
									if (currentUserID
											.equalsIgnoreCase(arrUserAbstractInfo.get(
													j).getUserID()
													.toLowerCase())) {									
										_listData.get(i).setStatus(ItemStatus.OWN);
									}
									// 已经在好友列表里面了
									else if (HXSDKHelper
											.getInstance() != null
											&& ((NiuHXSDKHelper) HXSDKHelper
													.getInstance())
													.getContactList() != null
											&& arrUserAbstractInfo
											.get(j) != null
											&& !TextUtils
											.isEmpty(arrUserAbstractInfo
													.get(j)
													.getUserID())) {
										if(((NiuHXSDKHelper) HXSDKHelper
												.getInstance())
												.getContactList().containsKey(
														arrUserAbstractInfo
														.get(j)
														.getUserID()
														.toLowerCase())){									
											_listData.get(i).setStatus(ItemStatus.ADDED);
										}else{	// 不在好友列表里面
											_listData.get(i).setStatus(ItemStatus.UNADD);
										}
										
									}								
								}
							}
						}
					}
				} else {// 没有数据
					// Reached when the callback passed an empty list; the no-matching-data message
					// is shown, and an empty adapter is still set below.
					error_layout.setNoDataContent(getResources().getString(R.string.desc_no_matching_data));
					error_layout.setErrorType(7);					
				}	
	        	// The adapter is created only here, after statuses are known, which also turns on
	        	// the side bar and search.
	        	adapter=  new MyAdapter(AddMobileContactActivity.this);	
	    		_listview.setAdapter(adapter);							
				break;		
			case 1200:// 邀请请求					
				Toast.makeText(this, "邀请成功！", Toast.LENGTH_LONG).show();									
				break;					
			default:
				break;
			}
		}
	}	
	
	class MyAdapter extends BaseAdapter implements Filterable {
		private Context context = null;

		/***
		 * 构造函数
		 */
		public MyAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			return _listData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row object; callers use _listData directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is ignored, so no old
			// listener or visibility carries over between rows.
			ViewHolder holder = new ViewHolder();
			View view = View.inflate(this.context, R.layout.row_invite_msg,null);
			
			holder.avator = (ImageView) view.findViewById(R.id.avatar);
			holder.reason = (TextView) view.findViewById(R.id.message);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.status = (Button) view.findViewById(R.id.user_state);
			holder.groupContainer = (LinearLayout) view.findViewById(R.id.ll_group);
			holder.groupname = (TextView) view.findViewById(R.id.tv_groupName);
			holder.catalog = (TextView)view.findViewById(R.id.catalog);
			view.setTag(holder);
			
			final ListItemInfo listItemInfo = _listData.get(position);
			if (listItemInfo != null) {
				int section = getSectionForPosition(position);

				// A letter header is shown only on the first row of each letter group; for rows
				// lettered A, A, B it appears at positions 0 and 2.
				if (position == getPositionForSection(section)) {
					holder.catalog.setVisibility(View.VISIBLE);
					holder.catalog.setText(listItemInfo.getSortLetters());
				} else {
					holder.catalog.setVisibility(View.GONE);
				}		
				
				// For unmatched rows this is still the phone number, which the invite button sends
				// through doCommit.
				final String itemDesc = listItemInfo.getItemDesc().trim().toString();

				holder.name.setText(listItemInfo.getItemValue().trim().toString());
				holder.reason.setText(TextUtils.isEmpty(itemDesc)? "":itemDesc);
			
		    	//设置头像
		        UserUtils.setUserAvaterUrl(this.context,listItemInfo.getItemImgUrl(), holder.avator);
		        
				String strUserAdd = context.getResources().getString(R.string.button_add);	
				String strBtnAdded = context.getResources().getString(R.string.button_added);
				String strBtnInvitation = context.getResources().getString(R.string.button_invitation);
				
                //判断朋友关系
				if (listItemInfo.getStatus()== ItemStatus.ADDED) {// 已经添加成为好友了
					holder.status.setVisibility(View.VISIBLE);
					holder.status.setText(strBtnAdded);
					holder.status.setTextSize(14);
					holder.status.setTextColor(getResources().getColor(R.color.g3_1));
					holder.status.setBackgroundDrawable(null);
					holder.status.setEnabled(false);
				}else if (listItemInfo.getStatus()== ItemStatus.OWN) {// 就是自己Ta
					holder.status.setVisibility(View.VISIBLE);	
					holder.status.setText("本人");
					holder.status.setTextSize(14);
					holder.status.setTextColor(getResources().getColor(R.color.g3_1));
					holder.status.setBackgroundDrawable(null);
					holder.status.setEnabled(false);
				}				
				else if (listItemInfo.getStatus()== ItemStatus.UNADD) {	// 没在好友列表里面				
					holder.status.setVisibility(View.VISIBLE);					
	                //申请添加好友
					holder.status.setTextColor(getResources().getColor(R.color.g1));
					holder.status.setBackgroundResource(R.drawable.btn_gray_selector_1);
					holder.status.setEnabled(true);
					holder.status.setText(strUserAdd);					
					holder.status.setTextSize(14);
					
					holder.status.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(AddMobileContactActivity.this, AddContactVerifyActivity.class);  
							intent.putExtra("userId", listItemInfo.getItemID());  
							startActivity(intent);
							overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
						}
					});					
				} else if (listItemInfo.getStatus() == ItemStatus.UNKNOW) {// 未知状态
					holder.status.setVisibility(View.VISIBLE);					
					holder.status.setBackgroundResource(R.drawable.btn_green_selector);
					holder.status.setEnabled(true);
					holder.status.setText(strBtnInvitation);					
					holder.status.setTextSize(14);
					
					holder.status.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
					         doCommit(itemDesc);						
						}
					});					
				}	
				else {
					holder.status.setVisibility(View.GONE);
				}
			}
			return view;
		}

		/**
		 * 获取ListView对应分组的首字母的Char ASCII值
		 * 
		 * @param position
		 * @return
		 */
		public int getSectionForPosition(int position) {
			// Returns the first character's code as the section number; this works because sort
			// letters are stored in upper case.
			return _listData.get(position).getSortLetters().charAt(0);
		}

		/**
		 * 根据分类的首字母的Char ASCII值获取其第一次出现的位置
		 */
		public int getPositionForSection(int section) {
			// A linear scan for the first row with that letter; this relies on the list being
			// grouped by sort letter.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = _listData.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}

		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// Replaces the display list with the result, which for an empty query is the
					// backup list itself.
					_listData = (ArrayList<ListItemInfo>) results.values;
					notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					ArrayList<ListItemInfo> FilteredArrayNames = new ArrayList<ListItemInfo>();

					if (_listDataBak == null) {
						// The snapshot is taken on the first filter run, after statuses are set,
						// so it holds the same row objects with their statuses.
						_listDataBak = new ArrayList<ListItemInfo>(_listData); // saves the original data
					}
					if (constraint == null || constraint.length() == 0) {
						results.count = _listDataBak.size();
						results.values = _listDataBak;
					} else {
						// Only the query is lowercased, so the plain name test needs a lowercase
						// name; the pinyin prefix test and the number tests cover the other cases.
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < _listDataBak.size(); i++) {
							ListItemInfo dataNames = _listDataBak.get(i);
							String itemName = dataNames.getItemValue();
							String itemNumber = dataNames.getItemDesc();
							if (itemName.indexOf(constraint.toString()) != -1|| characterParser
											.getSelling(itemName).startsWith(constraint.toString())
									|| itemNumber.indexOf(constraint.toString()) != -1|| itemNumber
											.toLowerCase().indexOf(constraint.toString()) >= 0) {
								FilteredArrayNames.add(dataNames);
								// 根据a-z进行排序源数据
								Collections.sort(FilteredArrayNames,
										new Comparator<ListItemInfo>() {

											@Override
											public int compare(ListItemInfo lhs,
													ListItemInfo rhs) {
												// Compares only sort letters, so rows with the same
												// letter count as equal and, because
												// Collections.sort is stable, keep their earlier
												// order.
												if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
													return 0;
												} else if (lhs.getSortLetters().equals("@")
														|| rhs.getSortLetters().equals(
																"#")) {
													return -1;
												} else if (lhs.getSortLetters().equals(
														"#")
														|| rhs.getSortLetters().equals(
																"@")) {
													return 1;
												} else {
													return lhs.getSortLetters().compareTo(
															rhs.getSortLetters());
												}
											}
										});
							}
						}

						results.count = FilteredArrayNames.size();
						results.values = FilteredArrayNames;
					}
					return results;
				}
			};
			return filter;
		}
	}

	private static class ViewHolder {
		ImageView avator;
		TextView name;
		TextView reason;
		Button status;
		LinearLayout groupContainer;
		TextView groupname;
		TextView catalog; // PingYin Catalog
	}	
	
	private class MyAsyncQueryHandler extends AsyncQueryHandler {

		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// Rebuilt on every completed query, so a repeated query starts with an empty map and
			// list.
			contactIdMap = new HashMap<Integer,ListItemInfo>();
			queriedContacts = new ArrayList<ListItemInfo>();
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst(); // 游标移动到第一项
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					String sortKey = cursor.getString(3);
					int contactId = cursor.getInt(4);
					Long photoId = cursor.getLong(5);
					String lookUpKey = cursor.getString(6);
					// Rows with no name or no number are skipped, so a row never has an empty name
					// or number.
					if (name == null || name.isEmpty() || number == null || number.isEmpty()) {
						continue;
					} else {
						// The provider returns one row per phone number; only the first number
						// seen for a contact, in sort-key order, is kept.
						if(contactIdMap.containsKey(contactId)){
							//无操作
						}else{
							ListItemInfo tmpMobileListItemInfo = new ListItemInfo();
						    tmpMobileListItemInfo.setItemValue(name);
						    tmpMobileListItemInfo.setItemDesc(Utils.trim(number));  // 获取手机联系人信息
							String pinyin = characterParser.getSelling(name);
							// The pinyin's first character, upper-cased, becomes the group letter;
							// for example a pinyin starting "li" gives "L", and a non-letter start
							// such as a digit gives "#".
							String sortString = pinyin.substring(0, 1).toUpperCase();							
							if (sortString.matches("[A-Z]")) {
								tmpMobileListItemInfo.setSortLetters(sortString.toUpperCase());
							}else{
								tmpMobileListItemInfo.setSortLetters("#");
							}
							
							queriedContacts.add(tmpMobileListItemInfo);
							contactIdMap.put(contactId, tmpMobileListItemInfo);
						}
					}
				}
				
				if(queriedContacts.size() > 0) {
					// Rows arrive already sorted by the provider's localized sort key; this stable
					// sort groups them by letter and keeps that order within each group.
					Collections.sort(queriedContacts, new Comparator<ListItemInfo>() {

						@Override
						public int compare(ListItemInfo lhs, ListItemInfo rhs) {
							if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
								return 0;
							} else if (lhs.getSortLetters().equals("@")
									|| rhs.getSortLetters().equals("#")) {
								return -1;
							} else if (lhs.getSortLetters().equals("#")
									|| rhs.getSortLetters().equals("@")) {
								return 1;
							} else {
								return lhs.getSortLetters().compareTo(
										rhs.getSortLetters());
							}
						}
					});						
				}
			}
			// Called even when no contacts were found, so an empty list reaches setListAdapter,
			// which shows the no-data state.
			setListAdapter(queriedContacts);
			super.onQueryComplete(token, cookie, cursor);
		}

	}
}
