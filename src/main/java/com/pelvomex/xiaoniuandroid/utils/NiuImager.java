/*
 * Offers the user a choice between taking a photo and picking from the gallery, then hands that
 * choice to NiuImagerActivity. Either pop method shows an action sheet, with the gallery entry
 * omitted when loading from the photo library is forbidden. The selection callback turns the
 * picked index into a take type, and for the camera a fresh timestamped file path. These settings,
 * together with the photo count, go into one shared NiuImagerHelper, which is passed as an intent
 * extra to startActivityForResult using the request code given at construction. Cancelling the
 * sheet or picking index 0 notifies the dismiss listener instead of launching anything.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet4WeChat;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheetConfig;
import com.pelvomex.xiaoniuandroid.activity.NiuImagerActivity;
import com.pelvomex.xiaoniuandroid.model.NiuImagerHelper;

import java.io.File;

/**
 * 图片获取类 用于获取图片路径
 */

public class NiuImager implements ActionSheet.OnActionSheetItemSelected {

	/**
	 * 父界面的引用
	 */
	private Activity _context = null;

	/***
	 * 图片获取数据
	 */
	private NiuImagerHelper _niuImagerHelper = null;
	/***
	 * 是否显示系统图库
	 */
	private boolean _isShowSystemGallery = true;
	/***
	 * 请求的返回值
	 */
	private int _nRequestCode = 0;

	/**
	 * Called when the sheet is cancelled or when index 0 is selected.
	 */
	public interface onDialogDismissListener {

		void OnDialogDismissListener();
	}

	private onDialogDismissListener listener;

	public void setListener(onDialogDismissListener listener) {
		this.listener = listener;
	}

	/**
	 * Forwarded to the helper that every constructor creates, so the crop type travels with the
	 * next launch intent.
	 */
	public void setCropType(int cropType) {
		_niuImagerHelper.setCropType(cropType);
	}

	/**
	 * Both pop methods copy these two values into the sheet config.
	 */
	public void setImgInfo(boolean isShow, int imgId) {
		_isShowImg = isShow;
		_imgID = imgId;
	}

	private boolean _isShowImg;
	/**
	 * 图片ID
	 */
	private int _imgID = 0;

	/***
	 * 是否需要打水印
	 */
	private boolean _needWatermark = false;
	/***
	 * 是否禁止从相册中加载图片
	 */
	private boolean _forbidLoadImageFromPhotoLibrary = false;
	/**
	 * Stays 0 unless a constructor sets it, and is copied into the helper on every launch.
	 */
	private int takePhotoCount = 0;

	/***
	 * 保存图片文件
	 */
	private String _strImageFilePath = null;

	private int _nRequestCodeSeePic = 0;

	/***
	 * @param context
	 *            调用对象
	 * @param nRequestCode
	 *            请求代码
	 */
	public NiuImager(Activity context, int nRequestCode) {
		_context = context;
		_nRequestCode = nRequestCode;
		_niuImagerHelper = new NiuImagerHelper();
	}

	/**
	 * @param context
	 *            调用对象
	 * @param nRequestCode
	 *            请求代码
	 * @param takePhotoCount
	 *            可拍照的张数
	 */
	public NiuImager(Activity context, int nRequestCode, int takePhotoCount) {
		_context = context;
		_nRequestCode = nRequestCode;
		_niuImagerHelper = new NiuImagerHelper();
		this.takePhotoCount = takePhotoCount;
	}

	/***
	 * 
	 * @param nRequestCode
	 *            请求代码
	 */
	public NiuImager(Activity context, int nRequestCode, boolean needWatermark) {
		_needWatermark = needWatermark;
		_context = context;
		_nRequestCode = nRequestCode;
		_niuImagerHelper = new NiuImagerHelper();
	}

	/***
	 * 
	 * @param nRequestCode
	 *            请求代码
	 * @param takePhotoCount
	 *            可拍照的张数
	 */
	public NiuImager(Activity context, int nRequestCode, int takePhotoCount, boolean needWatermark) {
		_context = context;
		_nRequestCode = nRequestCode;
		_needWatermark = needWatermark;
		_niuImagerHelper = new NiuImagerHelper();
		this.takePhotoCount = takePhotoCount;
	}
	
	/***
	 * 
	 * @param nRequestCode
	 *            请求代码
	 * @param takePhotoCount
	 *            可拍照的张数
	 */
	public NiuImager(Activity context, int nRequestCode, int takePhotoCount, boolean needWatermark, boolean forbidLoadImageFromPhotoLibrary) {
		_context = context;
		_nRequestCode = nRequestCode;
		_needWatermark = needWatermark;
		_niuImagerHelper = new NiuImagerHelper();
		this.takePhotoCount = takePhotoCount;
		_forbidLoadImageFromPhotoLibrary = forbidLoadImageFromPhotoLibrary;
	}

	/***
	 * 带是否需要打水印的构造函数
	 * 
	 * @param nRequestCode
	 *            请求代码
	 * @param needWatermark
	 *            是否需要打水印
	 */
	public NiuImager(Activity context, int nRequestCode, boolean needWatermark, boolean forbidLoadImageFromPhotoLibrary) {
		_needWatermark = needWatermark;
		_context = context;
		_nRequestCode = nRequestCode;
		_niuImagerHelper = new NiuImagerHelper();
		_forbidLoadImageFromPhotoLibrary = forbidLoadImageFromPhotoLibrary;
	}

