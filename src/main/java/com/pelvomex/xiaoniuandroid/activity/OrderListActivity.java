/*
 * Shows a filterable list of orders and turns each user choice into a key in the NiuDataParser,
 * followed by doService() to reload the list held by the parent NiuListActivity. Filters come from
 * four sources: the status tabs; city pickers started through NiuApplication.getCity with request
 * codes 111 and 112; an action sheet for audit status; and a ChooseMoreFragment panel in
 * fl_container that reports back through onOrderInteraction. Most click handlers hide that panel
 * before acting. Tapping a row opens DispatchListActivity or OrderDetailActivity, depending on the
 * BIZ extra.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet4WeChat;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheetConfig;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.fragment.ChooseMoreFragment;
import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;

public class OrderListActivity extends NiuListActivity implements View.OnClickListener, ChooseMoreFragment.OnFragmentInteractionListener {

    public static final int ORDER_UPDATE = 1;
    public static final String ACTIVITY_FROM = "OrderListActivity";
    /**
     * Read once from the BIZ extra in onCreate. The value TRACE, in any letter case, changes the
     * title and sends row taps to DispatchListActivity; null or any other value keeps the order
     * detail flow.
     */
    private String _strBiz = null;
    TextView three_textView;
    TextView tv_unconfirmed, tv_executing, tv_finished, tv_all;
    /**
     * The panel last created by switchFragment. It is null until the panel is first opened, and
     * onOrderInteraction applies filter values only while it is set.
     */
    private ChooseMoreFragment chooseMoreFragment;
    @Override
    public void onCreate(Bundle savedInstanceState){
        _strBiz = getIntent().getStringExtra("BIZ");
        String orderStatus = getIntent().getStringExtra("status");

        // This bundle, not savedInstanceState, is passed to super.onCreate. Service 503 and the
        // list view id are always set, while orderStatus is added only for a non-empty status
        // extra, so an empty string acts like a missing extra.
        Bundle bdCriteria = new Bundle();
        bdCriteria.putInt("SERVICE", 503);
        bdCriteria.putInt("LIST_VIEW_ID", R.id.order_list);
        if(!TextUtils.isEmpty(orderStatus)) {
            bdCriteria.putString("orderStatus", orderStatus);
        }
        super.onCreate(bdCriteria);

        findViewById(R.id.btn_add_activity).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btn_add_activity).setOnClickListener(this);
        findViewById(R.id.btn_search_activity).setVisibility(View.GONE);
        findViewById(R.id.address_top_menu).setVisibility(View.VISIBLE);
        findViewById(R.id.status_top_menu).setVisibility(View.VISIBLE);
        findViewById(R.id.one_layout).setOnClickListener(this);
        findViewById(R.id.two_layout).setOnClickListener(this);
        findViewById(R.id.three_layout).setOnClickListener(this);
        findViewById(R.id.four_layout).setOnClickListener(this);
        tv_unconfirmed = (TextView) findViewById(R.id.tv_unconfirmed);
        tv_executing = (TextView) findViewById(R.id.tv_executing);
        tv_finished = (TextView) findViewById(R.id.tv_finished);
        tv_all = (TextView) findViewById(R.id.tv_all);
        three_textView = (TextView) findViewById(R.id.three_textView);

        findViewById(R.id.tv_unconfirmed).setOnClickListener(this);
        findViewById(R.id.tv_executing).setOnClickListener(this);
        findViewById(R.id.tv_finished).setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
        // Any non-empty status extra highlights the unconfirmed tab, whatever the status value is.
        if(!TextUtils.isEmpty(orderStatus)) {
            tvChangeShow(tv_unconfirmed);
        }

        // Four audit-status labels for the sheet. onActionSheetItemSelected writes the same label
        // texts into three_textView, so the two places have to be edited together.
        _asc.isDismissCancel = true;
        _asc.actionSheetStrings = new String[4];
        _asc.actionSheetStrings[0] = "全部";
        _asc.actionSheetStrings[1] = "待审核";
        _asc.actionSheetStrings[2] = "审核通过";
        _asc.actionSheetStrings[3] = "审核不通过";

        _asc.colors = new int[4];
        // One colour entry per label, all set to g3.
        _asc.colors[0] = getResources().getColor(R.color.g3);
        _asc.colors[1] = getResources().getColor(R.color.g3);
        _asc.colors[2] = getResources().getColor(R.color.g3);
        _asc.colors[3] = getResources().getColor(R.color.g3);

        _asc.actionsheetStyle = 1;

    }
    @Override
    public void onStart(){
        super.onStart();

        // Runs on every start, so the TRACE title is applied again after returning from another
        // screen.
        if (_strBiz != null && _strBiz.equalsIgnoreCase("TRACE"))
            ((TextView) findViewById(R.id.activity_title)).setText("订单跟踪");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled city selection clears the corresponding filter
        if(resultCode != Activity.RESULT_OK){
            // Codes 111 and 112 are the ones passed to getCity in onClick for the first and second
            // layout. The code and the display name are both cleared so neither is sent as a
            // filter, the label returns to its default text, and the list reloads.
            if (requestCode == 111) {
                getNiuDataParser().setData("deliveryCityCode", null);
                getNiuDataParser().setData("deliveryCity", null);
                ((TextView) findViewById(R.id.one_textView)).setText("发货地");
                doService();
            }else if(requestCode == 112){
                getNiuDataParser().setData("destinationCityCode", null);
                getNiuDataParser().setData("destinationCity", null);
                ((TextView) findViewById(R.id.two_textView)).setText("收货地");
                doService();
            }
            return;
        }

    }


    @Override
    public void onListItemClick(AdapterView<?> l, View v, int position, long id) {
        Intent it;
        if (_strBiz != null && _strBiz.equalsIgnoreCase("TRACE")) {
            it = new Intent(this, DispatchListActivity.class);
            it.putExtra("BIZ", "TRACE");
        } else
            it = new Intent(this, OrderDetailActivity.class);

        // The list position is shifted down by one before indexing _listData, so position 1 reads
        // the first entry.
        OrderAbstractInfo info = (OrderAbstractInfo) _listData.get(position - 1);

        it.putExtra("orderID", info.getOrderID());

        startActivityForResult(it, ORDER_UPDATE);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){

            // Every branch except four_layout calls closeFragment first, so choosing any other
            // control hides the more-filters panel.
            case R.id.one_layout:
                closeFragment();
                ((NiuApplication) getApplication()).getCity(this, 3, false, 111);
                break;
            case R.id.two_layout:
                closeFragment();
                ((NiuApplication) getApplication()).getCity(this, 3, false, 112);
                break;
            case R.id.three_layout:
                closeFragment();
                 // Cancelling the sheet clears the audit filter and resets the label, the same
                 // effect as choosing the first item.
                 _sheet.show(this, _asc, this, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface di) {
                        three_textView.setText("审核状态");
                        getNiuDataParser().setData("orderAuditorStatus", null);
                        doService();
                    }
                });
                break;
            case R.id.four_layout:
                switchFragment();
                break;
            case R.id.tv_unconfirmed:
                closeFragment();
                // Each tab stores its own orderStatus value, reloads, and then moves the
                // highlight. tv_all stores -1 rather than removing the key.
                getNiuDataParser().setData("orderStatus", "1121010");
                doService();
                tvChangeShow(tv_unconfirmed);
                break;
            case R.id.tv_executing:
                closeFragment();
                getNiuDataParser().setData("orderStatus", "1121020");
                doService();
                tvChangeShow(tv_executing);
                break;
            case R.id.tv_finished:
                closeFragment();
                getNiuDataParser().setData("orderStatus", "1121030");
                doService();
                tvChangeShow(tv_finished);
                break;
            case R.id.tv_all:
                closeFragment();
                getNiuDataParser().setData("orderStatus", "-1");
                doService();
                tvChangeShow(tv_all);
                break;
            case R.id.btn_add_activity:
                closeFragment();
                intent = new Intent(this, CreateNewOrderActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                break;
            case R.id.btn_search_activity:
                closeFragment();
                intent = new Intent(this, OrderSearchActivity.class);
                // The whole parser travels as the CONDITIONS extra with request code 10.
                // OrderSearchActivity edits it and returns it under the same key.
                intent.putExtra("CONDITIONS", getNiuDataParser());
                startActivityForResult(intent, 10);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);
                break;
            case R.id.btn_back_activity:
                closeFragment();
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
        }

    }

    /**
     * Toggles the more-filters panel. When fl_container is visible, it is hidden and the current
     * fragment is removed. Otherwise it is shown, and a new ChooseMoreFragment built with 503
     * replaces whatever sits in the container, in a committed transaction.
     */
    private void switchFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (findViewById(R.id.fl_container).getVisibility() == View.VISIBLE) {
            findViewById(R.id.fl_container).setVisibility(View.GONE);
            if (chooseMoreFragment != null) {
                transaction.remove(chooseMoreFragment);
            }
        } else {
            findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
            chooseMoreFragment = ChooseMoreFragment.newInstance(503);
            transaction.replace(R.id.fl_container, chooseMoreFragment);
            transaction.commit();
        }
    }
    /**
     * Does the same as the visible branch of switchFragment but never opens the panel, so it does
     * nothing when fl_container is already hidden.
     */
    private void closeFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (findViewById(R.id.fl_container).getVisibility() == View.VISIBLE) {
            findViewById(R.id.fl_container).setVisibility(View.GONE);
            if (chooseMoreFragment != null) {
                transaction.remove(chooseMoreFragment);
            }
        }
    }
    /**
     * Resets all four tabs to g2 text with no background, then gives tv red text and the
     * bottom-red underline, so exactly one tab ends up marked.
     */
    private void tvChangeShow(TextView tv) {
        tv_unconfirmed.setTextColor(getResources().getColor(R.color.g2));
        tv_unconfirmed.setBackgroundResource(0);
        tv_executing.setTextColor(getResources().getColor(R.color.g2));
        tv_executing.setBackgroundResource(0);
        tv_finished.setTextColor(getResources().getColor(R.color.g2));
        tv_finished.setBackgroundResource(0);
        tv_all.setTextColor(getResources().getColor(R.color.g2));
        tv_all.setBackgroundResource(0);

        tv.setTextColor(getResources().getColor(R.color.colorSelectRed));
        tv.setBackground(getResources().getDrawable(R.drawable.textview_bottom_red));
    }
    /**
     * Field initialisers run when the activity is constructed, before onCreate, so _asc already
     * exists when onCreate fills it even though these lines come later in the file.
     */
    ActionSheet4WeChat _sheet = new ActionSheet4WeChat();
    ActionSheetConfig _asc = new ActionSheetConfig();

    @Override
    public void onActionSheetItemSelected(Activity parentActivity, int itemPosition) {
        // Positions 1 to 4 carry the same labels as actionSheetStrings[0] to [3], and other
        // positions do nothing. The first choice removes the audit filter by storing null rather
        // than sending a value.
        switch(itemPosition){
            case 1:
                three_textView.setText("全部");
                getNiuDataParser().setData("orderAuditorStatus", null);
                doService();
                break;
            case 2:
                three_textView.setText("待审核");
                getNiuDataParser().setData("orderAuditorStatus", "2522100");
                doService();
                break;
            case 3:
                three_textView.setText("审核通过");
                getNiuDataParser().setData("orderAuditorStatus", "2522200");
                doService();
                break;
            case 4:
                three_textView.setText("审核不通过");
                getNiuDataParser().setData("orderAuditorStatus", "2522201");
                doService();
                break;
        }
    }

    @Override
    public void onOrderInteraction(String depart, String dest, String statusTime, String transport, String carry, String billStatus, String shipperOrderCode, String receiverOrderCode) {
        // The panel is hidden even when chooseMoreFragment is null, but filters are applied only
        // when it is set.
        findViewById(R.id.fl_container).setVisibility(View.GONE);
        if (chooseMoreFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            findViewById(R.id.fl_container).setVisibility(View.GONE);
            transaction.remove(chooseMoreFragment);
            // Values go under the parser's key names, which differ from several parameter names:
            // statusTime is stored as orderCode, transport as principal, billStatus as
            // transportMode and shipperOrderCode as execResult.
            getNiuDataParser().setData("beginTime", depart);
            getNiuDataParser().setData("endTime", dest);
            getNiuDataParser().setData("orderCode", statusTime);
            getNiuDataParser().setData("principal", transport);
            getNiuDataParser().setData("carry", carry);
            getNiuDataParser().setData("transportMode", billStatus);
            getNiuDataParser().setData("execResult", shipperOrderCode);
            doService();
        }
    }

    @Override
    public void onGoodInteraction(String goodsName, String goodsCode, String goodsTypeCode, String goodsSpec, String goodsBrand, String goodsUnit, String goodsMade, int stockCount, String stockWarn, double goodsPrice, double goodsWeight) {

    }
}
