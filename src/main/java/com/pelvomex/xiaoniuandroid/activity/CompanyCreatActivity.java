/*
 * Runs the company registration form: it collects text fields, a city, and photos of the business
 * license and the road transport permit, then submits them as task 110. Each picked photo is
 * uploaded through FileUpUtils. The upload reply comes back to setResultJsonData as task 911,
 * which stores the returned file ID in _hmData under the key passed to the upload and shows a
 * preview. The business license photo is also read by OCR to fill in the credit code. doCommit
 * checks that the needed file IDs are present before prepareSubmitData copies the form into a new
 * NiuDataParser. When the company type is "2541010", the road transport section is hidden and its
 * photo is not required.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.json.Content;
import com.pelvomex.xiaoniuandroid.json.Header;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.FileUpUtils;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称:企业注册信息完善
*/
public class CompanyCreatActivity extends NiuBaseActivity implements View.OnClickListener {

    /**
     * These request codes tell the three activity results apart: the two photo pickers, passed to
     * their NiuImager, and the city picker.
     */
    private static final int REQUEST_CODE_BUSINESS = 100;
    // 道路
    private static final int REQUEST_CODE_ROAD_TRANSPORT = 200;

    private static final int REQUEST_CODE_CITY = 300;

    /**
     * 营业执照
     */
    private NiuImager _niuImagerBusinessLicenseRl = null;
    /**
     * 道路运营许可证
     */
    private NiuImager _niuImagerroadTransportRl = null;

    /**
     * Local paths of the picked images, kept so that the upload reply handler can decode a preview
     * from them.
     */
    private String _strRoadTransportUrl = null;

    private String _strBizLicensePhoto = null;

    protected ImageLoader _imageLoader = ImageLoader.getInstance();

    private NiuDataParser _niuDataParser = null;
    /**
     * This starts as null. It is passed to FileUpUtils.upLoadFile on each photo pick and is
     * replaced by a new instance in doCommit.
     */
    private NiuAsyncHttp niuAsyncHttp = null;

    /**
     * Read from the "needLogin" intent extra, with a default of true. It chooses the success
     * message and what the dialog's OK button does.
     */
    boolean isNeedLogin = true;//是否需要登录（true：需要登录；false：不需要登录）

    /**
     * Maps an upload key, either bizLicensePhotoFileID or roadTransportBusinessLicensePhotoID, to
     * the file ID the server returned. Uploading the same kind of photo again overwrites its
     * entry.
     */
    private HashMap<String, Object> _hmData = new HashMap<String, Object>();

    // 营业执照
    private static final String bizLicensePhotoFileID = "bizLicensePhotoFileID";
    // 道路运营许可证
    private static final String roadTransportBusinessLicensePhotoID = "roadTransportBusinessLicensePhotoID";

    String companyName;

