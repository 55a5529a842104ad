/*
 * Gets one image file path for its caller and sets no layout of its own. Depending on the
 * NiuImagerHelper extra, it launches CameraActivity or the system gallery picker. On a successful
 * return it puts the path under IMAGE_PATH with RESULT_OK; a gallery pick is first copied from its
 * content URI into a local file. Every onActivityResult ends the activity, so a cancel or a failed
 * copy leaves the default cancelled result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelvomex.xiaoniuandroid.model.NiuImagerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 取图：拍照（CameraActivity）或从相册选择，结果以 IMAGE_PATH 返回给调用者
 */
public class NiuImagerActivity extends NiuBaseActivity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private NiuImagerHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the saved-state check so that helper is also set after re-creation, when
        // onActivityResult still needs it.
        helper = (NiuImagerHelper) getIntent().getSerializableExtra("NiuImagerHelper");
        // On re-creation the camera or gallery launched earlier is still pending and will report
        // back, so launching again would open a second one.
        if (savedInstanceState != null) {
            return;
        }
        if (helper.getTakeType() == NiuImagerHelper.TAKE_PHOTO) {
            Intent intent = new Intent(this, CameraActivity.class);
            // The camera is told to write to the helper's file path. The watermark is passed
            // through unchanged.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, helper.getFilePath());
            intent.putExtra("WATERMARK", helper.getWatermark());
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            // The camera may report a different file under new_path; otherwise the preset file
            // path is returned.
            path = data != null && data.getStringExtra("new_path") != null ? data.getStringExtra("new_path") : helper.getFilePath();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            // A gallery result needs both the intent and its URI. The copy returns null on
            // failure.
            path = copyToFile(data);
        }
        // With a null path no result is set, so the caller gets the default cancelled result.
        if (path != null) {
            Intent result = new Intent();
            result.putExtra("IMAGE_PATH", path);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /** 把相册中选中的图片复制到本地文件 */
    private String copyToFile(Intent data) {
        // Writes over the helper's file when a path is set. Otherwise it makes a new file in the
        // external cache, named by the current time in milliseconds plus .jpg.
        File file = helper.getFilePath() != null ? new File(helper.getFilePath())
                : new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams on success and on failure.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time. A read returning -1 at end of stream, or 0, ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while opening or copying gives null, so onActivityResult finishes
            // without a result.
            return null;
        }
    }
}
