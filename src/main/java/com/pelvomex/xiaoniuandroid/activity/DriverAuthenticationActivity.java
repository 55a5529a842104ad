/*
 * Runs the driver certification screen. It collects identity, bank, licence and qualification data
 * and photos, fills fields from OCR and from stored driver details, and submits everything as
 * request 800. Every NiuAsyncHttp call returns to setResultJsonData, which branches on the request
 * code: 6010 field configuration leads to 803 driver detail, 4080 brings custom fields, 910/911
 * report photo uploads, and 105 then 7130 open the face check. Picked images come back through
 * onActivityResult, which uploads them and starts recognition for ID, bank card and licence
 * photos. The long-lived _niuDataParser gathers submission values from pickers, OCR and loaded
 * details, while _hmData holds uploaded file IDs until prepareSubmitData copies them in.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.squareup.picasso.Picasso;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.databridge.PicListAdapter;
import com.pelvomex.xiaoniuandroid.json.Content;
import com.pelvomex.xiaoniuandroid.json.Header;
import com.pelvomex.xiaoniuandroid.model.CustomDocumentInfo;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.DriverInfo;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldInfo;
import com.pelvomex.xiaoniuandroid.model.MessageEventInfo;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.model.OtherPhotoInfo;
import com.pelvomex.xiaoniuandroid.model.PersonalAuthentication;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.FileUpUtils;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.RoundRectLayout;
import com.pelvomex.xiaoniuandroid.widgets.circle.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverAuthenticationActivity  extends  NiuBaseActivity implements View.OnClickListener{
    /**
     * Codes 21 to 23 serve the custom fields built by creatLayout. The code 23 multi-select result
     * is let through onActivityResult even when resultCode is not RESULT_OK, so its case checks
     * for null data itself.
     */
    private static final int REQUEST_CODE_EXANPAND_FIELD = 21;
    private static final int REQUEST_CODE_EXANPAND_IMAGE = 22;
    private static final int REQUEST_CODE_EXANPAND_FIELD_MULTISELECT = 23;
    /**
     * Codes 1 to 7 return an IMAGE_PATH extra and each starts an upload. Codes 8 to 10 return a
     * DICT_CHECKED_ITEM map from the dictionary picker. Code 11 returns the face-recognition
     * outcome from the web page.
     */
    private static final int REQUEST_CODE_IDFONT = 1;//身份证正面
    private static final int REQUEST_CODE_IDBACK = 2;//身份证反面
    private static final int REQUEST_CODE_HEAD = 3;//头像
    private static final int REQUEST_CODE_YHKPHOTO = 4;//银行卡正面
    private static final int REQUEST_CODE_DRIVING_LICENSE = 5;//驾驶证
    private static final int REQUEST_CODE_QUALIFICATION_CERTIFICATE = 6;//任职资格证书
    private static final int REQUEST_CODE_OTHERPHOTO = 7;//其他
    private static final int REQUEST_CODE_DRIVER_GENDER_TYPE = 8;//性别
    private static final int REQUEST_CODE_ID_NUMBER_EFFER = 9;//身份证有效期类型
    private static final int REQUEST_CODE_DRIVER_JSZ_TYPE = 10;//准驾类型
    private static final int REQUEST_CODE_DRIVER_WEB = 11;//人脸识别返回
    /**
     * Each key plays several roles: the private field passed to FileUpUtils.upLoadFile and
     * compared against the 910/911 response header, the key into _hmData, the first part of each
     * photo grid tag read by MOnItemClickListener, and the field name sent in request 800.
     * Renaming one breaks that round trip.
     */
    private static final String idFrontPhotoFileID = "idFrontPhotoFileID";
    private static final String idBackPhotoFileID = "idBackPhotoFileID";
    private static final String portraitPhotoFileID = "portraitPhotoFileID";
    private static final String bankCardFrontPhotoFileID = "bankCardFrontPhotoFileID";
    private static final String licensePhotoFileID = "licensePhotoFileID";
    private static final String qualificationCertificateFileID = "qualificationCertificateFileID";
    private static final String arrOtherPhotoInfo = "arrOtherPhotoInfo";
    /**
     * Form rows; prepareSubmitData reads several of them back at submit time, while the date and
     * picker rows also keep their values in _niuDataParser as they change.
     */
    NiuItem ylMoile, niDriverCardNumber, driverLicenseNo,qualificationCertificateNumber, driverQualificationGear,niDriverDesc, idNumberEt, idNumberSt;
    NiuItem bankName, bankAccountName,  niDriverIdNumber, niDriverName, niDriverSexType, niDriverQualificationFirstTime, qualificationCertificateExpiryDate,qualificationCertificateStartDate, niDriverQualificationType, idNumberEff;
    NiuItem niDriverQualificationSt,niDriverQualificationEt;
    String strDriverSexType;
    private LinearLayout expandLl;
    TextView text1;
    private NiuImager yhkZmPhoto;
    private LinearLayout ll_hedImg;
    private NiuImager _niuImagerIdFront, _niuImagerIdBack, _niuImagerHead, _niuImagerQualificationCertificate, _niuImagerOtherPhoto, _niuImagerDrivingLicense;
    private ImageView img_card_font, img_card_back;
    /**
     * Licence class rows from Utils.getJszType. Their IDs are the driverLicenseType codes, and
     * their names are matched against the class text that licence OCR returns.
     */
    private List<DeskItem> jszList;
    private RoundRectLayout view_img_idcard,view_data_idcard,view_data_bankcard,view_data_drivecard,view_data_Certificate;
    LayoutInflater inflater;
    GridView picView;
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    PicListAdapter picListAdapter;
    /**
     * Replaced in showOrHideView by the list for the current flow, then written at fixed positions
     * by initView and shown through picListAdapter.
     */
    List<DeskItem> picList = new ArrayList<>();
    /**
     * Grid position of the photo cell last tapped, parsed from its tag. The 910/911 handlers draw
     * the uploaded image into picView child picIndex, so it must still point at the cell that
     * started the pick.
     */
    int picIndex; //图片索引
    /**
     * Custom field definitions from response 4080, with types 2521007 and 2521008 removed. Entry i
     * describes expandLl child i, which addExpansionFieldColumn and the custom-field results in
     * onActivityResult rely on.
     */
    ArrayList<ExpansionFieldInfo> fieldInfoArrayList;
    private UserInfo userInfo;
    /**
     * Stored details from response 803. It stays null for a new driver, which makes doCommit
     * demand a head photo and makes creatLayout leave custom fields empty.
     */
    DriverInfo _driverInfo;
    /**
     * Payload for request 800, kept for the whole life of the screen. Pickers, OCR callbacks and
     * initView write into it as values change, and doCommit sends it after prepareSubmitData has
     * overwritten the typed fields.
     */
    private NiuDataParser _niuDataParser = null;
    /**
     * Picker row i gets dict_code i+1, so 男 is "1" and 女 is "2". These are the same codes that the
     * OCR handlers write and that initView reads back.
     */
    private String[] genderTypes = {"男", "女"};//性别
    /**
     * 是 marks the ID as long-term. onActivityResult hides the end-date row for it, and submission
     * sends isEndless as true only when the row shows this text.
     */
    private String[] idNumTypes = {"是", "否"};//身份证有效期 是否长期
    private Button btnSave,btnWeb;
    boolean isNeedLogin=true;
    String fromActivity=null;
    NiuAsyncHttp niuAsyncHttp=null;
    /**
     * Maps an upload key to the server file ID and is filled by the 910/911 responses. doCommit
     * checks it for required photos, and prepareSubmitData copies every entry into the payload.
     */
    private HashMap<String, Object> _hmData = new HashMap<String, Object>();
    /**
     * Passed to each upload and to the commit call. onCreate sets it to false only when
     * FROMACTIVITY is UserCenterRegisterActivity.
     */
    private boolean isFromUserCenterRegisterActivity=true;//从注册页进入时为 false
    /**
     * Company setting read in onCreate. True selects the face-recognition flow with the shorter
     * picture list. False shows every section at once and also loads custom fields.
     */
    private boolean isCheckDriverFace=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_driver_authentication);

        inflater = LayoutInflater.from(this);
        ((TextView) findViewById(R.id.activity_title)).setText("司机认证");
        // needLogin defaults to true when the extra is absent. FROMACTIVITY stays null when
        // absent, which sends a successful save down the branch that clears the activity stack and
        // restarts.
        isNeedLogin=getIntent().getBooleanExtra("needLogin",true);
        if (getIntent().getStringExtra("FROMACTIVITY")!=null){
            fromActivity=getIntent().getStringExtra("FROMACTIVITY");
        }
        picView =findViewById(R.id.picList);
        expandLl=findViewById(R.id.expandLl);
        jszList = Utils.getJszType();
        findViewById(R.id.headerRl).setOnClickListener(this);

        // The request 800 payload starts with the driver ID, relationType "2" and the mobile
        // number. initView later replaces relationType with the stored value.
        _niuDataParser = new NiuDataParser(800);
        _niuDataParser.setData("driverID", NiuApplication.getInstance().getUserInfo().getDriverID());
        _niuDataParser.setData("relationType", "2");
        _niuDataParser.setData("mobile", NiuApplication.getInstance().getUserInfo().getMobile());
        // This chain of getters needs the user, company and company settings to be loaded in
        // NiuApplication before the screen opens.
        isCheckDriverFace=NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanySettingInfo().getCheckDriverFace();

        // init() runs before the flag below is computed. Only uploads and commit read the flag,
        // and both need later user actions, so the order does no harm.
        init();

        if (fromActivity!=null&&fromActivity.equals("UserCenterRegisterActivity")){
            isFromUserCenterRegisterActivity=false;
        }else {
            isFromUserCenterRegisterActivity=true;
        }
        // Only the non-face flow fetches custom fields (4080). Its response may arrive before or
        // after the driver detail (803), and the 803 handler rebuilds the custom layout so that
        // both orders end with filled fields.
        if (!isCheckDriverFace){
            getExpansionField();
        }
    }

    private void init() {
        niDriverCardNumber = findViewById(R.id.niDriverCardNumber);
        ylMoile = findViewById(R.id.ylMoile);

        view_img_idcard=findViewById(R.id.view_img_idcard);

        view_data_idcard=findViewById(R.id.view_data_idcard);

        view_data_bankcard=findViewById(R.id.view_data_bankcard);

        view_data_drivecard=findViewById(R.id.view_data_drivecard);

        view_data_Certificate=findViewById(R.id.view_data_Certificate);

        ll_hedImg=findViewById(R.id.ll_hedImg);

        img_card_font=findViewById(R.id.img_card_font);

        img_card_back=findViewById(R.id.img_card_back);

        niDriverIdNumber = findViewById(R.id.niDriverIdNumber);
        niDriverName = findViewById(R.id.niDriverName);
        niDriverSexType = findViewById(R.id.niDriverGender);
        qualificationCertificateNumber=findViewById(R.id.qualificationCertificateNumber);
        idNumberSt = findViewById(R.id.niDriverIdNumberSt);
        idNumberEt = findViewById(R.id.niDriverIdNumberEt);
        niDriverQualificationFirstTime = findViewById(R.id.niDriverQualificationFirstTime);
        niDriverQualificationType = findViewById(R.id.niDriverQualificationType);
        niDriverQualificationSt = findViewById(R.id.niDriverQualificationSt);
        niDriverQualificationEt = findViewById(R.id.niDriverQualificationEt);
        idNumberEff = findViewById(R.id.idNumberEff);
        niDriverQualificationSt = findViewById(R.id.niDriverQualificationSt);
        qualificationCertificateStartDate = findViewById(R.id.qualificationCertificateStartDate);//任职资格,任职资格证 开始日期
        qualificationCertificateExpiryDate = findViewById(R.id.qualificationCertificateExpiryDate);//任职资格,任职资格证 到期日期
        bankAccountName = findViewById(R.id.bankAccountName);
        bankName = findViewById(R.id.bankName);

        btnSave = findViewById(R.id.btnGo);
        btnWeb = findViewById(R.id.btnWeb);

        driverLicenseNo = findViewById(R.id.driverLicenseNo);//证件号
        driverQualificationGear = findViewById(R.id.driverQualificationGear);//发证机关
        text1 = findViewById(R.id.text1);

        // Each NiuImager is bound to the request code under which onActivityResult later receives
        // its image path, so the switch there must have a case for each code used here.
        _niuImagerOtherPhoto = new NiuImager(this, REQUEST_CODE_OTHERPHOTO);
        _niuImagerIdFront = new NiuImager(this, REQUEST_CODE_IDFONT);
        _niuImagerIdBack = new NiuImager(this, REQUEST_CODE_IDBACK);
        _niuImagerHead = new NiuImager(this, REQUEST_CODE_HEAD, false, true);
        yhkZmPhoto = new NiuImager(this,REQUEST_CODE_YHKPHOTO);
        _niuImagerDrivingLicense = new NiuImager(this,REQUEST_CODE_DRIVING_LICENSE);
        _niuImagerQualificationCertificate = new NiuImager(this,REQUEST_CODE_QUALIFICATION_CERTIFICATE);



        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        niDriverSexType.setOnClickListener(this);
        idNumberEt.setOnClickListener(this);
        idNumberSt.setOnClickListener(this);
        idNumberEff.setOnClickListener(this);
        img_card_font.setOnClickListener(this);
        img_card_back.setOnClickListener(this);
        niDriverQualificationSt.setOnClickListener(this);
        niDriverQualificationEt.setOnClickListener(this);
        qualificationCertificateStartDate.setOnClickListener(this);
        qualificationCertificateExpiryDate.setOnClickListener(this);
        niDriverQualificationType.setOnClickListener(this);
        niDriverQualificationFirstTime.setOnClickListener(this);
        btnSave.setOnClickListener(this);//提交按钮
        btnWeb.setOnClickListener(this);//人脸识别
        // Recolours characters 0 to 1 of "*头像", which is the leading asterisk that marks the head
        // photo as required.
        Utils.textViewchangeColor(text1, "*头像", 0, 1);
        // Face flow: only the field configuration is requested now, and the remaining sections are
        // shown after a successful face check. Otherwise the ID photo block and face button are
        // hidden, and every data section, the head image, the photo grid and the save button are
        // shown before the configuration loads.
        if (isCheckDriverFace){
            showOrHide();
        }else {
            view_img_idcard.setVisibility(View.GONE);
            view_data_idcard.setVisibility(View.VISIBLE);
            btnWeb.setVisibility(View.GONE);
            ll_hedImg.setVisibility(View.VISIBLE);
            picView.setVisibility(View.VISIBLE);
            view_data_bankcard.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_jz).setVisibility(View.VISIBLE);
            view_data_drivecard.setVisibility(View.VISIBLE);
            view_data_Certificate.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
            showOrHide();
        }
    }

    private void showOrHide() {
        // Requests the company's field configuration for document type 1133210 as code 6010. Its
        // response drives showOrHideView and then getDriverDetail, so the photo grid and its
        // adapter exist before details are applied.
        showWaitDialog();
        NiuDataParser _niuDataParser = new NiuDataParser(6010);
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(6010, this);
        _niuDataParser.setData("companyId", NiuApplication.getInstance().getCompanyInfo().getCompanyID());//公司id
        _niuDataParser.setData("documentType", "1133210");
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    private void getDriverDetail() {
        // Skipped when the user has no driver ID yet. A new driver then starts with empty fields
        // and a null _driverInfo.
        if (!TextUtils.isEmpty(NiuApplication.getInstance().getUserInfo().getDriverID())) {

            showWaitDialog();
            NiuDataParser _niuDataParser = new NiuDataParser(803);//获取司机详情
            NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(803, this);
            _niuDataParser.setData("driverID", NiuApplication.getInstance().getUserInfo().getDriverID());
            niuAsyncHttp.doCommunicate(_niuDataParser.getData());
        }
    }

    //获取自定义字段
    private void getExpansionField() {
        // Asks for the custom field definitions of the same document type 1133210; the answer
        // arrives as code 4080 and builds expandLl.
        NiuDataParser _niuDataParser = new NiuDataParser(4080);
        _niuDataParser.setData("documentType", "1133210");//单据类型
        _niuDataParser.setData("companyID", NiuApplication.getInstance().getCurrentUserCompanyID());//公司id
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(4080, this);
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view ID. Date pickers open over the container view in yyyy-MM-dd format
        // and write the choice back to the tapped row. Licence and qualification dates also go
        // straight into the 800 payload, while the ID dates are read from their rows at submit
        // time.
        int iId = view.getId();
        if (iId == R.id.btn_back_activity) {//返回
            finish();
        }else if (iId == R.id.btnGo) {//提交
            doCommit();

        }else if (iId == R.id.headerRl) {//头像
            _niuImagerHead.popImagerMenu();
        }else if (iId == R.id.niDriverGender) {//性别
            // Builds the two-row dictionary list on the fly. The choice comes back under
            // REQUEST_CODE_DRIVER_GENDER_TYPE.
            ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < genderTypes.length; i++) {
                HashMap<String, Object> hmItem = new HashMap<String, Object>();
                hmItem.put("dict_code", (i + 1) + "");
                hmItem.put("dict_name", genderTypes[i]);
                listData.add(hmItem);
            }
            ((NiuApplication) getApplication()).getDictSelectedItemByData(this, true, "gender", listData, null, REQUEST_CODE_DRIVER_GENDER_TYPE);
        }else if (iId == R.id.img_card_font) {//身份证正面
            _niuImagerIdFront.popImagerMenu();
        }else if (iId == R.id.img_card_back) {//身份证反面
            _niuImagerIdBack.popImagerMenu();
        }else if (iId == R.id.niDriverIdNumberEt) {//证件有效期 结束日期
            new SelectDateTimePopWin(DriverAuthenticationActivity.this, idNumberEt.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                @Override
                public void returnDate(String date) {
                    idNumberEt.setExtContent(date);
                }
            };
        }else if (iId == R.id.niDriverIdNumberSt) {//证件日期 开始日期
            new SelectDateTimePopWin(DriverAuthenticationActivity.this, idNumberSt.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                @Override
                public void returnDate(String date) {
                    idNumberSt.setExtContent(date);
                }
            };
        }else if (iId == R.id.idNumberEff) {//证件有效期 是否长期
            ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < idNumTypes.length; i++) {
                HashMap<String, Object> hmItem = new HashMap<String, Object>();
                hmItem.put("dict_code", (i + 1) + "");
                hmItem.put("dict_name", idNumTypes[i]);
                listData.add(hmItem);
            }
            ((NiuApplication) getApplication()).getDictSelectedItemByData(this, true, "idNumType", listData, null, REQUEST_CODE_ID_NUMBER_EFFER);
        }else if (iId == R.id.niDriverQualificationSt) {//准驾日期 开始日期
            new SelectDateTimePopWin(DriverAuthenticationActivity.this, niDriverQualificationSt.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                @Override
                public void returnDate(String date) {
                    niDriverQualificationSt.setExtContent(date);
                    _niuDataParser.setData("driverLicenseStartDate", date);
                }
            };
        }else if (iId == R.id.niDriverQualificationEt) {//准驾日期 结束日期
            new SelectDateTimePopWin(DriverAuthenticationActivity.this, niDriverQualificationEt.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                @Override
                public void returnDate(String date) {
                    niDriverQualificationEt.setExtContent(date);
                    _niuDataParser.setData("driverLicenseExpiryDate", date);
                }
            };
        }else if (iId == R.id.qualificationCertificateStartDate) {//从业资格证号开始日期
            new SelectDateTimePopWin(DriverAuthenticationActivity.this, qualificationCertificateStartDate.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                @Override
                public void returnDate(String date) {
                    qualificationCertificateStartDate.setExtContent(date);
                    _niuDataParser.setData("qualificationCertificateStartDate", date);
                }
            };
        }else if (iId == R.id.qualificationCertificateExpiryDate) {//从业资格证号的有效期限
            new SelectDateTimePopWin(DriverAuthenticationActivity.this, qualificationCertificateExpiryDate.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                @Override
                public void returnDate(String date) {
                    qualificationCertificateExpiryDate.setExtContent(date);
                    _niuDataParser.setData("qualificationCertificateExpiryDate", date);
                }
            };
        }else if (iId == R.id.niDriverQualificationType) {//准驾类型
            // Each jszList row is offered with its numeric ID as dict_code. The selected ID is
            // stored as driverLicenseType when the picker returns.
            ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < jszList.size(); i++) {
                HashMap<String, Object> hmItem = new HashMap<String, Object>();
                hmItem.put("dict_code", jszList.get(i).getId());
                hmItem.put("dict_name", jszList.get(i).getName());
                listData.add(hmItem);
            }
            ((NiuApplication) getApplication()).getDictSelectedItemByData(this, true, "gsrelationType", listData, null, REQUEST_CODE_DRIVER_JSZ_TYPE);
        }else if (iId == R.id.btnWeb) {//人脸识别
            // The face path first saves basic identity data (code 105). That response then
            // requests the face page URL (code 7130), which is opened for a result.
            doUserInfoUpd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped, except for code 23, whose case handles null data itself.
        // Every other case below assumes data is non-null.
        if (requestCode!=23&&resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IDFONT://身份证正面
                // Each image case follows the same steps. It keeps the local path so the upload
                // response can draw it, shows the wait dialog that setResultJsonData hides, and
                // uploads under the matching key. ID sides and the bank card also start the HTTP
                // OCR.
                _strIdFront = data.getStringExtra("IMAGE_PATH");
                showWaitDialog();
                FileUpUtils.upLoadFile(niuAsyncHttp, _strIdFront, 8, idFrontPhotoFileID,this,isFromUserCenterRegisterActivity);
                OCRrecognize(_strIdFront,"id_type","front");
                break;
            case REQUEST_CODE_IDBACK://身份证反面
                _strIdBack = data.getStringExtra("IMAGE_PATH");
                showWaitDialog();

                FileUpUtils.upLoadFile(niuAsyncHttp, _strIdBack, 8, idBackPhotoFileID,this,isFromUserCenterRegisterActivity);
                // Back-side OCR fills the ID validity start and end dates.
                OCRrecognize(_strIdBack,"id_type","back");
                break;
            case REQUEST_CODE_HEAD://头像
                imageHeadUrl = data.getStringExtra("IMAGE_PATH");
                showWaitDialog();
                FileUpUtils.upLoadFile(niuAsyncHttp, imageHeadUrl, 8, portraitPhotoFileID,this,isFromUserCenterRegisterActivity);
                break;
            case REQUEST_CODE_YHKPHOTO://银行卡正面
                _stryhkZmPhoto = data.getStringExtra("IMAGE_PATH");

                showWaitDialog();
                FileUpUtils.upLoadFile(niuAsyncHttp,_stryhkZmPhoto, 8, bankCardFrontPhotoFileID,this,isFromUserCenterRegisterActivity);
                // Bank card OCR fills the card number and bank name. no_distinction is sent as the
                // side because a bank card has only one side to read.
                OCRrecognize(_stryhkZmPhoto,"bank_type","no_distinction");
                break;
            case REQUEST_CODE_DRIVING_LICENSE://驾驶证
                _strDrivingLicense = data.getStringExtra("IMAGE_PATH");
                showWaitDialog();

                FileUpUtils.upLoadFile(niuAsyncHttp, _strDrivingLicense, 8, licensePhotoFileID,this,isFromUserCenterRegisterActivity);
                // Licence photos use the SDK recogniser instead, whose result callback also hides
                // the wait dialog.
                recDrivingLicense(this,_strDrivingLicense);
                break;
            case REQUEST_CODE_QUALIFICATION_CERTIFICATE://任职资格证书
                _strQualificationCertificate = data.getStringExtra("IMAGE_PATH");
                showWaitDialog();
                // Qualification and other photos are only uploaded, with no recognition.
                FileUpUtils.upLoadFile(niuAsyncHttp, _strQualificationCertificate, 8, qualificationCertificateFileID,this,isFromUserCenterRegisterActivity);

                break;
            case REQUEST_CODE_OTHERPHOTO://其他
                _strOtherPhoto = data.getStringExtra("IMAGE_PATH");
                showWaitDialog();
                FileUpUtils.upLoadFile(niuAsyncHttp, _strOtherPhoto, 8, arrOtherPhotoInfo,this,isFromUserCenterRegisterActivity);

                break;
            case REQUEST_CODE_DRIVER_GENDER_TYPE://性别
                // The row shows the name, and the payload gets the code "1" or "2".
                // prepareSubmitData never reads this row, so the payload holds the only gender
                // value sent.
                HashMap<String, Object> hmGenderType = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                niDriverSexType.setContents((String) hmGenderType.get("dict_name"));
                _niuDataParser.setData("gender", hmGenderType.get("dict_code"));

                break;
            case REQUEST_CODE_ID_NUMBER_EFFER://身份证有效期类型
                HashMap<String, Object> hmIdNumberExtType = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                idNumberEff.setExtContent((String) hmIdNumberExtType.get("dict_name"));
                // 是 hides the end-date row. Its old text stays as it was, and submission still
                // reads it.
                if (hmIdNumberExtType.get("dict_name").toString().equals("是")) {
                    idNumberEt.setVisibility(View.GONE);
                } else {
                    idNumberEt.setVisibility(View.VISIBLE);
                }

                break;
            case REQUEST_CODE_DRIVER_JSZ_TYPE://准驾类型
                HashMap<String, Object> hmjszType = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                // Shows the class name, and stores the jszList ID carried as dict_code as
                // driverLicenseType.
                niDriverQualificationType.setExtContent((String) hmjszType.get("dict_name"));

                _niuDataParser.setData("driverLicenseType", hmjszType.get("dict_code"));

                break;

            case REQUEST_CODE_DRIVER_WEB://人脸识别
                Log.e("NewWebviewActivity","   ===>"+data.getBooleanExtra("faceRecognitionResult",false));
                // Only an explicit true in faceRecognitionResult counts. The ID blocks and face
                // button are hidden, the other sections and the save button are shown, and the
                // cached user gets certification status 1. A false or missing result leaves the
                // screen unchanged.
                if (data.getBooleanExtra("faceRecognitionResult",false)){//人脸识别通过
                    view_img_idcard.setVisibility(View.GONE);
                    view_data_idcard.setVisibility(View.GONE);
                    btnWeb.setVisibility(View.GONE);
                    ll_hedImg.setVisibility(View.VISIBLE);
                    picView.setVisibility(View.VISIBLE);
                    view_data_bankcard.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_jz).setVisibility(View.VISIBLE);
                    view_data_drivecard.setVisibility(View.VISIBLE);
                    view_data_Certificate.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.VISIBLE);

                    NiuApplication.getInstance().getUserInfo().setCertificationStatus(1);
                }
                break;
            case REQUEST_CODE_EXANPAND_FIELD://扩展字段
                HashMap<String, Object> expandFieldObj = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                // dict_id carries the position i that creatLayout gave the field, so it selects
                // the expandLl child that holds the picked row. The option's enum ID is kept as
                // the row's tag.
                NiuItem niuItem=(NiuItem)expandLl.getChildAt(Integer.parseInt(String.valueOf(expandFieldObj.get("dict_id")))).findViewById(R.id.textClickItem);
                niuItem.setExtContent(String.valueOf(expandFieldObj.get("dict_name")));

                niuItem.setTag(String.valueOf(expandFieldObj.get("dict_code")));
                break;
            case REQUEST_CODE_EXANPAND_IMAGE: //扩展字段 图片类型
                // The child index comes from the takePhotoCount extra, so it must match the index
                // given to that field's NiuImager in creatLayout. The local path stored as the tag
                // is what addExpansionFieldColumn later attaches for upload.
                NiuImageItem _niuImageView=(NiuImageItem) expandLl.getChildAt(data.getIntExtra("takePhotoCount",0)).findViewById(R.id.imgItem);
                _niuImageView.setImage(BitmapUtils.getBitmapBySize(data.getStringExtra("IMAGE_PATH"),200, 200));
                _niuImageView.setTag(data.getStringExtra("IMAGE_PATH"));

                break;
            case REQUEST_CODE_EXANPAND_FIELD_MULTISELECT://扩展字段 多选类型
                // Code 23 skipped the resultCode check above, so a cancelled pick arrives here
                // with null data and is ignored.
                if (data==null){
                    return;
                }
                ArrayList<HashMap<String, Object>> expandFieldMultiSelectObj = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < expandFieldMultiSelectObj.size(); i++) {
                    HashMap<String, Object> hmData = expandFieldMultiSelectObj.get(i);
                    String dictCode = (String) hmData.get("dict_code");
                    buffer.append( (String) hmData .get("dict_name"));
                    buffer.append("、");
                }
                // Names are joined with 、 and the trailing separator is cut off: picks A and B
                // give "A、B、" and then "A、B". Every item carries the same dict_id, so the first
                // item locates the row. An empty selection leaves the row unchanged.
                if (!TextUtils.isEmpty(buffer.toString())){
                    String s = buffer.substring(0, buffer.lastIndexOf("、")).toString();
                    NiuItem niuItem1=(NiuItem)expandLl.getChildAt(Integer.parseInt(String.valueOf(expandFieldMultiSelectObj.get(0).get("dict_id")))).findViewById(R.id.textClickItem);

                    niuItem1.setExtContent(s);
                }
                break;

        }


    }

    public void doCommit() {
        //验证必填字段
        if (!ViewUtils.doVerify(this)) {
            return;
        }
        // A head photo is required unless the loaded driver already has a portrait URL. When no
        // details were loaded, only an upload in this session satisfies the check.
        if (_driverInfo!=null){
            if (TextUtils.isEmpty(_driverInfo.getPortraitPhotoUrl())) {
                if (!_hmData.containsKey("portraitPhotoFileID")) {
                    ToastUtils.showToast("请上传头像");
                    return;
                }
            }
        }else {
            if (!_hmData.containsKey("portraitPhotoFileID")) {
                ToastUtils.showToast("请上传头像");
                return;
            }
        }

        // A required picture blocks submit only when it has neither stored data, such as a URL set
        // by initView, nor an upload key in _hmData.
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).isMust() && picList.get(i).getData().equals("")) {
                if (!_hmData.containsKey(picList.get(i).getSign())) {
                    ToastUtils.showToast("请检查必填图片是否选择");
                    return;
                }
            }
        }
        showWaitDialog();

        // prepareSubmitData must run before addExpansionFieldColumn, because it clears the
        // attachment list that the latter fills. Custom fields are collected only in the non-face
        // flow, which is the only flow that builds them.
        prepareSubmitData();
        if (!isCheckDriverFace){
            addExpansionFieldColumn();
        }
        Log.e("driverCreUpd","   ===>"+_niuDataParser.toString());
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(800, this);
        // The response comes back as code 800 in setResultJsonData, which decides where to go from
        // the FROMACTIVITY extra.
        niuAsyncHttp.doCommunicate(_niuDataParser, isFromUserCenterRegisterActivity);
    }
    /**
     * 获取web
     */
    public void doGetWeb() {
        // Asks for the face recognition page (code 7130) with an empty payload. The returned URL
        // is opened in NewWebviewActivity for REQUEST_CODE_DRIVER_WEB.
        NiuDataParser _niuDataParser = new NiuDataParser(7130);
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(7130, this);
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    /**
     * 用户信息修改
     */
    public void doUserInfoUpd() {
        // This payload is separate from the 800 one. Gender is copied from the shared parser
        // because the gender row holds only display text.
        NiuDataParser _niuDataParser = new NiuDataParser(105);//105  用户信息修改（新注册用户跳转人脸时，调用）
        _niuDataParser.setData("name", niDriverName.getEditContent().toString().trim());//用户名
        _niuDataParser.setData("companyType", "2541030");//用户类型
        _niuDataParser.setData("mobile", NiuApplication.getInstance().getUserInfo().getMobile());//手机号
        _niuDataParser.setData("idNumber", niDriverIdNumber.getEditContent().toString().trim());//身份证号
        _niuDataParser.setData("effectiveStartDate", idNumberSt.getExtContentText());//证件有效日期
        _niuDataParser.setData("effectiveEndDate", idNumberEt.getExtContentText());//证件有效期 结束
        _niuDataParser.setData("gender", this._niuDataParser.getDataByKey("gender"));//性别
        // isEndless is sent as a boolean and is true only when the row shows 是.
        _niuDataParser.setData("isEndless",idNumberEff.getExtContentText().toString().equals("是"));//证件有效期 是否


        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(105, this);
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());

    }

    public void prepareSubmitData() {
        // Cleared on every call so that a repeated submit does not resend image attachments added
        // by an earlier addExpansionFieldColumn.
        _niuDataParser.getAttachmentFiles().clear();

        _niuDataParser.setData("name", niDriverName.getEditContent().toString().trim());
        _niuDataParser.setData("idNumber", niDriverIdNumber.getEditContent().toString().trim());
        _niuDataParser.setData("effectiveStartDate", idNumberSt.getExtContentText());//证件有效日期
        _niuDataParser.setData("effectiveEndDate", idNumberEt.getExtContentText());//证件有效期 结束
        _niuDataParser.setData("isEndless",idNumberEff.getExtContentText().toString().equals("是"));//证件有效期 是否

        _niuDataParser.setData("openingBank", bankName.getEditContent().toString().trim());
        _niuDataParser.setData("bankAccName", bankAccountName.getEditContent().toString().trim());
        _niuDataParser.setData("resMobile", ylMoile.getEditContent().toString().trim());
        _niuDataParser.setData("bankcardNumber", niDriverCardNumber.getEditContent().toString().trim());
        // Optional fields are written only when non-empty. An empty box leaves whatever value the
        // parser already holds for that key, for example one set by licence OCR.
        if (!TextUtils.isEmpty(driverLicenseNo.getEditContent())){
            _niuDataParser.setData("driverLicenseNo", driverLicenseNo.getEditContent().toString().trim());//驾驶证号
        }
        if (!TextUtils.isEmpty(driverQualificationGear.getEditContent())){
            _niuDataParser.setData("driverLicenseAuthority", driverQualificationGear.getEditContent().toString().trim());//发证机关
        }
        if (!TextUtils.isEmpty(qualificationCertificateNumber.getEditContent())){
            _niuDataParser.setData("qualificationCertificateNumber", qualificationCertificateNumber.getEditContent().toString().trim());
        }


        ArrayList<OtherPhotoInfo> otherPhotoInfos;
        // Every uploaded key is copied under its own name. arrOtherPhotoInfo is wrapped as a
        // one-item list with sequence 1 and biz type 6, so only the latest other photo is sent.
        if (_hmData.size() > 0) {//其他文件
            for (String key : _hmData.keySet()) {
                if (key.equals(arrOtherPhotoInfo)) {
                    otherPhotoInfos = new ArrayList<OtherPhotoInfo>();
                    OtherPhotoInfo otherPhotoInfo = new OtherPhotoInfo();
                    otherPhotoInfo.setFileID((String) _hmData.get(key));
                    otherPhotoInfo.setFileSeqNo(1);
                    otherPhotoInfo.setBizType(6);
                    otherPhotoInfos.add(otherPhotoInfo);
                    _niuDataParser.setData(key, otherPhotoInfos);
                } else {
                    _niuDataParser.setData(key, _hmData.get(key));
                }
            }
        }
        _niuDataParser.setData("isNeedCertification",true); //是否人脸识别
    }

    public void setResultJsonData(JsonObject jsonObject, int type) {
        // This is the single callback for all NiuAsyncHttp calls, and each response hides the wait
        // dialog first. The response object under "body" is held in a variable named header, and
        // its code selects success or an alert.
        hideWaitDialog();
        Log.e("shitou___0","     "+type);
        JsonObject header = null;
        if (jsonObject != null) {
            header = (JsonObject) jsonObject.get("body");
        }
        // Codes of zero and above are processed. A JSON null content skips every branch without
        // any message.
        if ((header != null) && (header.get("code").getAsInt() >= 0)) {
            try {

                if (!(header.get("content") instanceof JsonNull)) {
                    JsonObject content = null;
                    JsonObject aJsonHeader = null;
                    if (!(header.get("content") instanceof JsonNull)) {
                        content = (JsonObject) header.get("content");
                    }
                    // A successful save navigates by caller. NiuListFragment marks the cached user
                    // as certified, posts an EventBus message and closes. newMine returns
                    // RESULT_OK with a slide-down exit. UserCenterLoginActivity just closes. Any
                    // other caller, including none, clears the activity stack and restarts at the
                    // splash screen.
                    if (type == 800) {//司机信息维护
                        if (fromActivity!=null&&fromActivity.equals("NiuListFragment")) {//资料认证  通过
                            NiuApplication.getInstance().getUserInfo().setCertificationStatus(1);
                            EventBus.getDefault().post(new MessageEventInfo("NiuListFragment"));
                            finish();
                        }else if (fromActivity!=null&&fromActivity.equals("newMine")) {//司机工作台 通过

                            setResult(RESULT_OK, getIntent());
                            finish();
                            overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
                        }
                        else if (fromActivity!=null&&fromActivity.equals("UserCenterLoginActivity")) {

                            finish();
                        }

                        else {

                            NiuApplication.getInstance().getActivityManager().popAllActivity();
                            startActivity(new Intent(this, SplashScreenActivity.class));
                            finish();
                        }

                    } else if (type == 6010) {//获取自定义字段
                        // Order matters here. showOrHideView builds picList and its adapter, which
                        // initView writes into, so the driver detail is requested only after that.
                        ArrayList<CustomDocumentInfo> arrCustomDocumentInfos = Utils.getListFromJson((JsonArray) content.get("arrCustomDocumentInfo"), new TypeToken<ArrayList<CustomDocumentInfo>>() {
                        }.getType());
                        showOrHideView(arrCustomDocumentInfos);
                        getDriverDetail();

                    } else if (type == 4080) {//自定义字段
                        if (content != null) {
                            fieldInfoArrayList = Utils.getListFromJson((JsonArray) content.get("arrExpansionFieldInfo"), new TypeToken<ArrayList<ExpansionFieldInfo>>() {
                            }.getType());
                            // Types 2521007 and 2521008 are dropped before the layout is built.
                            // The i-- keeps the scan from skipping an item: removing index 0 of
                            // [2521007, text] moves the text entry to index 0, which is checked
                            // next.
                            if (fieldInfoArrayList != null && fieldInfoArrayList.size() > 0) {
                                for (int i = 0; i < fieldInfoArrayList.size(); i++) {
                                    if (Integer.parseInt(""+fieldInfoArrayList.get(i).getFieldType())==2521007||Integer.parseInt(""+fieldInfoArrayList.get(i).getFieldType())==2521008){
                                        fieldInfoArrayList.remove(i);
                                        i--;
                                    }

                                }
                                creatLayout(fieldInfoArrayList);
                            }


                        }

                    } else if (type == 911) {
                        if (jsonObject != null) {
                            aJsonHeader = (JsonObject) jsonObject.get("header");
                        }
                        // In an upload result, the header's private field names the upload key,
                        // and the returned file ID is stored under it in _hmData. The image is
                        // then drawn from the local path. ID sides go into the fixed card views in
                        // the face flow and into grid cell picIndex otherwise. Other photos go
                        // into cell picIndex, and the portrait goes into the header.
                        Content element = Utils.getObjectFromJson(content, Content.class);
                        Header header19 = Utils.getObjectFromJson(aJsonHeader, Header.class);
                        _hmData.put(header19.getPrivateField(), element.getFileID());

                        if (header19.getPrivateField().equals("idFrontPhotoFileID")) {
                            if (isCheckDriverFace){
                                Picasso.with(this).load(new File(_strIdFront)).into(img_card_font);
                            }else {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strIdFront);
                            }

                        } else if (header19.getPrivateField().equals("bankCardFrontPhotoFileID")) {
                            showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _stryhkZmPhoto);

                        } else if (header19.getPrivateField().equals("idBackPhotoFileID")) {
                            if (isCheckDriverFace){
                                Picasso.with(this).load(new File(_strIdBack)).into(img_card_back);
                            }else {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strIdBack);
                            }

                        } else if (header19.getPrivateField().equals("licensePhotoFileID")) {
                            showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strDrivingLicense);

                        } else if (header19.getPrivateField().equals("qualificationCertificateFileID")) {
                            showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strQualificationCertificate);

                        } else if (header19.getPrivateField().equals("arrOtherPhotoInfo")) {
                            showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strOtherPhoto);

                        } else if (header19.getPrivateField().equals("portraitPhotoFileID")) {//司机头像
                            showImageView(findViewById(R.id.headImg), findViewById(R.id.headLl), imageHeadUrl);
                        }
                    } else if (type == 910) {
                        if (jsonObject != null) {
                            aJsonHeader = (JsonObject) jsonObject.get("header");
                        }
                        Content element = Utils.getObjectFromJson(content, Content.class);
                        Header header19 = Utils.getObjectFromJson(aJsonHeader, Header.class);
                        _hmData.put(header19.getPrivateField(), element.getFileID());

                        if (header19.getPrivateField().equals("idFrontPhotoFileID")) {
                            if (isCheckDriverFace){
                                Picasso.with(this).load(new File(_strIdFront)).into(img_card_font);
                            }else {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strIdFront);
                            }

                        } else if (header19.getPrivateField().equals("bankCardFrontPhotoFileID")) {
                            showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _stryhkZmPhoto);

                        } else if (header19.getPrivateField().equals("idBackPhotoFileID")) {
                            if (isCheckDriverFace){
                                Picasso.with(this).load(new File(_strIdBack)).into(img_card_back);
                            }else {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strIdBack);
                            }

                        } else if (header19.getPrivateField().equals("licensePhotoFileID")) {
                            showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strDrivingLicense);

                        } else if (header19.getPrivateField().equals("qualificationCertificateFileID")) {
                            showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strQualificationCertificate);

                        } else if (header19.getPrivateField().equals("arrOtherPhotoInfo")) {
                            showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strOtherPhoto);

                        } else if (header19.getPrivateField().equals("portraitPhotoFileID")) {//司机头像
                            showImageView(findViewById(R.id.headImg), findViewById(R.id.headLl), imageHeadUrl);
                        }
                    } else if (type == 803) {
                        // A null driverInfo leaves the form empty. In the non-face flow the custom
                        // layout is rebuilt so stored values appear. If 4080 has not arrived yet,
                        // fieldInfoArrayList is null, and creatLayout will see _driverInfo when it
                        // does.
                        _driverInfo = Utils.getObjectFromJson((JsonObject) content.get("driverInfo"), DriverInfo.class);
                        if (_driverInfo != null) {
                            initView(_driverInfo);
                            if (!isCheckDriverFace && fieldInfoArrayList != null && fieldInfoArrayList.size() > 0) {
                                expandLl.removeAllViews();
                                creatLayout(fieldInfoArrayList);
                            }
                        }
                    } else if (type == 7130) {//人脸识别
                       // Opens the returned URL for the face check. Its outcome comes back as
                       // REQUEST_CODE_DRIVER_WEB.
                       PersonalAuthentication info = Utils.getObjectFromJson(content, PersonalAuthentication.class);
                       Intent intent =new Intent(this,NewWebviewActivity.class);
                       intent.putExtra("url",info.getUrl());
                       startActivityForResult(intent,REQUEST_CODE_DRIVER_WEB);
                    }else if (type == 105){//用户信息修改（新注册用户跳转人脸时，调用）
                        // After the identity update the cached user is marked with status 2, and
                        // then the face page is fetched.
                        NiuApplication.getInstance().getUserInfo().setCertificationStatus(2);
                        doGetWeb();
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a response lands here, including one thrown by
                // initView. An alert appears only for a nonzero code, so a failure on a code-0
                // reply is only logged.
                e.printStackTrace();
                if (header != null && header.get("code").getAsInt() != 0) {
                    ViewUtils.alertMessage(this, header);
                }
            }
        } else if (header != null) {
            // Negative codes show the server message. A missing body shows nothing.
            ViewUtils.alertMessage(this, header);
        }
    }

    private void initView(DriverInfo driverInfo) {
        // Fills the form from stored details. Values that live only in the payload (relation,
        // gender, licence dates and class, qualification dates) are written there too, because
        // prepareSubmitData does not read those rows.
        _niuDataParser.setData("relationType", driverInfo.getRelationType());//司机与客户关系
        // When a portrait URL exists, the image replaces the placeholder layout.
        if (!TextUtils.isEmpty(driverInfo.getPortraitPhotoUrl())) {
            findViewById(R.id.headImg).setVisibility(View.VISIBLE);
            findViewById(R.id.headLl).setVisibility(View.GONE);
            _imageLoader.displayImage(driverInfo.getPortraitPhotoUrl(), (ImageView) findViewById(R.id.headImg));

        }

        // Stored URLs go into fixed grid positions. In the face flow these are 0 bank card, 1
        // licence, 2 qualification and 3 other. Otherwise 0 is the ID front, 1 the ID back, and 2
        // to 5 hold bank card, licence, qualification and other. Only the first other photo is
        // shown.
        if (isCheckDriverFace){
            if (!TextUtils.isEmpty(driverInfo.getBankCardFrontPhotoUrl())) {
                picList.get(0).setData(driverInfo.getBankCardFrontPhotoUrl());
            }
            if (!TextUtils.isEmpty(driverInfo.getLicensePhotoUrl())) {//驾驶证
                picList.get(1).setData(driverInfo.getLicensePhotoUrl());
            }
            if (!TextUtils.isEmpty(driverInfo.getQualificationCerrificatePhotoUrl())) {//任职资格
                picList.get(2).setData(driverInfo.getQualificationCerrificatePhotoUrl());
            }
            if (driverInfo.getArrOtherPhotoInfo() != null && driverInfo.getArrOtherPhotoInfo().size() > 0) {//其他图片
                picList.get(3).setData(driverInfo.getArrOtherPhotoInfo().get(0).getOtherPhotoUrl());
            }
        }else {
            if (!TextUtils.isEmpty(driverInfo.getIdPhotoUrl())) {
                picList.get(0).setData(driverInfo.getIdPhotoUrl());
            }
            if (!TextUtils.isEmpty(driverInfo.getIdBackPhotoFileUrl())) {//身份证反面
                picList.get(1).setData(driverInfo.getIdBackPhotoFileUrl());
            }
            if (!TextUtils.isEmpty(driverInfo.getBankCardFrontPhotoUrl())) {
                picList.get(2).setData(driverInfo.getBankCardFrontPhotoUrl());
            }
            if (!TextUtils.isEmpty(driverInfo.getLicensePhotoUrl())) {//驾驶证
                picList.get(3).setData(driverInfo.getLicensePhotoUrl());
            }
            if (!TextUtils.isEmpty(driverInfo.getQualificationCerrificatePhotoUrl())) {//任职资格
                picList.get(4).setData(driverInfo.getQualificationCerrificatePhotoUrl());
            }
            if (driverInfo.getArrOtherPhotoInfo() != null && driverInfo.getArrOtherPhotoInfo().size() > 0) {//其他图片
                picList.get(5).setData(driverInfo.getArrOtherPhotoInfo().get(0).getOtherPhotoUrl());

            }
        }
        // Pushes the updated cells to the adapter created in showOrHideView. This is why code 803
        // is requested only after code 6010.
        picListAdapter.setDeskItemList(picList);
        niDriverName.setEditContent(Utils.checkString(driverInfo.getName()));//司机 姓名
        niDriverIdNumber.setEditContent(Utils.checkString(driverInfo.getIdNumber()));//司机身份证号码

        // Codes other than 1 and 2 show no text, but the code is still stored in the payload.
        if (driverInfo.getGender() != null) {//性别
            String strSubType = null;
            switch (driverInfo.getGender()) {
                case 1:
                    strSubType = "男";
                    break;
                case 2:
                    strSubType = "女";
                    break;

                default:
                    break;
            }
            niDriverSexType.setContents(strSubType);
            _niuDataParser.setData("gender", driverInfo.getGender());
        }
        //证件有效期

        idNumberSt.setExtContent(Utils.checkString(driverInfo.getEffectiveStartDate()));//证件有效期 开始日期
        idNumberEt.setExtContent(Utils.checkString(driverInfo.getEffectiveEndDate()));//证件有效期 结束日期
        // "1" shows 是 and any other non-empty value shows 否. An empty value leaves the row
        // untouched.
        if (!TextUtils.isEmpty(driverInfo.getIsEndless())){
            idNumberEff.setExtContent(driverInfo.getIsEndless().equals("1")? "是":"否");//证件有效期 是否长期
        }


        niDriverCardNumber.setEditContent(Utils.checkString(driverInfo.getBankcardNumber()));
        bankAccountName.setEditContent(Utils.checkString(driverInfo.getBankAccName()));
        bankName.setEditContent(Utils.checkString(driverInfo.getOpeningBank()));
        ylMoile.setEditContent(Utils.checkString(driverInfo.getResMobile()));
        driverLicenseNo.setEditContent(Utils.checkString(driverInfo.getDriverLicenseNo()));
        niDriverQualificationFirstTime.setExtContent(Utils.checkString(driverInfo.getDriverLicenceFirstGetDate()));
        // The payload copy takes the displayed first-licence date. Licence OCR updates both the
        // row and the payload in the same way.
        _niuDataParser.setData("driverLicenseFirstGetDate",niDriverQualificationFirstTime.getExtContentText());//初次领证日期
        String driverjszType = driverInfo.getDriverLicenseType();
        // The stored class is a numeric string matched against jszList IDs. A non-numeric value
        // throws NumberFormatException, which stops initView and is caught in setResultJsonData.
        if (!TextUtils.isEmpty(driverjszType)) {
            for (int i = 0; i < jszList.size(); i++) {
                if (jszList.get(i).getId() == Integer.parseInt(driverjszType)) {
                    niDriverQualificationType.setExtContent(jszList.get(i).getName());
                }
            }
            _niuDataParser.setData("driverLicenseType", driverjszType);

        }

        niDriverQualificationSt.setExtContent(Utils.checkString(driverInfo.getDriverLicenceStartDate()));
        _niuDataParser.setData("driverLicenseStartDate",niDriverQualificationSt.getExtContentText());//准驾有效期 开始日期

        niDriverQualificationEt.setExtContent(Utils.checkString(driverInfo.getDriverLicenceExpiryDate()));
        _niuDataParser.setData("driverLicenseExpiryDate",niDriverQualificationEt.getExtContentText());//准驾有效期 结束日期

        driverQualificationGear.setEditContent(Utils.checkString(driverInfo.getDriverLicenseAuthority()));

        qualificationCertificateNumber.setEditContent(Utils.checkString(driverInfo.getQualificationCerrificateNumber()));//任职资格，任职资格证号
        qualificationCertificateStartDate.setExtContent(Utils.checkString(driverInfo.getQualificationCertificateStartDate()));//任职资格,任职资格证 开始日期
        qualificationCertificateExpiryDate.setExtContent(Utils.checkString(driverInfo.getQualificationCertificateExpiryDate()));//任职资格,任职资格证 到期日期
        _niuDataParser.setData("qualificationCertificateStartDate",qualificationCertificateStartDate.getExtContentText());
        _niuDataParser.setData("qualificationCertificateExpiryDate",qualificationCertificateExpiryDate.getExtContentText());


    }
    private void showOrHideView(ArrayList<CustomDocumentInfo> docuemntInfo) {
        // The face flow uses the shorter picture list without the ID sides. The list is rebuilt
        // here, so any earlier picList content is discarded.
        if (isCheckDriverFace){
            picList = Utils.getDiscernPicList();
        }else {
            picList = Utils.getPicList();
        }
        Log.e("picList", new Gson().toJson(picList));
        Log.e("picList", new Gson().toJson(docuemntInfo));
        // Each NiuItem whose tag equals a configured objAttr takes its required flag and
        // visibility from that entry. Untagged or unmatched items keep their layout defaults.
        List<NiuItem> allNiuItem = ViewUtils.getAllNiuItem(this);
        for (int i = 0; i < allNiuItem.size(); i++) {
            for (int j = 0; j < docuemntInfo.size(); j++) {
                if (allNiuItem.get(i).getTag()!=null&&allNiuItem.get(i).getTag().toString().equals(docuemntInfo.get(j).getObjAttr())) {
                    if (docuemntInfo.get(j).isRequired()) {//是否必填
                        allNiuItem.get(i).setMust(true);
                    } else {
                        allNiuItem.get(i).setMust(false);
                    }
                    if (docuemntInfo.get(j).isShow()) {
                        allNiuItem.get(i).setVisibility(View.VISIBLE);
                    } else {
                        allNiuItem.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }

        // Pictures are matched by sign. isRequired becomes must, which doCommit checks, and isShow
        // is stored as the item's showDel flag.
        for (int i = 0; i < picList.size(); i++) {
            for (int j = 0; j < docuemntInfo.size(); j++) {
                if (picList.get(i).getSign().toString().equals(docuemntInfo.get(j).getObjAttr())) {

                    if (docuemntInfo.get(j).isRequired()) {//是否必填
                        picList.get(i).setMust(true);
                    } else {
                        picList.get(i).setMust(false);
                    }
                    if (docuemntInfo.get(j).isShow()) {
                        picList.get(i).setShowDel(true);
                    } else {
                        picList.get(i).setShowDel(false);
                    }
                }
            }

        }
         Utils.removeDate(picList);
         // Cells report taps to MOnItemClickListener through a "key,index" tag.
         picListAdapter = new PicListAdapter(this, picList, new MOnItemClickListener());
        picView.setAdapter(picListAdapter);
        // With no pictures left, the grid and its heading are hidden.
        if (picList.size() == 0) {
            picView.setVisibility(View.GONE);
            findViewById(R.id.picView).setVisibility(View.GONE);
        }
        // The licence heading is hidden once its first-licence date, start date, end date and
        // authority rows are all hidden. The long-term row below is hidden the same way when both
        // ID date rows are hidden.
        if (niDriverQualificationFirstTime.getVisibility()==View.GONE&&niDriverQualificationSt.getVisibility()==View.GONE&&niDriverQualificationEt.getVisibility()==View.GONE&&driverQualificationGear.getVisibility()==View.GONE){
            findViewById(R.id.tv_jz).setVisibility(View.GONE);
        }
        if (findViewById(R.id.niDriverIdNumberSt).getVisibility()==View.GONE&&findViewById(R.id.niDriverIdNumberEt).getVisibility()==View.GONE){
            findViewById(R.id.idNumberEff).setVisibility(View.GONE);
        }
    }
    /**
     * 展示图片
     *
     * @param iv
     * @param ll
     * @param strUrl
     */
    private void showImageView(View iv, View ll, String strUrl) {
        // Swaps the placeholder for the image view, then decodes the local file through
        // BitmapUtils within 600 by 600 before showing it.
        iv.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
        Bitmap bitmap = BitmapUtils.getBitmapBySize(strUrl, 600, 600);
        ((ImageView)iv).setImageBitmap(null);
        ((ImageView) iv).setImageBitmap(bitmap);
    }

    private class MOnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Tags look like "licensePhotoFileID,3". The key selects the imager, and 3 becomes
            // picIndex for drawing the upload result. A tag without a comma throws.
            String tag = (String) v.getTag();
            picIndex = Integer.parseInt(tag.split(",")[1]);
            String key = tag.split(",")[0];
            if (key.equals(idFrontPhotoFileID)) {

                _niuImagerIdFront.popImagerMenu();

            } else if (key.equals(idBackPhotoFileID)) {

                _niuImagerIdBack.popImagerMenu();

            } else if (key.equals(bankCardFrontPhotoFileID)) {

                yhkZmPhoto.popImagerMenu();

            }else if (key .equals(licensePhotoFileID)) {  //驾驶证

                _niuImagerDrivingLicense.popImagerMenu();
            }else if (key .equals(qualificationCertificateFileID)) {  //任职资格证

                _niuImagerQualificationCertificate.popImagerMenu();

            } else if (key .equals(arrOtherPhotoInfo)) {

                _niuImagerOtherPhoto.popImagerMenu();

            }
        }
    }
    /**
     * Local paths of the last picked images, kept so the upload response can draw each image once
     * the server answers.
     */
    private String _strIdFront, _strIdBack, imageHeadUrl, _stryhkZmPhoto, _strDrivingLicense, _strQualificationCertificate,_strOtherPhoto;

    private void OCRrecognize(final String pathFile, final String ocrType , final String idSide) {
        // Posts the image as multipart form data with ocrType and idSide on a new thread, because
        // execute() blocks. The recognised fields are applied on the UI thread.
        final File file = new File(pathFile);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    MediaType mediaType = MediaType.parse("multipart/form-data");
                    MultipartBody.Builder requestBody = new MultipartBody.Builder();
                    requestBody.setType(mediaType);
                    requestBody.addFormDataPart("imageFile", file.getName(), RequestBody.create(mediaType, file));
                    requestBody.addFormDataPart("ocrType", ocrType);
                    requestBody.addFormDataPart("idSide", idSide);
                    MultipartBody body = requestBody.build();
                    Request httpRequest = new Request.Builder().url("https://ocr.example/api/imageOcr").post(body).build();
                    // A missing body or a non-JSON reply throws and is only logged. The wait
                    // dialog is closed by the upload response, not here.
                    String result = client.newCall(httpRequest).execute().body().string();
                    Log.d("kwwl", "res==" + result);
                    JSONObject json = new JSONObject(result);
                    final JSONObject jsonObject = json.optJSONObject("result");
                    Log.d("kwwl", "res==" + jsonObject);
                    Log.d("kwwl", "res==" + new Gson().toJson(jsonObject));
                    // No result object means no field changes.
                    if (jsonObject==null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                switch (ocrType){
                                    case "id_type":
                                        if (idSide.equals("front")){//身份证
                                            String name="";
                                            // Each value is used only when it is present,
                                            // non-empty and not the text "null". Otherwise the
                                            // current row content is kept, so a field that failed
                                            // recognition never erases typed data.
                                            if (jsonObject.optString("name")!=null&&!jsonObject.optString("name").isEmpty()&&!jsonObject.optString("name").equals("null")){
                                                name=jsonObject.optString("name");

                                            }else {
                                                name=DriverAuthenticationActivity.this.niDriverName.getEditContent().trim();
                                            }
                                            String number="";
                                            if (jsonObject.optString("number")!=null&&!jsonObject.optString("number").isEmpty()&&!jsonObject.optString("number").equals("null")){
                                                number=jsonObject.optString("number");
                                            }else {
                                                number=DriverAuthenticationActivity.this.niDriverIdNumber.getEditContent().trim();
                                            }
                                            String sex="";
                                            if (jsonObject.optString("sex")!=null&&!jsonObject.optString("sex").isEmpty()&&!jsonObject.optString("sex").equals("null")){
                                                sex=jsonObject.optString("sex");
                                            }
                                            DriverAuthenticationActivity.this.niDriverName.setEditContent(name);
                                            DriverAuthenticationActivity.this.niDriverIdNumber.setEditContent(number);
                                            // Recognised 男 or 女 becomes gender code "1" or "2",
                                            // the same codes the picker uses. Any other text
                                            // leaves gender as it was.
                                            if (!"".equals(sex)) {
                                                if (sex.equals("男")) {
                                                    _niuDataParser.setData("gender", "1");
                                                    niDriverSexType.setContents("男");
                                                } else if (sex.equals("女")) {
                                                    _niuDataParser.setData("gender", "2");
                                                    niDriverSexType.setContents("女");
                                                }
                                            }
                                        }else {//成功之后 修改字段

                                            String valid_from="";
                                            if (jsonObject.optString("valid_from")!=null&&!jsonObject.optString("valid_from").isEmpty()&&!jsonObject.optString("valid_from").equals("null")){
                                                valid_from=jsonObject.optString("valid_from");
                                            }else {
                                                valid_from=DriverAuthenticationActivity.this.idNumberSt.getEditContent().trim();
                                            }
                                            String valid_to="";
                                            if (jsonObject.optString("valid_to")!=null&&!jsonObject.optString("valid_to").isEmpty()&&!jsonObject.optString("valid_to").equals("null")){
                                                valid_to=jsonObject.optString("valid_to");
                                            }else {
                                                valid_to=DriverAuthenticationActivity.this.idNumberEt.getEditContent().trim();
                                            }
                                            // Dates are reformatted by DateUtils.getCommomDateTime
                                            // before display. Each payload copy is written only
                                            // when idNumberSt ends up non-empty.
                                            idNumberSt.setExtContent(DateUtils.getCommomDateTime(valid_from));//证件有效期 开始日期
                                            if (!TextUtils.isEmpty(idNumberSt.getExtContentText())) {
                                                _niuDataParser.setData("effectiveStartDate", idNumberSt.getExtContentText());
                                            }
                                            idNumberEt.setExtContent(DateUtils.getCommomDateTime(valid_to));//证件有效期 结束日期
                                            if (!TextUtils.isEmpty(idNumberSt.getExtContentText())) {
                                                _niuDataParser.setData("effectiveEndDate", idNumberEt.getExtContentText());
                                            }
                                        }
                                        break;
                                    case "bank_type":
                                        String card_number="";
                                        if (jsonObject.optString("card_number")!=null&&!jsonObject.optString("card_number").isEmpty()&&!jsonObject.optString("card_number").equals("null")){
                                            card_number=jsonObject.optString("card_number");
                                        }else {
                                            card_number=niDriverCardNumber.getEditContent().trim();
                                        }
                                        String bank_name="";
                                        if (jsonObject.optString("bank_name")!=null&&!jsonObject.optString("bank_name").isEmpty()&&!jsonObject.optString("bank_name").equals("null")){
                                            bank_name=jsonObject.optString("bank_name");
                                        }else {
                                            bank_name=bankName.getEditContent().trim();
                                        }
                                        // Spaces are stripped before display, so "1234 5678"
                                        // becomes "12345678".
                                        niDriverCardNumber.setEditContent(card_number.replace(" ", ""));
                                        bankName.setEditContent(bank_name);
                                        break;
                                    default:

                                        break;
                                }

                            }catch (NullPointerException e){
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
    /**
     * 证件识别-身份证
     */
    private void recIDCard(String idCardSide, final String filePath) {
        // 身份证正面拍摄
        IDCardParams params = new IDCardParams();
        params.setImageFile(new File(filePath));
        // 设置身份证正反面
        params.setIdCardSide(idCardSide);
        // 设置方向检测
        params.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。
        params.setImageQuality(20);
        // The SDK answers through the listener. The front side fills name, ID number and gender
        // code, and the back side converts sign and expiry dates with Utils.getCurrentTime. Null
        // fields keep the current text, and errors are only logged.
        OCR.getInstance(this).recognizeIDCard(params, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                hideWaitDialog();
                // 调用成功，返回IDCardResult对象
                if (result != null) {
                    Log.e("recognizeIDCard", result.toString());
                    if (result.getIdCardSide().equals("front")) {
                        niDriverName.setEditContent(result.getName() == null ? niDriverName.getEditContent().trim() : result.getName().toString());//司机 姓名
                        niDriverIdNumber.setEditContent(result.getIdNumber() == null ? niDriverIdNumber.getEditContent().trim() : result.getIdNumber().toString());//司机身份证号码

                        if (result.getGender() != null) {//性别
                            if (result.getGender().getWords().equals("男")) {
                                _niuDataParser.setData("gender", "1");
                                niDriverSexType.setContents("男");
                            } else if (result.getGender().getWords().equals("女")) {
                                _niuDataParser.setData("gender", "2");
                                niDriverSexType.setContents("女");
                            }

                        }
                    } else if (result.getIdCardSide().equals("back")) {
                        idNumberSt.setExtContent(result.getSignDate() == null ? idNumberSt.getExtContentText().trim() : Utils.getCurrentTime(result.getSignDate().getWords()));//证件有效期 开始日期
                        idNumberEt.setExtContent(result.getExpiryDate() == null ? idNumberEt.getExtContentText().trim() : Utils.getCurrentTime(result.getExpiryDate().getWords()));//证件有效期 结束日期
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
                Log.e("recognizeIDCard","error   "+error.getErrorCode()+"    "+error.getMessage());
            }
        });
    }

    private void recognizeBankCard(Context context, final String filepath) {
        // 银行卡识别参数设置
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filepath));

        // 调用银行卡识别服务
        OCR.getInstance(context).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                // 调用成功，返回BankCardResult对象
                hideWaitDialog();
                // Only a non-empty card number is applied, with its spaces removed. Errors are
                // ignored.
                if (!TextUtils.isEmpty(result.getBankCardNumber())) {
                    Log.e("银行卡号--------",result.getBankCardNumber());
                    niDriverCardNumber.setEditContent(result.getBankCardNumber().replace(" ", ""));
                }

            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
            }
        });
    }
    /**
     * 司机驾驶证识别
     */
    private void recDrivingLicense(Context context, final String filepath) {
        // 驾驶证识别参数设置
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filepath));
        // 调用驾驶证识别服务
        OCR.getInstance(context).recognizeDrivingLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // 调用成功，返回OcrResponseResult对象
                hideWaitDialog();
                // The result JSON holds words_result keyed by the licence's Chinese labels. Each
                // present, non-empty value updates its row and the matching payload key, and dates
                // go through Utils.getCurrentTime.
                if (result != null && !TextUtils.isEmpty(result.getJsonRes())) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getJsonRes());
                        JSONObject wordsResult = jsonObject.optJSONObject("words_result");
                        if (wordsResult != null) {
                            if (wordsResult.has("初次领证日期")) {//初次领证日期
                                String first_get = wordsResult.optJSONObject("初次领证日期").optString("words");
                                if (!"".equals(first_get)) {
                                    niDriverQualificationFirstTime.setExtContent(Utils.getCurrentTime(first_get));
                                    _niuDataParser.setData("driverLicenseFirstGetDate",niDriverQualificationFirstTime.getExtContentText());//初次领证日期
                                }
                            }
                            // The class text is shown as recognised. driverLicenseType changes
                            // only when the text equals a jszList name; otherwise the earlier
                            // value stays.
                            if (wordsResult.has("准驾车型")) {//准驾车型
                                String drivingType = wordsResult.optJSONObject("准驾车型").optString("words");
                                if (!"".equals(drivingType)) {
                                    niDriverQualificationType.setExtContent( drivingType);
                                    for (int i=0;i<jszList.size();i++){
                                        if (jszList.get(i).getName().equals(drivingType)){
                                            _niuDataParser.setData("driverLicenseType", jszList.get(i).getId());//准驾车型
                                        }
                                    }
                                }
                            }
                            if (wordsResult.has("有效起始日期")) {//准驾有效期 开始日期
                                String startSate = wordsResult.optJSONObject("有效起始日期").optString("words");
                                if (!"".equals(startSate)) {
                                    niDriverQualificationSt.setExtContent(Utils.getCurrentTime(startSate));
                                    _niuDataParser.setData("driverLicenseStartDate",niDriverQualificationSt.getExtContentText());//准驾有效期 开始日期
                                }
                            }
                            if (wordsResult.has("证号")) {//证号
                                String drivingLicenseNo = wordsResult.optJSONObject("证号").optString("words");
                                if (!"".equals(drivingLicenseNo)) {
                                    driverLicenseNo.setEditContent(drivingLicenseNo);
                                    _niuDataParser.setData("driverLicenseNo",driverLicenseNo.getEditContent());//准驾证号
                                }
                            }

                            // The validity period is a year count ending in 年 that is added to the
                            // start date; for example "6年" passes "6" to Utils.getAddYearTime.
                            // This runs after the start date above, so it can use a freshly
                            // recognised start. It is skipped when the start row is empty or the
                            // text lacks 年.
                            if (wordsResult.has("有效期限")) {//准驾有效期 结束日期
                                String validPeriod = wordsResult.optJSONObject("有效期限").optString("words");
                                if (!"".equals(validPeriod)) {
                                    if (!"".equals( niDriverQualificationSt.getExtContentText()) && validPeriod.contains("年")) {
                                        niDriverQualificationEt.setExtContent(Utils.getAddYearTime( niDriverQualificationSt.getExtContentText(), validPeriod.substring(0, validPeriod.length() - 1)));
                                        _niuDataParser.setData("driverLicenseExpiryDate",niDriverQualificationEt.getExtContentText());//准驾有效日期
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
            }
        });
    }
    private void creatLayout(ArrayList<ExpansionFieldInfo> fieldInfoArrayList){
        // One row is inflated from item_img_item for each definition, holding an editable item, a
        // clickable item and an image item, and the field type picks which one shows. The
        // definition is stored as the row tag for addExpansionFieldColumn.
        for (int i=0; i<fieldInfoArrayList.size();i++){
            View view=  inflater.inflate(R.layout.item_img_item,null);
            NiuItem niuItem=(NiuItem)view.findViewById(R.id.textItem);
            final NiuItem niuItemClick=(NiuItem)view.findViewById(R.id.textClickItem);
            // A nonzero getIsEmpty value marks the field as required on both text items.
            boolean isMust=fieldInfoArrayList.get(i).getIsEmpty().longValue()!=0L;
            niuItem.setMust(isMust);
            niuItemClick.setMust(isMust);
            view.setTag(fieldInfoArrayList.get(i));

            switch (Integer.parseInt(""+fieldInfoArrayList.get(i).getFieldType())){
                // Text, integer and decimal fields use the editable item with the field name as
                // hint, an input type for each kind and an optional maximum size.
                case 2521000://文本
                    niuItem.setHintText(fieldInfoArrayList.get(i).getFieldName());
                    niuItem.setEditEnabled(true);
                    if (fieldInfoArrayList.get(i).getMaxSize()!=null){
                        niuItem._maxSize=fieldInfoArrayList.get(i).getMaxSize().intValue();
                    }

                    // Stored values are matched by expansion field ID against the loaded driver's
                    // columns. When several columns match, the last one wins.
                    if (_driverInfo!=null&&_driverInfo.getArrExpansionFieldColumn()!=null&&!_driverInfo.getArrExpansionFieldColumn().isEmpty()){
                        for (int j=0;j<_driverInfo.getArrExpansionFieldColumn().size();j++){
                            if (fieldInfoArrayList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())){
                                niuItem.setEditContent(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }

                    break;
                case 2521001://整数
                    niuItem.setHintText(fieldInfoArrayList.get(i).getFieldName());
                    niuItem.setEditEnabled(true);
                    niuItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (fieldInfoArrayList.get(i).getMaxSize()!=null){
                        niuItem._maxSize=fieldInfoArrayList.get(i).getMaxSize().intValue();
                    }
                    if (_driverInfo!=null&&_driverInfo.getArrExpansionFieldColumn()!=null&&!_driverInfo.getArrExpansionFieldColumn().isEmpty()){
                        for (int j=0;j<_driverInfo.getArrExpansionFieldColumn().size();j++){
                            if (fieldInfoArrayList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())){
                                niuItem.setEditContent(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }

                    break;
                case 2521002://小数
                    niuItem.setHintText(fieldInfoArrayList.get(i).getFieldName());
                    niuItem.setEditEnabled(true);
                    niuItem.getEditText().setInputType(  InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    if (fieldInfoArrayList.get(i).getMaxSize()!=null){
                        niuItem._maxSize=fieldInfoArrayList.get(i).getMaxSize().intValue();
                    }
                    if (_driverInfo!=null&&_driverInfo.getArrExpansionFieldColumn()!=null&&!_driverInfo.getArrExpansionFieldColumn().isEmpty()){
                        for (int j=0;j<_driverInfo.getArrExpansionFieldColumn().size();j++){
                            if (fieldInfoArrayList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())){
                                niuItem.setEditContent(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }

                    break;
                // Date and date-time fields use the clickable item with a picker in yyyy-MM-dd or
                // yyyy-MM-dd HH:mm. The picker always opens without a preset value.
                case 2521003://日期
                    niuItem.setVisibility(View.GONE);
                    niuItemClick.setVisibility(View.VISIBLE);
                    niuItemClick.setDesc(fieldInfoArrayList.get(i).getFieldName());
                    niuItemClick.setEditEnabled(false);
                    niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
                    niuItemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            View recyclerview =findViewById(R.id.container);
                            new SelectDateTimePopWin(DriverAuthenticationActivity.this,"", recyclerview, "yyyy-MM-dd") {
                                @Override
                                public void returnDate(String date) {
                                    niuItemClick.setExtContent(date);

                                }
                            };
                        }
                    });
                    if (_driverInfo!=null&&_driverInfo.getArrExpansionFieldColumn()!=null&&!_driverInfo.getArrExpansionFieldColumn().isEmpty()){
                        for (int j=0;j<_driverInfo.getArrExpansionFieldColumn().size();j++){
                            if (fieldInfoArrayList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())){
                                niuItemClick.setExtContent(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                case 2521004://日期时间
                    niuItem.setVisibility(View.GONE);
                    niuItemClick.setVisibility(View.VISIBLE);
                    niuItemClick.setDesc(fieldInfoArrayList.get(i).getFieldName());
                    niuItemClick.setEditEnabled(false);
                    niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
                    niuItemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            View recyclerview =findViewById(R.id.container);
                            new SelectDateTimePopWin(DriverAuthenticationActivity.this,"", recyclerview, "yyyy-MM-dd HH:mm") {
                                @Override
                                public void returnDate(String date) {
                                    niuItemClick.setExtContent(date);

                                }
                            };
                        }
                    });
                    if (_driverInfo!=null&&_driverInfo.getArrExpansionFieldColumn()!=null&&!_driverInfo.getArrExpansionFieldColumn().isEmpty()){
                        for (int j=0;j<_driverInfo.getArrExpansionFieldColumn().size();j++){
                            if (fieldInfoArrayList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())){
                                niuItemClick.setExtContent(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                case 2521005://单选
                    // Each option row carries dict_id i, which onActivityResult uses to find this
                    // row again. The enum ID goes in as dict_code and the shown text as dict_name.
                    final ArrayList  hmResultArray= new ArrayList();
                    niuItem.setVisibility(View.GONE);
                    niuItemClick.setVisibility(View.VISIBLE);
                    niuItemClick.setEditEnabled(false);
                    niuItemClick.setDesc(fieldInfoArrayList.get(i).getFieldName());
                    niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
                    if (fieldInfoArrayList.get(i).getArrFieldEnumInfo()!=null&&fieldInfoArrayList.size()>0){
                        for (int j =0; j<fieldInfoArrayList.get(i).getArrFieldEnumInfo().size();j++){
                            HashMap<String, Object> hashMap=new HashMap<>();
                            hashMap.put("dict_id",i);
                            hashMap.put("dict_code",fieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumID());
                            hashMap.put("dict_name",fieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumValue());
                            Log.e("DOCUMENT_TYPE单选",i+"     "+fieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumID()+"     "+fieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumValue());
                            hmResultArray.add(hashMap);
                        }
                    }
                    niuItemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // With no options the row does nothing when tapped.
                            if (hmResultArray!=null&&hmResultArray.size()>0){
                                ((NiuApplication) getApplication()).getDictSelectedItemByData(DriverAuthenticationActivity.this, true, "exanpand_field", hmResultArray, null, REQUEST_CODE_EXANPAND_FIELD);
                            }

                        }
                    });
                    if (_driverInfo!=null&&_driverInfo.getArrExpansionFieldColumn()!=null&&!_driverInfo.getArrExpansionFieldColumn().isEmpty()){
                        for (int j=0;j<_driverInfo.getArrExpansionFieldColumn().size();j++){
                            if (fieldInfoArrayList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())){
                                niuItemClick.setExtContent(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                case 2521006://图片
                    // Image fields use the image item. The NiuImager receives position i so the
                    // picked path returns to this row.
                    niuItem.setVisibility(View.GONE);
                    NiuImageItem niuImageItem =(NiuImageItem)view.findViewById(R.id.imgItem);
                    niuImageItem.setDesc(fieldInfoArrayList.get(i).getFieldName());
                    isMust=fieldInfoArrayList.get(i).getIsEmpty().longValue()!=0L;
                    niuImageItem.setMust(isMust);
                    view.findViewById(R.id.imgItem).setVisibility(View.VISIBLE);
                    final NiuImager niuImagerExpansion=  new NiuImager(DriverAuthenticationActivity.this, REQUEST_CODE_EXANPAND_IMAGE,i);
                    view.findViewById(R.id.imgItem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            niuImagerExpansion.popImagerMenu();
                        }
                    });
                    if (_driverInfo!=null&&_driverInfo.getArrExpansionFieldColumn()!=null&&!_driverInfo.getArrExpansionFieldColumn().isEmpty()){
                        for (int j=0;j<_driverInfo.getArrExpansionFieldColumn().size();j++){
                            if (fieldInfoArrayList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())){
                                // A stored value is shown through ImageLoader and kept as the tag.
                                // Because it is an http URL, addExpansionFieldColumn sends it back
                                // unchanged.
                                _imageLoader.displayImage(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue(),( (NiuImageItem) view.findViewById(R.id.imgItem)).getImageView());
                                ((NiuImageItem) view.findViewById(R.id.imgItem)).setTag(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                case  2521007://多选
                    // Multi-select rows are built but not added to expandLl, which keeps children
                    // aligned with list positions.
                    final ArrayList  hmResultArray2= new ArrayList();

                    niuItem.setVisibility(View.GONE);
                    niuItemClick.setVisibility(View.VISIBLE);
                    niuItemClick.setEditEnabled(false);
                    niuItemClick.setDesc(fieldInfoArrayList.get(i).getFieldName());
                    niuItemClick.setOperationIcon(R.drawable.btn_detail_default);
                    if (fieldInfoArrayList.get(i).getArrFieldEnumInfo()!=null&&fieldInfoArrayList.size()>0){
                        for (int j =0; j<fieldInfoArrayList.get(i).getArrFieldEnumInfo().size();j++){
                            HashMap<String, Object> hashMap=new HashMap<>();
                            hashMap.put("dict_id",i);
                            hashMap.put("dict_code",fieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumID());
                            hashMap.put("dict_name",fieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumValue());
                            Log.e("DOCUMENT_TYPE多选",i+"     "+fieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumID()+"     "+fieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumValue());
                            hmResultArray2.add(hashMap);
                        }
                    }
                    niuItemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (hmResultArray2!=null&&hmResultArray2.size()>0){
                                ((NiuApplication) getApplication()).getDictSelectedItemByData(DriverAuthenticationActivity.this, false, "exanpand_field", hmResultArray2, null, REQUEST_CODE_EXANPAND_FIELD_MULTISELECT);
                            }

                        }
                    });
                    if (_driverInfo!=null&&_driverInfo.getArrExpansionFieldColumn()!=null&&!_driverInfo.getArrExpansionFieldColumn().isEmpty()){
                        for (int j=0;j<_driverInfo.getArrExpansionFieldColumn().size();j++){
                            if (fieldInfoArrayList.get(i).getExpansionFieldID().equals(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnID())){
                                niuItemClick.setExtContent(_driverInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
            }
            if (Integer.parseInt(""+fieldInfoArrayList.get(i).getFieldType())!=2521007){
                expandLl.addView(view);
            }

        }

    }
    private void addExpansionFieldColumn(){//整理自定义字段 为_niuDataParser对象赋值
        // Walks expandLl children by the same index as fieldInfoArrayList, so the two must stay
        // aligned. Each child's tag gives its definition.
        ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn =new ArrayList<>();
        if (fieldInfoArrayList!=null&&fieldInfoArrayList.size()>0){
            for (int i=0; i<fieldInfoArrayList.size();i++){
                ExpansionFieldInfo expansionFieldInfo=(ExpansionFieldInfo)expandLl.getChildAt(i).getTag();
                NiuItem niuItem=(NiuItem)expandLl.getChildAt(i).findViewById(R.id.textItem);
                NiuItem niuItemClick=(NiuItem)expandLl.getChildAt(i).findViewById(R.id.textClickItem);
                NiuItem niuItemImg=(NiuItem)expandLl.getChildAt(i).findViewById(R.id.imgItem);
                ExpansionFieldColumn expansionFieldColumn=new ExpansionFieldColumn();
                expansionFieldColumn.setColumnID(expansionFieldInfo.getExpansionFieldID());
                expansionFieldColumn.setColumnName(expansionFieldInfo.getFieldName());
                // Editable kinds send the typed text, and picker kinds send the displayed text.
                // For single-select that is the option name, not the enum ID kept in the tag.
                switch (Integer.parseInt(""+expansionFieldInfo.getFieldType())){
                    case 2521000://文本
                    case 2521001://整数
                    case 2521002://小数
                        expansionFieldColumn.setColumnValue(niuItem.getEditContent());
                        arrExpansionFieldColumn.add(expansionFieldColumn);
                        break;
                    case 2521003://日期
                    case 2521004://日期时间
                    case 2521005://单选
                        expansionFieldColumn.setColumnValue(niuItemClick.getExtContentText());
                        arrExpansionFieldColumn.add(expansionFieldColumn);
                        break;
                    case 2521006://图片
                        // For an image field, a local path (no http, not "null") becomes an
                        // attachment keyed by the field ID with type 8, and its column is sent
                        // without a value. An http tag is sent as the value, and no tag sends
                        // null.
                        if (niuItemImg.getTag()!=null&&!niuItemImg.getTag().equals("null")&&!niuItemImg.getTag().toString().contains("http")){
                            _niuDataParser.addAttachmentFile(new NiuFileInfo(expansionFieldInfo.getExpansionFieldID(), (String) niuItemImg.getTag(), 8));
                        }else  if (niuItemImg.getTag()!=null&&niuItemImg.getTag().toString().contains("http")){
                            Log.e("DOCUMENT_TYPE",""+niuItemImg.getTag());
                            Log.e("DOCUMENT_TYPE",""+((NiuImageItem) expandLl.getChildAt(i).findViewById(R.id.imgItem)).getImageView().getTag());
                            expansionFieldColumn.setColumnValue( niuItemImg.getTag()+"");
                        }else {
                            expansionFieldColumn.setColumnValue(null);
                        }
                        arrExpansionFieldColumn.add(expansionFieldColumn);
                        break;
                    default:
                        break;
                }

            }
        }
        // Set even when the list is empty, which replaces any list from an earlier submit.
        _niuDataParser.setData("arrExpansionFieldColumn",arrExpansionFieldColumn);
    }
}