	/***
	 * 弹出图片菜单
	 */
	public void popImagerMenu() {
		ActionSheet4WeChat sheet = new ActionSheet4WeChat();
		ActionSheetConfig config = new ActionSheetConfig();
		config.isShowImg = _isShowImg;
		config.imgId = _imgID;
		// Only the string list shrinks when the library is forbidden; the colors array below
		// always has three entries.
		if (_forbidLoadImageFromPhotoLibrary) {
			config.actionSheetStrings = new String[] { _context.getResources().getString(R.string.button_camera) };
		} else {
			config.actionSheetStrings = new String[] { _context.getResources().getString(R.string.button_camera), _context.getResources().getString(R.string.button_galley) };
		}
		config.colors = new int[] { _context.getResources().getColor(R.color.g3), _context.getResources().getColor(R.color.g3), _context.getResources().getColor(R.color.w) };
		config.actionsheetStyle = 1;
		// This object receives item selections, while cancelling only notifies the dismiss
		// listener.
		sheet.show(_context, config, this, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				if (listener != null) {
					listener.OnDialogDismissListener();
				}
			}
		});
	}

	/***
	 * 弹出水印图片菜单
	 */
	public void popWaterImagerMenu(boolean forbidLoadImageFromPhotoLibrary) {
		// The watermark flag is set on the shared helper and stays on for every later launch from
		// this instance; the library restriction here comes from the parameter, not the field.
		_niuImagerHelper.setWatermark(true);
		ActionSheet4WeChat sheet = new ActionSheet4WeChat();
		ActionSheetConfig config = new ActionSheetConfig();
		config.isShowImg = _isShowImg;
		config.imgId = _imgID;
		if (forbidLoadImageFromPhotoLibrary) {
			config.actionSheetStrings = new String[] { _context.getResources().getString(R.string.button_camera) };
		} else {
			config.actionSheetStrings = new String[] { _context.getResources().getString(R.string.button_camera), _context.getResources().getString(R.string.button_galley) };
		}
		config.colors = new int[] { _context.getResources().getColor(R.color.g3), _context.getResources().getColor(R.color.g3), _context.getResources().getColor(R.color.w) };
		config.actionsheetStyle = 1;
		sheet.show(_context, config, this, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				if (listener != null) {
					listener.OnDialogDismissListener();
				}
			}
		});
	}

	@Override
	public void onActionSheetItemSelected(Activity activity, int nIndex) {
		// Index 0 is handled as a dismissal, so the camera is index 1 and any higher index means
		// the gallery.
		if (nIndex == 0) {
			if (listener != null) {
				listener.OnDialogDismissListener();
			}
			return;
		}

		Intent intent = new Intent(_context, NiuImagerActivity.class);
		if (nIndex == 1) {
			// 拍照
			_strImageFilePath = getImageFileItemFullPath();
			if (TextUtils.isEmpty(_strImageFilePath)) {
				return;
			}

			_niuImagerHelper.setTakeType(1);
			_niuImagerHelper.setFilePath(_strImageFilePath);
		} else {
			// 系统图库
			if (_isShowSystemGallery) {
				_niuImagerHelper.setTakeType(2);
			} else {
				// Take type 3 is used when the system gallery has been turned off through
				// set_isShowSystemGallery.
				_niuImagerHelper.setTakeType(3);
			}

			_niuImagerHelper.setFilePath(_strImageFilePath);
		}
		_niuImagerHelper.setTakePhotoCount(takePhotoCount);
		// The same helper instance is reused across launches, so values set on earlier choices
		// persist into this intent.
		intent.putExtra("NiuImagerHelper", _niuImagerHelper);
		// The chosen result comes back through the calling Activity's onActivityResult with
		// _nRequestCode.
		_context.startActivityForResult(intent, _nRequestCode);
	}

	/***
	 * 获取照片文件名
	 * 
	 * @return
	 */
	private String getImageFileTempName(String type) {
		long dateTaken = System.currentTimeMillis();
		// Produces names such as "IMG_<current millis>.jpg", so two calls within the same
		// millisecond would give the same name.
		String filename = "IMG_" + dateTaken + "." + type;
		return filename;
	}

	/**
	 * 得到图片完整路径
	 * 
	 * @return 图片完整路径，没有SD卡时返回null
	 */
	public String getImageFileItemFullPath() {
		String fullPath = null;
		// Creates PHOTO_DIR when it is missing and joins it with a new file name; otherwise shows
		// a toast and returns null.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			if (!AppConfig.PHOTO_DIR.exists()) {
				AppConfig.PHOTO_DIR.mkdirs();

			}
			fullPath = AppConfig.PHOTO_DIR + File.separator + getImageFileTempName("jpg");
		} else {
			Toast.makeText(_context, "没有SD卡", Toast.LENGTH_LONG).show();
		}
		return fullPath;
	}

	/***
	 * 设置是否显示系统图库
	 * 
	 * @param isShowSystemGallery
	 */
	public void set_isShowSystemGallery(boolean isShowSystemGallery) {
		this._isShowSystemGallery = isShowSystemGallery;
	}

}
