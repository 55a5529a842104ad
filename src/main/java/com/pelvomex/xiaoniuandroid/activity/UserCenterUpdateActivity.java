/*
 * Lets a signed-in user edit a profile (name, city, address, ID number, portrait) or, when started
 * with the REALNAME_ONLY extra, submit only identity data (ID number plus both ID-card photos).
 * initViewAndData fills the form from the application's UserInfo. onActivityResult receives each
 * picked image, uploads it, and for the card front also runs OCR to prefill the ID number. The 910
 * branch of setResultJsonData stores each returned file ID in _hmData. doCommit then builds a
 * NiuDataParser through prepareSubmitData, copies those IDs into it and sends request 105
 * (profile) or 103 (real name); a successful reply replaces the application's UserInfo and closes
 * the screen with RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.json.Content;
import com.pelvomex.xiaoniuandroid.json.Header;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.FileUpUtils;
import com.pelvomex.xiaoniuandroid.utils.FileUtils;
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
import java.util.Iterator;

/**
 * The activity listens for its own clicks, so one switch in onClick handles every view wired in
 * initViewAndData. It also passes itself to NiuAsyncHttp and FileUpUtils.upLoadFile, and
 * setResultJsonData branches on the request ID it is given.
 */
public class UserCenterUpdateActivity extends NiuBaseActivity implements
		View.OnClickListener {

	// 图片显示选项
	DisplayImageOptions options;
	/**
	 * Static, so it holds the last dialog built by either dialog method; the button listeners of
	 * those dialogs dismiss through this field.
	 */
	private static NiuDialog niuDialog;

	/**
	 * One picker per image slot, each with its own request code, so onActivityResult can tell
	 * which slot a returned image belongs to.
	 */
	private NiuImager _niuImagerPhoto = null;
	private NiuImager _niuImagerIDCardFront = null;
	private NiuImager _niuImagerIDCardBack = null;

	/**
	 * Local paths of the most recently picked images. doVerifyRealname treats an empty card path
	 * as a missing photo, and the portrait path is decoded again when its upload reply arrives.
	 */
	private String _strPhotoFullPath = null;
	private String _strIDCardFrontFullPath = null;
	private String _strIDCardBackFullPath = null;

	private RelativeLayout layout_modify_icon;
	protected ImageLoader _imageLoader = ImageLoader.getInstance();

	private UserInfo _userInfo = null;

	/**
	 * URLs for the full-screen viewer. Each ID-card item's tag is set to the list size before its
	 * URL is added, so the tag is that URL's index: with both cards present, front gets 0 and back
	 * gets 1; with only the back present, back gets 0.
	 */
	public ArrayList<String> IMAGES = new ArrayList<String>();

	/**
	 * 100 to 102 are handed to the three NiuImager instances and 1 to the city picker, and
	 * onActivityResult switches on these same values.
	 */
	private static final int REQUEST_CODE_IMAGER_PHOTO = 100;
	private static final int REQUEST_CODE_IMAGER_IDCARD_FRONT = 101;
	private static final int REQUEST_CODE_IMAGER_IDCARD_BACK = 102;
	private static final int REQUEST_CODE_CITY = 1;

	/**
	 * Keys for the uploaded file IDs: _hmData stores each ID under one of these, they become field
	 * names in the submitted data, and the 910 reply's private field is compared against them to
	 * pick the view that shows the image.
	 */
	private static final String portraitPhotoFileID = "portraitPhotoFileID";
	private static final String idFrontPhotoFileID = "idFrontPhotoFileID";
	private static final String idBackPhotoFileID = "idBackPhotoFileID";

	private View _progressBar = null;
	private TextView progress_tv = null;

	// 提交作为NiuDataParser的数据数据
	private HashMap<String, Object> _hmData = new HashMap<String, Object>();

	/**
	 * Set after a successful 105 reply; the cancel button returns RESULT_OK only when this is
	 * true.
	 */
	private boolean _isUpdate;

	private int certifitcationStatus;

	private boolean isAuthUpLoadPic = false;

	private NiuImageItem portraitPhotoImageItem;
	private NiuImageItem frontImageItem;
	private NiuImageItem backImageItem;
	/**
	 * Server URLs of the existing photos, copied from UserInfo in initViewAndData.
	 */
	private String portraitPhotoUrl;
	private String idFrontPhotoUrl;
	private String idBackPhotoUrl;
	/**
	 * Rebuilt on each commit; the confirm dialog's OK listener sends whichever parser this field
	 * holds when tapped.
	 */
	private NiuDataParser _niuDataParser;

	NiuAsyncHttp niuAsyncHttp = null;
	/**
	 * Loading dialog created once in onCreate; uploads change its title, and setResultJsonData and
	 * both OCR callbacks dismiss it.
	 */
	LCProgressFlower dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_update);

		// Only the portrait picker gets crop type 11; the two ID-card pickers are given no crop
		// type.
		_niuImagerPhoto = new NiuImager(this, REQUEST_CODE_IMAGER_PHOTO);
		_niuImagerPhoto.setCropType(11);
		_niuImagerIDCardFront = new NiuImager(this,
				REQUEST_CODE_IMAGER_IDCARD_FRONT);
		_niuImagerIDCardBack = new NiuImager(this,
				REQUEST_CODE_IMAGER_IDCARD_BACK);

		initViewAndData();
		// Built after the form is set up and before any activity result can arrive, so
		// onActivityResult and recIDCard can use it.
		dialog = Utils.showLoadingDialog("正在识别图片中", this);
	}

	/**
	 * Fills the form and wires the listeners. If UserInfo is null it returns right after finding
	 * the three image items, so no click listeners are attached and the save buttons keep their
	 * layout visibility.
	 */
	private void initViewAndData() {
		IMAGES.clear();
		IMAGES = new ArrayList<String>();
		findViewById(R.id.container).setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		_progressBar = (View) findViewById(R.id.progress_bar);
		_progressBar.setVisibility(View.GONE);
		progress_tv = (TextView) _progressBar.findViewById(R.id.progress_tv);

		_userInfo = ((NiuApplication) getApplication()).getUserInfo();

		portraitPhotoImageItem = (NiuImageItem) findViewById(R.id.portraitPhoto);
		frontImageItem = (NiuImageItem) findViewById(R.id.IDCardFrontPhoto);
		backImageItem = (NiuImageItem) findViewById(R.id.IDCardBackPhoto);

		if (_userInfo == null) {
			return;
		}

		// 圆角显示，启用内存和磁盘缓存
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.header_none)
				.showImageOnFail(R.drawable.header_none)
				.showImageForEmptyUri(R.drawable.header_none).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		// 加载照片
		_imageLoader.displayImage(_userInfo.getPortraitPhotoUrl(),
				(ImageView) findViewById(R.id.Photo), options);

		layout_modify_icon = (RelativeLayout) findViewById(R.id.layout_modify_icon);
		((NiuItem) findViewById(R.id.UserName))
				.setEditContent(_userInfo.getUserName());
		((NiuItem) findViewById(R.id.Mobile)).setEditContent(_userInfo
				.getMobile());
		((NiuItem) findViewById(R.id.Mobile)).setEditEnabled(false);
		((NiuItem) findViewById(R.id.IDNumber)).setEditContent(_userInfo
				.getIdNumber());

		// When a city short name exists, the City item shows it and keeps the city code as its
		// tag; prepareSubmitData reads that tag back as the code whenever the city text is
		// non-empty. Otherwise only a hint is shown and the tag stays unset.
		if (_userInfo.getAddressInfo() != null
				&& !TextUtils.isEmpty(_userInfo.getAddressInfo()
						.getCityShortName())) {
			((NiuItem) findViewById(R.id.City)).setContents(DisplayUtils
					.getCityShortName(_userInfo.getAddressInfo()
							.getCityShortName()));
			((NiuItem) findViewById(R.id.City)).setTag(_userInfo
					.getAddressInfo().getCityCode());
			((NiuItem) findViewById(R.id.Address)).setEditContent(_userInfo
					.getAddressInfo().getAddress());
		} else {
			((NiuItem) findViewById(R.id.City))
					.setDesc(getString(R.string.desc_city));

		}

		portraitPhotoUrl = _userInfo.getPortraitPhotoUrl();
		idFrontPhotoUrl = _userInfo.getIdFrontPhotoUrl();
		idBackPhotoUrl = _userInfo.getIdBackPhotoUrl();
		certifitcationStatus = _userInfo.getCompanyInfo()
				.getCertificationStatus();

		// For a natural person with certification status 1 the ID number is locked; in onClick the
		// card items then open the viewer instead of the picker.
		if (isChangeOK()) {
			((NiuItem) findViewById(R.id.IDNumber)).setEditEnabled(false);
		}

		// Real-name mode hides the profile fields, marks the ID number and both card photos as
		// required, and relabels the save button. The card URLs are not added to IMAGES here, so
		// the card items keep no tag and tapping them under isChangeOK opens nothing.
		if (this.getIntent().getBooleanExtra(
				"REALNAME_ONLY", false)) {
			// 只显示实名认证相关项
			findViewById(R.id.layout_modify_icon).setVisibility(View.GONE);
			findViewById(R.id.UserName).setVisibility(View.GONE);
			findViewById(R.id.Mobile).setVisibility(View.GONE);
			findViewById(R.id.City).setVisibility(View.GONE);
			findViewById(R.id.Address).setVisibility(View.GONE);
			findViewById(R.id.portraitPhoto).setVisibility(View.VISIBLE);

			((NiuItem) findViewById(R.id.IDNumber)).setMust(true);
			frontImageItem.setMust(true);
			backImageItem.setMust(true);
			if (!TextUtils.isEmpty(portraitPhotoUrl)) {
				_imageLoader.displayImage(portraitPhotoUrl,
						portraitPhotoImageItem.getImageView());
			}

			((Button) findViewById(R.id.btnSave)).setText("申请实名认证");

		} else {
			// Each existing card URL is shown in its item and appended to IMAGES, with its index
			// stored as the item's tag for the viewer.
			if (!TextUtils.isEmpty(idFrontPhotoUrl)) {
				frontImageItem.setTag(IMAGES.size());
				IMAGES.add(idFrontPhotoUrl);
				_imageLoader.displayImage(idFrontPhotoUrl,
						frontImageItem.getImageView());
				frontImageItem.setEnabled(true);
				frontImageItem.setOnClickListener(this);
			}
			if (!TextUtils.isEmpty(idBackPhotoUrl)) {
				backImageItem.setTag(IMAGES.size());
				IMAGES.add(idBackPhotoUrl);
				_imageLoader.displayImage(idBackPhotoUrl,
						backImageItem.getImageView());
				backImageItem.setEnabled(true);
				backImageItem.setOnClickListener(this);
			}
		}

		// These listeners are set in both modes, so the card items respond to taps even when the
		// branch above added none.
		layout_modify_icon.setOnClickListener(this);

		findViewById(R.id.City).setOnClickListener(this);
		findViewById(R.id.btn_cancel_activity).setOnClickListener(this);

		findViewById(R.id.portraitPhoto).setOnClickListener(this);
		findViewById(R.id.IDCardBackPhoto).setOnClickListener(this);
		findViewById(R.id.IDCardFrontPhoto).setOnClickListener(this);

		// The save controls are shown and wired only when Utils.isAuth grants "Q100020"; otherwise
		// both are hidden and doCommit cannot be reached from this screen.
		if (Utils.isAuth("Q100020")) {
			findViewById(R.id.btn_save_activity).setVisibility(
					View.VISIBLE);
			findViewById(R.id.btnSave).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_save_activity).setOnClickListener(
					this);
			findViewById(R.id.btnSave).setOnClickListener(this);

		} else {
			findViewById(R.id.btn_save_activity).setVisibility(
					View.GONE);
			findViewById(R.id.btnSave).setVisibility(View.GONE);
		}


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns at once, leaving the earlier path and any stored file ID
		// unchanged.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		// The picked code and name are written to the UserInfo address, or to a new AddressInfo
		// when none exists. The name extra fills both the short and the full name. Submit only
		// uses the City view's tag and text, which are updated here.
		case REQUEST_CODE_CITY:
			AddressInfo addressInfo = _userInfo.getAddressInfo();

			if (addressInfo == null) {
				addressInfo = new AddressInfo();
			}

			addressInfo.setCityCode(data.getStringExtra("CITY_CODE"));
			addressInfo.setCityShortName(data
					.getStringExtra("CITES_NAME"));
			addressInfo.setCityName(data
					.getStringExtra("CITES_NAME"));

			findViewById(R.id.City).setTag(addressInfo.getCityCode());
			((NiuItem) findViewById(R.id.City)).setContents(DisplayUtils
					.getCityShortName(addressInfo.getCityShortName()));

			break;
		// In real-name mode the portrait is only shown locally in its item and is not uploaded
		// here; otherwise it is uploaded at once under portraitPhotoFileID, and the Photo view is
		// refreshed when the reply arrives.
		case REQUEST_CODE_IMAGER_PHOTO:
			_strPhotoFullPath = data
					.getStringExtra("IMAGE_PATH");
			if (this.getIntent().getBooleanExtra(
					"REALNAME_ONLY", false)) {
				((NiuImageItem) findViewById(R.id.portraitPhoto))
						.setImage(_strPhotoFullPath);
			} else {
				dialog.setTitle("正在上传图片");
				dialog.show();
				FileUpUtils.upLoadFile(niuAsyncHttp, _strPhotoFullPath, 8,
						portraitPhotoFileID, this, true);
			}
			break;
		// The front image is uploaded and sent to OCR; recIDCard shows the loading dialog, and a
		// recognised ID number overwrites the ID field.
		case REQUEST_CODE_IMAGER_IDCARD_FRONT:
			_strIDCardFrontFullPath = data
					.getStringExtra("IMAGE_PATH");

			FileUpUtils.upLoadFile(niuAsyncHttp, _strIDCardFrontFullPath,
					8, idFrontPhotoFileID, this, true);
			recIDCard("front", _strIDCardFrontFullPath);

			break;
		// The back image is only uploaded; no OCR is run on it.
		case REQUEST_CODE_IMAGER_IDCARD_BACK:
			_strIDCardBackFullPath = data
					.getStringExtra("IMAGE_PATH");
			dialog.setTitle("正在上传图片");
			dialog.show();
			FileUpUtils.upLoadFile(niuAsyncHttp, _strIDCardBackFullPath,
					8, idBackPhotoFileID, this, true);

			break;
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// The header area and the portrait item open the same picker.
		case R.id.layout_modify_icon:
		case R.id.portraitPhoto:
			_niuImagerPhoto.popImagerMenu();
			break;
		// With a locked ID, tapping opens ViewPagerImageShower at the item's tag index into
		// IMAGES; for example, with both cards set, tapping back opens at index 1. An item with no
		// tag does nothing. Otherwise the picker opens so the photo can be replaced.
		case R.id.IDCardBackPhoto:
			if (isChangeOK()) {
				// 添加进入查看大图功能
				if (backImageItem.getTag() != null
						&& !"".equals(backImageItem.getTag().toString())) {
					intent = new Intent(this, ViewPagerImageShower.class);
					intent.putExtra("BigImgUrlID",
							Integer.parseInt(backImageItem.getTag().toString()));
					intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
					startActivity(intent);
				}
			} else {
				_niuImagerIDCardBack.popImagerMenu();
			}
			break;
		case R.id.IDCardFrontPhoto:
			if (isChangeOK()) {
				// 添加进入查看大图功能
				if (frontImageItem.getTag() != null
						&& !"".equals(frontImageItem.getTag().toString())) {
					intent = new Intent(this, ViewPagerImageShower.class);
					intent.putExtra("BigImgUrlID",
							Integer.parseInt(frontImageItem.getTag()
									.toString()));
					intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
					startActivity(intent);
				}
			} else {
				_niuImagerIDCardFront.popImagerMenu();
			}

			break;
		// REQUEST_CODE_CITY is passed so the picked city comes back to the city case of
		// onActivityResult.
		case R.id.City:
			((NiuApplication) getApplication()).getCity(this, 3, true,
					REQUEST_CODE_CITY);
			break;
		case R.id.btnSave:
		case R.id.btn_save_activity:
			doCommit();

			break;
		// RESULT_OK is returned only if an update already succeeded; otherwise the caller gets the
		// default result.
		case R.id.btn_cancel_activity:
			if (_isUpdate) {
				Intent saveIntent = new Intent();
				setResult(RESULT_OK, saveIntent);
			}
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		// Writes an empty string to the token file and opens the login screen before finishing
		// this one.
		case R.id.btnLogout:

			// 清空令牌文件
			FileUtils.writeFileSdcard(AppConfig.NIU_TOKEN_FILE_PATH, "");

			// 跳转到登录界面，重新登录
			intent = new Intent(this, UserCenterLoginActivity.class);
			startActivity(intent);
			finish();

			break;
		}
	}

	/**
	 * Proceeds only when ViewUtils.doVerify passes, and first resets the ID text colour so an
	 * earlier red mark clears. Real-name mode checks doVerifyRealname, then sends 103. Profile
	 * mode lets an empty ID through (it is sent as null) but rejects a non-empty invalid one. It
	 * then sends 105 at once, or after the confirm dialog when prepareSubmitData set
	 * isNeedCertification.
	 */
	public void doCommit() {
		if (ViewUtils.doVerify(this)) {
			((EditText) ((NiuItem) this.findViewById(R.id.IDNumber))._edit)
					.setTextColor(getResources().getColor(R.color.g3));
			this._niuDataParser = null;
			if (this.getIntent().getBooleanExtra(
					"REALNAME_ONLY", false)) {
				// 申请实名认证
				if (doVerifyRealname()) {
					findViewById(R.id.btn_save_activity)
							.setEnabled(false);
					_niuDataParser = new NiuDataParser(103);
					prepareSubmitData(true);
					niuAsyncHttp = new NiuAsyncHttp(103, this);
					niuAsyncHttp.doCommunicate(_niuDataParser);
					_progressBar.setVisibility(View.VISIBLE);
					findViewById(R.id.container).setVisibility(
							View.GONE);
				}
			} else {

				// 校验更改的身份证号是否填写的有效
				String idNumber = ((NiuItem) this
						.findViewById(R.id.IDNumber)).getEditContent();
				if (!TextUtils.isEmpty(idNumber) && !doverifyIdNumber(idNumber)) {
					Toast.makeText(this,
							"请输入必要的信息，并确保内容格式的正确性", Toast.LENGTH_LONG)
							.show();
					return;
				}

				_niuDataParser = new NiuDataParser(105);
				
				prepareSubmitData(false);

				// prepareSubmitData sets this flag, and sets it only to true, when a certified
				// natural person (status 2) changes the ID number or has a new card photo in
				// _hmData.
				if ((Boolean) _niuDataParser.getDataByKey("isNeedCertification")){
					isShowModifyInfoDialog();
					
				}else {
					niuAsyncHttp = new NiuAsyncHttp(105, this);
					niuAsyncHttp.doCommunicate(_niuDataParser);
					_progressBar.setVisibility(View.VISIBLE);
					findViewById(R.id.btn_save_activity)
							.setEnabled(false);
					findViewById(R.id.container).setVisibility(
							View.GONE);
				}
				
			}
		}
	}
	
	/**
	 * 修改后需要重新认证时，弹出确认框，确认后提交
	 */
	public void isShowModifyInfoDialog(){
			// OK sends the parser already prepared, with the same steps as the direct 105 path,
			// and disables save while waiting; cancel only dismisses, leaving the form editable.
			niuDialog = ViewUtils.showNiuDialog(
					this,
					getResources().getString(R.string.title_dialog),
					"资料修改后，需要重新认证。您确定要修改吗？",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							niuAsyncHttp = new NiuAsyncHttp(105,
									UserCenterUpdateActivity.this);
							niuAsyncHttp.doCommunicate(_niuDataParser);
							_progressBar.setVisibility(View.VISIBLE);
							findViewById(R.id.btn_save_activity)
									.setEnabled(false);
							findViewById(R.id.container).setVisibility(
									View.GONE);
							niuDialog.dismiss();
						}
					}, getResources()
							.getString(R.string.msg_btn_ok),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							niuDialog.dismiss();
						}
					}, getResources()
							.getString(R.string.msg_btn_cancel), false);
	}
	

	// 校验身份证
	private boolean doverifyIdNumber(String strID) {
		// Returns IDCardUtil.isIDCard's verdict. On failure an empty value turns the hint red and
		// a non-empty one turns the text red; on success the item is marked OK. Example: "" gives
		// a red hint and false.
		boolean verifyIDNumber = true;
		if (!IDCardUtil.isIDCard(strID)) {
			verifyIDNumber = false;
			if (TextUtils.isEmpty(strID)) {
				((EditText) ((NiuItem) this.findViewById(R.id.IDNumber))._edit)
						.setHintTextColor(getResources().getColor(
								R.color.flag_red));
			} else {
				((EditText) ((NiuItem) this.findViewById(R.id.IDNumber))._edit)
						.setTextColor(getResources().getColor(
								R.color.flag_red));
			}
		} else {
			((NiuItem) this.findViewById(R.id.IDNumber)).showInputOK();
		}
		return verifyIDNumber;
	}

	// 校验实名认证
	private boolean doVerifyRealname() {
		// Checks the ID number and both card paths without stopping at the first failure, so every
		// missing item is flagged at once, then shows one toast. Photos count as present once a
		// local path exists, whether or not their upload has finished.
		boolean result = true;
		String strIDNumber = ((NiuItem) findViewById(R.id.IDNumber)).getEditContent();
		boolean verifyIDNumberOK = doverifyIdNumber(strIDNumber);
		if (!verifyIDNumberOK) {
			result = false;
		}
		if (TextUtils.isEmpty(_strIDCardFrontFullPath)) {
			((NiuImageItem) findViewById(R.id.IDCardFrontPhoto))
					.showInputWarn();
			result = false;
		} else {
			((NiuImageItem) findViewById(R.id.IDCardFrontPhoto))
					.showInputOK();
		}
		if (TextUtils.isEmpty(_strIDCardBackFullPath)) {
			((NiuImageItem) findViewById(R.id.IDCardBackPhoto))
					.showInputWarn();
			result = false;
		} else {
			((NiuImageItem) findViewById(R.id.IDCardBackPhoto))
					.showInputOK();
		}
		if (!result) {
			Toast.makeText(this, "请输入必要的信息，并确保内容格式的正确性",
					Toast.LENGTH_LONG).show();
		}
		return result;
	}

	/**
	 * @param isRealRreName
	 *            是否是实名认证
	 */
	public void prepareSubmitData(boolean isRealRreName) {
		// Profile fields are added only outside real-name mode; empty strings are sent as null.
		// The address is built fresh from the views, and the city code comes from the City view's
		// tag set in initViewAndData or by the city result.
		if (!isRealRreName) {
			String strName = ((NiuItem) findViewById(R.id.UserName))
					.getEditContent();
			String strMoble = ((NiuItem) findViewById(R.id.Mobile))
					.getEditContent();
			AddressInfo addressInfo = new AddressInfo();
			String strAddress = ((NiuItem) findViewById(R.id.Address))
					.getEditContent();
			String cities = ((NiuItem) findViewById(R.id.City))
					.getContentText();

			if (!TextUtils.isEmpty(strAddress)) {
				addressInfo.setAddress(strAddress);
			} else {
				addressInfo.setAddress(null);
			}

			if (!TextUtils.isEmpty(cities)) {
				addressInfo.setCityShortName(cities);
				addressInfo.setCityCode(((NiuItem) findViewById(R.id.City))
						.getTag().toString());
			} else {
				addressInfo.setCityShortName(null);
				addressInfo.setCityCode(null);
			}

			// 如果名字不填，上传空
			if (TextUtils.isEmpty(strName)) {
				strName = null;
			}

			if (TextUtils.isEmpty(strMoble)) {
				strMoble = null;
			}


			_niuDataParser.setData("name", strName);
			_niuDataParser.setData("mobile", strMoble);
			_niuDataParser.setData("addressInfo", addressInfo);
		}
		String strIdNumber = ((NiuItem) findViewById(R.id.IDNumber))
				.getEditContent();
		// 如果身份证号不填，上传空
		_niuDataParser.setData("idNumber", TextUtils.isEmpty(strIdNumber) ? null : strIdNumber);
		_niuDataParser.setData("companyType", NiuApplication.getInstance().getCompanyInfo().getCompanyType());

		// The typed ID is compared with the stored one ignoring case; a change by a certified
		// natural person requires re-certification.
		if (!strIdNumber.equalsIgnoreCase(_userInfo.getIdNumber()) && isOK()) {
			_niuDataParser.setData("isNeedCertification", true);
		} 
		
		// Every file ID uploaded since the screen opened is copied into the parser under its key,
		// so both submit kinds carry them; a new card photo alone also raises the flag for a
		// certified natural person.
		if (_hmData.size() > 0) {
			if ((_hmData.containsKey(idFrontPhotoFileID) || _hmData
					.containsKey(idBackPhotoFileID)) && isOK()) {

				_niuDataParser.setData("isNeedCertification", true);

			} 
			Iterator<String> iterators = _hmData.keySet().iterator();
			while (iterators.hasNext()) {
				String privateField = iterators.next();
				_niuDataParser.setData(privateField,
						_hmData.get(privateField));
			}
		}

		

	}

	/**
	 * True for a natural-person organisation with certification status 2; this gates the
	 * re-certification flag.
	 */
	private boolean isOK() {
		return NiuApplication.getInstance().getCompanyInfo().getOrgType()
				.equalsIgnoreCase(CompanyInfo.natural_person)
				&& NiuApplication.getInstance().getCompanyInfo()
						.getCertificationStatus() == 2;
	}

	/**
	 * Same organisation test with status 1, but it also returns false when the company info is
	 * null.
	 */
	private boolean isChangeOK() {
		if (NiuApplication.getInstance().getCompanyInfo() != null
				&& NiuApplication.getInstance().getCompanyInfo().getOrgType()
						.equalsIgnoreCase(CompanyInfo.natural_person)
				&& NiuApplication.getInstance().getCompanyInfo()
						.getCertificationStatus() == 1) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Dismisses the loading dialog first. A reply counts as successful only when it has a body
	 * whose "code" is zero or above. Otherwise, whether the response is null, has no body or has a
	 * negative code, the form is shown again, save is re-enabled and ViewUtils.alertMessage
	 * reports the body; this applies to upload replies as well.
	 */
	public void setResultJsonData(JsonObject resultJsonObject, int requestID) {
		dialog.dismiss();
		JsonObject jsonObjectBody = null;
		if (resultJsonObject != null) {
			jsonObjectBody = (JsonObject) resultJsonObject.get("body");
		}
		if (jsonObjectBody != null && jsonObjectBody.get("code").getAsInt() >= 0) {
			JsonObject jsonObjectContent = (JsonObject) jsonObjectBody
					.get("content");
			switch (requestID) {
			// Replaces the application's UserInfo with the returned one and closes with the
			// launching intent as RESULT_OK.
			case 105:
				NiuApplication.getInstance().setUserInfo(
						(UserInfo) Utils.getObjectFromJson(
								jsonObjectContent.get("userInfo"),
								UserInfo.class));
				_isUpdate = true;

				setResult(RESULT_OK, getIntent());
				finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				break;
			// Stores the returned UserInfo, then shows a notice whose only button closes the
			// screen with RESULT_OK.
			case 103:
				// 保存最新数据
				NiuApplication.getInstance().setUserInfo(
						(UserInfo) Utils.getObjectFromJson(
								jsonObjectContent.get("userInfo"),
								UserInfo.class));
				niuDialog = ViewUtils.showNiuDialog(this, getResources()
						.getString(R.string.title_dialog), "您的实名认证信息已提交成功，我们将在1工作日内完成审核。",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = UserCenterUpdateActivity.this
										.getIntent();
								setResult(RESULT_OK, intent);
								finish();
								overridePendingTransition(R.anim.slide_left_in,
										R.anim.slide_right_out);
								niuDialog.dismiss();
							}
						}, getResources().getString(R.string.msg_btn_ok), null,
						null, false);
				break;
			// Records content's file ID in _hmData under the header's private field, then shows
			// the image in the matching slot. Example: a reply with field idFrontPhotoFileID and
			// file ID X stores idFrontPhotoFileID to X and loads the returned URL into the front
			// card item. The portrait is instead decoded from the local path at 480 by 480 and set
			// on the Photo view.
			case 910:
				JsonObject jsonObjectHeader = null;
				if (resultJsonObject != null) {
					jsonObjectHeader = (JsonObject) resultJsonObject
							.get("header");
				}
				Content content = Utils.getObjectFromJson(jsonObjectContent,
						Content.class);
				Header headerFromJSon = Utils.getObjectFromJson(
						jsonObjectHeader, Header.class);
				_hmData.put(headerFromJSon.getPrivateField(),
						content.getFileID());
				if (headerFromJSon.getPrivateField().equals(idFrontPhotoFileID)) {
					_imageLoader.displayImage(content.getFileUrl(),
							((NiuImageItem) findViewById(R.id.IDCardFrontPhoto))
									.getImageView(), options);
				} else if (headerFromJSon.getPrivateField().equals(
						idBackPhotoFileID)) {
					
					_imageLoader.displayImage(content.getFileUrl(),
							((NiuImageItem) findViewById(R.id.IDCardBackPhoto))
									.getImageView(), options);
				} else if (headerFromJSon.getPrivateField().equals(
						portraitPhotoFileID)) {

					Bitmap bitmap = BitmapUtils.getBitmapBySize(
							_strPhotoFullPath, 480, 480);
					((ImageView) findViewById(R.id.Photo))
							.setImageBitmap(null);
					((ImageView) findViewById(R.id.Photo))
							.setImageBitmap(bitmap);
				}
				break;
			}

		} else {
			// 提交出现问题
			findViewById(R.id.container).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_save_activity).setEnabled(
					true);
			ViewUtils.alertMessage(this, jsonObjectBody);

		}
	}

	/**
	 * Only calls the superclass; the picked paths and the _hmData file IDs are not written to the
	 * bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Only calls the superclass; nothing is restored here.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Sends the image file to the OCR SDK with the given side ("front" from onActivityResult),
	 * direction detection and quality 20. The result arrives asynchronously; either callback
	 * dismisses the loading dialog. A null or blank ID number leaves the field unchanged;
	 * otherwise it overwrites whatever the user typed.
	 */
	private void recIDCard(String idCardSide, String filePath) {
		dialog.show();
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
// 设置身份证正反面
        param.setIdCardSide(idCardSide);
// 设置方向检测
        param.setDetectDirection(true);
// 设置图像压缩质量
        param.setImageQuality(20);
         
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
            	dialog.dismiss();
                if (result == null || result.getIdNumber() == null || result.getIdNumber().equals("")) {
                 	 return;
                }
            	((NiuItem) findViewById(R.id.IDNumber)).setEditContent(result.getIdNumber().toString());
            }
             
            @Override
            public void onError(OCRError error) {
            	// A recognition error only closes the dialog; the field and the upload that was
            	// already started are left as they are.
            	dialog.dismiss();
            }
        });
    }

}
