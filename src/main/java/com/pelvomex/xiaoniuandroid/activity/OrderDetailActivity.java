/*
 * Shows one order's details and the actions the signed-in company may take on it. onCreate sends
 * the 504 request with the orderID from the launching intent, and setResultJsonData handles each
 * reply by its transaction code. Replies for 906, 912, 7100, 7090 and 215 update one part of the
 * screen and return. Any other reply whose body content is not JSON null is parsed into
 * _orderInfo; pullDataToView then fills the layout, and the 7090, 7100 and 215 requests follow.
 * isCarrier and isHuoZhu are computed inside pullDataToView, and later the menu, dialogs, rating
 * screen and contract row read them, so nearly every handler assumes an order has already loaded.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet;
import com.pelvomex.xiaoniuandroid.actionsheet.MenuConfig;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.CompanySettingInfo;
import com.pelvomex.xiaoniuandroid.model.DeliveryModeInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchPlanInfo;
import com.pelvomex.xiaoniuandroid.model.DriverChargeCollectionInfo;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.model.MessageEventInfo;
import com.pelvomex.xiaoniuandroid.model.OrderChargeCollectionInfo;
import com.pelvomex.xiaoniuandroid.model.OrderExtInfo;
import com.pelvomex.xiaoniuandroid.model.OrderInfo;
import com.pelvomex.xiaoniuandroid.model.PodType;
import com.pelvomex.xiaoniuandroid.model.RatingInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.NiuMoreMenu;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.MiniListView;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.RoundRectLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clicks on the views registered in pullDataToView arrive in onClick. Choices from the more-menu
 * arrive in onActionSheetItemSelected, whose switch matches the chosen position against the same
 * drawable ids that buttonStatus puts into menu_tv.
 */
public class OrderDetailActivity extends NiuBaseActivity implements OnClickListener, ActionSheet.OnActionSheetItemSelected {

    /**
     * Loads the images of expansion columns of type 2521006. The delivery-list photo goes through
     * Picasso instead.
     */
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    /**
     * Shared parser slot that getOrderDetailInfo, getEvaluateComplaintList and the urge path of
     * alertMessage each replace with a new parser before sending. The other request builders use a
     * local parser and leave this field alone.
     */
    private NiuDataParser _niuDataParser = null;
    /**
     * Bound in pullDataToView. Each row becomes visible only when its cargo-damage value is
     * non-zero.
     */
    private NiuItem OutOfDamage,GoodsValue,reasonableLossTotal,cargoDamageTotal;
    /**
     * Bound on every pullDataToView pass. The first consignor and consignee layouts get their
     * height copied from the second ones by pre-draw listeners.
     */
    private LinearLayout carrier_menu_layout,consignor_menu_layout,ConsignorLayout1,ConsignorLayout2,ConsigneeLayout1,ConsigneeLayout2,CargoNameLL,CargoDtlInfo;
    /**
     * The apply and agree buttons set isApplySettle and isShowBtn before calling displayFreight.
     * The disagree button opens the settlement-reject screen.
     */
    private Button btn_apply_closing, button_agree_closing, button_not_agree_closing;
    /**
     * Null until the first reply that carries an order, then replaced whole by each later one.
     * Most methods dereference it without a null check, so they must run only after a load has
     * finished.
     */
    OrderInfo _orderInfo = null;

    private NiuMoreMenu niuMenu = null;
    private boolean isEdit = true;
    private boolean isShowMenu = false;
    /**
     * Set in onClick just before displayFreight(2), which forwards both flags to the freight
     * screen.
     */
    private boolean isShowBtn = false;
    private boolean isApplySettle = false;
    /**
     * Rating entries collected across every page of 906 replies, de-duplicated by ratingID.
     * notifyDataSetChanged indexes into it, and the comment menu action scans it for the current
     * company's own rating.
     */
    ArrayList<Object> _listData = new ArrayList<Object>();
    ArrayList<Object> _listRejectSettleInfoData = new ArrayList<Object>();
    private boolean isCarrier = false, isHuoZhu = false;
    /**
     * Static, so one dialog reference is shared by the cancel confirmation and the status-update
     * notice. updateOrderStatus dismisses whatever it holds before sending the 506 request.
     */
    private static NiuDialog niuDialog;
    /**
     * Becomes true on a 504 reply that did not come from a settlement reload. It is passed into
     * pullDataToView, where true makes it fetch the rating list.
     */
    private boolean onlyOnceQuest = false;
    /**
     * Request code for the charge-collection-person screen. onActivityResult answers it by
     * refreshing only the 7100 data, not the whole order.
     */
    private final int ACTIVITY_RESULT_CODE = 2;
    /**
     * Reassigned only when the order carries a non-empty business type, so an empty type keeps the
     * value left by the previous pass.
     */
    private boolean isDropAndPull = false;
    /**
     * When isUpdate is true, the back button returns RESULT_OK to the caller. changeOrderState is
     * set by a 506 reply that leads to a reload; that reload may then open the rating screen.
     */
    private boolean isUpdate, changeOrderState = false;
    /**
     * Set when the list footer is tapped, so an empty page that answers the tap can switch the
     * footer to its end state.
     */
    private boolean clickFooter = false;

    /**
     * Parameters of the 906 rating query. pageSize asks for five entries per page, pageIndex is
     * advanced by the footer and reset by a rating-screen result, and recordID is refreshed from
     * _orderInfo on each request.
     */
    private String ratingTargetID = null;
    private int ratingType = 0;
    private int busiType = 1;
    private String recordID = null;
    private String beforeTime = null;
    private String afterTime = null;
    private int pageIndex = 0;
    private int pageSize = 5;
    /**
     * Footer taps load another page only while this is false. A rating-screen result resets it
     * along with pageIndex.
     */
    private boolean noMoreData;
    private NiuItem Business_type, Port_area, Work_type, ForwarderName,forward;
    private RoundRectLayout round_car_info,singlePersonR2;
    /**
     * Set when a child screen other than the charge-collection or rating screen returns RESULT_OK.
     * That reload then neither sets onlyOnceQuest nor raises the urge-carrier dialog.
     */
    private boolean isModifySettle;
    /**
     * Filled from the 7100 reply. It is handed to the charge-collection screen so that screen can
     * start from the current setting.
     */
    OrderChargeCollectionInfo orderChargeCollectionInfo;
    private NiuItem charge_collection_person;
    /**
     * fromCity, toCity and imgUrl are captured in pullDataToView for the share action in
     * onActionSheetItemSelected.
     */
    private String fromCity = null;
    private String toCity = null;
    private String imgUrl = null;
    /**
     * Each flag lets its pre-draw listener copy a layout height only once. Later passes add more
     * listeners, but those find the flag already true and do nothing.
     */
    private boolean hasMeasured;
    private boolean hasMeasured2;
    private boolean hasMeasured3;
    private ProgressBar mFooterProgressBar;
    private TextView mFooterText;
    private View mFooterView;
    /**
     * Created on the first rating page that has entries, together with its footer view,
     * mFooterText and mFooterProgressBar.
     */
    MiniListView mlvQuote;
    private NiuItem urgentLevelDesc;
    private NiuItem PayForDamage = null;
    OrderExtInfo orderExtInfo = null;
    /**
     * The delivery-list photo URL is appended here on each drop-and-pull pass that finds one. The
     * whole list goes to the image viewer, starting at index 0.
     */
    public ArrayList<String> IMAGES = new ArrayList<String>();
    private NiuAdapter _niuAdapter;
    private NiuItem  otherService;

    /**
     * onActivityResult tells apart only ACTIVITY_RESULT_CODE and REQUEST_EVALUATE_COMPLAINT. Any
     * other request code that comes back with RESULT_OK, including these and the 1 used by
     * dispatch and payment, reloads the whole order.
     */
    private static final int REQUEST_FREIGHT = 10;
    private static final int REQUEST_USER_ACTION = 11;
    private static final int REQUEST_UPDATE_ORDER_STATUS = 12;
    private static final int REQUEST_SETTLE = 13;
    private static final int REQUEST_EVALUATE_COMPLAINT = 14;
    private static final int REQUEST_DEALLOG = 15;
    /**
     * Set from a 7090 reply when it has a non-empty URL. The contract_detail click opens this URL.
     */
    String econtractUrl;


    /**
     * Registers for EventBus before the first load so a payOrder message can trigger a reload. The
     * charge-collection row stays hidden until a 215 reply decides whether it shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail2);
        // Paired with the unregister in onDestroy. The Event subscriber method needs this
        // registration to receive messages.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.activity_title)).setText(getTitle());
        charge_collection_person = (NiuItem) findViewById(R.id.charge_collection_person);
        charge_collection_person.setOnClickListener(this);
        charge_collection_person.setVisibility(View.GONE);

        // Hides the container and sends the 504 request. The content appears once
        // setResultJsonData handles the reply.
        getOrderDetailInfo();


    }


    /**
     * Only RESULT_OK acts. For example, the rating screen returning OK restarts the rating list at
     * page 0, while the freight screen returning OK reloads the whole order with isModifySettle
     * set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == ACTIVITY_RESULT_CODE) {
                    // The charge-collection screen changes only the collector, so only the 7100
                    // query is re-run.
                    orderChargeCollectionDtlQry();
                } else if (requestCode == REQUEST_EVALUATE_COMPLAINT) {
                    // Clears the paging state before re-querying. The de-duplication in the 906
                    // handler keeps the entries already held from doubling.
                    noMoreData = false;
                    pageIndex = 0;
                    getEvaluateComplaintList();
                } else {
                    // Marks the reload as a settlement change before getOrderDetailInfo runs, so
                    // setResultJsonData skips setting onlyOnceQuest and pullDataToView skips the
                    // urge dialog.
                    isModifySettle = true;
                    getOrderDetailInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the rating screen for the entry at position in _listData, so position must be below
     * its current size. isDriver is added only when the user is the trustor and the carrier
     * company's type is 2541030.
     */
    public void notifyDataSetChanged(int position, String type) {
        RatingInfo ratingInfo = (RatingInfo) _listData.get(position);
        Intent userAction = new Intent(this, UserActionSelectorActivity.class);
        userAction.putExtra("busiType", 1);
        if (isHuoZhu && _orderInfo.getCarrierInfo() != null && _orderInfo.getCarrierInfo().getCompanyInfo() != null &&
                !TextUtils.isEmpty(_orderInfo.getCarrierInfo().getCompanyInfo().getCompanyType()) &&
                _orderInfo.getCarrierInfo().getCompanyInfo().getCompanyType().equals("2541030")) {
            userAction.putExtra("isDriver", true);

        }
        userAction.putExtra("RatingInfo", ratingInfo);
        startActivityForResult(userAction, REQUEST_EVALUATE_COMPLAINT);
        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
    }

