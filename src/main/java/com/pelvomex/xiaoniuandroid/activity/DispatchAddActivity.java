/*
 * Loads the dispatchable cargo groups of an order, lets the user pick rows, shows running totals,
 * and hands the picked rows on as a dispatch plan to DispatchCreatorActivity. onCreate reads the
 * TYPE extra into one of three flags, then sets up the list, builds the request, and sends it.
 * setResultJsonData fills _listData from the response. Tapping a row toggles its choice and
 * recomputes the totals, and tapping its change area opens DispatchAmountActivity, whose result
 * replaces that row in onActivityResult. The next button first runs buildDispatchInfo, which sets
 * the counters that the checks after it read.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.DispatchAddAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchCargoInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchPlanInfo;
import com.pelvomex.xiaoniuandroid.model.OrderInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.RecycleViewDivider;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.ArrayList;

public class DispatchAddActivity extends NiuBaseActivity {
    @BindView(R.id.one_textView)TextView one_textView;
    @BindView(R.id.two_textView)TextView two_textView;
    @BindView(R.id.three_line)View three_line;
    @BindView(R.id.three_layout)LinearLayout three_layout;
    @BindView(R.id.three_textView)TextView three_textView;
    RecyclerView recyclerView;
    NiuAsyncHttp niuAsyncHttp;
    private NiuDataParser _niuDataParser = null;
    private DispatchAddAdapter _niuAdapter = null;
    /**
     * The same list instance is handed to the adapter and passed again on every setNewData call,
     * so mutating it and refreshing keeps screen and data in step.
     */
    private ArrayList<DispatchCargoInfo> _listData = new ArrayList<>();
    protected EmptyLayout mErrorLayout = null;

    SmartRefreshLayout refreshLayout;

    /**调度&联运类型  */
    private String type="";
    /**
     * At most one of these three flags becomes true in onCreate; none is set when TYPE is missing
     * or has any other value.
     */
    private boolean isCargo=false;
    private boolean isLine=false;
    private boolean isContainer=false;
    /**
     * Set by buildDispatchInfo to true only when at least one row is chosen; the next button reads
     * it right after that call.
     */
    private boolean isDispatchCreateorNull;
    /**
     * Number of plans built by the last buildDispatchInfo call; calculateTotalDisplay uses its own
     * local count instead.
     */
    private int chooseCount=0;
    /**
     * Sum of cargo entries over the chosen rows, recomputed from zero by buildDispatchInfo and
     * used for the container limit.
     */
    private int chooseArrCargoCount=0;

    /**更改数量、重量、体积*/
    public static final int REQUEST_CODE_AMOUNT_UPDATE = 1;
    /**城市、 城市编码1*/
    public static final int REQUEST_CODE_CITY_FAHUOREN = 2;
    /**城市、 城市编码2*/
    public static final int REQUEST_CODE_CITY_SHOUHUOREN = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_add);
        ButterKnife.bind(this);
        // getStringExtra may return null, so each comparison is guarded by TextUtils.isEmpty
        // before equals.
        type=getIntent().getStringExtra("TYPE");
        if(!TextUtils.isEmpty(type)&&type.equals("CONTAINER")){
            isContainer=true;
        }else if(!TextUtils.isEmpty(type)&&type.equals("LINE")){
            isLine=true;
        }else if(!TextUtils.isEmpty(type)&&type.equals("CARGO")){
            isCargo=true;
        }
        // Order matters: initView creates the adapter and error layout that setResultJsonData
        // uses, and initDate creates niuAsyncHttp before initStart sends through it.
        initView();
        initDate();
        initStart();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tvTitle)).setText(getTitle());
        findViewById(R.id.tv_next).setVisibility(View.VISIBLE);
        refreshLayout=(SmartRefreshLayout)findViewById(R.id.refreshLayout);
        // Both pull-to-refresh and load-more are off, so the list is fetched once when the screen
        // opens.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);

        // The third tab, hidden by default in the layout, is shown here with the label "更多".
        three_line.setVisibility(View.VISIBLE);
        three_layout.setVisibility(View.VISIBLE);
        three_textView.setText("更多");

        LinearLayoutManager dispatchAddLayoutManager = new LinearLayoutManager(this);
        dispatchAddLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(dispatchAddLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,(int)20, getResources().getColor(R.color.g5)));

        // The adapter receives the shared _listData and the TYPE value, which it can use for
        // per-type row rendering.
        _niuAdapter = new DispatchAddAdapter(R.layout.dispatch_add_list_item, _listData,type);
        recyclerView.setAdapter(_niuAdapter);

        // The error layout is looked up once and put in state 2 while loading; setResultJsonData
        // later moves it to 4, or to 8 when the first page is empty.
        if(this.mErrorLayout==null){
            this.mErrorLayout=(EmptyLayout)findViewById(R.id.error_layout);
            this.mErrorLayout.setErrorType(2);
        }
        if (this.mErrorLayout != null) {
            this.mErrorLayout.setErrorType(2);
        }

        _niuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.changRl:
                        // Container rows cannot have their amounts edited, so taps on the change
                        // area are ignored for them.
                        if(isContainer==true){  //集装箱 不能批量修改,
                            return;
                        }
                        Intent intent = new Intent(DispatchAddActivity.this, DispatchAmountActivity.class);
                        // The row and its index both travel to the edit screen so onActivityResult
                        // can write the edited row back at the same index.
                        intent.putExtra("DispatchMaxCargoInfo", _listData.get(position));
                        intent.putExtra("POSITION", position);
                        startActivityForResult(intent, REQUEST_CODE_AMOUNT_UPDATE);
                        //不可删,保留上个页面的切换动画
                        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                        break;
                }
            }
        });
        _niuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the chosen flag in place, then refreshes and recounts totals over the
                // whole list, not only this row.
                _listData.get(position).setChoose(!_listData.get(position).isChoose());
                _niuAdapter.setNewData(_listData);
                calculateTotalDisplay();

            }
        });
    }

    private void initDate() {
        OrderInfo orderInfo= (OrderInfo) getIntent().getSerializableExtra("ORDER_INFO");

        // CONTAINER and CARGO both use request 602 but with different businessType values; LINE
        // uses 7134 with no businessType; any other TYPE sends 602 without businessType.
        if(isContainer==true){
            _niuDataParser=new NiuDataParser(602);
            _niuDataParser.setData("businessType", "4680030");
        }else if(isLine==true){
            _niuDataParser=new NiuDataParser(7134);
        }else if(isCargo==true){
            _niuDataParser=new NiuDataParser(602);
            _niuDataParser.setData("businessType", "4680010");
        }else{
            _niuDataParser=new NiuDataParser(602);
        }
        // orderCode is added only when an ORDER_INFO extra was passed in.
        if(orderInfo!=null){
            _niuDataParser.setData("orderCode", orderInfo.getOrderCode());
        }
        // The transport code is chosen to match the parser code built above: 7134 for LINE, 602
        // otherwise.
        if(isLine==true){
            niuAsyncHttp = new NiuAsyncHttp(7134, this);
        }else{
            niuAsyncHttp = new NiuAsyncHttp(602, this);
        }

    }

    private void initStart() {
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    /**
     * Handles a server response: it stops the refresh indicators and clears the loading state
     * first, so the screen leaves loading even on failure.
     */
    public void setResultJsonData(JsonObject result, int requestCode) {
        this.mErrorLayout.setErrorType(4);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh(true);

        JsonObject body = null;
        if (result != null) {
            body = (JsonObject) result.get("body");
        }

        //成功获取新数据
        if (body != null && body.get("code").getAsInt() >= 0) {
            // On page index 0 the list is cleared first, so a first-page response replaces the
            // rows instead of appending to them.
            if (((Integer) _niuDataParser.getDataByKey("pageIndex"))==0) {
                _listData.clear();
            }
            JsonObject _json = null;
            // Content is parsed only for the two list request codes; the inner JsonNull test
            // repeats the outer one, so _json is always the content object here.
            if (!(body.get("content") instanceof JsonNull) && ((requestCode == 602) || (requestCode == 7134))) {
                if ((body.get("content") instanceof JsonNull)) {
                    _json = null;
                } else {
                    _json = (JsonObject) body.get("content");
                }
                if (_json != null) {
                    if (!(_json.get("arrDispatchCargoInfo") instanceof JsonNull)) {
                        ArrayList<DispatchCargoInfo> arrCargoInfo = Utils
                                .getListFromJson(
                                        (JsonArray) _json.get("arrDispatchCargoInfo"),
                                        new TypeToken<ArrayList<DispatchCargoInfo>>() {
                                        }.getType());
                        if (arrCargoInfo != null && arrCargoInfo.size() > 0) {

                            // Cargo without an amount of biz type 6 gets copyAmount(6, 5) applied;
                            // type 6 is the amount calculateTotalDisplay later reads for its
                            // totals.
                            for (DispatchCargoInfo item:arrCargoInfo){

                                for(CargoInfo cargoInfo:item.getArrCargoInfo()){
                                    if(!cargoInfo.haveAmountBizType(6)){
                                        cargoInfo.copyAmount(6, 5);
                                    }

                                }
                            }

                            _listData.addAll(arrCargoInfo);
                        }

                    }

                }
            }

            _niuAdapter.setNewData(_listData);

            // An empty result on the first page switches the error layout to its empty state 8.
            if ((Integer) _niuDataParser.getDataByKey("pageIndex") == 0) {
                if (_listData == null || _listData.size() == 0) {
                    this.mErrorLayout.setErrorType(8);
                }
            }
        }
        //获取数据失败
        else {
            ViewUtils.alertMessage(this, body);
        }
    }

    /**
     * Sums weight, volume and quantity of the type-6 amounts over the chosen rows only. Weight
     * whose unit is "1002010" is added as is, any other unit times 1000, and the total is divided
     * by 1000 for display; so 500 in "1002010" plus 2 in another unit gives 2500, shown as
     * formatDouble(2.5) with "吨". Volume follows the same rule with "1001010".
     */
    public void calculateTotalDisplay() {
        double totalWeight = 0;
        double totalVolume = 0;
        double totalQuantity = 0;
        // This local count shadows the field, so the field keeps the value from the last
        // buildDispatchInfo call.
        int chooseCount=0;
        boolean isChoos=false;
        DispatchCargoInfo item;
        for (int i = 0; i < _listData.size(); i++) {
            if (_listData.get(i).isChoose()) {
                chooseCount++;
                isChoos=true;
                item = _listData.get(i);
                ArrayList<CargoInfo> list = item.getArrCargoInfo();
                for (int cido = 0; cido < list.size(); cido++) {
                    CargoInfo cargoInfo = list.get(cido);
                    String valuationMode = DisplayUtils.getValuationMode(cargoInfo, item.getValuationMode());
                    AmountInfo amountInfo = cargoInfo.getAmountInfo(6, false);
                    // A cargo with no valuation mode is skipped entirely, its quantity included.
                    if (TextUtils.isEmpty(valuationMode)) {
                        continue;
                    }
                    // Values that are zero or have no unit ID are left out of the sums.
                    if (!TextUtils.isEmpty(amountInfo.getWeightUnitID()) && amountInfo.getWeight() != 0) {
                        double temp = amountInfo.getWeightUnitID().equals("1002010") ? amountInfo.getWeight() : (amountInfo.getWeight() * 1000);
                        totalWeight += temp;
                    }
                    if (!TextUtils.isEmpty(amountInfo.getVolumeUnitID()) && amountInfo.getVolume() != 0) {
                        double temp = amountInfo.getVolumeUnitID().equals("1001010") ? amountInfo.getVolume() : (amountInfo.getVolume() * 1000);
                        totalVolume += temp;
                    }
                    if (!TextUtils.isEmpty(amountInfo.getQuantityUnitID()) && amountInfo.getQuantity() != 0) {
                        totalQuantity += amountInfo.getQuantity();
                    }
                }
            }
        }
        // The totals bar is visible only while at least one row is chosen.
        if(isChoos){
            findViewById(R.id.TotalContainer).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.TotalContainer).setVisibility(View.GONE);
        }
        ((TextView)findViewById(R.id.tv_bottom)).setText("选择" + chooseCount + "票："
                + (totalWeight == 0 ? "" : (DisplayUtils.formatDouble(totalWeight / 1000) + "吨"))
                + (totalVolume == 0 ? "" : (DisplayUtils.formatDouble(totalVolume / 1000) + "立方米"))
                + (totalQuantity == 0 ? "" : (totalQuantity + "单位"))
        );
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as a cancelled edit, are ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_AMOUNT_UPDATE:
                int position = data.getIntExtra("POSITION", -1);
                // The returned row replaces the old one at the index sent in POSITION, including
                // its chosen flag as it came back.
                _listData.set(position, (DispatchCargoInfo) data.getSerializableExtra("DispatchMaxCargoInfo"));
                _niuAdapter.setNewData(_listData);
                break;
            default:
                break;
        }
    }
    @OnClick({R.id.ivBack, R.id.tv_next, R.id.one_layout, R.id.two_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.tv_next:
                // Must run before the checks below because it sets isDispatchCreateorNull,
                // chooseCount and chooseArrCargoCount; this local parser shadows the list-request
                // field.
                NiuDataParser _niuDataParser=buildDispatchInfo();
                if(isDispatchCreateorNull==false){
                    Toast toast= Toast.makeText(getApplicationContext(),"请点击选择要调度的货物",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    return;
                }
                // Container dispatch allows one chosen order with at most two cargo entries; e.g.
                // one order with three containers is refused and the user is told to split the
                // order by amount.
                if(isContainer==true&&chooseCount>1){
                    Toast toast= Toast.makeText(getApplicationContext(),"只能调度一个订单",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    return;
                }
                if(isContainer==true&&chooseArrCargoCount>2){
                    Toast toast= Toast.makeText(getApplicationContext(),"最多只能选择两个集装箱，请对订单进行按量拆分",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    return;
                }
                Intent _intent=new Intent(DispatchAddActivity.this,DispatchCreatorActivity.class);
                // The plan parser goes on as a serializable extra, along with the current totals
                // text for the next screen's header and the caller's ACTIVITY_FROM value.
                _intent.putExtra("ARR_NIU_DATA_PARSER",_niuDataParser);
                _intent.putExtra("textHeadShow",((TextView)findViewById(R.id.tv_bottom)).getText());
                _intent.putExtra("ACTIVITY_FROM",getIntent().getStringExtra("ACTIVITY_FROM"));
                startActivity(_intent);
                //不可删,保留上个页面的切换动画
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_none);
                break;
            case R.id.one_layout:
                // Opens the city picker; the request code tells which of the two city fields a
                // picked result belongs to.
                NiuApplication.getInstance().getCity(this,3,false,REQUEST_CODE_CITY_FAHUOREN);
                break;
            case R.id.two_layout:
                NiuApplication.getInstance().getCity(this,3,false,REQUEST_CODE_CITY_SHOUHUOREN);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a request-603 parser holding one DispatchPlanInfo per chosen row, copying order,
     * dispatch, cargo, consignor, consignee, centre and valuation fields from that row. The flags
     * and counters are reset first, so repeated taps on next do not add to old values.
     */
    private NiuDataParser buildDispatchInfo() {
        isDispatchCreateorNull=false;
        chooseArrCargoCount=0;
        NiuDataParser _niuDataParser =new NiuDataParser(603);
        DispatchCargoInfo item;
        DispatchPlanInfo planInfo = null;
        ArrayList<DispatchPlanInfo> arrDispatchPlanInfo = new ArrayList<DispatchPlanInfo>();
        for (int i = 0; i < _listData.size(); i++) {
            if (_listData.get(i).isChoose()) {
                isDispatchCreateorNull=true;
                item = _listData.get(i);
                planInfo = new DispatchPlanInfo();
                planInfo.setOrderID(item.getOrderID());
                planInfo.setDispatchID(item.getDispatchID());
                planInfo.setArrCargoInfo(item.getArrCargoInfo());
                planInfo.setConsignorInfo(item.getConsignorInfo());
                planInfo.setDeliveryCentre(item.isDeliveryCentre());
                planInfo.setDeliveryCentreID(item.getDeliveryCentreID());
                planInfo.setConsigneeInfo(item.getConsigneeInfo());
                planInfo.setDestinationCentre(item.isDestinationCentre());
                planInfo.setDestinationCentreID(item.getDestinationCentreID());
                planInfo.setValuationMode(item.getValuationMode());
                arrDispatchPlanInfo.add(planInfo);
                //集装箱订单需判断箱量
                chooseArrCargoCount=chooseArrCargoCount+planInfo.getArrCargoInfo().size();

            }
        }
        // chooseCount equals the number of chosen rows, since each chosen row yields exactly one
        // plan.
        chooseCount=arrDispatchPlanInfo.size();
        _niuDataParser.setData("arrDispatchPlanInfo", arrDispatchPlanInfo);
        return _niuDataParser;
    }
}
