/*
 * Drives a personal verification form: the user adds a portrait, ID card front and back, bank card
 * and one extra photo, fills identity and bank rows, and submits everything as one request. Each
 * photo comes back from a NiuImager picker into onActivityResult, which uploads most photos and
 * also sends ID and bank card images to an HTTP OCR endpoint whose reply prefills rows on the UI
 * thread. Replies handled by setResultJsonData store uploaded file IDs in _hmData and draw
 * previews. doCommit needs those IDs and valid fields, then prepareSubmitData copies them into
 * _niuDataParser before the request with code 105 is sent.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.databridge.PicListAdapter;
import com.pelvomex.xiaoniuandroid.json.Content;
import com.pelvomex.xiaoniuandroid.json.Header;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.OtherPhotoInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.FileUpUtils;
import com.pelvomex.xiaoniuandroid.utils.IDCardUtil;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;
import com.pelvomex.xiaoniuandroid.widgets.circle.GridView;

import java.io.File;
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

import org.json.JSONObject;

/***
 * 个人认证
 */
public class PersonAuthenticationActivity extends NiuBaseActivity implements View.OnClickListener {
    /**
     * Request codes for the two dictionary pickers; onActivityResult tells them apart from the
     * photo codes 1 to 4 and 7, so every value here and below must stay distinct.
     */
    private static final int REQUEST_CODE_DRIVER_GENDER_TYPE = 8;
    private static final int REQUEST_CODE_ID_NUMBER_EFFER = 9;
    /**
     * Form rows; the validity rows idNumberSt, idNumberEt and idNumberEff hold picker or OCR
     * values read through getExtContentText, while the name, number and bank rows are mostly read
     * with getEditContent.
     */
    NiuItem niDriverCardNumber, ylMoile, idNumberEff,
            niDriverIdNumber, niDriverName, niDriverSexType, idNumberSt, idNumberEt,
            bankAccountName, bankName;
    private Button btnSave;
    /**
     * Grid cells for the card photos, filled by addPicList before the adapter is built.
     */
    List<DeskItem> picList = new ArrayList<DeskItem>();
    PicListAdapter picListAdapter;
    GridView picView;
    /**
     * Grid position of the most recently tapped photo cell, parsed from its tag; previews drawn
     * after OCR or an upload reply use the child at this index, so it must still point at that
     * cell when the reply arrives.
     */
    int picIndex;

    /**
     * Handed to FileUpUtils.upLoadFile with each photo upload.
     */
    private NiuAsyncHttp niuAsyncHttp = null;
    /**
     * Collects submission fields; pickers and OCR callbacks write to it as they fire, and
     * prepareSubmitData writes every field again just before sending.
     */
    private NiuDataParser _niuDataParser = null;
    /**
     * Option labels for the dictionary pickers; position i becomes dict_code i + 1, so 男 is "1"
     * and 女 is "2", the same codes the OCR paths set for gender. Choosing 是 from idNumTypes hides
     * the end-date row and sends isEndless as true.
     */
    private String[] genderTypes = {"男", "女"},
            idNumTypes = {"是", "否"};
    /**
     * Read from the needLogin extra with default true; picks the success message and whether
     * confirming it restarts at SplashScreenActivity or just finishes this screen.
     */
    boolean isNeedLogin = true;
    // 图片上传所需变量
    private NiuImager _niuImagerIdFront, _niuImagerIdBack, _niuImagerOtherPhoto, _niuImagerHead;
    /**
     * Request codes handed to each NiuImager; onActivityResult switches on them to learn which
     * photo came back.
     */
    private static final int REQUEST_CODE_IDFONT = 1;
    private static final int REQUEST_CODE_IDBACK = 2;
    private static final int REQUEST_CODE_HEAD = 3;
    private static final int REQUEST_CODE_YHKPHOTO = 4;//银行卡照片
    private static final int REQUEST_CODE_OTHERPHOTO = 7;
    private NiuImager yhkZmPhoto;
    /**
     * Local image paths kept so a preview can be drawn later, once the upload reply for that photo
     * arrives.
     */
    private String _strIdFront;// 存储图片路径
    private String _strIdBack;// 存储图片路径
    private String _strOtherPhoto;// 存储图片路径

