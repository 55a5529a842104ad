/*
 * Shows the device's phone contacts that have a phone number in a list, with a letter side bar for
 * jumping and a search box for filtering. onCreate starts a LoadContactDataTask. Its background
 * step, getContactData, queries the contacts provider for each contact's phone number, postal
 * address and company. Its main-thread step sorts the result and hands it to setListAdapter. The
 * adapter reads the shared _listData field, which the search filter replaces with filtered lists,
 * while _listDataBak holds the unfiltered copy. Unless the INVITATION extra is set, tapping a row
 * returns that contact to the caller as the LINKMAN extra with RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.utils.CharacterParser;
import com.pelvomex.xiaoniuandroid.utils.PinyinComparator;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.view.SingleChoiceItem;
import com.pelvomex.xiaoniuandroid.widgets.SideBar;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * @说明：手机通讯录联系人界面
 * 
 */
public class LinkmanActivity extends NiuBaseActivity implements SearchView.OnQueryTextListener {

    private ListView _listview = null;
    private SideBar sideBar = null;
    private TextView dialog = null;
    private SearchView _searchView = null;
    
    private CharacterParser characterParser;
    /**
     * This is the list the adapter currently shows. setListAdapter and every published filter
     * result replace it, so getView, row clicks and the side bar lookup all index into whatever it
     * holds at that moment.
     */
    private ArrayList<LinkmanInfo> _listData = null;
    /**
     * Set only once, on the first filter pass, from whatever _listData held then. Every later
     * search filters this copy rather than the current _listData.
     */
    private ArrayList<LinkmanInfo> _listDataBak = null;
    private PinyinComparator pinyinComparator;
    
    /**
     * Kept so doLoadContactDataTask can cancel a load that is still running before it starts
     * another.
     */
    private LoadContactDataTask loadContactDataTask = null;
    
    private MyAdapter myAdapter = null;

