/*
 * Declares the wait-dialog operations an activity offers: three ways to show an LCProgressFlower,
 * with a resource message, a text message or none, and one to hide it.
 */
package com.pelvomex.xiaoniuandroid.activity;

import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

/**
 * 类DialogControl.java的实现描述：控制对话框接口定义
 */
public interface DialogControl {

    public LCProgressFlower showWaitDialog(int resId);

    public LCProgressFlower showWaitDialog(String message);

    public LCProgressFlower showWaitDialog();

    public void hideWaitDialog();

}
