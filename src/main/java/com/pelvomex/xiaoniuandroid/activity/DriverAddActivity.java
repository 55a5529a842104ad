/*
 * Screen for adding or editing a driver, also reused as a real-name verification form when a
 * non-empty fromActivity extra arrives. onCreate seeds a NiuDataParser for service 800 from an
 * optional DriverInfo extra, then sends two lookups whose replies come back through
 * setResultJsonData(JsonObject, int): 6010 decides which fields are shown and required, and 4080
 * supplies custom fields that creatLayout builds into expandLl. Photos picked through NiuImager
 * return in onActivityResult and are uploaded under a private-field key; the 910 reply stores the
 * file ID in _hmData and the URL in picList at picIndex, while a parallel OCR request fills text
 * fields from the same image. Saving runs driverSave, the checks in doCommit, prepareSubmitData
 * and addExpansionFieldColumn, and the 800 reply handled by setResultJsonData(JsonObject) closes
 * the screen. Typing an 11-digit mobile for a new driver chains the 5030, 7113 and 803 lookups,
 * which can load an existing driver into the form.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.databridge.PicListAdapter;
import com.pelvomex.xiaoniuandroid.json.Content;
import com.pelvomex.xiaoniuandroid.json.Header;
import com.pelvomex.xiaoniuandroid.model.CustomDocumentInfo;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.DriverInfo;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.model.OtherPhotoInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.FileUpUtils;
import com.pelvomex.xiaoniuandroid.utils.IDCardUtil;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.NiuItemBoolean;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;
import com.pelvomex.xiaoniuandroid.widgets.circle.GridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick serves the save buttons, the dictionary pickers, the
 * date rows and the avatar header wired in initView. Replies to the requests this activity sends
 * are handled in the two setResultJsonData overloads: the one-argument form for the save request,
 * the two-argument form for every lookup and upload, dispatched by service code.
 */
public class DriverAddActivity extends NiuBaseActivity implements OnClickListener {
    /**
     * Request codes handed to startActivityForResult, NiuImager or the dictionary picker;
     * onActivityResult switches on them, so every code it handles must stay distinct from the
     * others in that switch.
     */
    private static final int REQUEST_CODE_LINKMAN = 0;
    private static final int REQUEST_CODE_DRIVER_RELATION_TYPE = 1;
    private static final int REQUEST_CODE_DRIVING_LICENSE = 2;
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Code for the team picker opened from niTransportName; its result carries CHECKED_TEAM_NAME
     * and CHECKED_TEAM_ID.
     */
    public final int REQUEST_CODE_TEAM = 3;
    private static final int REQUEST_CODE_IDFONT = 4;
    private static final int REQUEST_CODE_IDBACK = 5;
    private static final int REQUEST_CODE_OTHERPHOTO = 6;
    private static final int REQUEST_CODE_DRIVER_GENDER_TYPE = 7;
    private static final int REQUEST_CODE_ID_NUMBER_EFFER = 8;
    private static final int REQUEST_CODE_DRIVING_LICENSEE = 121;
    private static final int REQUEST_CODE_DRIVER_JSZ_TYPE = 9;
    private static final int REQUEST_CODE_YHKPHOTO = 10;
    private static final int REQUEST_CODE_SWZMPHOTO = 11;
    private static final int REQUEST_CODE_QUALIFICATION_CERTIFICATE = 12;
    private static final int REQUEST_CODE_DANGERPHOTO = 13;
    private static final int REQUEST_CODE_HEAD = 14;
    /**
     * Codes used by the pickers that creatLayout builds for custom fields. The multi-select code
     * is the only one onActivityResult lets through when the result is not RESULT_OK.
     */
    private static final int REQUEST_CODE_EXANPAND_FIELD = 21;
    private static final int REQUEST_CODE_EXANPAND_IMAGE = 22;
    private static final int REQUEST_CODE_EXANPAND_FIELD_MULTISELECT = 23;
    /**
     * Private-field keys. Each tags an upload so the 910 reply knows where the file belongs, is
     * the key under which the returned file ID is kept in _hmData, and becomes the parameter name
     * copied into the submitted data. The same strings are compared with the first part of a grid
     * tile's tag and with each picture slot's sign.
     */
    private static final String idFrontPhotoFileID = "idFrontPhotoFileID";
    private static final String idBackPhotoFileID = "idBackPhotoFileID";
    private static final String bankCardFrontPhotoFileID = "bankCardFrontPhotoFileID";
    private static final String licensePhotoFileID = "licensePhotoFileID";
    private static final String qualificationCertificateFileID = "qualificationCertificateFileID";
    private static final String portraitPhotoFileID = "portraitPhotoFileID";
    /**
     * Key for the repeatable other-photo slots. Unlike the other keys, its file IDs are sent as a
     * list of OtherPhotoInfo built from picList, and prepareSubmitData skips this key when copying
     * _hmData.
     */
    private static final String arrOtherPhotoInfo = "arrOtherPhotoInfo";
    private NiuItem niDriverName;
    private NiuItem niDriverMobile;
    private NiuItem niDriverRelationType;
    private NiuItem niDriverSexType;
    private NiuItem idNumberSt;
    private NiuItem idNumberEt;
    private NiuItem idNumberEff;
    private NiuItem niDriverIdNumber;
    private NiuItem niDriverCardNumber;
    private NiuItemBoolean niDriverSaveContacts;
    private NiuItem driverLicenseNo;
    private NiuItem bankAccountName;
    private NiuItem reserveMobile;
    private NiuItem bankName;
    private NiuItem qualificationCertificateNumber;
    private NiuItem driverLicenseAuthority;
    private NiuItem niDriverDesc;
    private NiuItem niTransportName;
    private NiuItem niDriverQualificationFirstTime;
    private NiuItem niDriverQualificationType;
    private NiuItem niDriverQualificationSt;
    private NiuItem niDriverQualificationEt;
    private NiuItem qualificationCertificateStartDate, qualificationCertificateExpiryDate;
    /**
     * True when a DriverInfo extra was passed; it locks the mobile field, switches the title to
     * editing and stops the mobile text watcher from starting the 5030 lookup.
     */
    private boolean _bIsUpdate;
    private String _teamName;
    private Button btnSave;
    /**
     * Dictionary codes 1 or 2 for gender and relation type, set from loaded data, from picker
     * results or from OCR of the ID card front.
     */
    Integer _niDriverGender;
    Integer _niDriverRelationType;
    DriverAbstractInfo driverAbstractInfo;
    /**
     * A non-empty value puts the screen in real-name mode: another title, hidden team, relation
     * and mobile rows, a confirmation on back or cancel, and a fixed mobile and relation type on
     * submit. The value NiuListFragment only changes what happens after a successful save.
     */
    String fromActivity;
    private NiuImager _niuImagerIdFront = null;
    private String _strIdFront = null;
    private NiuImager _niuImagerIdBack = null;
    private String _strIdBack = null;
    private NiuImager _niuImagerQualificationCertificate = null;
    private NiuImager _niuImagerDrivingLicense = null;
    private String _strDrivingLicense = null;
    private NiuImager _niuImagerOtherPhoto = null;
    private String _strOtherPhoto = null;
    private String _strQualificationCertificate = null;
    private String _strswIdZmPhoto = null, _stryhkZmPhoto = null;
    private NiuImager swIdZmPhoto = null, dangerousGoodsTransportation = null;
    private String _strDangerousGoodsTransportation = null;
    private NiuImager yhkZmPhoto = null;
    private View _progressBar = null;
    private TextView progress_tv = null;
    /**
     * History passed to the relation-type picker; it holds the picker position, which is the code
     * minus one, so relation code 2 is stored as "1".
     */
    private ArrayList<String> arrHistoryDictIDs = new ArrayList<String>();
    /**
     * Same history rule for the gender picker: code 1 is stored as "0", code 2 as "1".
     */
    private ArrayList<String> arrSexHistoyDicIDs = new ArrayList<String>();
    private LinkmanInfo linkmanInfo = null;
    private NiuDataParser _niuDataParser = null;
    private DriverInfo _driverInfo = null;
    /**
     * Set once an existing driver has been loaded through the mobile lookup. pullDataToView then
     * keeps the typed mobile and refreshes the grid, and prepareSubmitData clears driverID and
     * forces relation type 1.
     */
    private boolean isMobileChange = false;
    /**
     * Mirrors the checked state of niDriverSaveContacts; each click on that row flips both
     * together.
     */
    private boolean _isSaveContacts = true;
    /**
     * Holds the dialog shown after a successful real-name submit, so its OK listener can dismiss
     * it after starting the login screen.
     */
    private static NiuDialog niuDialog;
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    private String teamIDStr = null;
    NiuAsyncHttp niuAsyncHttp = null;
    /**
     * Position plus one is the relation code: index 0 gives code 1 (外协司机) and index 1 gives code 2
     * (公司同事); pullDataToView maps codes back to labels with the same numbering.
     */
    private String[] relationTypes = new String[]{"外协司机", "公司同事"};
    /**
     * Gender labels follow the same rule: 男 is code 1 and 女 is code 2, matching the codes written
     * by the OCR handlers.
     */
    private String[] genderTypes = new String[]{"男", "女"};
    /**
     * Choices for whether the ID card never expires; choosing 是 sets isEndless to true and hides
     * the end-date row.
     */
    private String[] idNumTypes = new String[]{"是", "否"};
    private NiuDialog _niuDialog;
    private String imageHeadUrl;
    private NiuImager _niuImagerHead;
    LCProgressFlower dialogtwo;
    /**
     * License classes from Utils.getJszType; loaded data is matched to them by id, and OCR text is
     * matched to them by name to find the id to send.
     */
    private List<DeskItem> jszList;
    /**
     * Holds one inflated row per custom field. addExpansionFieldColumn and onActivityResult
     * address rows by child position, so the rows must stay in the order of fieldInfoArrayList.
     */
    private LinearLayout expandLl;
    LayoutInflater inflater;
    private UserInfo userInfo;
    GridView picView;
    TextView text1;
    /**
     * Adapter for picView, created only in showOrHideView once the 6010 reply arrives; until then
     * the picture grid has no adapter.
     */
    PicListAdapter picListAdapter;
    public DriverAddActivity() {
    }

    /**
     * The order of steps matters: picList and the parser must be ready before initView, because
     * initView ends in pullDataToView, which writes existing photo URLs into picList slots. The
     * 6010 and 4080 requests are sent last, and their replies build the picture grid and the
     * custom rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_add);
        inflater = LayoutInflater.from(DriverAddActivity.this);
        // One loading dialog is shared by uploads and saving; both setResultJsonData overloads
        // dismiss it when a reply arrives.
        dialogtwo = Utils.showLoadingDialog("正在请求中",this);
        picView = findViewById(R.id.picList);
        expandLl = findViewById(R.id.expandLl);
        // Parser for the save request, service 800. Every value set during editing, by pickers,
        // date rows or OCR, lands here, and doCommit sends the whole parser.
        _niuDataParser = new NiuDataParser(800);
        _driverInfo = (DriverInfo) this.getIntent().getSerializableExtra("DriverInfo");
        fromActivity = getIntent().getStringExtra("fromActivity");
        // Picture slots. pullDataToView assumes positions 0 to 5 hold ID front, ID back, bank
        // card, license, qualification certificate and the first other photo, in that order.
        picList = Utils.getPicList();
        // In edit mode the parser is seeded from DriverInfo, so pullDataToView can read keys such
        // as name and mobile back, and prepareSubmitData can resend driverID.
        if (_driverInfo != null) {
            // 修改司机
            _bIsUpdate = true;
            _niuDataParser.initData(_driverInfo);
        }
        // Each imager is tied to the request code its picked image returns with, which is how
        // onActivityResult knows which key to upload under.
        _niuImagerDrivingLicense = new NiuImager(DriverAddActivity.this, REQUEST_CODE_DRIVING_LICENSE);
        _niuImagerIdFront = new NiuImager(DriverAddActivity.this, REQUEST_CODE_IDFONT);
        _niuImagerIdBack = new NiuImager(DriverAddActivity.this, REQUEST_CODE_IDBACK);
        _niuImagerOtherPhoto = new NiuImager(DriverAddActivity.this, REQUEST_CODE_OTHERPHOTO);
        swIdZmPhoto = new NiuImager(DriverAddActivity.this, REQUEST_CODE_SWZMPHOTO);
        // The avatar imager is built with two extra flags unlike the others; its result returns
        // under REQUEST_CODE_HEAD.
        _niuImagerHead = new NiuImager(DriverAddActivity.this, REQUEST_CODE_HEAD,false,true);
        yhkZmPhoto = new NiuImager(DriverAddActivity.this, REQUEST_CODE_YHKPHOTO);
        dangerousGoodsTransportation = new NiuImager(DriverAddActivity.this, REQUEST_CODE_DANGERPHOTO);
        _niuImagerQualificationCertificate = new NiuImager(DriverAddActivity.this, REQUEST_CODE_QUALIFICATION_CERTIFICATE);
        // initView must follow the NiuImager setup and the picList load; showOrHide and
        // getExpansionField are sent after the views exist because their replies change those
        // views.
        initView();
        showOrHide();
        getExpansionField();
    }

    /**
     * 是否显示该动态字段
     */
    private void showOrHide() {
        // Asks service 6010 for the company's field settings for this document type; the reply is
        // passed to showOrHideView.
        NiuDataParser _niuDataParserCustomField = new NiuDataParser(6010);
        NiuAsyncHttp _niuAsyncHttpField = new NiuAsyncHttp(6010, DriverAddActivity.this);
        _niuDataParserCustomField.setData("companyId", NiuApplication.getInstance().getCompanyInfo().getCompanyID());
        _niuDataParserCustomField.setData("documentType", "1133210");
        _niuAsyncHttpField.doCommunicate(_niuDataParserCustomField.getData());
    }

