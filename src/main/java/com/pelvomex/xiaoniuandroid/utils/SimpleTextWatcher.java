/*
 * Gives empty bodies for all three TextWatcher callbacks so a subclass overrides just the ones it
 * needs.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需重写用到的方法的 TextWatcher
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
