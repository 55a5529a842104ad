/*
 * Uploads the in-memory log kept by LogUtil as Base64 of its UTF-8 bytes, tagged with the driver
 * code, and on success removes the part that was sent.
 */
package com.beltara.mdp.dao;

import android.content.Context;
import android.util.Base64;

import com.beltara.mdp.api.UploadLogProxy;
import com.beltara.mdp.request.UploadLogRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.LogUtil;

import java.nio.charset.StandardCharsets;

/**
 * 日志上传：上传 LogUtil 缓存的日志（txt，base64），成功后清除已上传部分
 */
public class LogCleanDao {

    private Context context;

    public LogCleanDao(Context context) {
        this.context = context;
    }

    public void clean() {
        String log = LogUtil.getLog();
        if (log.isEmpty()) {
            return;
        }
        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        String fileData = Base64.encodeToString(log.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        BaseResponse response = UploadLogProxy.uploadLog(context,
                new UploadLogRequest(fileData, new ConfigStore().getDriverCode(context)));
        if (response == null || !response.hasError()) {
            // Removes only as many characters as were sent, so lines logged during the upload
            // survive: with a 500-character snapshot and 80 characters added meanwhile, those 80
            // remain.
            LogUtil.removeLog(log.length());
        } else {
            LogUtil.e("ALCT", "upload log failed, " + response.getErrorCode() + " " + response.getErrorMessage());
        }
    }
}
