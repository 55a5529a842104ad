/*
 * Shows the quotations for one goods item, lets the user reorder them from three tab-bar dropdown
 * menus, and opens a quotation's detail screen on tap. onCreate reads the goods item from the
 * launching Intent and sets the title. It then builds the menu views before init wires them into
 * the tab bar and the list. Finally it requests the quotation list with method code 211, and
 * onRestart requests it again. setResultJsonData replaces the contents of _listData in place and
 * re-sorts it by creation time. The goods item and its status are kept in static fields that other
 * screens read through static getters.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.QuotationInfo3;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.MenuViewOne;
import com.pelvomex.xiaoniuandroid.view.MenuViewThree;
import com.pelvomex.xiaoniuandroid.view.MenuViewTwo;
import com.pelvomex.xiaoniuandroid.widgets.TabBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GoodsQuoteListActivity extends NiuBaseActivity implements OnItemClickListener {
	private final static  int REQUEST_UPDATE  = 1;
	private final static  int REQUEST_QUOTE  = 2;
	public final static  int REQUEST_DELEGATE  = 3;
	public final static  int REQUEST_QUOTE_UPDATE  = 4;
	
	private PullToRefreshListView _pullToRefreshListView = null;
    private View _progressBar = null;

    private NiuAdapter _niuAdapter = null;
    private NiuDataParser _niuDataParser = null; //用户根据查询条件，向服务器获取数据时，客户端与后台的数据传递对象
    
    /**
     * Backing list handed to NiuAdapter; it is emptied and refilled in place rather than
     * reassigned, so the adapter keeps seeing the same list, and every element is cast to
     * QuotationInfo3.
     */
    ArrayList<Object> _listData = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_quote_list);

        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        
        // The Intent must carry "goodsInfo", since its bid type and goods ID are read right away
        // and on every request.
        _goodsInfo = (GoodsInfo)this.getIntent().getSerializableExtra("goodsInfo");  // 获取货源信息
        
        if(_goodsInfo.getBidType().toString().equalsIgnoreCase(GoodsInfo.bid_type_month)){
            ((TextView) findViewById(R.id.activity_title)).setText("招标报价");
        }
        else{
            ((TextView) findViewById(R.id.activity_title)).setText("货源报价");
        }
        
        _progressBar = findViewById(R.id.progress_bar);
        _progressBar.setVisibility(View.VISIBLE);
        
        // Must run before init, which reads textArray, mViewArray and view1 to view3.
        initPopWindowsData();
        init();

        this.doServiceData();
    }
    private TabBarView bar_item_layout;
    private ArrayList<View> mViewArray;
    private ArrayList<String> textArray;
    @SuppressWarnings("unused")
	private void initPopWindowsData(){
    	// Tab titles are index-aligned with mViewArray: 0 is the price menu, 1 the newest-quote
    	// menu, 2 the status menu; onRefresh's switch relies on this order.
    	textArray = new ArrayList<String>();
    	textArray.add("按价格排序");
    	textArray.add("最新报价");
    	textArray.add("全部状态");
    	
    	mViewArray = new ArrayList<View>();
    	view1 = new MenuViewOne(this);
    	view2 = new MenuViewTwo(this);
    	view3 = new MenuViewThree(this);
    	mViewArray.add(view1);
    	mViewArray.add(view2);
    	mViewArray.add(view3);
    }
    
	private MenuViewOne view1;
	private MenuViewTwo view2;
	private MenuViewThree view3;
    @SuppressWarnings("unused")
	private void init(){
        bar_item_layout = (TabBarView) findViewById(R.id.bar_item_layout);
        bar_item_layout.setValue(textArray, mViewArray);
        
        ListView lv = (ListView) findViewById(R.id.Quote);
        lv.setDivider(new ColorDrawable(getResources().getColor(R.color.g5)));
        lv.setDividerHeight(ViewUtils.dip2px(this, 20));
        lv.setOnItemClickListener(this);
        
        // Uses the same code 211 as the list request in doServiceData.
        _niuAdapter = new NiuAdapter(211, _listData, this);
        lv.setAdapter(_niuAdapter);
        
        // Each listener passes its own view so onRefresh can find the tab through getPositon, and
        // showText2 becomes that tab's new title.
        view1.setOnSelectListener(new MenuViewOne.OnSelectListener() {
            @Override
            public void getValue(String showText, String showText2, int flag) {
                onRefresh(view1, showText2, flag);
            }
        });
        view2.setOnSelectListener(new MenuViewTwo.OnSelectListener() {
            @Override
            public void getValue(String showText, String showText2, int flag) {
                onRefresh(view2, showText2, flag);
            }
        });
        view3.setOnSelectListener(new com.pelvomex.xiaoniuandroid.view.MenuViewThree.OnSelectListener() {
            @Override
            public void getValue(String showText, String showText2, int flag) {
                onRefresh(view3, showText2, flag);
            }
        });
    }
    private void onRefresh(View view, String showText, int flag) {
        // Closes the open dropdown before the list is re-sorted.
        bar_item_layout.onPressBack();
        int position = getPositon(view);
        switch (position) {
            // Resets the other two tabs to their default titles, so only the chosen tab shows a
            // selection.
            case 0:
                bar_item_layout.setTitle("最新报价", 1);
                bar_item_layout.setTitle("全部状态", 2);
                // With flag 1 the price sort is ascending and with flag 2 descending; totals 30,
                // 10, 20 with flag 2 become 30, 20, 10. If either total is null, or for any other
                // flag, the pair compares equal and keeps its relative order, because
                // Collections.sort is stable.
                Collections.sort(_listData, new Comparator<Object>(){
                    @Override
                    public int compare(Object arg0, Object arg1) {
                        if(((QuotationInfo3)arg0).getTotalPrice() != null &&
                           ((QuotationInfo3)arg1).getTotalPrice() != null){
                            if (flag == 1) {
                                return ((QuotationInfo3)arg0).getTotalPrice().compareTo(((QuotationInfo3)arg1).getTotalPrice());
                            }
                            if (flag == 2) {
                                return ((QuotationInfo3)arg1).getTotalPrice().compareTo(((QuotationInfo3)arg0).getTotalPrice());
                            }
                        }
                        return 0;
                    }
                });
                break;
            case 1:
                bar_item_layout.setTitle("按价格排序", 0);
                bar_item_layout.setTitle("全部状态", 2);
                Collections.sort(_listData, new Comparator<Object>(){
                    @Override
                    public int compare(Object arg0, Object arg1) {
                        // With flag 1 the sort is oldest creation time first, and with flag 0
                        // newest first; any other flag leaves the order unchanged.
                        if (flag == 1) {
                            return ((QuotationInfo3)arg0).getCreateTime().compareTo(((QuotationInfo3)arg1).getCreateTime());
                        }
                        if (flag == 0) {
                            return ((QuotationInfo3)arg1).getCreateTime().compareTo(((QuotationInfo3)arg0).getCreateTime());
                        }
                        return 0;
                    }
                });
                break;
            case 2:
                bar_item_layout.setTitle("按价格排序", 0);
                bar_item_layout.setTitle("最新报价", 1);
                Collections.sort(_listData, new Comparator<Object>(){
                    @Override
                    public int compare(Object arg0, Object arg1) {
                        // With flag 1 a higher status comes first: statuses 3 and 1 give 1 - 3 =
                        // -2, so 3 sorts ahead; other flags leave the order unchanged.
                        if (flag == 1) {
                            return ((QuotationInfo3)arg1).getStatus()
                                    - ((QuotationInfo3)arg0).getStatus();
                        }
                        return 0;
                    }
                });
                break;
        }
        _niuAdapter.notifyDataSetChanged();

        // position is -1 when the view is not one of the three menus, which skips the title
        // update; the equals check avoids resetting an identical title.
        if ((position >= 0)
                && (!bar_item_layout.getTitle(position).equals(showText))) {
            bar_item_layout.setTitle(showText, position);
        }
    }

    /**
     * Matches by reference, not by equals, so only the exact menu instances from
     * initPopWindowsData are found.
     */
    private int getPositon(View view) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == view) {
                return i;
            }
        }
        return -1;
    }
    
    @Override
    public void onBackPressed(){
        // Back first closes an open dropdown; the screen finishes only when onPressBack returns
        // false.
        if(!bar_item_layout.onPressBack()){
            finish();
        }
    }
    
    /**
     * Static, so each instance of this activity shares one value and other screens can read it
     * through the getters below.
     */
    private static String _goodsStatus;
    private static GoodsInfo _goodsInfo;
    public static GoodsInfo getGoodsInfo(){
        return _goodsInfo;
    }

    public static String getGoodsStatus(){
        return _goodsStatus;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches on returning to this screen, so changes made on the detail screen show up in
        // the list.
        this.doServiceData();
    }
    /**
     * 发送业务请求，不需要进行翻页
     */
    private void doServiceData() {
        // A new parser is built for each request, and it carries only the goods ID; the comment
        // above notes there is no paging.
        _niuDataParser = new NiuDataParser(211);
        _niuDataParser.setData("goodsID", _goodsInfo.getGoodsID());

        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(211, this);
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    /**
     * 异步请求服务器后，返回数据处理
     */
    public void setResultJsonData(JsonObject jsonObject, int methodCode) {
    	JsonObject body = null;
    	
        if(jsonObject != null) {
            body = (JsonObject)jsonObject.get("body");
        }
        // A code of zero or above counts as success; anything else, including a missing body, goes
        // to the alert with whatever body was read.
        if (body != null && body.get("code").getAsInt() >= 0) {
        	JsonObject resultObject = null;
        	// A JSON null content leaves resultObject null.
        	if(!(body.get("content") instanceof JsonNull)){
            	resultObject = (JsonObject)body.get("content");
            }
        	// 报价后，重新获取报价列表
        	if(206 == methodCode){
        		doServiceData();
        	}else{
        		JsonArray quotationInfoArray = (JsonArray)resultObject.get("arrQuotationInfo");
        		// The status is stored both statically and on the goods object, so onItemClick and
        		// the static getter pass on the latest value.
        		_goodsStatus = resultObject.get("goodsStatus").getAsString();
        		_goodsInfo.setGoodsStatus(_goodsStatus);
	            java.lang.reflect.Type type = new TypeToken<ArrayList<QuotationInfo3>>(){}.getType();
	            ArrayList<Object> listData = Utils.getListFromJson(quotationInfoArray, type);
	
	            // Removing the list from itself empties it in place while keeping the reference
	            // the adapter holds.
	            _listData.removeAll(_listData);
	            if(listData.size() > 0){
		            _listData.addAll(listData);
	            	 // Each reload sorts oldest creation time first; a sort chosen earlier from
	            	 // the menus is not reapplied, though the tab titles are left as they were.
	            	 Comparator<Object> comparator = new Comparator<Object>(){
	                     public int compare(Object s1, Object s2) {
	                     	return ((QuotationInfo3)s1).getCreateTime().compareTo(((QuotationInfo3)s2).getCreateTime());
	                     }
	                 };
	                 Collections.sort(_listData, comparator);
	            }
	            // Runs even when the response has no quotations, so the list shows as empty.
	            _niuAdapter.notifyDataSetChanged();
        	}
        }else {
            ViewUtils.alertMessage(this, body);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	Intent intent = new Intent(this, GoodsQuoteDetailActivity.class);
    	// position indexes _listData directly, so the click follows whatever order the last sort
    	// produced.
    	intent.putExtra("quotationInfo", (QuotationInfo3)_listData.get(position));
    	intent.putExtra("goodsInfo",_goodsInfo);
    	intent.putExtra("goodStatus", _goodsStatus);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);//Activity过渡速效果
    }
}
