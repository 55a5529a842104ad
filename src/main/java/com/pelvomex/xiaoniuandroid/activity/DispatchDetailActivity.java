/*
 * Loads one dispatch record (service 606, keyed by the dispatchID intent extra), shows it, and
 * drives the actions a viewer may take on it. setResultJsonData is the single reply handler and
 * branches on the service number. A 606 reply replaces _dispatchInfo. pullDataToView then works
 * out the viewer's roles (trustor, carrier, driver, consignor, consignee), fills every section,
 * rebuilds the bottom buttons and the more-menu, and asks for the first page of ratings (906).
 * Depart, sign, hand over, cancel, amount edits and photo changes start other screens or requests,
 * and their success leads to another 606 load, so the screen is always redrawn from the server's
 * copy. Most methods read _dispatchInfo and the role flags, so they only work after the first 606
 * reply.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.picasso.Picasso;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet;
import com.pelvomex.xiaoniuandroid.actionsheet.MenuConfig;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.DispatchDetailsAdapter;
import com.pelvomex.xiaoniuandroid.databridge.DispatchDtlOtherPtoAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.json.Content;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchDetailsTopInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchInfo2.ArrOtherPhotoInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.model.OrderExtInfo;
import com.pelvomex.xiaoniuandroid.model.RatingInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtil;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.FileUpUtils;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.MiniListView;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.RoundRectLayout;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every view registered in this class, all routed through one
 * onClick switch. Also receives more-menu picks: the entries built in buttonVisibilityByStatus use
 * a drawable id as their item id, and onActionSheetItemSelected switches on that same id.
 */
