// Stand-in for the Easemob (Hyphenate) chat SDK: an in-process chat store. See README.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
