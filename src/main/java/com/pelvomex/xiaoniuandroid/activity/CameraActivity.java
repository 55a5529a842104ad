/*
 * Takes a photo through CameraContainer and writes the returned bytes to the path given in the
 * MediaStore.EXTRA_OUTPUT extra, then finishes with a result. The flash button cycles the flash
 * mode and the switch button changes the camera. The shutter stays disabled until onTakePictureEnd
 * runs. When the WATERMARK extra is true, a background thread adds a watermark through
 * Utils.picAddWaterMark while a loading dialog is shown, and the new file's path is returned as
 * "new_path".
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;
import com.pelvomex.xiaoniuandroid.widgets.camera.CameraContainer;
import com.pelvomex.xiaoniuandroid.widgets.camera.CameraView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends NiuBaseActivity implements View.OnClickListener,CameraContainer.TakePictureListener {
	private ImageButton shutterBtn;
	private CameraContainer mContainer;
	private ImageView btn_switch_camera, btn_flash_mode;
	/**
	 * Read from the WATERMARK intent extra; also passed to the container in initView.
	 */
	private boolean bWatermark = false;
	LCProgressFlower dialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		// Created up front but shown only on the watermark path in saveBitmap.
		dialog = Utils.showLoadingDialog("正在添加水印中", CameraActivity.this);
		bWatermark = getIntent().getBooleanExtra("WATERMARK", false);
		initView();
	}

	private void initView() {
		mContainer = (CameraContainer) findViewById(R.id.container);
		mContainer.setRootPath(AppConfig.NIU_IMG_PATH);
		mContainer.setWatermark(bWatermark);
		shutterBtn = (ImageButton) findViewById(R.id.btn_shutter_camera);
		btn_switch_camera = (ImageView) findViewById(R.id.btn_switch_camera);
		btn_flash_mode = (ImageView) findViewById(R.id.btn_flash_mode);

		btn_switch_camera.setOnClickListener(this);
		btn_flash_mode.setOnClickListener(this);
		shutterBtn.setOnClickListener(new BtnListeners());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_flash_mode:
				// Cycles ON → OFF → AUTO → TORCH → ON; any other mode leaves the flash and icon
				// unchanged.
				if (mContainer.getFlashMode() == CameraView.FlashMode.ON) {
					mContainer.setFlashMode(CameraView.FlashMode.OFF);
					btn_flash_mode.setImageResource(R.drawable.btn_flash_off);
				} else if (mContainer.getFlashMode() == CameraView.FlashMode.OFF) {
					mContainer.setFlashMode(CameraView.FlashMode.AUTO);
					btn_flash_mode.setImageResource(R.drawable.btn_flash_auto);
				} else if (mContainer.getFlashMode() == CameraView.FlashMode.AUTO) {
					mContainer.setFlashMode(CameraView.FlashMode.TORCH);
					btn_flash_mode.setImageResource(R.drawable.btn_flash_torch);
				} else if (mContainer.getFlashMode() == CameraView.FlashMode.TORCH) {
					mContainer.setFlashMode(CameraView.FlashMode.ON);
					btn_flash_mode.setImageResource(R.drawable.btn_flash_on);
				}
				break;
			case R.id.btn_switch_camera:
				mContainer.switchCamera();
				break;
			default:
				break;
		}
	}

	private class BtnListeners implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_shutter_camera:
				// Blocks a second capture until onTakePictureEnd makes the button clickable again.
				shutterBtn.setClickable(false);
				mContainer.takePicture(CameraActivity.this);
				break;
			default:
				break;
			}
		}
		
	}

	@Override
	public void onTakePictureEnd(byte[] data) {
		shutterBtn.setClickable(true);
		// With null or empty data nothing is saved and the activity stays open for another try.
		if(data != null && data.length > 0){
			saveBitmap(getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT), data);
		}
	}
	
	/**
	 * Writes the file, then checks that it exists; a null path or a failed write finishes with
	 * RESULT_CANCELED. Without a watermark the result intent carries no extras.
	 */
	private void saveBitmap(final String path, byte[] data) {
		final Intent intent = new Intent();
		createFileWithByte(data, path);
		if (path == null || !new File(path).exists()) {
			setResult(RESULT_CANCELED, intent);
			finish();
			return;
		}
		if(bWatermark){
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
						// Runs off the main thread; "new_path" is set before setResult so the
						// caller receives it.
						String new_path = Utils.picAddWaterMark(path, CameraActivity.this);
						intent.putExtra("new_path", new_path);
						dialog.dismiss();
						setResult(RESULT_OK, intent);
						finish();
					

				}
			}).start();
		}else{
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * 将字节数组转换为文件
	 * 
	 * @param b
	 * @param pic_path
	 */
	private void createFileWithByte(byte[] b, String pic_path) {
		// Deletes any existing file so the new image replaces it. On any exception the partial
		// file is removed; for example, a null path throws while the File is built, so saveBitmap
		// then cancels.
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		File file = null;
		try {
			// 在指定的文件夹中创建文件
			file = new File(pic_path);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(b);
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			if (file != null) {
				file.delete();
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	
	
	
	
}
