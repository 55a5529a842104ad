/*
 * Lets a user edit the company profile taken from NiuApplication and send it to the server.
 * onCreate builds three image pickers and a loading dialog, then initView fills the form through
 * pullDataToView, which also records the loaded city and address. Each picked image is uploaded at
 * once from onActivityResult, and the two-argument setResultJsonData keeps the returned file ID in
 * _hmData under the field name sent with the upload. doCommit validates the form and sends the
 * edits plus those file IDs, asking first when a certified organisation's city, address or licence
 * changed; the one-argument setResultJsonData then stores the returned user info and closes.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.json.Content;
import com.pelvomex.xiaoniuandroid.json.Header;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.FileUpUtils;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CompanyUpdateActivity extends NiuBaseActivity implements OnClickListener {

	private CompanyInfo _companyInfo = null;;
	protected ImageLoader _imageLoader = ImageLoader.getInstance();
	/**
	 * Certification status cached by pullDataToView; 1 locks the city and address fields, and
	 * initView reads it to decide whether City gets a click listener.
	 */
	private int certifitcationStatus;
	/**
	 * Distinct request codes let onActivityResult tell which image picker, or the city chooser,
	 * returned.
	 */
	private static final int REQUEST_CODE_IMAGER_BIZLICE = 0x0064;
	private static final int REQUEST_CODE_IMAGER_COMPANY = 0x0065;
	private static final int REQUEST_CODE_IMAGER_LOGO = 0x0066;
	private static final int REQUEST_CODE_CITY = 0x0001;

	private NiuImager _niuImagerBizLicensePhoto = null;
	private NiuImager _niuImagerCompanyPhoto = null;
	private NiuImager _niuImagerLogoPhoto = null;

	/**
	 * Each key names one image in three places: it tags the upload, comes back as the reply
	 * header's private field, and becomes the request field that holds the file ID.
	 */
	private static final String bizLicensePhotoFileID = "bizLicensePhotoFileID";
	private static final String companyPhotoFileID = "companyPhotoFileID";
	private static final String logoPhotoFileID = "logoPhotoFileID";

	LCProgressFlower dialog;

	/**
	 * Local paths of the last picked images; only the logo path is read again, to show the logo
	 * from disk once its upload succeeds.
	 */
	private String _strBizLicensePhoto = null;
	private String _strCompanyPhoto = null;
	private String _strLogoPhoto = null;

	private NiuImageItem bizLicenseImageItem;

	/**
	 * Server URLs of images shown on the form; the business licence view's tag holds its index in
	 * this list.
	 */
	public ArrayList<String> IMAGES = new ArrayList<String>();

	private View _progressBar = null;

	/**
	 * City and address as loaded, compared in doCommit with the edited values to decide whether
	 * re-certification is needed.
	 */
	private String historyCity = null;
	private String historyAddress = null;

	/**
	 * File IDs of images uploaded during this screen, keyed by image field name; doCommit copies
	 * every entry into the save request.
	 */
	private HashMap<String, Object> _hmData = new HashMap<String, Object>();

	NiuDataParser niuDataParser = null;
	NiuAsyncHttp niuAsyncHttp = null;
	private NiuDialog niuDialog = null;

	/**
	 * Set from the "fromActivity" extra on each onCreate; 0 makes the bank fields required, both
	 * here and in verifyBankInfo.
	 */
	public static int toBindBankCard=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_update);

		_progressBar = (View) findViewById(R.id.progress_bar);
		_progressBar.setVisibility(View.GONE);

		_companyInfo = NiuApplication.getInstance().getCompanyInfo();

		_niuImagerBizLicensePhoto = new NiuImager(this, REQUEST_CODE_IMAGER_BIZLICE);
		_niuImagerCompanyPhoto = new NiuImager(this, REQUEST_CODE_IMAGER_COMPANY);
		_niuImagerLogoPhoto = new NiuImager(this, REQUEST_CODE_IMAGER_LOGO);
		_niuImagerLogoPhoto.setCropType(11);// LOGO 使用单独的裁剪类型
		//银行卡信息提示
		toBindBankCard = getIntent().getIntExtra("fromActivity",-1);
		if(toBindBankCard==0){
			// The duration argument 1 equals Toast.LENGTH_LONG.
			Toast.makeText(this,"银行卡信息为空，请补充银行卡信息", 1).show();
			((NiuItem) findViewById(R.id.OpeningBank)).setMust(true);	//必填
			((NiuItem) findViewById(R.id.BankAccount)).setMust(true);	//必填
		}
		// Created once and reused: shown when an upload starts and dismissed by the two-argument
		// setResultJsonData.
		dialog =  Utils.showLoadingDialog("正在上传图片", this);
		initView();
	}

	/**
	 * Handles a reply that carries no request code. Failure, meaning no body or a negative code,
	 * re-enables Save, shows the form again and alerts; success replaces the application's
	 * UserInfo with content.userInfo when content exists, then returns RESULT_OK and closes.
	 */
	public void setResultJsonData(JsonObject tmpJsonBody) {

		JsonObject body = null;
		if (tmpJsonBody != null) {
			body = (JsonObject) tmpJsonBody.get("body");
		}

		if (body == null || body.get("code").getAsInt() < 0) {
			findViewById(R.id.btnSave).setEnabled(true);
			findViewById(R.id.container).setVisibility(View.VISIBLE);
			ViewUtils.alertMessage(this, body);

			return;
		}

		JsonObject content = null;
		// A JSON null content is skipped, so the screen still closes with RESULT_OK but the stored
		// user info is left as it was.
		if (!(body.get("content") instanceof JsonNull)) {
			content = (JsonObject) body.get("content");
		}
		if (content != null) {
			JsonElement userInfoJson = content.get("userInfo");
			UserInfo userInfo = (UserInfo) Utils.getObjectFromJson(userInfoJson, UserInfo.class);
			Log.e("setUserInfo", new Gson().toJson(userInfo));
			NiuApplication app = (NiuApplication) getApplication();
			app.setUserInfo(userInfo);
		}

		setResult(RESULT_OK, getIntent());
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

	}

	/**
	 * Handles replies tagged with a request code; it dismisses the upload dialog first, and
	 * failures are handled as in the one-argument version.
	 */
	public void setResultJsonData(JsonObject tmpJsonBody, int reqCode) {

		dialog.dismiss();

		JsonObject body = null;
		if (tmpJsonBody != null) {
			body = (JsonObject) tmpJsonBody.get("body");
		}

		if (body == null || body.get("code").getAsInt() < 0) {
			findViewById(R.id.btnSave).setEnabled(true);
			findViewById(R.id.container).setVisibility(View.VISIBLE);
			ViewUtils.alertMessage(this, body);

			return;
		}

		JsonObject content = null;
		content = (JsonObject) body.get("content");

		switch (reqCode) {
		// Reply to a file upload: the header's private field says which image it was, and the
		// content carries the file ID and URL.
		case 910:

			JsonObject header = null;
			if (tmpJsonBody != null) {
				header = (JsonObject) tmpJsonBody.get("header");
			}

			Content fileContent = (Content) Utils.getObjectFromJson(content, Content.class);
			
			Header mHeader = (Header) Utils.getObjectFromJson(header, Header.class);

			// Keeps the ID for the next doCommit; uploading the same image again replaces the
			// earlier ID.
			_hmData.put(mHeader.getPrivateField(), fileContent.getFileID());
			
			if (mHeader.getPrivateField().equals(logoPhotoFileID)) {
				Bitmap tmpBitmap = null;
				// The logo is shown from the local file scaled to at most 480 by 480, not from the
				// server URL.
				tmpBitmap = BitmapUtils.getBitmapBySize(_strLogoPhoto, 480, 480);

				((ImageView) findViewById(R.id.CompanyLogo)).setImageBitmap(null);
				((ImageView) findViewById(R.id.CompanyLogo)).setImageBitmap(tmpBitmap);
			} else if (mHeader.getPrivateField().equals(companyPhotoFileID)) {
				_imageLoader.displayImage(fileContent.getFileUrl(), ((NiuImageItem) findViewById(R.id.CompanyPhoto)).getImageView());
			} else if (mHeader.getPrivateField().equals(bizLicensePhotoFileID)) {
				_imageLoader.displayImage(fileContent.getFileUrl(), ((NiuImageItem) findViewById(R.id.BizLicensePhoto)).getImageView());
			}

			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks and city choices change nothing.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_IMAGER_BIZLICE:
			_strBizLicensePhoto = data.getStringExtra("IMAGE_PATH");
			// The upload starts as soon as an image is picked; its reply arrives in the
			// two-argument setResultJsonData.
			dialog.show();
			FileUpUtils.upLoadFile(niuAsyncHttp, _strBizLicensePhoto, 8, bizLicensePhotoFileID,this, true);
			break;

		case REQUEST_CODE_IMAGER_COMPANY:
			_strCompanyPhoto = data.getStringExtra("IMAGE_PATH");
			dialog.show();
			FileUpUtils.upLoadFile(niuAsyncHttp, _strCompanyPhoto, 8, companyPhotoFileID, this, true);
			break;

		case REQUEST_CODE_IMAGER_LOGO:
			_strLogoPhoto = data.getStringExtra("IMAGE_PATH");
			dialog.show();
			FileUpUtils.upLoadFile(niuAsyncHttp, _strLogoPhoto, 8, logoPhotoFileID, this, true);

			break;

		case REQUEST_CODE_CITY:
			// Creates the address on the company record if missing, so the chosen city is still
			// there when doCommit reads it.
			AddressInfo addressInfo = _companyInfo.getAddressInfo();
			if (addressInfo == null) {
				addressInfo = new AddressInfo();
				_companyInfo.setAddressInfo(addressInfo);
			}

			addressInfo.setCityCode(data.getStringExtra("CITY_CODE"));
			// The same extra fills both the short and the full city name.
			addressInfo.setCityShortName(data.getStringExtra("CITES_NAME"));
			addressInfo.setCityName(data.getStringExtra("CITES_NAME"));
			((NiuItem) findViewById(R.id.City))
					.setContents(DisplayUtils.getCityShortName(addressInfo.getCityShortName()));

			break;

		default:
			break;
		}
	}

	/**
	 * Refills the form from _companyInfo. The logo is always loaded; every other field is filled
	 * only for organisations that are not natural persons.
	 */
	public void pullDataToView() {

		IMAGES.clear();
		IMAGES = new ArrayList<String>();

		certifitcationStatus = _companyInfo.getCertificationStatus().intValue();

		// Shared display options: a placeholder while loading, on failure and for an empty URL,
		// caching in memory and on disk, and RGB_565 at two bytes per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.header_none)
				.showImageOnFail(R.drawable.header_none).showImageForEmptyUri(R.drawable.header_none)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		_imageLoader.displayImage(_companyInfo.getLogoPhotoUrl(), (ImageView) findViewById(R.id.CompanyLogo),
				options);

		if (!_companyInfo.getOrgType().equalsIgnoreCase(CompanyInfo.natural_person)) {

			// A certified organisation cannot change its city or address on this screen.
			if (certifitcationStatus == 1) {
				((NiuItem) findViewById(R.id.City)).hideOperationIcon();
				((NiuItem) findViewById(R.id.City)).setClickable(false);
				((NiuItem) findViewById(R.id.Address)).setEditEnabled(false);
			}

			((NiuItem) findViewById(R.id.CompanyName)).setContents(_companyInfo.getCompanyName());

			((NiuItem) findViewById(R.id.Linkman)).setEditContent(_companyInfo.getLinkmanName());
			((NiuItem) findViewById(R.id.Tel)).setEditContent(_companyInfo.getLinkmanMobile());

			if (_companyInfo.getAddressInfo() != null) {
				// Recorded only when an address exists; otherwise both stay null, so doCommit
				// skips the city check and treats the address as changed.
				historyCity = DisplayUtils.getCityShortName(_companyInfo.getAddressInfo().getCityShortName());
				historyAddress = _companyInfo.getAddressInfo().getAddress();
				((NiuItem) findViewById(R.id.City))
						.setContents(DisplayUtils.getCityShortName(_companyInfo.getAddressInfo().getCityShortName()));
				((NiuItem) findViewById(R.id.Address)).setEditContent(_companyInfo.getAddressInfo().getAddress());
			}

			((NiuItem) findViewById(R.id.OpeningBank)).setEditContent(_companyInfo.getOpeningBank());
			((NiuItem) findViewById(R.id.BankAccount)).setEditContent(_companyInfo.getBankAccount());
			((NiuItem) findViewById(R.id.TaxCode)).setEditContent(_companyInfo.getTaxCode());

			String bizLicenseUrl = _companyInfo.getBizLicensePhotoUrl();
			if (!TextUtils.isEmpty(bizLicenseUrl)) {
				// The tag is the URL's index in IMAGES; the list was just emptied, so the licence
				// gets index 0.
				bizLicenseImageItem.setTag(IMAGES.size());
				IMAGES.add(bizLicenseUrl);
				_imageLoader.displayImage(bizLicenseUrl, bizLicenseImageItem.getImageView(), options);
				bizLicenseImageItem.setEnabled(true);
				bizLicenseImageItem.setOnClickListener(this);
			}

			if (!TextUtils.isEmpty(_companyInfo.getCompanyPhotoUrl())) {
				_imageLoader.displayImage(_companyInfo.getCompanyPhotoUrl(),
						((NiuImageItem) findViewById(R.id.CompanyPhoto)).getImageView(), options);
			}

		}

	}

	private void initView() {
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());

		findViewById(R.id.btn_back_activity).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});

		// Must be looked up before pullDataToView, which fills it.
		bizLicenseImageItem = (NiuImageItem) findViewById(R.id.BizLicensePhoto);

		// Runs before the status check below because it is what sets certifitcationStatus.
		pullDataToView();

		if (certifitcationStatus != 1) {
			findViewById(R.id.City).setOnClickListener(this);
		}

		findViewById(R.id.CompanyLogo).setOnClickListener(this);
		findViewById(R.id.BizLicensePhoto).setOnClickListener(this);
		findViewById(R.id.CompanyPhoto).setOnClickListener(this);

		findViewById(R.id.btnSave).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.CompanyLogo:
			_niuImagerLogoPhoto.popImagerMenu();
			break;
		case R.id.BizLicensePhoto:
			_niuImagerBizLicensePhoto.popImagerMenu();
			break;
		case R.id.CompanyPhoto:
			_niuImagerCompanyPhoto.popImagerMenu();
			break;

		case R.id.City:
			NiuApplication app = (NiuApplication) this.getApplication();
			// Opens the city chooser through the application object.
			app.getCity(this, 3, true, 1);
			break;

		// do save
		case R.id.btnSave:
			doCommit();
			break;

		default:
			break;
		}
	}

