/*
 * Lets the user submit two photos for vehicle authentication, the driving licence and the vehicle
 * front, and shows them again read-only once submitted or certified. onCreate copies the
 * VehicleInfo2 extra into a NiuDataParser for service 401, and initView decides between edit mode
 * (taps open a NiuImager menu) and view mode (taps open ViewPagerImageShower over IMAGES). Picked
 * local paths arrive in onActivityResult and are kept in _strPhotoLicense and _strPhotoFront.
 * doCommit checks both paths, attaches them to the parser and sends it through NiuAsyncHttp.
 * setResultJsonData then either closes the screen after a confirmation dialog or restores the
 * form.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;

import java.util.ArrayList;

public class VehicleBizAuthActivity extends NiuBaseActivity implements View.OnClickListener {
    
    /**
     * Request codes given to each NiuImager and matched again in onActivityResult to tell which
     * photo was picked.
     */
    private final static int REQUEST_CODE_LICENSE = 100;
    private final static int REQUEST_CODE_FRONT = 200;
    
    private NiuImager _VehicleLicenseImg;  // 行驶证
    private NiuImager _VehicleFrontImg;  // 车头照片
    
    private NiuImageItem drivingLicensePhotoImg;
    private NiuImageItem frontPhotoImg;
    /**
     * Decides what a photo tap does: true opens the full-size viewer, false opens the picker menu.
     */
    private boolean isCertification = false; //是否已经认证
    
    /**
     * Local file path, null until a pick returns with RESULT_OK; doVerify refuses to submit while
     * either path is empty.
     */
    private String _strPhotoLicense = null; // 必选,行驶证
    private String _strPhotoFront = null;  // 必选,车头照片
    
    private NiuDataParser _niuDataParser = null;
    private VehicleInfo2 _vehicleInfo = null;
    
    /**
     * Server photo URLs in the order they were added; each NiuImageItem's tag holds its index
     * here, and the whole list goes to the viewer.
     */
    public ArrayList<String> IMAGES = new ArrayList<String>();
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_vehicle_biz_auth);
        
        // Uses the same service id 401 as the NiuAsyncHttp created in doCommit.
        _niuDataParser = new NiuDataParser(401);
        // Without this extra the parser gets no vehicle data, no URLs are loaded and the screen
        // stays editable.
        _vehicleInfo = (VehicleInfo2) getIntent().getSerializableExtra("VehicleInfo");
        if (_vehicleInfo != null) {
            _niuDataParser.initData(_vehicleInfo);
            _niuDataParser.setData("carInfo", _vehicleInfo.getCarInfo2());
        }
        
        initView();

    }
    
    public void initView() {
        IMAGES.clear();
        IMAGES = new ArrayList<String>();

        ((TextView)findViewById(R.id.activity_title)).setText(getTitle());

        _VehicleLicenseImg = new NiuImager(this, REQUEST_CODE_LICENSE);
        _VehicleLicenseImg.setCropType(10);
        
        _VehicleFrontImg = new NiuImager(this, REQUEST_CODE_FRONT);
        _VehicleFrontImg.setCropType(10);

         drivingLicensePhotoImg = (NiuImageItem)findViewById(R.id.VehicleLicenseImg);
         frontPhotoImg = (NiuImageItem)findViewById(R.id.VehicleFrontImg);

        findViewById(R.id.btn_back_activity).setOnClickListener(this);

        if (_vehicleInfo != null) {
            isCertification = _vehicleInfo.getIsCertification();
            String strPhotoLicenseURL = _vehicleInfo.getDrivingLicensePhotoUrl();
            String strPhotoFrontURL = _vehicleInfo.getFrontPhotoUrl();

            // && binds tighter than ||, so this reads (both URLs set) || already certified; e.g. a
            // licence URL with an empty front URL on an uncertified vehicle leaves the form
            // editable.
            if (!TextUtils.isEmpty(strPhotoLicenseURL) && 
                    !TextUtils.isEmpty(strPhotoFrontURL) || isCertification) {
                // Forced to true so that, with both photos already uploaded, taps show them
                // instead of reopening the picker.
                isCertification = true;
                findViewById(R.id.btnBizAuth).setEnabled(false);
                ((Button)findViewById(R.id.btnBizAuth)).setText("我们将尽快完成审核,请稍候");         //如果已经认证，不可编辑
            }
            
            if (!TextUtils.isEmpty(strPhotoLicenseURL)) {
                // The tag is the index the URL is about to get: the licence photo gets 0, and the
                // front photo gets 1 when a licence URL exists or 0 when it does not.
                int tag = IMAGES.size();
                this.drivingLicensePhotoImg.setTag(tag);
                IMAGES.add(strPhotoLicenseURL);
                _imageLoader.displayImage(strPhotoLicenseURL, this.drivingLicensePhotoImg.getImageView());
            }

            if (!TextUtils.isEmpty(strPhotoFrontURL)) {
                int tag = IMAGES.size();
                this.frontPhotoImg.setTag(tag);
                IMAGES.add(strPhotoFrontURL);
                _imageLoader.displayImage(strPhotoFrontURL, this.frontPhotoImg.getImageView());
            }

        }
        
        this.drivingLicensePhotoImg.setOnClickListener(this);
        this.frontPhotoImg.setOnClickListener(this);
        findViewById(R.id.VehicleLicenseImg).setOnClickListener(this);
        findViewById(R.id.VehicleFrontImg).setOnClickListener(this);
        findViewById(R.id.btnBizAuth).setOnClickListener(this);

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // A cancelled pick keeps the earlier path and preview unchanged.
        if(resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_LICENSE:
                // The picker sends the chosen file in the "IMAGE_PATH" extra; the preview is a
                // bitmap built by BitmapUtils with 200, 200 as its size arguments.
                _strPhotoLicense = data.getStringExtra("IMAGE_PATH");
                NiuImageItem imgVehicleLicense = (NiuImageItem)findViewById(R.id.VehicleLicenseImg);
                Bitmap btLicense = BitmapUtils.getBitmapBySize(_strPhotoLicense, 200, 200);
                imgVehicleLicense.setImage(btLicense);
                break;
                
            case REQUEST_CODE_FRONT:
                _strPhotoFront = data.getStringExtra("IMAGE_PATH");
                NiuImageItem imgVehicleFront = (NiuImageItem)findViewById(R.id.VehicleFrontImg);
                Bitmap btFront = BitmapUtils.getBitmapBySize(_strPhotoFront, 200, 200);
                imgVehicleFront.setImage(btFront);
                break;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_activity:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            
            case R.id.VehicleLicenseImg:
                // Opens the viewer at this photo's position in IMAGES, read back from the tag set
                // in initView.
                if (isCertification) {          //如果已经认证，查看大图
                    Intent it = new Intent(VehicleBizAuthActivity.this, ViewPagerImageShower.class);
                    it.putExtra("BigImgUrlID", Integer.parseInt(drivingLicensePhotoImg.getTag().toString()));
                    it.putStringArrayListExtra("BigImgUrlList",IMAGES);
                    startActivity(it);
                }else{
                _VehicleLicenseImg.popImagerMenu();
                }
                break;
                
            case R.id.VehicleFrontImg:
                if (isCertification) { //如果已经认证，查看大图
                    Intent it = new Intent(VehicleBizAuthActivity.this, ViewPagerImageShower.class);
                    it.putExtra("BigImgUrlID", Integer.parseInt(frontPhotoImg.getTag().toString()));
                    it.putStringArrayListExtra("BigImgUrlList",IMAGES);
                    startActivity(it);
                }else{
                _VehicleFrontImg.popImagerMenu();
                }
                break;
                
            case R.id.btnBizAuth:
                doCommit();
                break;
        } 
    }
    
    /**
     * Static so the OK listener below can reach the dialog that showNiuDialog returned and dismiss
     * it.
     */
    private static NiuDialog niuDialog;
    public void setResultJsonData(JsonObject jsonData) {
        JsonObject bodyObject = null;
        if (jsonData != null) {
            bodyObject = (JsonObject)jsonData.get("body");
        }
        // A reply counts as success only when it has a body whose code is 0 or more.
        if (bodyObject != null && bodyObject.get("code").getAsInt() >= 0)   {
            niuDialog = ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_dialog), "您的车船认证信息已提交成功，我们将在1工作日内完成审核。", new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Hands the launching intent back with RESULT_OK before closing.
                    VehicleBizAuthActivity.this.setResult(RESULT_OK, getIntent());
                    // 关闭当前Activity
                    VehicleBizAuthActivity.this.finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    niuDialog.dismiss();
                }
            }, getResources().getString(R.string.msg_btn_ok), null, null, false);
        }else{
            // Undoes doCommit's state: the button is usable again and the form container is shown
            // after the alert.
            findViewById(R.id.btnBizAuth).setEnabled(true);
            ViewUtils.alertMessage(this, bodyObject);
            findViewById(R.id.container).setVisibility(View.VISIBLE);
        }
    }


    private void doCommit() {
        // On failure doVerify has already marked the missing photo items, and the alert adds the
        // required-photo text.
        if (doVerify()) {
            // The button stays disabled until a failed reply re-enables it in setResultJsonData.
            findViewById(R.id.btnBizAuth).setEnabled(false);         //防止重复提交
            findViewById(R.id.container).setVisibility(View.GONE);
            findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            prepareSubmitData();
            NiuAsyncHttp _asyncHttp = new NiuAsyncHttp(401, this);
            _asyncHttp.doCommunicate(_niuDataParser);
        }else{
            ViewUtils.alertMessage(this, "认证图片不能为空!" + getResources().getString(R.string.desc_biz_auth_vehile_1_desc) + "。");
        }
    }
    
    private boolean doVerify() {
        
        // Both checks always run, with no early return, so each photo item shows its own warning
        // or OK mark.
        boolean passed = true;

        if (TextUtils.isEmpty(_strPhotoLicense)) {
            ((NiuImageItem)findViewById(R.id.VehicleLicenseImg)).showInputWarn();
            passed = false;
        }else {
            ((NiuImageItem)findViewById(R.id.VehicleLicenseImg)).showInputOK();
        }
        
        
        if (TextUtils.isEmpty(_strPhotoFront)) {
            ((NiuImageItem)findViewById(R.id.VehicleFrontImg)).showInputWarn();
            passed = false;
        }else {
            ((NiuImageItem)findViewById(R.id.VehicleFrontImg)).showInputOK();
        }
              
        return passed;
    }
    
    private void prepareSubmitData() {
        // Each picked path is attached under its own field name and its own type value, 4 for the
        // licence and 5 for the front photo.
        if (!TextUtils.isEmpty(_strPhotoLicense)) { 
            _niuDataParser.addAttachmentFile(new NiuFileInfo("drivingLicensePhotoID", _strPhotoLicense, 4));
        }
        
        if (!TextUtils.isEmpty(_strPhotoFront)) { 
            _niuDataParser.addAttachmentFile(new NiuFileInfo("frontPhotoID", _strPhotoFront, 5));
        }
    }
    
}