    /**
     * Bank card image path; this photo is previewed at once and sent to OCR, not uploaded.
     */
    private String _stryhkZmPhoto;// 存储银行卡地址
    /**
     * dict_code of the chosen gender, "1" or "2", set by the picker or OCR and sent as gender;
     * stays null until one of them runs.
     */
    private String strSexType = null;// 用于存储 性别


    /**
     * Private-field tags whose values equal their names; each is passed with an upload,
     * setResultJsonData stores a returned file ID under the header's private field, and its
     * branches, doCommit and prepareSubmitData look for these same names.
     */
    private String idFrontPhotoFileID = "idFrontPhotoFileID";
    private String idBackPhotoFileID = "idBackPhotoFileID";
    private String arrOtherPhotoInfo = "arrOtherPhotoInfo";

    private String portraitPhotoFileID = "portraitPhotoFileID";
    /**
     * Local path of the portrait, used to draw its preview when the upload reply comes in.
     */
    private String imageHeadUrl;
    /**
     * Loading dialog shown while an upload or the submission is in flight; setResultJsonData
     * dismisses it on every reply.
     */
    LCProgressFlower dialogtwo;

    private UserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_authentication);
        ((TextView) findViewById(R.id.activity_title)).setText("个人认证");
        // Built once here and reused for every upload and the submission.
        dialogtwo = Utils.showLoadingDialog("正在请求中",this);
        isNeedLogin = getIntent().getBooleanExtra("needLogin",true);
        picView = (GridView)findViewById(R.id.picList);
        // Grid items must exist before the adapter is created from picList.
        addPicList();
        picListAdapter = new PicListAdapter(this, picList, new MOnItemClickListener());
        picView.setAdapter(picListAdapter);
        // The portrait row sits outside the grid, so it uses this activity as listener rather than
        // MOnItemClickListener.
        findViewById(R.id.headerRl).setOnClickListener(this);
        // Code 105 matches the NiuAsyncHttp created in doCommit and the branch in
        // setResultJsonData that reports a finished submission.
        _niuDataParser = new NiuDataParser(105);

        // init looks up the rows and creates the pickers, so it must run before any click can
        // reach onClick.
        init();
    }

    TextView tv1;
    /**
     * Binds the form rows, creates one NiuImager per photo kind with its own request code, and
     * registers this activity for clicks on rows that open pickers.
     */
    private void init() {
        tv1 = (TextView)findViewById(R.id.text1);

        niDriverCardNumber = (NiuItem) findViewById(R.id.niDriverCardNumber);//银行卡
        ylMoile = (NiuItem) findViewById(R.id.ylMoile);//预留手机号
        niDriverIdNumber = (NiuItem) findViewById(R.id.niDriverIdNumber);//身份证号
        niDriverName = (NiuItem) findViewById(R.id.niDriverName);//姓名
        niDriverSexType = (NiuItem) findViewById(R.id.niDriverGender);// 性别
        idNumberSt = (NiuItem) findViewById(R.id.niDriverIdNumberSt);// 身份证有效期 开始
        idNumberEt = (NiuItem) findViewById(R.id.niDriverIdNumberEt);// 身份证有效期 结束
        idNumberEff = (NiuItem) findViewById(R.id.idNumberEff);// 身份证有效期 永久
        bankAccountName = (NiuItem) findViewById(R.id.bankAccountName);// 开户账户名
        bankName = (NiuItem) findViewById(R.id.bankName);// 开户行
        btnSave = (Button) findViewById(R.id.btnGo);

        _niuImagerOtherPhoto = new NiuImager(this,REQUEST_CODE_OTHERPHOTO);//其他
        _niuImagerIdFront = new NiuImager(this,REQUEST_CODE_IDFONT);//身份证正面
        _niuImagerIdBack = new NiuImager(this,REQUEST_CODE_IDBACK);//身份证反面
        // The portrait picker is the only one built with two extra boolean flags.
        _niuImagerHead = new NiuImager(this,REQUEST_CODE_HEAD,false,true);//头像
        yhkZmPhoto = new NiuImager(this,REQUEST_CODE_YHKPHOTO);//银行卡照片


        niDriverSexType.setOnClickListener(this);
        niDriverSexType.setOnClickListener(this);// 性别
        idNumberEt.setOnClickListener(this);// 身份证有效期 结束
        idNumberSt.setOnClickListener(this);// 身份证有效期 开始
        idNumberEff.setOnClickListener(this);// 身份证有效期 永久
        btnSave.setOnClickListener(this);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);

        // Styles the portrait label's characters from 0 to 1, which covers its leading asterisk.
        Utils.textViewchangeColor(tv1,"*头像",0,1);
    }

    @Override
    public void onClick(View v) {
        int mViewId = v.getId();
        switch (mViewId) {
            case R.id.btn_back_activity://返回
                finish();
                break;
            case R.id.btnGo:// 提交
                doCommit();
                break;
            case R.id.niDriverGender:// 性别
                // Builds dictionary rows from genderTypes: index 0 gives dict_code "1" with 男,
                // index 1 gives "2" with 女; the choice returns to onActivityResult under
                // REQUEST_CODE_DRIVER_GENDER_TYPE.
                ArrayList<HashMap<String, String>> llList = new ArrayList<>();
                for (int i = 0; i < genderTypes.length; i++) {
                    HashMap<String, String> ll_map = new HashMap<>();
                    ll_map.put("dict_code", (i + 1) + "");
                    ll_map.put("dict_name", genderTypes[i]);
                    llList.add(ll_map);
                }
                NiuApplication niuApplication = (NiuApplication) getApplication();
                niuApplication.getDictSelectedItemByData(this, true, "gender", llList, null,
                        REQUEST_CODE_DRIVER_GENDER_TYPE);
                break;
            case R.id.niDriverIdNumberEt:// 身份证有效期 结束
                // The pop-up opens on the row's current text and writes the chosen yyyy-MM-dd date
                // both to the row and straight into the parser.
                new SelectDateTimePopWin(this, idNumberEt.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String date) {
                        idNumberEt.setExtContent(date);
                        _niuDataParser.setData("effectiveEndDate", date);
                    }
                };
                break;
            case R.id.niDriverIdNumberSt:// 身份证有效期 开始
                new SelectDateTimePopWin(this, idNumberSt.getContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String date) {
                        idNumberSt.setExtContent(date);
                        _niuDataParser.setData("effectiveStartDate", date);
                    }
                };
                break;
            case R.id.headerRl:// 头像
                _niuImagerHead.popImagerMenu();
                break;
            case R.id.idNumberEff:
                // Same dictionary shape for the validity choice: 是 gets dict_code "1", 否 gets "2";
                // only the label is used when the result returns.
                ArrayList<HashMap<String, String>> llList2 = new ArrayList<>();
                for (int i = 0; i < idNumTypes.length; i++) {
                    HashMap<String, String> ll_map = new HashMap<>();
                    ll_map.put("dict_code", (i + 1) + "");
                    ll_map.put("dict_name", idNumTypes[i]);
                    llList2.add(ll_map);
                }
                NiuApplication niuApplication1 = (NiuApplication) getApplication();
                niuApplication1.getDictSelectedItemByData(this, true, "idNumType", llList2, null,
                        REQUEST_CODE_ID_NUMBER_EFFER);
                break;
        }
    }
    /**
     * Creates the four grid cells in display order; first arguments "0", "1", "2" and "5" are the
     * type codes MOnItemClickListener compares with the first part of a cell's tag, so a change
     * here needs the same change there.
     */
    private void addPicList() {
        picList.add(new DeskItem("0", true, "*身份证正面", true,""));
        picList.add(new DeskItem("1", true, "*身份证反面", true,""));
        picList.add(new DeskItem("2", true, "银行卡正面", false,""));
        picList.add(new DeskItem("5", true, "其他照片", false,""));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers leave the form untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IDFONT:// 身份证正面
                _strIdFront = data.getStringExtra("IMAGE_PATH");
                // The ID front is uploaded under its private-field tag and sent to OCR at once;
                // its preview only appears after the upload reply, in setResultJsonData.
                dialogtwo.show();
                FileUpUtils.upLoadFile(niuAsyncHttp,_strIdFront,8,idFrontPhotoFileID,PersonAuthenticationActivity.this,false);
                OCRrecognize(_strIdFront,"id_type","front");
                break;
            case REQUEST_CODE_IDBACK:// 身份证反面
                _strIdBack = data.getStringExtra("IMAGE_PATH");
                dialogtwo.show();
                FileUpUtils.upLoadFile(niuAsyncHttp,_strIdBack,8,idBackPhotoFileID,PersonAuthenticationActivity.this,false);
                OCRrecognize(_strIdBack,"id_type","back");
                break;
            // The extra photo is uploaded but not sent to OCR.
            case REQUEST_CODE_OTHERPHOTO:// 其他
                _strOtherPhoto = data.getStringExtra("IMAGE_PATH");
                dialogtwo.show();
                FileUpUtils.upLoadFile(niuAsyncHttp,_strOtherPhoto,8,arrOtherPhotoInfo,PersonAuthenticationActivity.this,false);
                break;
            case REQUEST_CODE_HEAD:// 头像
                imageHeadUrl = data.getStringExtra("IMAGE_PATH");
                dialogtwo.show();
                FileUpUtils.upLoadFile(niuAsyncHttp,imageHeadUrl,8,portraitPhotoFileID,PersonAuthenticationActivity.this,false);
                break;
            case REQUEST_CODE_DRIVER_GENDER_TYPE:// 性别
                // Stores the code for submission and shows the label; picking 女 gives strSexType
                // "2".
                HashMap<String, String> hmSelectedItem = (HashMap<String, String>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                strSexType = hmSelectedItem.get("dict_code");
                niDriverSexType.setContents(hmSelectedItem.get("dict_name"));
                break;
            case REQUEST_CODE_YHKPHOTO:// 银行卡正面
                _stryhkZmPhoto = data.getStringExtra("IMAGE_PATH");
                // The bank card preview is drawn now into the tapped cell because no upload reply
                // will draw it; OCR is asked with the no_distinction side value.
                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _stryhkZmPhoto);
                OCRrecognize(_stryhkZmPhoto,"bank_type","no_distinction");
                break;
            case REQUEST_CODE_ID_NUMBER_EFFER:// 身份证有效期是否永久
                HashMap<String, String> dictCheckedItem = (HashMap<String, String>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                idNumberEff.setExtContent(dictCheckedItem.get("dict_name"));
                // Choosing 是 hides the end-date row; doCommit then skips the start and end
                // comparison and prepareSubmitData sends isEndless as true.
                if (dictCheckedItem.get("dict_name").toString().equals("是")) {
                    idNumberEt.setVisibility(View.GONE);
                } else {
                    idNumberEt.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    /**
     * Checks in order and stops with a toast at the first failure: the generic form check, the
     * portrait, ID front and ID back file IDs, the ID number format, then the validity dates; only
     * after all pass is data gathered and sent.
     */
    public void doCommit() {
        if (ViewUtils.doVerify(this)) {
            // Keys are added by setResultJsonData when an upload reply arrives, so a photo that
            // was picked but whose reply has not come back counts as missing.
            if(!_hmData.containsKey("portraitPhotoFileID")){
                Toast.makeText(PersonAuthenticationActivity.this, "请上传你的头像", Toast.LENGTH_LONG).show();
                return;
            }
            if(!_hmData.containsKey("idFrontPhotoFileID")){
                Toast.makeText(PersonAuthenticationActivity.this, "请上传你的身份证正面", Toast.LENGTH_LONG).show();
                return;
            }
            if(!_hmData.containsKey("idBackPhotoFileID")){
                Toast.makeText(PersonAuthenticationActivity.this, "请上传你的身份证背面", Toast.LENGTH_LONG).show();
                return;
            }

            String idNumber = niDriverIdNumber.getEditContent();
            // An empty ID number skips the format check here.
            if (!TextUtils.isEmpty(idNumber) && !doverifyIdNumber(idNumber)) {
                Toast.makeText(this, "您的身份证号有误,请确认输入信息的正确性！", Toast.LENGTH_LONG).show();
                return;
            }

            // 身份证有效期验证

            if (idNumberEt.getVisibility() == View.VISIBLE) {
                // Runs only while the end row is visible; a false result from Utils.compare on
                // start and end stops with a toast, while a ParseException is printed and
                // submission carries on.
                try {
                    if (!Utils.compare(idNumberSt.getExtContentText().trim(),
                            idNumberEt.getExtContentText().trim())) {
                        Toast.makeText(this, "请检查你的身份证有效日期是否正确", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Shows the dialog only if it is not already visible; setResultJsonData dismisses it
            // when the reply arrives.
            if (!dialogtwo.isShowing()){
                dialogtwo.show();
            }
            // 在此处初始化 _niuDataParser 必填数据，即您在此处新增字段
            prepareSubmitData();
            // 提交表单
            NiuAsyncHttp _niuAsyncHttp = new NiuAsyncHttp(105, this);
            // A fresh NiuAsyncHttp with code 105 sends the parser; setResultJsonData's 105 branch
            // shows the result dialog.
            _niuAsyncHttp.doCommunicate(_niuDataParser);
        }
    }

    /**
     * Checks the number with IDCardUtil.isIDCard and marks the row: invalid text turns red, an
     * empty field turns its hint red, a valid number calls showInputOK; returns the check's
     * result.
     */
    private boolean doverifyIdNumber(String idNumber) {
        boolean result = false;
        if (!(result = IDCardUtil.isIDCard(idNumber))) {
            if(TextUtils.isEmpty(idNumber)){
                EditText editText = (EditText) ((NiuItem) findViewById(R.id.niDriverIdNumber))._edit;
                editText.setHintTextColor(getResources().getColor(R.color.flag_red));
            }else {
                EditText editText = (EditText) ((NiuItem) findViewById(R.id.niDriverIdNumber))._edit;
                editText.setTextColor(getResources().getColor(R.color.flag_red));
            }
        } else {
            NiuItem et = ((NiuItem) findViewById(R.id.niDriverIdNumber));
            et.showInputOK();
        }
        return result;
    }

    private HashMap<String,Object> _hmData = new HashMap<String, Object>();
    /**
     * Copies every form row into _niuDataParser, writing the same keys that pickers and OCR set
     * earlier again with the rows' current text, then adds every file ID collected in _hmData.
     */
    public void prepareSubmitData() {
        // Mobile comes from the stored user info, not from the form.
        _niuDataParser.setData("mobile", NiuApplication.getInstance().getUserInfo().getMobile());
        _niuDataParser.setData("name", niDriverName.getEditContent().toString().trim());
        _niuDataParser.setData("idNumber", niDriverIdNumber.getEditContent().toString().trim());
        // May be null when neither the picker nor OCR has set a gender.
        _niuDataParser.setData("gender", strSexType);
        _niuDataParser.setData("effectiveStartDate", idNumberSt.getExtContentText());
        _niuDataParser.setData("effectiveEndDate", idNumberEt.getExtContentText());
        // isEndless is a boolean, true only when the validity row reads 是.
        _niuDataParser.setData("isEndless", idNumberEff.getExtContentText().toString().equals("是"));
        _niuDataParser.setData("openingBank", bankName.getEditContent().toString().trim());
        _niuDataParser.setData("bankAccName", bankAccountName.getEditContent().toString().trim());//开户账户名
        _niuDataParser.setData("resMobile", ylMoile.getEditContent().toString().trim());
        _niuDataParser.setData("bankcardNumber", niDriverCardNumber.getEditContent().toString().trim());
        // At most one extra photo goes out: _hmData holds a single arrOtherPhotoInfo ID, so the
        // list has one entry numbered 1 with biz type 6.
        List<OtherPhotoInfo> list = new ArrayList<>();
        if(_hmData.size()>0){
            for (String key : _hmData.keySet()) {
                if(key.equals("arrOtherPhotoInfo")){
                    OtherPhotoInfo otherPhotoInfoss = new OtherPhotoInfo();
                    otherPhotoInfoss.setFileID((String) _hmData.get(key));
                    otherPhotoInfoss.setFileSeqNo(1);
                    otherPhotoInfoss.setBizType(6);
                    list.add(otherPhotoInfoss);
                    _niuDataParser.setData(key, list);
                }else{
                    // Other keys such as portraitPhotoFileID go in under their own names with the
                    // file ID string.
                    _niuDataParser.setData(key, _hmData.get(key));
                }
            }
        }
    }
    /*
	 * 解析回调的数据
     */
    public void setResultJsonData(JsonObject jsonObject,int requestcode) {
        // Dismissed first so every reply, errors included, closes the loading dialog.
        dialogtwo.dismiss();
        JsonObject header = null;
        JsonObject body = jsonObject!=null?(JsonObject) jsonObject.get("body"):null;
        // A body code of 0 or above counts as success; a negative code, such as -1, skips to the
        // alert below.
        if(body!=null&&body.get("code").getAsInt()>=0){
            try {
                // A JsonNull content skips both branches without any message, even on success.
                if (!(body.get("content") instanceof JsonNull)) {
                    JsonObject content = body.get("content") instanceof JsonNull ? null : (JsonObject) body.get("content");
                    // 105 is the submission reply; the message depends on isNeedLogin.
                    if (requestcode == 105) {
                        if(isNeedLogin){
                            showDialog("您已提交认证请重新登录");
                        }else {
                            showDialog("您已提交认证,请等待审核");
                        }
                    }else if(requestcode==911){
                        header = jsonObject!=null?(JsonObject) jsonObject.get("header"):null;
                        Content contentbean = (Content) Utils.getObjectFromJson(content, Content.class);
                        Header headerbean = (Header) Utils.getObjectFromJson(header, Header.class);
                        // Stored under the tag so doCommit's checks and prepareSubmitData see it;
                        // uploading the same kind again replaces the earlier ID.
                        _hmData.put(headerbean.getPrivateField(),contentbean.getFileID());
                        if(headerbean.getPrivateField().equals("portraitPhotoFileID")){
                            showImageView(findViewById(R.id.headImg), findViewById(R.id.headLl), imageHeadUrl);
                        }else if(headerbean.getPrivateField().equals("idFrontPhotoFileID")){
                            // Grid previews use picIndex as it stands when the reply arrives,
                            // which is the cell tapped most recently.
                            showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strIdFront);
                        }else if(headerbean.getPrivateField().equals("idBackPhotoFileID")){
                            showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strIdBack);
                        }else if(headerbean.getPrivateField().equals("arrOtherPhotoInfo")){
                            showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strOtherPhoto);
                        }
                    }
                }
            }catch(Exception e){
                // Parsing failures land here; the body is shown as an alert only when its code is
                // non-zero.
                e.printStackTrace();
                if (body!=null&&body.get("code").getAsInt()!=0){
                    ViewUtils.alertMessage(PersonAuthenticationActivity.this,body);
                }
            }
        }else if(body!=null){
            ViewUtils.alertMessage(PersonAuthenticationActivity.this,body);
        }
    }
    /*
	 * dialog提示框
	 */
    private void showDialog(String message){
        // Shows a one-button prompt kept in NiuApplication; confirming dismisses and clears it,
        // then restarts at SplashScreenActivity when isNeedLogin is true or finishes this screen
        // otherwise.
        NiuApplication.getInstance().setNiuDialog(
                ViewUtils.showNiuDialog(this, "提示",message,
                        new View.OnClickListener() {
                            @Override
                            public void onClick (View p1)
                            {
                                NiuApplication.getInstance().getNiuDialog().dismiss();
                                NiuApplication.getInstance().setNiuDialog (null);
                                if(isNeedLogin){
                                    Intent i = new Intent(PersonAuthenticationActivity.this,SplashScreenActivity.class);
                                    // With CLEAR_TOP, if a SplashScreenActivity already sits in
                                    // the task, the activities above it are closed so the user
                                    // lands back at the start.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    PersonAuthenticationActivity.this.startActivity(i);
                                }else{
                                    finish();
                                }
                            }
                        },
                        "确定", null, null, true));
    }
    /*
	 * 设置图片
     */
    private void showImageView(View picView,View v,String path) {

        // Shows the ImageView and hides the placeholder passed as v; callers pass a grid cell's iv
        // and ll views or the portrait's headImg and headLl.
        picView.setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);

        // The bitmap is requested at 600 by 600 rather than full size; clearing the view and then
        // setting the new bitmap replaces any earlier preview.
        Bitmap mBitmap = BitmapUtils.getBitmapBySize(path, 600, 600);// 对位图进行压缩
        ((ImageView)picView).setImageBitmap(null);
        ((ImageView)picView).setImageBitmap(mBitmap);
    }
    /**
     * Handles taps on grid cells; each tag reads "type,index", so "2,2" sets picIndex to 2 and
     * opens the bank card picker.
     */
    private class MOnItemClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            // picIndex is set before the picker opens so the later preview finds this cell; the
            // tag must hold a comma followed by an integer.
            picIndex = Integer.parseInt(tag.split(",")[1]);
            String type = tag.split(",")[0];
            if(type.equals("0")){//身份证正面
                _niuImagerIdFront.popImagerMenu();
            }else if(type.equals("1")){//身份证反面
                _niuImagerIdBack.popImagerMenu();
            }else if(type.equals("2")){//银行卡正面
                yhkZmPhoto.popImagerMenu();
            }else if(type.equals("5")){//其他
                _niuImagerOtherPhoto.popImagerMenu();
            }
        }
    }

    /**
     * Posts the image to an HTTP OCR endpoint on a new thread and fills rows from its reply on the
     * UI thread; ocrType picks ID or bank parsing and idSide picks front or back.
     */
    private void OCRrecognize(String imgPath,String ocrType,String idSide){
        // The File is built on the caller's thread and captured by the worker.
        File file = new File(imgPath);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = "https://ocr.example/api/imageOcr";
                        OkHttpClient okhttpClient = new OkHttpClient();
                        // The same multipart type is used as the content type of the file part.
                        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data"); //设置请求类型
                        MultipartBody.Builder builder = new MultipartBody.Builder();//创建表单请求
                        builder.setType(MEDIA_TYPE_MARKDOWN);
                        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
                        builder.addFormDataPart("imageFile", file.getName(),fileBody);
                        builder.addFormDataPart("ocrType",ocrType);
                        builder.addFormDataPart("idSide",idSide);
                        RequestBody body = builder.build();
                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();
                        // execute blocks until the reply arrives, which is why this runs off the
                        // main thread.
                        Response response = okhttpClient.newCall(request).execute();
                        String responseData = response.body().string();
                        Log.d("kwwl","res=="+responseData);
                        JSONObject res = new JSONObject(responseData);
                        // Without a result object there is nothing to fill, so the thread ends.
                        final JSONObject result = res.optJSONObject("result");
                        Log.d("kwwl", "res==" + result);
                        Log.d("kwwl", "res==" + new Gson().toJson(result));
                        if(result == null){
                            return;
                        }
                        // Views may only be changed on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    switch (ocrType){
                                        case "id_type":
                                            if(idSide.equals("front")){
                                                // A reply field is used only when non-empty and not
                                                // the text "null"; otherwise the row keeps its
                                                // current value, so an empty name in the reply
                                                // leaves a typed name as is.
                                                String name = result.optString("name") != null && !result.optString("name").isEmpty() && !result.optString("name").equals("null") ?  result.optString("name"):niDriverName.getEditContent().trim();
                                                String number = result.optString("number") != null && !result.optString("number").isEmpty() && !result.optString("number").equals("null") ?  result.optString("number"): niDriverIdNumber.getEditContent().trim();
                                                String sex = "";
                                                if(result.optString("sex") != null && !result.optString("sex").isEmpty() && !result.optString("sex").equals("null")){
                                                    sex = result.optString("sex");
                                                }
                                                niDriverName.setEditContent(name);
                                                niDriverIdNumber.setEditContent(number);
                                                // Only 男 and 女 are mapped, to "1" and "2" as in the
                                                // gender picker; any other text leaves gender
                                                // unchanged.
                                                if(!"".equals(sex)){
                                                    if (sex.equals("男")) {
                                                        _niuDataParser.setData("gender", "1");
                                                        strSexType= "1";
                                                        niDriverSexType.setContents("男");
                                                    } else if (sex.equals("女")) {
                                                        _niuDataParser.setData("gender", "2");
                                                        strSexType= "2";
                                                        niDriverSexType.setContents("女");
                                                    }
                                                }
                                            }else{
                                                // Back side: dates fall back to what the validity
                                                // rows hold, then pass through
                                                // DateUtils.getCommomDateTime before display; the
                                                // parser is updated only when a row ends up
                                                // non-empty.
                                                String valid_from = result.optString("valid_from") != null && !result.optString("valid_from").isEmpty() && !result.optString("valid_from").equals("null") ?  result.optString("valid_from"):idNumberSt.getEditContent().trim();
                                                String valid_to = result.optString("valid_to") != null && !result.optString("valid_to").isEmpty() && !result.optString("valid_to").equals("null") ?  result.optString("valid_to"): idNumberEt.getEditContent().trim();
                                                idNumberSt.setExtContent(DateUtils.getCommomDateTime(valid_from));
                                                if (!TextUtils.isEmpty(idNumberSt.getExtContentText())) {
                                                    _niuDataParser.setData("effectiveStartDate",idNumberSt.getExtContentText());
                                                }
                                                idNumberEt.setExtContent(DateUtils.getCommomDateTime(valid_to));
                                                if (!TextUtils.isEmpty(idNumberEt.getExtContentText())) {
                                                    _niuDataParser.setData("effectiveEndDate", idNumberEt.getExtContentText());
                                                }
                                            }
                                            break;
                                        case "bank_type":
                                            // Spaces are stripped from the card number, so "1234
                                            // 5678" becomes "12345678".
                                            String bank_number = result.optString("card_number") != null && !result.optString("card_number").isEmpty() && !result.optString("card_number").equals("null") ?  result.optString("card_number"):niDriverCardNumber.getEditContent().trim();
                                            String bank_name = result.optString("bank_name") != null && !result.optString("bank_name").isEmpty() && !result.optString("bank_name").equals("null") ?  result.optString("bank_name"): bankName.getEditContent().trim();
                                            niDriverCardNumber.setEditContent(bank_number.replace(" ", ""));
                                            bankName.setEditContent(bank_name);
                                            break;
                                    }
                                } catch (NullPointerException e) {
                                    // Only a NullPointerException is caught on the UI side;
                                    // network and JSON errors are printed by the outer catch.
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
     * 身份证OCR结果
     * @param iDCardSide 身份证正反面
     * @param path 身份证本地path
     */
    private void recIDCard(String iDCardSide,String path) {
        // Recognizes an ID card through the OCR SDK with direction detection and image quality 20
        // on its 0 to 100 scale.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(path));
        // 设置身份证正反面
        param.setIdCardSide(iDCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // Front side fills name, number and gender as the HTTP path does; the back side
                // fills the validity dates through Utils.getCurrentTime; missing values keep the
                // row's current text.
                if (result != null) {
                    if (result.getIdCardSide().equals(IDCardParams.ID_CARD_SIDE_FRONT)) {
                        niDriverName.setEditContent(result.getName() == null ? niDriverName.getEditContent().trim() : result.getName().toString());
                        niDriverIdNumber.setEditContent(result.getIdNumber() == null ? niDriverIdNumber.getEditContent().trim() : result.getIdNumber().toString());
                        if (result.getGender() != null) {
                            if (result.getGender().getWords().equals("男")) {
                                _niuDataParser.setData("gender", "1");
                                strSexType= "1";
                                niDriverSexType.setContents("男");
                            } else if (result.getGender().getWords().equals("女")) {
                                _niuDataParser.setData("gender", "2");
                                strSexType= "2";
                                niDriverSexType.setContents("女");
                            }
                        }
                    } else if (result.getIdCardSide().equals(IDCardParams.ID_CARD_SIDE_BACK)) {
                        idNumberSt.setExtContent(result.getSignDate() == null ? idNumberSt.getExtContentText().trim() : Utils.getCurrentTime(result.getSignDate().getWords()));
                        idNumberEt.setExtContent(result.getExpiryDate() == null ? idNumberEt.getExtContentText().trim() : Utils.getCurrentTime(result.getExpiryDate().getWords()));
                    }
                }
            }
            // Errors leave the form as it is.
            @Override
            public void onError(OCRError error) {
            }
        });
    }
    /**
     * 银行卡OCR结果
     * */
    private void recognizeBankCard(Context context,String path) {
        // Only a non-empty card number is written, with spaces removed; other fields of the result
        // are not read.
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(path));
        OCR.getInstance(context).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                if (!TextUtils.isEmpty(result.getBankCardNumber())){
                    Log.e("银行卡号--------",result.getBankCardNumber());
                    niDriverCardNumber.setEditContent(result.getBankCardNumber().replace(" ", ""));
                }
            }
            @Override
            public void onError(OCRError error) {
            }
        });
    }
}
