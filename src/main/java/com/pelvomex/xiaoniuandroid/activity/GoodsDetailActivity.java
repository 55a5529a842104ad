/*
 * Shows the detail page for one goods listing and lets the user quote on it, view quotations, or
 * cancel it. onCreate binds views and adapters, puts the goodsID extra into a type-204
 * NiuDataParser and sends it through NiuAsyncHttp. The reply arrives in setResultJsonData, which
 * records the server time, parses a GoodsInfo into _goodsInfo and calls pullDataToView to fill
 * every section. The same request is resent when a quotation screen returns RESULT_OK or a
 * "revisequote" EventBus message arrives, so each render first clears the lists it fills. A Timer
 * posts the remaining quoting seconds to a main-thread Handler that updates the quote button, and
 * the owner's cancel action sends a type-209 request whose reply sets RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.picasso.Picasso;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet;
import com.pelvomex.xiaoniuandroid.actionsheet.MenuConfig;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.ExpansionFieldAdapter;
import com.pelvomex.xiaoniuandroid.databridge.GoodsDetailGoodsAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.databridge.VehicleNeedAdapter;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.CompanySettingInfo;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.model.GoodDetailShowInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsGroupInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.MessageEventInfo;
import com.pelvomex.xiaoniuandroid.model.OrderExtInfo;
import com.pelvomex.xiaoniuandroid.model.PaymentModeInfo;
import com.pelvomex.xiaoniuandroid.model.PriceModeInfo;
import com.pelvomex.xiaoniuandroid.model.QuotationInfo3;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleNeedsInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.RecycleViewDivider;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.ProperRatingBar;
import com.pelvomex.xiaoniuandroid.view.RoundRectLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives action-sheet picks in onActionSheetItemSelected, where each item is identified by the
 * drawable resource ID it was built with in buttonStatus.
 */
public class GoodsDetailActivity extends NiuBaseActivity implements Serializable, ActionSheet.OnActionSheetItemSelected {

