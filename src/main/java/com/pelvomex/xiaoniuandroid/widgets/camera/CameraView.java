/*
 * Opens the camera when its surface is created and releases it when the surface is destroyed, so a
 * camera is held only while the surface exists. The chosen camera id and flash mode live in fields
 * and survive each reopen. openCamera releases any open camera first and then reapplies the flash
 * mode. takePicture restarts the preview once a shot is delivered.
 */
package com.pelvomex.xiaoniuandroid.widgets.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * 相机预览：打开相机并在 Surface 上预览，可切换前后摄像头、设置闪光灯、拍照
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    public enum FlashMode {
        ON, OFF, AUTO, TORCH
    }

    private Camera mCamera;
    /**
     * This value is passed straight to Camera.open as the camera id.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Only stores the choice. It reaches the hardware through applyFlashMode.
     */
    private FlashMode mFlashMode = FlashMode.ON;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera() {
        // Releasing first keeps the old camera from staying open while the other one is switched
        // in.
        releaseCamera();
        try {
            mCamera = Camera.open(mCameraId);
            if (mCamera == null) {
                return;
            }
            mCamera.setPreviewDisplay(getHolder());
            applyFlashMode();
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void applyFlashMode() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        switch (mFlashMode) {
            case ON:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case AUTO:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
            case TORCH:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                break;
            default:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
        }
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        // A mode the device does not list is never sent to the camera, but mFlashMode still
        // records it. For example, a front camera with no flash returns a null list, so
        // setParameters is skipped.
        if (supportedFlashModes == null || !supportedFlashModes.contains(parameters.getFlashMode())) {
            return;
        }
        mCamera.setParameters(parameters);
    }

    public FlashMode getFlashMode() {
        return mFlashMode;
    }

    public void setFlashMode(FlashMode flashMode) {
        mFlashMode = flashMode;
        // With no camera open, the mode is only stored and takes effect on the next openCamera.
        applyFlashMode();
    }

    /**
     * 在前后摄像头之间切换
     */
    public void switchCamera() {
        // With fewer than two cameras nothing changes, not even the stored id.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // While closed, the new id is used at the next surfaceCreated.
        if (mCamera != null) {
            openCamera();
        }
    }

    /**
     * 拍照；没有可用相机时以 null 回调
     */
    public void takePicture(final Camera.PictureCallback callback) {
        if (mCamera == null) {
            // Calls back at once with null data and a null camera.
            callback.onPictureTaken(null, null);
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The preview stops after a picture is taken, so it is restarted before the
                // callback runs.
                camera.startPreview();
                callback.onPictureTaken(data, camera);
            }
        });
    }
}
