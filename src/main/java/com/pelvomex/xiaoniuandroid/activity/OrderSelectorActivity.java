/*
 * Shows a pageable list of order summaries fetched from the server, and returns the one the user
 * taps to the caller. Each request goes through doService, which sends the current page index and
 * order-code filter; NiuAsyncHttp delivers the reply to setResultJsonData, which fills _listData
 * and refreshes the adapter. Pull-down and search both reset the page to 0, so the reply replaces
 * the list; pull-up moves to the next page, and its results are appended. _listData is read by
 * both the adapter and the item click handler, so positions must match it.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.SingleChoiceComplexItem;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 订单选择<br>
 * 运单号选择
 */
public class OrderSelectorActivity extends NiuBaseActivity implements SearchView.OnQueryTextListener {

    /**
     * Reads _listData directly, so notifyDataSetChanged must follow every change to that list.
     */
    MyAdapter myAdapter;
    private PullToRefreshListView _listview = null;
    private SearchView _searchView = null;
    /**
     * Cleared only when a reply arrives while the page index is 0; otherwise replies are appended.
     */
    private ArrayList<OrderAbstractInfo> _listData = new ArrayList<OrderAbstractInfo>();
    private ArrayList<OrderAbstractInfo> _listDataBak = null;
    private NiuDataParser _niuDataParser = null;
    /**
     * Shared by doService and setResultJsonData, so a reply is read against the index as it stands
     * when the reply arrives.
     */
    private int _nDownCurPageIndex = 0;// 下拉刷新时的结果页序号
    LCProgressFlower dialog;
    /**
     * Holds the last submitted search text, and is set back to null when the search box is
     * emptied.
     */
    String orderCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_selector);
        // Created here but only shown just before the first request; any server reply dismisses
        // it.
        dialog = Utils.showLoadingDialog("正在加载中", this);

        // ----------------------标题--------------------------start
        TextView tv = (TextView) findViewById(R.id.activity_title);
        tv.setText(getTitle());
        findViewById(R.id.btn_back_activity).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_right_out);
                    }
                });
        // ----------------------标题--------------------------end

        _listview = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH turns on both the pull-down handler (reload) and the pull-up handler (next page).
        _listview.setMode(PullToRefreshBase.Mode.BOTH);
        myAdapter = new MyAdapter(this);
        _listview.setAdapter(myAdapter);
        _listview.getRefreshableView().setDivider(
                new ColorDrawable(getResources().getColor(R.color.g4)));
        _listview.getRefreshableView().setDividerHeight(
                ViewUtils.dip2px(this, 1));
        _listview.setClickable(true);
        _listview.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = getIntent();
                        // The pull-to-refresh header sits at position 0 of the inner ListView, so
                        // tapping the first order gives position 1, which is index 0 in _listData.
                        intent.putExtra("ORDER", (Serializable) _listData.get(position - 1));
                        // The chosen order is sent back with result code 1 under the key "ORDER",
                        // on the intent that started this activity.
                        setResult(1, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_right_out);
                    }
                });
        _listview.getRefreshableView().setCacheColorHint(0);// 设置缓存颜色

        _searchView = (SearchView) findViewById(R.id.search_view);

        // Looks up the framework's own id for the SearchView's text field, so its text and hint
        // colours can be set.
        int id = _searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) _searchView.findViewById(id);

        textView.setTextColor(getResources().getColor(R.color.g1));
        textView.setHintTextColor(getResources().getColor(R.color.g3));// 设置文本框提示颜色

        _searchView.setIconifiedByDefault(false);// 查询图标不放在搜索框内
        _searchView.setSubmitButtonEnabled(true);
        _searchView.setOnQueryTextListener(this);

        dialog.show();
        // 开始通信
        doService();
    }

    /**
     * 发送网络请求
     */
    private void doService() {
        // Each request is built from the current _nDownCurPageIndex and orderCode, so callers must
        // set both before calling.
        _niuDataParser = new NiuDataParser(503);
        _niuDataParser.setData("pageIndex", _nDownCurPageIndex);
        _niuDataParser.setData("orderCode", orderCode);
        // The reply comes back asynchronously through setResultJsonData.
        new NiuAsyncHttp(2060, this).doCommunicate(_niuDataParser.getData());
    }

    @Override
    public void onStart() {
        super.onStart();

        // 下拉，上拉监听器
        _listview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Do work to refresh the list here.
                        _nDownCurPageIndex = 0;
                        // 开始通信
                        doService();

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Do work to refresh the list here.
                        _nDownCurPageIndex += 1;

                        // 开始通信
                        doService();
                    }

                });

    }

    /**
     * 用于网络访问，配合 {@link com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp NiuAsyncHttp} 使用
     */
    public void setResultJsonData(JsonObject jsonObject) {
        // Dismissed on every reply, including failures and a null object.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        boolean isSuccess = false;
        String privateField = null;
        String networkTime = null;
        boolean isDataVisible = false;
        JsonObject body = null;

        if (jsonObject != null) {
            body = (JsonObject) jsonObject.get("body");
        }
        // Success needs a body whose code is zero or more; a missing body or a negative code takes
        // the failure path with isDataVisible set.
        if (body != null && body.get("code").getAsInt() >= 0) {
            isSuccess = true;

            // Any missing header, content or array, or a parse error, lands in the catch and turns
            // the result into a failure.
            try {
                JsonObject header = (JsonObject) jsonObject.get("header");
                networkTime = DateUtils.getStringByTimestamp(header.get(
                        "timestamp").getAsString());
                // privateField is optional; if it is missing or unreadable, the value stays null.
                try {
                    privateField = header.get("privateField").getAsString();
                } catch (Exception e) {
                }

                JsonObject content = (JsonObject) body.get("content");
                JsonArray jsonArray = (JsonArray) content
                        .get("arrOrderAbstractInfo");

                Type type = new TypeToken<ArrayList<OrderAbstractInfo>>() {
                }.getType();

                ArrayList<OrderAbstractInfo> list = Utils.getListFromJson(
                        jsonArray, type);

                // For example, page 0 returning 10 orders leaves 10 rows; pulling up for page 1
                // with 10 more gives 20.
                if (_nDownCurPageIndex == 0) {
                    _listData.clear();
                }
                // An empty page leaves the list as it is, though the page index has already moved
                // on.
                if (list.size() > 0) {
                    _listData.addAll(list);
                }
                myAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        } else {
            isSuccess = false;
            isDataVisible = true;
        }
        if (isSuccess) {
            onRefreshComplete(true, privateField, networkTime, false);
        } else {
            onRefreshComplete(false, null, null, isDataVisible);
        }
    }

    /**
     * 若needAlert==true 则需要传入privateField,networkTime<br>
     * 若needAlert==false 则不需要传入privateField,networkTime<br>
     */
    public void onRefreshComplete(boolean needAlert, String privateField,
                                  String networkTime, boolean isDataVisible) {

        // Shows the list, then stops the refresh indicator two seconds later rather than at once.
        _listview.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                _listview.onRefreshComplete();
            }
        }, 2000);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A new search starts from the first page, so its results replace the current list.
        _nDownCurPageIndex = 0;
        orderCode = query;
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // 开始通信
        doService();
        // Returning false lets the SearchView also carry out its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only clearing the text reloads, dropping the filter; typing alone sends no request.
        if (TextUtils.isEmpty(newText)) {
            _nDownCurPageIndex = 0;
            orderCode = null;
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // 开始通信
            doService();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving the activity's window.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds one row per entry of the outer _listData.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * 上下文
         */
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return _listData.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the index rather than the order; the click handler reads _listData itself.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewgroup) {
            // A new row view is built on every call, and the recycled view passed in is not
            // reused.
            SingleChoiceComplexItem scci = new SingleChoiceComplexItem(
                    2060, context, null);
            scci.getView(_listData.get(position));
            return scci;
        }
    }

}
