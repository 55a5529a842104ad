/*
 * Lets the user pick or type an address from a local history table, filtered by the "from" extra,
 * and returns it as a LocalAddressInfo result. Typing drives onTextChanged/afterTextChanged, which
 * call setList. setList runs getLocalAddressData, a SQL query, and rebinds the ListView through
 * refresh. Choosing a row fills street and localAddressInfo, which the OK button reads back. The
 * listItem field always holds the rows on screen, so list positions from onItemClick index into
 * it.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.LocalAddressInfo;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.widgets.EditTextWithDelete;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalDataActivity extends NiuBaseActivity  implements View.OnClickListener,TextWatcher,AdapterView.OnItemClickListener{
    private EditTextWithDelete editText;
    /**
     * street holds the chosen row's address part, and temp holds the last typed text. address is
     * the prefill taken from the launching intent.
     */
    private String temp,street,address;
    private ListView listView;
    private Button btn_clear_cache = null;
    private ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
    /**
     * initAllList is a sentinel key: getLocalAddressData matches it case-insensitively and returns
     * every row for the current source instead of a LIKE search.
     */
    private String initAllList="INITALL",from="";
    /**
     * Set only while onItemClick calls setText, so onTextChanged skips the requery and does not
     * clear the selection it is filling in.
     */
    private boolean clickItem=false;
    private NiuDialog niuDialog=null;
    /**
     * Non-null only after a row is picked and until the next keystroke; the OK handler builds a
     * fresh one when it is null.
     */
    private LocalAddressInfo localAddressInfo=null;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);
	initView();
    }

    /**
     * 初始化归属地信息
     */
    private void initView() {
	address=getIntent().getStringExtra("address");
	from= getIntent().getStringExtra("from");
	imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
	View backBtn = (View) findViewById(R.id.btn_back_activity);
	View okBtn =  (View) findViewById(R.id.btn_ok_activity);
	editText=(EditTextWithDelete)findViewById(R.id.edit);
	btn_clear_cache=(Button)findViewById(R.id.btn_clear_cache);
	
	editText.setTag("0");
	listView=(ListView) findViewById(R.id.listView);
	listView.setOnItemClickListener(this);
	// The prefill is set before the text listener is added at the end of this method, so it
	// triggers no query; the initial list is the full history.
	if(!TextUtils.isEmpty(address))
	    editText.setText(address);
	editText.requestFocus();
	
	// Focus changes open or close the soft keyboard, and the OK handler relies on this to hide it
	// through clearFocus.
	editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	    
	    @Override
	    public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
		    imm.showSoftInput(v, 0); 
		}else{
		    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	    }
	});
	editText.addTextChangedListener(this);
	backBtn.setOnClickListener(this);
	okBtn.setOnClickListener(this);
	btn_clear_cache.setOnClickListener(this);
	// The start-up list shows the whole history for this source, not a search on the prefilled
	// text.
	setList(initAllList,from);
    }
    
    /**
     * 获取当前列表数据
     * @param key
     * @param from
     * @return
     */
    private ArrayList<HashMap<String, Object>> getLocalAddressData(String key,String from)
    {   
            ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
            // 转义单引号，避免拼接SQL时出错
            String safeKey = key.replace("'", "''");
            String safeFrom = from == null ? null : from.replace("'", "''");
            String sql="";
            // The sentinel returns all rows for the source. Any other key is matched as a
            // substring of history_address_desc. Both cases order newest id first.
            if(key.equalsIgnoreCase(initAllList))
        	{
        	     sql="SELECT history_city_code, history_city_name, history_address_desc, history_address_from" +
                 "  FROM niu_history_address WHERE history_address_from = '"+safeFrom+"' ORDER BY history_address_id DESC";
        	}else{
        	     sql="SELECT history_city_code, history_city_name, history_address_desc, history_address_from" +
                 "  FROM niu_history_address WHERE history_address_desc LIKE '%"+safeKey+"%'"+"AND history_address_from = '"+safeFrom+"' ORDER BY history_address_id DESC";
        	}
            Cursor cursor= NiuApplication.mDatabaseHelper.query(sql);
            while (cursor.moveToNext()){
		String city_code=cursor.getString(cursor.getColumnIndex("history_city_code"));
                String city_name=cursor.getString(cursor.getColumnIndex("history_city_name"));
                String address=cursor.getString(cursor.getColumnIndex("history_address_desc"));
                String from2=cursor.getString(cursor.getColumnIndex("history_address_from"));
        	 
        	 HashMap<String, Object> map = new HashMap<String, Object>();
        	 map.put("city_code", city_code);
        	 map.put("city_name", city_name);
                 map.put("address", address);
                 // detail_address is the only key refresh binds to the row view, city name joined
                 // directly to address, e.g. "CityX" + "No.5 Road" gives "CityXNo.5 Road".
                 map.put("detail_address", city_name+address);
                 map.put("from", from2);
                 listItem.add(map);
            }
            // The cursor is closed once every row has been copied into maps, so the returned list
            // does not depend on it.
            cursor.close();
	return listItem;
    }
    

    /**
     * Maps each row's detail_address into localaddress_tv of com_local_address_list_item; the
     * caller must set the adapter on the ListView.
     */
    public SimpleAdapter refresh(ArrayList<HashMap<String, Object>> listItem)
    {
        SimpleAdapter listItemAdapter = new SimpleAdapter(this,
        			listItem, R.layout.com_local_address_list_item, new String[]{"detail_address"}, new int[]{R.id.localaddress_tv});
        return listItemAdapter;
    }


    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_back_activity:
	    finish();
	    break;
	case R.id.btn_clear_cache:
	    niuDialog=ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_dialog), getResources().getString(R.string.msg_clear_cache),
		    new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    //清除归属地历史缓存内容
			    NiuApplication.mDatabaseHelper.delete("niu_history_address", from);
			    setList(null,from);
			    niuDialog.dismiss();
			}
		    }, getResources().getString(R.string.msg_btn_clear_cache), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    niuDialog.dismiss();
			}
		    },getResources().getString(R.string.msg_btn_cancel),false);
	    break;
	case R.id.btn_ok_activity:
	    // Clearing focus fires the focus listener, which hides the soft keyboard before the screen
	    // closes.
	    findViewById(R.id.edit).clearFocus();
	    // A picked row's address wins over the typed text. Only when nothing was picked, or typing
	    // cleared it, is the trimmed edit text used.
	    String t=TextUtils.isEmpty(street)? editText.getText().toString().trim(): street;
	    // The launching intent is reused as the result intent, so the caller gets back its own
	    // extras plus LocalAddressInfo.
	    Intent i=getIntent();
	    if(localAddressInfo==null)
	    {
		localAddressInfo=new LocalAddressInfo();
		localAddressInfo.setAddress(t);
	    }
	    i.putExtra("LocalAddressInfo", localAddressInfo);
	    setResult(Activity.RESULT_OK,i);
	    finish();
	}
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
	    int arg3) {

    }

    /**
     * Each user edit drops any earlier selection and searches with the raw text as the LIKE key.
     * afterTextChanged runs next and may replace this result.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
	if(!clickItem)
	{
	temp  = editText.getText().toString();
	street=null;
	localAddressInfo=null;
	setList(temp,from);
	}
    }

    @Override
    public void afterTextChanged(Editable str) {
	// For blank or whitespace-only text the full history is reloaded. For example, typing two
	// spaces first runs a LIKE search on the spaces, which this call then replaces.
	if(TextUtils.isEmpty(str.toString().trim()))
	{
	    setList(initAllList,from);
	}
    }
    
    /**
     * 设置listview数据
     * @param temp
     * @param from
     */
    private void setList(String temp,String from)
    {
	// clear() empties the list object the current adapter holds before the field is pointed at the
	// new result.
	listItem.clear();
	// A null or empty key (as from the clear-cache path) gives an empty list without querying.
	if(!TextUtils.isEmpty(temp))
	{
	    listItem = getLocalAddressData(temp,from);
	}else{
	    listItem=new ArrayList<HashMap<String, Object>>();
	}
	// The clear button is shown only when there are rows to delete.
	if(listItem.size()>0)
	    btn_clear_cache.setVisibility(View.VISIBLE);
	else
	    btn_clear_cache.setVisibility(View.GONE);
	SimpleAdapter listItemAdapter = refresh(listItem);
	listView.setAdapter(listItemAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
	clickItem=true;
	localAddressInfo=new LocalAddressInfo();
	localAddressInfo.setCityCode(listItem.get(pos).get("city_code").toString());
	localAddressInfo.setCityName(listItem.get(pos).get("city_name").toString());
	localAddressInfo.setAddress(listItem.get(pos).get("address").toString());
	// This setText fires onTextChanged, which clickItem suppresses. The shown text is city name
	// plus address, while street keeps only the address part.
	editText.setText(listItem.get(pos).get("city_name").toString()+listItem.get(pos).get("address").toString());
	street=listItem.get(pos).get("address").toString();
	clickItem=false;
	
    }


}