//	条件： 
//		* 如果传入信息为空，开户行信息，银行账户信息则不能空： 否则Toast提示用户填充
//		* 如果传入信息不为空： 用户可选择修改或不修改， 不重新校验！
  /**
	 * 验证银行信息合法性
	 */
	private boolean verifyBankInfo(){
		// Bank fields are checked only when the screen was opened with fromActivity 0; in every
		// other case this returns true.
		if(toBindBankCard==0){
			String openingBank =((NiuItem) findViewById(R.id.OpeningBank)).getEditContent();
			String bankAccount =((NiuItem) findViewById(R.id.BankAccount)).getEditContent();
			if(TextUtils.isEmpty(openingBank)){
				Toast.makeText(this, "开户银行不能为空!", 1).show();
				return false;
			}
			if(TextUtils.isEmpty(bankAccount)){
				Toast.makeText(this, "银行账号不能为空!", 1).show();
				return false;
			}
		}
		return true;
	}
	
	public void doCommit() {
		if (!ViewUtils.doVerify(CompanyUpdateActivity.this)) {
			return ;
		}else if(!verifyBankInfo()){ //未通过
			return ;
		}
		
			// A fresh parser and client for each save, so a cancelled confirmation leaves nothing
			// behind; both use request code 110.
			niuDataParser = new NiuDataParser(110);
			niuAsyncHttp = new NiuAsyncHttp(110, this);


			niuDataParser.setData("companyName", _companyInfo.getCompanyName());

			LinkmanInfo linkmanInfo = null;
			// An existing linkman is edited in place; a new one is only sent with the request, not
			// attached to _companyInfo.
			if (_companyInfo.getLinkmanInfo() != null) {
				linkmanInfo = _companyInfo.getLinkmanInfo();
			} else {
				linkmanInfo = new LinkmanInfo();
			}
			linkmanInfo.setName(((NiuItem) findViewById(R.id.Linkman)).getEditContent());
			linkmanInfo.setMobile(((NiuItem) findViewById(R.id.Tel)).getEditContent());

			AddressInfo addressInfo = _companyInfo.getAddressInfo();
			if (addressInfo == null) {
				addressInfo = new AddressInfo();
				// Attached so the typed address, and any city chosen earlier, live on the company
				// record.
				_companyInfo.setAddressInfo(addressInfo);
			}
			addressInfo.setAddress(((NiuItem) findViewById(R.id.Address)).getEditContent());

			String newCity = DisplayUtils.getCityShortName(addressInfo.getCityShortName());
			String newAddress = addressInfo.getAddress();

			// Example: loaded city "A", edited to "B", certified organisation, so the flag is set;
			// a blank loaded city skips this check.
			if (!TextUtils.isEmpty(historyCity) && !historyCity.equalsIgnoreCase(newCity)) {
				if (isOK()) {
					niuDataParser.setData("isNeedCertification", true);
				}
			}

			// An empty loaded address always counts as changed; otherwise case is ignored, so
			// "main st" against "Main St" sets no flag.
			if (TextUtils.isEmpty(historyAddress)) {
				if (isOK()) {
					niuDataParser.setData("isNeedCertification", true);
				}
			} else {
				if (!historyAddress.equalsIgnoreCase(newAddress)) {
					if (isOK()) {
						niuDataParser.setData("isNeedCertification", true);
					}
				}
			}

			niuDataParser.setData("linkmanInfo", linkmanInfo);
			niuDataParser.setData("addressInfo", addressInfo);

			niuDataParser.setData("openingBank", ((NiuItem) findViewById(R.id.OpeningBank)).getEditContent());
			niuDataParser.setData("bankAccount", ((NiuItem) findViewById(R.id.BankAccount)).getEditContent());
			niuDataParser.setData("taxCode", ((NiuItem) findViewById(R.id.TaxCode)).getEditContent());
			niuDataParser.setData("userInfo", NiuApplication.getInstance().getUserInfo());

			if (_hmData.size() > 0) {

				// A newly uploaded business licence also needs re-certification; a new logo or
				// company photo alone does not.
				if (_hmData.containsKey(bizLicensePhotoFileID) && isOK()) {
					niuDataParser.setData("isNeedCertification", true);
				}

				// Each uploaded file ID goes into the request under its image field name, such as
				// logoPhotoFileID.
				Iterator<String> iter = _hmData.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					niuDataParser.setData(key, _hmData.get(key));
				}
			}
			
			Boolean isNeedCertification = (Boolean) niuDataParser.getDataByKey("isNeedCertification");
			// When true, the confirmation dialog sends the request only if the user accepts.
			if (isNeedCertification) {
				isShowModifyInfoDialog();
			} else {
				// Hides the form and shows progress while the request runs; a failed reply
				// restores the form and the Save button in setResultJsonData.
				findViewById(R.id.btnSave).setEnabled(false);
				findViewById(R.id.container).setVisibility(View.GONE);
				niuAsyncHttp.doCommunicate(niuDataParser);
				_progressBar.setVisibility(View.VISIBLE);
				findViewById(R.id.container).setVisibility(View.GONE);
			}
		

	}

	/**
	 * Asks the user to accept re-certification. OK sends the prepared request exactly as
	 * doCommit's direct path does; Cancel only closes the dialog, leaving the form editable and
	 * nothing sent.
	 */
	public void isShowModifyInfoDialog() {
		niuDialog = ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_dialog), "资料修改后，需要重新认证。您确定要修改吗？",

		new OnClickListener() {

			@Override
			public void onClick(View v) {
				findViewById(R.id.btnSave).setEnabled(false);
				findViewById(R.id.container).setVisibility(View.GONE);
				niuAsyncHttp.doCommunicate(niuDataParser);
				_progressBar.setVisibility(View.VISIBLE);
				findViewById(R.id.container).setVisibility(View.GONE);
				niuDialog.dismiss();
			}
		}, getResources().getString(R.string.msg_btn_ok),

		new OnClickListener() {

			@Override
			public void onClick(View v) {
				niuDialog.dismiss();

			}
		}, getResources().getString(R.string.msg_btn_cancel), false);

	}

	/**
	 * True only for an organisation that is not a natural person and whose certification status is
	 * 1; it reads the application's company info rather than _companyInfo.
	 */
	private boolean isOK() {

		if (NiuApplication.getInstance().getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person)) {
			return false;
		}

		if (NiuApplication.getInstance().getCompanyInfo().getCertificationStatus().intValue() == 1) {
			return true;
		} else {
			return false;
		}
	}
}
