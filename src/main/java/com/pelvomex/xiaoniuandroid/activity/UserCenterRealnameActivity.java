/*
 * Runs the real-name verification screen, where the user enters an ID number and supplies ID card
 * front, ID card back and driver license photos. Each photo item opens a NiuImager picker, or a
 * full-screen viewer while certification status is 2. A picked image comes back through
 * onActivityResult, which uploads it under a key string, and the front side is also run through
 * Baidu OCR to fill in the ID number. setResultJsonData handles the upload responses (910) by
 * storing the returned file ID in _hmData under that key, and handles the submission response
 * (103). doCommit validates the form and sends the ID number together with file IDs for the photos
 * that have no stored server URL.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.json.Content;
import com.pelvomex.xiaoniuandroid.json.Header;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.FileUpUtils;
import com.pelvomex.xiaoniuandroid.utils.IDCardUtil;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class UserCenterRealnameActivity extends NiuBaseActivity implements View.OnClickListener {

	/**
	 * Each request code belongs to one NiuImager, so onActivityResult can tell which photo slot a
	 * returned image is for.
	 */
	private static final int REQUEST_CODE_IMAGER_IDCARD_FRONT = 101;
	private static final int REQUEST_CODE_IMAGER_IDCARD_BACK = 102;
	private static final int REQUEST_CODE_IMAGER_DRIVER_LICENSE = 103;

	private String strCompanyType = null;

	/**
	 * Local paths of the picked images. A slot shows its image only once the upload response for
	 * that slot arrives in setResultJsonData.
	 */
	private String _strIDCardFrontFullPath = null;
	private String _strIDCardBackFullPath = null;
	private String _strDriverLicenseFullPath = null;
	private NiuImager _niuImagerIDCardFront = null;
	private NiuImager _niuImagerIDCardBack = null;
	private NiuImager _niuImagerDriverLicense = null;

	/**
	 * URLs of photos already on the server, in the order they were added. Each photo item's tag
	 * holds its index in this list, and that index is passed to ViewPagerImageShower.
	 */
	public ArrayList<String> IMAGES = new ArrayList<String>();

	private UserInfo _userInfo = null;
	protected ImageLoader _imageLoader = ImageLoader.getInstance();
	private boolean isRealName = false;
	/**
	 * Copied from the stored company info, and stays -1 when no UserInfo exists. A value of 2
	 * locks the form and makes photo taps open the viewer instead of the picker.
	 */
	private int certifitcationStatus = -1;
	private String fromActivity = null;
	/**
	 * Each key string is used three times: as the private field passed to the upload, as the key
	 * in _hmData, and as the field name in the submitted data.
	 */
	private String idFrontPhotoFileID = "idFrontPhotoFileID";
	private String idBackPhotoFileID = "idBackPhotoFileID";
	private String licensePhotoFileID = "licensePhotoFileID";
	/**
	 * Maps each upload key to the file ID the server returned for it.
	 */
	private HashMap<String, Object> _hmData = new HashMap<String, Object>();
	private NiuDataParser _niuDataParser = null;
	private NiuImageItem frontImageItem;
	private  NiuImageItem backImageItem;
	private  NiuImageItem driverLicenseImageItem;
	
	/**
	 * A non-empty URL means the photo is already on the server, so its file ID is not resent.
	 * Picking a new photo clears the URL.
	 */
	private String idFrontPhotoUrl;
	private String idBackPhotoUrl;
	private String idDriverLicenseUrl;
	private NiuAsyncHttp niuAsyncHttp = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname);
		_niuImagerIDCardFront = new NiuImager(UserCenterRealnameActivity.this, REQUEST_CODE_IMAGER_IDCARD_FRONT);
		_niuImagerIDCardBack = new NiuImager(UserCenterRealnameActivity.this, REQUEST_CODE_IMAGER_IDCARD_BACK);
		_niuImagerDriverLicense = new NiuImager(UserCenterRealnameActivity.this, REQUEST_CODE_IMAGER_DRIVER_LICENSE);
		// When REALNAME_ONLY is true, the fields are required and back simply closes the screen.
		// When it is false, back asks for confirmation first.
		isRealName = this.getIntent().getBooleanExtra("REALNAME_ONLY", false);
		fromActivity = this.getIntent().getStringExtra("FROM_ACTIVITY");
		initViewAndData();
		// Created after the views are set up and shown when an upload starts. Either kind of
		// response dismisses it.
		dialog = Utils.showLoadingDialog("正在请求中", this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns here and leaves all state unchanged.
		switch (resultCode) {
		case RESULT_OK:
			// do nothing
			break;
		default:
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_IMAGER_IDCARD_FRONT:
			// With the URL cleared, doVerifyRealname and prepareSubmitData depend on the new file
			// ID in _hmData rather than on the old server photo.
			idFrontPhotoUrl = null;
			_strIDCardFrontFullPath = data.getStringExtra("IMAGE_PATH");
			dialog.show();
			// The 910 branch of setResultJsonData reads this key back from the response header and
			// files the returned ID under it.
			FileUpUtils.upLoadFile(niuAsyncHttp, _strIDCardFrontFullPath, 8, idFrontPhotoFileID, UserCenterRealnameActivity.this, true);
			// Only the front side is sent to OCR. Its result fills the ID number field
			// asynchronously, separately from the upload.
			recIDCard("front",_strIDCardFrontFullPath);
			break;
		case REQUEST_CODE_IMAGER_IDCARD_BACK:
			idBackPhotoUrl = null;
			_strIDCardBackFullPath = data.getStringExtra("IMAGE_PATH");
			dialog.show();
			FileUpUtils.upLoadFile(niuAsyncHttp, _strIDCardBackFullPath, 8, idBackPhotoFileID, UserCenterRealnameActivity.this, true);
			break;
		case REQUEST_CODE_IMAGER_DRIVER_LICENSE:
			idDriverLicenseUrl = null;
			_strDriverLicenseFullPath = data.getStringExtra("IMAGE_PATH");
			dialog.show();
			FileUpUtils.upLoadFile(niuAsyncHttp, _strDriverLicenseFullPath, 8, licensePhotoFileID, UserCenterRealnameActivity.this, true);
			break;
		}
	}

	
	/**
	 * Sets which fields are required, based on REALNAME_ONLY and the company type, then prefills
	 * the ID number and server photos from the app's stored UserInfo.
	 */
	private void initViewAndData() {
		IMAGES.clear();
		IMAGES = new ArrayList<String>();
		findViewById(R.id.container).setVisibility(View.VISIBLE);
		// 设置导航条题目
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		
		_userInfo = NiuApplication.getInstance().getUserInfo();
		frontImageItem = (NiuImageItem)findViewById(R.id.IDCardFrontPhoto);
		backImageItem = (NiuImageItem)findViewById(R.id.IDCardBackPhoto);
		driverLicenseImageItem = (NiuImageItem)findViewById(R.id.DrivingLicensePhoto);
		
		// In real-name mode the driver license is shown and required only for company type
		// "2541030" when the org type is natural person. Other company types keep the layout's
		// visibility.
		if (isRealName) {
			((NiuItem)findViewById(R.id.IDNumber)).setMust(true);
			frontImageItem.setMust(true);
			backImageItem.setMust(true);
			// 该企业类型下，按组织类型决定是否显示并必须上传驾驶证
			String companyType = NiuApplication.getInstance().getCompanyInfo().getCompanyType();
			if(!TextUtils.isEmpty(companyType) && companyType.equalsIgnoreCase("2541030")){
				if(NiuApplication.getInstance().getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person)){
					driverLicenseImageItem.setMust(true);
					driverLicenseImageItem.setVisibility(View.VISIBLE);
				}else{
					driverLicenseImageItem.setVisibility(View.GONE);
				}
			}
		} else {
			((NiuItem)findViewById(R.id.IDNumber)).setMust(false);
			frontImageItem.setMust(false);
			backImageItem.setMust(false);
			driverLicenseImageItem.setVisibility(View.VISIBLE);
			driverLicenseImageItem.setMust(false);
		}
		
		// With no UserInfo, the fields stay empty and the status stays -1, so photo taps open the
		// picker.
		if (_userInfo != null) {
			idFrontPhotoUrl = _userInfo.getIdFrontPhotoUrl();
			idBackPhotoUrl = _userInfo.getIdBackPhotoUrl();
			idDriverLicenseUrl = _userInfo.getLicensePhotoUrl();
			strCompanyType = _userInfo.getCompanyType();
			String strIDNumber = _userInfo.getIdNumber();
			certifitcationStatus = _userInfo.getCompanyInfo().getCertificationStatus();
			String companyType = _userInfo.getCompanyInfo().getCompanyType();
			// Status 2 disables the button and every input and clears the required markers. Case 0
			// only looks up description strings.
			switch (certifitcationStatus) {
			case 0:
				if (!TextUtils.isEmpty(companyType)) {
					if (companyType.equalsIgnoreCase("2541010"))
						getString(R.string.desc_realname_shipper);
					else
						getString(R.string.desc_realname_carrier);
				}
				break;
			case 2:
				((Button) findViewById(R.id.btnConfirm)).setText("我们将尽快完成审核,请稍候");
				findViewById(R.id.btnConfirm).setEnabled(false);
				((NiuItem)findViewById(R.id.IDNumber)).setEditEnabled(false);
				frontImageItem.setEnabled(false);
				backImageItem.setEnabled(false);
				driverLicenseImageItem.setEnabled(false);
				((NiuItem)findViewById(R.id.IDNumber)).setMust(false);
				frontImageItem.setMust(false);
				backImageItem.setMust(false);
				driverLicenseImageItem.setMust(false);
				break;
			}
			((NiuItem)findViewById(R.id.IDNumber)).setEditContent(TextUtils.isEmpty(strIDNumber) ? "" : strIDNumber);
			// Example: if only the front and license URLs exist, the front tag is 0, the license
			// tag is 1, and the back item gets no tag.
			if(!TextUtils.isEmpty(idFrontPhotoUrl)){
				frontImageItem.setTag(IMAGES.size());
				IMAGES.add(idFrontPhotoUrl);
				_imageLoader.displayImage(idFrontPhotoUrl, frontImageItem.getImageView());
				frontImageItem.setEnabled(true);
				frontImageItem.setOnClickListener(this);
			}
			if(!TextUtils.isEmpty(idBackPhotoUrl)){
				backImageItem.setTag(IMAGES.size());
				IMAGES.add(idBackPhotoUrl);
				_imageLoader.displayImage(idBackPhotoUrl, backImageItem.getImageView());
				backImageItem.setEnabled(true);
				backImageItem.setOnClickListener(this);
			}
			if(!TextUtils.isEmpty(idDriverLicenseUrl)){
				driverLicenseImageItem.setTag(IMAGES.size());
				IMAGES.add(idDriverLicenseUrl);
				_imageLoader.displayImage(idDriverLicenseUrl, driverLicenseImageItem.getImageView());
				driverLicenseImageItem.setEnabled(true);
				driverLicenseImageItem.setOnClickListener(this);
			}
			TextUtils.isEmpty(strCompanyType);
		}
		// These listeners are set in every case, so the photo items respond even without stored
		// URLs.
		frontImageItem.setOnClickListener(this);
		backImageItem.setOnClickListener(this);
		driverLicenseImageItem.setOnClickListener(this);
		findViewById(R.id.btnConfirm).setOnClickListener(this);
	}
	LCProgressFlower dialog ;
	@Override
	public void onClick(View v) {
		Intent intent;
		// The picker's result returns through onActivityResult with that imager's request code.
		switch (v.getId()) {
		case R.id.btn_back_activity:
			if (!isRealName) {
				showDialog();
			} else {
				finish();
				overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
			}
			break;
		case R.id.IDCardFrontPhoto:
			if(certifitcationStatus == 2){
				intent = new Intent(this, ViewPagerImageShower.class);
				intent.putExtra("BigImgUrlID", Integer.parseInt(frontImageItem.getTag().toString()));
				intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
				startActivity(intent);
			}else{
				_niuImagerIDCardFront.popImagerMenu();
			}
			break;
		case R.id.IDCardBackPhoto:
			if(certifitcationStatus == 2){
				intent = new Intent(this, ViewPagerImageShower.class);
				intent.putExtra("BigImgUrlID", Integer.parseInt(backImageItem.getTag().toString()));
				intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
				startActivity(intent);
			}else{
				_niuImagerIDCardBack.popImagerMenu();
			}
			break;
		case R.id.DrivingLicensePhoto:
			if(certifitcationStatus == 2){
				intent = new Intent(this, ViewPagerImageShower.class);
				intent.putExtra("BigImgUrlID", Integer.parseInt(driverLicenseImageItem.getTag().toString()));
				intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
				startActivity(intent);
			}else{
				_niuImagerDriverLicense.popImagerMenu();
			}
			break;
		case R.id.btnConfirm:
			doCommit();
			break;
		}
	}

	/**
	 * Both ViewUtils.doVerify and doVerifyRealname must pass. The confirm button stays disabled
	 * until a failure response re-enables it.
	 */
	public void doCommit() {
		if (ViewUtils.doVerify(this))
			if (doVerifyRealname()) {
				showWaitDialog(getString(R.string.desc_subit_wait));
				findViewById(R.id.btnConfirm).setEnabled(false);
				// Request ID 103 is routed to case 103 in setResultJsonData.
				_niuDataParser = new NiuDataParser(103);
				prepareSubmitData(true);
				niuAsyncHttp = new NiuAsyncHttp(103, UserCenterRealnameActivity.this);
				niuAsyncHttp.doCommunicate(_niuDataParser);
			}
	}

	/**
	 * With bSubmit false nothing is set. An empty ID number is sent as null. A file ID is added
	 * only when its slot has no server URL and an upload for it has succeeded.
	 */
	private void prepareSubmitData(boolean bSubmit) {
		if (bSubmit) {
			String IdNumber = ((NiuItem)findViewById(R.id.IDNumber)).getEditContent();
			_niuDataParser.setData("idNumber", TextUtils.isEmpty(IdNumber) ? null : IdNumber);
			if (TextUtils.isEmpty(idFrontPhotoUrl) && _hmData.containsKey(idFrontPhotoFileID)) {
				_niuDataParser.setData(idFrontPhotoFileID, _hmData.get(idFrontPhotoFileID));
			}
			if (TextUtils.isEmpty(idBackPhotoUrl) && _hmData.containsKey(idBackPhotoFileID)) {
				_niuDataParser.setData(idBackPhotoFileID, _hmData.get(idBackPhotoFileID));
			}
			if (TextUtils.isEmpty(idDriverLicenseUrl) && _hmData.containsKey(licensePhotoFileID)) {
				_niuDataParser.setData(licensePhotoFileID, _hmData.get(licensePhotoFileID));
			}
		}
	}

	/**
	 * Returns true when IDCardUtil accepts the number. When it fails, an empty field gets a red
	 * hint and a non-empty one gets red text.
	 */
	private boolean doverifyIdNumber(String number) {
		boolean bError = false;
		if (!IDCardUtil.isIDCard(number)) {
			bError = false;
			if (TextUtils.isEmpty(number))
				((EditText)((NiuItem)findViewById(R.id.IDNumber))._edit).setHintTextColor(getResources().getColor(R.color.flag_red));
			else
				((EditText)((NiuItem)findViewById(R.id.IDNumber))._edit).setTextColor(getResources().getColor(R.color.flag_red));
		} else{
			bError = true;
			((NiuItem)findViewById(R.id.IDNumber)).showInputOK();
		}
		return bError;
	}

	/**
	 * Checks every field without stopping at the first failure, so each bad field gets its own
	 * warning, then shows one toast if any failed. A photo counts as present if either an uploaded
	 * file ID or a server URL exists. The license is checked only while it is visible.
	 */
	private boolean doVerifyRealname() {
		boolean bExist = true;
		boolean bErrorID = false;
		String strIDNumber = ((NiuItem)findViewById(R.id.IDNumber)).getEditContent();
		// Inverted, so bErrorID is true when the number is invalid.
		bErrorID = !doverifyIdNumber(strIDNumber);
		if (!bErrorID) {
			((NiuItem)findViewById(R.id.IDNumber)).showInputOK();
		} else {
			bExist = false;
		}
		
		if(!_hmData.containsKey(idFrontPhotoFileID) && TextUtils.isEmpty(idFrontPhotoUrl)){
			((NiuImageItem)findViewById(R.id.IDCardFrontPhoto)).showInputWarn();
			bExist = false;
		}else{
			((NiuImageItem)findViewById(R.id.IDCardFrontPhoto)).showInputOK();
		}
		if(!_hmData.containsKey(idBackPhotoFileID) && TextUtils.isEmpty(idBackPhotoUrl)){
			((NiuImageItem)findViewById(R.id.IDCardBackPhoto)).showInputWarn();
			bExist = false;
		}else{
			((NiuImageItem)findViewById(R.id.IDCardBackPhoto)).showInputOK();
		}
		if(driverLicenseImageItem.getVisibility() == View.VISIBLE){
			if(!_hmData.containsKey(licensePhotoFileID) && TextUtils.isEmpty(idDriverLicenseUrl)){
				((NiuImageItem)findViewById(R.id.DrivingLicensePhoto)).showInputWarn();
				bExist = false;
			}else{
				((NiuImageItem)findViewById(R.id.DrivingLicensePhoto)).showInputOK();
			}
		}
		if (!bExist) {
			Toast.makeText(UserCenterRealnameActivity.this, "请输入必要的信息，并确保内容格式的正确性", Toast.LENGTH_LONG).show();
		}
		return bExist;
	}

	/**
	 * Handles both submission (103) and upload (910) responses. Success means body.code >= 0, and
	 * in both cases the app's UserInfo is replaced with content.userInfo. On failure the confirm
	 * button is re-enabled and the server message is shown.
	 */
	public void setResultJsonData(JsonObject jsonObjRoot, int nRequestID) {
		hideWaitDialog();
		dialog.dismiss();
		JsonObject jsonObjRet = jsonObjRoot == null ? null : (JsonObject) jsonObjRoot.get("body");
		if (jsonObjRet != null
				&& jsonObjRet.get("code").getAsInt() >= 0) {
			JsonObject jsonContent = (JsonObject) jsonObjRet.get("content");
			NiuApplication.getInstance().setUserInfo(
					(UserInfo) Utils.getObjectFromJson(jsonContent.get("userInfo"), UserInfo.class));
			switch (nRequestID) {
			case 103:
				niuDialog = ViewUtils.showNiuDialog(UserCenterRealnameActivity.this,
						getResources().getString(R.string.title_dialog),"您的实名认证信息已提交成功，我们将在1工作日内完成审核。", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// When the screen was opened from the registration flow,
								// confirming goes to login. Otherwise it returns RESULT_OK to the
								// caller.
								if(!TextUtils.isEmpty(fromActivity) && fromActivity.equalsIgnoreCase("UserCenterRegisterTwoActivity")){
									Intent intent = new Intent(UserCenterRealnameActivity.this,
											UserCenterLoginActivity.class);
									UserCenterRealnameActivity.this.startActivity(intent);
									UserCenterRealnameActivity.this.finish();
									UserCenterRealnameActivity.this.overridePendingTransition(R.anim.slide_left_in,
											R.anim.slide_right_out);
									niuDialog.dismiss();
								}else{
									setResult(RESULT_OK, getIntent());
									finish();
									overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
									niuDialog.dismiss();
								}
							}
						}, getResources().getString(R.string.msg_btn_ok), null, null, false);
				break;
			case 910:
				JsonObject jsonObjHeader = jsonObjRoot == null ? null : (JsonObject) jsonObjRoot.get("header");
				Content contentPhotoFileID = Utils.getObjectFromJson(jsonContent, Content.class);
				Header header = Utils.getObjectFromJson(jsonObjHeader, Header.class);
				// Example: a header private field of "idBackPhotoFileID" stores the content's
				// fileID under that key, and the back item then shows _strIDCardBackFullPath.
				_hmData.put(header.getPrivateField(), contentPhotoFileID.getFileID());
				if(header.getPrivateField().equals(licensePhotoFileID))
					driverLicenseImageItem.setImage(_strDriverLicenseFullPath);
				else if(header.getPrivateField().equals(idFrontPhotoFileID))
					frontImageItem.setImage(_strIDCardFrontFullPath);
				else if(header.getPrivateField().equals(idBackPhotoFileID))
					backImageItem.setImage(_strIDCardBackFullPath);
				break;
			}
		} else {
			findViewById(R.id.btnConfirm).setEnabled(true);
			ViewUtils.alertMessage(UserCenterRealnameActivity.this, jsonObjRet);
		}
	}

	private NiuDialog _niuDialog;
	private static NiuDialog niuDialog;

	/**
	 * Confirming restarts at SplashScreenActivity and closes this screen. Cancelling only closes
	 * the dialog.
	 */
	private void showDialog() {
		_niuDialog = ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_dialog),
				getResources().getString(R.string.msg_not_realname), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(UserCenterRealnameActivity.this, SplashScreenActivity.class);
						UserCenterRealnameActivity.this.startActivity(intent);
						UserCenterRealnameActivity.this.finish();
						_niuDialog.dismiss();
					}
				}, getResources().getString(R.string.msg_btn_ok), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						_niuDialog.dismiss();
					}
				}, getResources().getString(R.string.msg_btn_cancel), true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button. When not in real-name mode it shows the dialog and consumes the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isRealName) {
				showDialog();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * strSide is "front" from onActivityResult. The request uses direction detection and image
	 * quality 20. OCR errors are ignored.
	 */
	private void recIDCard(final String strSide,String strFilePath) {
       
		IDCardParams param = new IDCardParams();
        param.setImageFile(new File(strFilePath));

        // 设置身份证正反面
        param.setIdCardSide(strSide);

        // 设置方向检测
        param.setDetectDirection(true);

        // 设置图像压缩质量
        param.setImageQuality(20);
     
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
            	// Only a non-empty recognised number is written, and it replaces whatever the user
            	// typed.
            	if(result != null && result.getIdNumber() != null && !result.getIdNumber().equals("")){
            		((NiuItem)findViewById(R.id.IDNumber)).setEditContent(result.getIdNumber().toString());
            	}
            	
            }
            @Override
            public void onError(OCRError error) {
                // 识别失败时不做处理
            }
        });
    }
}
