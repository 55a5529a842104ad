// Stands in for the bertsir ZBar scanner entry: there is no camera here, so a started scan waits for a text handed in.
package cn.bertsir.zbar;

import android.app.Activity;

import cn.bertsir.zbar.Qr.ScanResult;

public class QrManager {
    private static final QrManager instance = new QrManager();
    private QrConfig config;
    private OnScanResultCallback callback;

    public interface OnScanResultCallback {
        void onScanSuccess(ScanResult result);
    }

    public static QrManager getInstance() {
        return instance;
    }

    public QrManager init(QrConfig config) {
        this.config = config;
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        this.callback = callback;
    }

    /** Hands the scanned text to the scan that was started; false when no scan is waiting. */
    public static boolean scanned(String content) {
        OnScanResultCallback waiting = instance.callback;
        instance.callback = null;
        if (waiting == null) {
            return false;
        }
        waiting.onScanSuccess(new ScanResult(content));
        return true;
    }
}
