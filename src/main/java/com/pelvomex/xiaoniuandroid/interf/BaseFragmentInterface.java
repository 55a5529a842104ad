/*
 * Lets a fragment split setup into view binding and data loading.
 */
package com.pelvomex.xiaoniuandroid.interf;

import android.view.View;

public interface BaseFragmentInterface {
    public void initView(View view);
    public void initData();
}
