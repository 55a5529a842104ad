/*
 * Handles the update SDK's check result. If the result carries a download URL, it starts the SDK
 * download with a DownloadProgressCallback; otherwise it shows a long toast. The host Activity
 * comes from niuAsyncHttp's owner, which must be an Activity or an androidx Fragment.
 */
package com.pelvomex.xiaoniuandroid.network;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

class UpdateCheckCallback implements CPCheckUpdateCallback {

    final NiuAsyncHttp niuAsyncHttp;

    UpdateCheckCallback(NiuAsyncHttp niu) {
        niuAsyncHttp = niu;
    }

    @Override
    public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
        if (info != null && !TextUtils.isEmpty(info.getAppUrl())) {
            // Any owner that is not an Activity is cast to Fragment, so other types fail the cast.
            // A Fragment that is not attached yields a null Activity.
            BDAutoUpdateSDK.cpUpdateDownload(
                    niuAsyncHttp._objOwnerActivity instanceof Activity ? (Activity) niuAsyncHttp._objOwnerActivity :
                            ((Fragment) niuAsyncHttp._objOwnerActivity).getActivity(),
                    info,
                    new DownloadProgressCallback(this));
        } else {
            // Uses the application context, so the toast does not depend on the owner screen still
            // existing.
            Toast.makeText(NiuApplication.getInstance().getApplicationContext(), "升级失败,无法获取更新信息!", Toast.LENGTH_LONG).show();
        }
    }

}
