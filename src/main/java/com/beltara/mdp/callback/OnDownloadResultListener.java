/*
 * Callback pair reporting a download's result object, or an error code with its message.
 */
package com.beltara.mdp.callback;

public interface OnDownloadResultListener {
    void onSuccess(Object object);

    void onFailure(String errorCode, String message);
}
