/*
 * Uploads one file, with optional form fields, as a multipart POST on a new thread, and reports
 * start, progress and result through a listener. The listener set when uploadFile is called gets
 * every callback of that upload. A missing file is reported at once on the caller's thread. All
 * other callbacks come from the worker thread, so UI work needs a switch to the main thread.
 */
package com.pelvomex.xiaoniuandroid.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 上传文件 (在后台线程中), 通过监听告知进度和结果
 */
public class UploadFileUtils {
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    /** 上传成功 */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    /** 文件不存在 */
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    /** 服务器出错 */
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    /**
     * Created lazily on the first getInstance; the listener field is shared by all users of the
     * instance.
     */
    private static UploadFileUtils uploadUtil;
    private OnUploadProcessListener onUploadProcessListener;

    public interface OnUploadProcessListener {
        /** 上传结束: responseCode 为1时 message 是服务器的响应 */
        void onUploadDone(int responseCode, String message);

        /** 上传中, 已上传的字节数 */
        void onUploadProcess(int uploadSize);

        /** 开始上传, 文件的字节数 */
        void initUpload(int fileSize);
    }

    public static UploadFileUtils getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadFileUtils();
        }
        return uploadUtil;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.onUploadProcessListener = listener;
    }

    /**
     * 上传文件: 先写 params 中的表单字段, 再以 fileKey 写文件
     */
    public void uploadFile(final String filePath, final String fileKey, final String requestURL, final Map<String, String> params) {
        final File file = new File(filePath);
        // Captured here so a later setOnUploadProcessListener does not redirect an upload already
        // running; a listener must be set before calling.
        final OnUploadProcessListener listener = onUploadProcessListener;
        if (!file.exists()) {
            listener.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                toUploadFile(file, fileKey, requestURL, params, listener);
            }
        }).start();
    }

    private void toUploadFile(File file, String fileKey, String requestURL, Map<String, String> params, OnUploadProcessListener listener) {
        // A random boundary is unlikely to occur inside the file or the field values.
        String boundary = UUID.randomUUID().toString();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(AppConfig.TIME_OUT);
            conn.setConnectTimeout(AppConfig.TIME_OUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            StringBuilder sb = new StringBuilder();
            // params must not be null, and an empty map sends only the file part. Example: with
            // boundary b and field k=v, the code writes --b, a Content-Disposition line naming k,
            // an empty line, then v, each ended by CRLF.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(PREFIX).append(boundary).append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                sb.append(LINE_END).append(entry.getValue()).append(LINE_END);
            }
            sb.append(PREFIX).append(boundary).append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"")
                    .append(file.getName()).append("\"").append(LINE_END);
            sb.append("Content-Type: application/octet-stream").append(LINE_END).append(LINE_END);
            // Headers and fields are written before initUpload, so the reported file size leaves
            // them out.
            dos.write(sb.toString().getBytes("UTF-8"));
            listener.initUpload((int) file.length());
            InputStream is = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            int curLen = 0;
            while ((len = is.read(bytes)) != -1) {
                curLen += len;
                dos.write(bytes, 0, len);
                // Reports the running total; a 2500-byte file gives 1024, 2048, then 2500.
                listener.onUploadProcess(curLen);
            }
            is.close();
            // Closing delimiter: CRLF, two dashes, the boundary, two dashes, CRLF.
            dos.write((LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            dos.flush();
            // Asking for the response code completes the request.
            int code = conn.getResponseCode();
            // Only status 200 is read as success, and its body is decoded as UTF-8.
            if (code == 200) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reuses the upload buffer to read the response.
                while ((len = in.read(bytes)) != -1) {
                    out.write(bytes, 0, len);
                }
                in.close();
                listener.onUploadDone(UPLOAD_SUCCESS_CODE, out.toString("UTF-8"));
            } else {
                listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + code);
            }
            conn.disconnect();
        } catch (Exception e) {
            // Any exception, including connect or read timeouts set from AppConfig.TIME_OUT, is
            // reported as a server error with the exception message.
            listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
        }
    }
}
