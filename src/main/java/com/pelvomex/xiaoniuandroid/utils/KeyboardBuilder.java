/*
 * Puts a custom KeyboardView at the bottom of the activity's content frame and sends its keys to
 * one registered EditText. Digits and the decimal point are inserted at the cursor, and delete
 * removes the character before it. Done hides the view, and any other key writes its label into
 * the item as the unit. registerEditText must run before the first key press, because onKeyPressed
 * reads editText.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pelvomex.xiaoniuandroid.view.NiuItem;

/**
 * 数量、重量、体积输入用的自定义键盘 (键盘布局见 res/xml): 数字和小数点键输入,
 * 删除键 (-5) 删除, 完成键 (-3) 收起, 其它键的文字是单位, 显示在输入项的扩展内容上
 */
public class KeyboardBuilder {
    private final Activity activity;
    private final NiuItem item;
    private final KeyboardView keyboardView;
    private EditText editText;
    /**
     * When true, a unit change writes the same text back so the field's text watchers run again.
     */
    private boolean needCallback = false;

    public KeyboardBuilder(Activity activity, NiuItem item, int keyboardLayoutResId) {
        this.activity = activity;
        this.item = item;
        // The view starts hidden with key preview off, and appears only when a registered field
        // gets focus or a click.
        keyboardView = new KeyboardView(activity, null);
        keyboardView.setKeyboard(new Keyboard(activity, keyboardLayoutResId));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setVisibility(View.GONE);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                onKeyPressed(primaryCode);
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
        // The view is overlaid on the activity's root content frame at the bottom with
        // wrap-content height, so it covers the lower part of the screen instead of resizing the
        // layout.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** 输入框获得焦点或点击时显示本键盘而不是系统输入法 */
    public void registerEditText(EditText edit) {
        // Only one field is tracked, so registering another sends all later key presses to the new
        // one.
        editText = edit;
        // Stops the system input method from opening on focus; the custom view is shown instead.
        edit.setShowSoftInputOnFocus(false);
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboard(v);
                } else {
                    hideCustomKeyboard();
                }
            }
        });
        // A click also shows the keyboard, because a field that still has focus after done hid the
        // keyboard gets no new focus change.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });
    }

    /** 为真时, 换单位后重设输入内容, 让输入框的监听按新单位重新计算 */
    public void setNeedCallback(boolean needCallback) {
        this.needCallback = needCallback;
    }

    public boolean isCustomKeyboardVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public void showCustomKeyboard(View v) {
        // Hides any open system keyboard first so the two never show at once.
        TDevice.hideSoftKeyboard(v);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
    }

    public void hideCustomKeyboard() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    private void onKeyPressed(int primaryCode) {
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // At cursor position 0 there is nothing before the cursor, so delete does nothing.
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            hideCustomKeyboard();
        } else if (Character.isDigit(primaryCode) || primaryCode == '.') {
            editable.insert(start, Character.toString((char) primaryCode));
        } else {
            // Finds the pressed key by its first code and copies its label as the unit; keys
            // without a label are skipped.
            for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
                if (key.codes[0] == primaryCode && key.label != null) {
                    item.setExtContent(key.label.toString());
                    if (needCallback) {
                        // Setting the unchanged text fires the field's watchers, so values that
                        // depend on the unit are recalculated.
                        editText.setText(editable.toString());
                    }
                }
            }
        }
    }
}