    /**
     * True when the intent carries INVITATION. The OK button is then shown, and no row click
     * listener is installed, so tapping a row returns nothing.
     */
    private boolean isInvitation;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman);

        ((TextView) this.findViewById(R.id.activity_title)).setText(getTitle());
        ((View) this.findViewById(R.id.btn_back_activity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The caller gets RESULT_CANCELED. The slide animation is set after finish() so
            	// that it applies to this exit.
            	setResult(Activity.RESULT_CANCELED);
            	finish();
            	overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        
        isInvitation = this.getIntent().getBooleanExtra("INVITATION", false);
        if(isInvitation){
        	this.findViewById(R.id.btn_ok_activity).setVisibility(View.VISIBLE);
        }else{
        	this.findViewById(R.id.btn_ok_activity).setVisibility(View.GONE);
        }
        
        //实例化汉字转拼音类 
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The load starts before the views below are looked up. onPostExecute runs on the main
        // thread, so it cannot touch _listview until onCreate has returned.
        this.doLoadContactDataTask();
        
        _listview = (ListView) findViewById(R.id.listView);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = myAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    _listview.setSelection(position);
                }

            }
        });
        
        if(!isInvitation){
	        _listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	                
	            	// Reuses the launching intent as the result, so the caller's own extras come
	            	// back alongside LINKMAN. position indexes the current, possibly filtered,
	            	// _listData.
	            	Intent intent=LinkmanActivity.this.getIntent();
	            	intent.putExtra("LINKMAN", (Serializable)_listData.get(position));
	            	LinkmanActivity.this.setResult(Activity.RESULT_OK, intent);
	                finish();
	            	overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	            }
	        });
        }
        
        // Lets setFilterText in onQueryTextChange reach MyAdapter.getFilter().
        _listview.setTextFilterEnabled(true);
        _searchView = (SearchView) findViewById(R.id.search_view);
        
        // SearchView does not expose its text field, so the field is found through the framework
        // resource name android:id/search_src_text in order to recolour its text and hint.
        int searchSrcTextId = _searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView searchSrcText = (TextView) _searchView.findViewById(searchSrcTextId);

        searchSrcText.setTextColor(getResources().getColor(R.color.g1));
        searchSrcText.setHintTextColor(getResources().getColor(R.color.g3));
        
        _searchView.setIconifiedByDefault(false);
        _searchView.setOnQueryTextListener(this);
        _searchView.setSubmitButtonEnabled(false);

    }

    /**
     * Runs on the AsyncTask worker thread and returns an empty list if the provider gives no
     * cursor. It handles only contacts whose HAS_PHONE_NUMBER column is "1". For each one it runs
     * three more queries keyed on the contact id: one for phone numbers, one for postal rows and
     * one for organization rows.
     */
    @SuppressLint("DefaultLocale") private ArrayList<LinkmanInfo> getContactData(){
    	ArrayList<LinkmanInfo> list = new ArrayList<LinkmanInfo>();
    	
    	String displayName = null;
        Long contactId = null;
        long photoId=0;
        
        Bitmap contactPhoto_bitmap=null;

        String strPhoneNumber = null;
        String strCity = null;
        String strAddress = null;
        String strCompanyName = null;
        String whereParameters = null;
    	
    	ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(Contacts.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
	        while (cursor.moveToNext()) {
	            // 只处理有电话号码的联系人
	            // ContactsContract.Contacts.HAS_PHONE_NUMBER)为0没有电话号码，否则就有电话号码
	            if (cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1")) {
	                displayName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
	                contactId = cursor.getLong(cursor.getColumnIndex(Contacts._ID));
	                photoId = cursor.getLong(cursor.getColumnIndex(Contacts.PHOTO_ID));
	                // A PHOTO_ID above 0 means the contact has a stored photo. Otherwise the
	                // bundled header_none drawable is decoded.
	                if(photoId>0){
	                	Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
	                	InputStream input = Contacts.openContactPhotoInputStream(resolver, uri);
	                	
	                	contactPhoto_bitmap = BitmapFactory.decodeStream(input);
	                }else{
	                	contactPhoto_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.header_none);
	                }
	                
	                // The number, city, address and company are cleared before each lookup.
	                // Without this, a contact with no matching rows would inherit the previous
	                // contact's values.
	                strPhoneNumber = null;

	                // 使用ContentResolver查找联系人的电话号码
	                Cursor phones = getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, null, CommonDataKinds.Phone.CONTACT_ID + " = " + Long.toString(contactId), null, null);
	                // Stops at the first number that Utils.isMobilePhoneNumber accepts. For rows A
	                // (rejected), B (accepted), C, the result is B. If no number is accepted, the
	                // last number read stays.
	                while (phones.moveToNext()) {
	                    strPhoneNumber = phones.getString(phones.getColumnIndex(CommonDataKinds.Phone.NUMBER));
	                    if(Utils.isMobilePhoneNumber(strPhoneNumber))
	                    	break;
	                }
	                phones.close();
	                
	                strCity = null;
	                strAddress = null;
	                // 获取联系人地址信息
	                Cursor address = getContentResolver().query(CommonDataKinds.StructuredPostal.CONTENT_URI, null, CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + Long.toString(contactId), null, null);
	                // Each row overwrites the city and street, so when a contact has several
	                // addresses the last row returned wins.
	                while (address.moveToNext()) {
	                    strCity = address.getString(address.getColumnIndex(CommonDataKinds.StructuredPostal.REGION));
	                    strCity = address.getString(address.getColumnIndex(CommonDataKinds.StructuredPostal.CITY));
	                    strAddress = address.getString(address.getColumnIndex(CommonDataKinds.StructuredPostal.STREET));
	                }
	                address.close();
	                
	                // 获取联系人公司名称
	                strCompanyName = null;
	                // Rows of every kind share Data.CONTENT_URI, so the MIME type clause limits
	                // the query to this contact's organization rows. If several match, the last
	                // company read wins.
	                whereParameters = Data.CONTACT_ID + " = " + Long.toString(contactId) + " AND " + Data.MIMETYPE + "='" + CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'";
	                Cursor companycursor = getContentResolver().query(android.provider.ContactsContract.Data.CONTENT_URI, null, whereParameters, null, null);
	                while (companycursor.moveToNext()) {
	                    strCompanyName = companycursor.getString(companycursor .getColumnIndex(CommonDataKinds.Organization.COMPANY));
	                }
	                companycursor.close();
	                
	                LinkmanInfo linkman = new LinkmanInfo();
	                AddressInfo addressInfo = new AddressInfo();
	                
	                NiuApplication niuApp = (NiuApplication) getApplication();
	                //判断是否匹配地区
	                String dictName = strCity;
	                // The city is mapped to a code through the app database. The code and city
	                // names are set only when a non-empty code comes back; otherwise the
	                // AddressInfo carries just the street.
	                String cityCode = NiuApplication.mDatabaseHelper.getDictIDByCity(dictName);
	                if (cityCode != null && cityCode.length() > 0) {
	                	addressInfo.setCityCode(cityCode);
	                	addressInfo.setCityName(strCity);
	                	addressInfo.setCityShortName(strCity);
	                }
	                addressInfo.setAddress(strAddress);
	                linkman.setName(displayName);
	                linkman.setMobile(strPhoneNumber);
	                linkman.setCompanyName(strCompanyName);
	                linkman.setAddressInfo(addressInfo);
	                
	                // 根据汉字转换为拼音
	                String pinyin = characterParser.getSelling(displayName);
	                // The first pinyin character, upper-cased, picks the section. A pinyin
	                // starting with "z" gives "Z", while a digit or symbol gives "#".
	                String sortString = pinyin.substring(0, 1).toUpperCase();
	                // 正则表达式，判断首字母是否是英文字母
	                if (sortString.matches("[A-Z]")) {
	                    linkman.setSortLetters(sortString.toUpperCase());
	                } else {
	                    linkman.setSortLetters("#");
	                }
	                
	                list.add(linkman);
	            }
	        }

	        cursor.close();
        }
        
    	return list;
    }
    
    @Override
    public boolean onQueryTextChange(String newText) {
    	
        // Text changes go through the ListView's text filter, which calls MyAdapter's filter.
        // Returning false keeps SearchView's default handling.
        if (TextUtils.isEmpty(newText)) {
            _listview.clearTextFilter();
        } else {
            _listview.setFilterText(newText);
        }

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because filtering already follows each change of text.
        return false;
    }
    
    /**
     * onPreExecute shows the progress bar and hides the list while getContactData runs off the
     * main thread. On a non-null result, onPostExecute sorts it with PinyinComparator and installs
     * the adapter. A null result only shows the desc_net_outtime toast and leaves the progress bar
     * showing.
     */
    public class LoadContactDataTask extends AsyncTask<Void, Void, ArrayList<LinkmanInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.contacts_list_layout).setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<LinkmanInfo> doInBackground(Void... params) {
        	return getContactData();
		}

        @Override
        protected void onPostExecute(ArrayList<LinkmanInfo> result) {
            super.onPostExecute(result);

            if (result == null) {
            	Toast.makeText(LinkmanActivity.this, LinkmanActivity.this.getResources().getString(R.string.desc_net_outtime), Toast.LENGTH_LONG).show();
            	this.cancel(true);
            } else {
            	
            	// 根据a-z进行排序源数据
                Collections.sort(result, pinyinComparator);
                LinkmanActivity.this.setListAdapter(result);
            }
        }
    }
    

	/**
	 * Any earlier task is cancelled first. A cancelled AsyncTask skips onPostExecute, so only the
	 * newest load installs an adapter.
	 */
	public void doLoadContactDataTask() {
        if (loadContactDataTask != null) {
        	loadContactDataTask.cancel(true);
        	loadContactDataTask = new LoadContactDataTask();
        	loadContactDataTask.execute();
        } else {
        	loadContactDataTask = new LoadContactDataTask();
        	loadContactDataTask.execute();
        }
	}
	
	/**
	 * Swaps the progress bar for the list and builds a new adapter over result. It must run on the
	 * main thread, as it does when called from onPostExecute.
	 */
	public void setListAdapter(ArrayList<LinkmanInfo> result) {
		
    	this.findViewById(R.id.contacts_list_layout).setVisibility(View.VISIBLE);
    	this.findViewById(R.id.progress_bar).setVisibility(View.GONE);

        this._listData = result;
        myAdapter = new MyAdapter(LinkmanActivity.this);
        _listview.setAdapter(myAdapter);
    }
    
	/**
	 * Holds no copy of its own and reads the activity's _listData directly, so whatever the filter
	 * publishes is what getCount and getView see.
	 */
	class MyAdapter extends BaseAdapter implements Filterable {
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return _listData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the LinkmanInfo. Row clicks read
            // _listData.get(position) instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new SingleChoiceItem is built for every row without reusing convertView. The
            // separator line is hidden only on the last row.
            SingleChoiceItem view = new SingleChoiceItem(context, null);
            LinkmanInfo linkman = _listData.get(position);
            
            view.setContents(linkman.getName());
            view.setExtContentPhoneNumber(linkman.getMobile());
            
            if (position + 1 == _listData.size()) {
                view.setLineVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Scans linearly for the first row whose sort letter equals code and returns -1 if none
         * matches. For example, touching X when no contact has an X sort letter returns -1.
         */
        public int getPositionForSection(int code) {
            for (int nIndex = 0; nIndex < getCount(); nIndex++) {
                if(_listData.get(nIndex).getSortLetters().toUpperCase().charAt(0) == code){
                	return nIndex;
                }
            }
            return -1;
        }
        
        @Override
        public Filter getFilter() {
        	Filter filter = new Filter() {
        		@SuppressWarnings("unchecked")
				@Override
    	        protected void publishResults(CharSequence constraint, FilterResults results) {
    	            
    				// Runs on the main thread. Replacing _listData here also changes what row
    				// clicks and the side bar resolve to.
    				_listData = (ArrayList<LinkmanInfo>) results.values; // has the filtered values
    	            MyAdapter.this.notifyDataSetChanged();  // notifies the data with new filtered values
    	        }
    	        
    	        @Override
    	        protected FilterResults performFiltering(CharSequence constraint) {
    	            FilterResults oReturn = new FilterResults();
    	            ArrayList<LinkmanInfo> arrFilter = new ArrayList<LinkmanInfo>();
    	            // The snapshot is taken before any filtered result replaces _listData, so on
    	            // the first pass it holds the full loaded list.
    	            if(_listDataBak == null)
    	            	_listDataBak = new ArrayList<LinkmanInfo>(_listData);  // saves the original data
    	            // Lower-cases the query, then keeps a contact when its name contains the query
    	            // or its pinyin starts with it. For example, "zh" keeps a name whose pinyin
    	            // begins with "zh". arrFilter is re-sorted with PinyinComparator after each
    	            // match is added.
    	            if (constraint != null && constraint.length() != 0) {
    	            	
    	                // It matches the text entered in the edittext against the values in original Values
    	                constraint = constraint.toString()
    	                                            .toLowerCase();
    	                for (int i = 0; i < _listDataBak.size(); i ++) {
    	                	LinkmanInfo cp = _listDataBak.get(i);
    	                    String data = cp.getName();
    	                    // matches the name or the beginning of its pinyin
    	                    if (data.indexOf(constraint.toString()) != -1 || characterParser.getSelling(data).startsWith(constraint.toString())) {
    	                        arrFilter.add(cp);
    	                        
    	                        Collections.sort(arrFilter, pinyinComparator);
    	                    }
    	                }
    	                
    	                // set the Filtered result to return
    	                oReturn.count = arrFilter.size();
    	                oReturn.values = arrFilter;
    	            } else {
    	            	// A null or empty constraint returns the saved list itself, not a copy.
    	            	oReturn.count = _listDataBak.size();
    	            	oReturn.values = _listDataBak;
    	            }
    	            return oReturn;
    	        }
    	    };
    	    
    	    return filter;
        }
    }
	
}
