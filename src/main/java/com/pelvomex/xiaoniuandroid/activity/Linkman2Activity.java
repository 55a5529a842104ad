/*
 * Shows the device's phone contacts as a pinyin-sorted list with letter headers, a side letter
 * index and search, then either hands one tapped contact back to the caller or lets the user tick
 * several and send them as an invitation request. onCreate wires the views and creates
 * MyAsyncQueryHandler, whose completed query is turned into LinkmanInfo rows and handed to
 * setListAdapter, which installs a fresh MyAdapter. The list shown, its full copy made when
 * filtering starts, and the tick map keyed by LinkmanInfo are fields shared by the activity, the
 * adapter and its Filter. Search text reaches the adapter's Filter through the ListView's text
 * filter, and setResultJsonData turns a JSON reply into a toast or an alert.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.InvitationInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.CharacterParser;
import com.pelvomex.xiaoniuandroid.utils.PinyinComparator;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.widgets.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Linkman2Activity extends NiuBaseActivity implements
        SearchView.OnQueryTextListener,SwipeRefreshLayout.OnRefreshListener{
    private ListView _listview = null;
    private SideBar  sideBar = null;
    private TextView  dialog  = null;
    // 搜索
    private SearchView _searchView = null;
    /**
     * Rows currently shown and indexed by the adapter; setListAdapter refills it in place, while
     * publishResults swaps in the filtered list as a new reference.
     */
    private ArrayList<LinkmanInfo> _listData = new ArrayList<>();
    /**
     * Stays null until the first filter run, then holds every loaded contact so later searches
     * start from the full set; setListAdapter sets it back to null.
     */
    private ArrayList<LinkmanInfo> _listDataBak = null;
    private MyAdapter myAdapter = null;

    /**
     * Tick state per contact; each MyAdapter constructor replaces it, so any reload clears all
     * ticks.
     */
    private HashMap<LinkmanInfo, Boolean> map_NumberSelected = null;

    private AsyncQueryHandler asyncQueryHandler; // 异步查询数据库类对象
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    /**
     * Caller name from the "FromActivity" extra; empty means pick-one mode, any value shows check
     * boxes, and only the two names tested below show the OK button.
     */
    private String fromActivity;

    /**
     * Contact ids already turned into a row, used to keep one row per contact while reading the
     * cursor.
     */
    private Map<Integer,LinkmanInfo> contactIdMap = null;
    private ArrayList<LinkmanInfo> list = null;

    private NiuDataParser _niuDataParser;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman);
        TextView title = (TextView) this.findViewById(R.id.activity_title);
        View btnBack = this.findViewById(R.id.btn_back_activity);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Linkman2Activity.this.setResult(RESULT_CANCELED);
                Linkman2Activity.this.finish();
                Linkman2Activity.this.overridePendingTransition(
                        R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        fromActivity = this.getIntent().getStringExtra("FromActivity");
        View btnOK = this.findViewById(R.id.btn_ok_activity);
        // Names are compared ignoring case, so "invitationactivity" also shows the OK button and
        // the invitation title.
        if(!TextUtils.isEmpty(fromActivity) && (fromActivity.equalsIgnoreCase("MyColleagueActivity") || fromActivity.equalsIgnoreCase("InvitationActivity"))){
            btnOK.setVisibility(View.VISIBLE);
            title.setText(this.getResources().getString(R.string.title_invitation));
        } else{
            btnOK.setVisibility(View.GONE);
            title.setText(this.getTitle());
        }
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built from the full contact list rather than the filtered one, so ticks on rows
                // hidden by the current search are still sent.
                ArrayList<LinkmanInfo> arrayList = getLinkManInfos();
                if(arrayList.size()>0){
                    ArrayList<InvitationInfo> arrInvitationInfo= new ArrayList<>();
                    for (int i = 0; i < arrayList.size(); i++) {
                        InvitationInfo invitationInfo = new InvitationInfo();
                        invitationInfo.setMobile(arrayList.get(i).getMobile().trim().toString());
                        invitationInfo.setName(arrayList.get(i).getName().trim().toString());
                        arrInvitationInfo.add(invitationInfo);
                    }
                    // The request command follows the caller: 1201 for the colleague screen, 1200
                    // for the invitation screen; both send the same list of names and trimmed
                    // numbers.
                    if(fromActivity.equalsIgnoreCase("MyColleagueActivity")){
                        _niuDataParser = new NiuDataParser(1201);
                        _niuDataParser.setData("arrInvitationInfo",arrInvitationInfo);
                        new NiuAsyncHttp(1201,Linkman2Activity.this).doCommunicate(_niuDataParser.getData());
                    } else if(fromActivity.equalsIgnoreCase("InvitationActivity")) {
                        _niuDataParser = new NiuDataParser(1200);
                        _niuDataParser.setData("arrInvitationInfo",arrInvitationInfo);
                        new NiuAsyncHttp(1200,Linkman2Activity.this).doCommunicate(_niuDataParser.getData());
                    }
                } else{
                    ViewUtils.alertMessage(Linkman2Activity.this, "至少选择一个好友");
                }
            }
        });
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The handler must exist before init() starts the query, and its constructor already swaps
        // the list area for the progress bar.
        asyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());
        // onQueryComplete is delivered later through the main thread's message queue, after
        // onCreate returns, so the views looked up below are set by the time the list is filled.
        init();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        _listview = (ListView) this.findViewById(R.id.listView);
        sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        dialog = (TextView) this.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = myAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    _listview.setSelection(position);
                }

            }
        });

        // Tap-to-return is offered only when no caller name was passed; the index i points into
        // the list as currently filtered, so the tapped row is what is returned.
        if(TextUtils.isEmpty(fromActivity)){
            this._listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent it = Linkman2Activity.this.getIntent();
                    it.putExtra("LINKMAN", (Serializable) Linkman2Activity.this._listData
                            .get(i));
                    Linkman2Activity.this.setResult(RESULT_OK, it);
                    Linkman2Activity.this.finish();
                    Linkman2Activity.this.overridePendingTransition(
                            R.anim.slide_left_in, R.anim.slide_right_out);
                }
            });
        }

        // With text filtering on, setFilterText in onQueryTextChange is routed to
        // MyAdapter.getFilter().
        this._listview.setTextFilterEnabled(true);

        _searchView = (SearchView) this.findViewById(R.id.search_view);

        // Looks up the platform's inner text field of the SearchView by its resource name so its
        // text and hint colours can be changed.
        int SearchTextId = _searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);

        TextView _textView = (TextView) _searchView.findViewById(SearchTextId);
        _textView.setTextColor(this.getResources().getColor(R.color.g1));
        _textView.setHintTextColor(this.getResources().getColor(R.color.g3));

        _searchView.setIconifiedByDefault(false);
        _searchView.setOnQueryTextListener(this);
        _searchView.setSubmitButtonEnabled(false);
    }




    // 初始化异步查询
    private void init() {
        // onQueryComplete reads these columns by position (1 name, 2 number, 3 sort key, 4 contact
        // id, 5 photo id, 6 lookup key), so this order must stay in step with those indexes.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = { ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY};
        // The provider's sort key only gives a first order; the rows are sorted again with
        // PinyinComparator once read.
        asyncQueryHandler.startQuery(0, null, uri,projection, null, null,
                "sort_key COLLATE LOCALIZED asc");
    }

    private class MyAsyncQueryHandler extends AsyncQueryHandler {
        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
            Linkman2Activity.this.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            Linkman2Activity.this.findViewById(R.id.contacts_list_layout).setVisibility(View.GONE);

        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // Fresh containers on every completion, so a pull-to-refresh rebuilds the list instead
            // of adding to it.
            contactIdMap = new HashMap<>();
            list = new ArrayList<>();
            // A null or empty cursor skips reading and still calls setListAdapter with an empty
            // list, which hides the progress bar.
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst(); // 游标移动到第一项
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String userName = cursor.getString(1);
                    String mobile = cursor.getString(2);
                    String sortKey = cursor.getString(3);

                    int contactId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    String lookUpKey = cursor.getString(6);
                    // The phone table has one row per number, so a contact with two numbers
                    // appears once, with the number from whichever of its rows comes first.
                    if (contactIdMap.containsKey(contactId)) {
                        // 无操作
                    } else {
                        // 创建联系人对象
                        LinkmanInfo linkmanInfo = new LinkmanInfo();
                        linkmanInfo.setName(userName);
                        linkmanInfo.setMobile(Utils.trim(mobile));
                        String pinyin = characterParser.getSelling(userName);
                        // The header letter is the first letter of the name's spelling,
                        // upper-cased; a spelling starting with "z" gives "Z", while a digit or
                        // symbol gives "#".
                        String sortString = pinyin.substring(0,1).toUpperCase();
                        // 正则表达式，判断首字母是否是英文字母
                        if(sortString.matches("[A-Z]")){
                            linkmanInfo.setSortLetters(sortString.toUpperCase());
                        }else{
                            linkmanInfo.setSortLetters("#");
                        }

                        list.add(linkmanInfo);
                        contactIdMap.put(contactId, linkmanInfo);
                    }
                }

                if(list.size()>0){
                    // Sorting here keeps rows of one letter together, which the adapter's section
                    // lookup and headers rely on.
                    Collections.sort(list, pinyinComparator);
                }
            }
            setListAdapter(list);

            super.onQueryComplete(token, cookie, cursor);
        }
    }

    private ArrayList<LinkmanInfo> getLinkManInfos(){
        ArrayList<LinkmanInfo> arrayList = new ArrayList<>();
        // Once a filter has run, the full copy is read so ticks survive searching; the result
        // keeps that list's pinyin order.
        ArrayList<LinkmanInfo> source = _listDataBak != null ? _listDataBak : _listData;
        for (int i = 0; i < source.size(); i++) {
            if(myAdapter.getLinkmanInfoCheck().get(source.get(i))){
                arrayList.add(source.get(i));
            }
        }
        return arrayList;
    }

    @Override
    public void onRefresh() {
        // Runs the same query again; setListAdapter ends the refresh spinner when the new rows
        // arrive.
        init();
    }

    private void setSwipeRefreshLoadedState() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text clears the filter instead of filtering with an empty string; returning false
        // leaves the SearchView's own handling in place.
        if (TextUtils.isEmpty(newText))
            this._listview.clearTextFilter();
        else {
            this._listview.setFilterText(newText);
        }
        return false;
    }

    /**
     * Every position indexes _listData, and a section number is the character code of a row's sort
     * letter.
     */
    class MyAdapter extends BaseAdapter implements Filterable {
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
            // A new map is created and each current row is marked unchecked, so every row has an
            // entry before getView reads it.
            map_NumberSelected = new HashMap<LinkmanInfo,Boolean>();
            initData();
        }

        public int getCount() {
            return _listData.size();
        }

        private void initData() {
            for (int i = 0; i < _listData.size(); i++) {
                map_NumberSelected.put(_listData.get(i),false);
            }
        }

        /**
         * Returns the position itself rather than the contact; callers use _listData for the row.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final LinkmanInfo linkmanInfo =_listData.get(position);
            ViewHolder holder;
            View view;
            if(convertView == null){
                holder = new ViewHolder();
                //根据视图生成view对象
                view = LayoutInflater.from(context).inflate(R.layout.com_complex_item_invitation,null);
                holder.linkmanInfo_layout = (LinearLayout)view.findViewById(R.id.linkmanInfo_layout);
                holder.tvLetter = (TextView)view.findViewById(R.id.catalog);
                holder.tvUserName = (TextView)view.findViewById(R.id.userName);
                holder.tvMobile = (TextView)view.findViewById(R.id.mobile);
                holder.checked = (CheckBox)view.findViewById(R.id.checked);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // A header is drawn only on the first row of its letter; for sorted rows A, A, B the
            // headers show at positions 0 and 2.
            int section = getSectionForPosition(position);
            //如果当前位置等于该分类首字母的索引，则该item显示该分类
            if(position == getPositionForSection(section)){
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(linkmanInfo.getSortLetters());
            }else{
                holder.tvLetter.setVisibility(View.GONE);
            }
            holder.tvUserName.setText(linkmanInfo.getName().trim().toString());
            holder.tvMobile.setText(linkmanInfo.getMobile().trim().toString());

            // Any caller name shows the check boxes, even when the OK button stays hidden.
            if(!TextUtils.isEmpty(fromActivity)){
                holder.checked.setVisibility(View.VISIBLE);
            } else
                holder.checked.setVisibility(View.GONE);

            // The listener is replaced before setChecked so a recycled view's old listener cannot
            // write this row's state into the previous contact; setChecked then fires the new
            // listener with the value already stored.
            holder.checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    map_NumberSelected.put(linkmanInfo, isChecked);
                }
            });
            holder.checked.setChecked(map_NumberSelected.get(linkmanInfo));
            return view;
        }

        public int getSectionForPosition(int position){
            // Returns a character code, so a row filed under "B" gives section 66.
            return _listData.get(position).getSortLetters().charAt(0);
        }

        public HashMap<LinkmanInfo,Boolean> getLinkmanInfoCheck() {
            return map_NumberSelected;
        }

        /**
         * Linear scan from the top returning the first row with that letter, or -1; it runs for
         * each drawn row, so cost grows with list length.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = _listData.get(i).getSortLetters();
                int firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Filter getFilter() {
            // A new Filter is made per call; its two methods share the adapter's fields rather
            // than keeping state of their own.
            return new Filter() {

                @Override
                protected void publishResults(CharSequence charsequence,
                                              FilterResults filterresults) {
                    // 返回结果界面UI显示的集合
                    _listData = (ArrayList<LinkmanInfo>) filterresults.values;
                    notifyDataSetChanged();//刷新view
                }

                @Override
                protected FilterResults performFiltering(
                        CharSequence sequenceSrc) {
                    FilterResults filterresults = new FilterResults();
                    // 用来保存查询后的结果集
                    ArrayList<LinkmanInfo> listFilter = new ArrayList<LinkmanInfo>();
                    // The snapshot is taken only once, from the list shown at that moment, and
                    // later searches scan it, not the narrowed list.
                    if (_listDataBak == null)
                        _listDataBak = new ArrayList<LinkmanInfo>(_listData);

                    if (sequenceSrc != null && sequenceSrc.length() != 0) {
                        // The query is lower-cased, then a row matches on name substring, spelling
                        // prefix or number substring; typing "138" keeps every number containing
                        // 138.
                        CharSequence prefix = sequenceSrc.toString().toLowerCase();

                        for (int index = 0; index < _listDataBak.size(); index++) {
                            LinkmanInfo object = _listDataBak.get(index);
                            String name = object.getName();
                            String mobile = object.getMobile();
                            // name, pinyin prefix or mobile number matches
                            if (name.indexOf(prefix.toString()) != -1 || characterParser.getSelling(name).startsWith(prefix.toString()) || mobile.indexOf(prefix.toString()) != -1
                                    || mobile.toLowerCase().indexOf(prefix.toString()) >= 0) {
                                listFilter.add(object);
                                // Sorting after each added row leaves the final list in pinyin
                                // order.
                                Collections.sort(listFilter, pinyinComparator);
                            }

                        }
                        filterresults.count = listFilter.size();
                        filterresults.values = listFilter;
                    } else {
                        // No query restores the whole snapshot.
                        filterresults.count = _listDataBak.size();
                        filterresults.values = _listDataBak;
                    }
                    return filterresults;
                }
            };
        }
    }

    public void setListAdapter(ArrayList<LinkmanInfo> list){
        // Reveals the list and hides the progress bar shown by the handler's constructor.
        Linkman2Activity.this.findViewById(R.id.contacts_list_layout).setVisibility(View.VISIBLE);
        Linkman2Activity.this.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // Copies into the existing list rather than keeping the handler's list, then drops the
        // filter snapshot.
        _listData.clear();
        _listData.addAll(list);
        _listDataBak = null;
        // A new adapter resets all ticks, so a refresh loses any selection.
        myAdapter = new MyAdapter(Linkman2Activity.this);
        _listview.setAdapter(myAdapter);

        setSwipeRefreshLoadedState();
    }

    /**
     * Caches one row's views in its tag so recycled rows skip the lookups.
     */
    static final class ViewHolder {
        LinearLayout linkmanInfo_layout;
        TextView tvLetter;
        TextView tvUserName;
        TextView tvMobile;
        CheckBox checked;
    }

    /**
     * Success means the "body" object has a "code" of zero or more, for example {"code":0} shows
     * the success toast; any other reply goes to ViewUtils.alertMessage with the body.
     */
    public void setResultJsonData(JsonObject jResult, int netCmd){
        JsonObject jsonObject = null;
        if(jResult != null){
            jsonObject = (JsonObject)jResult.get("body");
        }
        if(jsonObject != null && jsonObject.get("code").getAsInt() >= 0){
            JsonObject jContent = null;
            // "content" may be JSON null, so it is cast only when it is not.
            if(!(jsonObject.get("content") instanceof JsonNull)){
                jContent=(JsonObject)jsonObject.get("content");
            }
            Toast.makeText(this,"邀请成功！",Toast.LENGTH_LONG).show();
            return;
        }

        ViewUtils.alertMessage(this, jsonObject);
    }
}
