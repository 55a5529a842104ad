/*
 * Converts between Base64 image data and Bitmaps. loadBitmap decodes a Base64 string, with or
 * without a data URI prefix, into a Bitmap. bitmapToString writes a Bitmap to a temporary JPEG
 * file and returns its path. Both return null on failure instead of throwing.
 */
package com.beltara.mdp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 由base64图片数据（可带 "data:image/xx;base64," 前缀）生成图片
     */
    public static Bitmap loadBitmap(String fileData) {
        try {
            // Everything up to and including the first comma is dropped:
            // "data:image/png;base64,XYZ" decodes "XYZ". With no comma, indexOf gives -1, so the
            // whole string is decoded.
            byte[] bytes = Base64.decode(fileData.substring(fileData.indexOf(',') + 1), Base64.DEFAULT);
            // BitmapFactory returns null when the bytes are not a supported image, so null can
            // come back without the catch running.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            LogUtil.e("ALCT", "loadBitmap failed, error is " + e.getMessage());
            return null;
        }
    }

    /**
     * 将图片保存为文件，返回文件路径；失败时返回null
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            // Created with a unique name in the default temporary directory; nothing in this class
            // deletes it.
            File file = File.createTempFile("mdp_image_", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100, the highest JPEG setting. try-with-resources closes the stream
                // before the path is returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("ALCT", "bitmapToString failed, error is " + e.getMessage());
            return null;
        }
    }
}
