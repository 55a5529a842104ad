/*
 * Edits the order search conditions. A NiuDataParser arrives as the CONDITIONS extra, and its
 * stored descriptions fill four NiuItem rows. Each row opens a picker, and the picker's result is
 * written back into both the parser and the row. City pickers come from NiuApplication.getCity,
 * and order type and status come from getDictSelectedItem, with request codes 0 to 3 routing
 * results in onActivityResult. Commit returns the edited parser as CONDITIONS with RESULT_OK,
 * Clean empties it, and back leaves without setting a result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.HashMap;

public class OrderSearchActivity extends NiuBaseActivity implements View.OnClickListener {

    /* Request code Const*/

    final int REQUEST_CODE_CITY_FROM = 0;
    /**
     * Distinct request codes, starting with REQUEST_CODE_CITY_FROM at 0, tell onActivityResult
     * which parser keys and row to update.
     */
    final int REQUEST_CODE_CITY_TO = 1;
    final int REQUEST_CODE_ORDER_TYPE = 2;
    final int REQUEST_CODE_ORDER_STATUS = 3;

    private NiuDataParser _niuDataParser = null;

    /**
     * The currently stored id, read just before a dictionary picker opens and passed to it as the
     * preselected value; it is null when nothing is stored.
     */
    private String _strHisOrderType = null;
    private String _strHisOrderStatus = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_search);

        ((TextView)findViewById(R.id.activity_title)).setText(getTitle());

        // This extra must be present, because onCreate uses it at once and every later handler
        // writes into it.
        _niuDataParser = (NiuDataParser) getIntent().getSerializableExtra("CONDITIONS");

        findViewById(R.id.add_img).setVisibility(View.GONE);

        ((NiuItem) findViewById(R.id.OrderType)).setContents((String) _niuDataParser.getDataByKey("orderTypeDesc"));
        ((NiuItem) findViewById(R.id.OrderStatus)).setContents((String) _niuDataParser.getDataByKey("orderStatusDesc"));
        ((NiuItem) findViewById(R.id.Depart)).setContents((String) _niuDataParser.getDataByKey("deliveryCity"));
        ((NiuItem) findViewById(R.id.Arrive)).setContents((String) _niuDataParser.getDataByKey("destinationCity"));

        findViewById(R.id.Depart).setOnClickListener(this);
        findViewById(R.id.Arrive).setOnClickListener(this);
        findViewById(R.id.OrderType).setOnClickListener(this);
        findViewById(R.id.OrderStatus).setOnClickListener(this);
        findViewById(R.id.btnClean).setOnClickListener(this);
        findViewById(R.id.btnCommit).setOnClickListener(this);
        findViewById(R.id.btn_backward).setOnClickListener(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Only a null data intent stops processing. resultCode is not checked, so any returned
        // data is applied.
        Intent it = data;
        if (it == null)
            return;

        switch(requestCode){
            case REQUEST_CODE_CITY_FROM:
                // Both the city code, which serves as the filter value, and the short display name
                // are stored; onCreate shows the name under deliveryCity the next time this screen
                // opens.
                _niuDataParser.setData("deliveryCityCode", it.getStringExtra("CITY_CODE"));
                _niuDataParser.setData("deliveryCity", DisplayUtils.getCityShortName(it.getStringExtra("CITES_NAME")));
                ((NiuItem) findViewById(R.id.Depart)).setContents(DisplayUtils.getCityShortName(it.getStringExtra("CITES_NAME")));
                break;
            case REQUEST_CODE_CITY_TO:
                _niuDataParser.setData("destinationCityCode", it.getStringExtra("CITY_CODE"));
                _niuDataParser.setData("destinationCity", DisplayUtils.getCityShortName(it.getStringExtra("CITES_NAME")));
                ((NiuItem) findViewById(R.id.Arrive)).setContents(DisplayUtils.getCityShortName(it.getStringExtra("CITES_NAME")));
                break;
            case REQUEST_CODE_ORDER_TYPE:
                // The picker returns a map holding dict_id and dict_name. The id becomes the
                // filter value, and the name is kept as orderTypeDesc so onCreate can display it.
                HashMap<String, String> hi = (HashMap<String, String>) it.getSerializableExtra("DICT_CHECKED_ITEM");
                _niuDataParser.setData("orderType", hi.get("dict_id"));
                _niuDataParser.setData("orderTypeDesc", hi.get("dict_name"));
                ((NiuItem) findViewById(R.id.OrderType)).setContents(hi.get("dict_name"));
                break;
            case REQUEST_CODE_ORDER_STATUS:
                // hi is reused from the case above, since declarations in one switch share a
                // single scope.
                hi = (HashMap<String, String>) it.getSerializableExtra("DICT_CHECKED_ITEM");
                _niuDataParser.setData("orderStatus", hi.get("dict_id"));
                _niuDataParser.setData("orderStatusDesc", hi.get("dict_name"));
                ((NiuItem) findViewById(R.id.OrderStatus)).setContents(hi.get("dict_name"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.Depart:
                ((NiuApplication)getApplication()).getCity(this, 2, false, REQUEST_CODE_CITY_FROM);
                break;
            case R.id.Arrive:
                ((NiuApplication)getApplication()).getCity(this, 2, false, REQUEST_CODE_CITY_TO);
                break;
            case R.id.OrderType:
                _strHisOrderType = (String) _niuDataParser.getDataByKey("orderType");
                ((NiuApplication)getApplication()).getDictSelectedItem(this, true, "order_type", _strHisOrderType, REQUEST_CODE_ORDER_TYPE);
                break;
            case R.id.OrderStatus:
                _strHisOrderStatus = (String) _niuDataParser.getDataByKey("orderStatus");
                ((NiuApplication)getApplication()).getDictSelectedItem(this, true, "order_status", _strHisOrderStatus, REQUEST_CODE_ORDER_STATUS);
                break;
            case R.id.btnClean:
                // Each row is blanked to match the cleared parser.
                _niuDataParser.clearAndRebuild();
                ((NiuItem) findViewById(R.id.Depart)).setContents(null);
                ((NiuItem) findViewById(R.id.Arrive)).setContents(null);
                ((NiuItem) findViewById(R.id.OrderType)).setContents(null);
                ((NiuItem) findViewById(R.id.OrderStatus)).setContents(null);
                break;
            case R.id.btnCommit:
                Intent it = new Intent();
                // The parser edited here is sent back under CONDITIONS, the same key
                // OrderListActivity used to send it.
                it.putExtra("CONDITIONS", _niuDataParser);
                setResult(RESULT_OK, it);
                finish();
                overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
                break;
            case R.id.btn_backward:
                // No setResult is called here, so the caller receives the default RESULT_CANCELED.
                finish();
                overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
                break;
        }
    }
}