    /**
     * 隐藏字段
     */
    private void showOrHideView(ArrayList<CustomDocumentInfo> customDocumentInfoList) {

        // Each NiuItem whose tag equals a setting's objAttr takes that setting's required flag
        // through setMust and its show flag as VISIBLE or GONE. Untagged items are skipped, and
        // items with no matching setting keep their layout state.
        List<NiuItem> niuItemList = ViewUtils.getAllNiuItem(DriverAddActivity.this);
        for (int i = 0; i < niuItemList.size(); i++) {
            for (int j = 0; j < customDocumentInfoList.size(); j++) {
                if (niuItemList.get(i).getTag() == null)
                    continue;
                if (niuItemList.get(i).getTag().toString().equals(customDocumentInfoList.get(j).getObjAttr())) {
                    // 字段必填属性
                    if (customDocumentInfoList.get(j).isRequired()) {
                        niuItemList.get(i).setMust(true);
                    } else {
                        niuItemList.get(i).setMust(false);
                    }
                    if (customDocumentInfoList.get(j).isShow()) {
                        niuItemList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        niuItemList.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }
        // Picture slots are matched by sign instead of tag; the show flag sets showDel on the slot
        // and the required flag sets isMust, which doCommit later checks.
        for (int i = 0; i < picList.size(); i++) {
            for (int j = 0; j < customDocumentInfoList.size(); j++) {
                if (picList.get(i).getSign().toString().equals(customDocumentInfoList.get(j).getObjAttr())) {
                    // 字段必填属性
                    if (customDocumentInfoList.get(j).isRequired()) {
                        picList.get(i).setMust(true);
                    } else {
                        picList.get(i).setMust(false);
                    }
                    if (customDocumentInfoList.get(j).isShow()) {
                        picList.get(i).setShowDel(true);
                    } else {
                        picList.get(i).setShowDel(false);
                    }
                }
            }
        }
        // The adapter is built only after the settings are applied, and its click listener records
        // picIndex before opening an imager.
        Utils.removeDate(picList);
        size_picList = picList.size();
        picListAdapter = new PicListAdapter(this, picList, new MOnItemClickListener());
        picView.setAdapter(picListAdapter);
        // The ID validity row has no use once both ID date rows are gone, so it is hidden too.
        if (findViewById(R.id.niDriverIdNumberSt).getVisibility() == View.GONE && findViewById(R.id.niDriverIdNumberEt).getVisibility() == View.GONE) {
            findViewById(R.id.idNumberEff).setVisibility(View.GONE);
        }
        // With no picture slots left, both the grid and its section view are hidden.
        if (picList.size() == 0) {
            picView.setVisibility(View.GONE);
            findViewById(R.id.picView).setVisibility(View.GONE);
        }
        // The license section header tv_jz stays visible if at least one of first-issue date,
        // start date, expiry date or issuing authority is still visible.
        if (niDriverQualificationFirstTime.getVisibility() == View.GONE && niDriverQualificationSt.getVisibility() == View.GONE && niDriverQualificationEt.getVisibility() == View.GONE && driverLicenseAuthority.getVisibility() == View.GONE) {
            findViewById(R.id.tv_jz).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_jz).setVisibility(View.VISIBLE);
        }
        // Runs after the earlier check so the validity row is shown again whenever at least one ID
        // date row is visible.
        if (findViewById(R.id.niDriverIdNumberSt).getVisibility() == View.GONE && findViewById(R.id.niDriverIdNumberEt).getVisibility() == View.GONE) {
            findViewById(R.id.idNumberEff).setVisibility(View.GONE);
        } else {
            findViewById(R.id.idNumberEff).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views and listeners, applies the edit and real-name variations, restores the
     * selected team and ends with pullDataToView. It relies on _bIsUpdate, _driverInfo and
     * fromActivity already being set in onCreate.
     */
    private void initView() {
        // 进度指示
        _progressBar = this.findViewById(R.id.progress_bar);
        _progressBar.setVisibility(View.GONE);
        niDriverMobile = (NiuItem) this.findViewById(R.id.niDriverMobile);
        // Editing keeps the mobile fixed; the mobile also drives the lookup chain, which runs only
        // for new drivers.
        if (_bIsUpdate) {
            niDriverMobile.setEditEnabled(false);
        }
        // The progress text lives inside the progress bar view, so it is looked up from
        // _progressBar rather than from the activity.
        progress_tv = (TextView) _progressBar.findViewById(R.id.progress_tv);
        idNumberSt = (NiuItem) this.findViewById(R.id.niDriverIdNumberSt);
        idNumberEt = (NiuItem) this.findViewById(R.id.niDriverIdNumberEt);
        idNumberEff = (NiuItem) this.findViewById(R.id.idNumberEff);
        reserveMobile = (NiuItem) this.findViewById(R.id.reserveMobile);
        driverLicenseAuthority = (NiuItem) this.findViewById(R.id.driverLicenseAuthority);
        niDriverQualificationFirstTime = (NiuItem) this.findViewById(R.id.niDriverQualificationFirstTime);
        niDriverQualificationType = (NiuItem) this.findViewById(R.id.niDriverQualificationType);
        niDriverQualificationSt = (NiuItem) this.findViewById(R.id.niDriverQualificationSt);
        niDriverQualificationEt = (NiuItem) this.findViewById(R.id.niDriverQualificationEt);
        qualificationCertificateStartDate = (NiuItem) this.findViewById(R.id.qualificationCertificateStartDate);
        qualificationCertificateExpiryDate = (NiuItem) this.findViewById(R.id.qualificationCertificateExpiryDate);
        bankAccountName = (NiuItem) this.findViewById(R.id.bankAccountName);
        bankName = (NiuItem) this.findViewById(R.id.bankName);
        TextView title = (TextView) findViewById(R.id.activity_title);
        text1 = findViewById(R.id.text1);
        Utils.textViewchangeColor(text1,"*头像",0,1);
        // Edit mode gets a fixed title; otherwise the activity's own title is used.
        if (_driverInfo != null) {
            title.setText("修改司机");
        } else {
            title.setText(getTitle());
        }
        // Applied after the edit title, so real-name mode wins over both.
        if (fromActivity != null && !"".equals(fromActivity)) {
            title.setText("实名认证");
        }
        jszList = Utils.getJszType();
        // 取消
        findViewById(R.id.btn_cancel_activity).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In real-name mode cancel asks for confirmation through showDialog, the same as
                // the back key; otherwise the screen finishes with the slide-down animation and
                // returns no result.
                if (fromActivity != null && !"".equals(fromActivity)) {
                    showDialog();
                } else {
                    finish();
                    DriverAddActivity.this.overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
                }

            }
        });
        // 保存
        findViewById(R.id.btn_save_activity).setOnClickListener(this);
        driverLicenseNo = (NiuItem) this.findViewById(R.id.driverLicenseNo);
        niTransportName = (NiuItem) this.findViewById(R.id.niTransportName);
        niDriverName = (NiuItem) this.findViewById(R.id.niDriverName);
        qualificationCertificateNumber = (NiuItem) this.findViewById(R.id.qualificationCertificateNumber);
        niDriverRelationType = (NiuItem) this.findViewById(R.id.niDriverRelationType);
        niDriverSexType = (NiuItem) this.findViewById(R.id.niDriverGender);
        niDriverIdNumber = (NiuItem) this.findViewById(R.id.niDriverIdNumber);
        niDriverCardNumber = (NiuItem) this.findViewById(R.id.niDriverCardNumber);
        niDriverDesc = (NiuItem) this.findViewById(R.id.niDriverDesc);
        niDriverSaveContacts = (NiuItemBoolean) this.findViewById(R.id.niDriverSaveContacts);
        btnSave = (Button) this.findViewById(R.id.btnGo);
        // These rows open pickers or date popups through the shared onClick; their values reach
        // the parser in onActivityResult, in the popup callbacks or in prepareSubmitData.
        niDriverRelationType.setOnClickListener(this);
        niDriverSexType.setOnClickListener(this);
        idNumberEt.setOnClickListener(this);
        idNumberSt.setOnClickListener(this);
        idNumberEff.setOnClickListener(this);
        findViewById(R.id.headerRl).setOnClickListener(this);
        niDriverQualificationSt.setOnClickListener(this);
        niDriverQualificationEt.setOnClickListener(this);
        qualificationCertificateStartDate.setOnClickListener(this);
        qualificationCertificateExpiryDate.setOnClickListener(this);
        niDriverQualificationType.setOnClickListener(this);
        niDriverQualificationFirstTime.setOnClickListener(this);
        niTransportName.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // Team, relation type and mobile are hidden in real-name mode because prepareSubmitData
        // sets mobile and relation type itself.
        if (fromActivity != null && !"".equals(fromActivity)) {
            this.findViewById(R.id.niTransportName).setVisibility(View.GONE);
            this.findViewById(R.id.niDriverRelationType).setVisibility(View.GONE);
            this.findViewById(R.id.niDriverMobile).setVisibility(View.GONE);
        }
        // Only afterTextChanged acts. For a new driver, each edit that leaves exactly 11
        // characters after trimming sends a 5030 lookup with that mobile; clearing the field from
        // a dialog leaves 0 characters and sends nothing.
        niDriverMobile.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!_bIsUpdate){
                    if (niDriverMobile.getEditContent().trim().length() == 11) {
                        getBankInfo(niDriverMobile.getEditContent().trim());
                    }
                }

            }
        });

        // 获取所在班组id
        if (_driverInfo != null) {
            // teamList is cleared and then given the single team ID from DriverInfo;
            // prepareSubmitData sends it as arrTeamID. Both ID and name must be present for the
            // team to be restored.
            teamList.clear();
            String teamID = _driverInfo.getTeamID();
            String teamName = _driverInfo.getTeamName();
            if (teamID != null && teamName != null) {
                niTransportName.setContents(teamName);
                if (teamList.size() == 0) {
                    teamList.add(teamID);
                } else {
                    teamList.set(0, teamID);
                }
            }
        }
        // A team passed by the caller is applied after the DriverInfo team and clears the list
        // first, so it takes precedence.
        String teamId = getIntent().getStringExtra("teamID");
        String teamName = getIntent().getStringExtra("teamName");
        if (teamId != null && teamName != null) {
            teamList.clear();
            niTransportName.setContents(teamName);
            if (teamList.size() == 0) {
                teamList.add(teamId);
            } else {
                teamList.set(0, teamId);
            }
        }
        // Called last so that every view used in pullDataToView is bound before values are written
        // to it.
        pullDataToView();

    }

    /*
   展示数据
    */
    private void pullDataToView() {

        // Values are read back from _niuDataParser by key, so this shows whatever initData loaded
        // from DriverInfo; other fields such as the avatar URL and photo URLs are read directly
        // from _driverInfo.
        String startDate = (String) _niuDataParser.getDataByKey("effectiveStartDate");
        String endDate = (String) _niuDataParser.getDataByKey("effectiveEndDate");
        String name = (String) _niuDataParser.getDataByKey("name");
        String mobile = (String) _niuDataParser.getDataByKey("mobile");
        String idNumber = (String) _niuDataParser.getDataByKey("idNumber");
        _niDriverGender = (Integer) _niuDataParser.getDataByKey("gender");
        String bankcardNumber = (String) _niuDataParser.getDataByKey("bankcardNumber");
        String drivingYears = (String) _niuDataParser.getDataByKey("drivingYears");
        String qualificationCertificateNumber = (String) _niuDataParser.getDataByKey("qualificationCertificateNumber");
        String desc = (String) _niuDataParser.getDataByKey("desc");
        String licensePhotoUrl = (String) _niuDataParser.getDataByKey("licensePhotoUrl");
        _niDriverRelationType = (Integer) _niuDataParser.getDataByKey("relationType");
        String isEndless = (String) _niuDataParser.getDataByKey("isEndless");
        String driverLicenceFirstGetDate = (String) _niuDataParser.getDataByKey("driverLicenceFirstGetDate");
        String driverLicenseType = (String) _niuDataParser.getDataByKey("driverLicenseType");
        String driverLicenceExpiryDate = (String) _niuDataParser.getDataByKey("driverLicenceExpiryDate");
        String driverLicenceStartDate = (String) _niuDataParser.getDataByKey("driverLicenceStartDate");
        String qualificationCertificateStartDate = (String) _niuDataParser.getDataByKey("qualificationCertificateStartDate");
        String qualificationCertificateExpiryDate = (String) _niuDataParser.getDataByKey("qualificationCertificateExpiryDate");
        String driverLicenseNo = (String) _niuDataParser.getDataByKey("driverLicenseNo");
        String openingBank = (String) _niuDataParser.getDataByKey("openingBank");
        String bankAccName = (String) _niuDataParser.getDataByKey("bankAccName");
        String driverRelationType = null;
        String driverSexType = null;
        // Code 1 or 2 selects the label, and the picker history stores the code minus one, so code
        // 1 becomes "0".
        if (_niDriverRelationType != null) {
            switch (_niDriverRelationType.intValue()) {
                case 1:
                    driverRelationType = "外协司机";
                    break;
                case 2:
                    driverRelationType = "公司同事";
                    break;
                default:
                    driverRelationType = null;
            }
            arrHistoryDictIDs.clear();
            arrHistoryDictIDs.add("" + (_niDriverRelationType.intValue() - 1));
            niDriverRelationType.setContents("" + driverRelationType);
        }
        // Gender uses the same numbering: code 2 shows 女 and stores "1" in the gender history.
        if (_niDriverGender != null) {
            switch (_niDriverGender.intValue()) {
                case 1:
                    driverSexType = "男";
                    break;
                case 2:
                    driverSexType = "女";
                    break;
                default:
                    driverSexType = null;
            }
            arrSexHistoyDicIDs.clear();
            arrSexHistoyDicIDs.add("" + (_niDriverGender.intValue() - 1));
            niDriverSexType.setContents("" + driverSexType);
        }
        // Runs when editing or after a driver was loaded by mobile lookup; both cases need
        // _driverInfo set, since several rows are filled from it rather than from the parser.
        if (_bIsUpdate || isMobileChange) {
            String teamName = _driverInfo.getTeamName();
            if (!TextUtils.isEmpty(teamName)) {
                niTransportName.setVisibility(View.VISIBLE);
                niTransportName.setContents(teamName);
            }
            niDriverName.setEditContent(name);
            // After a mobile lookup the typed mobile stays as entered instead of being replaced by
            // the stored one.
            if (!isMobileChange) {
                niDriverMobile.setEditContent(mobile);
            }
            niDriverIdNumber.setEditContent(idNumber);
            bankName.setEditContent(openingBank);
            bankAccountName.setEditContent(bankAccName);
            idNumberSt.setExtContent(startDate);
            idNumberEt.setExtContent(endDate);
            // isEndless "1" shows 是; any other non-empty value shows 否, and an empty or missing
            // value leaves the row untouched.
            if (isEndless != null && !"".equals(isEndless)) {
                idNumberEff.setExtContent(isEndless.equals("1") ? "是" : "否");
            }
            if (!TextUtils.isEmpty(_driverInfo.getDriverLicenseAuthority())) {
                driverLicenseAuthority.setEditContent(_driverInfo.getDriverLicenseAuthority());
            }
            if (!TextUtils.isEmpty(_driverInfo.getQualificationCerrificateNumber())) {
                this.qualificationCertificateNumber.setEditContent(_driverInfo.getQualificationCerrificateNumber());
            }
            if (!TextUtils.isEmpty(_driverInfo.getPortraitPhotoUrl())) {
                // An existing avatar URL switches the header from the placeholder layout to the
                // image view and loads the picture with ImageLoader.
                findViewById(R.id.headImg).setVisibility(View.VISIBLE);
                findViewById(R.id.headLl).setVisibility(View.GONE);
                _imageLoader.displayImage(_driverInfo.getPortraitPhotoUrl(), (ImageView) findViewById(R.id.headImg));
            }
            // The end-date row is hidden only for a permanent ID ("1"); a missing value keeps it
            // visible so an end date can still be entered.
            if (isEndless != null && !"".equals(isEndless)) {
                if (isEndless.equals("1")) {
                    idNumberEt.setVisibility(View.GONE);
                } else {
                    idNumberEt.setVisibility(View.VISIBLE);
                }
            } else {
                idNumberEt.setVisibility(View.VISIBLE);
            }
            niDriverQualificationFirstTime.setExtContent(driverLicenceFirstGetDate);
            // The stored type is parsed as an integer and compared with each jszList id; stored
            // "3" shows the name of the entry whose id is 3. The string must be numeric, or
            // parseInt throws.
            if (driverLicenseType != null) {
                for (int i = 0; i < jszList.size(); i++) {
                    int type = Integer.parseInt(driverLicenseType);
                    if (jszList.get(i).getId() == type) {
                        niDriverQualificationType.setExtContent(jszList.get(i).getName());
                    }
                }
            }
            if (!TextUtils.isEmpty(qualificationCertificateStartDate)) {
                this.qualificationCertificateStartDate.setExtContent(qualificationCertificateStartDate);
            }
            if (!TextUtils.isEmpty(qualificationCertificateExpiryDate)) {
                this.qualificationCertificateExpiryDate.setExtContent(qualificationCertificateExpiryDate);
            }
            niDriverQualificationSt.setExtContent(driverLicenceStartDate);
            niDriverQualificationEt.setExtContent(driverLicenceExpiryDate);
            niDriverCardNumber.setEditContent(bankcardNumber);
            niDriverDesc.setEditContent(desc);
            if (!TextUtils.isEmpty(_driverInfo.getResMobile())) {
                reserveMobile.setEditContent(_driverInfo.getResMobile());
            }
            // Existing photo URLs go into fixed slots 0 to 4 in the order ID front, ID back, bank
            // card, license and qualification certificate, relying on the slot order from
            // Utils.getPicList.
            if (!TextUtils.isEmpty(_driverInfo.getIdPhotoUrl())) {
                this.picList.get(0).setData(_driverInfo.getIdPhotoUrl());
            }
            if (!TextUtils.isEmpty(_driverInfo.getIdBackPhotoFileUrl())) {
                this.picList.get(1).setData(_driverInfo.getIdBackPhotoFileUrl());
            }
            if (!TextUtils.isEmpty(_driverInfo.getBankCardFrontPhotoUrl())) {
                this.picList.get(2).setData(_driverInfo.getBankCardFrontPhotoUrl());
            }
            if (!TextUtils.isEmpty(_driverInfo.getLicensePhotoUrl())) {
                this.picList.get(3).setData(_driverInfo.getLicensePhotoUrl());
            }
            if (!TextUtils.isEmpty(_driverInfo.getQualificationCerrificatePhotoUrl())) {
                this.picList.get(4).setData(_driverInfo.getQualificationCerrificatePhotoUrl());
            }

            // Read only when the first other photo has a URL. One photo fills slot 5. With
            // several, slot 5 takes the first, the later ones are appended, and an empty slot
            // follows the last: for 3 photos the appended slots are 其他证照2 and 其他证照3 with URLs,
            // then an empty 其他证照4. size_otherPhoto keeps the count so later uploads continue the
            // numbering.
            if (_driverInfo.getArrOtherPhotoInfo() != null && _driverInfo.getArrOtherPhotoInfo().size() > 0) {
                if (!TextUtils.isEmpty(_driverInfo.getArrOtherPhotoInfo().get(0).getOtherPhotoUrl()) && !_driverInfo.getArrOtherPhotoInfo().get(0).getOtherPhotoUrl().equals("")) {
                    this.size_otherPhoto = _driverInfo.getArrOtherPhotoInfo().size();
                    if (_driverInfo.getArrOtherPhotoInfo().size() == 1) {
                        this.picList.get(5).setData(_driverInfo.getArrOtherPhotoInfo().get(0).getOtherPhotoUrl());
                    } else {
                        for (int i = 0; i < _driverInfo.getArrOtherPhotoInfo().size(); i++) {
                            if (i == 0) {
                                this.picList.get(5).setData(_driverInfo.getArrOtherPhotoInfo().get(0).getOtherPhotoUrl());
                            } else if (i == _driverInfo.getArrOtherPhotoInfo().size() - 1) {
                                this.picList.add(new DeskItem(DriverAddActivity.arrOtherPhotoInfo,true, "*其他证照" + (i==0 ? "":(i + 1)), false, _driverInfo.getArrOtherPhotoInfo().get(i).getOtherPhotoUrl(), "",""));
                                this.picList.add(new DeskItem(DriverAddActivity.arrOtherPhotoInfo,true, "*其他证照" + (i==0 ? "":(i + 1 + 1)), false, "", "",""));
                            } else {
                                this.picList.add(new DeskItem(DriverAddActivity.arrOtherPhotoInfo,true, "*其他证照" + (i==0 ? "":(i + 1)), false, _driverInfo.getArrOtherPhotoInfo().get(i).getOtherPhotoUrl(), "",""));
                            }
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(_driverInfo.getDriverLicenseNo())) {
                this.driverLicenseNo.setEditContent(_driverInfo.getDriverLicenseNo());
            }

            // After a lookup the grid is refreshed with the updated list; this uses
            // picListAdapter, which exists only after showOrHideView has run.
            if(isMobileChange){
                picListAdapter.setDeskItemList(this.picList);
            }
        } else {
            // A new driver without a lookup only shows _teamName, and only when it is set.
            if (!TextUtils.isEmpty(_teamName)) {
                niTransportName.setVisibility(View.VISIBLE);
                niTransportName.setContents(_teamName);
            }
        }
    }

    /**
     * 查询司机是否存在
     */
    private void getOperateDriverListQry(String phoneNum) {
        // Service 7113 searches drivers by mobile, asking for the first page of up to 10 results;
        // the reply handler uses only the first match and requests its detail through 803.
        NiuDataParser _niuDataParser = new NiuDataParser(7113);
        _niuDataParser.setData("mobile", phoneNum);
        _niuDataParser.setData("pageIndex", 0);
        _niuDataParser.setData("pageSize", 10);

        final NiuAsyncHttp sendNiuAsyncHttp = new NiuAsyncHttp(
                7113, DriverAddActivity.this);

        sendNiuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    //查询详情
    private void getDriverDetail(String driverId) {
        // Service 803 fetches one driver's full record; its reply replaces _driverInfo, sets
        // isMobileChange, reseeds the parser and refills the form.
        NiuDataParser _niuDataParser = new NiuDataParser(803);
        _niuDataParser.setData("driverID", driverId);
        final NiuAsyncHttp sendNiuAsyncHttp = new NiuAsyncHttp(
                803, DriverAddActivity.this);
        sendNiuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    private void getBankInfo(String s) {
        // Sends the typed mobile to service 5030; the reply is parsed as UserInfo and decides
        // which of the two mobile dialogs to show.
        NiuDataParser _niuDataParser = new NiuDataParser(5030);
        _niuDataParser.setData("mobile", s);
        final NiuAsyncHttp sendNiuAsyncHttp = new NiuAsyncHttp(
                5030, DriverAddActivity.this);
        sendNiuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }
    /**
     * Picture slots shown in picView; each DeskItem carries its sign, the data shown (a URL once
     * uploaded or loaded), and after an upload the file ID and private field.
     */
    List<DeskItem> picList = new ArrayList<>();
    /**
     * Built by prepareSubmitData from the other-photo slots and sent under the arrOtherPhotoInfo
     * key.
     */
    ArrayList<OtherPhotoInfo> arrOtherPhotos = new ArrayList<>();
    /**
     * Selected team IDs; every assignment in this class clears it first, so it holds at most one
     * ID.
     */
    List<String> teamList = new ArrayList<>();
    private int size_picList = 0;
    /**
     * Count of other photos, used to number the empty other-photo slot appended after an upload
     * into the last slot.
     */
    private int size_otherPhoto = 0;

    /**
     * Click handler for the picture tiles. A tile's tag has the form "key,position", for example
     * "idBackPhotoFileID,1"; the position is stored in picIndex before the imager menu opens,
     * because the upload reply later writes into picList at that index.
     */
    private class MOnItemClickListener implements OnClickListener {
        public MOnItemClickListener() {

        }

        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            // Both parts of the tag are required; a tag without a comma would throw here before
            // any imager is chosen.
            picIndex = Integer.parseInt(tag.split(",")[1]);
            String fileId = tag.split(",")[0];
            // Chooses the imager whose request code matches the slot's key, so onActivityResult
            // uploads under the right key; a key with no match opens nothing.
            if (fileId.equals(idFrontPhotoFileID)) {
                _niuImagerIdFront.popImagerMenu();
            } else if (fileId.equals(idBackPhotoFileID)) {
                _niuImagerIdBack.popImagerMenu();
            } else if (fileId.equals(bankCardFrontPhotoFileID)) {
                yhkZmPhoto.popImagerMenu();
            } else if (fileId.equals(licensePhotoFileID)) {
                _niuImagerDrivingLicense.popImagerMenu();
            } else if (fileId.equals(qualificationCertificateFileID)) {
                _niuImagerQualificationCertificate.popImagerMenu();
            } else if (fileId.equals(arrOtherPhotoInfo)) {
                _niuImagerOtherPhoto.popImagerMenu();
            }
        }
    }

    /**
     * 获取所有需要扩展自定义字段
     */
    private void getExpansionField() {
        // Service 4080 returns the custom fields for this document type and the user's company;
        // the reply drops two field types and builds the rows with creatLayout.
        NiuDataParser _niuDataParser = new NiuDataParser(4080);
        _niuDataParser.setData("documentType", "1133210");
        _niuDataParser.setData("companyID", NiuApplication.getInstance().getCurrentUserCompanyID());
        final NiuAsyncHttp sendNiuAsyncHttp = new NiuAsyncHttp(
                4080, DriverAddActivity.this);

        sendNiuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    /**
     * Most branches need RESULT_OK and read extras from data. The multi-select result is let
     * through on any result code and checks data for null itself, while every other branch assumes
     * data is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_EXANPAND_FIELD_MULTISELECT && resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A picked contact fills name and mobile; filling the mobile can trigger the 5030
            // lookup through the text watcher for a new driver.
            case REQUEST_CODE_LINKMAN:
                linkmanInfo = (LinkmanInfo) data.getSerializableExtra("LINKMAN");
                _niuDataParser.setData("consignorInfo", linkmanInfo);
                niDriverName.setEditContent(linkmanInfo.getName());
                niDriverMobile.setEditContent(linkmanInfo.getMobile());
                break;
            case REQUEST_CODE_TEAM:
                // The picked team replaces the previous one, keeping teamList at a single ID.
                teamList.clear();
                String teamName = data.getStringExtra("CHECKED_TEAM_NAME");
                String teamID = data.getStringExtra("CHECKED_TEAM_ID");
                niTransportName.setContents(teamName);
                if (teamList.size() == 0) {
                    teamList.add(teamID);
                } else {
                    teamList.set(0, teamID);
                }
                break;
            case REQUEST_CODE_DRIVER_RELATION_TYPE:
                // Dictionary results share one shape: dict_id is the picker position kept as
                // history, dict_code the value sent, and dict_name the label shown.
                HashMap<String, Object> hmResultItem = (HashMap<String, Object>) data
                        .getSerializableExtra("DICT_CHECKED_ITEM");
                arrHistoryDictIDs.clear();
                arrHistoryDictIDs.add((String) hmResultItem.get("dict_id"));
                _niuDataParser.setData("relationType", hmResultItem.get("dict_code"));
                _niDriverRelationType = Integer.parseInt(hmResultItem.get("dict_code").toString());
                niDriverRelationType.setContents((String) hmResultItem.get("dict_name"));
                break;
            // License photo: show the loading dialog, upload the file under licensePhotoFileID,
            // and send the same file to OCR. The OCR runs on its own thread and does not wait for
            // the upload, so either may finish first.
            case REQUEST_CODE_DRIVING_LICENSE://驾驶证
                dialogtwo.show();
                _strDrivingLicense = data.getStringExtra("IMAGE_PATH");
                FileUpUtils.upLoadFile(niuAsyncHttp, _strDrivingLicense, 8, licensePhotoFileID, DriverAddActivity.this,true);
                OCRrecognize(_strDrivingLicense,"driver_type","front");
                break;
            case REQUEST_CODE_OTHERPHOTO:
                // Other photos are uploaded without OCR; the reply may append a new empty
                // other-photo slot.
                _strOtherPhoto = data.getStringExtra("IMAGE_PATH");
                dialogtwo.show();
                FileUpUtils.upLoadFile(niuAsyncHttp, _strOtherPhoto, 8, arrOtherPhotoInfo, DriverAddActivity.this,true);
                break;
            // ID front upload plus OCR of the front side, which fills name, ID number and gender.
            case REQUEST_CODE_IDFONT:
                dialogtwo.show();
                _strIdFront = data.getStringExtra("IMAGE_PATH");
                FileUpUtils.upLoadFile(niuAsyncHttp, _strIdFront, 8, idFrontPhotoFileID, DriverAddActivity.this,true);
                OCRrecognize(_strIdFront,"id_type","front");
                break;
            // ID back upload plus OCR of the back side, which fills the validity dates.
            case REQUEST_CODE_IDBACK:
                dialogtwo.show();
                _strIdBack = data.getStringExtra("IMAGE_PATH");
                FileUpUtils.upLoadFile(niuAsyncHttp, _strIdBack, 8, idBackPhotoFileID, DriverAddActivity.this,true);
                OCRrecognize(_strIdBack,"id_type","back");

                break;
            // Bank card upload plus OCR without a side, which fills card number and bank name.
            case REQUEST_CODE_YHKPHOTO:
                dialogtwo.show();
                _stryhkZmPhoto = data.getStringExtra("IMAGE_PATH");
                FileUpUtils.upLoadFile(niuAsyncHttp, _stryhkZmPhoto, 8, bankCardFrontPhotoFileID, DriverAddActivity.this,true);
                OCRrecognize(_stryhkZmPhoto,"bank_type","no_distinction");

                break;
            case REQUEST_CODE_SWZMPHOTO:
                break;
            case REQUEST_CODE_QUALIFICATION_CERTIFICATE:
                _strQualificationCertificate = data.getStringExtra("IMAGE_PATH");
                dialogtwo.show();
                FileUpUtils.upLoadFile(niuAsyncHttp, _strQualificationCertificate, 8, qualificationCertificateFileID, DriverAddActivity.this,true);
                break;
            case REQUEST_CODE_DRIVER_GENDER_TYPE:
                // Gender picks are stored both as the parser value and as _niDriverGender, and the
                // picker position is kept as history for the next opening.
                HashMap<String, Object> hmResultItem2 = (HashMap<String, Object>) data
                        .getSerializableExtra("DICT_CHECKED_ITEM");
                arrSexHistoyDicIDs.clear();
                arrSexHistoyDicIDs.add((String) hmResultItem2.get("dict_id"));
                _niuDataParser.setData("gender", hmResultItem2.get("dict_code"));
                _niDriverGender = Integer.parseInt(hmResultItem2.get("dict_code").toString());
                niDriverSexType.setContents((String) hmResultItem2.get("dict_name"));
                break;
            case REQUEST_CODE_ID_NUMBER_EFFER:
                // isEndless is stored as a boolean, true when 是 is chosen; prepareSubmitData
                // recomputes it from the row label before sending, so the label is what counts.
                HashMap<String, Object> hmResultItem3 = (HashMap<String, Object>) data
                        .getSerializableExtra("DICT_CHECKED_ITEM");
                _niuDataParser.setData("isEndless", hmResultItem3.get("dict_name").toString().equals("是"));
                idNumberEff.setExtContent((String) hmResultItem3.get("dict_name"));
                if (hmResultItem3.get("dict_name").toString().equals("是")) {
                    idNumberEt.setVisibility(View.GONE);
                } else {
                    idNumberEt.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_CODE_DRIVER_JSZ_TYPE:
                // The license class label is shown and its id, carried as dict_code, goes to the
                // parser.
                HashMap<String, Object> hmResultItem4 = (HashMap<String, Object>) data
                        .getSerializableExtra("DICT_CHECKED_ITEM");
                niDriverQualificationType.setExtContent((String) hmResultItem4.get("dict_name"));
                _niuDataParser.setData("driverLicenseType", hmResultItem4.get("dict_code"));
                break;
            case REQUEST_CODE_DANGERPHOTO:
                break;
            case REQUEST_CODE_HEAD:
                // Avatar upload; its reply fills the header image instead of a grid slot, and its
                // file ID satisfies the avatar check in doCommit.
                imageHeadUrl = data.getStringExtra("IMAGE_PATH");
                dialogtwo.show();
                FileUpUtils.upLoadFile(niuAsyncHttp, imageHeadUrl, 8, portraitPhotoFileID, DriverAddActivity.this,true);
                break;
            case REQUEST_CODE_EXANPAND_FIELD:
                // dict_id holds the field's position from creatLayout and selects its row in
                // expandLl; the chosen code is kept as the click item's tag while the name is
                // shown.
                HashMap<String, Object> item = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                NiuItem clickItem = expandLl.getChildAt(Integer.parseInt(String.valueOf(item.get("dict_id")))).findViewById(R.id.textClickItem);
                clickItem.setExtContent(String.valueOf(item.get("dict_name")));
                clickItem.setTag(String.valueOf(item.get("dict_code")));
                break;
            case REQUEST_CODE_EXANPAND_FIELD_MULTISELECT:
                // Reached even when the picker was cancelled; a missing intent ends here.
                if (data == null) return;
                ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                // Names are joined with 、 and the trailing separator is cut at its last index:
                // choosing A and B gives "A、B、", then "A、B". The row comes from dict_id of the
                // first selected item, so an empty selection changes nothing.
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < items.size(); j++) {
                    HashMap<String, Object> item1 = items.get(j);
                    String code = (String) item1.get("dict_code");
                    sb.append((String) item1.get("dict_name"));
                    sb.append("、");
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    String text = sb.substring(0, sb.lastIndexOf("、")).toString();
                    NiuItem clickItem2 = expandLl.getChildAt(Integer.parseInt(String.valueOf(items.get(0).get("dict_id")))).findViewById(R.id.textClickItem);
                    clickItem2.setExtContent(text);
                }
                break;
            case REQUEST_CODE_EXANPAND_IMAGE:
                // The takePhotoCount extra, defaulting to 0, selects the row. The picked path is
                // shown as a 200 by 200 bitmap and kept as the row's tag, which
                // addExpansionFieldColumn later reads as a local file.
                NiuImageItem imgItem = (NiuImageItem) expandLl.getChildAt(data.getIntExtra("takePhotoCount",0)).findViewById(R.id.imgItem);
                imgItem.setImage(BitmapUtils.getBitmapBySize(data.getStringExtra("IMAGE_PATH"),200,200));
                imgItem.setTag(data.getStringExtra("IMAGE_PATH"));
                break;
            default:
                break;
        }

    }

    /**
     * Shows the image view, hides the placeholder layout and loads the local file through
     * BitmapUtils at 600 by 600; the view is cleared first before the new bitmap is set.
     */
    private void showImageView(View image,View layout,String url){
        image.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        Bitmap bitmap = BitmapUtils.getBitmapBySize(url, 600, 600);
        ((ImageView)image).setImageBitmap(null);
        ((ImageView)image).setImageBitmap(bitmap);

    }
    /**
     * Grid position of the slot being filled. Set when a tile is tapped and read when the 910
     * upload reply arrives, so it always refers to the last tile tapped.
     */
    int picIndex;
    /**
     * Uploaded file IDs keyed by private field, filled by 910 replies. doCommit checks it for the
     * avatar and for required pictures, and prepareSubmitData copies it into the request.
     */
    private HashMap<String, Object> _hmData = new HashMap<>();
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.niDriverRelationType:
                // Picker items are built on each click: dict_code is the position plus one as a
                // string, so 外协司机 is "1" and 公司同事 is "2", matching pullDataToView.
                ArrayList<HashMap<String, Object>> relationArrayList = new ArrayList<HashMap<String, Object>>();
                for (int i = 0; i < relationTypes.length; i++) {
                    HashMap<String, Object> hmResultItem2 = new HashMap<String, Object>();
                    hmResultItem2.put("dict_code", "" + (i + 1));
                    hmResultItem2.put("dict_name", relationTypes[i]);
                    relationArrayList.add(hmResultItem2);
                }
                ((NiuApplication) getApplication()).getDictSelectedItemByData(this, true, "relationType",
                        relationArrayList, arrHistoryDictIDs, REQUEST_CODE_DRIVER_RELATION_TYPE);
                break;
            case R.id.niDriverGender:
                ArrayList<HashMap<String, Object>> sexArrayList = new ArrayList<HashMap<String, Object>>();

                for (int i = 0; i < genderTypes.length; i++) {
                    HashMap<String, Object> hmResultItem3 = new HashMap<String, Object>();
                    hmResultItem3.put("dict_code", "" + (i + 1));
                    hmResultItem3.put("dict_name", genderTypes[i]);
                    sexArrayList.add(hmResultItem3);
                }
                ((NiuApplication) getApplication()).getDictSelectedItemByData(this, true, "gender", sexArrayList,
                        arrSexHistoyDicIDs, REQUEST_CODE_DRIVER_GENDER_TYPE);
                break;
            case R.id.btn_save_activity:
            // Both the title-bar save and the bottom button run the same save path.
            case R.id.btnGo:
                driverSave();
                break;
            case R.id.idFrontPhoto:
                _niuImagerIdFront.popImagerMenu();
                break;
            case R.id.idBackPhoto:
                _niuImagerIdBack.popImagerMenu();
                break;
            case R.id.yhkZmPhoto:
                yhkZmPhoto.popImagerMenu();
                break;
            case R.id.swIdZmPhoto:
                swIdZmPhoto.popImagerMenu();
                break;
            case R.id.DrivingLicense:
                _niuImagerDrivingLicense.popImagerMenu();
                break;
            case R.id.niTransportName:
                // isPublic is passed to the team list; the chosen team returns under
                // REQUEST_CODE_TEAM.
                Intent intent = new Intent(this, VehicleTeamListActivity.class);
                intent.putExtra("isPublic", true);
                startActivityForResult(intent, REQUEST_CODE_TEAM);
                break;
            case R.id.niDriverSaveContacts:
                // Toggles the flag and the row's checked state together so they stay in step.
                if (_isSaveContacts) {
                    _isSaveContacts = false;
                    niDriverSaveContacts.setChecked(false);
                } else {
                    _isSaveContacts = true;
                    niDriverSaveContacts.setChecked(true);
                }
                break;
            case R.id.idNumberEff:
                ArrayList<HashMap<String, Object>> idArrayList = new ArrayList<HashMap<String, Object>>();
                // The validity picker gets no history, so no earlier choice is passed in.
                for (int i = 0; i < idNumTypes.length; i++) {
                    HashMap<String, Object> hmResultItem2 = new HashMap<String, Object>();
                    hmResultItem2.put("dict_code", "" + (i + 1));
                    hmResultItem2.put("dict_name", idNumTypes[i]);
                    idArrayList.add(hmResultItem2);
                }
                ((NiuApplication) getApplication()).getDictSelectedItemByData(this, true, "idNumType", idArrayList,
                        null, REQUEST_CODE_ID_NUMBER_EFFER);

                break;
            case R.id.niDriverIdNumberSt:
                // Each date popup opens at the row's current text and returns a yyyy-MM-dd date
                // written to both the row and the parser. The ID dates are sent only through these
                // parser keys or the OCR handlers, while the license and certificate dates are
                // reread from the rows by prepareSubmitData.
                new SelectDateTimePopWin(this, idNumberSt.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {

                    @Override
                    public void returnDate(String date) {
                        idNumberSt.setExtContent(date);
                        _niuDataParser.setData("effectiveStartDate", date);
                    }

                };
                break;
            case R.id.niDriverIdNumberEt:
                new SelectDateTimePopWin(this, idNumberEt.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {

                    @Override
                    public void returnDate(String date) {
                        idNumberEt.setExtContent(date);
                        _niuDataParser.setData("effectiveEndDate", date);
                    }

                };
                break;
            case R.id.niDriverQualificationFirstTime:
                // License first-issue date; prepareSubmitData later overwrites the parser value
                // from the row text, so the row is what is sent.
                new SelectDateTimePopWin(this, niDriverQualificationFirstTime.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {

                    @Override
                    public void returnDate(String date) {
                        niDriverQualificationFirstTime.setExtContent(date);
                        _niuDataParser.setData("driverLicenseFirstGetDate", date);
                    }

                };
                break;
            case R.id.niDriverQualificationSt:
                new SelectDateTimePopWin(this, niDriverQualificationSt.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {

                    @Override
                    public void returnDate(String date) {
                        niDriverQualificationSt.setExtContent(date);
                        _niuDataParser.setData("driverLicenseStartDate", date);
                    }

                };
                break;
            case R.id.niDriverQualificationEt:
                new SelectDateTimePopWin(this, niDriverQualificationEt.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {

                    @Override
                    public void returnDate(String date) {
                        niDriverQualificationEt.setExtContent(date);
                        _niuDataParser.setData("driverLicenseExpiryDate", date);
                    }

                };
                break;
            case R.id.qualificationCertificateStartDate:
                // Certificate dates keep the same key for row and parser, and prepareSubmitData
                // resends the row text under that key.
                new SelectDateTimePopWin(this, qualificationCertificateStartDate.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {

                    @Override
                    public void returnDate(String date) {
                        qualificationCertificateStartDate.setExtContent(date);
                        _niuDataParser.setData("qualificationCertificateStartDate", date);
                    }

                };
                break;
            case R.id.qualificationCertificateExpiryDate:
                new SelectDateTimePopWin(this, qualificationCertificateExpiryDate.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {

                    @Override
                    public void returnDate(String date) {
                        qualificationCertificateExpiryDate.setExtContent(date);
                        _niuDataParser.setData("qualificationCertificateExpiryDate", date);
                    }

                };
                break;
            case R.id.niDriverQualificationType:
                ArrayList<HashMap<String, Object>> relationArrayList1 = new ArrayList<HashMap<String, Object>>();
                // Unlike the other pickers, dict_code here is the license class id itself rather
                // than a position plus one.
                for (int i = 0; i < jszList.size(); i++) {
                    HashMap<String, Object> hmResultItem2 = new HashMap<String, Object>();
                    hmResultItem2.put("dict_code", jszList.get(i).getId());
                    hmResultItem2.put("dict_name", jszList.get(i).getName());
                    relationArrayList1.add(hmResultItem2);
                }
                ((NiuApplication) getApplication()).getDictSelectedItemByData(this, true, "gsrelationType", relationArrayList1,
                        null, REQUEST_CODE_DRIVER_JSZ_TYPE);
                break;
            case R.id.headerRl:
                _niuImagerHead.popImagerMenu();
                break;
        }
    }

    /**
     * An existing driver whose certificationStatus is 1 must confirm through
     * showCertificationDialog before saving; other existing drivers and new drivers commit at
     * once. certificationStatus must be non-null for existing drivers.
     */
    private void driverSave() {
        if (_driverInfo != null) {
            if (_driverInfo.getCertificationStatus().intValue() == 1) {
                showCertificationDialog();
            } else {
                try {
                    doCommit();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                doCommit();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks run in order and the first failure shows a message and returns without sending. The
     * ParseException in the signature is caught by every caller in this class.
     */
    public void doCommit() throws ParseException {
        _niuDataParser.getAttachmentFiles().clear(); // 清空附件文件列表
        if (ViewUtils.doVerify(DriverAddActivity.this)) {
            // The ID number is checked only when its row is visible and non-empty; an empty
            // optional ID passes.
            if (niDriverIdNumber.getVisibility() == View.VISIBLE) {
                String mobile = niDriverIdNumber.getEditContent();
                if (!TextUtils.isEmpty(mobile) && !doverifyIdNumber(mobile)) {
                    Toast.makeText(this, "您的身份证号有误,请确认输入信息的正确性！", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // The ID start and end dates are compared only if both rows are visible and both are
            // filled; Utils.compare must accept the pair for the save to go on.
            if (idNumberEt.getVisibility() == View.VISIBLE) {
                if (idNumberSt.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(idNumberSt.getExtContentText().trim()) && !TextUtils.isEmpty(idNumberEt.getExtContentText().trim()) && !Utils.compare(idNumberSt.getExtContentText().trim(), idNumberEt.getExtContentText().trim())) {
                        Toast.makeText(this, "请检查你的身份证有效日期是否正确", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
            // An avatar is required unless the existing driver already has a portrait URL;
            // otherwise an uploaded avatar file ID must be in _hmData.
            if(_driverInfo != null){
                if(TextUtils.isEmpty(_driverInfo.getPortraitPhotoUrl())){
                    if(!_hmData.containsKey(portraitPhotoFileID)){
                        ToastUtils.showToast("请上传头像");
                        return;
                    }
                }
            }else{
                if(!_hmData.containsKey(portraitPhotoFileID)){
                    ToastUtils.showToast("请上传头像");
                    return;
                }
            }

            // A required slot passes if it already shows data, such as a URL loaded from an
            // existing record, or if _hmData holds an uploaded file ID under its sign.
            for (int i = 0; i < picList.size(); i++) {
                if (picList.get(i).isMust()) {
                    if (picList.get(i).getData().equals("")) {
                        if (!_hmData.containsKey(picList.get(i).getSign())) {
                            ToastUtils.showToast("请检查必填图片是否选择");
                            return;
                        }
                    }
                }
            }
            ((EditText) niDriverIdNumber._edit).setTextColor(getResources().getColor(R.color.g3));
            // The dialog may already be open from an upload, so it is shown only when hidden.
            if (!dialogtwo.isShowing()) {
                dialogtwo.show();
            }
            // prepareSubmitData and addExpansionFieldColumn both fill the parser and must run
            // before it is sent to service 800.
            prepareSubmitData();
            addExpansionFieldColumn();
            NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(800, DriverAddActivity.this);
            niuAsyncHttp.doCommunicate(_niuDataParser);
        }
    }

    /**
     * On failure the hint turns red when the text is empty, or the text turns red otherwise; on
     * success showInputOK marks the row. doCommit calls it only with non-empty text.
     */
    private boolean doverifyIdNumber(String mobile) {
        if (!IDCardUtil.isIDCard(mobile)) {
            if (TextUtils.isEmpty(mobile)) {
                ((EditText) ((NiuItem) this.findViewById(R.id.niDriverIdNumber))._edit).setHintTextColor(getResources().getColor(R.color.flag_red));
            } else {
                ((EditText) ((NiuItem) this.findViewById(R.id.niDriverIdNumber))._edit).setTextColor(getResources().getColor(R.color.flag_red));
            }

            return false;
        } else {
            ((NiuItem) this.findViewById(R.id.niDriverIdNumber)).showInputOK();
            return true;
        }
    }

    /**
     * Handles the save reply. A body code of zero or more counts as success; a missing body falls
     * into the failure branch.
     */
    public void setResultJsonData(JsonObject jsonObj) {
        if (dialogtwo.isShowing()) {
            dialogtwo.dismiss();
        }
        JsonObject headerInfo = null;
        if (jsonObj != null) {
            headerInfo = (JsonObject) jsonObj.get("body");
        }
        if (headerInfo != null && headerInfo.get("code").getAsInt() >= 0) {
            // A NiuListFragment caller gets RESULT_OK and the screen closes; any other real-name
            // caller sees a submitted notice whose OK opens the login screen and finishes this
            // one.
            if (fromActivity != null && !"".equals(fromActivity)) {
                if ("NiuListFragment".equals(fromActivity)) {
                    setResult(Activity.RESULT_OK, getIntent());
                    this.finish();
                    DriverAddActivity.this.overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
                } else {
                    niuDialog = ViewUtils.showNiuDialog(DriverAddActivity.this, getResources().getString(R.string.title_dialog),
                            "您的实名认证信息已提交成功，我们将在1工作日内完成审核。",
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //完成登录跳转到登陆界面
                                    startActivity(new Intent(DriverAddActivity.this, UserCenterLoginActivity.class));
                                    DriverAddActivity.this.finish();
                                    DriverAddActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    niuDialog.dismiss();

                                }

                            }, getResources().getString(R.string.msg_btn_ok), null, null, false);
                }
            } else {
                // Normal add or edit returns RESULT_OK with the original intent so the caller can
                // reload.
                setResult(Activity.RESULT_OK, getIntent());
                this.finish();
                DriverAddActivity.this.overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
            }
        } else {
            // On failure the save buttons and container are made usable again and the server
            // message is shown.
            findViewById(R.id.btn_save_activity).setEnabled(true);
            findViewById(R.id.btnGo).setEnabled(true);
            findViewById(R.id.container).setVisibility(View.VISIBLE);
            ViewUtils.alertMessage(DriverAddActivity.this, headerInfo);
        }
    }

    /**
     * Only an 18-character ID number is sent; any other length, for example 15 characters, becomes
     * null.
     */
    private String getIdNmumber(String idNumber) {
        if (idNumber != null && idNumber.length() == 18) {
            return idNumber;
        }
        return null;
    }

    public void prepareSubmitData() {
        // Copies form values into _niuDataParser. Empty strings become null, and later writes in
        // this method override earlier ones, which is how the real-name and mobile-lookup cases
        // replace mobile, relation type and driverID at the end.
        String memberName = niDriverName.getEditContent().toString();
        String mobile = niDriverMobile.getEditContent().toString();
        String relationType = String.valueOf(_niDriverRelationType);
        String idNumber = niDriverIdNumber.getEditContent().toString();
        String cardNumber = niDriverCardNumber.getEditContent().toString();
        String desLicenseNo = driverLicenseNo.getEditContent().toString();
        String drivingYears = niDriverDesc.getEditContent().toString();
        LinkmanInfo targetLinkman = new LinkmanInfo();
        targetLinkman.setName(memberName);
        targetLinkman.setMobile(mobile);
        String openingBank = bankName.getEditContent().trim();
        String bankAccName = bankAccountName.getEditContent().trim();
        _niuDataParser.setData("openingBank", TextUtils.isEmpty(openingBank) ? null : openingBank);
        _niuDataParser.setData("bankAccName", TextUtils.isEmpty(bankAccName) ? null : bankAccName);
        _niuDataParser.setData("resMobile", TextUtils.isEmpty(reserveMobile.getEditContent().trim()) ? null : reserveMobile.getEditContent().trim());
        _niuDataParser.setData("driverLicenseAuthority", TextUtils.isEmpty(driverLicenseAuthority.getEditContent().trim()) ? null : driverLicenseAuthority.getEditContent().trim());
        _niuDataParser.setData("qualificationCertificateNumber", TextUtils.isEmpty(qualificationCertificateNumber.getEditContent().trim()) ? null : qualificationCertificateNumber.getEditContent().trim());
        _niuDataParser.setData("driverLicenseFirstGetDate", niDriverQualificationFirstTime.getExtContentText());
        _niuDataParser.setData("driverLicenseStartDate", niDriverQualificationSt.getExtContentText());
        _niuDataParser.setData("driverLicenseExpiryDate", niDriverQualificationEt.getExtContentText());
        _niuDataParser.setData("qualificationCertificateStartDate", qualificationCertificateStartDate.getExtContentText());
        _niuDataParser.setData("qualificationCertificateExpiryDate", qualificationCertificateExpiryDate.getExtContentText());
        // isEndless is recomputed from the row label: true only when it reads 是.
        _niuDataParser.setData("isEndless", idNumberEff.getExtContentText().toString().equals("是"));
        if (_bIsUpdate) {
            // In edit mode driverID is written back from the value initData loaded.
            _niuDataParser.setData("driverID", _niuDataParser.getDataByKey("driverID"));
        }
        _niuDataParser.setData("name", TextUtils.isEmpty(memberName) ? null : memberName);
        _niuDataParser.setData("mobile", TextUtils.isEmpty(mobile) ? null : mobile);
        _niuDataParser.setData("relationType", TextUtils.isEmpty(relationType) ? null : relationType);
        _niuDataParser.setData("idNumber", getIdNmumber(idNumber));
        _niuDataParser.setData("bankcardNumber", cardNumber);
        _niuDataParser.setData("driverLicenseNo", TextUtils.isEmpty(desLicenseNo) ? null : desLicenseNo);
        _niuDataParser.setData("desc", TextUtils.isEmpty(drivingYears) ? null : drivingYears);
        // The avatar key is cleared here; the copy from _hmData below puts the uploaded file ID
        // back when there is one.
        _niuDataParser.setData(portraitPhotoFileID,null);
        // An empty team list is sent as null instead of an empty list.
        _niuDataParser.setData("arrTeamID", teamList.size() == 0 ? null : teamList);
        // Each slot whose private field is the other-photo key becomes an OtherPhotoInfo with
        // bizType 7; FileSeqNo is the slot's grid position plus one, so a slot at position 6 gets
        // 7.
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).getPrivateField().equals(arrOtherPhotoInfo)) {
                OtherPhotoInfo otherPhotoInfo = new OtherPhotoInfo();
                otherPhotoInfo.setFileID(picList.get(i).getFiledId());
                otherPhotoInfo.setFileSeqNo(i+1);
                otherPhotoInfo.setBizType(7);
                arrOtherPhotos.add(otherPhotoInfo);
            }
        }
        _niuDataParser.setData(arrOtherPhotoInfo,arrOtherPhotos);
        // Every uploaded file ID is sent under its key, except the other-photo key, whose single
        // last ID would replace the list set above.
        if(_hmData.size()> 0){
            for(String key : _hmData.keySet()){
                if (key.equals(arrOtherPhotoInfo)){
                    continue;
                }
                _niuDataParser.setData(key,_hmData.get(key));
            }
        }

        // Real-name mode sends the signed-in user's mobile and relation type 2 regardless of the
        // hidden rows.
        if (fromActivity != null && !"".equals(fromActivity)) {
            _niuDataParser.setData("mobile", NiuApplication.getInstance().getCurrentUserMobile());
            _niuDataParser.setData("relationType", 2);

        }
        // A driver loaded by mobile lookup is sent without driverID and as relation type 1.
        if (isMobileChange) {
            _niuDataParser.setData("driverID", null);
            _niuDataParser.setData("relationType", 1);
        }
    }

    /**
     * Dispatches lookup and upload replies by service code. Success needs a body code of zero or
     * more and non-null content; an exception while parsing or updating views is caught, and a
     * message is shown if the code is not zero.
     */
    public void setResultJsonData(JsonObject jsonObj, int NiuServiceCode) {
        dialogtwo.dismiss();
        JsonObject headerInfo = null;
        if (jsonObj != null) {
            headerInfo = (JsonObject) jsonObj.get("body");
        }
        if (headerInfo != null && headerInfo.get("code").getAsInt() >= 0) {
            try {
                {
                    if (!(headerInfo.get("content") instanceof JsonNull)) {
                        JsonObject bodyInfo = null;
                        if (!(headerInfo.get("content") instanceof JsonNull)) {
                            bodyInfo = (JsonObject) headerInfo.get("content");
                        }
                        // A user in the same company as the current user gets the refusal dialog;
                        // a user in another company, or with no company, gets the confirmation
                        // dialog.
                        if (NiuServiceCode == 5030) {
                            userInfo = Utils.getObjectFromJson(bodyInfo, UserInfo.class);
                            if (userInfo != null) {
                                if (userInfo.getCompanyInfo() != null && !TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyID())
                                        && userInfo.getCompanyInfo().getCompanyID().equals(NiuApplication.getInstance().getCurrentUserCompanyID())) {
                                    showMObileCompanyDialog();
                                } else {
                                    showMObileNoCompanyDialog();
                                }
                            }
                        }else if (NiuServiceCode == 803) {
                            // The loaded record replaces _driverInfo, reseeds the parser and is
                            // shown by pullDataToView with isMobileChange set.
                            _driverInfo = Utils.getObjectFromJson((JsonObject) bodyInfo.get("driverInfo"), DriverInfo.class);
                            if (_driverInfo != null) {
                                isMobileChange = true;
                                _niuDataParser.initData(_driverInfo);
                            }
                            pullDataToView();
                        } else if (NiuServiceCode == 7113) {// 根据手机号查询司机
                            // Only the first driver found is used; an empty result leaves the form
                            // as it is.
                            ArrayList<DriverAbstractInfo> driverInfoArrayList = Utils.getListFromJson((JsonArray) bodyInfo
                                    .get("arrDriverInfo"), new TypeToken<ArrayList<DriverAbstractInfo>>() {
                            }.getType());
                            if (driverInfoArrayList != null && driverInfoArrayList.size() > 0) {
                                driverAbstractInfo = driverInfoArrayList.get(0);
                                getDriverDetail(driverAbstractInfo.getDriverID());
                            }
                        } else if (NiuServiceCode == 4080) {// 根据模块标识查询字段
                            if (bodyInfo != null) {
                                ArrayList<ExpansionFieldInfo> expansionFieldInfoList = Utils.getListFromJson((JsonArray) bodyInfo
                                        .get("arrExpansionFieldInfo"), new TypeToken<ArrayList<ExpansionFieldInfo>>() {
                                }.getType());
                                fieldInfoArrayList = expansionFieldInfoList;
                                if (expansionFieldInfoList != null && expansionFieldInfoList.size() > 0) {
                                    // The loop walks backwards so removing an item does not shift
                                    // the ones not yet visited: for types [2521007, X, 2521008] it
                                    // removes index 2, then index 0, leaving [X].
                                    for (int i = fieldInfoArrayList.size() - 1; i >= 0; i--) {
                                        if (Integer.parseInt("" + fieldInfoArrayList.get(i).getFieldType()) == 2521007
                                                || Integer.parseInt("" + fieldInfoArrayList.get(i).getFieldType()) == 2521008)
                                            fieldInfoArrayList.remove(i);
                                    }
                                    creatLayout(fieldInfoArrayList);
                                }
                            }
                        } else if (NiuServiceCode == 6010) {
                            // Field visibility and required settings for this document type,
                            // applied by showOrHideView.
                            showOrHideView(Utils.getListFromJson((JsonArray) bodyInfo.get("arrCustomDocumentInfo"),
                                    new TypeToken<ArrayList<CustomDocumentInfo>>() {
                                    }.getType()));
                        } else if (NiuServiceCode == 910) {
                            // Upload reply: the header's private field says which key the file
                            // belongs to, and the file ID goes into _hmData under that key.
                            JsonObject header = jsonObj != null ? (JsonObject) jsonObj.get("header") : null;
                            Content contentInfo = Utils.getObjectFromJson(bodyInfo, Content.class);
                            Header uploadHeader = Utils.getObjectFromJson(header, Header.class);
                            _hmData.put(uploadHeader.getPrivateField(), contentInfo.getFileID());
                            // For anything but the avatar, the slot at picIndex takes the URL,
                            // file ID and key, which doCommit and prepareSubmitData read later.
                            if (!uploadHeader.getPrivateField().equals(portraitPhotoFileID)) {
                                picList.get(picIndex).setData(contentInfo.getFileUrl());
                                picList.get(picIndex).setFiledId(contentInfo.getFileID());
                                picList.get(picIndex).setPrivateField(uploadHeader.getPrivateField());
                            }
                            // The tile at picIndex shows the local file kept from onActivityResult
                            // for that key; the avatar uses the header views instead.
                            if (uploadHeader.getPrivateField().equals(idFrontPhotoFileID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv),picView.getChildAt(picIndex).findViewById(R.id.ll),_strIdFront);
                            } else if (uploadHeader.getPrivateField().equals(bankCardFrontPhotoFileID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv),picView.getChildAt(picIndex).findViewById(R.id.ll),_stryhkZmPhoto);
                            } else if (uploadHeader.getPrivateField().equals(idBackPhotoFileID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv),picView.getChildAt(picIndex).findViewById(R.id.ll),_strIdBack);
                            } else if (uploadHeader.getPrivateField().equals(licensePhotoFileID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv),picView.getChildAt(picIndex).findViewById(R.id.ll),_strDrivingLicense);
                            } else if (uploadHeader.getPrivateField().equals(qualificationCertificateFileID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv),picView.getChildAt(picIndex).findViewById(R.id.ll),_strQualificationCertificate);
                            } else if (uploadHeader.getPrivateField().equals(portraitPhotoFileID)) {
                                showImageView(findViewById(R.id.headImg),findViewById(R.id.headLl),imageHeadUrl);
                            } else if (uploadHeader.getPrivateField().equals(arrOtherPhotoInfo)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv),picView.getChildAt(picIndex).findViewById(R.id.ll),_strOtherPhoto);
                                // Filling the last slot with an other photo appends a new empty
                                // one: with size_otherPhoto 0 the new label is 其他证照2 and the count
                                // rises to 1, so the next would be 其他证照3.
                                if (picIndex == picList.size() - 1) {
                                    picList.add(new DeskItem(DriverAddActivity.arrOtherPhotoInfo,true, "*其他证照" + (size_otherPhoto + 2), false, "", "",""));
                                    size_otherPhoto++;
                                    picListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (headerInfo != null && headerInfo.get("code").getAsInt() != 0) {
                    ViewUtils.alertMessage(DriverAddActivity.this, headerInfo);
                }
            }

        } else {
            if (headerInfo != null) {
                ViewUtils.alertMessage(DriverAddActivity.this, headerInfo);
            }

        }
    }

    /**
     * Exit confirmation for real-name mode: OK opens the splash screen and finishes this one,
     * cancel only closes the dialog.
     */
    private void showDialog() {
        _niuDialog = ViewUtils.showNiuDialog(DriverAddActivity.this, getResources().getString(R.string.title_dialog),
                getResources().getString(R.string.msg_not_realname), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DriverAddActivity.this, SplashScreenActivity.class);
                        startActivity(intent);
                        DriverAddActivity.this.finish();
                        _niuDialog.dismiss();
                    }

                }, getResources().getString(R.string.msg_btn_ok), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _niuDialog.dismiss();
                    }

                }, getResources().getString(R.string.msg_btn_cancel), true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In real-name mode the back key is consumed and shows the same confirmation as cancel;
        // otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromActivity != null && !"".equals(fromActivity)) {
                showDialog();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    private void recIDCard(String idCardSide, String filePath) {
        // ID card recognition through the OCR SDK with direction detection. The front fills name,
        // ID number and gender, keeping the current text when a value is missing; the back fills
        // the validity dates and stores them under the effective date keys.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量0-100
        param.setImageQuality(20);
        OCR.getInstance(DriverAddActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    Log.e("recognizeIDCard", result.toString());
                    if (result.getIdCardSide().equals("front")) {
                        niDriverName.setEditContent(result.getName() == null ? niDriverName.getEditContent().trim() : result.getName().toString());
                        niDriverIdNumber.setEditContent(result.getIdNumber() == null ? niDriverIdNumber.getEditContent().trim() : result.getIdNumber().toString());
                        if (result.getGender() != null) {
                            // Gender text maps to codes as genderTypes does: 男 is "1" and 女 is
                            // "2"; any other text leaves gender unchanged.
                            if (result.getGender().getWords().equals("男")) {
                                _niuDataParser.setData("gender", "1");
                                _niDriverGender = 1;
                                niDriverSexType.setContents("男");
                            } else if (result.getGender().getWords().equals("女")) {
                                _niuDataParser.setData("gender", "2");
                                _niDriverGender = 2;
                                niDriverSexType.setContents("女");
                            }
                        }
                    } else if (result.getIdCardSide().equals("back")) {
                        // Dates are converted through Utils.getCurrentTime; a missing sign date
                        // keeps the row's current text.
                        idNumberSt.setExtContent(result.getSignDate() == null ? idNumberSt.getExtContentText().trim() : Utils.getCurrentTime(result.getSignDate().getWords()));
                        if (!TextUtils.isEmpty(idNumberSt.getExtContentText())) {
                            _niuDataParser.setData("effectiveStartDate", idNumberSt.getExtContentText());
                        }
                        idNumberEt.setExtContent(result.getExpiryDate() == null ? idNumberEt.getExtContentText().trim() : Utils.getCurrentTime(result.getExpiryDate().getWords()));
                        if (!TextUtils.isEmpty(idNumberSt.getExtContentText())) {
                            _niuDataParser.setData("effectiveEndDate", idNumberEt.getExtContentText());
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                Log.e("recognizeIDCard", "error   " + error.getErrorCode() + "    " + error.getMessage());
            }
        });
    }

    /*
    图片转Base64
    */
    public static String imageToBase64(String path) {
        // Returns null for an empty path or if reading fails; otherwise the file bytes encoded
        // with Base64 using the NO_CLOSE flag. The buffer is sized from available() and filled by
        // one read.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //創建一個字符流大小的數組。
            data = new byte[is.available()];
            //寫入數組
            is.read(data);
            result = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released whether or not reading succeeded.
            if (null != is) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private void OCRrecognize(String path,String ocrType,String idSide) {
        // Posts the image as multipart form data with ocrType and idSide on a new thread, since
        // execute() blocks. The result object is applied on the UI thread because it updates
        // views; a reply without a result object changes nothing, and network or JSON errors are
        // only logged.
        File f = new File(path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data");
                    MultipartBody.Builder requestBody = new MultipartBody.Builder();
                    requestBody.setType(MEDIA_TYPE_MARKDOWN);
                    requestBody.addFormDataPart("imageFile", f.getName(), RequestBody.create(MEDIA_TYPE_MARKDOWN, f));
                    requestBody.addFormDataPart("ocrType", ocrType);
                    requestBody.addFormDataPart("idSide", idSide);
                    RequestBody body = requestBody.build();
                    Request request = new Request.Builder().url("https://ocr.example/api/imageOcr")//请求的url
                            .post(body)
                            .build();
                    Response response = client.newCall(request).execute();
                    String res = response.body().string();
                    Log.d("kwwl", "res==" + res);
                    JSONObject obj = new JSONObject(res).optJSONObject("result");
                    Log.d("kwwl", "res==" + obj);
                    Gson g = new Gson();
                    Log.d("kwwl", "res==" + g.toJson(obj));
                    if (obj == null)
                        return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Each value falls back to the field's current text when optString
                                // gives an empty string or the text "null", so a partial OCR
                                // result does not blank fields already filled.
                                switch (ocrType) {
                                    case "business_license":

                                        break;
                                    case "bank_type":
                                        // Spaces are removed from the card number, so "6222 0000
                                        // 1111" is written as "622200001111"; the bank name is
                                        // written as read.
                                        String cardNo = obj.optString("card_number") == null || obj.optString("card_number").isEmpty() || obj.optString("card_number").equals("null") ? niDriverCardNumber.getEditContent().trim() : obj.optString("card_number");
                                        String bankTypeNo = obj.optString("bank_name") == null || obj.optString("bank_name").isEmpty() || obj.optString("bank_name").equals("null") ? bankName.getEditContent().trim() : obj.optString("bank_name");
                                        niDriverCardNumber.setEditContent(cardNo.replace(" ",""));
                                        bankName.setEditContent(bankTypeNo);
                                        break;
                                    case "id_type":
                                        // idSide chooses which fields are read: front gives name,
                                        // number and sex; any other side gives the validity dates.
                                        if (idSide.equals("front")) {
                                            String name = obj.optString("name") == null || obj.optString("name").isEmpty() || obj.optString("name").equals("null") ? niDriverName.getEditContent().trim() : obj.optString("name");
                                            String idCard = obj.optString("number") == null || obj.optString("number").isEmpty() || obj.optString("number").equals("null") ? niDriverIdNumber.getEditContent().trim() : obj.optString("number");
                                            String sex = obj.optString("sex") == null || obj.optString("sex").isEmpty() || obj.optString("number").equals("null") ? "" : obj.optString("sex");
                                            niDriverName.setEditContent(name);
                                            niDriverIdNumber.setEditContent(idCard);
                                            if (!"".equals(sex)) {
                                                if (sex.equals("男")) {
                                                    _niuDataParser.setData("gender", "1");
                                                    _niDriverGender = 1;
                                                    niDriverSexType.setContents("男");
                                                } else if (sex.equals("女")) {
                                                    _niuDataParser.setData("gender", "2");
                                                    _niDriverGender = 2;
                                                    niDriverSexType.setContents("女");
                                                }
                                            }
                                        } else {
                                            String st = obj.optString("valid_from") == null || obj.optString("valid_from").isEmpty() || obj.optString("valid_from").equals("null") ? idNumberSt.getEditContent().trim() : obj.optString("valid_from");
                                            String et = obj.optString("valid_to") == null || obj.optString("valid_to").isEmpty() || obj.optString("valid_to").equals("null") ? idNumberEt.getEditContent().trim() : obj.optString("valid_to");
                                            // Dates from OCR are normalised through
                                            // DateUtils.getCommomDateTime before being shown and
                                            // copied to the parser.
                                            idNumberSt.setExtContent(DateUtils.getCommomDateTime(st));
                                            if (!TextUtils.isEmpty(idNumberSt.getExtContentText())) {
                                                _niuDataParser.setData("effectiveStartDate", idNumberSt.getExtContentText());
                                            }
                                            idNumberEt.setExtContent(DateUtils.getCommomDateTime(et));
                                            if (!TextUtils.isEmpty(idNumberSt.getExtContentText())) {
                                                _niuDataParser.setData("effectiveEndDate", idNumberEt.getExtContentText());
                                            }
                                        }
                                        break;
                                    case "running_type":
                                        break;
                                    case "driver_type":
                                        Log.d("kwwl", "res==" + ocrType);
                                        // The license fields read issue date, class, number and
                                        // validity range, each with the same fallback to current
                                        // text.
                                        String qt = obj.optString("issue_date") == null || obj.optString("issue_date").isEmpty() || obj.optString("issue_date").equals("null") ? niDriverQualificationFirstTime.getEditContent().trim() : obj.optString("issue_date");
                                        String qtype = obj.optString("driver_license_class") == null || obj.optString("driver_license_class").isEmpty() || obj.optString("driver_license_class").equals("null") ? niDriverQualificationType.getEditContent().trim() : obj.optString("driver_license_class");
                                        String qno = obj.optString("number") == null || obj.optString("number").isEmpty() || obj.optString("number").equals("null") ? driverLicenseNo.getEditContent().trim() : obj.optString("number");
                                        String qst = obj.optString("valid_from") == null || obj.optString("valid_from").isEmpty() || obj.optString("valid_from").equals("null") ? niDriverQualificationSt.getEditContent().trim() : obj.optString("valid_from");
                                        String qet = obj.optString("valid_to") == null || obj.optString("valid_to").isEmpty() || obj.optString("valid_to").equals("null") ? niDriverQualificationEt.getEditContent().trim() : obj.optString("valid_to");
                                        Log.d("kwwl", "res==" +qt);
                                        Log.d("kwwl", "res==" +qtype);
                                        Log.d("kwwl", "res==" +qno);
                                        Log.d("kwwl", "res==" +qst);
                                        Log.d("kwwl", "res==" +qet);
                                        if(!"".equals(qt) && !"".equals(qt)){
                                            niDriverQualificationFirstTime.setExtContent(DateUtils.getCommomDateTime(qt));
                                            _niuDataParser.setData("driverLicenseFirstGetDate",niDriverQualificationFirstTime.getExtContentText());
                                        }
                                        // The class text is shown as read; driverLicenseType is
                                        // set only if it equals a jszList name, so a class with no
                                        // matching entry keeps the previous type code.
                                        if (!"".equals(qtype)) {
                                            niDriverQualificationType.setExtContent(qtype);
                                            for (int i = 0; i < jszList.size(); i++) {
                                                if(jszList.get(i).getName().equals(qtype)){
                                                    _niuDataParser.setData("driverLicenseType", jszList.get(i).getId());
                                                }
                                            }
                                        }

                                        // The license number is stored from the row after writing,
                                        // so the parser gets exactly what the row shows.
                                        if(!"".equals(qno))  {
                                            driverLicenseNo.setEditContent(qno);
                                            _niuDataParser.setData("driverLicenseNo",driverLicenseNo.getEditContent());
                                        }
                                        if(!"".equals(qst) && !"".equals(qst)){
                                            niDriverQualificationSt.setExtContent(DateUtils.getCommomDateTime(qst));
                                            _niuDataParser.setData("driverLicenseStartDate",niDriverQualificationSt.getExtContentText());
                                        }
                                        if(!"".equals(qet) && !"".equals(qet)){
                                            niDriverQualificationEt.setExtContent(DateUtils.getCommomDateTime(qet));
                                            _niuDataParser.setData("driverLicenseExpiryDate",niDriverQualificationEt.getExtContentText());
                                        }
                                        break;
                                    case "invoice":

                                        break;
                                    case "license_plate":
                                        break;
                                    default:
                                        break;
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }).start();


    }

    /*
           驾驶证OCR识别
    */
    private void recDrivingLicense(final Context mContext, String path) {
        // License recognition through the OCR SDK. It reads words_result entries keyed by Chinese
        // labels and writes each found date, class and number to both the row and the parser; a
        // null or empty result changes nothing.
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(path));
        OCR.getInstance(mContext).recognizeDrivingLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                if (result == null || TextUtils.isEmpty(result.getJsonRes())) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result.getJsonRes()).optJSONObject("words_result");
                    if (json == null) {
                        return;
                    }
                    // Dates pass through DateUtils.getCorrectDate and are used only if the
                    // corrected value is non-empty.
                    if (json.has("初次领证日期")) {
                        String value = json.optJSONObject("初次领证日期").optString("words");
                        if (!"".equals(value)) {
                            value = DateUtils.getCorrectDate(value);
                            if (!"".equals(value)) {
                                niDriverQualificationFirstTime.setExtContent(value);
                                _niuDataParser.setData("driverLicenseFirstGetDate", niDriverQualificationFirstTime.getExtContentText());
                            }
                        }
                    }
                    // As in the OCR path, the class text is shown and the id is set only on an
                    // exact name match in jszList.
                    if (json.has("准驾车型")) {
                        String value = json.optJSONObject("准驾车型").optString("words");
                        if (!"".equals(value)) {
                            niDriverQualificationType.setExtContent(value);
                            for (int i = 0; i < jszList.size(); i++) {
                                if (jszList.get(i).getName().equals(value)) {
                                    _niuDataParser.setData("driverLicenseType", jszList.get(i).getId());
                                }
                            }
                        }
                    }
                    if (json.has("有效起始日期")) {
                        String value = json.optJSONObject("有效起始日期").optString("words");
                        if (!"".equals(value)) {
                            value = DateUtils.getCorrectDate(value);
                            if (!"".equals(value)) {
                                niDriverQualificationSt.setExtContent(value);
                                _niuDataParser.setData("driverLicenseStartDate", niDriverQualificationSt.getExtContentText());
                            }
                        }
                    }
                    if (json.has("证号")) {
                        String value = json.optJSONObject("证号").optString("words");
                        if (!"".equals(value)) {
                            driverLicenseNo.setEditContent(value);
                            _niuDataParser.setData("driverLicenseNo", driverLicenseNo.getEditContent());
                        }
                    }
                    // A value with 年 is a duration added to the start date: "6年" is cut to "6" and
                    // Utils.getAddYearTime adds it to the shown start date, which must already be
                    // filled. A value without 年 is treated as a date.
                    if (json.has("有效期限")) {
                        String value = json.optJSONObject("有效期限").optString("words");
                        if (!"".equals(value)) {
                            if (!"".equals(niDriverQualificationSt.getExtContentText())) {
                                if (value.contains("年")) {
                                    niDriverQualificationEt.setExtContent(Utils.getAddYearTime(niDriverQualificationSt.getExtContentText(), value.substring(0, (value.length() - 1))));
                                    _niuDataParser.setData("driverLicenseExpiryDate", niDriverQualificationEt.getExtContentText());
                                }
                            }
                            if (!value.contains("年")) {
                                value = DateUtils.getCorrectDate(value);
                                niDriverQualificationEt.setExtContent(value);
                                _niuDataParser.setData("driverLicenseExpiryDate", niDriverQualificationEt.getExtContentText());
                            }
                        }

                    }
                    // 长期 means no end date and is stored as 2999-12-31; any other value is
                    // corrected as a date and replaces an expiry set above.
                    if (json.has("至")) {
                        String value = json.optJSONObject("至").optString("words");
                        if (!TextUtils.isEmpty(value)) {
                            if (value.equals("长期")) {
                                niDriverQualificationEt.setExtContent("2999-12-31");
                                _niuDataParser.setData("driverLicenseExpiryDate", niDriverQualificationEt.getExtContentText());
                            } else {
                                value = DateUtils.getCorrectDate(value);
                                niDriverQualificationEt.setExtContent(value);
                                _niuDataParser.setData("driverLicenseExpiryDate", niDriverQualificationEt.getExtContentText());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(OCRError error) {

            }
        });
    }

    /**
     * Bank card recognition through the OCR SDK; a non-empty card number is written with spaces
     * removed. The result must not be null.
     */
    private void recognizeBankCard(final Context mContext, String path) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(path));
        OCR.getInstance(mContext).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                if (!TextUtils.isEmpty(result.getBankCardNumber())) {
                    Log.e("银行卡号--------", result.getBankCardNumber());
                    niDriverCardNumber.setEditContent(result.getBankCardNumber().replace(" ",""));
                }
            }

            @Override
            public void onError(OCRError error) {

            }
        });
    }


    /**
     * Confirmation for saving a driver whose certificationStatus is 1: OK runs doCommit and then
     * closes the dialog, cancel only closes it.
     */
    private void showCertificationDialog() {
        _niuDialog = ViewUtils.showNiuDialog(DriverAddActivity.this, getResources().getString(R.string.title_dialog),
                getResources().getString(R.string.msg_not_certification), new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            doCommit();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        _niuDialog.dismiss();
                    }

                }, getResources().getString(R.string.msg_btn_ok), new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        _niuDialog.dismiss();
                    }

                }, getResources().getString(R.string.msg_btn_cancel), true);
    }

    /**
     * Offered when the mobile belongs to a user outside this company. OK starts the 7113 lookup
     * only if that user has a driverID; cancel clears the mobile, which sends nothing because the
     * length is no longer 11.
     */
    private void showMObileNoCompanyDialog() {
        _niuDialog = ViewUtils.showNiuDialog(DriverAddActivity.this, getResources().getString(R.string.title_dialog),
                "手机号" + niDriverMobile.getEditContent() + "的用户系统已录入，是否确认作为外协司机加入本公司做运输业务", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(userInfo.getDriverID())) {
                            getOperateDriverListQry(niDriverMobile.getEditContent());
                        }
                        _niuDialog.dismiss();
                    }

                }, getResources().getString(R.string.msg_btn_ok), new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        niDriverMobile.setEditContent("");
                        _niuDialog.dismiss();
                    }

                }, getResources().getString(R.string.msg_btn_cancel), true);
    }

    /**
     * Shown when the mobile belongs to a user of the current company; OK clears the mobile so it
     * cannot be saved as an outsourced driver.
     */
    private void showMObileCompanyDialog() {
        _niuDialog = ViewUtils.showNiuDialog(DriverAddActivity.this, getResources().getString(R.string.title_dialog),
                "该用户是公司职员，无法添加为外协司机！", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        niDriverMobile.setEditContent("");
                        _niuDialog.dismiss();
                    }

                }, getResources().getString(R.string.msg_btn_ok), null, null, true);
    }

    /**
     * Custom fields from the 4080 reply after filtering; its order must match the rows in
     * expandLl, since addExpansionFieldColumn pairs them by index.
     */
    ArrayList<ExpansionFieldInfo> fieldInfoArrayList;

    /**
     * One inflated row per field, tagged with its ExpansionFieldInfo; the field type decides which
     * inner item is shown and how its value is picked. Each type restores a saved value from
     * _driverInfo where a column's columnID equals the field's expansionFieldID.
     */
    private void creatLayout(ArrayList<ExpansionFieldInfo> mfieldInfoList) {
        for (int i = 0; i < mfieldInfoList.size(); i++) {
            View layout = inflater.inflate(R.layout.item_img_item, null);
            NiuItem contentItem = layout.findViewById(R.id.textItem);
            NiuItem clickItem = layout.findViewById(R.id.textClickItem);
            // A field is required whenever getIsEmpty is not 0; both items get the flag because
            // either may end up visible.
            contentItem.setMust(!(mfieldInfoList.get(i).getIsEmpty() == 0));
            clickItem.setMust(!(mfieldInfoList.get(i).getIsEmpty() == 0));
            layout.setTag(mfieldInfoList.get(i));
            switch (Integer.parseInt("" + mfieldInfoList.get(i).getFieldType())) {
                // Plain text field: the hint is the field name, and maxSize caps the length when
                // given.
                case 2521000:
                    contentItem.setHintText(mfieldInfoList.get(i).getFieldName());
                    contentItem.setEditEnabled(true);
                    if (mfieldInfoList.get(i).getMaxSize() != null) {
                        contentItem._maxSize = mfieldInfoList.get(i).getMaxSize().intValue();
                    }
                    if (_driverInfo != null && _driverInfo.getArrExpansionFieldColumn() != null && !_driverInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _driverInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (mfieldInfoList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                contentItem.setEditContent((_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue()));
                            }
                        }
                    }
                    break;
                // Whole-number field, using the numeric keyboard.
                case 2521001:
                    contentItem.setHintText(mfieldInfoList.get(i).getFieldName());
                    contentItem.setEditEnabled(true);
                    contentItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (mfieldInfoList.get(i).getMaxSize() != null) {
                        contentItem._maxSize = mfieldInfoList.get(i).getMaxSize().intValue();
                    }
                    if (_driverInfo != null && _driverInfo.getArrExpansionFieldColumn() != null && !_driverInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _driverInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (mfieldInfoList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                contentItem.setEditContent((_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue()));
                            }
                        }
                    }
                    break;
                // Decimal field: the numeric keyboard with the decimal flag.
                case 2521002:
                    contentItem.setHintText(mfieldInfoList.get(i).getFieldName());
                    contentItem.setEditEnabled(true);
                    contentItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    if (mfieldInfoList.get(i).getMaxSize() != null) {
                        contentItem._maxSize = mfieldInfoList.get(i).getMaxSize().intValue();
                    }
                    if (_driverInfo != null && _driverInfo.getArrExpansionFieldColumn() != null && !_driverInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _driverInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (mfieldInfoList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                contentItem.setEditContent((_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue()));
                            }
                        }
                    }
                    break;
                // Date field: the click item opens a yyyy-MM-dd popup that always starts from an
                // empty value and shows the chosen date.
                case 2521003:
                    contentItem.setVisibility(View.GONE);
                    clickItem.setVisibility(View.VISIBLE);
                    clickItem.setDesc(mfieldInfoList.get(i).getFieldName());
                    clickItem.setEditEnabled(false);
                    clickItem.setOperationIcon(R.drawable.btn_detail_default);
                    clickItem.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            View logistics_employee_main = DriverAddActivity.this.findViewById(R.id.container);
                            new SelectDateTimePopWin(DriverAddActivity.this, "",
                                    logistics_employee_main, "yyyy-MM-dd") {

                                @Override
                                public void returnDate(String date) {
                                    clickItem.setExtContent(date);
                                }

                            };

                        }
                    });
                    if (_driverInfo != null && _driverInfo.getArrExpansionFieldColumn() != null && !_driverInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _driverInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (mfieldInfoList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                clickItem.setExtContent((_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue()));
                            }
                        }
                    }
                    break;
                // Date-time field: same as the date field but with the yyyy-MM-dd HH:mm format.
                case 2521004:
                    contentItem.setVisibility(View.GONE);
                    clickItem.setVisibility(View.VISIBLE);
                    clickItem.setDesc(mfieldInfoList.get(i).getFieldName());
                    clickItem.setEditEnabled(false);
                    clickItem.setOperationIcon(R.drawable.btn_detail_default);
                    clickItem.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            View logistics_employee_main = DriverAddActivity.this.findViewById(R.id.container);
                            new SelectDateTimePopWin(DriverAddActivity.this, "",
                                    logistics_employee_main, "yyyy-MM-dd HH:mm") {

                                @Override
                                public void returnDate(String date) {
                                    clickItem.setExtContent(date);
                                }

                            };

                        }
                    });
                    if (_driverInfo != null && _driverInfo.getArrExpansionFieldColumn() != null && !_driverInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _driverInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (mfieldInfoList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                clickItem.setExtContent((_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue()));
                            }
                        }
                    }
                    break;
                // Single choice: every option gets dict_id i, the row position, so
                // onActivityResult can find this row again; the picker opens only if the field has
                // options.
                case 2521005:
                    ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
                    contentItem.setVisibility(View.GONE);
                    clickItem.setVisibility(View.VISIBLE);
                    clickItem.setEditEnabled(false);
                    clickItem.setDesc(mfieldInfoList.get(i).getFieldName());
                    clickItem.setOperationIcon(R.drawable.btn_detail_default);
                    if (mfieldInfoList.get(i).getArrFieldEnumInfo() != null && mfieldInfoList.size() > 0) {

                        for (int j = 0; j < mfieldInfoList.get(i).getArrFieldEnumInfo().size(); j++) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("dict_id", i);
                            map.put("dict_code", mfieldInfoList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumID());
                            map.put("dict_name", mfieldInfoList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumValue());
                            Log.e("DOCUMENT_TYPE单选", i + "     " + mfieldInfoList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumID() + "     " + mfieldInfoList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumValue());
                            arrayList.add(map);
                        }
                    }
                    clickItem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (arrayList != null && arrayList.size() > 0)
                                ((NiuApplication) getApplication()).getDictSelectedItemByData(DriverAddActivity.this, true, "exanpand_field", arrayList, null, REQUEST_CODE_EXANPAND_FIELD);
                        }
                    });
                    if (_driverInfo != null && _driverInfo.getArrExpansionFieldColumn() != null && !_driverInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _driverInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (mfieldInfoList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                clickItem.setExtContent((_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue()));
                            }
                        }
                    }
                    break;
                // Image field: a NiuImager is made per row with the row position i, and a saved
                // URL is loaded and kept as the row's tag so it is resent unchanged.
                case 2521006:
                    contentItem.setVisibility(View.GONE);
                    NiuImageItem imgItem = (NiuImageItem) layout.findViewById(R.id.imgItem);
                    imgItem.setDesc(mfieldInfoList.get(i).getFieldName());
                    imgItem.setMust(!(mfieldInfoList.get(i).getIsEmpty() == 0));
                    layout.findViewById(R.id.imgItem).setVisibility(View.VISIBLE);
                    final NiuImager _niuImagerExpansion = new NiuImager(this, REQUEST_CODE_EXANPAND_IMAGE, i);
                    layout.findViewById(R.id.imgItem).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            _niuImagerExpansion.popImagerMenu();
                        }
                    });
                    if (_driverInfo != null && _driverInfo.getArrExpansionFieldColumn() != null && !_driverInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _driverInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (mfieldInfoList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                _imageLoader.displayImage(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue(), ((NiuImageItem) layout.findViewById(R.id.imgItem)).getImageView());
                                ((NiuImageItem) layout.findViewById(R.id.imgItem)).setTag(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                // Multi-select: options are built like the single choice but the picker opens in
                // multi mode with its own request code.
                case 2521007:
                    ArrayList<HashMap<String, Object>> arr = new ArrayList<>();
                    contentItem.setVisibility(View.GONE);
                    clickItem.setVisibility(View.VISIBLE);
                    clickItem.setEditEnabled(false);
                    clickItem.setDesc(mfieldInfoList.get(i).getFieldName());
                    clickItem.setOperationIcon(R.drawable.btn_detail_default);
                    if (mfieldInfoList.get(i).getArrFieldEnumInfo() != null && mfieldInfoList.size() > 0) {

                        for (int j = 0; j < mfieldInfoList.get(i).getArrFieldEnumInfo().size(); j++) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("dict_id", i);
                            map.put("dict_code", mfieldInfoList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumID());
                            map.put("dict_name", mfieldInfoList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumValue());
                            Log.e("DOCUMENT_TYPE多选", i + "     " + mfieldInfoList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumID() + "     " + mfieldInfoList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumValue());
                            arr.add(map);
                        }
                    }
                    clickItem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (arr != null && arr.size() > 0) {
                                ((NiuApplication) getApplication()).getDictSelectedItemByData(DriverAddActivity.this, false, "exanpand_field", arr, null, REQUEST_CODE_EXANPAND_FIELD_MULTISELECT);
                            }
                        }
                    });
                    if (_driverInfo != null && _driverInfo.getArrExpansionFieldColumn() != null && !_driverInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _driverInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (mfieldInfoList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                clickItem.setExtContent((_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue()));
                            }
                        }
                    }
                    break;
            }

            // Every row except type 2521007 is appended in list order, so for the filtered list
            // child i matches field i.
            if (!(Integer.parseInt("" + mfieldInfoList.get(i).getFieldType()) == 2521007)) {
                expandLl.addView(layout);
            }
        }

    }

    /*
        添加ExpansionFieldColumn
        */
    private void addExpansionFieldColumn() {
        // Reads each row back by position and builds one column per field with its ID and name;
        // text types take the edit text and picker types the displayed text. The finished list
        // replaces arrExpansionFieldColumn in the parser.
        ArrayList<ExpansionFieldColumn> arrayList = new ArrayList<>();
        if (fieldInfoArrayList != null && fieldInfoArrayList.size() > 0) {
            for (int i = 0; i < fieldInfoArrayList.size(); i++) {
                // The row's tag is the ExpansionFieldInfo set in creatLayout, so the field type
                // comes from the row itself.
                ExpansionFieldInfo info = (ExpansionFieldInfo) expandLl.getChildAt(i).getTag();
                NiuItem contentItem = expandLl.getChildAt(i).findViewById(R.id.textItem);
                NiuItem clickItem = expandLl.getChildAt(i).findViewById(R.id.textClickItem);
                NiuItem imgItem = expandLl.getChildAt(i).findViewById(R.id.imgItem);
                ExpansionFieldColumn expansionFieldColumn = new ExpansionFieldColumn();
                expansionFieldColumn.setColumnID(info.getExpansionFieldID());
                expansionFieldColumn.setColumnName(info.getFieldName());
                switch (Integer.parseInt("" + info.getFieldType())) {
                    case 2521000:
                    case 2521002:
                    case 2521001:
                        expansionFieldColumn.setColumnValue(contentItem.getEditContent());
                        arrayList.add(expansionFieldColumn);
                        break;
                    case 2521003:
                    case 2521004:
                    case 2521005:
                        expansionFieldColumn.setColumnValue(clickItem.getExtContentText());
                        arrayList.add(expansionFieldColumn);
                        break;
                    case 2521006:
                        // Image rows: a tag without http is a local path picked in
                        // onActivityResult and is queued as an attachment under the field ID; a
                        // tag containing http is an existing URL sent as the value; no tag sends
                        // null. The column is added in every case.
                        if (imgItem.getTag() != null && !imgItem.getTag().equals("null") && !imgItem.getTag().toString().contains("http")) {
                            _niuDataParser.addAttachmentFile(new NiuFileInfo(info.getExpansionFieldID(), (String) imgItem.getTag(), 8));
                        } else if (imgItem.getTag() != null && imgItem.getTag().toString().contains("http")) {
                            Log.e("DOCUMENT_TYPE", imgItem.getTag() + "");
                            Log.e("DOCUMENT_TYPE", ((NiuImageItem) expandLl.getChildAt(i).findViewById(R.id.imgItem)).getImageView().getTag() + "");
                            expansionFieldColumn.setColumnValue(imgItem.getTag() + "");
                        } else {
                            expansionFieldColumn.setColumnValue(null);
                        }
                        arrayList.add(expansionFieldColumn);
                        break;
                    default:
                        break;
                }
            }
        }
        // Set on each commit, so the last call decides what custom values are sent.
        _niuDataParser.setData("arrExpansionFieldColumn", arrayList);

    }
}
