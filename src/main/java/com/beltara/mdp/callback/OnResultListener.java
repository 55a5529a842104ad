/*
 * Callback pair reporting success without data, or failure with an error code and its message.
 */
package com.beltara.mdp.callback;

/**
 * 执行结果返回监听器
 */

public interface OnResultListener {
    void onSuccess();

    void onFailure(String errorCode, String message);
}