    @BindView(R.id.btnQuotation)
    Button btnQuotation;
    @BindView(R.id.priceType)
    NiuItem priceType;
    @BindView(R.id.maxOrTotalPrice)
    NiuItem maxOrTotalPrice;
    @BindView(R.id.descRl)
    RoundRectLayout descRl;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.quoteButton)
    TextView quoteButton;
    @BindView(R.id.tvComplain)
    TextView tvComplain;
    @BindView(R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.tvQuoteDesc)
    TextView tvQuoteDesc;
    @BindView(R.id.quoteCompanyName)
    TextView quoteCompanyName;
    @BindView(R.id.quoteHead)
    ImageView quoteHead;
    @BindView(R.id.starView)
    ProperRatingBar starView;
    @BindView(R.id.quoteRl)
    RoundRectLayout quoteRl;
    @BindView(R.id.quoteItem)
    NiuItem quoteItem;
    @BindView(R.id.quoteItemRl)
    RoundRectLayout quoteItemRl;
    @BindView(R.id.deadline)
    NiuItem deadline;
    @BindView(R.id.deadlineLl)
    RoundRectLayout deadlineLl;
    @BindView(R.id.deliveryTime)
    NiuItem deliveryTime;
    @BindView(R.id.receivingTime)
    NiuItem receivingTime;
    @BindView(R.id.valModel)
    NiuItem valModel;
    @BindView(R.id.singlePersonR2)
    RoundRectLayout singlePersonR2;
    @BindView(R.id.singlePersonRl)
    RoundRectLayout singlePersonRl;
    @BindView(R.id.groupTv)
    TextView groupTv;
    @BindView(R.id.groupIdsRl)
    RoundRectLayout groupIdsRl;
    @BindView(R.id.rlVehicleNeed)
    RecyclerView rlVehicleNeed;
    @BindView(R.id.vehicleNeedRl)
    RoundRectLayout vehicleNeedRl;
    @BindView(R.id.groupIds)
    NiuItem groupIds;

    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;

    @BindView(R.id.expandRv)
    RecyclerView expandRv;
    /**
     * Shares arrVehicleNeedsInfo as its data; showVehiceView clears and refills that list, then
     * calls setNewData.
     */
    VehicleNeedAdapter vehicleNeedAdapter;

    @BindView(R.id.appointToInfos)
    TextView appointToInfos;

    @BindView(R.id.activity_title)
    TextView activity_title;

    /**
     * Request code used by both the quote-add and the quote-list screens. onActivityResult reloads
     * only for this code with RESULT_OK, so a result from the dispatch screen, started with code
     * 1, is ignored.
     */
    private static final int REQUEST_QUOTE = 2;

    /**
     * Holds the type-204 detail request carrying the goodsID extra. It is built once in initView
     * and resent unchanged by every initDate call.
     */
    private NiuDataParser _niuDataParser = null;

    private ExpansionFieldAdapter expansionFieldAdapter;
    /**
     * Stays null until the first type-204 reply arrives. Every show method reads it, so they may
     * run only from pullDataToView or later.
     */
    private GoodsInfo _goodsInfo = null;
    /**
     * Closing time for quotes. pullDataToView takes it from the group field or the single-goods
     * field, and showQuoteView and ClosingTimer compare it with strServerTime.
     */
    String quotationClosingTime;
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * Read once from shared preferences in onCreate. When its certification-quotation flag is
     * true, only a certified company can open the quote form.
     */
    private CompanySettingInfo companySettingInfo;

    /**
     * Backing list for vehicleNeedAdapter; showVehiceView rebuilds it on each render.
     */
    private ArrayList<VehicleNeedsInfo> arrVehicleNeedsInfo = new ArrayList<>();
    /**
     * Replaced in showExpandRv by the list held in GoodsInfo rather than filled in place.
     */
    private ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn = new ArrayList<>();

    private GoodsDetailGoodsAdapter goodsDetailGoodsAdapter;

    /**
     * Non-empty outer codes collected from all goods groups; OutCodeActivity receives this list
     * when more than one code exists.
     */
    private ArrayList<String> outeCodeList = new ArrayList<>();
    /**
     * Holds one entry per goods group in group mode, or a single entry otherwise. It is cleared at
     * the start of each pullDataToView so a reload does not stack duplicate rows.
     */
    ArrayList<GoodDetailShowInfo> arrGoodDetailShowInfo = new ArrayList<>();

    /**
     * Static so the dialog's click listeners and updateGoodsStatus can reach the confirm dialog
     * opened by onActionSheetItemSelected.
     */
    private static NiuDialog niuDialog;

    /**
     * Server time taken from the reply header. It is used instead of the device clock for every
     * remaining-time calculation.
     */
    private String strServerTime = null;

    /**
     * Comes from the "isGroup" extra. Group mode applies only when this is true and the goods also
     * has a non-empty goodsGroupID; otherwise the single-goods fields are shown.
     */
    private boolean isGroup = false;

    /**
     * Becomes true when the supply extension's type equals "2401100". It switches on the case-info
     * block and relabels the pricing rows.
     */
    private boolean isDropAndPull = false;

    /**
     * When true, the back button returns RESULT_OK with the launching intent to the caller.
     */
    private boolean isUpdate;

    /**
     * Photo URLs for the full-screen viewer. The document photo is appended here, and the viewer
     * opens at index 0.
     */
    public ArrayList<String> IMAGES = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_2);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; Event receives the reload messages.
        EventBus.getDefault().register(this);
        // Options for the quoter's avatar: the header drawable shows while loading, on failure and
        // for an empty URL. Images are cached in memory and on disk, decoded as RGB_565 and drawn
        // rounded with a radius of 200.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mine_top_header)
                .showImageOnFail(R.drawable.mine_top_header)
                .showImageForEmptyUri(R.drawable.mine_top_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(200))
                .build();
        companySettingInfo = (CompanySettingInfo) NiuApplication.getInstance().getSharedPreferencesUtils().getObject("companySettingInfo");
        // initView must run before initDate because it puts the goodsID on the parser that
        // initDate sends. The wait dialog shown next is hidden in setResultJsonData.
        initView();
        showWaitDialog();
        initDate();
    }

    private void initView() {
        recyclerViewGoods = findViewById(R.id.recyclerViewGoods);

        _niuDataParser = new NiuDataParser(204);
        // The goodsID extra is the only field set on the detail request.
        _niuDataParser.setData("goodsID", getIntent().getStringExtra("goodsID"));
        isGroup = getIntent().getBooleanExtra("isGroup", false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewGoods.setLayoutManager(layoutManager);
        // Goods rows get 10-pixel dividers in color g5; the vehicle-need and expansion lists below
        // use 1-pixel dividers in the same color.
        recyclerViewGoods.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.g5)));
        goodsDetailGoodsAdapter = new GoodsDetailGoodsAdapter(R.layout.goods_item, arrGoodDetailShowInfo);
        recyclerViewGoods.setAdapter(goodsDetailGoodsAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rlVehicleNeed.setLayoutManager(layoutManager1);
        rlVehicleNeed.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.g5)));
        vehicleNeedAdapter = new VehicleNeedAdapter(R.layout.common_single_item, arrVehicleNeedsInfo);
        rlVehicleNeed.setAdapter(vehicleNeedAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        expandRv.setLayoutManager(layoutManager2);
        expandRv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.g5)));
        expansionFieldAdapter = new ExpansionFieldAdapter(R.layout.common_expand_item, arrVehicleNeedsInfo);
        expandRv.setAdapter(expansionFieldAdapter);
    }

    private void initDate() {
        // Sends the detail request asynchronously; the reply comes back to setResultJsonData with
        // type 204.
        new NiuAsyncHttp(204, this).doCommunicate(_niuDataParser.getData());
    }

    private void pullDataToView() {
        // Cleared first because showGoodsView appends to this list, and this method runs again on
        // every reload.
        arrGoodDetailShowInfo.clear();

        OrderExtInfo orderExtInfo = _goodsInfo.getGoodsSupplyExtInfo();
        // The flag keeps its previous value when the extension or its supply type is missing.
        if (orderExtInfo != null && !TextUtils.isEmpty(orderExtInfo.getGoodsSupplyType())) {
            isDropAndPull = orderExtInfo.getGoodsSupplyType().equals("2401100");
        }

        // Drop-and-pull goods show the case-info block and the auto-create-order row. They hide
        // the delivery, receiving and valuation rows, although those rows are still filled further
        // down.
        if (isDropAndPull) {
            outerCode = findViewById(R.id.dropOuterCode);
            autoCreateOrder = findViewById(R.id.autoCreateOrder);
            otherService = findViewById(R.id.otherService);
            ll_case_info.setVisibility(View.VISIBLE);
            autoCreateOrder.setVisibility(View.VISIBLE);
            deliveryTime.setVisibility(View.GONE);
            receivingTime.setVisibility(View.GONE);
            valModel.setVisibility(View.GONE);
            // An autoCreateOrder value of 0 shows "否"; any other value shows "是".
            autoCreateOrder.setExtContent(_goodsInfo.getAutoCreateOrder() == 0 ? "否" : "是");
            String otherServiceDesc = "";
            if (!TextUtils.isEmpty(orderExtInfo.getOtherService())) {
                // The otherService string is split on ";", and each of the two recognised codes
                // appends its label with a ";" separator. For example, "4660010;4660020" yields
                // both labels joined by ";". Any other code adds nothing.
                for (int i = 0; i < orderExtInfo.getOtherService().split(";").length; i++) {
                    if (orderExtInfo.getOtherService().split(";")[i].equals("4660010")) {
                        otherServiceDesc += (i > 0 ? ";" : "") + "熏蒸";
                    }
                    if (orderExtInfo.getOtherService().split(";")[i].equals("4660020")) {
                        otherServiceDesc += (i > 0 ? ";" : "") + "预约";
                    }
                }
            }
            // The other-service row is made visible only when at least one code was recognised.
            if (!TextUtils.isEmpty(otherServiceDesc)) {
                otherService.setVisibility(View.VISIBLE);
                otherService.setExtContent(otherServiceDesc);
            }
            // Drop-and-pull goods always show the fixed container label as the business type;
            // empty port and operation names display as blank.
            Business_type.setExtContent("集装箱");
            Port_area.setExtContent(TextUtils.isEmpty(orderExtInfo.getHarbourCodeDesc()) ? "" : orderExtInfo.getHarbourCodeDesc());
            Work_type.setExtContent(TextUtils.isEmpty(orderExtInfo.getOperationModeName()) ? "" : orderExtInfo.getOperationModeName());
            // The phone icon and the dial action are attached only when the forwarder has a mobile
            // number; otherwise setOperationIcon receives -1.
            if (orderExtInfo.getForwarderContactInfo() != null) {
                ForwarderName.setExtContent(TextUtils.isEmpty(orderExtInfo.getForwarderContactInfo().getName()) ? "" : orderExtInfo.getForwarderContactInfo().getName());
                if (!TextUtils.isEmpty(orderExtInfo.getForwarderContactInfo().getMobile())) {
                    singlePersonR2.setVisibility(View.VISIBLE);
                    ForwarderName.setOperationIcon(R.drawable.phone_blue);
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    ForwarderName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                Intent.ACTION_DIAL, Uri.parse("tel:" + orderExtInfo.getForwarderContactInfo().getMobile()));
                            startActivity(intent);
                        }
                    });
                }else  {
                    ForwarderName.setOperationIcon(-1);
                }
            }
            // A forwarder company on its own is enough to reveal the second contact block.
            if (orderExtInfo.getForwarderCompanyInfo() != null) {
                singlePersonR2.setVisibility(View.VISIBLE);
                forward.setExtContent(TextUtils.isEmpty(orderExtInfo.getForwarderCompanyInfo().getCompanyName()) ? "" : orderExtInfo.getForwarderCompanyInfo().getCompanyName());
            }
            // The delivery-list photo is loaded into the document item with Picasso. Tapping the
            // item opens the image viewer with IMAGES at index 0.
            if (!TextUtils.isEmpty(orderExtInfo.getDeliverListPhotoURL())) {
                IMAGES.add(orderExtInfo.getDeliverListPhotoURL());
                Picasso.with(this).load(orderExtInfo.getDeliverListPhotoURL()).into(Document.getImageView());
                Document.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(GoodsDetailActivity.this, ViewPagerImageShower.class);
                        intent.putExtra("BigImgUrlID", 0);
                        intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                        startActivity(intent);
                    }
                });
            }


        } else {
            // outerCode is looked up in both branches because the listener and visibility logic
            // below need it whatever the supply type.
            outerCode = findViewById(R.id.dropOuterCode);
        }
        // The listener stays attached in every case. The single-code and fallback branches make
        // outerCode not clickable, so only the multi-code case opens the list screen.
        outerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetailActivity.this, OutCodeActivity.class);
                intent.putExtra("outCodeList", outeCodeList);
                startActivity(intent);
            }
        });
        // The title follows the bid type: bid_type_month gives the tender title, bid_type_jing the
        // bidding title, and any other type the goods title.
        if (_goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_month)) {
            activity_title.setText("招标详情");
        } else if (_goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_jing)) {
            activity_title.setText("竞价详情");
        } else {
            activity_title.setText("货源详情");
        }

        // Example: groups with outer codes "A", empty and "B" give a list of two, so the row shows
        // "2" with a detail icon. A single code is shown as it is. With no codes, the goods' own
        // outer ID is shown, or the row is hidden when that is empty too.
        if (_goodsInfo.getArrGoodsGroupInfo() != null) {
            ArrayList<String> outeCodeList_group = new ArrayList<>();
            for (int i = 0; i < _goodsInfo.getArrGoodsGroupInfo().size(); i++) {
                //外部编号
                if (!TextUtils.isEmpty(_goodsInfo.getArrGoodsGroupInfo().get(i).getOuterCode())) {
                    outeCodeList_group.add(_goodsInfo.getArrGoodsGroupInfo().get(i).getOuterCode());
                }
            }
            outeCodeList.clear();
            outeCodeList.addAll(outeCodeList_group);
            //外部编号
            if (outeCodeList.size() > 1) {
                outerCode.setVisibility(View.VISIBLE);
                outerCode.setOperationIcon(R.drawable.btn_detail_selector);
                outerCode.setExtContent(outeCodeList.size() + "");
                outerCode.setClickable(true);
            } else if (outeCodeList.size() == 1) {
                outerCode.setVisibility(View.VISIBLE);
                outerCode.setExtContent(outeCodeList.get(0));
                outerCode.hideOperationIcon();
                outerCode.setClickable(false);
            } else {
                if (!TextUtils.isEmpty(_goodsInfo.getOuterGoodsID())) {
                    Log.e("getOuterCode", _goodsInfo.getOuterGoodsID());
                    outerCode.setVisibility(View.VISIBLE);
                    outerCode.setExtContent(_goodsInfo.getOuterGoodsID());
                    outerCode.hideOperationIcon();
                    outerCode.setClickable(false);
                } else {
                    outerCode.setVisibility(View.GONE);
                }
            }
        } else {
            if (!TextUtils.isEmpty(_goodsInfo.getOuterGoodsID())) {
                Log.e("getOuterCode", _goodsInfo.getOuterGoodsID());
                outerCode.setVisibility(View.VISIBLE);
                outerCode.setExtContent(_goodsInfo.getOuterGoodsID());
                outerCode.hideOperationIcon();
                outerCode.setClickable(false);
            } else {
                outerCode.setVisibility(View.GONE);
            }
        }
        // Group mode shows the group code and a summary of the group count plus the amounts from
        // every group's cargo. It hides the single-trustor block and uses the group delivery date;
        // missing dates display as "无".
        if (!TextUtils.isEmpty(_goodsInfo.getGoodsGroupID()) && isGroup) {
            groupTv.setVisibility(View.VISIBLE);
            groupIdsRl.setVisibility(View.VISIBLE);
            groupIds.setExtContent(_goodsInfo.getGoodsGroupCode());
            if (_goodsInfo.getArrGoodsGroupInfo() != null && _goodsInfo.getArrGoodsGroupInfo().size() > 0) {
                ArrayList<CargoInfo> arrCargoInfo = new ArrayList<>();
                for (GoodsGroupInfo info : _goodsInfo.getArrGoodsGroupInfo()) {
                    if (info.getArrCargoInfo() != null && info.getArrCargoInfo().size() > 0) {
                        arrCargoInfo.addAll(info.getArrCargoInfo());
                    }
                }
                // Example: three groups give "共3票货," followed by the amount text that DisplayUtils
                // builds from all the collected cargo.
                groupTv.setText("共" + _goodsInfo.getArrGoodsGroupInfo().size() + "票货,"
                    + DisplayUtils.getAmountDesc(arrCargoInfo, 1, 7, true));
            }


            singlePersonRl.setVisibility(View.GONE);
            deliveryTime.setExtContent(StringUtils.getString(_goodsInfo.getGroupDeliveryDate(), "无"));
            receivingTime.setExtContent(StringUtils.getString(_goodsInfo.getArrivalDate(), "无"));
        } else {
            groupTv.setVisibility(View.GONE);
            groupIdsRl.setVisibility(View.GONE);
            singlePersonRl.setVisibility(View.VISIBLE);

            // The trustor row shows the company name, the user name when present, and a phone icon
            // only when a mobile number exists. The dial action itself is handled in
            // onViewClicked.
            if (_goodsInfo.getTrustorInfo() != null) {
                TrustorCompany.setExtContent(_goodsInfo.getTrustorInfo().getCompanyInfo().getAnyCompanyName());
                if (!TextUtils.isEmpty(_goodsInfo.getTrustorInfo().getUserName())) {
                    TrustorName.setExtContent(_goodsInfo.getTrustorInfo().getUserName());
                }
                if (!TextUtils.isEmpty(_goodsInfo.getTrustorInfo().getMobile())) {
                    TrustorName.setOperationIcon(R.drawable.phone_blue);
                }else  {
                    TrustorName.setOperationIcon(-1);
                }
            }


            deliveryTime.setExtContent(StringUtils.getString(_goodsInfo.getDeliveryDate(), "无"));
            receivingTime.setExtContent(StringUtils.getString(_goodsInfo.getArrivalDate(), "无"));
        }

        // This runs after both branches, so for bid_type_month it overrides their labels and dates
        // with the execution start and end times.
        if (_goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_month)) {
            deliveryTime.setDesc("开始执行");
            receivingTime.setDesc("结束执行");
            deliveryTime.setExtContent(StringUtils.getString(_goodsInfo.getExecuteStartTime(), "无"));
            receivingTime.setExtContent(StringUtils.getString(_goodsInfo.getExecuteEndTime(), "无"));
        }


        // showGoodsView appends to arrGoodDetailShowInfo, which was cleared at the top of this
        // method.
        showGoodsView();
        valModel.setExtContent(StringUtils.getString(_goodsInfo.getValuationModeDesc()));
        showVehiceView();
        // Payment mode is hidden for bid_type_jing. Otherwise its code is turned into text by
        // PaymentModeInfo, with StringUtils.getString falling back to an empty string.
        if (_goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_jing)) {
            PaymentMode.setVisibility(View.GONE);
        } else {
            PaymentMode.setVisibility(View.VISIBLE);
            PaymentMode.setExtContent(StringUtils.getString(PaymentModeInfo.getPaymentModeDesc(_goodsInfo.getPaymentMode()), ""));
        }

        //发票要求
        if (!TextUtils.isEmpty(_goodsInfo.getInvoiceRequest())) {
            String invoiceRequest = _goodsInfo.getInvoiceRequest();
            // Only these two codes set the invoice text; any other non-empty value leaves the row
            // visible with its existing content.
            switch (invoiceRequest) {
                case "1031010":
                    Invoice.setExtContent(getResources().getString(R.string.desc_open_invoice));
                    break;
                case "1031000":
                    Invoice.setExtContent(getResources().getString(R.string.desc_no_invoice));
                    break;
                default:
                    break;
            }
        } else {
            Invoice.setVisibility(View.GONE);
        }

        //定价方式
        if (!TextUtils.isEmpty(_goodsInfo.getPriceMode())) {
            // For logistics_provider_price, the second row becomes the maximum price and shows the
            // group or single price limit; it is hidden when that limit is empty. The average row
            // is hidden.
            if (_goodsInfo.getPriceMode().equals(PriceModeInfo.logistics_provider_price)) {
                priceType.setDesc("物流商报价");
                maxOrTotalPrice.setVisibility(View.VISIBLE);
                averagePrice.setVisibility(View.GONE);
                maxOrTotalPrice.setDesc("最高价");

                if (!TextUtils.isEmpty(_goodsInfo.getGoodsGroupID()) && isGroup) {
                    if (TextUtils.isEmpty(_goodsInfo.getGroupHighPrice())) {
                        maxOrTotalPrice.setVisibility(View.GONE);
                    } else {
                        maxOrTotalPrice.setVisibility(View.VISIBLE);
                        maxOrTotalPrice.setExtContentMoney(Utils.showMoneyNumber(_goodsInfo.getGroupHighPrice()));
                    }
                } else {
                    if (TextUtils.isEmpty(_goodsInfo.getLimitHighestPrice())) {
                        maxOrTotalPrice.setVisibility(View.GONE);
                    } else {
                        maxOrTotalPrice.setVisibility(View.VISIBLE);
                        maxOrTotalPrice.setExtContentMoney(Utils.showMoneyNumber(_goodsInfo.getLimitHighestPrice()));
                    }
                }
                // Drop-and-pull keeps the same figures but moves the pricing-mode name from the
                // label into the value.
                if (isDropAndPull) {
                    priceType.setDesc("定价类型");
                    priceType.setExtContent("物流商报价");
                }
            } else {
                // Any other non-empty price mode is treated as consignor pricing: the second row
                // shows the freight and the average row shows the unit price.
                priceType.setDesc("货主定价");
                maxOrTotalPrice.setVisibility(View.VISIBLE);
                maxOrTotalPrice.setDesc("运费");
                averagePrice.setDesc("平均单价");
                averagePrice.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(_goodsInfo.getGoodsGroupID()) && isGroup) {
                    // Example: two groups priced 300 and 200 with amounts 10 and 15 give freight
                    // 500 and an average of 500 / 25 = 20, formatted by getDecimalFormatStr with 2
                    // as its second argument. Groups with an empty total price count toward
                    // neither sum.
                    double total_money = 0;
                    double total_count = 0;
                    ArrayList<GoodsGroupInfo> arrGoodsGroupInfo = _goodsInfo.getArrGoodsGroupInfo();
                    if (arrGoodsGroupInfo != null && _goodsInfo.getArrGoodsGroupInfo().size() > 0) {
                        for (GoodsGroupInfo info : _goodsInfo.getArrGoodsGroupInfo()) {
                            if (!TextUtils.isEmpty(info.getTotalPrice())) {
                                total_money = DisplayUtils.add(total_money, Double.parseDouble(info.getTotalPrice()));
                                // Each priced group must have at least one cargo entry, because
                                // the first entry's valuation mode selects the amount, and the
                                // returned text must parse as a number.
                                String strAmountDesc = DisplayUtils.getAmountNewDesc(info.getArrCargoInfo(), 3, 6, false, info.getArrCargoInfo().get(0).getValuationMode());
                                total_count += Double.parseDouble(strAmountDesc);
                            }
                        }
                    }


                    maxOrTotalPrice.setExtContentMoney(Utils.showMoneyNumber(String.valueOf(total_money)));
                    String strMoney = DisplayUtils.getDecimalFormatStr(total_money / total_count, 2);
                    averagePrice.setExtContentMoney(strMoney);
                } else {

                    if (TextUtils.isEmpty(_goodsInfo.getConsignorTotalPrice())) {
                        maxOrTotalPrice.setVisibility(View.GONE);
                    } else {
                        maxOrTotalPrice.setExtContentMoney(Utils.showMoneyNumber(_goodsInfo.getConsignorTotalPrice()));
                    }
                    if (TextUtils.isEmpty(_goodsInfo.getConsignorPrice())) {
                        averagePrice.setVisibility(View.GONE);
                    } else {
                        averagePrice.setExtContentMoney(Utils.showMoneyNumber(_goodsInfo.getConsignorPrice()));
                    }
                }
                // For drop-and-pull goods, the average row is hidden whatever the branch above
                // decided.
                if (isDropAndPull) {
                    priceType.setDesc("定价类型");
                    priceType.setExtContent("货主定价");
                    maxOrTotalPrice.setDesc("运费");
                    averagePrice.setVisibility(View.GONE);
                }
            }
        } else {
            priceType.setVisibility(View.GONE);
        }
        // Sets the pricing-type value for ordinary goods: "1181000" shows the whole-order text,
        // any other non-empty code shows the unit-price text, and an empty code hides the row.
        // Drop-and-pull goods already received their value above.
        if (!isDropAndPull) {
            //定价类型
            if (!TextUtils.isEmpty(_goodsInfo.getPriceType())) {
                if (_goodsInfo.getPriceType().equals("1181000")) {
                    priceType.setExtContent("按整单");
                } else {
                    priceType.setExtContent("按单价");
                }
            } else {
                priceType.setVisibility(View.GONE);
            }
        }

        // showQuoteView runs here and again below. This first call still sees quotationClosingTime
        // from the previous load (null on the first load); the second call uses the value assigned
        // just after.
        showAppointToInfos();
        showQuoteView();

        if (TextUtils.isEmpty(_goodsInfo.getGoodsGroupID()) || !isGroup) {
            quotationClosingTime = _goodsInfo.getQuotationClosingTime();
        } else {
            quotationClosingTime = _goodsInfo.getGroupQuotationClosingTime();
        }

        // The deadline row requires trustor info and a non-empty closing time.
        if (_goodsInfo.getTrustorInfo() == null || _goodsInfo.getTrustorInfo() == null) {
            deadlineLl.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(quotationClosingTime)) {
            deadline.setVisibility(View.VISIBLE);
            deadlineLl.setVisibility(View.VISIBLE);
            deadline.setExtContent(quotationClosingTime);
        } else {
            deadlineLl.setVisibility(View.GONE);
        }

        // Rebuilds the more-menu entries from ownership, bid type and goods status.
        buttonStatus();

        showExpandRv();
        showDescView();
        showQuoteView();
        // showBtnQuotation sets the button's visibility, and the block below may still hide it or
        // start the countdown.
        showBtnQuotation();
        // This isAdmin compares the trustor's user ID with the current user, whereas showGoodsView
        // compares company IDs.
        boolean isAdmin = _goodsInfo.getTrustorInfo() != null && _goodsInfo.getTrustorInfo().getUserID().equalsIgnoreCase(NiuApplication.getInstance().getCurrentUserID());
        if (_goodsInfo.getTrustorInfo() != null && !TextUtils.isEmpty(quotationClosingTime) && !isAdmin) {
            // The remaining time comes from the server timestamp; the difference is divided by
            // 1000 and treated as seconds. A positive value starts the countdown, and zero or less
            // hides the quote button.
            long lLeftTime = DateUtils.dateDiff(strServerTime, quotationClosingTime) / 1000;
            if (lLeftTime > 0) {
                ClosingTimer();
            } else {
                btnQuotation.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hides the button and returns at the first rule that fails: no trustor or trustor company ID,
     * the trustor's company is the user's own, a goods status other than "2131000", or a user
     * company type of "2541010".
     */
    private void showBtnQuotation() {
        if (_goodsInfo.getTrustorInfo() == null
            || TextUtils.isEmpty(_goodsInfo.getTrustorInfo().getCompanyInfo().getCompanyID())
            || _goodsInfo.getTrustorInfo().getCompanyInfo().getCompanyID().equals(NiuApplication.getInstance().getCurrentUserCompanyID())) {
            btnQuotation.setVisibility(View.GONE);
            return;
        }
        if (!_goodsInfo.getGoodsStatus().equals("2131000")) {
            btnQuotation.setVisibility(View.GONE);
            return;
        }
        if (NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541010")) {
            btnQuotation.setVisibility(View.GONE);
            return;
        }
        ArrayList<QuotationInfo3> arrQuotationInfo3 = _goodsInfo.getArrQuotationInfo3();
        boolean tag = false;
        // A single quotation from the user's company is enough to hide the button.
        if (arrQuotationInfo3 != null && arrQuotationInfo3.size() > 0) {
            for (QuotationInfo3 info : arrQuotationInfo3) {
                if (info.getUserInfo().getCompanyInfo().getCompanyID().equals(NiuApplication.getInstance().getCurrentUserCompanyID())) {
                    tag = true;
                }
            }
        }
        if (tag) {
            btnQuotation.setVisibility(View.GONE);
        } else {
            btnQuotation.setVisibility(View.VISIBLE);
            // Past those checks, bid_type_jing also needs company type "2541030" and a carrier
            // whose non-empty company ID differs from the user's. bid_type_month needs the
            // "Q010081" permission from Utils.isAuth.
            if (_goodsInfo.getBidType() != null) {
                if (_goodsInfo.getBidType().toString().equalsIgnoreCase(GoodsInfo.bid_type_jing)) {
                    if (!NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541030")
                        || _goodsInfo.getCarrierInfo() == null
                        || TextUtils.isEmpty(_goodsInfo.getCarrierInfo().getCompanyInfo().getCompanyID())
                        || _goodsInfo.getCarrierInfo().getCompanyInfo().getCompanyID().equals(NiuApplication.getInstance().getCurrentUserCompanyID())) {
                        btnQuotation.setVisibility(View.GONE);
                    } else {
                        btnQuotation.setVisibility(View.VISIBLE);
                    }
                } else if (_goodsInfo.getBidType().toString().equalsIgnoreCase(GoodsInfo.bid_type_month)) {
                    if (!Utils.isAuth("Q010081")) {
                        btnQuotation.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * In group mode, the non-empty group comments are joined with ","; for example, comments "a",
     * empty and "b" give "a,b". Otherwise the goods description is used, and an empty result hides
     * the section.
     */
    private void showDescView() {
        StringBuffer strDesc = new StringBuffer();
        if (!TextUtils.isEmpty(_goodsInfo.getGoodsGroupID()) && isGroup) {
            if (_goodsInfo.getArrGoodsGroupInfo() != null && _goodsInfo.getArrGoodsGroupInfo().size() > 0) {
                for (GoodsGroupInfo info : _goodsInfo.getArrGoodsGroupInfo()) {
                    if (!TextUtils.isEmpty(info.getComment())) {
                        if (!TextUtils.isEmpty(strDesc.toString())) {
                            strDesc.append(",");
                            strDesc.append(info.getComment());
                        } else {
                            strDesc.append(info.getComment());
                        }
                    }
                }
            }
        } else {
            strDesc.append(StringUtils.getString(_goodsInfo.getDesc(), ""));
        }
        if (!TextUtils.isEmpty(strDesc.toString())) {
            descRl.setVisibility(View.VISIBLE);
            tvDesc.setText(strDesc.toString());
        } else {
            descRl.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.TrustorCompany)
    NiuItem TrustorCompany;
    @BindView(R.id.Document)
    NiuImageItem Document;
    @BindView(R.id.Invoice)
    NiuItem Invoice;
    @BindView(R.id.Business_type)
    NiuItem Business_type;
    @BindView(R.id.Work_type)
    NiuItem Work_type;
    @BindView(R.id.Port_area)
    NiuItem Port_area;
    @BindView(R.id.TrustorName)
    NiuItem TrustorName;
    @BindView(R.id.forward)
    NiuItem forward;
    @BindView(R.id.ForwarderName)
    NiuItem ForwarderName;
    @BindView(R.id.averagePrice)
    NiuItem averagePrice;
    @BindView(R.id.PaymentMode)
    NiuItem PaymentMode;

    @BindView(R.id.ll_case_info)
    LinearLayout ll_case_info;

    /**
     * Sets display positions for the adapter: a single column gets show type 1; with several, the
     * first gets 2, the last gets 3, and those in between keep their existing type. Example: three
     * columns give 2, unchanged, 3. A null or empty list hides the view but is still passed to
     * setNewData.
     */
    private void showExpandRv() {
        arrExpansionFieldColumn = _goodsInfo.getArrExpansionFieldColumn();
        if (arrExpansionFieldColumn != null && arrExpansionFieldColumn.size() > 0) {
            expandRv.setVisibility(View.VISIBLE);
            if (arrExpansionFieldColumn.size() == 1) {
                arrExpansionFieldColumn.get(0).setShowType(1);
            } else {
                for (int k = 0; k < arrExpansionFieldColumn.size(); k++) {
                    if (k == 0) {
                        arrExpansionFieldColumn.get(k).setShowType(2);
                    }
                    if (k == (arrExpansionFieldColumn.size() - 1)) {
                        arrExpansionFieldColumn.get(k).setShowType(3);
                    }
                }
            }
        } else {
            expandRv.setVisibility(View.GONE);
        }
        expansionFieldAdapter.setNewData(arrExpansionFieldColumn);
    }

    private void showAppointToInfos() {
        ArrayList<CompanyInfo> arrCompanyInfo = _goodsInfo.getArrCompanyInfo();
        if (arrCompanyInfo != null && arrCompanyInfo.size() > 0) {
            appointToInfos.setVisibility(View.VISIBLE);
            String strCompanyNames = "";
            int count = arrCompanyInfo.size();
            StringBuffer appointStr = new StringBuffer().append("共指定给" + count + "家，已报价" + _goodsInfo.getQuotationCount() + "家" + "　：");
            for (int i = 0; i < arrCompanyInfo.size(); i++) {
                strCompanyNames += i == 0 ? arrCompanyInfo.get(i).getAnyCompanyName() : "、"
                    + arrCompanyInfo.get(i).getAnyCompanyName();
            }
            appointToInfos.setText(appointStr.append(strCompanyNames).toString());
        } else {
            appointToInfos.setVisibility(View.GONE);
        }
    }

    /**
     * The trustor's company, or the carrier's company for bid_type_jing, sees a summary row with
     * the quotation count that opens the full list. Everyone else sees the first quotation in
     * arrQuotationInfo3 in detail.
     */
    private void showQuoteView() {
        if ((_goodsInfo.getTrustorInfo() != null && NiuApplication.getInstance().getCurrentUserCompanyID().equals(_goodsInfo.getTrustorInfo().getCompanyInfo().getCompanyID())) ||
            (_goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_jing) && _goodsInfo.getCarrierInfo() != null && NiuApplication.getInstance().getCurrentUserCompanyID().equals(_goodsInfo.getCarrierInfo().getCompanyInfo().getCompanyID()))) {
            quoteRl.setVisibility(View.GONE);
            quoteItemRl.setVisibility(View.VISIBLE);
            if (_goodsInfo.getQuotationCount() > 0) {
                quoteItem.setDesc("共收到" + _goodsInfo.getQuotationCount() + "个报价");
                // The price range appears only after quoting has closed by server time, or when
                // there is no closing time; while quoting is open, "-" is shown instead.
                if (_goodsInfo.getMinPrice() != null && _goodsInfo.getMaxPrice() != null) {
                    if (TextUtils.isEmpty(quotationClosingTime) || DateUtils.dateDiff(strServerTime,
                        quotationClosingTime) / 1000 <= 0) {
                        quoteItem.setExtContent("¥" + _goodsInfo.getMinPrice() + "-" + "¥" + _goodsInfo.getMaxPrice());
                        quoteItem.setExtContentColor(getResources().getColor(R.color.money));
                    } else {
                        quoteItem.setExtContent("-");
                        quoteItem.setExtContentColor(getResources().getColor(R.color.money));
                    }
                }
            } else {
                quoteItemRl.setVisibility(View.GONE);
            }
        } else {
            if (_goodsInfo.getArrQuotationInfo3() != null && _goodsInfo.getArrQuotationInfo3().size() > 0) {
                quoteRl.setVisibility(View.VISIBLE);
                quoteItemRl.setVisibility(View.GONE);
                // Only the first quotation in the list is rendered.
                QuotationInfo3 quotationInfo3 = _goodsInfo.getArrQuotationInfo3().get(0);
                if (quotationInfo3.getUserInfo() != null && !TextUtils.isEmpty(quotationInfo3.getUserInfo().getPortraitPhotoUrl())) {
                    _imageLoader.displayImage(quotationInfo3.getUserInfo().getPortraitPhotoUrl(), quoteHead, options);
                }
                if (quotationInfo3.getUserInfo() != null && !TextUtils.isEmpty(quotationInfo3.getUserInfo().getCompanyInfo().getCompanyName())) {
                    quoteCompanyName.setText(StringUtils.getString(quotationInfo3.getUserInfo().getCompanyInfo().getCompanyName(), ""));
                }
                Drawable drawable = null;
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // set to its minimum size first.
                if (quotationInfo3.getUserInfo() != null && quotationInfo3.getUserInfo().getCompanyInfo().getCertification()) {
                    drawable = getResources().getDrawable(R.drawable.cerf_true);
                } else {
                    drawable = getResources().getDrawable(R.drawable.cerf_false);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                quoteCompanyName.setCompoundDrawables(null, null, drawable, null);

                int intValue = quotationInfo3.getUserInfo().getCompanyInfo().getServiceStar();
                starView.setRating(intValue);

                // The traded and complaint counts are wrapped in font tags and parsed with
                // Html.fromHtml so the numbers appear in color.
                String comText = "";
                comText += "成交（<font color='#b73840'>" + quotationInfo3.getUserInfo().getCompanyInfo().getTradedCount() + "</font>）";
                comText += "投诉（<font color='#b73840'>" + quotationInfo3.getUserInfo().getCompanyInfo().getComplainCount() + "</font>)";
                tvComplain.setText(Html.fromHtml(comText));
                tvTotalMoney.setText("¥" + quotationInfo3.getTotalPrice());
                tvTotalCount.setText(DisplayUtils.getSingleCountShow(quotationInfo3.getAmountInfo()));

                if (TextUtils.isEmpty(quotationInfo3.getDesc())) {
                    tvQuoteDesc.setVisibility(View.GONE);
                } else {
                    tvQuoteDesc.setVisibility(View.VISIBLE);
                    tvQuoteDesc.setText(quotationInfo3.getDesc());
                }
                // Status 1 disables the button, showing the waiting text while the goods status is
                // "2131000" and the closed-unsuccessful text otherwise. Status 2 disables it for
                // bid_type_month, links to the waybill for bid_type_jing, and links to the order
                // otherwise. Any other status leaves the button unchanged.
                if (quotationInfo3.getStatus()
                    != null) {
                    if (quotationInfo3.getStatus().intValue() == 1) {
                        if (!TextUtils.isEmpty(_goodsInfo.getGoodsStatus()) && _goodsInfo.getGoodsStatus().equals
                            ("2131000")) {
                            quoteButton.setText("等待货主委托");
                        } else {
                            quoteButton.setText("已成交，未中标");
                        }
                        quoteButton.setEnabled(false);
                    } else if (quotationInfo3.getStatus().intValue() == 2) {
                        if (_goodsInfo.getBidType() != null && String.valueOf(_goodsInfo.getBidType()).equals(GoodsInfo.bid_type_month)) {
                            quoteButton.setText("已成交，未中标");
                            quoteButton.setEnabled(false);
                        } else if (_goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_jing)) {
                            quoteButton.setText("查看运单");
                            quoteButton.setEnabled(true);
                        } else {
                            quoteButton.setText("查看订单");
                            quoteButton.setEnabled(true);
                        }
                    }
                }
            } else {
                quoteRl.setVisibility(View.GONE);
                quoteItemRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the vehicle needs: all groups' needs concatenated in group mode, otherwise the
     * goods' own list. The section is hidden when the result is empty.
     */
    private void showVehiceView() {
        arrVehicleNeedsInfo.clear();
        if (!TextUtils.isEmpty(_goodsInfo.getGoodsGroupID()) && isGroup) {
            if (_goodsInfo.getArrGoodsGroupInfo() != null && _goodsInfo.getArrGoodsGroupInfo().size() > 0) {
                for (GoodsGroupInfo info : _goodsInfo.getArrGoodsGroupInfo()) {
                    if (info.getArrVehicleNeedsInfo() != null && info.getArrVehicleNeedsInfo().size() > 0) {
                        arrVehicleNeedsInfo.addAll(info.getArrVehicleNeedsInfo());
                    }
                }
            }

        } else {
            if (_goodsInfo.getArrVehicleNeedsInfo() != null
                && _goodsInfo.getArrVehicleNeedsInfo().size() > 0) {
                arrVehicleNeedsInfo.addAll(_goodsInfo.getArrVehicleNeedsInfo());
            }
        }
        if (arrVehicleNeedsInfo != null && arrVehicleNeedsInfo.size() > 0) {
            vehicleNeedRl.setVisibility(View.VISIBLE);
        } else {
            vehicleNeedRl.setVisibility(View.GONE);
        }
        vehicleNeedAdapter.setNewData(arrVehicleNeedsInfo);
    }

    /**
     * isAdmin starts true when the user's company is the trustor's, and becomes true when any
     * quotation with status 2 belongs to the user's company. It decides whether each row shows
     * linkman details.
     */
    private void showGoodsView() {
        ArrayList<QuotationInfo3> arrQuotationInfo3 = _goodsInfo.getArrQuotationInfo3();
        boolean isAdmin = _goodsInfo.getTrustorInfo() != null && NiuApplication.getInstance().getCurrentUserCompanyID().equalsIgnoreCase(_goodsInfo.getTrustorInfo().getCompanyInfo().getCompanyID());
        if (arrQuotationInfo3 != null && arrQuotationInfo3.size() > 0) {
            for (int i = 0; i < arrQuotationInfo3.size(); i++) {
                QuotationInfo3 info = arrQuotationInfo3.get(i);
                if (info.getStatus().intValue() == 2
                    && NiuApplication.getInstance().getCurrentUserCompanyID().equalsIgnoreCase(info.getUserInfo().getCompanyInfo().getCompanyID())) {
                    isAdmin = true;
                }
            }
        }


        // Builds one row per goods group, each sharing the goods-level extension info and
        // GoodsInfo, or one row from the single goods.
        if (!TextUtils.isEmpty(_goodsInfo.getGoodsGroupID()) && isGroup) {
            if (_goodsInfo.getArrGoodsGroupInfo() != null && _goodsInfo.getArrGoodsGroupInfo().size() > 0) {
                for (GoodsGroupInfo info : _goodsInfo.getArrGoodsGroupInfo()) {
                    GoodDetailShowInfo showInfo = new GoodDetailShowInfo();
                    showInfo.setShowLinkmanInfos(isAdmin);
                    showInfo.setConsigneeInfo(info.getConsigneeInfo());
                    showInfo.setConsignorInfo(info.getConsignorInfo());
                    showInfo.setArrCargoInfo(info.getArrCargoInfo());
                    showInfo.setGoodsSupplyExtInfo(_goodsInfo.getGoodsSupplyExtInfo());
                    showInfo.setGoodsInfo(_goodsInfo);
                    arrGoodDetailShowInfo.add(showInfo);
                }
            }
        } else {
            GoodDetailShowInfo info = new GoodDetailShowInfo();
            info.setShowLinkmanInfos(isAdmin);
            info.setConsigneeInfo(_goodsInfo.getConsigneeInfo());
            info.setConsignorInfo(_goodsInfo.getConsignorInfo());
            info.setArrCargoInfo(_goodsInfo.getArrCargoInfo());
            info.setGoodsSupplyExtInfo(_goodsInfo.getGoodsSupplyExtInfo());
            info.setGoodsInfo(_goodsInfo);
            arrGoodDetailShowInfo.add(info);
        }
        Gson gson = new Gson();
        Log.e("arrGoodDetailShowInfo", gson.toJson(arrGoodDetailShowInfo));
        String deliveryDate = _goodsInfo.getDeliveryDate();
        String arrivalDate = _goodsInfo.getArrivalDate();
        // The adapter receives the single-goods delivery and arrival dates even in group mode.
        goodsDetailGoodsAdapter.setTime(deliveryDate, arrivalDate);
        goodsDetailGoodsAdapter.setNewData(arrGoodDetailShowInfo);
    }

    @OnClick({R.id.TrustorCompany, R.id.TrustorName, R.id.btnQuotation, R.id.btn_back_activity, R.id.quoteButton, R.id.quoteIitem, R.id.quoteItemRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the trustor's info page with type 0 for a natural-person organisation and 1
            // otherwise; the bid type is passed as text.
            case R.id.TrustorCompany:
                UserInfo userInfo = _goodsInfo.getTrustorInfo();
                int type = 1;
                if (userInfo != null && userInfo.getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person)) {
                    type = 0;
                }
                Intent intent = new Intent(GoodsDetailActivity.this, InfoDetailActivity.class);
                intent.putExtra("userID", userInfo.getUserID());
                intent.putExtra("type", type);
                intent.putExtra("bitType", _goodsInfo.getBidType().toString());
                intent.putExtra("isShowMobile", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // Dials the trustor only when a mobile number exists, matching the phone icon set in
            // pullDataToView.
            case R.id.TrustorName:
                if (_goodsInfo != null && _goodsInfo.getTrustorInfo() != null && !TextUtils.isEmpty(_goodsInfo.getTrustorInfo().getMobile())) {
                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + _goodsInfo.getTrustorInfo().getMobile())));
                }
                break;
            // When company settings require certification, only a certification status of 1 opens
            // the quote form; any other status shows a toast. Without that setting, the form
            // always opens.
            case R.id.btnQuotation:
                if (companySettingInfo != null && companySettingInfo.getCertificationQuotation() != null && companySettingInfo.getCertificationQuotation()) {
                    if (NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCertificationStatus() == 1) {
                        jumpGoodAddActivity();
                    } else {
                        ToastUtils.showToast("用户需认证才能报价");
                    }
                } else {
                    jumpGoodAddActivity();
                }
                break;
            case R.id.btn_back_activity:
                if (isUpdate) {
                    setResult(RESULT_OK, getIntent());
                }
                GoodsDetailActivity.this.finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            // bid_type_jing opens the dispatch from the bid settlement; other types open the order
            // of the first quotation.
            case R.id.quoteButton:
                if (_goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_jing)) {
                    Intent jingIntent = new Intent(GoodsDetailActivity.this, DispatchDetailActivity.class);
                    jingIntent.putExtra("dispatchID", _goodsInfo.getBidSettlementDispatchID());
                    startActivityForResult(jingIntent, 1);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    Intent orderIntent = new Intent(GoodsDetailActivity.this, OrderDetailActivity.class);
                    orderIntent.putExtra("orderID", _goodsInfo
                        .getArrQuotationInfo3().get(0).getOrderID());
                    startActivity(orderIntent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
            case R.id.quoteIitem:
                Intent quoteIntent = new Intent(GoodsDetailActivity.this, GoodsQuoteDetailActivity.class);
                quoteIntent.putExtra("quotationInfo", (Serializable) _goodsInfo.getArrQuotationInfo3().get(0));
                quoteIntent.putExtra("goodsInfo", _goodsInfo);
                quoteIntent.putExtra("isDropAndPull", isDropAndPull);
                startActivity(quoteIntent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // The title includes the count, for example "货源报价（3）" for three quotes; a null count
            // leaves the parentheses empty. A RESULT_OK from this list triggers a reload through
            // REQUEST_QUOTE.
            case R.id.quoteItemRl:
                String quotationCount = "";
                quotationCount += _goodsInfo.getQuotationCount() != null ? _goodsInfo.getQuotationCount() : "";
                Intent quoteIntent2 = new Intent(GoodsDetailActivity.this, GoodsQuoteListActivity.class);
                quoteIntent2.putExtra("title", "货源报价（" + quotationCount + "）");
                quoteIntent2.putExtra("goodsInfo", _goodsInfo);
                startActivityForResult(quoteIntent2, REQUEST_QUOTE);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
        }
    }

    /**
     * Passes the goods and the drop-and-pull flag to the quote form; a RESULT_OK comes back
     * through onActivityResult and triggers a reload.
     */
    private void jumpGoodAddActivity() {
        Intent intentQuotationR = new Intent(GoodsDetailActivity.this, GoodsQuoteAddActivity.class);
        intentQuotationR.putExtra("goodsInfo", _goodsInfo);
        intentQuotationR.putExtra("isDropAndPull", isDropAndPull);
        startActivityForResult(intentQuotationR, REQUEST_QUOTE);
        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
    }


    /**
     * Only one countdown runs at a time, because ClosingTimer cancels any earlier timer before
     * starting a new one.
     */
    private Timer timer;

    /**
     * The task computes its starting seconds once, when it is created; each tick then sends the
     * current value and lowers it. Example: 125 seconds left produce messages 125, 124 and so on,
     * one per second starting 1 s after scheduling, until a message of 0 closes quoting. The Timer
     * thread cannot touch views, so values go through the Handler.
     */
    public void ClosingTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            int leftSecond = (int) (DateUtils.dateDiff(strServerTime,
                quotationClosingTime) / 1000);

            @Override
            public void run() {
                Message msg = new Message();
                // Post-decrement sends the current value before lowering it.
                msg.what = leftSecond--;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * update btnQuotation. A positive value shows the formatted remaining time; zero or less
     * disables the button, shows the closed text and stops the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                String leftTime = DateUtils.getClosingTime(msg.what);
                btnQuotation.setText(getResources().getString(R.string.desc_woyaobaojia) + "（" + leftTime + "）");
            } else {
                btnQuotation.setEnabled(false);
                btnQuotation.setText(getResources().getString(R.string.desc_woyaobaojia) + "（" + getResources().getString(R.string.desc_quotation_closing) + "）");
                timer.cancel();
            }
        }
    };

    /**
     * The cancel entry, and with it the more button, appears only when the user is the owner,
     * bidType is 2527010, and the status is neither "2131010" nor "2131020". Otherwise the button
     * is shown and then hidden again.
     */
    private void buttonStatus() {
        menu_tv.clear();
        menu_tv = new ArrayList<>();

        ((NiuApplication) getApplication()).getCurrentUserID();
        ((NiuApplication) getApplication()).getCurrentUserCompanyID();
        if (_goodsInfo.getIsOwner() && _goodsInfo.getBidType() == 2527010 && !_goodsInfo.getGoodsStatus().equalsIgnoreCase("2131010") && !_goodsInfo.getGoodsStatus().equalsIgnoreCase("2131020")) {
            menu_tv.add(new MenuConfig.Builder(R.drawable.cancel_icon, getString(R.string.cancel_img_text)).build());
        }
        findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGridViewMoreMenu();
            }
        });

        if (menu_tv.size() == 0) {
            findViewById(R.id.btn_more).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActionSheetItemSelected(Activity mContext, int itemId) {
        // Menu items are identified by their icon resource, so cancel_icon here matches the entry
        // added in buttonStatus. The confirm button sends the 209 request, and the other button
        // only dismisses the dialog.
        if (itemId == R.drawable.cancel_icon) {
            niuDialog = ViewUtils.showNiuDialog(this,
                getResources().getString(R.string.title_dialog),
                getResources().getString(R.string.msg_goods_invalid),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateGoodsStatus(209);
                    }
                },
                getResources().getString(R.string.msg_btn_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        niuDialog.dismiss();
                    }
                },
                getResources().getString(R.string.msg_btn_no),
                false);
        }
    }

    /**
     * 发送报文
     */
    private void updateGoodsStatus(int type) {
        // Dismisses the confirm dialog before sending the request with the goodsID; the reply
        // reaches setResultJsonData with the same type.
        if (niuDialog != null) {
            niuDialog.dismiss();
        }
        NiuDataParser dataParser = new NiuDataParser(type);
        dataParser.setData("goodsID", _goodsInfo.getGoodsID());
        new NiuAsyncHttp(type, this).doCommunicate(
            dataParser.getData());
    }

    /**
     * Only REQUEST_QUOTE with RESULT_OK reloads. The reload reruns pullDataToView, which restarts
     * the countdown through ClosingTimer when time remains.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_QUOTE:
                if (resultCode == RESULT_OK) {
                    showWaitDialog();
                    initDate();
                }
                break;
        }
    }

    /**
     * Looked up in pullDataToView rather than bound by ButterKnife; both are assigned only in the
     * drop-and-pull branch.
     */
    private NiuItem autoCreateOrder, otherService;

    /**
     * 外部编号
     */
    private NiuItem outerCode;

    /**
     * Cancels the timer and drops queued handler messages so no countdown update reaches the views
     * after destruction, then unregisters from EventBus if still registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. "revisequote" triggers the same reload as a successful quote
     * result, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventInfo event) {
        String msg = event.getMessage();
        if (msg.equals("revisequote")) {
            showWaitDialog();
            initDate();
        }
    }

    /**
     * 服务器返回数据
     *
     * @param resultData 服务器端返回数据
     */
    public void setResultJsonData(JsonObject resultData, int type) {
        // Hides the wait dialog for every reply, success or not. A body code of zero or more
        // counts as success.
        hideWaitDialog();
        JsonObject body = null;
        JsonObject content = null;
        if (resultData != null) {
            body = (JsonObject) resultData.get("body");
        }
        if (body != null && body.get("code").getAsInt() >= 0) {
            JsonObject head = (JsonObject) resultData.get("header");
            String timestamp = head.get("timestamp").getAsString();
            // The server time is stored before rendering because pullDataToView and the countdown
            // compare the closing time against it.
            strServerTime = DateUtils.getStringByTimestamp(timestamp);
            // A JSON null content leaves content null, and that null is passed to
            // getObjectFromJson.
            if (!(body.get("content") instanceof JsonNull)) {
                content = (JsonObject) body.get("content");
            }
            switch (type) {
                case 204:
                    // Type 204 replaces _goodsInfo and redraws the whole page.
                    _goodsInfo = Utils.getObjectFromJson(content, GoodsInfo.class);
                    pullDataToView();
                    break;
                // Type 209 reports a change to the caller through RESULT_OK and shows an alert
                // that the goods has been invalidated.
                case 209:
                    setResult(RESULT_OK, getIntent());
                    ViewUtils.alertMessage(this, "该票货源已经作废", true);
                    break;

            }
        } else {
            // On failure, alertMessage receives the body object.
            ViewUtils.alertMessage(this, body);
        }
    }

}
