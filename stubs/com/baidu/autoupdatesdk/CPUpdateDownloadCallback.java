// Stands in for the Baidu auto-update SDK download callback.
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {
    void onDownloadComplete(String apkPath);

    void onFail(Throwable error, String content);

    void onPercent(int percent, long rcvLen, long fileSize);

    void onStart();

    void onStop();
}
