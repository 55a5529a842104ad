/*
 * Lets a user either look up an existing company to join or submit their own company's details and
 * business-licence photo for certification. onCreate reads the launching intent (caller name,
 * back-button flag, optional CompanyInfo), sets the title and wires the buttons to onClick. When a
 * company is passed in, selectCompany may prefill and lock fields by certification status. Button
 * presses send requests 106, 107 or 110 through NiuAsyncHttp, and the replies come back to
 * setResultJsonData, which switches which buttons and messages show. The photo and city pickers
 * return through onActivityResult, which fills the state that onClick later submits.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;

public class UserCenterJoinCompanyActivity extends NiuBaseActivity
        implements View.OnClickListener , NiuImageItem.IconClickListener {

    /**
     * Request code given to NiuImager; onActivityResult matches it to take the picked image path.
     */
    private static final int REQUEST_CODE_IMAGER_BIZLICE = 100;

    /**
     * Request code given to getCity; onActivityResult matches it to store the chosen city's code
     * and name.
     */
    private static final int REQUEST_CODE_CITY = 101;

    /**
     * Caller name from the FROM_ACTIVITY extra. It decides the title, the register button's label
     * and where the leave buttons navigate; null means leaving restarts at the splash screen.
     */
    private String _strFromActivity = null;

    /**
     * Company shown on screen. It comes from the intent and is replaced by the server's copy on a
     * successful 106 reply; the 107 reply reads its name and linkman from it.
     */
    private CompanyInfo _companyInfo;

    private NiuImager _niuImagerBizLicensePhoto = null;

    private NiuImageItem bizLicenseImageItem;

    protected ImageLoader _imageLoader = ImageLoader.getInstance();

    /**
     * Server URL of a licence photo already on record. While it is non-empty, btnRegCompany
     * attaches no upload; picking a new local image clears it.
     */
    private String _strPhotoUrl = null;

    /**
     * Local path returned by the image picker. It is uploaded with request 110 only when
     * _strPhotoUrl is empty.
     */
    private String _strBizLicensePhoto = null;

    /**
     * From the showBackBtn extra, false if absent. Besides the back button's visibility, it
     * decides whether leaving the registration flow opens the next screen.
     */
    private boolean showBackBtn;

    /**
     * Kept in a field so the OK listener inside the dialog can dismiss it.
     */
    private NiuDialog niuDialog = null;
    /**
     * URL list handed to the image viewer; the licence item's tag holds its index in this list.
     */
    public ArrayList<String> IMAGES = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_uc_join_company);
        findViewById(R.id.header_back_title).setVisibility(View.GONE);
        _strFromActivity = getIntent().getStringExtra("FROM_ACTIVITY");
        showBackBtn = getIntent().getBooleanExtra("showBackBtn",false);
        _companyInfo = (CompanyInfo)getIntent().getSerializableExtra("CompanyInfo");
        // The title and back button depend on the caller; a null or unrecognised caller gets the
        // activity's own title.
        if (_strFromActivity != null) {
            if (_strFromActivity.equalsIgnoreCase("UserCenterRegisterTwoActivity")) {
                if(showBackBtn){
                    findViewById(R.id.btn_back_activity).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.btn_back_activity).setVisibility(View.GONE);
                }
                ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.title_registered_company));
            } else if (_strFromActivity.equalsIgnoreCase("MainActivity")  || _strFromActivity.equalsIgnoreCase("CompanyDetailActivity")) {
                if(showBackBtn){
                    findViewById(R.id.btn_back_activity).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.btn_back_activity).setVisibility(View.GONE);
                }
                ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.title_company_certification));
                ((Button) findViewById(R.id.btnRegCompany)).setText(getString(R.string.btn_submit_certification));
            } else {
                ((TextView) findViewById(R.id.activity_title)).setText(getTitle());
            }
        } else {
            ((TextView) findViewById(R.id.activity_title)).setText(getTitle());
        }
        findViewById(R.id.header_back_title).setVisibility(View.VISIBLE);
        // 离开
        findViewById(R.id.btn_back_activity).setOnClickListener(this);

        // 挂载营业执照上传按钮
        _niuImagerBizLicensePhoto = new NiuImager(this, REQUEST_CODE_IMAGER_BIZLICE, true);

        // 挂载营业执照照片
        bizLicenseImageItem = (NiuImageItem) findViewById(R.id.bizLicensePhoto);
        findViewById(R.id.City).setOnClickListener(this);
        bizLicenseImageItem.setOnClickListener(this);
        bizLicenseImageItem.setIconClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.btnLater).setOnClickListener(this);
        findViewById(R.id.btnJoin).setOnClickListener(this);
        findViewById(R.id.btnUsing).setOnClickListener(this);
        findViewById(R.id.btnRegCompany).setOnClickListener(this);
        findViewById(R.id.btnFinish).setOnClickListener(this);

        if(_companyInfo!=null){
            String companyName = _companyInfo.getCompanyName();
            // Reads the org type of the application-wide company, not of the passed _companyInfo;
            // if that type is natural person, the fields stay empty and selectCompany is skipped.
            boolean companyType = NiuApplication.getInstance().getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person);
            if (!TextUtils.isEmpty(companyName)) {
                if(!companyType){
                    ((NiuItem) findViewById(R.id.CompanyName)).setEditContent(companyName);
                    selectCompany();
                }
            }
        }

    }
    /**
     * Stays -1 until selectCompany runs. onClick and iconClick open the image viewer only when it
     * is 2; otherwise a tap on the licence opens the picker.
     */
    private int certifitcationStatus = -1;
    private void selectCompany() {
        IMAGES.clear();
        IMAGES = new ArrayList<String>();
        // A null status is treated as 0.
        if(_companyInfo.getCertificationStatus()!= null){
            certifitcationStatus = _companyInfo.getCertificationStatus();
        }else {
            certifitcationStatus = 0;
        }
        AddressInfo addressInfo = _companyInfo.getAddressInfo();

        if(addressInfo!=null){
            // The city code is kept in the view's tag, and btnRegCompany reads it back as
            // cityCode.
            findViewById(R.id.City).setTag(addressInfo.getCityCode());
            if (!TextUtils.isEmpty(addressInfo.getCityShortName())) {
                ((NiuItem) findViewById(R.id.City)).setContents(DisplayUtils.getCityShortName(addressInfo.getCityShortName()));
            }
            if (!TextUtils.isEmpty(addressInfo.getAddress())) {
                ((NiuItem) findViewById(R.id.Address)).setEditContent(addressInfo.getAddress());
            }
        }

        // Status 0 locks only the name and shows the register button, leaving city, address and
        // photo editable. Statuses 1 and 2 lock every field and hide the register button,
        // differing only in description text. Any other value leaves the layout unchanged.
        switch (certifitcationStatus){
            case 0:
                ((NiuItem) findViewById(R.id.CompanyName)).setEditEnabled(false);
                findViewById(R.id.desc_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_back_activity).setVisibility(View.VISIBLE);
                findViewById(R.id.egistered_company_layout).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textInfoDesc)).setText(getString(R.string.desc_registered_company));
                findViewById(R.id.btnLater).setVisibility(View.GONE);
                findViewById(R.id.btnNext).setVisibility(View.GONE);
                findViewById(R.id.btnRegCompany).setVisibility(View.VISIBLE);
                break;
            case 1:
                ((NiuItem) findViewById(R.id.CompanyName)).setEditEnabled(false);
                ((NiuItem) findViewById(R.id.City)).setClickable(false);
                ((NiuItem) findViewById(R.id.City)).hideOperationIcon();
                ((NiuItem) findViewById(R.id.Address)).setEditEnabled(false);
                bizLicenseImageItem.setEnabled(false);
                findViewById(R.id.desc_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_back_activity).setVisibility(View.VISIBLE);
                findViewById(R.id.egistered_company_layout).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textInfoDesc)).setText(getString(R.string.desc_registered_company_2));
                findViewById(R.id.btnLater).setVisibility(View.GONE);
                findViewById(R.id.btnNext).setVisibility(View.GONE);
                findViewById(R.id.btnRegCompany).setVisibility(View.GONE);
                break;
            case 2:
                ((NiuItem) findViewById(R.id.CompanyName)).setEditEnabled(false);
                ((NiuItem) findViewById(R.id.City)).setClickable(false);
                ((NiuItem) findViewById(R.id.City)).hideOperationIcon();
                ((NiuItem) findViewById(R.id.Address)).setEditEnabled(false);
                bizLicenseImageItem.setEnabled(false);
                findViewById(R.id.desc_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_back_activity).setVisibility(View.VISIBLE);
                findViewById(R.id.egistered_company_layout).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textInfoDesc)).setText(getString(R.string.desc_registered_company_1));
                findViewById(R.id.btnLater).setVisibility(View.GONE);
                findViewById(R.id.btnNext).setVisibility(View.GONE);
                findViewById(R.id.btnRegCompany).setVisibility(View.GONE);
                break;
            default:
                break;
        }

        _strPhotoUrl = _companyInfo.getBizLicensePhotoUrl();
        // Example: status 2 with a photo URL gives tag 0 and IMAGES=[url], so a tap opens the
        // viewer at index 0. The item is re-enabled after cases 1 and 2 disabled it, so taps reach
        // onClick.
        if(!TextUtils.isEmpty(_strPhotoUrl)){
            bizLicenseImageItem.setTag(IMAGES.size());
            IMAGES.add(_strPhotoUrl);
            _imageLoader.displayImage(_strPhotoUrl, bizLicenseImageItem.getImageView());
            bizLicenseImageItem.setEnabled(true);
            bizLicenseImageItem.setOnClickListener(this);
        }

    }

    /**
     * Callback from NiuAsyncHttp, with the request code choosing the handler. A reply counts as
     * success when it has a body whose code is 0 or more; a JsonNull content becomes a null
     * joInfo.
     */
    public void setResultJsonData(JsonObject joData, int iRequestCode) {
        hideWaitDialog();
        JsonObject joResult = null, joInfo = null;

        if (joData != null)
            joResult = (JsonObject) joData.get("body");

        // A missing body or a negative code falls through to the failure branch below.
        if (joResult != null && joResult.get("code").getAsInt() >= 0) {
            if (joResult.get("content") instanceof JsonNull) joInfo = null;
            else joInfo = (JsonObject) joResult.get("content");

            switch (iRequestCode) {
                // Join request accepted: the message names the company and its linkman, and only
                // the finish and back buttons remain.
                case 107:
                    ((TextView) findViewById(R.id.tvMessage)).setText("已经向 " + _companyInfo.getCompanyName() + " 提交加入公司申请，" +
                            "请等待对方审核。如需要，您可以与该企业管理员 " + _companyInfo.getLinkmanInfo().getName() + "（ " + _companyInfo.getLinkmanInfo().getMobile() + " ） 取得联系。");

                    findViewById(R.id.btn_back_activity).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnJoin).setVisibility(View.GONE);
                    findViewById(R.id.btnLater).setVisibility(View.GONE);
                    findViewById(R.id.btnFinish).setVisibility(View.VISIBLE);
                    break;
                // A successful 106 means the name already exists. The handler stores the server's
                // company, locks the name and offers the Join button.
                case 106:
                    _companyInfo = (CompanyInfo) Utils.getObjectFromJson(joInfo.get("companyInfo"), CompanyInfo.class);
                    ((NiuItem) findViewById(R.id.CompanyName)).setEditEnabled(false);

                    findViewById(R.id.tvMessage).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnJoin).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnNext).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.tvMessage)).setText("您输入的公司已经存在，要申请加入吗？");
                    break;
                // Registration succeeded: the returned user is stored and the register button,
                // disabled on submit to block repeat sends, is re-enabled.
                case 110:
                    UserInfo userInfo = (UserInfo) Utils.getObjectFromJson(joInfo.get("userInfo"), UserInfo.class);
                    ((NiuApplication) getApplication()).setUserInfo(userInfo);
                    findViewById(R.id.btnRegCompany).setClickable(true);
                    niuDialog = ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_dialog), getResources().getString(R.string.msg_join_company),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // A UserCenterActivity caller clears every activity and
                                    // restarts from the splash screen; other callers simulate
                                    // btnUsing to go to login.
                                    if (_strFromActivity != null && _strFromActivity.equalsIgnoreCase("UserCenterActivity")) {
                                        NiuApplication.getInstance().getActivityManager().popAllActivity();
                                        Intent intent = new Intent(UserCenterJoinCompanyActivity.this, SplashScreenActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        findViewById(R.id.btnUsing).performClick();
                                    }
                                    niuDialog.dismiss();
                                }
                            }, getResources().getString(R.string.msg_btn_ok), null, null, false);
                    break;
                default:
                    break;
            }
        } else {
            // A failed 106 is treated as the company not existing, so the same registration layout
            // as status 0 is shown. Other failures re-enable the register button for 110 and show
            // the server's error through alertMessage.
            if (iRequestCode == 106) {
                ((NiuItem) findViewById(R.id.CompanyName)).setEditEnabled(false);

                findViewById(R.id.desc_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_back_activity).setVisibility(View.VISIBLE);
                findViewById(R.id.egistered_company_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.btnLater).setVisibility(View.GONE);
                findViewById(R.id.btnNext).setVisibility(View.GONE);
                findViewById(R.id.btnRegCompany).setVisibility(View.VISIBLE);
            } else {
                if (iRequestCode == 110) findViewById(R.id.btnRegCompany).setClickable(true);
                ViewUtils.alertMessage(this, joResult);
            }
        }

    }

    @Override
    protected void onActivityResult(int iRequestCode, int iResult, Intent ieResult) {
        super.onActivityResult(iRequestCode, iResult, ieResult);

        // A cancelled picker leaves the current photo and city untouched.
        if (iResult != RESULT_OK) return;

        switch (iRequestCode) {
            case REQUEST_CODE_IMAGER_BIZLICE:
                // Clearing the server URL makes the new local file count as the photo to upload in
                // btnRegCompany.
                _strPhotoUrl = null; // 确保可以提交
                _strBizLicensePhoto = ieResult.getStringExtra("IMAGE_PATH");
                bizLicenseImageItem.setImage(_strBizLicensePhoto);
                break;
            case REQUEST_CODE_CITY:
                findViewById(R.id.City).setTag(ieResult.getStringExtra("CITY_CODE"));
                ((NiuItem) findViewById(R.id.City)).setContents(DisplayUtils.getCityShortName(ieResult.getStringExtra("CITES_NAME")));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The company name is read once per click; btnNext and btnRegCompany use it.
        String strText = ((NiuItem) findViewById(R.id.CompanyName)).getEditContent();
        switch (v.getId()) {
            case R.id.City:
                ((NiuApplication) getApplication()).getCity(this, 3, true, REQUEST_CODE_CITY);
                break;
            case R.id.bizLicensePhoto:
                if(certifitcationStatus == 2) {
                    Intent intent = new Intent(UserCenterJoinCompanyActivity.this, ViewPagerImageShower.class);
                    // The tag was set in selectCompany to the URL's index in IMAGES.
                    intent.putExtra("BigImgUrlID", Integer.parseInt(bizLicenseImageItem.getTag().toString()));
                    intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                    startActivity(intent);
                }else {
                    _niuImagerBizLicensePhoto.popImagerMenu();
                }
                break;
            case R.id.btnNext: // 提交到服务器去检查
                if (!TextUtils.isEmpty(strText)) {
                    showWaitDialog();
                    NiuDataParser parser = new NiuDataParser(106);
                    // Only the name is sent for the lookup; the company ID is left null.
                    parser.setData("companyID", null);
                    parser.setData("companyName", strText);

                    new NiuAsyncHttp(106, this).doCommunicate(parser.getData());
                } else {
                    Toast.makeText(this, "请输入公司的全称", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnJoin:
                showWaitDialog();
                NiuDataParser parser3 = new NiuDataParser(107);
                parser3.setData("companyID", _companyInfo.getCompanyID());

                new NiuAsyncHttp(107, this).doCommunicate(parser3.getData());
                break;
            // 营业执照照片的提交
            case R.id.btnRegCompany:
                // A failed doVerify aborts before any request is sent.
                if (!ViewUtils.doVerify(this)) return;// 安全验证
                // Either a newly picked local file or an existing server URL satisfies the licence
                // requirement.
                if (TextUtils.isEmpty(_strBizLicensePhoto)  && TextUtils.isEmpty(_strPhotoUrl)) {
                    Toast.makeText(this, "营业执照不能为空!上传营业执照有利于您公司的认证", Toast.LENGTH_LONG).show();
                } else {
                    showWaitDialog();
                    findViewById(R.id.btnRegCompany).setClickable(false);
                    NiuDataParser parser2 = new NiuDataParser(110);
                    parser2.setData("companyName", strText);
                    // Only the MainActivity caller sends the app company's ID; other callers send
                    // the name alone.
                    if(_strFromActivity != null && _strFromActivity.equalsIgnoreCase("MainActivity")){
                        parser2.setData("companyID", NiuApplication.getInstance().getCompanyInfo().getCompanyID());
                    }

                    // strText is reused for the address after the name has been stored.
                    strText = ((NiuItem) findViewById(R.id.Address)).getEditContent();
                    String cityShorName = ((NiuItem) findViewById(R.id.City)).getContentText();
                    AddressInfo addressInfo = new AddressInfo();

                    // Empty fields are sent as null, and the city code is read from the tag only
                    // when a city name is shown.
                    addressInfo.setAddress(TextUtils.isEmpty(strText) ? null : strText);
                    addressInfo.setCityShortName((TextUtils.isEmpty(cityShorName) ? null : cityShorName));
                    addressInfo.setCityCode(TextUtils.isEmpty(cityShorName) ? null : ((NiuItem) findViewById(R.id.City)).getTag().toString());
                    parser2.setData("addressInfo", addressInfo);

                    // 仅在选择了新的本地营业执照照片时上传附件
                    if (TextUtils.isEmpty(_strPhotoUrl) && (!TextUtils.isEmpty(_strBizLicensePhoto))) {
                        parser2.addAttachmentFile(new NiuFileInfo("bizLicensePhotoFileID", _strBizLicensePhoto, 1));
                    }

                    parser2.setData("isNeedCertification",true);
                    new NiuAsyncHttp(110, this).doCommunicate(parser2);

                }

                break;

            case R.id.btnFinish:
            case R.id.btn_back_activity:  // 挂接离开本页面的按键
            case R.id.btnLater:           // 过会再决定
                // From registration without a back button, leaving opens login when the branch
                // version is 4 and the main screen otherwise. Other named callers simply close
                // with a slide-down, and a null caller restarts at the splash screen.
                if (_strFromActivity != null) {
                    if (_strFromActivity.equalsIgnoreCase("UserCenterRegisterTwoActivity") && !showBackBtn) {
                        showWaitDialog(getString(R.string.desc_login_wait));
                        if(NiuApplication.getInstance().getBranchVersion() == 4){
                            startActivity(new Intent(this, UserCenterLoginActivity.class));
                        }else {
                            startActivity(new Intent(this, MainActivity.class));
                        }
                    }
                    // Closes the wait dialog opened just above before the activity finishes.
                    hideWaitDialog();
                    finish();
                    overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
                } else {
                    startActivity(new Intent(this, SplashScreenActivity.class));
                    finish();
                }
                break;
            // Also triggered programmatically from the 110 success dialog.
            case R.id.btnUsing:
                startActivity(new Intent(this, UserCenterLoginActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
                break;

            default:
                break;
        }
    }

    @Override
    public void iconClick() {
        if(certifitcationStatus == 2) {
            Intent intent = new Intent(UserCenterJoinCompanyActivity.this, ViewPagerImageShower.class);
            intent.putExtra("BigImgUrlID", Integer.parseInt(bizLicenseImageItem.getTag().toString()));
            intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
            startActivity(intent);
        }
    }
}