    /**
     * A null reply is ignored, which leaves the container hidden if a load had hidden it. A
     * negative body code makes the container visible and shows an alert. Otherwise the code is
     * dispatched: 906, 912, 7100, 7090 and 215 return after their own handling, while 506, 1219
     * and any other code fall through to the order parsing at the end.
     */
    public void setResultJsonData(JsonObject jo, int transactionCode) {
        if (jo == null) {
            return;
        }
        // Expects a body object with a numeric code. A reply without them throws here, before any
        // view changes.
        JsonObject body = (JsonObject) jo.get("body");
        if (body.get("code").getAsInt() < 0) {
            // Made visible even on failure so the screen is not left blank after
            // getOrderDetailInfo hid it.
            findViewById(R.id.container).setVisibility(View.VISIBLE);
            ViewUtils.alertMessage(OrderDetailActivity.this, body);
            return;
        } else {
            findViewById(R.id.container).setVisibility(View.VISIBLE);
            // Rating list page. A JSON-null content ends handling with no list change.
            if (transactionCode == 906) {
                JsonObject header = (JsonObject) jo.get("header");
                JsonObject content = null;
                if (body.get("content") instanceof JsonNull) {
                    return;
                }

                if (body.get("content") instanceof JsonNull) {
                    content = null;
                } else {
                    content = (JsonObject) body.get("content");
                }
                if (content == null) {
                    return;
                }

                // arrRatingInfo is turned into RatingInfo objects through a Gson TypeToken so the
                // list can be cast element by element below.
                JsonArray arrRatingInfo = (JsonArray) content.get("arrRatingInfo");
                ArrayList<Object> newEvaluateComplaintList = (ArrayList<Object>) Utils.getListFromJson(arrRatingInfo, new TypeToken<ArrayList<RatingInfo>>() {
                }.getType());
                // Only a page requested by a footer tap switches the footer to its end state when
                // empty. An empty first load leaves the list view untouched.
                if (clickFooter == true && newEvaluateComplaintList.size() == 0) {
                    Log.e("displayFooterText", "" + clickFooter + "  " + newEvaluateComplaintList.size());
                    ViewUtils.displayFooterText(2, mFooterText);
                    mFooterProgressBar.setVisibility(View.GONE);
                }
                // Before appending, each new entry removes any held entry with the same ratingID,
                // compared ignoring case. Example: held A,B and a new page B,C leave A, then B,C
                // appended, giving A,B,C.
                if (newEvaluateComplaintList.size() > 0) {
                    for (int i = 0; i < newEvaluateComplaintList.size(); i++) {
                        for (int j = 0; j < _listData.size(); j++) {
                            if (((RatingInfo) newEvaluateComplaintList.get(i)).getRatingID().equalsIgnoreCase(((RatingInfo) _listData.get(j)).getRatingID())) {
                                _listData.remove(j);
                            }
                        }
                    }
                    _listData.addAll(newEvaluateComplaintList);
                    // Built only once. It sets a zero-colour divider sized by list_margin and adds
                    // the footer whose text and progress bar later pages update.
                    if (mlvQuote == null) {
                        mlvQuote = ((MiniListView) findViewById(R.id.com_biz_list));
                        mlvQuote.setDivider(new ColorDrawable(0));
                        mlvQuote.setDividerHeight((int) (getResources().getDimension(R.dimen.list_margin)));
                        mlvQuote.setVisibility(View.VISIBLE);
                        mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_list_view_footer, null);

                        mlvQuote.addFooterView(mFooterView);
                        mFooterText = (TextView) mFooterView.findViewById(R.id.tv_footer);
                        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pb_footer);
                    }

                    // Uses the size of the newly received page, not the total. A page of one entry
                    // hides the footer entirely; a page of three keeps it with footer mode 5 and
                    // the spinner off.
                    if (newEvaluateComplaintList.size() < 2) {
                        Log.e("<2", "" + clickFooter + "  " + newEvaluateComplaintList.size());

                        ViewUtils.displayFooterText(2, mFooterText);
                        mFooterView.setVisibility(View.GONE);
                        mFooterProgressBar.setVisibility(View.GONE);
                    } else {
                        Log.e(">=2", "" + clickFooter + "  " + newEvaluateComplaintList.size());
                        ViewUtils.displayFooterText(5, mFooterText);
                        mFooterProgressBar.setVisibility(View.GONE);
                    }
                    // A fresh adapter over the whole _listData is set on each page, so the list
                    // redraws from the first entry.
                    _niuAdapter = new NiuAdapter(906, _listData, this);
                    mlvQuote.setAdapter(_niuAdapter);
                    // Each tap while noMoreData is false sets clickFooter, advances pageIndex by
                    // one, shows mode 1 with the spinner and requests the next page.
                    mFooterView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!noMoreData) {
                                clickFooter = true;
                                pageIndex++;
                                ViewUtils.displayFooterText(1, mFooterText);
                                mFooterProgressBar.setVisibility(View.VISIBLE);
                                getEvaluateComplaintList();
                            }
                        }
                    });
                }
                return;
            } else if (transactionCode == 912) {
                return;
            } else if (transactionCode == 7100) {
                JsonObject content = null;
                if (body.get("content") instanceof JsonNull) {
                    charge_collection_person.setExtContent("");
                } else {
                    if (body.get("content") instanceof JsonNull) {
                        content = null;
                    } else {
                        content = (JsonObject) body.get("content");
                    }
                    if (content != null) {
                        orderChargeCollectionInfo = Utils.getObjectFromJson((JsonObject) content.get("orderChargeCollectionInfo"), OrderChargeCollectionInfo.class);
                        if (orderChargeCollectionInfo != null) {
                            if (!TextUtils.isEmpty(orderChargeCollectionInfo.getCollectionAccountType())) {
                                if (orderChargeCollectionInfo.getCollectionAccountType().equals("4500010")) {
                                    if (!TextUtils.isEmpty(orderChargeCollectionInfo.getCollectionUserName())) {
                                        charge_collection_person.setExtContent(orderChargeCollectionInfo.getCollectionUserName());
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(orderChargeCollectionInfo.getCollectionCompanyName())) {
                                        charge_collection_person.setExtContent(orderChargeCollectionInfo.getCollectionCompanyName());
                                    }
                                }
                            }

                        }
                    } else {
                        charge_collection_person.setExtContent("");
                    }
                }
                return;
            } else if (transactionCode == 7090) {
                JsonObject content = null;
                if (body.get("content") instanceof JsonNull) {
                    findViewById(R.id.contract_detail).setVisibility(View.GONE);
                } else {
                    if (body.get("content") instanceof JsonNull) {
                        content = null;
                    } else {
                        content = (JsonObject) body.get("content");
                    }
                    if (content.get("econtractUrl") != null && !(content.get("econtractUrl") instanceof JsonNull) && !TextUtils.isEmpty(content.get("econtractUrl").getAsString())) {
                        econtractUrl = content.get("econtractUrl").getAsString();
                        if (isCarrier || isHuoZhu) {
                            findViewById(R.id.contract_detail).setVisibility(View.VISIBLE);
                            findViewById(R.id.contract_detail).setOnClickListener(this);
                        } else {
                            findViewById(R.id.contract_detail).setVisibility(View.GONE);
                        }
                    } else {
                        findViewById(R.id.contract_detail).setVisibility(View.GONE);
                    }
                }
                return;
            } else if (transactionCode == 215) {
                JsonObject content = null;
                if (body.get("content") instanceof JsonNull) {
                } else {
                    content = (JsonObject) body.get("content");

                }
                if (content != null) {
                    CompanySettingInfo companySettingInfo = Utils.getObjectFromJson(content.get("companySettingInfo"), CompanySettingInfo.class);
                    if ((_orderInfo.getBusinessAudit() == null || _orderInfo.getBusinessAudit().equals("0")) && companySettingInfo != null && !TextUtils.isEmpty(companySettingInfo.getFreightSettleSwitch())
                            && companySettingInfo.getFreightSettleSwitch().equals("1") && NiuApplication.getInstance().getCompanyInfo() != null && NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541030") && _orderInfo.getCarrierInfo() != null && !TextUtils.isEmpty(_orderInfo.getCarrierInfo().getCompanyInfo().getCompanyID()) && !TextUtils.isEmpty(_orderInfo.getCarrierInfo().getCompanyInfo().getCompanyType())
                            && _orderInfo.getCarrierInfo().getCompanyInfo().getCompanyType().equals("2541030") && _orderInfo.getCarrierInfo().getCompanyInfo().getCompanyID().equals(NiuApplication.getInstance().getCurrentUserCompanyID())) {
                        charge_collection_person.setVisibility(View.VISIBLE);
                        findViewById(R.id.charge_collection_person_RoundRectLayout).setVisibility(View.VISIBLE);

                    } else {
                        charge_collection_person.setVisibility(View.GONE);
                        findViewById(R.id.charge_collection_person_RoundRectLayout).setVisibility(View.GONE);
                    }
                }
                return;
            } else if (transactionCode == 506) {
                isUpdate = false;
                if (_orderInfo.getOrderStatusInfo().getOrderStatus().equalsIgnoreCase("1121050") ||
                        _orderInfo.getOrderStatusInfo().getOrderStatus().equalsIgnoreCase("1121030") ||
                        _orderInfo.getOrderStatusInfo().getOrderStatus().equalsIgnoreCase("1121040") ||
                        _orderInfo.getOrderStatusInfo().getOrderStatus().equalsIgnoreCase("1121060")
                        || _orderInfo.getOrderStatusInfo().getOrderStatus().equalsIgnoreCase("1121065")
                        ) {
                    niuDialog = ViewUtils.showNiuDialog(this,
                            getResources().getString(R.string.title_dialog),
                            getResources().getString(R.string.msg_order_status_update),
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The caller learns of the change through RESULT_OK only after
                                    // the user closes the notice.
                                    isUpdate = true;
                                    niuDialog.dismiss();
                                }
                            }, getResources().getString(R.string.msg_btn_ok), null, null, false);
                } else {
                    isUpdate = true;
                    changeOrderState = true;
                    getOrderDetailInfo();
                }
            } else if (transactionCode == 1219) {
                Toast.makeText(this, "已发送催促短信至承运人，请耐心等待！", Toast.LENGTH_LONG).show();
            }
            // Any reply that got this far with non-null content is parsed as a full OrderInfo and
            // replaces _orderInfo.
            if (!(body.get("content") instanceof JsonNull)) {
                _orderInfo = Utils.getObjectFromJson((JsonObject) body.get("content"), OrderInfo.class);
                // After a status-change reload, a new status in the five-code set opens the rating
                // screen straight away. The rating target is the other party's company.
                if (changeOrderState && (_orderInfo.getOrderStatusInfo().getOrderStatus().equalsIgnoreCase("1121050")
                        || _orderInfo.getOrderStatusInfo().getOrderStatus().equalsIgnoreCase("1121030")
                        || _orderInfo.getOrderStatusInfo().getOrderStatus().equalsIgnoreCase("1121040")
                        || _orderInfo.getOrderStatusInfo().getOrderStatus().equalsIgnoreCase("1121060")
                        || _orderInfo.getOrderStatusInfo().getOrderStatus().equalsIgnoreCase("1121065"))) {
                    Intent userAction = new Intent(this, UserActionSelectorActivity.class);
                    userAction.putExtra("busiType", 1);
                    userAction.putExtra("recordID", _orderInfo.getOrderID());
                    if (isCarrier) {

                        userAction.putExtra("ratingTargetID", _orderInfo.getTrustorInfo().getCompanyInfo().getCompanyID());
                        Log.e("========", "isCarrier" + _orderInfo.getCarrierInfo().getCompanyInfo().getCompanyID());
                    } if (isHuoZhu) {
                        userAction.putExtra("ratingTargetID", _orderInfo.getCarrierInfo().getCompanyInfo().getCompanyID());
                        if (_orderInfo.getCarrierInfo() != null && _orderInfo.getCarrierInfo().getCompanyInfo() != null &&
                                !TextUtils.isEmpty(_orderInfo.getCarrierInfo().getCompanyInfo().getCompanyType()) &&
                                _orderInfo.getCarrierInfo().getCompanyInfo().getCompanyType().equals("2541030")) {
                            userAction.putExtra("isDriver", true);

                        }
                    }
                    startActivityForResult(userAction, REQUEST_EVALUATE_COMPLAINT);
                    overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                }

                // Only a plain 504 load turns on the rating-list fetch. Settlement reloads leave
                // the flag unchanged.
                if (transactionCode == 504 && !isModifySettle) {
                    onlyOnceQuest = true;
                }
                // pullDataToView must come first because it sets isCarrier and isHuoZhu, which the
                // 7090 handler reads when the contract reply arrives.
                pullDataToView(onlyOnceQuest);
                getContractDetail();
                orderChargeCollectionDtlQry();
                getPlatformCompanySettingInfo();
            }
        }
    }

    /**
     * The orderID extra from the launching intent is the only key sent. The container stays hidden
     * until setResultJsonData shows it.
     */
    private void getOrderDetailInfo() {
        findViewById(R.id.container).setVisibility(View.GONE);
        _niuDataParser = new NiuDataParser(504);

        _niuDataParser.setData("orderID", this.getIntent().getStringExtra("orderID"));
        new NiuAsyncHttp(504,
                this).doCommunicate(_niuDataParser.getData());

    }

    /**
     * Needs a loaded _orderInfo, since recordID is taken from its order ID on every call.
     */
    private void getEvaluateComplaintList() {
        _niuDataParser = new NiuDataParser(906);
        recordID = _orderInfo.getOrderID();
        _niuDataParser.setData("ratingTargetID", ratingTargetID);
        _niuDataParser.setData("ratingType", ratingType);
        _niuDataParser.setData("busiType", busiType);
        _niuDataParser.setData("recordID", recordID);
        _niuDataParser.setData("beforeTime", beforeTime);
        _niuDataParser.setData("afterTime", afterTime);
        _niuDataParser.setData("pageIndex", pageIndex);
        _niuDataParser.setData("pageSize", pageSize);
        new NiuAsyncHttp(906, this)
                .doCommunicate(_niuDataParser.getData());
    }


    /**
     * Binds every section of the detail screen from _orderInfo, sets isCarrier and isHuoZhu,
     * rebuilds the expansion fields and the button menu, and may raise one prompt dialog. When
     * isOnlyCreate is true it also requests the rating list.
     */
    private void pullDataToView(boolean isOnlyCreate) {
        // Shown before the null check, so a missing order still reveals an empty screen instead of
        // a hidden one.
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
        OrderInfo orderInfo = _orderInfo;
        if (orderInfo == null) {
            return;
        }

        orderExtInfo = orderInfo.getOrderExtInfo();
        ArrayList<CargoInfo> arrCargoInfo = orderInfo.getArrCargoInfo();
        String invoiceRequest = orderInfo.getInvoiceRequest();
        String invoiceDetail = orderInfo.getInvoiceRequestDesc();
        String transportMeans = orderInfo.getTransportModeDesc();

        // Business type 4680030 switches the screen into its container layout: port, ship and
        // forwarder rows plus a document photo, in place of the transport-mode row.
        if (!TextUtils.isEmpty(orderInfo.getBusinessType())) {
            Log.e("pullDataToView", orderInfo.getBusinessType());
            isDropAndPull = orderInfo.getBusinessType().equals("4680030");
        }
        // This branch reads orderExtInfo directly, so drop-and-pull orders are expected to carry
        // it.
        if (isDropAndPull) {
            Business_type = (NiuItem) findViewById(R.id.Business_type);
            Port_area = (NiuItem) findViewById(R.id.Port_area);
            Work_type = (NiuItem) findViewById(R.id.Work_type);
            round_car_info = (RoundRectLayout) findViewById(R.id.round_car_info);
            singlePersonR2 = (RoundRectLayout) findViewById(R.id.singlePersonR2);
            ForwarderName = (NiuItem) findViewById(R.id.ForwarderName);
            forward = (NiuItem) findViewById(R.id.forward);
            urgentLevelDesc = (NiuItem) findViewById(R.id.urgentLevelDesc);
            otherService = (NiuItem) findViewById(R.id.otherService);
            Business_type.setVisibility(View.VISIBLE);
            Port_area.setVisibility(View.VISIBLE);
            Work_type.setVisibility(View.VISIBLE);
            round_car_info.setVisibility(View.VISIBLE);
            singlePersonR2.setVisibility(View.VISIBLE);
            urgentLevelDesc.setVisibility(View.VISIBLE);
            urgentLevelDesc.setExtContent(TextUtils.isEmpty(orderInfo.getUrgentLevelDesc()) ? "未填写" : orderInfo.getUrgentLevelDesc());
            Business_type.setExtContent("集装箱");
            Port_area.setExtContent(TextUtils.isEmpty(orderExtInfo.getHarbourCodeDesc()) ? "未填写" : orderExtInfo.getHarbourCodeDesc());
            Work_type.setExtContent(TextUtils.isEmpty(orderExtInfo.getOperationModeDesc()) ? "未填写" : orderExtInfo.getOperationModeDesc());
            // The other-service row stays hidden unless the order has a description for it.
            if (!TextUtils.isEmpty(orderExtInfo.getOtherServiceDesc())){
                otherService.setVisibility(View.VISIBLE);
                otherService.setExtContent(TextUtils.isEmpty(orderExtInfo.getOtherServiceDesc()) ? "未填写" : orderExtInfo.getOtherServiceDesc());
            }


            ((NiuItem) findViewById(R.id.CarName)).setExtContent(TextUtils.isEmpty(orderExtInfo.getShipName()) ? "未填写" : orderExtInfo.getShipName());//船名
            ((NiuItem) findViewById(R.id.Sailing_time)).setExtContent(TextUtils.isEmpty(orderExtInfo.getShipBatch()) ? "未填写" : orderExtInfo.getShipBatch());
            ((NiuItem) findViewById(R.id.Shipping_date)).setExtContent(TextUtils.isEmpty(orderExtInfo.getShipDate()) ? "未填写" : orderExtInfo.getShipDate());
            ((NiuItem) findViewById(R.id.Closing_date)).setExtContent(TextUtils.isEmpty(orderExtInfo.getCutOffDate()) ? "未填写" : orderExtInfo.getCutOffDate());
            ((NiuItem) findViewById(R.id.Loading_port)).setExtContent(TextUtils.isEmpty(orderExtInfo.getLoadingPort()) ? "未填写" : orderExtInfo.getLoadingPort());
            ((NiuItem) findViewById(R.id.Discharge_port)).setExtContent(TextUtils.isEmpty(orderExtInfo.getDestinationPort()) ? "未填写" : orderExtInfo.getDestinationPort());

            // Forwarder company and contact are each filled only when present. Without a contact,
            // the contact row keeps its layout defaults.
            if (orderExtInfo.getForwarderCompanyInfo() != null) {
                forward.setExtContent(TextUtils.isEmpty(orderExtInfo.getForwarderCompanyInfo().getCompanyName()) ? "未填写" : orderExtInfo.getForwarderCompanyInfo().getCompanyName());
            }
            if (orderExtInfo.getForwarderContactInfo() != null) {
                ForwarderName.setExtContent(TextUtils.isEmpty(orderExtInfo.getForwarderContactInfo().getName()) ? "" : orderExtInfo.getForwarderContactInfo().getName());

                // A mobile number adds a phone icon, and tapping the row dials that number.
                // Without one the icon is removed with -1.
                if (!TextUtils.isEmpty(orderExtInfo.getForwarderContactInfo().getMobile())) {
                    ForwarderName.setOperationIcon(R.drawable.phone_blue);
                    ForwarderName.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderExtInfo.getForwarderContactInfo().getMobile()));
                            startActivity(intent);
                        }
                    });
                } else {
                    ForwarderName.setOperationIcon(-1);
                }
            }

            // The document image replaces the delivery-mode row in this layout. A tap opens the
            // image viewer on IMAGES starting at index 0.
            NiuImageItem Document = (NiuImageItem) findViewById(R.id.Document);
            Document.setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.DeliveryMode)).setVisibility(View.GONE);
            if (orderExtInfo != null && !TextUtils.isEmpty(orderExtInfo.getDeliverListPhotoURL())) {
                IMAGES.add(orderExtInfo.getDeliverListPhotoURL());
                Picasso.with(this).load((orderExtInfo.getDeliverListPhotoURL())).into((Document.getImageView()));
                Document.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailActivity.this, ViewPagerImageShower.class);
                        intent.putExtra("BigImgUrlID", 0);
                        intent.putStringArrayListExtra("BigImgUrlList", OrderDetailActivity.this.IMAGES);
                        startActivity(intent);
                    }
                });
            }

        } else {
            ((NiuItem) findViewById(R.id.niTransportMode)).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.niTransportMode)).setExtContent(TextUtils.isEmpty(transportMeans) ? "" : transportMeans);
        }

        // Views are looked up again on every pass, so the fields always point at the current
        // layout.
        GoodsValue = (NiuItem) findViewById(R.id.GoodsValue);
        reasonableLossTotal = (NiuItem) findViewById(R.id.reasonableLossTotal);
        cargoDamageTotal = (NiuItem) findViewById(R.id.cargoDamageTotal);
        OutOfDamage = (NiuItem) findViewById(R.id.OutOfDamage);
        PayForDamage = (NiuItem) findViewById(R.id.PayForDamage);
        carrier_menu_layout = (LinearLayout) findViewById(R.id.carrier_menu_layout);
        consignor_menu_layout = (LinearLayout) findViewById(R.id.consignor_menu_layout);
        btn_apply_closing = (Button) findViewById(R.id.btn_apply_closing);
        button_agree_closing = (Button) findViewById(R.id.btn_agree_closing);
        button_not_agree_closing = (Button) findViewById(R.id.btn_not_agree_closing);
        // Each cargo-damage row appears only for a non-zero value. The cargo price is shown as a
        // formatted price, a slash and the goods unit. The loss totals show the formatted amount
        // followed directly by the unit.
        if (_orderInfo.getCargoDamage() != null) {
            if (_orderInfo.getCargoDamage().getCargoPrice() != 0) {
                GoodsValue.setVisibility(View.VISIBLE);
                GoodsValue.setExtContentMoney(DisplayUtils.getDecimalFormatStrDisplay(_orderInfo.getCargoDamage().getCargoPrice()) + "/" + _orderInfo.getCargoDamage().getGoodsUnit());
            }
            if (_orderInfo.getCargoDamage().getReasonableLossTotal() != 0) {
                reasonableLossTotal.setVisibility(View.VISIBLE);
                reasonableLossTotal.setExtContent(DisplayUtils.getDecimalFormatStrDisplay(_orderInfo.getCargoDamage().getReasonableLossTotal()) + _orderInfo.getCargoDamage().getGoodsUnit());

            }
            if (_orderInfo.getCargoDamage().getCargoDamageTotal() != 0) {
                cargoDamageTotal.setVisibility(View.VISIBLE);
                cargoDamageTotal.setExtContent(DisplayUtils.getDecimalFormatStrDisplay(_orderInfo.getCargoDamage().getCargoDamageTotal()) + _orderInfo.getCargoDamage().getGoodsUnit());
            }
            if (_orderInfo.getCargoDamage().getExceedDamageTotal() != 0) {
                OutOfDamage.setVisibility(View.VISIBLE);
                OutOfDamage.setExtContent(DisplayUtils.getDecimalFormatStrDisplay(_orderInfo.getCargoDamage().getExceedDamageTotal()) + _orderInfo.getCargoDamage().getGoodsUnit());
            }
            if (_orderInfo.getCargoDamage().getDamagePrice() != 0) {
                PayForDamage.setVisibility(View.VISIBLE);
                PayForDamage.setExtContentMoney(DisplayUtils.getDecimalFormatStrDisplay(_orderInfo.getCargoDamage().getDamagePrice()));
            }


        }
        // Both compare the user's company ID with the order's parties, ignoring case, and both can
        // be true. Every later role check depends on them.
        isCarrier = NiuApplication.getInstance().getCompanyInfo().getCompanyID()
                .equalsIgnoreCase(_orderInfo.getCarrierInfo().getCompanyInfo().getCompanyID());
        isHuoZhu = NiuApplication.getInstance().getCompanyInfo().getCompanyID()
                .equalsIgnoreCase(_orderInfo.getTrustorInfo().getCompanyInfo().getCompanyID());
        Log.e("isCarrier", NiuApplication.getInstance().getCompanyInfo().getCompanyID() + "===" + _orderInfo.getCarrierInfo().getCompanyInfo().getCompanyID());
        Log.e("isHuoZhu", NiuApplication.getInstance().getCompanyInfo().getCompanyID() + "===" + _orderInfo.getTrustorInfo().getCompanyInfo().getCompanyID());
        // When branch version is not 4 and the order still has unread notices, Utils.updateNotice
        // runs and isUpdate is set, so backing out returns RESULT_OK.
        if (NiuApplication.getInstance().getBranchVersion() != 4 && NiuApplication
                .getInstance().getmNotice()
                .getOrderNotice(_orderInfo.getOrderID()) > 0) {
            Utils.updateNotice(_orderInfo.getOrderID());
            isUpdate = true;
        }

        charge_collection_person.setOnClickListener(this);
        // Audit status 2522200 locks the charge-collection row against editing. Any other status
        // leaves it editable.
        if (!TextUtils.isEmpty(_orderInfo.getBusiAuditStatus()) && _orderInfo.getBusiAuditStatus().equals("2522200")) {
            charge_collection_person.setEditEnabled(false);
        } else {
            charge_collection_person.setEditEnabled(true);
        }
        TextView tvExamine = (TextView) findViewById(R.id.tvExamine);
        // Audit status 2522201 shows the rejection reason, or a no-reason text when the
        // description is empty.
        if (!TextUtils.isEmpty(_orderInfo.getBusiAuditStatus()) && _orderInfo.getBusiAuditStatus().equals("2522201")) {
            tvExamine.setVisibility(View.VISIBLE);
            tvExamine.setText("业务审核不通过，原因：" + (TextUtils.isEmpty(_orderInfo.getBusiAuditDesc()) ? "无" : _orderInfo.getBusiAuditDesc()) + "，请及时处理。");
        } else {
            tvExamine.setVisibility(View.GONE);
        }

        // The outer order code row appears only when a code exists, without its operation icon.
        if (!TextUtils.isEmpty(orderInfo.getOuterCode())) {
            ((NiuItem) findViewById(R.id.outerOrder)).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.outerOrder)).setExtContent(orderInfo.getOuterCode());
            ((NiuItem) findViewById(R.id.outerOrder)).hideOperationIcon();
        }

        ((TextView) findViewById(R.id.OrderCode)).setText(orderInfo.getOrderCode());
        ViewUtils.displayOrderStatus(((View) findViewById(R.id.com_biz_state)), orderInfo.getOrderStatusInfo().getOrderStatus());
        ((TextView) ((NiuItem) findViewById(R.id.Trace))._desc).setTextColor(getResources().getColor(R.color.g1));
        // Status 1121010 shows the update time under one label. Every other status shows the sales
        // time under a second label.
        if (orderInfo.getOrderStatusInfo().getOrderStatus().equalsIgnoreCase("1121010")) {
            ((NiuItem) findViewById(R.id.Trace)).setDesc(getResources().getString(R.string.desc_xiadanshijian));
            ((NiuItem) findViewById(R.id.Trace)).setContents(DateUtils.getStringByDateYYMMDDHHMM(orderInfo.getUpdateTime()), false);
        } else {
            ((NiuItem) findViewById(R.id.Trace)).setDesc(getResources().getString(R.string.desc_qianshushijian));
            ((NiuItem) findViewById(R.id.Trace)).setContents(DateUtils.getStringByDateYYMMDDHHMM(orderInfo.getSalesTime()), false);
        }

        ConsignorLayout1 = (LinearLayout) findViewById(R.id.ConsignorLayout1);
        ConsignorLayout2 = (LinearLayout) findViewById(R.id.ConsignorLayout2);
        ConsigneeLayout1 = (LinearLayout) findViewById(R.id.ConsigneeLayout1);
        ConsigneeLayout2 = (LinearLayout) findViewById(R.id.ConsigneeLayout2);
        CargoNameLL = (LinearLayout) findViewById(R.id.CargoNameLL);
        CargoDtlInfo = (LinearLayout) findViewById(R.id.CargoDtlInfo);
        // On the first draw, the measured height of the second consignor layout is copied to the
        // first so both columns line up. Returning true lets that draw go ahead.
        ConsignorLayout2.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    int consignorLayout2High = ConsignorLayout2.getMeasuredHeight();
                    ConsignorLayout1.getLayoutParams().height = consignorLayout2High;
                    ConsignorLayout1.requestLayout();
                    hasMeasured = true;
                }
                return true;
            }
        });
        // The same one-time height copy for the consignee pair, guarded by hasMeasured2.
        ConsigneeLayout2.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured2) {
                    int consigneeelayout2High = ConsigneeLayout2.getMeasuredHeight();
                    ConsigneeLayout1.getLayoutParams().height = consigneeelayout2High;
                    ConsigneeLayout1.requestLayout();
                    hasMeasured2 = true;
                }
                return true;
            }
        });


        String deliveryDate = orderInfo.getDeliveryDate();
        String arrivalDate = orderInfo.getArrivalDate();
        // The divider shows when either date exists. Each time row is then shown or hidden on its
        // own.
        if (!TextUtils.isEmpty(deliveryDate) || !TextUtils.isEmpty(arrivalDate)) {
            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(deliveryDate)) {
            ((NiuItem) findViewById(R.id.delivery_time)).setVisibility(View.GONE);
        } else {
            ((NiuItem) findViewById(R.id.delivery_time)).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.delivery_time)).setExtContent((TextUtils.isEmpty(deliveryDate) ? "" : DateUtils.getStringByDateYYMMDDHHMM(deliveryDate)));
        }
        // Without an arrival date, the delivery row also loses its bottom line, since nothing
        // follows it.
        if (TextUtils.isEmpty(arrivalDate)) {
            ((NiuItem) findViewById(R.id.delivery_time)).setLineVisibility(View.GONE);
            ((NiuItem) findViewById(R.id.receiving_time)).setVisibility(View.GONE);
        } else {
            ((NiuItem) findViewById(R.id.delivery_time)).setLineVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.receiving_time)).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.receiving_time)).setExtContent((TextUtils.isEmpty(arrivalDate) ? "" : DateUtils.getStringByDateYYMMDDHHMM(arrivalDate)));
        }
        String loadingNeeds = orderInfo.getLoadingNeeds();
        if (!TextUtils.isEmpty(loadingNeeds)) {
            findViewById(R.id.loading_needs_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.loading_needs)).setText(loadingNeeds);
        }
        ((NiuItem) findViewById(R.id.TrustorCompany)).setExtContent(orderInfo.getTrustorInfo().getCompanyInfo().getAnyCompanyName());
        // The trustor name falls back to the mobile number with a phone icon, then to a
        // placeholder with no icon.
        if (TextUtils.isEmpty(orderInfo.getTrustorInfo().getUserName())) {
            String trustCompanyMobile = orderInfo.getTrustorInfo().getMobile();
            if (TextUtils.isEmpty(trustCompanyMobile)) {
                ((NiuItem) findViewById(R.id.TrustorName)).setOperationIcon(-1);
                ((NiuItem) findViewById(R.id.TrustorName)).setExtContent("未填写");

            } else {
                ((NiuItem) findViewById(R.id.TrustorName)).setOperationIcon(R.drawable.phone_blue);
                ((NiuItem) findViewById(R.id.TrustorName)).setExtContent(trustCompanyMobile);
            }
        } else {
            ((NiuItem) findViewById(R.id.TrustorName)).setExtContent(orderInfo.getTrustorInfo().getUserName());
        }
        ((NiuItem) findViewById(R.id.TrustorName))._operationIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + _orderInfo.getTrustorInfo().getMobile()));
                startActivity(intent);
            }
        });
        ((NiuItem) findViewById(R.id.CarrierCompany)).setExtContent(orderInfo.getCarrierInfo().getCompanyInfo().getAnyCompanyName());
        // The same fallback for the carrier's name.
        if (TextUtils.isEmpty(orderInfo.getCarrierInfo().getUserName())) {
            String carrierCompanyMobile = orderInfo.getCarrierInfo().getMobile();
            if (TextUtils.isEmpty(carrierCompanyMobile)) {
                ((NiuItem) findViewById(R.id.CarrierName)).setOperationIcon(-1);
                ((NiuItem) findViewById(R.id.CarrierName)).setExtContent("未填写");

            } else {
                ((NiuItem) findViewById(R.id.CarrierName)).setOperationIcon(R.drawable.phone_blue);
                ((NiuItem) findViewById(R.id.CarrierName)).setExtContent(carrierCompanyMobile);
            }
        } else {
            ((NiuItem) findViewById(R.id.CarrierName)).setExtContent(orderInfo.getCarrierInfo().getUserName());
        }
        ((NiuItem) findViewById(R.id.CarrierName))._operationIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + _orderInfo.getCarrierInfo().getMobile()));
                startActivity(intent);
            }
        });


        // Full addresses and the trustor portrait URL are kept in fields for the share action.
        fromCity = orderInfo.getConsignorInfo().getAddressInfo().getFullAddress();
        toCity = orderInfo.getConsigneeInfo().getAddressInfo().getFullAddress();
        imgUrl = orderInfo.getTrustorInfo().getPortraitPhotoUrl();

        ((TextView) findViewById(R.id.ConsignorAddress)).setText(fromCity);


        // The phone icon depends only on whether a consignor name exists. A tap dials the
        // consignor's mobile.
        if (TextUtils.isEmpty(_orderInfo.getConsignorInfo().getName())) {
            ((NiuItem) findViewById(R.id.Consignor_info)).setOperationIcon(-1);
            ((NiuItem) findViewById(R.id.Consignor_info)).setExtContent("未提供发货人信息");
        } else {
            ((NiuItem) findViewById(R.id.Consignor_info)).setOperationIcon(R.drawable.phone_blue);
            ((NiuItem) findViewById(R.id.Consignor_info)).setExtContent(_orderInfo.getConsignorInfo().getName());
        }

        ((NiuItem) findViewById(R.id.Consignor_info))._operationIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + _orderInfo.getConsignorInfo().getMobile()));
                startActivity(intent);
            }
        });

        // The company-name frame is hidden when the consignor has no company name.
        String consignorCompanyName = _orderInfo.getConsignorInfo().getCompanyName();
        if (!TextUtils.isEmpty(consignorCompanyName)) {
            findViewById(R.id.ConsignorCompanyNameLayout).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.ConsignorCompanyName)).setExtContent(consignorCompanyName);
        } else {
            findViewById(R.id.ConsignorCompanyNameLayout).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.ConsigneeAddress)).setText(toCity);

        // Consignee name, phone icon and company frame follow the same rules as the consignor.
        if (TextUtils.isEmpty(_orderInfo.getConsigneeInfo().getName())) {
            ((NiuItem) findViewById(R.id.consignee_info)).setOperationIcon(-1);
            ((NiuItem) findViewById(R.id.consignee_info)).setExtContent("未提供收货人信息");

        } else {
            ((NiuItem) findViewById(R.id.consignee_info)).setOperationIcon(R.drawable.phone_blue);
            ((NiuItem) findViewById(R.id.consignee_info)).setExtContent(_orderInfo.getConsigneeInfo().getName());
        }
        String consigneeCompanyName = _orderInfo.getConsigneeInfo().getCompanyName();
        if (!TextUtils.isEmpty(consigneeCompanyName)) {
            findViewById(R.id.ConsigneeCompanyNameLayout).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.ConsigneeCompanyName)).setExtContent(consigneeCompanyName);
        } else {
            findViewById(R.id.ConsigneeCompanyNameLayout).setVisibility(View.GONE);
        }


        ((NiuItem) findViewById(R.id.consignee_info))._operationIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + _orderInfo.getConsigneeInfo().getMobile()));
                startActivity(intent);
            }
        });


        // The mode description comes from the DeliveryModeInfo itself, given its own mode value.
        DeliveryModeInfo deliveryModeInfo = orderInfo.getDeliveryMode();
        ((NiuItem) findViewById(R.id.DeliveryMode)).setExtContent(deliveryModeInfo.getDeliveryModeDesc(deliveryModeInfo.getDeliveryMode()));

        // The description strings use amount biz types -1, 2, 7 and 8. The container branch below
        // totals the same types 2, 7 and 8.
        String cargoName = DisplayUtils.getAmountDesc(arrCargoInfo, -1, 1, false);
        String userMode = DisplayUtils.getAmountDesc(arrCargoInfo, 2, 2, false);
        String loadMode = DisplayUtils.getAmountDesc(arrCargoInfo, 7, 2, false);
        String signMode = DisplayUtils.getAmountDesc(arrCargoInfo, 8, 2, false);
        ((TextView) findViewById(R.id.CargoName)).setText(TextUtils.isEmpty(cargoName) ? "" : cargoName);
        NiuItem CargoSign = ((NiuItem) findViewById(R.id.CargoSign));
        NiuItem CargoLoading = ((NiuItem) findViewById(R.id.CargoLoading));
        NiuItem CargoAmount = (NiuItem) findViewById(R.id.CargoAmount);
        // Sums quantities across every cargo's amounts by biz type: 2 goes to the total, 7 to
        // loaded and 8 to signed. Example: two cargos with type-2 quantities 2 and 3 show 5
        // followed by the box unit. The int cast drops any fraction.
        if (isDropAndPull) {
            double orederCargoAmount = 0;
            double orderCargoLoading = 0;
            double orderCargoSign = 0;

            CargoAmount.setDesc("总箱数");
            CargoLoading.setDesc("已装运");
            CargoSign.setDesc("已签收");
            if (arrCargoInfo.size() > 0) {
                for (int i = 0; i < arrCargoInfo.size(); i++) {
                    if (arrCargoInfo.get(i).getArrAmountInfo().size() > 0) {
                        for (int j = 0; j < arrCargoInfo.get(i).getArrAmountInfo().size(); j++) {
                            AmountInfo amountInfo = arrCargoInfo.get(i).getArrAmountInfo().get(j);
                            if (amountInfo.getAmountBizType() == 2) {
                                orederCargoAmount += amountInfo.getQuantity();
                            } else if (amountInfo.getAmountBizType() == 7) {
                                orderCargoLoading += amountInfo.getQuantity();
                            } else if (amountInfo.getAmountBizType() == 8) {
                                orderCargoSign += amountInfo.getQuantity();
                            }
                        }

                    }

                }
            }
            CargoAmount.setExtContent((int) orederCargoAmount + "箱");
            CargoLoading.setExtContent((int) orderCargoLoading + "箱");
            CargoSign.setExtContent((int) orderCargoSign + "箱");
        } else {
            // A description longer than 20 characters is broken into two lines, skipping the
            // character at index 10. Example: a 25-character text shows characters 0 to 9, a line
            // break, then characters 11 to 24.
            if (!TextUtils.isEmpty(userMode) && userMode.length() > 20) {
                ((TextView) CargoAmount._extContent).setSingleLine(false);
                CargoAmount.setExtContent(userMode.substring(0, 10) + "\n" + userMode.substring(11, userMode.length()));
            } else {
                CargoAmount.setExtContent(TextUtils.isEmpty(userMode) ? "" : userMode);
            }
            if (!TextUtils.isEmpty(loadMode) && loadMode.length() > 20) {
                ((TextView) CargoLoading._extContent).setSingleLine(false);

                CargoLoading.setExtContent(loadMode.substring(0, 10) + "\n" + loadMode.substring(11, loadMode.length()));
            } else {
                CargoLoading.setExtContent(TextUtils.isEmpty(loadMode) ? "" : loadMode);
            }
            if (!TextUtils.isEmpty(signMode) && signMode.length() > 20) {
                ((TextView) CargoSign._extContent).setSingleLine(false);

                CargoSign.setExtContent(signMode.substring(0, 10) + "\n" + signMode.substring(11, signMode.length()));
            } else {
                CargoSign.setExtContent(TextUtils.isEmpty(signMode) ? "" : signMode);
            }
        }

        // The cargo-detail link appears, showing the cargo count, only when the order has more
        // than one cargo.
        if (arrCargoInfo.size() > 1) {
            ((NiuItem) findViewById(R.id.show_cargo_detail)).setExtContent(arrCargoInfo.size() + "");
            ((NiuItem) findViewById(R.id.show_cargo_detail)).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.show_cargo_detail)).setClickable(true);
            ((NiuItem) findViewById(R.id.show_cargo_detail)).setOnClickListener(this);
        } else {
            ((NiuItem) findViewById(R.id.show_cargo_detail)).setVisibility(View.GONE);
            ((NiuItem) findViewById(R.id.show_cargo_detail)).setClickable(false);
        }

        View amountView = findViewById(R.id.CargoAmount);

        // Each pass applies the g1 description colour and the g3 content colour to the CargoAmount
        // item.
        for (int i = 1; i < DisplayUtils.getArrAmountType().length; i++) {
            if (arrCargoInfo != null && arrCargoInfo.size() > 0) {
                DisplayUtils.getAmountDesc(arrCargoInfo, DisplayUtils.getArrAmountType()[i], 2, false);
            }
            amountView.getVisibility();
            NiuItem niuItem = ((NiuItem) amountView);
            niuItem.setDescTextColor(R.color.g1);
            ((TextView) niuItem._extContent).setTextColor(getResources().getColor(R.color.g3));
        }
        // The dispatch-count row appears only when at least one dispatch exists. Its click opens
        // the dispatch list.
        if (_orderInfo.getDispatchCount() > 0) {
            findViewById(R.id.DispatchCount).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.DispatchCount)).setExtContent(_orderInfo.getDispatchCount() + "");
        }

        // POD names are joined with an ideographic comma, and the trailing comma is removed with
        // lastIndexOf. Example: names A and B build "A、B、", which becomes "A、B".
        ArrayList<PodType> podTypes = _orderInfo.getArrPodType();
        StringBuffer sb = new StringBuffer();
        if (podTypes.size() > 0) {
            int size = podTypes.size();
            for (int i = 0; i < size; i++) {
                PodType podType = podTypes.get(i);
                sb.append(podType.getName());
                sb.append("、");
            }

            String str = sb.substring(0, sb.lastIndexOf("、")).toString();


            ((NiuItem) findViewById(R.id.PodType)).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.PodType)).setExtContent(str);
        } else {
            ((NiuItem) findViewById(R.id.PodType)).setVisibility(View.GONE);
        }

        // The execution-result row shows only with a non-empty description.
        String execResultDesc = _orderInfo.getExcuResultInfo().getExecResultTypeDesc();
        if (TextUtils.isEmpty(execResultDesc)) {
            findViewById(R.id.ExecResultDesc).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ExecResultDesc).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.ExecResultDesc)).setExtContent(execResultDesc);
        }

        // Each freight row appears only when its freight info exists. Its total is formatted as
        // money, and a tap opens the freight screen.
        if (_orderInfo.getContractFreightInfo() != null) {
            findViewById(R.id.ContractFreight).setVisibility(View.VISIBLE);

            ((NiuItem) findViewById(R.id.ContractFreight)).setExtContentMoney(DisplayUtils.getDecimalFormatStrDisplay(_orderInfo.getContractFreightInfo().getTotal()));
        } else {
            findViewById(R.id.ContractFreight).setVisibility(View.GONE);
        }
        if (_orderInfo.getSettlementFreightInfo() != null) {
            findViewById(R.id.SettlementFreight).setVisibility(View.VISIBLE);

            ((NiuItem) findViewById(R.id.SettlementFreight)).setExtContentMoney(DisplayUtils.getDecimalFormatStrDisplay(_orderInfo.getSettlementFreightInfo().getTotal()));
        } else {
            findViewById(R.id.SettlementFreight).setVisibility(View.GONE);
        }
        // Only codes 1031000 and 1031010 set text. Any other code leaves the invoice row as the
        // layout defines it.
        if (!TextUtils.isEmpty(invoiceRequest)) {
            switch (invoiceRequest) {
                case "1031000":
                    ((NiuItem) findViewById(R.id.Invoice)).setExtContent(getResources().getString(R.string.desc_no_invoice));
                    break;
                case "1031010":
                    ((NiuItem) findViewById(R.id.Invoice)).setExtContent(getResources().getString(R.string.desc_open_invoice));
                    break;
            }
        }

        boolean isTrustor = NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyID()
                .equalsIgnoreCase(_orderInfo.getCarrierInfo().getCompanyInfo().getCompanyID());

        // All children are removed first, so each reload rebuilds the expansion fields from
        // scratch instead of appending to them.
        ViewGroup expansionField_layout = (ViewGroup) findViewById(R.id.expansionField_layout);
        expansionField_layout.removeAllViews();
        ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn = orderInfo.getArrExpansionFieldColumn();
        int mArrExpansionFieldColumnSize = arrExpansionFieldColumn.size();
        if (mArrExpansionFieldColumnSize > 0 && !arrExpansionFieldColumn.isEmpty()) {
            expansionField_layout.setVisibility(View.VISIBLE);
            findViewById(R.id.expansionField_RoundRectLayout).setVisibility(View.VISIBLE);
            // consecutive multi-select columns (2521007) are joined into one item
            String multi = "";
            // Type codes go through Integer.parseInt, so a non-numeric type throws. Type 2521006
            // makes an image item. Types other than 2521006 and 2521007 make a plain item. A run
            // of 2521007 values is collected in multi.
            for (int i = 0; i < mArrExpansionFieldColumnSize; i++) {
                boolean isMulti = (Integer.parseInt(arrExpansionFieldColumn.get(i).getType())) == 2521007;
                // A multi-select column, or any column that follows an unfinished run, enters
                // here. A null value instead adds an item for this column alone and clears the
                // run.
                if ((Integer.parseInt(arrExpansionFieldColumn.get(i).getType())) == 2521007 || (isMulti || !multi.equals(""))) {
                    if (arrExpansionFieldColumn.get(i).getColumnValue() != null) {
                        if (isMulti) {
                            if (multi.equals("")) {
                                multi = arrExpansionFieldColumn.get(i).getColumnValue();
                            } else {
                                multi = multi + "," + arrExpansionFieldColumn.get(i).getColumnValue();
                            }
                        }

                        // The first non-multi column after a run emits the run as one item, named
                        // after the previous column. Example: M1 "a", M2 "b", then T "x" gives an
                        // item M2 "a,b", then a plain item T "x".
                        if (isMulti == false && !multi.equals("")) {
                            NiuItem entryKeyItem = new NiuItem(OrderDetailActivity.this);
                            String columnName = arrExpansionFieldColumn.get(i - 1).getColumnName();
                            expansionField_layout.addView(entryKeyItem);
                            if (!TextUtils.isEmpty(columnName)) {
                                entryKeyItem.setDesc("" + columnName);
                            } else {
                                entryKeyItem.setDesc("");
                            }
                            ((TextView) entryKeyItem._desc).setTextColor(getResources().getColor(R.color.g1));
                            ((TextView) entryKeyItem._extContent).setTextColor(getResources().getColor(R.color.g3));
                            entryKeyItem.setVisibility(View.VISIBLE);
                            if (i == arrExpansionFieldColumn.size()) {
                                entryKeyItem.setLineVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(multi)) {
                                entryKeyItem.setExtContent(multi);
                            } else {
                                entryKeyItem.setExtContent("");
                            }
                            multi = "";
                        }

                    } else {
                        NiuItem entryKeyItem = new NiuItem(OrderDetailActivity.this);
                        String columnName = arrExpansionFieldColumn.get(i).getColumnName();
                        String columnValue = arrExpansionFieldColumn.get(i).getColumnValue();
                        expansionField_layout.addView(entryKeyItem);
                        if (!TextUtils.isEmpty(columnName)) {
                            entryKeyItem.setDesc("" + columnName);
                        } else {
                            entryKeyItem.setDesc("");
                        }

                        ((TextView) entryKeyItem._desc).setTextColor(getResources().getColor(R.color.g1));
                        ((TextView) entryKeyItem._extContent).setTextColor(getResources().getColor(R.color.g3));
                        entryKeyItem.setVisibility(View.VISIBLE);
                        if (i == arrExpansionFieldColumn.size()) {
                            entryKeyItem.setLineVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(columnValue)) {
                            entryKeyItem.setExtContent(columnValue);
                        } else {
                            entryKeyItem.setExtContent("");
                        }
                        multi = "";
                    }
                }

                // Image columns show their picture only when the value is not an empty string. A
                // tap opens the viewer on that one URL.
                if (Integer.parseInt((arrExpansionFieldColumn.get(i).getType())) == 2521006) {
                    NiuImageItem entryKeyItem = new NiuImageItem(OrderDetailActivity.this);
                    String columnName = arrExpansionFieldColumn.get(i).getColumnName();
                    final String extValueStr = arrExpansionFieldColumn.get(i).getColumnValue();
                    expansionField_layout.addView(entryKeyItem);
                    if (!TextUtils.isEmpty(columnName)) {
                        entryKeyItem.setDesc("" + columnName);
                    } else {
                        entryKeyItem.setDesc("");
                    }

                    ((TextView) entryKeyItem._desc).setTextColor(getResources().getColor(R.color.g1));
                    ((TextView) entryKeyItem._extContent).setTextColor(getResources().getColor(R.color.g3));
                    entryKeyItem.setVisibility(View.VISIBLE);
                    if (i == arrExpansionFieldColumn.size()) {
                        entryKeyItem.setLineVisibility(View.GONE);
                    }
                    if (!"".equals(extValueStr)) {
                        _imageLoader.displayImage(extValueStr, (entryKeyItem.getImageView()));
                        entryKeyItem.getImageView().setVisibility(View.VISIBLE);
                    }
                    entryKeyItem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, ViewPagerImageShower.class);
                            intent.putExtra("BigImgUrlID", 0);
                            intent.putStringArrayListExtra("BigImgUrlList", new ArrayList<String>(Arrays.asList(extValueStr)));
                            startActivity(intent);
                        }
                    });
                }
                if ((Integer.parseInt(arrExpansionFieldColumn.get(i).getType())) != 2521006 && (Integer.parseInt(arrExpansionFieldColumn.get(i).getType())) != 2521007) {

                    NiuItem entryKeyItem = new NiuItem(OrderDetailActivity.this);
                    String columnName = arrExpansionFieldColumn.get(i).getColumnName();
                    String columnValue = arrExpansionFieldColumn.get(i).getColumnValue();
                    expansionField_layout.addView(entryKeyItem);
                    if (!TextUtils.isEmpty(columnName)) {
                        entryKeyItem.setDesc("" + columnName);
                    } else {
                        entryKeyItem.setDesc("");
                    }

                    ((TextView) entryKeyItem._desc).setTextColor(getResources().getColor(R.color.g1));
                    ((TextView) entryKeyItem._extContent).setTextColor(getResources().getColor(R.color.g3));
                    entryKeyItem.setVisibility(View.VISIBLE);
                    if (i == arrExpansionFieldColumn.size()) {
                        entryKeyItem.setLineVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(columnValue)) {
                        entryKeyItem.setExtContent(columnValue);
                    } else {
                        entryKeyItem.setExtContent("");
                    }
                }
            }
            // A run still open at the end is emitted under the last column's name, with no bottom
            // line since it is the final item.
            if (!multi.equals("")) {
                NiuItem entryKeyItem = new NiuItem(OrderDetailActivity.this);
                String columnName = arrExpansionFieldColumn.get(mArrExpansionFieldColumnSize - 1).getColumnName();
                expansionField_layout.addView(entryKeyItem);
                entryKeyItem.setDesc(TextUtils.isEmpty(columnName) ? "" : "" + columnName);
                ((TextView) entryKeyItem._desc).setTextColor(getResources().getColor(R.color.g1));
                ((TextView) entryKeyItem._extContent).setTextColor(getResources().getColor(R.color.g3));
                entryKeyItem.setVisibility(View.VISIBLE);
                entryKeyItem.setLineVisibility(View.GONE);
                entryKeyItem.setExtContent(multi);
            }
        } else {
            findViewById(R.id.expansionField_RoundRectLayout).setVisibility(View.GONE);
            expansionField_layout.setVisibility(View.GONE);
        }


        ((TextView) ((NiuItem) findViewById(R.id.Desc))._extContent).setSingleLine(false);
        if (orderInfo.getDesc() != null && orderInfo.getDesc().length() > 0) {
            ((NiuItem) findViewById(R.id.Desc)).setExtContent(orderInfo.getDesc());
        } else {
            ((NiuItem) findViewById(R.id.Desc)).setExtContent(getResources().getString(R.string.desc_beizhu_no));
        }
        // Must run after isCarrier and isHuoZhu are set, because the evaluate menu entry depends
        // on them.
        buttonStatus();

        // Listeners are registered again on every pass. Each setter replaces the previous
        // listener, so clicks do not stack.
        findViewById(R.id.Trace).setOnClickListener(this);
        findViewById(R.id.DispatchCount).setOnClickListener(this);
        findViewById(R.id.ContractFreight).setOnClickListener(this);
        findViewById(R.id.SettlementFreight).setOnClickListener(this);
        findViewById(R.id.logdeal).setOnClickListener(this);
        findViewById(R.id.btnFinish).setOnClickListener(this);
        findViewById(R.id.btnBreak).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnDispatch).setOnClickListener(this);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        btn_apply_closing.setOnClickListener(this);
        button_agree_closing.setOnClickListener(this);
        button_not_agree_closing.setOnClickListener(this);

        String orderStatus = _orderInfo.getOrderStatusInfo().getOrderStatus();

        // Prompts appear only outside the five statuses listed. A trustor with no dispatches is
        // asked to urge the carrier, except after a settlement reload. A natural-person carrier
        // with no dispatches is asked to dispatch. alertMessage lets only one dialog open at a
        // time.
        if (!orderStatus.equalsIgnoreCase("1121050") && !orderStatus.equalsIgnoreCase("1121030") &&
                !orderStatus.equalsIgnoreCase("1121040") && !orderStatus.equalsIgnoreCase("1121060") &&
                !orderStatus.equalsIgnoreCase("1121065")) {
            if (NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyID().equalsIgnoreCase(_orderInfo.getTrustorInfo().getCompanyInfo().getCompanyID()) && _orderInfo.getDispatchCount() == 0 && !isModifySettle) {
                alertMessage(getResources().getString(R.string.desc_urge_carrier), true);
            }
            if (NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyID().equalsIgnoreCase(_orderInfo.getCarrierInfo().getCompanyInfo().getCompanyID()) && _orderInfo.getCarrierInfo().getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person) && _orderInfo.getDispatchCount() == 0) {
                alertMessage(getResources().getString(R.string.desc_order_dispatch), false);
            }
        }
        // true only when onlyOnceQuest was set by a plain 504 load.
        if (isOnlyCreate) {
            getEvaluateComplaintList();
        }

    }

    /**
     * Uses the application-wide dialog as a lock, so a second call while one is open does nothing.
     * With isValue true, the ok button sends the 1219 urge request. With false, it opens the
     * dispatch creator with a plan built from the order.
     */
    public void alertMessage(String msg, boolean isValue) {
        if (NiuApplication.getInstance().getNiuDialog() != null) {
            return;
        }
        String okBtnDesc = null;
        String cancelBtnDesc = null;
        if (!isValue) {
            okBtnDesc = getResources().getString(R.string.msg_btn_yes);
            cancelBtnDesc = getResources().getString(R.string.msg_btn_no);
        } else {
            okBtnDesc = getResources().getString(R.string.msg_btn_urge);
            cancelBtnDesc = getResources().getString(R.string.msg_btn_cancel);
        }
        NiuApplication.getInstance().setNiuDialog(
                ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_dialog), msg, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears the application slot after dismissing so the next
                                // alertMessage call can show a dialog again.
                                NiuApplication.getInstance().getNiuDialog().dismiss();
                                NiuApplication.getInstance().setNiuDialog(null);
                                if (!isValue) {

                                    Intent intent = new Intent(OrderDetailActivity.this, DispatchCreatorActivity.class);

                                    // buildDispatchInfo also appends type-6 copies into the
                                    // order's own amount lists, so each confirmation grows those
                                    // lists in _orderInfo.
                                    intent.putExtra("ARR_NIU_DATA_PARSER", buildDispatchInfo());
                                    intent.putExtra("ACTIVITY_FROM", "OrderDetailActivity");
                                    intent.putExtra("count", "1" + "票");
                                    ArrayList<CargoInfo> arrCargoInfo = _orderInfo.getArrCargoInfo();
                                    double worv;
                                    long casesNumber = 0;
                                    // With one cargo, worv is the number that
                                    // DisplayUtils.getCountDesc gives for that cargo, or 0 when
                                    // the valuation mode is empty or not one of the three handled.
                                    // Double.valueOf throws on a non-numeric count.
                                    if (arrCargoInfo.size() == 1) {
                                        CargoInfo cargoInfo = arrCargoInfo.get(0);
                                        String countDesc = DisplayUtils.getCountDesc(cargoInfo, 5, 3, false, cargoInfo.getValuationMode());
                                        String countDesc1 = DisplayUtils.getCountDesc(cargoInfo, 5, 4, false, cargoInfo.getValuationMode());
                                        String valuationMode = DisplayUtils.getValuationMode(cargoInfo, cargoInfo.getValuationMode());
                                        if (!TextUtils.isEmpty(valuationMode)) {
                                            if (valuationMode.equalsIgnoreCase(CargoInfo.VALUATION_MODE_LIGHT)) {
                                                worv = (TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc)) + 0.0;
                                                double squareNumber = cargoInfo.getArrAmountInfo().get(0).getVolumeUnitID().equalsIgnoreCase("1001000") ? TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc) * 1000 : TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc);
                                                String squareDesc = "" + (squareNumber + 0.0);
                                            } else if (valuationMode.equalsIgnoreCase(CargoInfo.VALUATION_MODE_HEAVY)) {
                                                worv = (TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc)) + 0.0;
                                                double tonNumber = cargoInfo.getArrAmountInfo().get(0).getWeightUnitID().equalsIgnoreCase("1002010") ? TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc) * 0.001 : TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc);
                                                String tonDesc = tonNumber + 0.0 + getResources().getString(R.string.desc_dun);
                                            } else if (valuationMode.equalsIgnoreCase(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
                                                worv = (TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc)) + 0.0;
                                                double tonNumber = cargoInfo.getArrAmountInfo().get(0).getWeightUnitID().equalsIgnoreCase("1002010") ? TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc) * 0.001 : TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc);
                                                String tonDesc = tonNumber + 0.0 + getResources().getString(R.string.desc_dun);
                                            } else {
                                                worv = 0;
                                            }
                                        } else {
                                            worv = 0;
                                        }
                                        if (!TextUtils.isEmpty(countDesc1)) {
                                            casesNumber += Long.valueOf(countDesc1);
                                        }
                                    } else {
                                        // With several cargos, each step sets worv to the running
                                        // amountTotal plus this cargo's count, then adds the count
                                        // to amountTotal. Example: two heavy cargos with counts 2
                                        // and 3 in a weight unit other than 1002010 give worv 2,
                                        // then 5.
                                        int size = arrCargoInfo.size();
                                        double amountTotal = 0;
                                        worv = 0;
                                        for (int i = 0; i < size; i++) {
                                            CargoInfo cargoInfo = arrCargoInfo.get(i);
                                            String countDesc = DisplayUtils.getCountDesc(cargoInfo, 5, 3, false, cargoInfo.getValuationMode());
                                            String countDesc1 = DisplayUtils.getCountDesc(cargoInfo, 5, 4, false, cargoInfo.getValuationMode());
                                            String valuationMode = DisplayUtils.getValuationMode(cargoInfo, cargoInfo.getValuationMode());
                                            if (!TextUtils.isEmpty(valuationMode)) {
                                                worv = amountTotal + (TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc));
                                                if (valuationMode.equalsIgnoreCase(CargoInfo.VALUATION_MODE_LIGHT)) {
                                                    amountTotal += cargoInfo.getArrAmountInfo().get(0).getVolumeUnitID().equalsIgnoreCase("1001000") ? TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc) * 1000 : TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc);
                                                    String squareDesc = amountTotal + getResources().getString(R.string.desc_L);
                                                } else if (valuationMode.equalsIgnoreCase(CargoInfo.VALUATION_MODE_HEAVY)) {
                                                    worv = amountTotal + (TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc));
                                                    amountTotal += cargoInfo.getArrAmountInfo().get(0).getWeightUnitID().equalsIgnoreCase("1002010") ? TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc) * 0.001 : TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc);
                                                    String tonDesc = amountTotal + getResources().getString(R.string.desc_dun);
                                                } else if (valuationMode.equalsIgnoreCase(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
                                                    worv = amountTotal + (TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc));
                                                    amountTotal += cargoInfo.getArrAmountInfo().get(0).getWeightUnitID().equalsIgnoreCase("1002010") ? TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc) * 0.001 : TextUtils.isEmpty(countDesc) ? 0 : Double.valueOf(countDesc);
                                                    String tonDesc = amountTotal + getResources().getString(R.string.desc_dun);
                                                }
                                            }
                                            // Counts of type 4 are added up with Long.valueOf,
                                            // which throws on a fractional or non-numeric string.
                                            if (!TextUtils.isEmpty(countDesc1)) {
                                                casesNumber += Long.valueOf(countDesc1);
                                            }
                                        }
                                    }
                                    // The dispatch creator receives worv as text with the unit
                                    // string appended.
                                    intent.putExtra("worv", worv + getResources().getString(R.string.desc_unit));
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);

                                } else {
                                    // Urge request: business code 2000 for this order. The reply
                                    // is handled in setResultJsonData under 1219.
                                    _niuDataParser = new NiuDataParser(1219);
                                    _niuDataParser.setData("businessCode", 2000);
                                    _niuDataParser.setData("recordID", _orderInfo.getOrderID());
                                    new NiuAsyncHttp(1219, OrderDetailActivity.this)
                                            .doCommunicate(_niuDataParser.getData());
                                }
                            }
                        }, okBtnDesc,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cancel button also frees the application dialog slot.
                                NiuApplication.getInstance().getNiuDialog().dismiss();
                                NiuApplication.getInstance().setNiuDialog(null);
                            }
                        }, cancelBtnDesc, true)
        );
    }

    /**
     * Builds a single-plan 603 parser for the dispatch creator from the order's cargo and
     * addresses, with no dispatch ID and no delivery or destination centre.
     */
    private NiuDataParser buildDispatchInfo() {

        NiuDataParser arrDispatchPlanInfoData = new NiuDataParser(603);

        ArrayList<DispatchPlanInfo> list = new ArrayList<DispatchPlanInfo>();
        DispatchPlanInfo _dispatchPlanInfo = new DispatchPlanInfo();
        ArrayList<CargoInfo> arrCargoInfo = _orderInfo.getArrCargoInfo();
        int cargoCount = arrCargoInfo.size();
        // Every amount of biz type 2 gets a copy with biz type 6 added to the same list. The count
        // is read before the inner loop, so new copies are not visited again. Example: [type2 qty
        // 5] becomes [type2 qty 5, type6 qty 5].
        for (int i = 0; i < cargoCount; i++) {//重量单位，数量单位，体积单位，

            ArrayList<AmountInfo> arrAmountInfo = arrCargoInfo.get(i).getArrAmountInfo();
            int amountInfoCount = arrAmountInfo.size();
            for (int j = 0; j < amountInfoCount; j++) {
                AmountInfo amountInfo = arrAmountInfo.get(j);
                if (amountInfo.getAmountBizType() == 2) {
                    AmountInfo newAmountInfo = new AmountInfo();
                    newAmountInfo.setAmountBizType(6);
                    newAmountInfo.setWeight(amountInfo.getWeight());
                    newAmountInfo.setWeightUnit(amountInfo.getWeightUnit());
                    newAmountInfo.setWeightUnitID(amountInfo.getWeightUnitID());
                    newAmountInfo.setVolume(amountInfo.getVolume());
                    newAmountInfo.setVolumeUnit(amountInfo.getVolumeUnit());
                    newAmountInfo.setVolumeUnitID(amountInfo.getVolumeUnitID());
                    newAmountInfo.setQuantity(amountInfo.getQuantity());
                    newAmountInfo.setQuantityUnit(amountInfo.getQuantityUnit());
                    newAmountInfo.setQuantityUnitID(amountInfo.getQuantityUnitID());
                    arrAmountInfo.add(newAmountInfo);
                }

            }
        }
        _dispatchPlanInfo.setOrderID(_orderInfo.getOrderID());
        _dispatchPlanInfo.setDispatchID(null);
        // The order's own cargo list, now holding the added copies, is placed in the plan.
        _dispatchPlanInfo.setArrCargoInfo(arrCargoInfo);
        _dispatchPlanInfo.setConsignorInfo(_orderInfo.getConsignorInfo());
        _dispatchPlanInfo.setDeliveryCentre(false);
        _dispatchPlanInfo.setDeliveryCentreID(null);
        _dispatchPlanInfo.setConsigneeInfo(_orderInfo.getConsigneeInfo());
        _dispatchPlanInfo.setDestinationCentre(false);
        _dispatchPlanInfo.setDestinationCentreID(null);
        _dispatchPlanInfo.setValuationMode(_orderInfo.getValuationMode());
        list.add(_dispatchPlanInfo);
        // The plan list goes under the key arrDispatchPlanInfo, which the dispatch creator reads
        // through ARR_NIU_DATA_PARSER.
        arrDispatchPlanInfoData.setData("arrDispatchPlanInfo", list);
        return arrDispatchPlanInfoData;
    }


    /**
     * Rebuilds the inherited menu_tv from nothing and hides the four bottom buttons. An evaluate
     * entry is added for either party. The other entries need a status outside the five codes
     * listed. When no entry results, the more button that pullDataToView showed is hidden again.
     */
    private void buttonStatus() {
        menu_tv.clear();
        menu_tv = new ArrayList<>();
        findViewById(R.id.btnDispatch).setVisibility(View.GONE);
        findViewById(R.id.btnBreak).setVisibility(View.GONE);
        findViewById(R.id.btnFinish).setVisibility(View.GONE);
        findViewById(R.id.btnCancel).setVisibility(View.GONE);
        carrier_menu_layout.setVisibility(View.GONE);
        if (isHuoZhu || isCarrier) {
            menu_tv.add(new MenuConfig.Builder(R.drawable.comment, getString(R.string.desc_evaluate)).build());
        }

        NiuApplication.getInstance().getBranchVersion();
        String orderStatus = _orderInfo.getOrderStatusInfo().getOrderStatus();

        if (orderStatus.equalsIgnoreCase("1121050") || orderStatus.equalsIgnoreCase("1121030") ||
                orderStatus.equalsIgnoreCase("1121040") || orderStatus.equalsIgnoreCase("1121060") || orderStatus.equalsIgnoreCase("1121065")) {
            isEdit = false;
        } else {
            isEdit = true;
            // Holds the current user's company ID, which is compared with the carrier's ID to
            // allow dispatching when the order has remaining cargo and the user has auth Q020090.
            String trustorCompanyId = ((NiuApplication) getApplication()).getUserInfo().getCompanyInfo().getCompanyID();
            String carrierCompanyId = _orderInfo.getCarrierInfo().getCompanyInfo().getCompanyID();
            if (_orderInfo.getIsExistRemain() && trustorCompanyId.equalsIgnoreCase(carrierCompanyId)) {
                if (Utils.isAuth("Q020090")) {
                    findViewById(R.id.btnDispatch).setVisibility(View.VISIBLE);
                    menu_tv.add(new MenuConfig.Builder(R.drawable.dispatch_icon, getString(R.string.dispatch_img_text)).build());
                } else {
                    findViewById(R.id.btnDispatch).setVisibility(View.GONE);
                }
            }

            //已存在运力计划是不能取消订单的
            Log.e("订单作废", orderStatus);
            Log.e("订单作废", NiuApplication.getInstance().getCompanyInfo().getCompanyID() + "      " + _orderInfo.getCreaterCompanyId());
            Log.e("订单作废", _orderInfo.getDispatchCount() + "      ");
            Log.e("订单作废", Utils.isAuth("Q020044") + "      ");
            // Cancelling needs status 1121010, the user's company to be the order's creator, zero
            // dispatches and auth Q020044.
            if (orderStatus.equalsIgnoreCase("1121010") && NiuApplication.getInstance().getCompanyInfo().getCompanyID().equals(_orderInfo.getCreaterCompanyId()) && _orderInfo.getDispatchCount() == 0 && Utils.isAuth("Q020044")) {
                menu_tv.add(new MenuConfig.Builder(R.drawable.cancel_icon, getString(R.string.cancel_img_text)).build());
            } else {
                findViewById(R.id.btnCancel).setVisibility(View.GONE);
            }

            // Paying needs the user to be the trustor, auth Q081040 and verification status
            // 1134000. Order type 1191000 then checks receivePayAuditStatus, and type 1191010
            // checks carryReceivePayAuditStatus; either one must equal 2522200.
            if (_orderInfo.getTrustorInfo() != null && _orderInfo.getTrustorInfo().getCompanyInfo() != null && !TextUtils.isEmpty(_orderInfo.getTrustorInfo().getCompanyInfo().getCompanyID()) &&
                    _orderInfo.getTrustorInfo().getCompanyInfo().getCompanyID().equals(NiuApplication.getInstance().getCurrentUserCompanyID()) && Utils.isAuth("Q081040") && !TextUtils.isEmpty(_orderInfo.getVerificationStatus()) &&
                    _orderInfo.getVerificationStatus().equals("1134000") && !TextUtils.isEmpty(_orderInfo.getVerificationStatus()) &&
                    _orderInfo.getVerificationStatus().equals("1134000")) {
                if (!TextUtils.isEmpty(_orderInfo.getOrderType()) && _orderInfo.getOrderType().equals("1191000") && !TextUtils.isEmpty(_orderInfo.getReceivePayAuditStatus()) && _orderInfo.getReceivePayAuditStatus().equals("2522200")) {
                    menu_tv.add(new MenuConfig.Builder(R.drawable.pay, getString(R.string.desc_pay)).build());
                } else {
                    if (!TextUtils.isEmpty(_orderInfo.getOrderType()) && _orderInfo.getOrderType().equals("1191010") && !TextUtils.isEmpty(_orderInfo.getCarryReceivePayAuditStatus()) && _orderInfo.getCarryReceivePayAuditStatus().equals("2522200")) {
                        menu_tv.add(new MenuConfig.Builder(R.drawable.pay, getString(R.string.desc_pay)).build());
                    }
                }
            }
        }
        if (menu_tv.size() == 0) {
            findViewById(R.id.btn_more).setVisibility(View.GONE);
        }

    }

    /**
     * Routes taps by view id. Screens opened with startActivityForResult come back through
     * onActivityResult, which decides whether to reload.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.logdeal:
                goDealLog();
                break;
            // Request code 1 is none of the codes onActivityResult checks for, so a RESULT_OK from
            // dispatch reloads the order as a settlement change.
            case R.id.btnDispatch:
                Intent dispatchIntent = new Intent(OrderDetailActivity.this,
                        DispatchAddActivity.class);
                OrderInfo orderInfo = _orderInfo;
                dispatchIntent.putExtra("ORDER_INFO", orderInfo);
                dispatchIntent.putExtra("ACTIVITY_FROM", "OrderListActivity");
                startActivityForResult(dispatchIntent, 1);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // Applying opens the settlement freight editable. Agreeing opens it read-only with its
            // action buttons shown.
            case R.id.btn_apply_closing:
                isApplySettle = true;
                displayFreight(2);
                break;
            case R.id.btn_agree_closing:
                isShowBtn = true;
                isApplySettle = false;
                displayFreight(2);
                break;
            // The reject screen gets only the order ID. Its RESULT_OK reloads the order.
            case R.id.btn_not_agree_closing:
                Intent dispatchIntent2 = new Intent(OrderDetailActivity.this, SettlementRejectActivity.class);
                dispatchIntent2.putExtra("orderID", _orderInfo.getOrderID());
                startActivityForResult(dispatchIntent2, 1);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.Trace:
                Intent dispatchListIntent = new Intent(OrderDetailActivity.this, DispatchListActivity.class);
                dispatchListIntent.putExtra("BIZ", "TRACE");
                dispatchListIntent.putExtra("orderID", _orderInfo.getOrderID());
                startActivity(dispatchListIntent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.btn_more:
                showGridViewMoreMenu();
                break;


            case R.id.ContractFreight:
                displayFreight(1);
                break;
            // Plain viewing clears both flags so the settlement freight opens read-only, without
            // buttons.
            case R.id.SettlementFreight:
                isShowBtn = false;
                isApplySettle = false;
                displayFreight(2);
                break;
            case R.id.DispatchCount:
                Intent dispatchListIntent2 = new Intent(OrderDetailActivity.this, DispatchListActivity.class);
                dispatchListIntent2.putExtra("orderID", _orderInfo.getOrderID());
                startActivityForResult(dispatchListIntent2, 1);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // RESULT_OK is returned only when something here changed the order or its notices, so
            // the caller knows to refresh.
            case R.id.btn_back_activity:
                if (isUpdate) {
                    setResult(RESULT_OK, getIntent());
                }
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            // Uses ACTIVITY_RESULT_CODE so a successful edit refreshes only the collector shown by
            // the 7100 query.
            case R.id.charge_collection_person:
                Intent editVehicleIntent = new Intent(this, ChargeCollectionPersonSettingActivity.class);
                editVehicleIntent.putExtra("chargeCollectinTypeId", DriverChargeCollectionInfo.order_charge_collectioninfo);
                editVehicleIntent.putExtra("chargeCollect", orderChargeCollectionInfo);
                editVehicleIntent.putExtra("orderID", _orderInfo.getOrderID());
                startActivityForResult(editVehicleIntent, ACTIVITY_RESULT_CODE);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // The goods detail data is built differently for container orders, and the flag tells
            // the detail screen which layout to use.
            case R.id.show_cargo_detail:
                Intent goodsAccountActivity = new Intent(OrderDetailActivity.this, GoodsAccountActivity.class);
                if (isDropAndPull) {
                    goodsAccountActivity.putExtra("GoodsAccounts", DisplayUtils.BuilderDropGoodsData(_orderInfo.getArrCargoInfo(), 2));
                } else {
                    goodsAccountActivity.putExtra("GoodsAccounts", DisplayUtils.BuilderGoodsAccountData(_orderInfo.getArrCargoInfo(), 2));
                }
                goodsAccountActivity.putExtra("isDropAndPull", isDropAndPull);
                startActivity(goodsAccountActivity);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.contract_detail:
                Intent intent = new Intent(this, NewsActivity.class);

                intent.putExtra("url", econtractUrl);
                intent.putExtra("name", "合同详情");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }
    }

    /**
     * Asks for the electronic contract of this order with document type 1133000. The 7090 handler
     * shows or hides the contract row.
     */
    private void getContractDetail() {
        NiuDataParser parser = new NiuDataParser(7090);
        parser.setData("documentID", _orderInfo.getOrderID());
        parser.setData("documentType", "1133000");
        new NiuAsyncHttp(7090, this)
                .doCommunicate(parser.getData());
    }

    /**
     * Type 1 shows the contract freight read-only. Any other type shows the settlement freight,
     * editable only when isApplySettle is true. Example: the apply button sets isApplySettle,
     * giving Readonly false.
     */
    private void displayFreight(int type) {
        Intent intentFreight = new Intent(this, FreightActivity.class);
        intentFreight.putExtra("orderID", _orderInfo.getOrderID());
        if (type == 1) {
            intentFreight.putExtra("FreightInfo", _orderInfo.getContractFreightInfo());
            intentFreight.putExtra("amountType", 1);
            intentFreight.putExtra("Readonly", true);
        } else {
            intentFreight.putExtra("FreightInfo", _orderInfo.getSettlementFreightInfo());
            intentFreight.putExtra("amountType", 2);
            intentFreight.putExtra("Readonly", !isApplySettle);
            intentFreight.putExtra("isApplySettle", isApplySettle);
            intentFreight.putExtra("isShowBtn", isShowBtn);
        }

        startActivityForResult(intentFreight, REQUEST_FREIGHT);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Opens the deal log for this order with biz type 1133000 under REQUEST_DEALLOG, so an OK
     * result reloads the order.
     */
    private void goDealLog() {
        Intent intentDeal = new Intent(this, LogActivity.class);
        intentDeal.putExtra("businessId", _orderInfo.getOrderID());
        intentDeal.putExtra("bizType", 1133000);
        startActivityForResult(intentDeal, REQUEST_DEALLOG);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Returns the tax-included note in full-width parentheses only for invoice code 1031010.
     * Otherwise it returns null.
     */
    public String getPriceDesc() {
        String desc = null;
        String invoiceRequest = _orderInfo.getInvoiceRequest();
        if (!TextUtils.isEmpty(invoiceRequest)) {
            switch (invoiceRequest) {
                case "1031000":
                    break;
                case "1031010":
                    desc = "（" + getResources().getString(R.string.desc_price_includes_tax) + "）";
                    break;
            }
        }
        return desc;
    }

    /**
     * Dismisses the confirmation dialog, hides the container and sends the new status. The 506
     * handler decides what follows.
     */
    private void updateOrderStatus(String orderStatus) {
        if (niuDialog != null) {
            niuDialog.dismiss();
        }

        findViewById(R.id.container).setVisibility(View.GONE);
        NiuDataParser parser = new NiuDataParser(506);
        parser.setData("orderID", _orderInfo.getOrderID());
        parser.setData("orderStatus", orderStatus);
        new NiuAsyncHttp(506, this).doCommunicate(parser.getData());
    }

    /**
     * position carries a drawable id, matching the icon each MenuConfig was built with in
     * buttonStatus.
     */
    @Override
    public void onActionSheetItemSelected(Activity activity, int position) {

        switch (position) {
            // Cancelling needs a confirmation. Its ok button sends status 1121050 through
            // updateOrderStatus.
            case R.drawable.cancel_icon:
                niuDialog = ViewUtils
                        .showNiuDialog(
                                OrderDetailActivity.this,
                                getResources()
                                        .getString(R.string.title_dialog),
                                getResources()
                                        .getString(R.string.msg_order_cancel),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateOrderStatus("1121050");
                                    }
                                },
                                getResources()
                                        .getString(R.string.msg_btn_ok),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        niuDialog.dismiss();
                                    }
                                },
                                getResources()
                                        .getString(R.string.msg_btn_no), false);

                break;
            // Shares the order with picked contacts, passing the addresses and portrait saved by
            // pullDataToView.
            case R.drawable.send_friend_icon:
                Intent sharIntent = new Intent(OrderDetailActivity.this, PickContactsActivity.class);
                sharIntent.putExtra("is_share", true);
                sharIntent.putExtra("type", 2);
                sharIntent.putExtra("portraitUrl", imgUrl);
                sharIntent.putExtra("end", toCity);
                sharIntent.putExtra("start", fromCity);
                sharIntent.putExtra("id", _orderInfo.getOrderID());
                startActivity(sharIntent);
                overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                break;
            // Allows one rating per company. Any loaded rating whose author company matches the
            // user's company blocks a new one with a toast, so the check covers only pages already
            // fetched.
            case R.drawable.comment:
                boolean b = true;
                if (_listData != null && _listData.size() > 0) {
                    for (int i = 0; i < _listData.size(); i++) {
                        RatingInfo ratingInfo = (RatingInfo) _listData.get(i);

                        if (ratingInfo.getRatingUserAbstractInfo() != null && ratingInfo.getRatingUserAbstractInfo().getCompanyAbstractInfo() != null && NiuApplication
                                .getInstance().getCompanyInfo().getCompanyID().equals(ratingInfo.getRatingUserAbstractInfo().getCompanyAbstractInfo().getCompanyID())) {
                            b = false;
                            break;
                        }
                    }
                }
                if (b) {

                    Intent userAction2 = new Intent(this, UserActionSelectorActivity.class);
                    userAction2.putExtra("busiType", 1);
                    userAction2.putExtra("recordID", _orderInfo.getOrderID());
                    if (isCarrier) {
                        userAction2.putExtra("ratingTargetID", _orderInfo.getTrustorInfo().getCompanyInfo().getCompanyID());
                        Log.e("========", "isCarrier" + _orderInfo.getCarrierInfo().getCompanyInfo().getCompanyID());
                    }if (isHuoZhu) {
                        userAction2.putExtra("ratingTargetID", _orderInfo.getCarrierInfo().getCompanyInfo().getCompanyID());
                        if (_orderInfo.getCarrierInfo() != null && _orderInfo.getCarrierInfo().getCompanyInfo() != null &&
                                !TextUtils.isEmpty(_orderInfo.getCarrierInfo().getCompanyInfo().getCompanyType()) &&
                                _orderInfo.getCarrierInfo().getCompanyInfo().getCompanyType().equals("2541030")) {
                            userAction2.putExtra("isDriver", true);

                        }
                    }

                    startActivityForResult(userAction2, REQUEST_EVALUATE_COMPLAINT);
                    overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                } else {
                    ToastUtils.showToast("已添加过评论");
                }
                break;
            // The payment page URL carries the order ID, order code, document type 1133000 and
            // verification amount as query parameters. Request code 1 makes an OK result reload
            // the order.
            case R.drawable.pay:
                String order_id = "?documentId=" + _orderInfo.getOrderID();
                String document_code = "documentCode=" + _orderInfo.getOrderCode();
                String money = "verificationAmount=" + _orderInfo.getVerificationAmount();
                String url = "https://app.example/api/appApi/huaXiaBank/payment" + order_id + "&" + document_code + "&" + "documentType=1133000" + "&" + money;
                Intent intent5 = new Intent(this, NewsActivity.class);
                intent5.putExtra("name", "notitle");
                intent5.putExtra("url", url);
                intent5.putExtra("payType","order");
                startActivityForResult(intent5, 1);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);


                break;
            // Same as the btnDispatch tap: opens the dispatch screen with the whole order.
            case R.drawable.dispatch_icon:
                Intent dispatchIntent = new Intent(OrderDetailActivity.this,
                        DispatchAddActivity.class);
                OrderInfo orderInfo = _orderInfo;
                dispatchIntent.putExtra("ORDER_INFO", orderInfo);
                dispatchIntent.putExtra("ACTIVITY_FROM", "OrderListActivity");
                startActivityForResult(dispatchIntent, 1);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }

    }

    /**
     * Requests the settings of the user's own company. The 215 handler combines them with the
     * order to decide whether the charge-collection row shows.
     */
    private void getPlatformCompanySettingInfo() {
        UserInfo currentUserInfo = NiuApplication.getInstance().getUserInfo();
        NiuDataParser niuDataParser = new NiuDataParser(215);
        niuDataParser.setData("companyId", currentUserInfo.getCompanyInfo().getCompanyID());
        new NiuAsyncHttp(
                215, this).doCommunicate(niuDataParser.getData());
    }

    /**
     * Fetches the order's charge-collection setting. It is called after each order load and after
     * the collector screen returns OK.
     */
    private void orderChargeCollectionDtlQry() {
        NiuDataParser niuDataParser = new NiuDataParser(7100);
        niuDataParser.setData("orderID", _orderInfo.getOrderID());
        new NiuAsyncHttp(
                7100, this).doCommunicate(niuDataParser.getData());
    }

    /**
     * Delivered on the main thread, so reloading can touch views directly. Only the payOrder
     * message triggers a reload; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventInfo messageEventInfo) {
        if (messageEventInfo.getMessage().equals("payOrder")) {
            getOrderDetailInfo();
        }
    }

    /**
     * Unregisters only when registered, so a second call does not fail.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
