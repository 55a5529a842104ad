/*
 * Wraps a CameraView that fills the layout and forwards flash, camera switching and capture to it.
 * takePicture passes the captured bytes to a TakePictureListener. The root path and watermark
 * settings are kept here and never reach the preview.
 */
package com.pelvomex.xiaoniuandroid.widgets.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.File;

/**
 * 拍照界面的相机容器：承载 CameraView，转发闪光灯、切换摄像头与拍照操作
 */
public class CameraContainer extends RelativeLayout {
    private final CameraView mCameraView;
    private boolean mWatermark;

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraView = new CameraView(context);
        // Index 0 puts the preview beneath later children, which draw on top of it.
        addView(mCameraView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 照片存放目录，不存在时创建
     */
    public void setRootPath(String rootPath) {
        // The path itself is not kept. mkdirs also creates missing parents and leaves an existing
        // directory as it is.
        new File(rootPath).mkdirs();
    }

    /**
     * 是否给照片加水印（水印由拍照页面在保存后添加）
     */
    public void setWatermark(boolean watermark) {
        mWatermark = watermark;
    }

    public CameraView.FlashMode getFlashMode() {
        return mCameraView.getFlashMode();
    }

    public void setFlashMode(CameraView.FlashMode flashMode) {
        mCameraView.setFlashMode(flashMode);
    }

    public void switchCamera() {
        mCameraView.switchCamera();
    }

    public void takePicture(final TakePictureListener listener) {
        mCameraView.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // data is null when CameraView had no open camera.
                listener.onTakePictureEnd(data);
            }
        });
    }

    public interface TakePictureListener {
        public void onTakePictureEnd(byte[] data);
    }
}
