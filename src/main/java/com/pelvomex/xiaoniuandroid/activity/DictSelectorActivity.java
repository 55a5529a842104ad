/*
 * Shows a pick list for the dictionary module named by the "DICT_MODULE" extra and returns the
 * chosen rows to the caller. Rows come from intent extras, a fixed pair, the local niu_dict table,
 * or a network service whose answer arrives in setResultJsonData. Every row is a HashMap with
 * dict_id, dict_code and dict_name kept in _listData, whose index matches the ListView position
 * used by MyAdapter and the click handlers. In single-choice mode a tap returns one row with
 * RESULT_OK; in multi-choice mode the OK button returns all checked rows with result code 1.
 * Earlier picks from "HIS_DICT_IDS" are re-checked once the list is built, and again after network
 * rows arrive.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.DictionaryInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchCityGroupInfo;
import com.pelvomex.xiaoniuandroid.model.OrgInfo;
import com.pelvomex.xiaoniuandroid.model.SettlemtTargetInfo;
import com.pelvomex.xiaoniuandroid.model.UserSimpleInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.view.MultiChoiceItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.SingleChoiceItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DictSelectorActivity extends NiuBaseActivity{
	/**
	 * Read from the SINGLE_CHOICE extra (default true); it picks the header layout, the ListView
	 * choice mode, the row view class and whether the OK button is wired.
	 */
	private boolean _isSingleChoice = true; 
	/**
	 * Must be present in the intent, because the branch chain in onCreate calls equalsIgnoreCase
	 * on it right away.
	 */
	private String _strDictModule = null;
	/**
	 * Header title; set by the onCreate branches or by getChoiceItemData, and read by
	 * initComponentStyle, so it has to be assigned before that call.
	 */
	private String _strDictModuleName = null;
	private MyAdapter _myAdapter = null;
	/**
	 * Request parser and service code for network-backed modules; both are set by buildDictForPara
	 * and then used by doService.
	 */
	private NiuDataParser _niuDataParser = null;
	private int _nService;
	private ListView _listview = null;
	/**
	 * Shared by the adapter, the click handlers, history restore and the network callback; the row
	 * at index i is the ListView item at position i.
	 */
	private ArrayList<HashMap<String, Object>> _listData = null;
	/**
	 * True only in multi-choice mode when some row's dict_name is "不需要回单"; that row is then kept
	 * exclusive of all other rows.
	 */
	private boolean huidan = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dict_selector);
		
		_isSingleChoice = getIntent().getBooleanExtra("SINGLE_CHOICE", true);
		_strDictModule = getIntent().getStringExtra("DICT_MODULE");
		
		// Created before any request is sent, since setResultJsonData calls setErrorType on it.
		mErrorLayout = new EmptyLayout(this);
		// Each branch fills _listData (or prepares a request) and sets the title; modules not
		// named here fall back to the local niu_dict table.
		if(_strDictModule.equalsIgnoreCase("delivery_city_selector")){
			buildDictDataForDispatchRoute();
			_strDictModuleName=getResources().getString(R.string.title_delivery_selector);
		}else if(_strDictModule.equalsIgnoreCase("pod_type")){
			_strDictModuleName=getResources().getString(R.string.desc_huidanyaoqiu);
			_listData = getChoiceItemData();
		}else if(_strDictModule.equalsIgnoreCase("exanpand_field")){
			buildDictDataExpandData();
			_strDictModuleName=getResources().getString(R.string.title_exandpand);
		} else if(_strDictModule.equalsIgnoreCase("destination_city_selector")){
			buildDictDataForDispatchRoute();
			_strDictModuleName=getResources().getString(R.string.title_destination_selector);
		}else if (_strDictModule.equalsIgnoreCase("newOrderType")){
			buildOrderTypeForDispatchRoute();
			_strDictModuleName=getResources().getString(R.string.desc_order_type);
		} else if(_strDictModule.equalsIgnoreCase("relationType")){
			buildDictDataForDispatch();
			_strDictModuleName=getResources().getString(R.string.desc_driver_relationType);
		}else if(_strDictModule.equalsIgnoreCase("member_ship")){
			buildDictDataForDispatch();
			_strDictModuleName=getResources().getString(R.string.desc_driver_menber_ship);
		}else if(_strDictModule.equalsIgnoreCase("price_mode")){
			buildDictDataForDispatch();
			_strDictModuleName=getResources().getString(R.string.desc_driver_price_mode);
		}else if(_strDictModule.equalsIgnoreCase("gsrelationType")){
			buildDictDataForDispatch();
			_strDictModuleName=getResources().getString(R.string.desc_driver_gsrelationType);
		}else if(_strDictModule.equalsIgnoreCase("insuranceinvoice")){
			buildDictDataForDispatch();
			_strDictModuleName=getResources().getString(R.string.desc_open_invoice);
		}else if(_strDictModule.equalsIgnoreCase("insuranceStatusType")){
			buildDictDataForDispatch();
			_strDictModuleName=getResources().getString(R.string.desc_insurance_insurance_status);
		}else if(_strDictModule.equalsIgnoreCase("insuranceNameType")){
			buildDictDataForDispatch();
			_strDictModuleName=getResources().getString(R.string.desc_insurance_name);
		}else if(_strDictModule.equalsIgnoreCase("idNumType")){
			buildDictDataForDispatch();
			_strDictModuleName="是否永久有效";
		}else if(_strDictModule.equalsIgnoreCase("gender")){
			buildDictDataForDispatch();
			_strDictModuleName="性别";
		} else if(_strDictModule.equalsIgnoreCase("goods_condition")){
			buildDictDataForGoodsCondition();
			_strDictModuleName=getResources().getString(R.string.desc_huoyuanleixing);
		}else if(_strDictModule.equalsIgnoreCase("car_color")){
			buildDictDataForColor();
			_strDictModuleName=getResources().getString(R.string.desc_car_card_color);
		}else if(_strDictModule.equalsIgnoreCase("department")){
			// Network modules start with an empty list because the size check further down runs
			// before the response arrives; setResultJsonData appends to this list.
			_listData = new ArrayList<HashMap<String, Object>>();
			buildDictForPara(118);
			doService();
			_strDictModuleName=getResources().getString(R.string.desc_bumeng);
		}else if(_strDictModule.equalsIgnoreCase("settle_select")){
			_listData = new ArrayList<HashMap<String, Object>>();
			buildDictForPara(5020);
			doService();
			_strDictModuleName=getResources().getString(R.string.desc_settle);
		}else if(_strDictModule.equalsIgnoreCase("car_type_net")){
			_listData = new ArrayList<HashMap<String, Object>>();
			// car_type_net and transport_mode both use service 7091; only the DICT_PARA contents
			// sent with the request differ.
			buildDictForPara(7091);
			doService();
			_strDictModuleName=getResources().getString(R.string.desc_car_type);
		}else if(_strDictModule.equalsIgnoreCase("transport_mode")){
			_listData = new ArrayList<HashMap<String, Object>>();
			buildDictForPara(7091);
			doService();
			_strDictModuleName=getResources().getString(R.string.desc_transport_mode);
		}else if(_strDictModule.equalsIgnoreCase("principal")){
			if(_listData==null){
				_listData = new ArrayList<HashMap<String, Object>>();
			}
			buildDictForPara(119);
			doService();
			_strDictModuleName=getResources().getString(R.string.desc_fuzeren);
		}else if(_strDictModule.equalsIgnoreCase("calculationRulesType")){
			buildDictDataForGoodsCondition();
		}else{
			_listData = getChoiceItemData();
		}
		// The ListView comes from its own layout and is attached to the screen by
		// initComponentStyle.
		View listViewParent = View.inflate(this, R.layout.com_dict_item_listview, null);
		_listview = (ListView) listViewParent.findViewById(R.id.listView);
		
		// Needs _listview and _strDictModuleName already set, since it sets the choice mode and
		// the title text.
		initComponentStyle();

		//处理部分回单显示特殊逻辑
		int size=_listData.size();
		// Each row's dict_name is expected to be non-null here, because equals is called on it.
		if(!_isSingleChoice ){
			for(int i=0;i<size;i++){
				if(_listData.get(i).get("dict_name").equals("不需要回单")){
					huidan=true;
					break;
				}
			}
		}
		_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Returns the launching intent carrying the row map, its position, and the
				// caller's INDEX echoed back (-1 if absent) so the caller can tell which field
				// asked.
				if(_isSingleChoice){	// 单选
					Intent intent = getIntent();
					intent.putExtra("DICT_CHECKED_ITEM", _listData.get(position));
					intent.putExtra("DICT_CHECKED_POSITION", position);
					intent.putExtra("INDEX", getIntent().getIntExtra("INDEX", -1));
					setResult(RESULT_OK, intent);
					finish();
					overridePendingTransition(R.anim.slide_left_in , R.anim.slide_right_out);
				}else if(_listData.size()==1){//处理回单有一个数据的情况
					findViewById(R.id.btn_ok_activity).performClick();
				}else if(huidan){
					if(_listData.get(position).get("dict_name").equals("不需要回单")){
						int size=_listData.size();
						for(int i=0;i<size;i++){
							if(_listData.get(i).get("dict_name").equals("不需要回单")){
								_listview.setItemChecked(i,true);
							}else{
								_listview.setItemChecked(i,false);
							}
						}
					}else{
						int size=_listData.size();
						for(int i=0;i<size;i++){
							if(_listData.get(i).get("dict_name").equals("不需要回单")){
								_listview.setItemChecked(i,false);
							}
						}
					}
				}
			}
		});
		
		// Back returns RESULT_CANCELED with no data in either mode.
		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
				overridePendingTransition(R.anim.slide_left_in , R.anim.slide_right_out);
			}
		});
		// The adapter reads _listData on demand, so later changes show up after
		// notifyDataSetChanged.
		_myAdapter = new MyAdapter(this);
		_listview.setAdapter(_myAdapter);
		
		if(!_isSingleChoice){
			// Only multi-choice mode gets an OK handler; in single-choice mode a tap on a row ends
			// the activity.
			findViewById(R.id.btn_ok_activity).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<Integer> retDictIndex = new ArrayList<Integer>();
					ArrayList<HashMap<String, Object>> retDictItems = new ArrayList<HashMap<String,Object>>();
					Intent intent = getIntent();
					// The sparse array can hold positions whose value is false (rows checked and
					// then unchecked), so only true entries are returned, in ascending position
					// order.
					SparseBooleanArray array = _listview.getCheckedItemPositions();
					for(int i = 0; i < array.size(); i++){
						if(array.valueAt(i)){
							retDictItems.add(_listData.get(array.keyAt(i)));
							retDictIndex.add(array.keyAt(i));
						}
					}
					intent.putExtra("DICT_CHECKED_ITEM", retDictItems);
					intent.putExtra("DICT_CHECKED_POSITION", retDictIndex);
					// Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK, so callers have
					// to test for 1 in multi-choice mode.
					setResult(1, intent);
					finish();
					overridePendingTransition(R.anim.slide_left_in , R.anim.slide_right_out);
				}
			});
		}
		
		// For network modules the list is still empty here, so nothing matches yet;
		// setResultJsonData calls this again once rows exist.
		setItemCheckedByHistoryChoice();
	}
	


	/**
	 * DICT_DATA must be a non-null list of maps; dict_code is copied into both dict_id and
	 * dict_code, so history keys match on the code.
	 */
	private void buildDictDataForGoodsCondition() {
		_listData = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> dictForCondition= (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("DICT_DATA");
		for(int i = 0;i< dictForCondition.size();i++){
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("dict_id", dictForCondition.get(i).get("dict_code"));
			item.put("dict_code", dictForCondition.get(i).get("dict_code"));
			item.put("dict_name", dictForCondition.get(i).get("dict_name"));
			_listData.add(item);
		}
		
	}
	
	
	/**
	 * Same mapping as buildDictDataForGoodsCondition: dict_code is used as the id as well.
	 */
	private void buildDictDataForColor(){
		_listData = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> dictForColor= (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("DICT_DATA");
		for(int i = 0;i< dictForColor.size();i++){
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("dict_id", dictForColor.get(i).get("dict_code"));
			item.put("dict_code", dictForColor.get(i).get("dict_code"));
			item.put("dict_name", dictForColor.get(i).get("dict_name"));
			_listData.add(item);
		}
	}
	
	/**
	 * Each key/value of every map in DICT_PARA goes to the parser; Editable values taken from text
	 * fields are turned into Strings first. A missing or empty DICT_PARA sends the request with no
	 * parameters.
	 */
	private void buildDictForPara(int service){
		_nService = service;
		_niuDataParser = new NiuDataParser(service);
		ArrayList<HashMap<String, Object>> dictForPara= (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("DICT_PARA");
		if(dictForPara!=null&&dictForPara.size()>0&&!dictForPara.isEmpty()){
			for(int i = 0;i< dictForPara.size();i++){
				HashMap<String, Object> hashMap=dictForPara.get(i);
				for (Map.Entry<String, Object> entry : hashMap.entrySet()) {  
					if(entry.getValue() instanceof Editable){
						entry.setValue(entry.getValue().toString());
					}
					_niuDataParser.setData(entry.getKey(), entry.getValue());
				}
			}
		}
	}
	
	/**
	 * The wait dialog opened here is closed in setResultJsonData, which branches on the same
	 * service code.
	 */
	private void doService(){
		showWaitDialog(getString(R.string.loading));
		NiuAsyncHttp asyncHttp = new NiuAsyncHttp(_nService, this);
		asyncHttp.doCommunicate(_niuDataParser);
	}
	/**
	 * Used for both delivery and destination selectors; the city code serves as id and code. For
	 * delivery the count is added, e.g. a city with getCount 3 reads as its short name followed by
	 * "（3）".
	 */
	private void buildDictDataForDispatchRoute(){
		_listData = new ArrayList<HashMap<String, Object>>();
		ArrayList<DispatchCityGroupInfo> disPatchCityGroupInfoArray = (ArrayList<DispatchCityGroupInfo>) getIntent().getSerializableExtra("DICT_DATA");
		for(int i = 0; i <disPatchCityGroupInfoArray.size(); i++){
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("dict_id", disPatchCityGroupInfoArray.get(i).getCityCode());
			item.put("dict_code", disPatchCityGroupInfoArray.get(i).getCityCode());
			if(_strDictModule.equalsIgnoreCase("delivery_city_selector")){
				item.put("dict_name", DisplayUtils.getCityShortName(disPatchCityGroupInfoArray.get(i).getCity()) + "（" +disPatchCityGroupInfoArray.get(i).getCount()+"）");
			}else{
				item.put("dict_name",DisplayUtils.getCityShortName(disPatchCityGroupInfoArray.get(i).getCity()));
			}
			_listData.add(item);
		}
	}
	
	/**
	 * Two fixed rows with ids "0" and "1", independent of intent data.
	 */
	private void buildOrderTypeForDispatchRoute() {
		_listData = new ArrayList<HashMap<String, Object>>();
		for(int i = 0; i < 2;i++){
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("dict_id", i+"");
			item.put("dict_code", i+"");
			item.put("dict_name", (i == 0)? "承运订单" : "委托订单");
			_listData.add(item);
		}
	}
	
	/**
	 * Unlike buildDictDataForDispatch, this keeps the incoming dict_id.
	 */
	private void buildDictDataExpandData(){
		_listData = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> disPatchCityGroupInfoArray = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("DICT_DATA");
		for(int i = 0; i <disPatchCityGroupInfoArray.size(); i++){
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("dict_id", disPatchCityGroupInfoArray.get(i).get("dict_id"));
			item.put("dict_code", disPatchCityGroupInfoArray.get(i).get("dict_code"));
			item.put("dict_name",disPatchCityGroupInfoArray.get(i).get("dict_name"));
			_listData.add(item);
		}
	}
	
	/**
	 * dict_id is replaced by the list index as a string (the second entry gets "1"), so history
	 * keys can match either that index or dict_code.
	 */
	private void buildDictDataForDispatch(){
		_listData = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> disPatchCityGroupInfoArray = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("DICT_DATA");
		for(int i = 0; i <disPatchCityGroupInfoArray.size(); i++){
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("dict_id", i+"");
			item.put("dict_code", disPatchCityGroupInfoArray.get(i).get("dict_code"));
			item.put("dict_name",disPatchCityGroupInfoArray.get(i).get("dict_name"));
			_listData.add(item);
		}
	}
	
	/**
	 * HIS_DICT_IDS may be a comma-separated String or an ArrayList of Strings. For each key, only
	 * the first row whose dict_id or dict_code equals it (ignoring case) is checked; unmatched
	 * keys are skipped. Existing checks are never cleared. In single-choice mode each
	 * setItemChecked replaces the previous one, so the last matched key wins. An empty string
	 * changes nothing.
	 */
	private void setItemCheckedByHistoryChoice(){
		Serializable keys = getIntent().getSerializableExtra("HIS_DICT_IDS");
		if(keys == null){
			return;
		}
		try {
			if(_listData == null){
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if(keys instanceof String){
			String key = (String) keys;
			if(key.length() == 0){
				return;
			}
			String[] keyArray = key.split(",");
			for(int i = 0; i < keyArray.length; i++){
				for(int j = 0; j < _listData.size(); j++){
					if(keyArray[i].equalsIgnoreCase((String)_listData.get(j).get("dict_id"))
							||keyArray[i].equalsIgnoreCase((String)_listData.get(j).get("dict_code"))){
						_listview.setItemChecked(j, true);
						break;
					}
				}
			}
		}else if(keys instanceof ArrayList<?>){
			ArrayList<String> keyArray = (ArrayList<String>)keys;
			for(int i = 0; i < keyArray.size(); i++){
				for(int j = 0; j < _listData.size(); j++){
					if(keyArray.get(i).equalsIgnoreCase((String)_listData.get(j).get("dict_id"))
							||keyArray.get(i).equalsIgnoreCase((String)_listData.get(j).get("dict_code"))){
						_listview.setItemChecked(j, true);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * The header layout is chosen to match the choice mode, and the header is inserted at the top
	 * of the root layout before the title TextView is looked up, because that view lives in the
	 * header.
	 */
	private void initComponentStyle(){
		View view;
		if(_isSingleChoice){
			view = View.inflate(this, R.layout.header_back_title, null);
			_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}else{
			view = View.inflate(this, R.layout.header_back_title_ok, null);
			_listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		} 
		LinearLayout ac = (LinearLayout) findViewById(R.id.activity_dict_selector);
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		ac.addView(view, 0);
		ll.addView(_listview,0);
		// addView has already given the header layout params, so they can be changed here; height
		// comes from com_header_height.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = getResources().getDimensionPixelOffset(R.dimen.com_header_height);
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		view.setLayoutParams(lp);
		((TextView)findViewById(R.id.activity_title)).setText(_strDictModuleName);
	}
	
	/**
	 * Rows come from niu_dict entries of this module that are not deleted; the module name is
	 * escaped with sqlEscapeString before it is put into the SQL. Rows are then narrowed by
	 * DICT_IDS_RANGE. goods_status gets a leading "全部" row with null dict_id, and order_status
	 * gets a trailing fixed row with a null code. This method also sets the title from the
	 * database.
	 */
	private ArrayList<HashMap<String, Object>> getChoiceItemData() {
		ArrayList<String> dictIds = (ArrayList<String>) getIntent().getSerializableExtra("DICT_IDS_RANGE");
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		if(_strDictModule.equalsIgnoreCase("goods_status")){
			HashMap<String, Object> itemOfAll = new HashMap<String, Object>();
			itemOfAll.put("dict_id", null);
			itemOfAll.put("dict_code", "allType");
			itemOfAll.put("dict_name", "全部");
			data.add(itemOfAll);
		}
		
		NiuApplication app = (NiuApplication) getApplication();
		Cursor c = app.mDatabaseHelper.query("SELECT dict_id, dict_code, dict_name FROM niu_dict WHERE dict_module = " + DatabaseUtils.sqlEscapeString(_strDictModule) + " and is_delete= '0' ");
		while( c.moveToNext()){
			if(choiceItemInRange(dictIds, c.getString(0))){
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("dict_id", c.getString(0));
				item.put("dict_code", c.getString(1));
				item.put("dict_name", c.getString(2));
				data.add(item);
			}
		}
		c.close();
		
		
		// company type 2541010 may not choose dict item 1191010
		if(NiuApplication.getInstance().getCompanyInfo().getCompanyType().equalsIgnoreCase("2541010")){
			// After remove, i-- keeps the loop on the element that shifted into index i, so
			// adjacent matches are not skipped; null ids, like the "全部" row, are passed over.
			for(int i=0;i<data.size();i++){
				if(data.get(i).get("dict_id")==null){
					continue;
				}
				if(data.get(i).get("dict_id").equals("1191010")){
					data.remove(i);
					i--;
				}
			}
		}
		
		if(_strDictModule.equalsIgnoreCase("order_status")){
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("dict_id", "1121060");
			item.put("dict_code", null);
			item.put("dict_name", "已完结");	
			data.add(item);
		}
		_strDictModuleName = ((NiuApplication)getApplication()).mDatabaseHelper.getDictModuleName(_strDictModule);
		return data;
	}
	/**
	 * 判断item是否在range数组中
	 */
	private boolean choiceItemInRange(ArrayList<String> itemRange, String item){
		// A null or empty range means no filter: every database row is kept.
		if(itemRange==null||itemRange.size()==0){
			return true;
		}
		return itemRange.contains(item);
	}
	
	/**
	 * Builds a new row view on every call and ignores convertView. getItem returns only the
	 * position, so callers read row data from _listData.
	 */
	class MyAdapter extends BaseAdapter{
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			if(_listData==null){
				return 0;
			}
			return _listData.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NiuItem item = null;
			if(_isSingleChoice){
				item = new SingleChoiceItem(context, null);
			}else{
				item = new MultiChoiceItem(context, null);
				item.setOperationIcon(R.drawable.icon_multi_selector);
			}
			// The last row hides its divider line.
			if(position == _listData.size() - 1){
				item.setLineVisibility(View.GONE);
			}
			item.setContents((String)_listData.get(position).get("dict_name"), true);
			return item;
		}
		
	}
	private EmptyLayout mErrorLayout;
	/**
	 * A missing body or a negative code goes to ViewUtils.alertMessage. A null content is ignored.
	 * Otherwise the array for nService is parsed and mapped to rows: for 118 dict_id is the index,
	 * for 119 the mobile number, for 5020 the whole SettlemtTargetInfo object (so the caller gets
	 * it back in DICT_CHECKED_ITEM), and for 7091 the id. Any exception is printed, and the list
	 * is left as it stood at that moment.
	 */
	public void setResultJsonData(JsonObject response, int nService) {
		hideWaitDialog();
		JsonObject head = null;
		if (response != null)
			head = (JsonObject) response.get("body");
		if (head == null || head.get("code").getAsInt() < 0) {
			ViewUtils.alertMessage(this, head);
		} else {
			try {
				if (!(head.get("content") instanceof JsonNull)) {
					JsonObject content = (JsonObject) head.get("content");
					ArrayList<?> array = null;
					switch(nService){
					case 118://部门查询
						JsonArray arrOrgInfo = (JsonArray) content.get("arrOrgInfo");
						array =Utils.getListFromJson(
								arrOrgInfo,
								new TypeToken<ArrayList<OrgInfo>>() {
								}.getType());
						break;
					case 119://负责人查询
						JsonArray arrUserSimpleInfo = (JsonArray) content.get("arrUserSimpleInfo");
						array =Utils.getListFromJson(
								arrUserSimpleInfo,
								new TypeToken<ArrayList<UserSimpleInfo>>() {
								}.getType());
						break;
					case 5020://结算对象
						JsonArray arrSettlemtTargetInfo = (JsonArray) content.get("arrSettlemtTargetInfo");
						array =Utils.getListFromJson(
								arrSettlemtTargetInfo,
								new TypeToken<ArrayList<SettlemtTargetInfo>>() {
								}.getType());
						break;
					case 7091:
						JsonArray arrDicts = (JsonArray) content.get("arrDicts");
						array =Utils.getListFromJson(
								arrDicts,
								new TypeToken<ArrayList<DictionaryInfo>>() {
								}.getType());
						break;
					}
					// New rows are appended to whatever _listData already holds, so a second
					// response would add to the same list.
					if(array!=null&&array.size()>0){
						if(_listData==null){
							_listData = new ArrayList<HashMap<String,Object>>();
						}
						for(int i=0;i<array.size();i++){
							HashMap<String, Object> item = new HashMap<String, Object>();
							if(nService==118){
								OrgInfo tempInfo=(OrgInfo) array.get(i);
								item.put("dict_id", i+"");
								item.put("dict_code", tempInfo.getOrgID());
								item.put("dict_name", tempInfo.getOrgName());
							}else if(nService==119){
								UserSimpleInfo tempInfo=(UserSimpleInfo) array.get(i);
								item.put("dict_id",tempInfo.getMobile()+"");
								item.put("dict_code", tempInfo.getUserID());
								item.put("dict_name", tempInfo.getUserName());
							}else if(nService==5020){
								SettlemtTargetInfo tempInfo=(SettlemtTargetInfo) array.get(i);
								item.put("dict_id", tempInfo);
								item.put("dict_code", tempInfo.getSettlementTargetType());
								item.put("dict_name", tempInfo.getSettlementTargetName());
							}else if(nService==7091){
								DictionaryInfo tempInfo=(DictionaryInfo) array.get(i);
								item.put("dict_id", tempInfo.getId());
								item.put("dict_code", tempInfo.getId());
								item.put("dict_name", tempInfo.getName());
							}
							_listData.add(item);
						}
						if(_strDictModule.equalsIgnoreCase("car_type_net")){
						}
						// Type 4 is set when rows were added and type 3 when the array was empty
						// or missing.
						mErrorLayout.setErrorType(4);
					}else{
						mErrorLayout.setErrorType(3);
					}
					// The adapter is refreshed before history is restored, so setItemChecked
					// applies to the new rows.
					_myAdapter.notifyDataSetChanged();
					setItemCheckedByHistoryChoice();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
