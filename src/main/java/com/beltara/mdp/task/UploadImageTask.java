/*
 * Uploads one image through OperateImageProxy on a background thread and reports the result to an
 * optional OnResultListener on the main thread.
 */
package com.beltara.mdp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.OperateImageProxy;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.request.OperateImageRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.LogUtil;

/**
 * 上传图片的异步任务
 */

public class UploadImageTask extends AsyncTask<OperateImageRequest, Integer, BaseResponse> {

    // 图片的类型
    private String imageType;
    // 运单相关的ID
    private String orderId;
    // 结果监听器
    private OnResultListener listener;
    // 上下文环境
    private Context context;

    /**
     * The shipmentId is kept as orderId and sent with the upload; imageType is only used in the
     * log message.
     */
    public UploadImageTask(Context context, String shipmentId, String imageType, OnResultListener listener) {
        this.context = context;
        this.imageType = imageType;
        this.orderId = shipmentId;
        this.listener = listener;
    }

    @Override
    protected BaseResponse doInBackground(OperateImageRequest... params) {
        LogUtil.i("ALCT", "UploadImageTask --- UploadImageTask...doInBackground");

        // Only the first request is uploaded, so execute must receive at least one
        // OperateImageRequest.
        return new OperateImageProxy().uploadImage(context, params[0], orderId);
    }

    @Override
    protected void onPostExecute(BaseResponse result) {//这里的result就是上面的返回值
        LogUtil.i("ALCT", "UploadImageTask --- UploadImageTask...onPostExecute");

        if (result == null) {
            LogUtil.i("ALCT", "UploadImageTask --- UploadImageTask...Upload " + imageType + " image succeed");
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (result.hasError()) {
            LogUtil.e("ALCT", "UploadImageTask --- Upload image failed, error message is " + result.getErrorMessage());
            if (listener != null) {
                listener.onFailure(result.getErrorCode(), result.getErrorMessage());
            }
        }
    }
}