    /**
     * 进度条
     */
    LCProgressFlower dialog;//进度条
    NiuItem tvCode ;
    NiuItem openingBank ;
    NiuItem bankcardNumber ;
    NiuItem registerTel ;
    NiuItem legalRepresentative ;
    NiuItem legalRepresentativeTel;
    NiuItem niuItemCompanyName;
    NiuItem roadTransportCertificateNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company_creat);

        ((TextView) findViewById(R.id.activity_title)).setText("登记公司");

        isNeedLogin = this.getIntent().getBooleanExtra("needLogin", true);

        companyName = getIntent().getStringExtra("companyName");
        niuItemCompanyName = (NiuItem) findViewById(R.id.companyName);
        if(!TextUtils.isEmpty(companyName)){
            niuItemCompanyName.setEditContent(companyName);
        }

        // The same company-type test appears again in doCommit, so the fields hidden here match
        // the photos that are not required there.
        if(NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null && NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541010")){
            // 只需营业执照
            findViewById(R.id.roadTransportRl).setVisibility(View.GONE);
            findViewById(R.id.roadTransportCertificateNo).setVisibility(View.GONE);;
        }else {
            // 道路运营许可证
            findViewById(R.id.roadTransportRl).setVisibility(View.VISIBLE);
            findViewById(R.id.roadTransportCertificateNo).setVisibility(View.VISIBLE);;

        }

        // This progress dialog is created once and reused for every photo upload. Its title is
        // reset before each show, and setResultJsonData dismisses it.
        dialog = Utils.showLoadingDialog("正在识别图片中",this);



        // 展示后退按钮
        findViewById(R.id.header_back_title).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        // 营业执照
        findViewById(R.id.businessLicenseRl).setOnClickListener(this);
        // 所在城市
        findViewById(R.id.City).setOnClickListener(this);
        // 道路运营许可证
        findViewById(R.id.roadTransportRl).setOnClickListener(this);
        // 下一步
        findViewById(R.id.btnNext).setOnClickListener(this);
        tvCode = (NiuItem) findViewById(R.id.code);
        openingBank = (NiuItem)findViewById(R.id.openingBank);
        bankcardNumber = (NiuItem)findViewById(R.id.bankcardNumber);
        registerTel = (NiuItem)findViewById(R.id.registerTel);
        legalRepresentative = (NiuItem)findViewById(R.id.legalRepresentative);
        legalRepresentativeTel = (NiuItem)findViewById(R.id.legalRepresentativeTel);
        roadTransportCertificateNo = (NiuItem)findViewById(R.id.roadTransportCertificateNo);


        // 营业执照
        _niuImagerBusinessLicenseRl = new NiuImager(CompanyCreatActivity.this, REQUEST_CODE_BUSINESS);
        // 道路运营许可证
        _niuImagerroadTransportRl = new NiuImager(CompanyCreatActivity.this, REQUEST_CODE_ROAD_TRANSPORT);
        String color = "*营业执照";
        // Indices 0 to 1 cover the leading "*", so only that mark gets the changed colour.
        Utils.textViewchangeColor((TextView) findViewById(R.id.text1), color, 0, 1);
        String color2 = "*道路运输经营许可证";
        Utils.textViewchangeColor((TextView) findViewById(R.id.text2), color2, 0, 1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_activity:

                finish();
                break;
            // 营业执照
            case R.id.businessLicenseRl:

                _niuImagerBusinessLicenseRl.popImagerMenu();

                break;
            // 道路运营许可证
            case R.id.roadTransportRl:
                _niuImagerroadTransportRl.popImagerMenu();
                break;

            case R.id.City:
                ((NiuApplication) getApplication()).getCity(this,3,true,REQUEST_CODE_CITY);
                break;
            case R.id.btnNext:
                doCommit();
                break;
        }
    }

    /**
     * Checks run in order: form verification, required photos, then the credit-code format. Each
     * failed check shows a toast and returns before the wait dialog or any request.
     */
    public void doCommit() {

        if (ViewUtils.doVerify(this) == false)
            return;

        if(NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null && NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541010")){
            // 营业执照
            if (!_hmData.containsKey(bizLicensePhotoFileID)) {
                ToastUtils.showToast("请上传营业执照");
                return;
            }

        }else {
            // 营业执照
            if (_hmData.containsKey(bizLicensePhotoFileID) == false) {
                ToastUtils.showToast("请上传营业执照");
                return;
            }
            // 道路运输经营许可证
            if (_hmData.containsKey(roadTransportBusinessLicensePhotoID) == false) {
                ToastUtils.showToast("请上传道路许可证");
                return;
            }
        }

        // 统一社会代码码
        if(!TextUtils.isEmpty(tvCode.getEditContent()) && !Utils.isUnifiedSocialCreditIdentifier(tvCode.getEditContent())){
            ToastUtils.showToast("统一社会标识（公司）填写格式错误，请重新填写");
            return;
        }


        showWaitDialog(getString(R.string.desc_subit_wait));

        // A new parser for each submit keeps values from an earlier attempt out of the request.
        _niuDataParser = new NiuDataParser(110);
        prepareSubmitData();

        niuAsyncHttp = new NiuAsyncHttp(110, this);
        niuAsyncHttp.doCommunicate(_niuDataParser, false);
    }

    private void prepareSubmitData() {
        // 公司ID
        if (NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null) {
            _niuDataParser.setData("companyID", NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyID());
        }
        // 公司名字
        _niuDataParser.setData("companyName", niuItemCompanyName.getEditContent().toString().toString());
        // 统一社会代码码
        _niuDataParser.setData("taxCode", tvCode.getEditContent().toString().trim());

        // 开户行
        _niuDataParser.setData("openingBank", openingBank.getEditContent().toString().trim());
        // 开户行账号
        _niuDataParser.setData("bankAccount", bankcardNumber.getEditContent().toString().trim());
        // 注册电话
        _niuDataParser.setData("registerTel", registerTel.getEditContent().toString().trim());
        // 法定代表人
        _niuDataParser.setData("legalRepresentative", legalRepresentative.getEditContent().toString().trim());
        // 法定代表人电话
        _niuDataParser.setData("legalRepresentativeTel", legalRepresentativeTel.getEditContent().toString().trim());
        // 已上传图片的文件ID
        if (_hmData.size() > 0) {
            // Copies every uploaded file ID under its own key. With both photos uploaded, the
            // request gets one entry for bizLicensePhotoFileID and one for
            // roadTransportBusinessLicensePhotoID.
            for (String key : _hmData.keySet()) {
                _niuDataParser.setData(key, _hmData.get(key));
            }
        }
        // 道路运输经营许可证
        _niuDataParser.setData("roadTransportBusinessLicenseNumber", roadTransportCertificateNo.getEditContent().toString());
        // 详细地址
        NiuItem address = (NiuItem) findViewById(R.id.Address);
        String add = address.getEditContent();
        // 所在城市
        NiuItem city = (NiuItem) findViewById(R.id.City);
        String shortName = city.getContentText();
        AddressInfo addressInfo = new AddressInfo();
        // Empty address or city text becomes null in the request, not an empty string.
        addressInfo.setAddress(TextUtils.isEmpty(add) ? null : add);
        addressInfo.setCityShortName(TextUtils.isEmpty(shortName) ? null : shortName);
        // The city code is the tag set in the REQUEST_CODE_CITY result, and it is read only when a
        // city name is shown.
        addressInfo.setCityCode(TextUtils.isEmpty(shortName) ? null : findViewById(R.id.City).getTag().toString());
        _niuDataParser.setData("addressInfo", addressInfo);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed picker returns early, so data is read only for RESULT_OK.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // 营业执照
            case REQUEST_CODE_BUSINESS:

                // The upload and OCR both start from the same local path. The key passed to the
                // upload is the value that case 911 later compares with the header's private
                // field.
                _strBizLicensePhoto = data.getStringExtra("IMAGE_PATH");
                dialog.setTitle("正在上传图片");
                dialog.show();
                // 图片上传
                FileUpUtils.upLoadFile(niuAsyncHttp, _strBizLicensePhoto, 8, bizLicensePhotoFileID, this,false);

                // 识别营业执照上的社会信用代码
                recBusinessLicense(_strBizLicensePhoto);


                break;
            // 道路运营许可证
            case REQUEST_CODE_ROAD_TRANSPORT:

                _strRoadTransportUrl = data.getStringExtra("IMAGE_PATH");
                dialog.setTitle("正在上传图片");
                dialog.show();
                // 图片上传
                FileUpUtils.upLoadFile(niuAsyncHttp, _strRoadTransportUrl, 8, roadTransportBusinessLicensePhotoID,this,false);
                break;

            case REQUEST_CODE_CITY:

                // The tag carries the city code until prepareSubmitData reads it. The item shows
                // only the short city name.
                findViewById(R.id.City).setTag(data.getStringExtra("CITY_CODE"));
                ((NiuItem) findViewById(R.id.City)).setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
                break;
        }

    }

    //营业执照识别
    private void recBusinessLicense(String strBizLicensePhoto){
        // 识别参数设置
        OcrRequestParams param = new OcrRequestParams();

        // 设置本地图片文件
        param.setImageFile(new File(strBizLicensePhoto));

        OCR.getInstance(this).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {

                try {
                    JSONObject allJson = new JSONObject(result.getJsonRes());
                    if (!allJson.isNull("words_result")) {
                        JSONObject recJson = allJson.optJSONObject("words_result");
                        if (recJson.has("社会信用代码")) {
                            JSONObject creditCodeJson = recJson.optJSONObject("社会信用代码");
                            String creditCode = creditCodeJson.optString("words");
                            if(!TextUtils.isEmpty(creditCode)){
                                tvCode.setEditContent(creditCode);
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
     * Handles both the submit reply (task 110) and the photo upload replies (task 911). Both
     * dialogs are dismissed first, whatever the outcome.
     */
    public void setResultJsonData(JsonObject result, int taskId) {
        dialog.dismiss();
        hideWaitDialog();

        JsonObject body = null;
        if (result != null)
            body = (JsonObject) result.get("body");

        // A missing body or a negative code is shown as an alert, and neither task is processed.
        if (body == null || (body.get("code").getAsInt() < 0)) {// 返回错误
            ViewUtils.alertMessage(CompanyCreatActivity.this, body);
        } else {

            JsonObject content = body.get("content") instanceof JsonNull ? null : (JsonObject) body.get("content");

            switch (taskId) {
                case 110:

                    // Only the message differs here. The dialog's OK handler in showDialog
                    // performs the matching navigation.
                    if(isNeedLogin){
                        showDialog("您已提交认证请重新登录");

                    }else {
                        showDialog("您已提交认证,请等待审核");
                    }

                    break;
                case 911:

                    // The private field comes from the reply header and the file ID from its
                    // content. Together they say which upload this reply belongs to.
                    JsonObject header = result != null ? (JsonObject) result.get("header") : null;
                    Content contents = Utils.getObjectFromJson(content, Content.class); // 得到fileid,再次集合到请求参数中
                    Header headers = Utils.getObjectFromJson(header, Header.class);
                    // Storing the ID here is what lets doCommit's presence check pass for this
                    // photo.
                    _hmData.put(headers.getPrivateField(), contents.getFileID());
                    if (headers.getPrivateField().equals(bizLicensePhotoFileID)) {
                        findViewById(R.id.ivbusinessLicenseImg).setVisibility(View.VISIBLE);
                        findViewById(R.id.businessLicensell).setVisibility(View.GONE);
                        // Decodes the stored local image scaled to about 600 by 600 for the
                        // preview. The image view is cleared first, then given the new bitmap.
                        Bitmap bm = BitmapUtils.getBitmapBySize(_strBizLicensePhoto, 600, 600);
                        ((ImageView) findViewById(R.id.ivbusinessLicenseImg)).setImageBitmap(null);
                        ((ImageView) findViewById(R.id.ivbusinessLicenseImg)).setImageBitmap(bm);
                    } else if (headers.getPrivateField().equals(roadTransportBusinessLicensePhotoID)) {
                        findViewById(R.id.ivroadTransportImg).setVisibility(View.VISIBLE);
                        findViewById(R.id.roadTransportLl).setVisibility(View.GONE);
                        Bitmap bm = BitmapUtils.getBitmapBySize(_strRoadTransportUrl, 600, 600);
                        ((ImageView) findViewById(R.id.ivroadTransportImg)).setImageBitmap(null);
                        ((ImageView) findViewById(R.id.ivroadTransportImg)).setImageBitmap(bm);
                    }
                    break;
            }
        }

    }


    /**
     * The dialog is stored on the application so that its OK handler can dismiss it and clear the
     * reference. When isNeedLogin is true, OK starts SplashScreenActivity; otherwise it only
     * closes this screen.
     */
    private void showDialog(String strinfo) {

        NiuApplication.getInstance().setNiuDialog(ViewUtils.showNiuDialog(CompanyCreatActivity.this, "提示", strinfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NiuApplication.getInstance().getNiuDialog().dismiss();
                NiuApplication.getInstance().setNiuDialog(null);

                if(isNeedLogin){
                    Intent intent = new Intent(CompanyCreatActivity.this, SplashScreenActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                    // SplashScreenActivity in the task instead of stacking a new one on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {
                    finish();
                }


            }
        }, "确定", null, null, true));


    }


}
