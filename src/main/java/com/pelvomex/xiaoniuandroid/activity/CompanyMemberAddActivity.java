/*
 * An Android screen where the user searches companies by name, ticks rows in a list and submits
 * the chosen company ids. Submitting a query sends request 1100, and its reply, handled in
 * setResultJsonData, refills _listData, the list that backs the adapter. The confirm button joins
 * the ids of the checked rows into companyIDs and sends request 1101. When that request succeeds,
 * a dialog's button returns the same ids to the caller as the activity result and closes the
 * screen. companyIDs is the state shared by the button handler and the 1101 reply, so that reply
 * only makes sense after a button press.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;

public class CompanyMemberAddActivity extends NiuBaseActivity implements SearchView.OnQueryTextListener {

    private NiuAdapter _niuAdapter = null;
    private  ListView _listview  = null;
    private SearchView _searchView = null;

    /**
     * The adapter holds this same list instance, so replies must clear and refill it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<CompanyInfo> _listData = new ArrayList<CompanyInfo>();
    private NiuDataParser _niuDataParser = null;
    private TextView noDataTxt;
    /**
     * Built by the confirm button and read again when the 1101 success dialog is confirmed; null
     * until the first press.
     */
    private StringBuffer companyIDs = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_member);

        TextView title_text = (TextView) findViewById(R.id.activity_title);
        title_text.setText(this.getTitle());
        this.findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.closeInputMethod(CompanyMemberAddActivity.this);
                CompanyMemberAddActivity.this.finish();
                CompanyMemberAddActivity.this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
            }
        });

        _listview = (ListView)findViewById(R.id.listView);
        noDataTxt = (TextView) findViewById(R.id.noDataTxt);
        _listview.setDivider(new ColorDrawable(getResources().getColor(R.color.g5)));
        _listview.setDividerHeight(ViewUtils.dip2px(this,20));
        // The adapter's 1100 matches the search request code, and it reads rows straight from
        // _listData.
        _niuAdapter = new NiuAdapter(1100,_listData,this);
        _listview.setAdapter(_niuAdapter);
        _listview.setTextFilterEnabled(true);

        _searchView = (SearchView)findViewById(R.id.search_view);
        // Looks up the SearchView's inner text field by its framework resource name so its text
        // and hint colours can be changed.
        int textViewID = _searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = (TextView) _searchView.findViewById(textViewID);
        searchTextView.setTextColor(getResources().getColor(R.color.g1));
        searchTextView.setHintTextColor(getResources().getColor(R.color.g3));
        _searchView.setIconifiedByDefault(false);
        _searchView.setOnQueryTextListener(this);
        _searchView.setSubmitButtonEnabled(true);
        this.findViewById(R.id.btn_ok_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                companyIDs = new StringBuffer();
                boolean isChecked = false;
                // Keys are list positions, which index _listData directly; a row that was checked
                // and then unchecked can still appear with a false value, hence the valueAt test.
                SparseBooleanArray checked = _listview.getCheckedItemPositions();
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)){
                        // separate only from an id already appended
                        if (isChecked) {
                            companyIDs.append(",");
                        }
                        // For example, checked rows 0 and 3 with company ids 5 and 9 build "5,9".
                        companyIDs.append(_listData.get(checked.keyAt(i)).getCompanyID());
                        isChecked = true;
                    }
                }
                // The request is only sent when at least one row is checked; otherwise the user
                // gets a toast instead.
                if (isChecked) {
                    NiuDataParser parser = new NiuDataParser(1101);
                    parser.setData("companyIDs",companyIDs.toString());
                    NiuAsyncHttp asyncHttp = new NiuAsyncHttp(1101, CompanyMemberAddActivity.this);
                    asyncHttp.doCommunicate(parser.getData());
                }else{
                    Toast.makeText(CompanyMemberAddActivity.this,"您还未选择要添加的公司,请选择!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Handles replies to both requests: a missing body or a negative code is shown through
     * alertMessage and stops here, so a code of 0 counts as success.
     */
    public void setResultJsonData(JsonObject jsonObject, int reqCode){
        JsonObject jsonBodyObj = null;
        if (jsonObject!= null) {
            jsonBodyObj = (JsonObject) jsonObject.get("body");
        }
        if (jsonBodyObj == null || !(jsonBodyObj.get("code").getAsInt() >=0)) {
            ViewUtils.alertMessage(this,jsonBodyObj);
            return;
        }
        switch (reqCode) {
            case 1100:
                try {
                    JsonObject jsonContentObj = null;
                    // A JSON null content skips the refresh, so the previous results stay on
                    // screen.
                    if (!(jsonBodyObj.get("content") instanceof JsonNull)) {
                        jsonContentObj = (JsonObject) jsonBodyObj.get("content");
                        JsonArray jsonArr = (JsonArray) jsonContentObj.get("arrCompanyInfo");
                        java.lang.reflect.Type listType = new TypeToken<ArrayList<CompanyInfo>>(){}.getType();
                        ArrayList<CompanyInfo> list = Utils.getListFromJson(jsonArr, listType);
                        if (_listData != null) {
                            // Passing the list to its own removeAll empties it.
                            _listData.removeAll(_listData);
                        }
                        if (list.size() > 0 ) {
                            _listData.addAll(list);
                        }
                        _niuAdapter.notifyDataSetChanged();
                        // The empty message is only shown here; onQueryTextChange hides it again
                        // on the next edit.
                        if (_listData.size() == 0) {
                          noDataTxt.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 1101:
                try {
                    ViewUtils.showNiuDialog(CompanyMemberAddActivity.this,
                            getResources().getString(R.string.title_dialog),
                            getResources().getString(R.string.msg_company_member),new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent replyIntent = new Intent();
                                    // Sends back the ids built by the button press that triggered
                                    // this request, in the same comma-separated form.
                                    replyIntent.putExtra("companyIDs",companyIDs.toString());
                                    CompanyMemberAddActivity.this.setResult(Activity.RESULT_OK,replyIntent);
                                    CompanyMemberAddActivity.this.finish();
                                    CompanyMemberAddActivity.this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                                }
                            },
                            getResources().getString(R.string.msg_btn_ok),null,null,false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Reads the query from the SearchView rather than from s, and returning false leaves the
        // SearchView's own submit handling in place.
        _niuDataParser = new NiuDataParser(1100);
        _niuDataParser.setData("companyName",_searchView.getQuery());
        NiuAsyncHttp asyncHttp = new NiuAsyncHttp(1100, this);
        asyncHttp.doCommunicate(_niuDataParser.getData());
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (noDataTxt.getVisibility() == View.VISIBLE)
            noDataTxt.setVisibility(View.GONE);
        // Returning true marks the text change as handled, so no further filtering is done here.
        return  true;
    }

}