public class DispatchDetailActivity extends NiuBaseActivity implements View.OnClickListener,
        ActionSheet.OnActionSheetItemSelected {

    /**
     * Extra argument passed only with the 606 detail request in doServiceData.
     */
    private static final String PRIVATE_LOAD_HIS_DATA = "Robin";
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    private LinearLayout ConsignorLayout1;
    private LinearLayout ConsignorLayout2;
    private View mFooterView;
    private LinearLayout ConsigneeLayout1;
    private LinearLayout ConsigneeLayout2;
    private RoundRectLayout round_car_info;
    private RoundRectLayout round_lading;
    private RoundRectLayout round_signing;
    /**
     * Set on each 606 reply. It is true when arrOtherPhotoInfo arrives as JSON null, and then
     * pullDataToView does not build the other-photo adapter.
     */
    private boolean otherPhotoInfoIsNull = false;
    private LinearLayout CargoNameLL;
    private NiuItem Business_type, Port_area, Work_type;

    private TextView mFooterText;
    private ProgressBar mFooterProgressBar;
    private DispatchInfo2 _dispatchInfo = null;

    /**
     * Gallery list handed to ViewPagerImageShower. Each photo view's tag holds that photo's index
     * in this list, so the order in which pullDataToView adds URLs decides which picture the
     * gallery opens on.
     */
    public ArrayList<String> IMAGES = new ArrayList<String>();
    /**
     * Copied from the TRIGGER_EVENT extra. When it equals DISPATCH_STATUS_UPD, execTaskFromNav
     * runs the matching action once and then clears it. While it is set, back navigation also
     * returns RESULT_OK.
     */
    private String _strTriggerEvent = null;
    /**
     * Ratings shown in the comment list, gathered across 906 pages. showCommentDialog and
     * notifyDataSetChanged cast every element to RatingInfo, so nothing else may be stored here.
     */
    ArrayList<Object> _listData = new ArrayList<Object>();
    /**
     * Step entries rebuilt from the dispatch status on every load in pullDataToView.
     */
    List<DispatchDetailsTopInfo> list = new ArrayList<DispatchDetailsTopInfo>();

    /**
     * Labels for the photo action sheet, registered once in onCreate.
     */
    ArrayList<String> arrayList = new ArrayList<String>();
    /**
     * _niuImagerOne serves both the receipt photo and the replacement of another photo. Both
     * report back under REQUEST_PIC_QZ, and chooseIndex tells the two cases apart.
     */
    private NiuImager _niuImagerOne = null;
    private NiuImager _niuImagerTwo = null;
    private NiuAdapter _niuAdapter;// 评价投诉LIst的适配器
    DispatchDetailsAdapter dispatchDetailsAdapter;
    String _fromActivity;
    String econtractUrl;
    /*
     * dialog
     */
    private static NiuDialog niuDialog;
    MiniListView mlvQuote;
    RecyclerView rlv;
    /**
     * Upload progress dialog. It is shown before a photo upload, and every reply dismisses it as
     * its first step.
     */
    LCProgressFlower dialog;
    /*
     * 标识符
     */
    private static final int REQUEST_REFRESH_DATA = 1003;
    private static final int REQUEST_CODE_PROCESS_SIGN = 1004;
    /**
     * Code given to _niuImagerOne; the picked image path comes back in the IMAGE_PATH extra.
     */
    private static final int REQUEST_PIC_QZ = 1001;
    private static final int REQUEST_PIC_ARRAY = 1002;

    private static final int REQUEST_CODE_PROCESS = 1;
    /**
     * A result under REQUEST_EVALUATE_COMPLAINT restarts rating paging. A result under
     * REQUEST_USER_ACTION closes this screen with RESULT_OK whatever its result code.
     */
    private static final int REQUEST_EVALUATE_COMPLAINT = 111;
    private static final int REQUEST_LOG_ACTION = 1111;
    private static final int REQUEST_USER_ACTION = 11;// 交互操作

    /**
     * One-shot guards for the three pre-draw height adjustments. The 606 handler resets them so
     * each fresh layout is measured once more.
     */
    private boolean hasMeasured;
    private boolean hasMeasured2;
    private boolean hasMeasured3;
    /**
     * Role flags set by pullDataToView from the current user and company. They decide buttons,
     * menu entries, editable amounts, photo actions and the rating target. isHuoZhu, declared
     * further down, belongs to the same set.
     */
    private boolean isDriver;
    private boolean isCarrier;
    private boolean isConsignor;
    private boolean isConsignee;
    /**
     * Set whenever a reply with content arrives or a dispatch notice is cleared. It makes back
     * navigation return RESULT_OK.
     */
    private boolean isUpdate;
    /**
     * Stops the list footer from asking for more 906 pages. It is cleared again when a rating is
     * saved.
     */
    private boolean noMoreData;
    private MiniListView mPhotoHuidan;
    DispatchDtlOtherPtoAdapter otherPtoAdapter = null;

    OrderExtInfo orderExtInfo = null;
    NiuAsyncHttp niuAsyncHttp = null;
    /**
     * Position in arrOtherPhotoInfo of the photo being replaced. The value -1 means the next
     * picked image is the receipt photo instead. changPhoto reads it and then resets it to -1.
     */
    int chooseIndex = -1;

    /**
     * Query fields for the 906 rating list. In this class only recordID (the dispatch ID) and
     * pageIndex change, so ratingTargetID, beforeTime and afterTime are always sent as null.
     */
    private String ratingTargetID = null;
    private int ratingType = 0;
    private int busiType = 2;
    private String recordID = null;
    private String beforeTime = null;
    private String afterTime = null;
    /**
     * pageIndex starts at 0 and grows by one per footer tap. pageSize 5 is also the threshold for
     * detecting the last page.
     */
    private int pageIndex = 0;
    private int pageSize = 5;
    /**
     * Set on the first footer tap. It lets an empty page be shown as "no more data" rather than
     * ignored.
     */
    private boolean clickFooter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_detail2);
        // Created once here and reused for every upload. Every reply dismisses it, so it only
        // stays up while an upload waits.
        dialog = Utils.showLoadingDialog("正在上传图片", this);

        ((TextView) findViewById(R.id.activity_title)).setText(getTitle());
        // Labels for the photo action sheet. The other-photo click listener handles item ids 1 and
        // 2 as view and change.
        arrayList.add("查看照片");
        arrayList.add("修改照片");
        setMoreMenuStr(arrayList);
        newNiuMoreMenu();

        _strTriggerEvent = getIntent().getStringExtra("TRIGGER_EVENT");
        _fromActivity = getIntent().getStringExtra("fromActivity");
        // A caller named InsurancePolicyListActivity gets a read-only screen, with the action bar
        // and more button hidden. Any other named caller gets both shown. With no extra, the
        // layout defaults stay.
        if (!TextUtils.isEmpty(_fromActivity)) {
            if ("InsurancePolicyListActivity".equals(_fromActivity)) {
                findViewById(R.id.llBtn).setVisibility(View.GONE);
                findViewById(R.id.com_more_activity).setVisibility(View.GONE);
            } else {
                findViewById(R.id.llBtn).setVisibility(View.VISIBLE);
                findViewById(R.id.com_more_activity).setVisibility(View.VISIBLE);
            }
        }

        findViewById(R.id.niAddPhotos).setOnClickListener(this);
        findViewById(R.id.SignedPhotoOne).setOnClickListener(this);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        // Both pickers are created before the first load so that photo taps can open them at once.
        _niuImagerOne = new NiuImager(this, REQUEST_PIC_QZ, true, false);
        _niuImagerTwo = new NiuImager(this, REQUEST_PIC_ARRAY, true, false);

        // First detail request. Nothing on screen is filled until its reply reaches
        // setResultJsonData.
        doServiceData();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Requests the detail (606) for the dispatchID extra. It runs again after each successful
     * change, so all views are rebuilt from the server copy rather than patched.
     */
    private void doServiceData() {
        NiuDataParser parser = new NiuDataParser(606);
        parser.setData("dispatchID", getIntent().getStringExtra("dispatchID"));

        NiuAsyncHttp asyncHttp = new NiuAsyncHttp(606, this);
        asyncHttp.doCommunicate(parser.getData(), PRIVATE_LOAD_HIS_DATA);
    }

    /**
     * Opens the rating action screen for the RatingInfo at position in _listData, adding the same
     * role hints as showCommentDialog. A driver whose carrier company type is 2541020 gets
     * busiType 3. A driver of a 2541030-type carrier, a carrier viewer or a trustor viewer gets
     * isDriver true. The tag argument is not read.
     */
    public void notifyDataSetChanged(int position, String tag) {
        RatingInfo rating = (RatingInfo) _listData.get(position);
        Intent intent = new Intent(this, UserActionSelectorActivity.class);
        intent.putExtra("RatingInfo", rating);

        if (isDriver) {
            if (_dispatchInfo.getCarrierInfo().getCompanyInfo().getCompanyType().equals("2541020")) {
                intent.putExtra("busiType", 3);
            } else if (_dispatchInfo.getCarrierInfo().getCompanyInfo().getCompanyType().equals("2541030")) {
                intent.putExtra("isDriver", true);
            }
        }
        if (isCarrier) {
            intent.putExtra("isDriver", true);
        }

        if (isHuoZhu) {
            intent.putExtra("isDriver", true);
        }

        startActivityForResult(intent, REQUEST_EVALUATE_COMPLAINT);

        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
    }

    /**
     * 获取评价投诉列表数据
     */
    private void getEvaluateComplaintList() {
        // Sends the current paging state; the 906 branch merges the reply into _listData. It needs
        // _dispatchInfo loaded because the record ID is the dispatch ID.
        NiuDataParser dataParser = new NiuDataParser(906);
        recordID = _dispatchInfo.getDispatchID();
        dataParser.setData("ratingTargetID", ratingTargetID);
        dataParser.setData("ratingType", ratingType);
        dataParser.setData("busiType", busiType);
        dataParser.setData("recordID", recordID);
        dataParser.setData("beforeTime", beforeTime);
        dataParser.setData("afterTime", afterTime);
        dataParser.setData("pageIndex", pageIndex);
        dataParser.setData("pageSize", pageSize);

        NiuAsyncHttp asynHttp = new NiuAsyncHttp(906, this);
        asynHttp.doCommunicate(dataParser.getData());
    }

    /**
     * Single reply handler for every request this class sends, keyed by the service number the
     * request was built with. Branches that end in return handle the short services. 611 and 5050
     * fall through to the common content block, where only a 606 reply rebuilds the screen. A
     * failed or missing body shows an alert and reveals the container.
     */
    public void setResultJsonData(JsonObject object, int service) {
        // Done before any check, so the upload dialog never outlives a reply, including failed
        // ones.
        dialog.dismiss();
        JsonObject reponse = (object != null) ? (JsonObject) object.get("body") : null;
        // A body code of zero or more counts as success. Any negative code, or a missing body,
        // falls to the alert branch.
        if (reponse != null && reponse.get("code").getAsInt() >= 0) {

            if (service == 906) {
                @SuppressWarnings("unused")
                JsonObject header = (JsonObject) object.get("header");

                // A rating page with null content changes nothing: the list, the footer and
                // noMoreData all stay as they were.
                if (reponse.get("content") instanceof JsonNull)
                    return;

                JsonObject content = ((reponse.get("content") instanceof JsonNull)) ? null
                        : (JsonObject) reponse.get("content");

                if (content == null)
                    return;

                // Turns arrRatingInfo into RatingInfo objects with Gson, using a TypeToken so the
                // generic list type is kept.
                ArrayList<RatingInfo> listEvaluateComplaint = Utils.getListFromJson(
                        (JsonArray) content.get("arrRatingInfo"), new TypeToken<ArrayList<RatingInfo>>() {
                        }.getType());

                // Only after a footer tap can an empty page end paging. On the first load an empty
                // page leaves the list hidden, and mFooterText would not exist yet.
                if (clickFooter && listEvaluateComplaint.size() == 0) {
                    Log.e("displayFooterText", clickFooter + "  " + listEvaluateComplaint.size());
                    ViewUtils.displayFooterText(2, mFooterText);
                    mFooterProgressBar.setVisibility(View.GONE);
                    noMoreData = true;
                }

                if (listEvaluateComplaint.size() > 0) {

                    // Any stored rating whose ratingID matches an incoming one, ignoring case, is
                    // removed before the new page is added. Reloading after a new rating therefore
                    // replaces entries rather than doubling them.
                    for (int i = 0; i < listEvaluateComplaint.size(); i++) {
                        for (int j = 0; j < _listData.size(); j++) {
                            if (((RatingInfo) listEvaluateComplaint.get(i)).getRatingID()
                                    .equalsIgnoreCase(((RatingInfo) _listData.get(j)).getRatingID())) {
                                _listData.remove(j);
                            }
                        }
                    }
                    _listData.addAll(listEvaluateComplaint);

                    // The list, its divider and the footer are set up once, on the first page that
                    // has at least one rating. Later pages reuse them.
                    if (mlvQuote == null) {
                        mlvQuote = (MiniListView) findViewById(R.id.com_biz_list);
                        mlvQuote.setDivider(new ColorDrawable(0));
                        mlvQuote.setDividerHeight((int) getResources().getDimension(R.dimen.list_margin));
                        mlvQuote.setVisibility(View.VISIBLE);
                        mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_list_view_footer, null);
                        mlvQuote.addFooterView(mFooterView);
                        mFooterText = (TextView) mFooterView.findViewById(R.id.tv_footer);
                        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pb_footer);
                    }

                    // For example, with pageSize 5 and three ratings returned, this is the last
                    // page: the footer is hidden and noMoreData blocks further taps. Exactly five
                    // returned keeps the footer in its "load more" state (text state 5).
                    if (listEvaluateComplaint.size() < pageSize) {
                        ViewUtils.displayFooterText(2, mFooterText);
                        mFooterProgressBar.setVisibility(View.GONE);
                        mFooterView.setVisibility(View.GONE);
                        noMoreData = true;
                    } else {
                        ViewUtils.displayFooterText(5, mFooterText);
                        mFooterProgressBar.setVisibility(View.GONE);
                    }
                    // The adapter is rebuilt over the whole of _listData on every page, so the
                    // list always shows all merged ratings.
                    _niuAdapter = new NiuAdapter(906, _listData, this);

                    mlvQuote.setAdapter(_niuAdapter);

                    mFooterView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap while more data may exist moves to the next page and shows
                            // the loading state (text 1 and the spinner) until the reply arrives.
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
            } else if (service == 7121) {
                // 申请发票服务
                if (!(reponse.get("desc") instanceof JsonNull)) {
                    // The invoice request succeeded. The server's desc is shown when present,
                    // otherwise a fixed success message.
                    ToastUtils.showToast(TextUtils.isEmpty(reponse.get("desc").getAsString()) ? "" : (reponse.get("desc").getAsString()));
                } else {
                    ToastUtils.showToast("申请发票成功");
                }
                return;
            } else if (service == 7140) {
                // The collection agreement was signed (7140), so departure continues straight into
                // the process screen.
                hideWaitDialog();
                goDeparture();
                return;
            } else if (service == 912) {
                return;
            } else if (service == 910) {
                //换照片
                if (!(reponse.get("content") instanceof JsonNull)) {

                    // Upload of a replacement photo finished. The returned file ID is swapped in
                    // for the photo at chooseIndex.
                    JsonObject content = ((reponse.get("content") instanceof JsonNull)) ? null
                            : (JsonObject) reponse.get("content");
                    Content uploadBean = Utils.getObjectFromJson(content, Content.class);
                    String newfileId = uploadBean.getFileID();
                    changPhoto(newfileId);

                }
                return;
            } else if (service == 7090) {
                if (!(reponse.get("content") instanceof JsonNull)) {
                    JsonObject content = ((reponse.get("content") instanceof JsonNull)) ? null
                            : (JsonObject) reponse.get("content");

                    // A contract link counts only when econtractUrl is present, not JSON null and
                    // not empty. Any other case hides the contract row.
                    if (content.get("econtractUrl") != null && !(content.get("econtractUrl") instanceof JsonNull) &&
                            !TextUtils.isEmpty(content.get("econtractUrl").getAsString())) {
                        econtractUrl = content.get("econtractUrl").getAsString();
                        // Only a carrier viewer or the chief driver sees the contract row.
                        // isCarrier was set by pullDataToView, which runs before getContractDetail
                        // is sent.
                        if (!isCarrier && !NiuApplication.getInstance().getCurrentUserID().equalsIgnoreCase(
                                _dispatchInfo.getChiefDriverAbstractInfo().getUserID())) {
                            findViewById(R.id.contract_detail).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.contract_detail).setVisibility(View.VISIBLE);
                            findViewById(R.id.contract_detail).setOnClickListener(this);
                        }


                    } else {
                        findViewById(R.id.contract_detail).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.contract_detail).setVisibility(View.GONE);
                }
                return;
            } else if (service == 7114) {
                // The photo swap (7114) was accepted, so the whole detail is reloaded to show it.
                doServiceData();
                return;
            } else if (service == 611) {
                // Status change (611) accepted. The dialog's OK button decides what happens next.
                niuDialog = ViewUtils.showNiuDialog(this,
                        getResources().getString(R.string.title_dialog),
                        getResources().getString(R.string.desc_dialog_message_dispatch_succ),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dispatchStatus field holds 1141040 only when actionCancel
                                // sent the request. In that case the screen closes with RESULT_OK,
                                // and the field is cleared first.
                                if (dispatchStatus.equals("1141040")) {
                                    dispatchStatus = "";
                                    setResult(RESULT_OK, getIntent());
                                    finish();
                                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                } else {
                                    // Any other status change reloads the detail. A non-driver
                                    // viewer is then sent to rate the trip.
                                    doServiceData();
                                    niuDialog.dismiss();
                                    if (!isDriver) {
                                        // 跳转评价
                                        Intent intent = new Intent(DispatchDetailActivity.this, UserActionSelectorActivity.class);
                                        intent.putExtra("busiType", 2);
                                        intent.putExtra("recordID", _dispatchInfo.getDispatchID());
                                        // Rating target fallback: the chief driver's user ID, else
                                        // the deputy driver's, else the entourage's.
                                        String ratingTargetID = null;
                                        if(_dispatchInfo.getChiefDriverAbstractInfo().getUserID() != null){
                                            ratingTargetID = _dispatchInfo.getChiefDriverAbstractInfo().getUserID();
                                        }else if(_dispatchInfo.getDeputyDriverAbstractInfo().getUserID() != null){
                                            ratingTargetID = _dispatchInfo.getDeputyDriverAbstractInfo().getUserID();
                                        }else{
                                            ratingTargetID = _dispatchInfo.getEntourage().getUserID();
                                        }
                                        intent.putExtra("ratingTargetID", ratingTargetID);
                                        startActivityForResult(intent, REQUEST_EVALUATE_COMPLAINT);
                                        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                                    }
                                }
                            }
                        }, getResources().getString(R.string.msg_btn_ok), null, null, false);

            } else if (reponse.get("content") instanceof JsonNull && service == 5050) {
                doServiceData();
            }

            // Only 606 does real work in this block. 611 and 5050 fall through to it after their
            // own branch.
            if (!(reponse.get("content") instanceof JsonNull)) {
                JsonObject content = ((reponse.get("content") instanceof JsonNull)) ? null
                        : (JsonObject) reponse.get("content");

                // Any successful reply with content marks the screen as changed for back
                // navigation.
                isUpdate = true;
                if (service == 606) {

                    _dispatchInfo = null;
                    _dispatchInfo = Utils.getObjectFromJson(content, DispatchInfo2.class);

                    // True when the current user created the dispatch. Container mode uses it to
                    // allow amount edits.
                    isDispatchCreater = NiuApplication.getInstance().getUserInfo().getUserID()
                            .equals(_dispatchInfo.getCreaterInfo().getUserID());
                    // Container (drop and pull) mode comes from the caller, not the server. It
                    // swaps in the port fields and the car info card and hides the lading and
                    // signing cards.
                    isDropAndPull = getIntent().getBooleanExtra("isDropAndPull", false);
                    if (isDropAndPull) {
                        Business_type = (NiuItem) findViewById(R.id.Business_type);
                        Port_area = (NiuItem) findViewById(R.id.Port_area);
                        Work_type = (NiuItem) findViewById(R.id.Work_type);
                        round_car_info = (RoundRectLayout) findViewById(R.id.round_car_info);
                        round_lading = (RoundRectLayout) findViewById(R.id.round_lading);
                        round_signing = (RoundRectLayout) findViewById(R.id.round_signing);
                        Business_type.setVisibility(View.VISIBLE);
                        Port_area.setVisibility(View.VISIBLE);
                        Work_type.setVisibility(View.VISIBLE);
                        round_car_info.setVisibility(View.VISIBLE);
                        round_lading.setVisibility(View.GONE);
                        round_signing.setVisibility(View.GONE);
                    }
                    // Tells a JSON null photo list apart from an empty one before Gson maps the
                    // object.
                    if (content.get("arrOtherPhotoInfo") instanceof JsonNull) {
                        otherPhotoInfoIsNull = true;
                    } else {
                        otherPhotoInfoIsNull = false;

                    }
                    String price = _dispatchInfo.getValuationMode();
                    Log.e("调度详情数据-------", _dispatchInfo.getDeliveryMode() + "》》》" + content.toString().contains("deliveryMode"));
                    Log.e("?????", _dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(0).toString());
                    // Cleared so the equal-height listeners that pullDataToView adds run once for
                    // the new layout.
                    hasMeasured = false;
                    hasMeasured2 = false;
                    hasMeasured3 = false;


                    // Order matters. pullDataToView sets the role flags that the 7090 reply reads,
                    // and execTaskFromNav needs the loaded dispatch before it starts an action.
                    pullDataToView();
                    //查询合同详情
                    getContractDetail();
                    execTaskFromNav();
                }
            }
        } else {
            // Failure path. The container is shown even so, because cancel and reload hide it
            // while they wait.
            ViewUtils.alertMessage(this, reponse);

            findViewById(R.id.container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 换照片 api
     *
     * @param newfileId
     */
    private void changPhoto(String newfileId) {
        // Builds the swap request for the other photo at chooseIndex. The old file ID must be read
        // before chooseIndex goes back to -1, and with -1 at that point the get would throw.
        NiuDataParser parser = new NiuDataParser(7114);
        parser.setData("oldFileID", _dispatchInfo.getArrOtherPhotoInfo().get(chooseIndex).getFileID());
        chooseIndex = -1;
        parser.setData("newFileID", newfileId);

        NiuAsyncHttp asyncHttp = new NiuAsyncHttp(7114, this);
        asyncHttp.doCommunicate(parser);
    }

    /**
     * Fills the whole screen from _dispatchInfo. It works out the role flags, writes every
     * section, registers click targets, rebuilds the buttons and menu, and finally asks for the
     * first rating page. It runs after each 606 reply, so it must be able to run again over views
     * that are already filled.
     */
    private void pullDataToView() {
        if (_dispatchInfo == null) {
            return;
        }
        orderExtInfo = _dispatchInfo.getOrderExtInfo();
        // IMAGES is emptied and replaced with a new list before photos are added again, so tag
        // indices start from 0 on every load.
        IMAGES.clear();
        IMAGES = new ArrayList<String>();
        findViewById(R.id.container).setVisibility(View.VISIBLE);

        // isHuoZhu: the current company is the trustor company. The company checks compare company
        // IDs and the person checks compare user IDs, all ignoring case.
        isHuoZhu = NiuApplication.getInstance().getCompanyInfo().getCompanyID()
                .equalsIgnoreCase(_dispatchInfo.getTrustorInfo().getCompanyInfo().getCompanyID());
        isConsignor = NiuApplication.getInstance().getCurrentUserID()
                .equalsIgnoreCase(_dispatchInfo.getConsignorInfo().getUserID());
        isConsignee = NiuApplication.getInstance().getCurrentUserID()
                .equalsIgnoreCase(_dispatchInfo.getConsigneeInfo().getUserID());
        isCarrier = NiuApplication.getInstance().getCompanyInfo().getCompanyID()
                .equalsIgnoreCase(_dispatchInfo.getCarrierInfo().getCompanyInfo().getCompanyID());

        // The viewer counts as a driver when their user ID matches the chief driver, the deputy
        // driver or the entourage.
        isDriver = NiuApplication.getInstance().getCurrentUserID()
                .equalsIgnoreCase(_dispatchInfo.getChiefDriverAbstractInfo().getUserID())
                || NiuApplication.getInstance().getCurrentUserID()
                .equalsIgnoreCase(_dispatchInfo.getDeputyDriverAbstractInfo().getUserID())
                || NiuApplication.getInstance().getCurrentUserID()
                .equalsIgnoreCase(_dispatchInfo.getEntourage().getUserID());
        Log.e("isDriver###", "本地的:" + NiuApplication.getInstance().getCurrentUserID()
                + " _dispatchInfo的ChiefDriver：" + _dispatchInfo.getChiefDriverAbstractInfo().getUserID()
                + " _dispatchInfo的DeputyDriver：" + _dispatchInfo.getDeputyDriverAbstractInfo().getUserID()
                + " _dispatchInfo的Entourage：" + _dispatchInfo.getEntourage().getUserID());

        // If a notice is pending for this dispatch outside branch version 4, it is cleared and the
        // caller is told to refresh.
        if (NiuApplication.getInstance().getBranchVersion() != 4 && NiuApplication
                .getInstance().getmNotice().getDispatchNotice(_dispatchInfo.getDispatchID()) > 0) {
            Utils.updateNotice(_dispatchInfo.getDispatchID());
            isUpdate = true;
        }

        // 订单编号
        ((NiuItem) findViewById(R.id.OrderCode)).setExtContent(_dispatchInfo.getOrderCode());
        ((NiuItem) findViewById(R.id.OrderCode)).hideOperationIcon();

        if (isDropAndPull) {
            Business_type.setExtContent("集装箱");
            if (orderExtInfo != null) {
                Port_area.setExtContent(TextUtils.isEmpty(orderExtInfo.getHarbourCodeDesc()) ? "未填写"
                        : orderExtInfo.getHarbourCodeDesc());
                Work_type.setExtContent(TextUtils.isEmpty(orderExtInfo.getOperationModeDesc()) ? "未填写"
                        : orderExtInfo.getOperationModeDesc());
                ((NiuItem) findViewById(R.id.CarName)).setExtContent(
                        TextUtils.isEmpty(orderExtInfo.getShipName()) ? "未填写" : orderExtInfo.getShipName());
                ((NiuItem) findViewById(R.id.Sailing_time)).setExtContent(
                        TextUtils.isEmpty(orderExtInfo.getShipBatch()) ? "未填写" : orderExtInfo.getShipBatch());
                ((NiuItem) findViewById(R.id.Shipping_date)).setExtContent(
                        TextUtils.isEmpty(orderExtInfo.getShipDate()) ? "未填写" : orderExtInfo.getShipDate());
                ((NiuItem) findViewById(R.id.Closing_date)).setExtContent(
                        TextUtils.isEmpty(orderExtInfo.getCutOffDate()) ? "未填写" : orderExtInfo.getCutOffDate());

                ((NiuItem) findViewById(R.id.Loading_port)).setExtContent(
                        TextUtils.isEmpty(orderExtInfo.getLoadingPort()) ? "未填写" : orderExtInfo.getLoadingPort());
                ((NiuItem) findViewById(R.id.Discharge_port)).setExtContent(
                        TextUtils.isEmpty(orderExtInfo.getDestinationPort()) ? "未填写" : orderExtInfo.getDestinationPort());
                String otherService = "";
                if (!TextUtils.isEmpty(orderExtInfo.getOtherService())) {
                    // Each ;-separated code maps to a label. For example "4660010;4660020" gives
                    // "熏蒸;预约". Codes that match neither label add nothing.
                    for (int i = 0; i < orderExtInfo.getOtherService().split(";").length; i++) {
                        if (orderExtInfo.getOtherService().split(";")[i].equals("4660010")) {
                            otherService = otherService + (i > 0 ? ";" : "") + "熏蒸";
                        }
                        if (orderExtInfo.getOtherService().split(";")[i].equals("4660020")) {
                            otherService = otherService + (i > 0 ? ";" : "") + "预约";
                        }
                    }
                }
                if (!TextUtils.isEmpty(otherService)) {
                    ((NiuItem) findViewById(R.id.otherService)).setVisibility(View.VISIBLE);
                    ((NiuItem) findViewById(R.id.otherService)).setExtContent(otherService);
                }
            }

            NiuImageItem ladingBillPhoto = ((NiuImageItem) findViewById(R.id.Document));
            ladingBillPhoto.setVisibility(View.VISIBLE);

            // The delivery list photo, when present, goes into IMAGES first, so in container mode
            // it takes index 0 and every later photo index moves up by one.
            if (orderExtInfo != null && !TextUtils.isEmpty(orderExtInfo.getDeliverListPhotoURL())) {
                IMAGES.add(orderExtInfo.getDeliverListPhotoURL());
                Picasso.with(this).load(orderExtInfo.getDeliverListPhotoURL()).into(ladingBillPhoto.getImageView());
                ladingBillPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DispatchDetailActivity.this, ViewPagerImageShower.class);
                        intent.putExtra("BigImgUrlID", 0);
                        intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                        startActivity(intent);
                    }
                });
            }

        }

        //自定义的编号（如委托单号）
        if (!TextUtils.isEmpty(_dispatchInfo.getOuterCode())) {
            ((NiuItem) findViewById(R.id.OuterCode)).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.OuterCode)).setExtContent(_dispatchInfo.getOuterCode());
            ((NiuItem) findViewById(R.id.OuterCode)).hideOperationIcon();
        }

        // The order number opens the order detail only for the trustor or the carrier company.
        if (_dispatchInfo.getTrustorInfo().getCompanyInfo().getCompanyID()
                .equalsIgnoreCase(NiuApplication.getInstance().getCurrentUserCompanyID())
                || _dispatchInfo.getCarrierInfo().getCompanyInfo().getCompanyID()
                .equalsIgnoreCase(NiuApplication.getInstance().getCurrentUserCompanyID())) {
            ((NiuItem) findViewById(R.id.OrderCode)).setOperationIcon(R.drawable.btn_detail_selector);
            ((NiuItem) findViewById(R.id.OrderCode)).setOnClickListener(this);
        }

        ((NiuItem) findViewById(R.id.Shipper_info)).setExtContent(_dispatchInfo.getDispatcher().getCompanyName());
        ((TextView) findViewById(R.id.DispatchCode))
                .setText("调度单号：" + _dispatchInfo.getDispatchCode());
        ViewUtils.displayDispatchStatus(findViewById(R.id.com_biz_state), _dispatchInfo.getDispatchStatus());


        list.clear();
        // Each status gets four step entries. Only the middle argument differs between the status
        // groups, and statuses not listed leave the list empty.
        if ("1141000".equals(_dispatchInfo.getDispatchStatus())
                || "1141040".equals(_dispatchInfo.getDispatchStatus())
                || "1141050".equals(_dispatchInfo.getDispatchStatus())
                || "1141060".equals(_dispatchInfo.getDispatchStatus())) {

            list.add(new DispatchDetailsTopInfo(1, 1, 1));
            list.add(new DispatchDetailsTopInfo(2, 1, 2));
            list.add(new DispatchDetailsTopInfo(2, 1, 3));
            list.add(new DispatchDetailsTopInfo(3, 1, 4));


        } else if ("1141010".equals(_dispatchInfo.getDispatchStatus())) {

            list.add(new DispatchDetailsTopInfo(1, 0, 1));
            list.add(new DispatchDetailsTopInfo(2, 0, 2));
            list.add(new DispatchDetailsTopInfo(2, 0, 3));
            list.add(new DispatchDetailsTopInfo(3, 1, 4));


        } else if ("1141030".equals(_dispatchInfo.getDispatchStatus())) {


            list.add(new DispatchDetailsTopInfo(1, 0, 1));
            list.add(new DispatchDetailsTopInfo(2, 0, 2));
            list.add(new DispatchDetailsTopInfo(2, 0, 3));
            list.add(new DispatchDetailsTopInfo(3, 0, 4));


        } else if ("1141020".equals(_dispatchInfo.getDispatchStatus())) {

            list.add(new DispatchDetailsTopInfo(1, 0, 1));
            list.add(new DispatchDetailsTopInfo(2, 0, 2));
            list.add(new DispatchDetailsTopInfo(2, 0, 3));
            list.add(new DispatchDetailsTopInfo(3, 1, 4));

        } else if ("1141005".equals(_dispatchInfo.getDispatchStatus())) {

            list.add(new DispatchDetailsTopInfo(1, 0, 1));
            list.add(new DispatchDetailsTopInfo(2, 1, 2));
            list.add(new DispatchDetailsTopInfo(2, 1, 3));
            list.add(new DispatchDetailsTopInfo(3, 1, 4));

        }
        if (!TextUtils.isEmpty(_dispatchInfo.getUpdateTime())) {
            ((NiuItem) findViewById(R.id.Trace))
                    .setExtContent(DateUtils.getStringByDateYYMMDDHHMM(_dispatchInfo.getBusiRealTime()));
        }
        DriverAbstractInfo driver1 = _dispatchInfo.getChiefDriverAbstractInfo();
        // The chief driver row shows the name with a role suffix, or nothing when the name is
        // empty.
        String driverDesc = TextUtils.isEmpty(driver1.getName()) ? "" : driver1.getName() + "（主驾驶）";

        DriverAbstractInfo deputyDriver = _dispatchInfo.getDeputyDriverAbstractInfo();
        Log.e("deputyDriver----", deputyDriver.toString());
        LinkmanInfo entourage = _dispatchInfo.getEntourage();
        Log.e("LinkmanInfo----", entourage.toString());


        _imageLoader.displayImage(driver1.getPortraitPhotoUrl(),
                (ImageView) ((NiuItem) findViewById(R.id.DispatcherOrChiefDriver))._icon);


        ((NiuItem) findViewById(R.id.DispatcherOrChiefDriver)).setContents(driverDesc);

        ((NiuItem) findViewById(R.id.DispatcherOrChiefDriver))
                .setExtContent(StringUtils.getString(driver1.getMobile()));


        // The deputy and entourage rows stay hidden unless the server sent a name. A non-null
        // empty name shows the row with blank text.
        if (deputyDriver != null && deputyDriver.getName() != null) {
            String deputyDriverDesc = TextUtils.isEmpty(deputyDriver.getName()) ? ""
                    : deputyDriver.getName() + "（副驾驶）";
            findViewById(R.id.DispatcherOrDeputyDriver).setVisibility(View.VISIBLE);

            _imageLoader.displayImage(deputyDriver.getPortraitPhotoUrl(),
                    (ImageView) ((NiuItem) findViewById(R.id.DispatcherOrDeputyDriver))._icon);
            ((NiuItem) findViewById(R.id.DispatcherOrDeputyDriver)).setContents(deputyDriverDesc);
            ((NiuItem) findViewById(R.id.DispatcherOrDeputyDriver))
                    .setExtContent(StringUtils.getString(deputyDriver.getMobile()));

        }


        if (entourage != null && entourage.getName() != null) {
            String entourageDesc = TextUtils.isEmpty(entourage.getName()) ? ""
                    : entourage.getName() + "（随车）";
            findViewById(R.id.DispatcherOrEntourageDriver).setVisibility(View.VISIBLE);

            ((NiuItem) findViewById(R.id.DispatcherOrEntourageDriver)).setContents(entourageDesc);
            ((NiuItem) findViewById(R.id.DispatcherOrEntourageDriver))
                    .setExtContent(StringUtils.getString(entourage.getMobile()));

        }

        ((NiuItem) findViewById(R.id.Vehicle)).showIcon();

        // Vehicle mode 1071000 uses the car icon and any other mode the ship icon. That icon
        // stands in while loading, for an empty URL and on failure. RGB_565 stores two bytes per
        // pixel instead of four.
        int resId = (_dispatchInfo.getVehicleAbstractInfo().getVehicleMode().equalsIgnoreCase("1071000")) ? R.drawable.icon_car
                : R.drawable.icon_ship;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        _imageLoader.displayImage(_dispatchInfo.getVehicleAbstractInfo().getFrontPhotoUrl(),
                (ImageView) ((NiuItem) findViewById(R.id.Vehicle))._icon, options);
        ((NiuItem) findViewById(R.id.Vehicle)).setContents(_dispatchInfo.getVehicleAbstractInfo().getVehicleCode());
        ((NiuItem) findViewById(R.id.Vehicle))
                .setExtContent(DisplayUtils.getVehicleSampleDesc(_dispatchInfo.getVehicleAbstractInfo()));
        if (_dispatchInfo.getBindLink()) {
            ((NiuItem) findViewById(R.id.Vehicle)).setOperationIcon(R.drawable.is_link);
        }
        ((NiuItem) findViewById(R.id.Vehicle)).findViewById(R.id.operationIcon)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(DispatchDetailActivity.this, "该车装有link设备", Toast.LENGTH_SHORT).show();
                    }
                });
        // 两边等高
        ConsignorLayout1 = (LinearLayout) findViewById(R.id.ConsignorLayout1);
        ConsignorLayout2 = (LinearLayout) findViewById(R.id.ConsignorLayout2);
        ConsigneeLayout1 = (LinearLayout) findViewById(R.id.ConsigneeLayout1);
        ConsigneeLayout2 = (LinearLayout) findViewById(R.id.ConsigneeLayout2);
        CargoNameLL = (LinearLayout) findViewById(R.id.CargoNameLL);

        // The left column of the consignor block is set to the measured height of the right
        // column, once per layout, so both sides line up. Returning true lets the frame draw.
        ViewTreeObserver vto = ConsignorLayout2.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    int height = ConsignorLayout2.getMeasuredHeight();
                    ConsignorLayout1.getLayoutParams().height = height;
                    ConsignorLayout1.requestLayout();
                    hasMeasured = true;
                }
                return true;
            }
        });
        ViewTreeObserver vto2 = ConsigneeLayout2.getViewTreeObserver();
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured2) {
                    int height = ConsigneeLayout2.getMeasuredHeight();
                    ConsigneeLayout1.getLayoutParams().height = height;
                    ConsigneeLayout1.requestLayout();
                    hasMeasured2 = true;
                }
                return true;
            }
        });

        LinkmanInfo consignor = _dispatchInfo.getConsignorInfo();
        LinkmanInfo consignee = _dispatchInfo.getConsigneeInfo();

        // Stored in fields for the map buttons in onClick and the share entry in
        // onActionSheetItemSelected.
        imgUrl = _dispatchInfo.getTrustorInfo().getPortraitPhotoUrl();
        fromCity = consignor.getAddressInfo().getFullAddress();
        toCity = consignee.getAddressInfo().getFullAddress();

        ((TextView) findViewById(R.id.ConsignorAddress)).setText(fromCity);
        String fromCityName = consignor.getCompanyName();
        if (!TextUtils.isEmpty(fromCityName)) {
            findViewById(R.id.ConsignorCompanyNameLayout).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.ConsignorCompanyName)).setExtContent(fromCityName);
        } else {
            findViewById(R.id.ConsignorCompanyNameLayout).setVisibility(View.GONE);
        }
        // With no name and no mobile, the row shows 未填写 with no phone icon. With a mobile but no
        // name, the phone icon shows and the empty name is set as text. With a name, the name is
        // shown and the icon is left as it is.
        if (TextUtils.isEmpty(consignor.getName())) {
            if (TextUtils.isEmpty(consignor.getMobile())) {
                ((NiuItem) findViewById(R.id.Consignor_info)).setOperationIcon(-1);
                ((NiuItem) findViewById(R.id.Consignor_info)).setExtContent("未填写");
            } else {
                ((NiuItem) findViewById(R.id.Consignor_info)).setOperationIcon(R.drawable.phone_blue);
                ((NiuItem) findViewById(R.id.Consignor_info)).setExtContent(consignor.getName());
            }
        } else {
            ((NiuItem) findViewById(R.id.Consignor_info)).setExtContent(consignor.getName());
        }
        ((NiuItem) findViewById(R.id.Consignor_info))._operationIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed. The listener is attached even when the
                // mobile number is empty.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + consignor.getMobile()));
                startActivity(intent);
            }
        });
        String planDeliveryDate = _dispatchInfo.getPlanDeliveryDate();
        String deliveryDate = _dispatchInfo.getDeliveryDate();
        if (!TextUtils.isEmpty(planDeliveryDate)) {
            findViewById(R.id.PlanDeliveryDate).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.PlanDeliveryDate))
                    .setExtContent("计划 " + DateUtils.getStringByDateYYMMDDHHMM(planDeliveryDate));
        }
        if (!TextUtils.isEmpty(deliveryDate)) {
            findViewById(R.id.deliveryDate).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.deliveryDate))
                    .setExtContent("实际 " + DateUtils.getStringByDateYYMMDDHHMM(deliveryDate));
        }

        //送达地址  送货人  送达单位
        ((TextView) findViewById(R.id.ConsigneeAddress)).setText(toCity);
        String toCityName = consignee.getCompanyName();
        if (!TextUtils.isEmpty(toCityName)) {
            findViewById(R.id.ConsigneeCompanyNameLayout).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.ConsigneeCompanyName)).setExtContent(toCityName);
        } else {
            findViewById(R.id.ConsigneeCompanyNameLayout).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(consignee.getName())) {
            if (TextUtils.isEmpty(consignee.getMobile())) {
                ((NiuItem) findViewById(R.id.consignee_info)).setOperationIcon(-1);
                ((NiuItem) findViewById(R.id.consignee_info)).setExtContent("未填写");
            } else {
                ((NiuItem) findViewById(R.id.consignee_info)).setOperationIcon(R.drawable.phone_blue);
                ((NiuItem) findViewById(R.id.consignee_info)).setExtContent(consignee.getName());
            }
        } else {
            ((NiuItem) findViewById(R.id.consignee_info)).setExtContent(consignee.getName());
        }
        ((NiuItem) findViewById(R.id.consignee_info))._operationIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + consignee.getMobile()));
                startActivity(intent);
            }
        });

        String planDestinationDate = _dispatchInfo.getPlanDestinationDate();
        String destinationDate = _dispatchInfo.getDestinationDate();
        if (!TextUtils.isEmpty(planDestinationDate)) {
            findViewById(R.id.PlanDestinationDate).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.PlanDestinationDate))
                    .setExtContent("计划 " + DateUtils.getStringByDateYYMMDDHHMM(planDestinationDate));
        }

        if (!TextUtils.isEmpty(destinationDate)) {
            findViewById(R.id.DestinationDate).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.DestinationDate))
                    .setExtContent("实际 " + DateUtils.getStringByDateYYMMDDHHMM(destinationDate));
        }

        ///////////////////goods////////////////

        ArrayList<CargoInfo> arrCargoInfo = _dispatchInfo.getArrCargoInfo();

        //hint 货物规格
        for (int i = 0; i < arrCargoInfo.size(); i++) {
            // A cargo without its own valuation mode takes the dispatch-level mode. The loss-unit
            // code below calls equals on this value.
            if (TextUtils.isEmpty(arrCargoInfo.get(i).getValuationMode())) {
                arrCargoInfo.get(i).setValuationMode(_dispatchInfo.getValuationMode());
            }
        }

        String cargoName = "";
        String odesc = "";
        String ddesc = "";
        String sdesc = "";

        // The second arguments 6, 7 and 8 pair with the dispatch, transported and signed rows, the
        // same amount business types that container mode sums below.
        if (arrCargoInfo != null && arrCargoInfo.size() > 0 && !arrCargoInfo.isEmpty()) {

            cargoName = cargoName + DisplayUtils.getAmountDesc(arrCargoInfo, -1, 1, false);
            odesc = DisplayUtils.getAmountDesc(arrCargoInfo, 6, 2, false);
            ddesc = DisplayUtils.getAmountDesc(arrCargoInfo, 7, 2, false);
            sdesc = DisplayUtils.getAmountDesc(arrCargoInfo, 8, 2, false);

        }
        // The cargo detail row shows the cargo count and opens the list only when there is more
        // than one cargo.
        if (arrCargoInfo.size() > 1) {
            ((NiuItem) findViewById(R.id.show_cargo_detail)).setExtContent(_dispatchInfo.getArrCargoInfo().size() + "");
            ((NiuItem) findViewById(R.id.show_cargo_detail)).setOnClickListener(this);
        } else {
            ((NiuItem) findViewById(R.id.show_cargo_detail)).setVisibility(View.GONE);
            ((NiuItem) findViewById(R.id.show_cargo_detail)).setClickable(false);
        }
        ((TextView) findViewById(R.id.CargoName_tv)).setText(TextUtils.isEmpty(cargoName) ? "" : cargoName);

        NiuItem dispatchAmountNiu = ((NiuItem) findViewById(R.id.dispatchAmount));
        final NiuItem transAmountNiu = ((NiuItem) findViewById(R.id.transAmount));
        final NiuItem signedAmountNiu = ((NiuItem) findViewById(R.id.signedAmount));

        if (isDropAndPull) {
            dispatchAmountNiu.setDesc("总箱数");
            transAmountNiu.setDesc("已装运");
            signedAmountNiu.setDesc("已签收");
            double main_qua = 0;
            double arga_qua = 0;
            double arg3_qua = 0;
            // Container mode adds up quantities by amount business type: 6 for the total, 7 for
            // transported, 8 for signed. For example, type-6 entries of 2.0 and 3.0 give "5箱". The
            // cast to int drops any fraction.
            if (arrCargoInfo.size() > 0) {
                for (int i = 0; i < arrCargoInfo.size(); i++) {
                    if (arrCargoInfo.get(i).getArrAmountInfo().size() > 0) {
                        for (int j = 0; j < arrCargoInfo.get(i).getArrAmountInfo().size(); j++) {
                            if (arrCargoInfo.get(i).getArrAmountInfo().get(j).getAmountBizType() == 6) {
                                arga_qua += arrCargoInfo.get(i).getArrAmountInfo().get(j).getQuantity();
                            } else if (arrCargoInfo.get(i).getArrAmountInfo().get(j).getAmountBizType() == 7) {
                                main_qua += arrCargoInfo.get(i).getArrAmountInfo().get(j).getQuantity();
                            } else if (arrCargoInfo.get(i).getArrAmountInfo().get(j).getAmountBizType() == 8) {
                                arg3_qua += arrCargoInfo.get(i).getArrAmountInfo().get(j).getQuantity();
                            }
                        }
                    }
                }
            }
            dispatchAmountNiu.setExtContent((int) arga_qua + "箱");
            transAmountNiu.setExtContent((int) main_qua + "箱");
            signedAmountNiu.setExtContent((int) arg3_qua + "箱");
        } else {

            // A description longer than 20 characters is split after its tenth character onto two
            // lines, and single-line mode is turned off. For example, 25 characters become 10, a
            // line break, then 15.
            if (!TextUtils.isEmpty(odesc) && odesc.length() > 20) {
                ((TextView) dispatchAmountNiu._extContent).setSingleLine(false);
                String desc0 = odesc.substring(0, 10);
                String desc1 = odesc.substring(10, odesc.length());
                dispatchAmountNiu.setExtContent(desc0 + "\n" + desc1);
            } else {
                dispatchAmountNiu.setExtContent(TextUtils.isEmpty(odesc) ? "" : odesc);
            }
            if (!TextUtils.isEmpty(ddesc) && ddesc.length() > 20) {
                ((TextView) transAmountNiu._extContent).setSingleLine(false);
                String desc0 = ddesc.substring(0, 10);
                String desc1 = ddesc.substring(10, ddesc.length());
                transAmountNiu.setExtContent(desc0 + "\n" + desc1);
            } else {
                transAmountNiu.setExtContent(TextUtils.isEmpty(ddesc) ? "" : ddesc);
            }
            if (!TextUtils.isEmpty(sdesc) && sdesc.length() > 20) {
                ((TextView) signedAmountNiu._extContent).setSingleLine(false);
                String desc0 = sdesc.substring(0, 10);
                String desc1 = sdesc.substring(10, sdesc.length());
                signedAmountNiu.setExtContent(desc0 + "\n" + desc1);
            } else {
                signedAmountNiu.setExtContent(TextUtils.isEmpty(sdesc) ? "" : sdesc);
            }
        }
        CargoNameLL.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!hasMeasured3) {
                    int height2 = CargoNameLL.getMeasuredHeight();
                    System.out.println("??????????????" + height2 + " " + DisplayUtil.dip2px(DispatchDetailActivity.this, 150));
                    // If the cargo name block is taller than 150dp, each of the three amount rows
                    // gets a third of its height. At density 2, a 450px block against 300px gives
                    // each row 150px. Otherwise the cargo block is fixed at 150dp.
                    if (height2 > DisplayUtil.dip2px(DispatchDetailActivity.this, 150)) {
                        ((RelativeLayout) dispatchAmountNiu.containerRL).getLayoutParams().height = height2 / 3;
                        ((RelativeLayout) dispatchAmountNiu.containerRL).requestLayout();

                        ((RelativeLayout) transAmountNiu.containerRL).getLayoutParams().height = height2 / 3;
                        ((RelativeLayout) transAmountNiu.containerRL).requestLayout();

                        ((RelativeLayout) signedAmountNiu.containerRL).getLayoutParams().height = height2 / 3;
                        ((RelativeLayout) signedAmountNiu.containerRL).requestLayout();
                    } else {
                        CargoNameLL.getLayoutParams().height = DisplayUtil.dip2px(DispatchDetailActivity.this, 150);
                        CargoNameLL.requestLayout();
                    }
                    hasMeasured3 = true;
                }
                return true;
            }

        });

        // Audit status 2522200 removes the edit icons from both amount rows. The edit paths below
        // are only reachable otherwise, and only for a carrier or driver viewer.
        if (!TextUtils.isEmpty(_dispatchInfo.getDispatchBatchBusiAuditStatus())
                && _dispatchInfo.getDispatchBatchBusiAuditStatus().equals("2522200")) {
            transAmountNiu.setOperationIcon(-1);
            signedAmountNiu.setOperationIcon(-1);
        } else {
            if (isCarrier || isDriver) {

                // In normal mode an amount can be edited when it has text. In container mode only
                // the dispatch creator can edit, and only when the count is not 0箱.
                if (!isDropAndPull && !TextUtils.isEmpty(transAmountNiu.getExtContentText())) {
                    transAmountNiu.setOperationIcon(R.drawable.edit);
                    transAmountNiu.setOnClickListener(this);

                } else if (isDropAndPull && isDispatchCreater
                        && !transAmountNiu.getExtContentText().equals("0箱")) {
                    transAmountNiu.setOperationIcon(R.drawable.edit);
                    transAmountNiu.setOnClickListener(this);

                } else {
                    transAmountNiu.setOperationIcon(-1);
                }

                if (!isDropAndPull && !TextUtils.isEmpty(signedAmountNiu.getExtContentText())) {
                    signedAmountNiu.setOperationIcon(R.drawable.edit);
                    signedAmountNiu.setOnClickListener(this);
                } else if (isDropAndPull && isDispatchCreater
                        && !signedAmountNiu.getExtContentText().equals("0箱")) {
                    signedAmountNiu.setOperationIcon(R.drawable.edit);
                    signedAmountNiu.setOnClickListener(this);
                } else {
                    signedAmountNiu.setOperationIcon(-1);
                }
            }
        }

        TextView tvExamine = (TextView) findViewById(R.id.tvExamine);
        // A non-trustor viewer sees the audit rejection notice for status 2522201, with 无 when the
        // server gives no reason.
        if (!isHuoZhu && !TextUtils.isEmpty(_dispatchInfo.getDispatchBatchBusiAuditStatus())
                && _dispatchInfo.getDispatchBatchBusiAuditStatus().equals("2522201")) {
            tvExamine.setVisibility(View.VISIBLE);
            String desc = "";
            if (!TextUtils.isEmpty(_dispatchInfo.getDispatchBatchBusiAuditDesc())) {
                desc = _dispatchInfo.getDispatchBatchBusiAuditDesc();
            } else {
                desc = "无";
            }
            tvExamine.setText("业务审核不通过，原因：" + desc + "，请及时处理。");
        } else {
            tvExamine.setVisibility(View.GONE);
        }
        findViewById(R.id.signeeDesc).setVisibility(View.GONE);
        if (_dispatchInfo.getSignedUserName() != null && !_dispatchInfo.getSignedUserName().isEmpty()
                && _dispatchInfo.getSignedUserName().length() > 0) {

            findViewById(R.id.signeeDesc).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.signeeDesc)).setExtContent(_dispatchInfo.getSignedUserName());
        }
        /**
         * 货值和合理损耗
         */
        findViewById(R.id.goodsValue).setVisibility(View.GONE);
        findViewById(R.id.reasonableLoss).setVisibility(View.GONE);
        String loss_unit = "";
        // The unit is only looked up for a single cargo. The loop then runs once, so only its
        // first amount entry is checked. When that entry is amount type 6, the unit follows the
        // valuation mode: volume unit for light goods, weight unit for heavy goods, quantity unit
        // for deadweight.
        if (_dispatchInfo.getArrCargoInfo().size() == 1) {
            for (int j = 0; j < _dispatchInfo.getArrCargoInfo().size(); j++) {
                if (_dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(j).getAmountBizType() == 6) {
                    if (_dispatchInfo.getArrCargoInfo().get(0).getValuationMode()
                            .equals(CargoInfo.VALUATION_MODE_LIGHT)) {
                        loss_unit = _dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(j)
                                .getVolumeUnit();
                    } else if (_dispatchInfo.getArrCargoInfo().get(0).getValuationMode()
                            .equals(CargoInfo.VALUATION_MODE_HEAVY)) {
                        loss_unit = _dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(j)
                                .getWeightUnit();
                    } else if (_dispatchInfo.getArrCargoInfo().get(0).getValuationMode()
                            .equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
                        loss_unit = _dispatchInfo.getArrCargoInfo().get(0).getArrAmountInfo().get(j)
                                .getQuantityUnit();
                    }
                }
            }

        }

        if (_dispatchInfo.getReasonableLoss() != 0) {
            findViewById(R.id.reasonableLoss).setVisibility(View.VISIBLE);
            ((NiuItem) findViewById(R.id.reasonableLoss))
                    .setExtContent(DisplayUtils.getDecimalFormatStrDisplay(_dispatchInfo.getReasonableLoss())
                            + loss_unit);
        }
        // The goods value reads as a price per unit. A unit such as "kg" becomes the suffix "/kg",
        // and an empty unit adds nothing.
        loss_unit = "".equals(loss_unit) ? loss_unit : ("/" + loss_unit);

        if (_dispatchInfo.getGoodsValue() != 0) {
            findViewById(R.id.goodsValue).setVisibility(View.VISIBLE);
            String value = "";
            value = "¥" + Utils.showMoneyNumber(String.valueOf(_dispatchInfo.getGoodsValue())) + (loss_unit);
            ((NiuItem) findViewById(R.id.goodsValue)).setExtContent(value);
            ((NiuItem) findViewById(R.id.goodsValue))
                    .setExtContentColor(getResources().getColor(R.color.money));
        }

        findViewById(R.id.Desc).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(_dispatchInfo.getSignedDesc())) {
            findViewById(R.id.Desc).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.Desc)).setText(_dispatchInfo.getSignedDesc());
        }

        ArrayList<String> arrExecResultDesc = _dispatchInfo.getArrExecResult();
        if (arrExecResultDesc != null && arrExecResultDesc.size() > 0 && !arrExecResultDesc.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            // Each result is followed by 、, and the last one is cut off. For example, ["A","B"]
            // gives "A、B".
            for (int i = 0; i < arrExecResultDesc.size(); i++) {
                sb.append(arrExecResultDesc.get(i));
                sb.append("、");
            }
            if (TextUtils.isEmpty(sb.toString())) {
                findViewById(R.id.ExecResultDesc).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ExecResultDesc).setVisibility(View.VISIBLE);
                String des = sb.substring(0, sb.lastIndexOf("、")).toString();
                ((NiuItem) findViewById(R.id.ExecResultDesc)).setExtContent(des);
            }
        } else {
            findViewById(R.id.ExecResultDesc).setVisibility(View.GONE);
        }

        mPhotoHuidan = (MiniListView) findViewById(R.id.com_photo_list);
        mPhotoHuidan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // While audit status is 2522200, or when the viewer is neither carrier nor driver,
                // a tap only opens the photo. Otherwise a photo that has a URL offers view or
                // change. A placeholder row with no URL does nothing on tap.
                if (!TextUtils.isEmpty(_dispatchInfo.getDispatchBatchBusiAuditStatus())
                        && _dispatchInfo.getDispatchBatchBusiAuditStatus().equals("2522200")) {
                    IMAGES.clear();
                    IMAGES.add(otherPtoAdapter.getItem(position).getOtherPhotoUrl());
                    Intent intent = new Intent(DispatchDetailActivity.this, ViewPagerImageShower.class);
                    intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                    startActivity(intent);
                } else {
                    if (!isCarrier && !isDriver) {
                        IMAGES.clear();
                        IMAGES.add(otherPtoAdapter.getItem(position).getOtherPhotoUrl());
                        Intent intent = new Intent(DispatchDetailActivity.this, ViewPagerImageShower.class);
                        intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(
                                _dispatchInfo.getArrOtherPhotoInfo().get(position).getOtherPhotoUrl())) {
                            niuMenu.newNiuMoreMenu(false, new ActionSheet.OnActionSheetItemSelected() {
                                @Override
                                public void onActionSheetItemSelected(Activity activity, int itemId) {
                                    if (itemId == 1) {//查看照片
                                        IMAGES.clear();
                                        IMAGES.add(otherPtoAdapter.getItem(position).getOtherPhotoUrl());
                                        Intent intent = new Intent(DispatchDetailActivity.this,
                                                ViewPagerImageShower.class);
                                        intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                                        startActivity(intent);
                                    } else if (itemId == 2) {//修改照片
                                        // Remembers which photo to replace. The picker result then
                                        // takes the upload path in onActivityResult rather than
                                        // the receipt path.
                                        chooseIndex = position;
                                        _niuImagerOne.popWaterImagerMenu(false);
                                    }

                                }
                            });
                        }
                    }
                }
            }
        });

        String dptSidePhotoUrl = _dispatchInfo.getDptSidePhotoUrl();
        String dptBackPhotoUrl = _dispatchInfo.getDptBackPhotoUrl();

        /***************************交单照片***************************/

        if (!TextUtils.isEmpty(dptSidePhotoUrl) || !TextUtils.isEmpty(dptBackPhotoUrl)) {
            if (!TextUtils.isEmpty(dptSidePhotoUrl)) {

                // Each photo view's tag is its index in IMAGES before the add. With no container
                // photo, the side, back, lading bill and signed photos get tags 0, 1, 2 and 3 when
                // all are present.
                findViewById(R.id.DeliveryPhotoOne).setTag(IMAGES.size());
                IMAGES.add(_dispatchInfo.getDptSidePhotoUrl());

                _imageLoader.displayImage(_dispatchInfo.getDptSidePhotoUrl(),
                        ((NiuImageItem) findViewById(R.id.DeliveryPhotoOne)).getImageView());
                findViewById(R.id.DeliveryPhotoOne).setVisibility(View.VISIBLE);
                findViewById(R.id.DeliveryPhotoOne).setOnClickListener(this);
            }

            if (!TextUtils.isEmpty(_dispatchInfo.getDptBackPhotoUrl())) {
                ((NiuImageItem) findViewById(R.id.DeliveryPhotoOne)).setLineVisibility(View.VISIBLE);
                findViewById(R.id.DeliveryPhotoTwo).setTag(IMAGES.size());
                IMAGES.add(_dispatchInfo.getDptBackPhotoUrl());
                _imageLoader.displayImage(_dispatchInfo.getDptBackPhotoUrl(),
                        ((NiuImageItem) findViewById(R.id.DeliveryPhotoTwo)).getImageView());
                findViewById(R.id.DeliveryPhotoTwo).setVisibility(View.VISIBLE);
                findViewById(R.id.DeliveryPhotoTwo).setOnClickListener(this);
            }

        }
        // The other-photo adapter is only built for a non-null, non-empty list. niAddPhotos can
        // create it later.
        if (!otherPhotoInfoIsNull) {
            Log.e(">>>>>", "########################");
            if (_dispatchInfo.getArrOtherPhotoInfo().size() != 0) {
                mPhotoHuidan.setVisibility(View.VISIBLE);
                otherPtoAdapter = new DispatchDtlOtherPtoAdapter(this,
                        _dispatchInfo.getArrOtherPhotoInfo(), _dispatchInfo.getDispatchStatus());
                mPhotoHuidan.setAdapter(otherPtoAdapter);
            }
        }

        String ladingBillPhotoUrl = _dispatchInfo.getLadingBillPhotoUrl();
        if (!TextUtils.isEmpty(ladingBillPhotoUrl)) {
            findViewById(R.id.ladingBillPhotoId).setTag(IMAGES.size());
            IMAGES.add(_dispatchInfo.getLadingBillPhotoUrl());
            _imageLoader.displayImage(ladingBillPhotoUrl,
                    ((NiuImageItem) findViewById(R.id.ladingBillPhotoId)).getImageView());
            findViewById(R.id.ladingBillPhotoId).setVisibility(View.VISIBLE);
            findViewById(R.id.ladingBillPhotoId).setOnClickListener(this);
        }


        //签收照片
        String recordUrl = _dispatchInfo.getRecordPhotoUrl();
        if (!TextUtils.isEmpty(recordUrl)) {

            // A tag is set only when a receipt photo exists. onClick treats a null tag as the
            // signal to pick a new receipt photo.
            findViewById(R.id.SignedPhotoOne).setTag(IMAGES.size());
            IMAGES.add(_dispatchInfo.getRecordPhotoUrl());
            _imageLoader.displayImage(recordUrl,
                    ((NiuImageItem) findViewById(R.id.SignedPhotoOne)).getImageView());
            findViewById(R.id.SignedPhotoOne).setVisibility(View.VISIBLE);
            findViewById(R.id.SignedPhotoOne).setOnClickListener(this);
        }
        //日志处理

        ((NiuItem) findViewById(R.id.logDeal)).setOnClickListener(this);


		/*---------------状态判断------------*/
        buttonVisibilityByStatus();

        findViewById(R.id.DispatcherOrChiefDriver).setOnClickListener(this);
        findViewById(R.id.DispatcherOrDeputyDriver).setOnClickListener(this);
        findViewById(R.id.Trace).setOnClickListener(this);
        findViewById(R.id.ll_delievr_map).setOnClickListener(this);
        findViewById(R.id.SignedPhotoOne).setOnClickListener(this);
        findViewById(R.id.ll_collect_map).setOnClickListener(this);
        findViewById(R.id.Vehicle).setOnClickListener(this);
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnSinge).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnHandOver).setOnClickListener(this);
        findViewById(R.id.btnDaoChang).setOnClickListener(this);

        //查询评论列表数据
        getEvaluateComplaintList();

    }

    /**
     * 根据调度状态和权限设置底部按钮与更多菜单
     */
    private void buttonVisibilityByStatus() {
        // Rebuilds the bottom buttons and the more-menu entries (menu_tv) from the dispatch
        // status, the role flags and the user's permissions. Each entry's drawable id is also its
        // action id in onActionSheetItemSelected. The more button is shown only when at least one
        // entry was added.
        menu_tv.clear();
        findViewById(R.id.btnStart).setVisibility(View.GONE);
        findViewById(R.id.btnSinge).setVisibility(View.GONE);
        findViewById(R.id.btnHandOver).setVisibility(View.GONE);
        findViewById(R.id.btnDaoChang).setVisibility(View.GONE);
        menu_tv = new ArrayList<>();
        if (menu_tv.size() == 0) {
            findViewById(R.id.btn_more).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_more).setOnClickListener(this);
        }
        findViewById(R.id.btnStart).setVisibility(View.GONE);
        findViewById(R.id.btnSinge).setVisibility(View.GONE);
        findViewById(R.id.btnCancel).setVisibility(View.GONE);
        // Every participant role (carrier, trustor, driver) gets the rating entry, whatever the
        // status.
        if (isCarrier || isHuoZhu || isDriver) {
            menu_tv.add(new MenuConfig.Builder(R.drawable.comment, getString(R.string.desc_evaluate)).build());
        }
        switch (_dispatchInfo.getDispatchStatus()) {
            case "1141000":
                if (NiuApplication.isOpenDriversReceiveOrder && isDriver) {
                    if (Utils.isAuth("Q040030") && "1141080".equalsIgnoreCase(_dispatchInfo.getDispatchStatus())) {
                        findViewById(R.id.btnStart).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.btnStart).setVisibility(View.GONE);
                    }
                } else if (Utils.isAuth("Q040030") && (isConsignor || isDriver || isCarrier)
                        && (_dispatchInfo.getDeliveryMode().equalsIgnoreCase("1011000")
                        || _dispatchInfo.getDeliveryMode().equalsIgnoreCase("1011010"))) {
                    menu_tv.add(new MenuConfig.Builder(R.drawable.despatch_icon, getString(R.string.button_despatch)).build());
                    findViewById(R.id.btnStart).setVisibility(View.VISIBLE);
                }
                break;
            case "1141080":
                if (Utils.isAuth("Q040030")) {
                    findViewById(R.id.btnStart).setVisibility(View.VISIBLE);
                }
                break;
            case "1141010":
            case "1141020":
                // A permitted consignee, driver or carrier can sign when the delivery mode is
                // 1011000 or 1011030 and the dispatch is not paused. Only the consignee also gets
                // the handover button and menu entry.
                if (Utils.isAuth("Q040040") && (isConsignee || isDriver || isCarrier)
                        && (_dispatchInfo.getDeliveryMode().equalsIgnoreCase("1011000")
                        || _dispatchInfo.getDeliveryMode().equalsIgnoreCase("1011030"))
                        && _dispatchInfo.getPause().intValue() == 0) {
                    findViewById(R.id.btnSinge).setVisibility(View.VISIBLE);
                    if (isConsignee) {
                        findViewById(R.id.btnHandOver).setVisibility(View.VISIBLE);
                        menu_tv.add(new MenuConfig.Builder(R.drawable.handover_icon, "握手交接").build());
                    } else {
                        findViewById(R.id.btnHandOver).setVisibility(View.GONE);
                    }
                    menu_tv.add(new MenuConfig.Builder(R.drawable.singe_icon, getString(R.string.button_singe)).build());
                }
                break;
            default:
                break;
        }
        Log.e("调度单作废", _dispatchInfo.getDispatchStatus().trim());
        Log.e("调度单作废", NiuApplication.getInstance().getCompanyInfo().getCompanyID() + "      "
                + _dispatchInfo.getCreaterInfo().getCompanyInfo().getCompanyID());
        Log.e("调度单作废", NiuApplication.getInstance().getCompanyInfo().isNoCarCarrierPlatform() + "      ");
        Log.e("调度单作废", Utils.isAuth("Q040060") + "      ");
        // The cancel entry appears for status 1141000 or 1141020, for a user with the needed
        // permission, when the current company created the dispatch or is a no-car carrier
        // platform.
        if ((_dispatchInfo.getDispatchStatus().trim().equalsIgnoreCase("1141000")
                || _dispatchInfo.getDispatchStatus().trim().equalsIgnoreCase("1141020"))
                && (NiuApplication.getInstance().getCompanyInfo().getCompanyID()
                .equalsIgnoreCase(_dispatchInfo.getCreaterInfo().getCompanyInfo().getCompanyID())
                || NiuApplication.getInstance().getCompanyInfo().isNoCarCarrierPlatform())
                && Utils.isAuth("Q040060")) {
            menu_tv.add(new MenuConfig.Builder(R.drawable.cancel_icon, getString(R.string.button_invalid)).build());
        }
        if (NiuApplication.getInstance().getBranchVersion() == 4 && Utils.isAuth("Q050010")) {
            menu_tv.add(new MenuConfig.Builder(R.drawable.trace_icon, getString(R.string.trace_img_text)).build());
        }
        if (_dispatchInfo.getDispatchStatus().trim().equalsIgnoreCase("1141000") && Utils.isAuth("Q050150")) {
            menu_tv.add(new MenuConfig.Builder(R.drawable.bind_link, getString(R.string.niuka_text)).build());
        }
        if (NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541030")
                && Utils.isAuth("Q084070")) {
            menu_tv.add(new MenuConfig.Builder(R.drawable.dispatch_invoice, getString(R.string.dispatch_invoice)).build());
        }
        if (menu_tv.size() == 0) {
            findViewById(R.id.btn_more).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_more).setOnClickListener(this);
        }
    }

    /**
     * 查询合同详情
     */
    private void getContractDetail() {
        // Requests the e-contract for this dispatch batch. The 7090 branch shows or hides the
        // contract row from the reply.
        NiuDataParser dataParser = new NiuDataParser(7090);
        dataParser.setData("documentID", _dispatchInfo.getDispatchBatchID());
        dataParser.setData("documentType", "1133030");

        NiuAsyncHttp asynHttp = new NiuAsyncHttp(7090, this);
        asynHttp.doCommunicate(dataParser.getData());
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Every click target registered in this class comes through here and is told apart by view
        // id.
        switch (v.getId()) {
            case R.id.btnStart:
                actionStart();
                break;
            case R.id.btnSinge:
                actionSinge();
                break;
            case R.id.btnCancel:
                actionCancel();
                break;
            case R.id.btnDaoChang:
                actionPresent();
                break;
            case R.id.btnHandOver:
                actionHandOver();
                break;
            case R.id.btn_back_activity:
                // Back returns RESULT_OK if anything was loaded or changed, or if the screen was
                // opened to update a status, so the caller can refresh its list.
                if (isUpdate || (!TextUtils.isEmpty(_strTriggerEvent)
                        && _strTriggerEvent.equalsIgnoreCase("DISPATCH_STATUS_UPD"))) {
                    setResult(RESULT_OK, getIntent());
                }
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            case R.id.btn_more:
                showGridViewMoreMenu();
                break;
            case R.id.SignedPhotoOne:
                // With no receipt photo yet (null tag), a tap picks one, with chooseIndex -1
                // marking the receipt path. Otherwise the tag gives the gallery start index.
                if (findViewById(R.id.SignedPhotoOne).getTag() == null) {
                    chooseIndex = -1;
                    _niuImagerOne.popWaterImagerMenu(false);
                } else {
                    intent = new Intent(this, ViewPagerImageShower.class);
                    intent.putExtra("BigImgUrlID",
                            Integer.parseInt(findViewById(R.id.SignedPhotoOne).getTag().toString()));
                    intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                    startActivity(intent);
                }
                break;
            case R.id.SignedPhotoTwo:
                intent = new Intent(this, ViewPagerImageShower.class);
                intent.putExtra("BigImgUrlID",
                        Integer.parseInt(findViewById(R.id.SignedPhotoTwo).getTag().toString()));
                intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                startActivity(intent);
                break;
            case R.id.ladingBillPhotoId:
                intent = new Intent(this, ViewPagerImageShower.class);
                intent.putExtra("BigImgUrlID",
                        Integer.parseInt(findViewById(R.id.ladingBillPhotoId).getTag().toString()));
                intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                startActivity(intent);
                break;
            case R.id.DeliveryPhotoOne:
                intent = new Intent(this, ViewPagerImageShower.class);
                intent.putExtra("BigImgUrlID",
                        Integer.parseInt(findViewById(R.id.DeliveryPhotoOne).getTag().toString()));
                intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                startActivity(intent);
                break;
            case R.id.DeliveryPhotoTwo:
                intent = new Intent(this, ViewPagerImageShower.class);
                intent.putExtra("BigImgUrlID",
                        Integer.parseInt(findViewById(R.id.DeliveryPhotoTwo).getTag().toString()));
                intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                startActivity(intent);
                break;

            case R.id.DispatcherOrChiefDriver:
                intent = new Intent(this, DriverDetailActivity.class);
                intent.putExtra("driverID", _dispatchInfo.getChiefDriverAbstractInfo().getDriverID());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.DispatcherOrDeputyDriver:
                intent = new Intent(this, DriverDetailActivity.class);
                intent.putExtra("driverID", _dispatchInfo.getDeputyDriverAbstractInfo().getDriverID());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.Vehicle:
                intent = new Intent(this, VehicleDetailActivity.class);
                intent.putExtra("FROM_DISPATCH", true);
                intent.putExtra("vehicleID", _dispatchInfo.getVehicleAbstractInfo().getVehicleID());
                intent.putExtra("companyID", _dispatchInfo.getCarrierInfo().getCompanyInfo().getCompanyID()); // 承运企业ID

                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.OrderCode:
                intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderID", _dispatchInfo.getOrderID());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.Trace:
                intent = new Intent(this, TraceDetailActivity.class);
                intent.putExtra("ABSTRACT_DISPATCH_INFO", _dispatchInfo.getDispatchAbstractInfo());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.ll_collect_map:
                // The map buttons open the stored consignor address for pickup and the consignee
                // address for delivery.
                Utils.jumpMap(this, fromCity);
                break;
            case R.id.ll_delievr_map:
                Utils.jumpMap(this, toCity);
                break;
            case R.id.logDeal:
                // Opens the log for the dispatch batch with business type 1133020. The log
                // screen's result is not handled in onActivityResult.
                intent = new Intent(this, LogActivity.class);
                intent.putExtra("businessId", _dispatchInfo.getDispatchBatchID());
                intent.putExtra("bizType", 1133020);
                startActivityForResult(intent, REQUEST_LOG_ACTION);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.contract_detail:
                intent = new Intent(this, NewsActivity.class);
                intent.putExtra("url", econtractUrl);
                intent.putExtra("name", "合同详情");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.show_cargo_detail:
                intent = new Intent(this, GoodsAccountActivity.class);//货物明细
                // Container mode and normal mode build the cargo list with different helpers.
                if (isDropAndPull) {
                    intent.putExtra("GoodsAccounts", DisplayUtils
                            .BuilderDropGoodsData(_dispatchInfo.getArrCargoInfo(), 2));
                } else {
                    intent.putExtra("GoodsAccounts",
                            DisplayUtils.BuilderGoodsAccountData(_dispatchInfo.getArrCargoInfo(), 2));
                }
                intent.putExtra("isDropAndPull", isDropAndPull);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.niAddPhotos:
                ArrayList<ArrOtherPhotoInfo> arrOtherPhotoInfos = new ArrayList<ArrOtherPhotoInfo>();
                if (mPhotoHuidan.getVisibility() == View.GONE) {
                    mPhotoHuidan.setVisibility(View.VISIBLE);
                }

                // Adds an empty placeholder photo row with business type 2. Its sequence number is
                // the count of existing type-2 photos, so with two such photos the new row gets 2.
                // The list is written back to _dispatchInfo so the photo click listener can index
                // it.
                int third_photo = 0;
                if (_dispatchInfo.getArrOtherPhotoInfo() != null
                        && _dispatchInfo.getArrOtherPhotoInfo().size() > 0) {
                    for (int i = 0; i < _dispatchInfo.getArrOtherPhotoInfo().size(); i++) {
                        if (_dispatchInfo.getArrOtherPhotoInfo().get(i).getBizType() == 2) {
                            third_photo++;
                        }
                    }
                    arrOtherPhotoInfos.addAll(_dispatchInfo.getArrOtherPhotoInfo());
                }
                // ArrOtherPhotoInfo is a non-static inner class, so creating one needs an
                // enclosing DispatchInfo2 instance.
                ArrOtherPhotoInfo arrOtherPhotoInfo = new DispatchInfo2().new ArrOtherPhotoInfo();
                arrOtherPhotoInfo.setBizType(2);
                arrOtherPhotoInfo.setFileSeqNo(third_photo);
                arrOtherPhotoInfos.add(arrOtherPhotoInfo);

                _dispatchInfo.setArrOtherPhotoInfo(arrOtherPhotoInfos);
                if (otherPtoAdapter == null) {
                    otherPtoAdapter =
                            new DispatchDtlOtherPtoAdapter(this, arrOtherPhotoInfos,
                                    _dispatchInfo.getDispatchStatus());
                    mPhotoHuidan.setAdapter(otherPtoAdapter);
                } else {
                    otherPtoAdapter.refresh(arrOtherPhotoInfos);
                }
                break;
            case R.id.transAmount:
                // The transported (7107) and signed (7108) amount editors report back under
                // REQUEST_REFRESH_DATA, which reloads the detail on RESULT_OK.
                intent = new Intent(this, CargoAmountAdjustActivity.class);
                intent.putExtra("dispatchInfo", _dispatchInfo);
                intent.putExtra("service", 7107);
                intent.putExtra("isDropAndPull", isDropAndPull);
                startActivityForResult(intent, REQUEST_REFRESH_DATA);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.signedAmount:
                intent = new Intent(this, CargoAmountAdjustActivity.class);
                intent.putExtra("dispatchInfo", _dispatchInfo);
                intent.putExtra("service", 7108);
                intent.putExtra("isDropAndPull", isDropAndPull);
                startActivityForResult(intent, REQUEST_REFRESH_DATA);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * 出发；需要时先进行代收确认
     */
    private void actionStart() {
        // Departing with an info fee paid by method 4900010 and no agreement file on record first
        // needs the collection agreement. Agreeing sends 7140, and its reply continues to
        // goDeparture. Refusing only closes the dialog.
        if (_dispatchInfo.getBusinessInfoFeeSetInfo() != null
                && _dispatchInfo.getBusinessInfoFeeSetInfo().getInfoFeePayMethod().equals("4900010")
                && _dispatchInfo.getBusinessInfoFeeSetInfo().getPaymentAgreementFileUrl() == null) {
            niuDialog = ViewUtils.showWebDialog(this, "代收",
                    "https://www.logistics-portal.example/api/appApi/delegateAgreementQry/" + _dispatchInfo.getDispatchBatchID(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            niuDialog.dismiss();
                            // 执行 代收确认服务
                            delegateAgreementSign();
                        }
                    }, "同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            niuDialog.dismiss();
                        }
                    }, "拒绝", false);
            return;
        }

        goDeparture();
    }


    /**
     * Confirms the collection agreement for the dispatch batch and waits. The 7140 branch hides
     * the wait dialog and starts departure.
     */
    private void delegateAgreementSign() {
        NiuDataParser dataParser = new NiuDataParser(7140);
        dataParser.setData("dispatchBatchId", _dispatchInfo.getDispatchBatchID());
        NiuAsyncHttp asynHttp = new NiuAsyncHttp(7140, this);
        asynHttp.doCommunicate(dataParser.getData());
        showWaitDialog();
    }

    /**
     * Opens the process screen for departure (service 607) and passes along the dispatch and the
     * container flag. A RESULT_OK reply under REQUEST_CODE_PROCESS reloads the detail.
     */
    private void goDeparture() {
        Intent intent = new Intent(this, DispatchProcessActivity.class);
        intent.putExtra("SERVICE", 607);
        intent.putExtra("dispatchInfo", _dispatchInfo);
        intent.putExtra("fromScan", false);
        intent.putExtra("isDropAndPull", isDropAndPull);
        startActivityForResult(intent, REQUEST_CODE_PROCESS);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Signing also uses the process screen, with service 609 and isForceSign true, under its own
     * request code so a successful sign can be followed by the rating prompt.
     */
    private void actionSinge() {
        Intent intent = new Intent(this, DispatchProcessActivity.class);

        intent.putExtra("SERVICE", 609);
        intent.putExtra("dispatchInfo", _dispatchInfo);
        intent.putExtra("fromScan", false);
        intent.putExtra("isForceSign", true);//签收
        intent.putExtra("isDropAndPull", isDropAndPull);
        startActivityForResult(intent, REQUEST_CODE_PROCESS_SIGN);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Handover uses the same 609 service as signing but with isForceSign false, under the ordinary
     * process request code.
     */
    private void actionHandOver() {
        Intent intent = new Intent(this, DispatchProcessActivity.class);
        intent.putExtra("SERVICE", 609);
        intent.putExtra("dispatchInfo", _dispatchInfo);
        intent.putExtra("fromScan", false);
        intent.putExtra("isForceSign", false);
        startActivityForResult(intent, REQUEST_CODE_PROCESS);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    private void actionPresent() {
        // After the user confirms, sends 611 with status 1141005. The 611 reply dialog then
        // reloads the detail.
        niuDialog = ViewUtils.showNiuDialog(DispatchDetailActivity.this,
                getResources().getString(R.string.title_dialog),
                getResources().getString(R.string.msg_dispatch_present), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NiuDataParser parser = new NiuDataParser(611);
                        parser.setData("dispatchID", _dispatchInfo.getDispatchID());
                        parser.setData("dispatchStatus", "1141005");

                        NiuAsyncHttp asyncHttp = new NiuAsyncHttp(611,
                                DispatchDetailActivity.this);
                        asyncHttp.doCommunicate(parser.getData());
                        niuDialog.dismiss();
                    }
                }, getResources().getString(R.string.msg_btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        niuDialog.dismiss();

                    }
                }, getResources().getString(R.string.msg_btn_no), false);
    }

    private boolean isDropAndPull = false;
    private boolean isDispatchCreater = false;

    private void actionCancel() {
        niuDialog = ViewUtils.showNiuDialog(DispatchDetailActivity.this,
                getResources().getString(R.string.title_dialog),
                getResources().getString(R.string.msg_dispatch_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The container is hidden while the request runs. Setting the
                        // dispatchStatus field to 1141040 lets the 611 reply close the screen
                        // instead of reloading it.
                        findViewById(R.id.container).setVisibility(View.GONE);
                        dispatchStatus = "1141040";
                        NiuDataParser parser = new NiuDataParser(611);
                        parser.setData("dispatchID", _dispatchInfo.getDispatchID());
                        parser.setData("dispatchStatus", "1141040");

                        NiuAsyncHttp asyncHttp = new NiuAsyncHttp(611,
                                DispatchDetailActivity.this);
                        asyncHttp.doCommunicate(parser.getData());
                        niuDialog.dismiss();
                    }
                }, getResources().getString(R.string.msg_btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        niuDialog.dismiss();

                    }
                }, getResources().getString(R.string.msg_btn_no), false);
    }

    /**
     * Runs once after the first load when the screen was opened with DISPATCH_STATUS_UPD. Clearing
     * the trigger first stops later reloads from repeating it. Status 1141000 starts departure and
     * 1141010 starts signing.
     */
    private void execTaskFromNav() {
        if (!TextUtils.isEmpty(_strTriggerEvent)
                && _strTriggerEvent.equalsIgnoreCase("DISPATCH_STATUS_UPD")) {
            _strTriggerEvent = null;
            String dispatchStatus = getIntent().getStringExtra("DISPATCH_STATUS");
            if (dispatchStatus.equalsIgnoreCase("1141000")) {
                actionStart();
            } else if (dispatchStatus.equalsIgnoreCase("1141010")) {
                actionSinge();
            }
        }
    }

    /**
     * 显示评价框
     */
    private void showCommentDialog(boolean isCallByMenuLogic) {

        // Rating is blocked if any loaded rating was written by the current company. Only a
        // menu-driven call then explains this with a toast; the call made after signing stays
        // silent.
        boolean canRating = true;

        if (_listData != null && _listData.size() > 0) {
            for (int i = 0; i < _listData.size(); i++) {
                RatingInfo ratingInfo = (RatingInfo) _listData.get(i);
                if (ratingInfo.getRatingUserAbstractInfo() != null
                        && ratingInfo.getRatingUserAbstractInfo().getCompanyAbstractInfo() != null
                        && NiuApplication.getInstance().getCompanyInfo().getCompanyID().equals(ratingInfo
                        .getRatingUserAbstractInfo().getCompanyAbstractInfo().getCompanyID())) {
                    canRating = false;
                    break;
                }

            }
        }

        if (canRating) {
            String ratingTargetID = null;
            Intent intent = new Intent(this, UserActionSelectorActivity.class);
            intent.putExtra("busiType", 2);

            // The rating target is set by role, and later role checks overwrite earlier ones. A
            // driver rates the carrier company. A carrier or trustor rates the chief driver's
            // company.
            if (isDriver) {
                if (_dispatchInfo.getCarrierInfo() != null && _dispatchInfo.getCarrierInfo().getCompanyInfo() != null
                        && !TextUtils.isEmpty(_dispatchInfo.getCarrierInfo().getCompanyInfo().getCompanyID())) {
                    ratingTargetID = _dispatchInfo.getCarrierInfo().getCompanyInfo().getCompanyID();
                }
                if (_dispatchInfo.getCarrierInfo().getCompanyInfo().getCompanyType().equals("2541020")) {
                    intent.putExtra("busiType", 3);
                } else if (_dispatchInfo.getCarrierInfo().getCompanyInfo().getCompanyType().equals("2541030")) {
                    intent.putExtra("isDriver", true);
                }
            }
            if (isCarrier) {
                if (_dispatchInfo.getChiefDriverAbstractInfo() != null && !TextUtils
                        .isEmpty(_dispatchInfo.getChiefDriverAbstractInfo().getUserCompanyID())) {
                    ratingTargetID = _dispatchInfo.getChiefDriverAbstractInfo().getUserCompanyID();
                }
                intent.putExtra("isDriver", true);
            }
            if (isHuoZhu) {
                if (_dispatchInfo.getChiefDriverAbstractInfo() != null && !TextUtils
                        .isEmpty(_dispatchInfo.getChiefDriverAbstractInfo().getUserCompanyID())) {
                    ratingTargetID = _dispatchInfo.getChiefDriverAbstractInfo().getUserCompanyID();
                }
                intent.putExtra("isDriver", true);
            }

            intent.putExtra("recordID", _dispatchInfo.getDispatchID());
            intent.putExtra("ratingTargetID", ratingTargetID);
            startActivityForResult(intent, REQUEST_EVALUATE_COMPLAINT);
            overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
        } else if (isCallByMenuLogic) {
            ToastUtils.showToast("已添加过评论");
        }

    }

    private String fromCity = null;
    private String toCity = null;
    private String imgUrl = null;
    private boolean isHuoZhu = false;
    private String dispatchStatus = "";

    @Override
    public void onActionSheetItemSelected(Activity activity, int itemId) {
        // Menu entries come back here with their drawable id as item id. Entries that
        // buttonVisibilityByStatus never adds, such as share and arrived, are only reachable if
        // some other code adds them.
        switch (itemId) {
            case R.drawable.despatch_icon: // 出发
                actionStart();
                break;
            case R.drawable.singe_icon: // 签收
                actionSinge();
                break;
            case R.drawable.cancel_icon: // 取消
                actionCancel();
                break;
            case R.drawable.handover_icon: // 移交
                actionHandOver();
                break;
            case R.drawable.dispatch_arrived: // 到场
                actionPresent();
                break;
            case R.drawable.trace_icon: // 轨迹跟踪
                // The trace entry closes this screen with RESULT_OK so the caller can act on it.
                setResult(RESULT_OK, getIntent());
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            case R.drawable.comment: // 评论
                showCommentDialog(true);
                break;
            case R.drawable.send_friend_icon: // 分享调度
                Intent intent = new Intent(this, PickContactsActivity.class);
                intent.putExtra("is_share", true);
                intent.putExtra("portraitUrl", imgUrl);
                intent.putExtra("end", toCity);
                intent.putExtra("start", fromCity);
                intent.putExtra("id", _dispatchInfo.getDispatchID());
                intent.putExtra("type", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                break;
            case R.drawable.dispatch_invoice:
                transportInvoice();
                break;
            default:
                break;
        }
    }

    private boolean isShowSJKLine() {
        return false;
    }

    /**
     * Requests a transport invoice for the dispatch batch; the 7121 branch shows the outcome as a
     * toast.
     */
    private void transportInvoice() {
        NiuDataParser dataParser = new NiuDataParser(7121);
        dataParser.setData("dispatchBatchId", _dispatchInfo.getDispatchBatchID());

        NiuAsyncHttp asynHttp = new NiuAsyncHttp(7121, this);
        asynHttp.doCommunicate(dataParser.getData());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With an unsigned info-fee agreement, any return from the process screen reloads, even a
        // cancelled one, so the agreement state is fetched again.
        if (_dispatchInfo.getBusinessInfoFeeSetInfo() != null
                && _dispatchInfo.getBusinessInfoFeeSetInfo().getInfoFeePayMethod()
                .equals("4900010")
                && _dispatchInfo.getBusinessInfoFeeSetInfo().getPaymentAgreementFileUrl() == null
                && requestCode == REQUEST_CODE_PROCESS) {
            findViewById(R.id.container).setVisibility(View.GONE);
            doServiceData();
            return;
        }
        // A successful depart, handover or amount edit hides the container until the reload's
        // reply shows it again.
        if ((requestCode == REQUEST_CODE_PROCESS || requestCode == REQUEST_REFRESH_DATA) && resultCode == RESULT_OK) {// 出发OK
            findViewById(R.id.container).setVisibility(View.GONE);
            doServiceData();
        }
        if (requestCode == REQUEST_CODE_PROCESS_SIGN && resultCode == RESULT_OK) {// 签收OK
            findViewById(R.id.container).setVisibility(View.GONE);
            doServiceData();
            // After a successful sign, the rating screen is offered, unless this company has
            // already rated.
            showCommentDialog(false);
        }

        if (requestCode == REQUEST_EVALUATE_COMPLAINT && resultCode == RESULT_OK) {
            // A new rating resets paging to the first page. The 906 merge replaces matching
            // entries by ratingID, so the ratings already shown do not appear twice.
            noMoreData = false;
            pageIndex = 0;
            getEvaluateComplaintList();
            return;
        }
        if (requestCode == REQUEST_USER_ACTION) {
            setResult(RESULT_OK, getIntent());
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        if (requestCode == 2 && resultCode == 1) {
            Log.e("huoqudao de fanhuo", data.getStringExtra("result"));
        }
        // resultCode -1 equals RESULT_OK. With chooseIndex below 0 the picked path goes straight
        // into a 5050 receipt update. Otherwise the image is uploaded, and the 910 reply swaps it
        // in through changPhoto.
        if (requestCode == REQUEST_PIC_QZ && resultCode == -1) {
            if (chooseIndex < 0) {
                changeReceiptPic(data.getStringExtra("IMAGE_PATH"), null);
                return;
            }
            dialog.show();
            FileUpUtils.upLoadFile(niuAsyncHttp, data.getStringExtra("IMAGE_PATH"), 8, "uploadPhoto", this, true);
        }

    }

    /**
     * Updates the receipt or other photo (5050) with attachment type 6. A null argument leaves
     * that attachment out. The 5050 branch reloads when the reply has no content.
     */
    private void changeReceiptPic(String recordFileID, String otherFileID) {
        NiuDataParser dataParser = new NiuDataParser(5050);
        dataParser.setData("dispatchID", getIntent().getStringExtra("dispatchID"));
        if (recordFileID != null)
            dataParser.addAttachmentFile(new NiuFileInfo("recordPhotoID", recordFileID, 6));
        if (otherFileID != null)
            dataParser.addAttachmentFile(new NiuFileInfo("arrOtherPhotoInfo", otherFileID, 6));

        NiuAsyncHttp asyncHttp = new NiuAsyncHttp(5050, this);
        asyncHttp.doCommunicate(dataParser);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same RESULT_OK rule as the on-screen back button
        // before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUpdate || (!TextUtils.isEmpty(_strTriggerEvent)
                    && _strTriggerEvent.equalsIgnoreCase("DISPATCH_STATUS_UPD"))) {
                setResult(RESULT_OK, getIntent());
            }
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
