/*
 * Shows a popup grid keyboard for entering a plate number into one EditText. It offers province
 * keys while the field is empty and letter and digit keys once the field has text. Every key press
 * appends or deletes at the end of the text, then rebuilds the grid for the new length. Any
 * dismissal of the popup, by the done key or by a touch outside, calls backMethod on the given
 * callback.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;

/**
 * 车牌号输入键盘: 首位为省份简称, 之后为字母和数字; 键盘收起时回调 backMethod
 */
public class KeyboardUtil {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";
    private static final String DELETE = "删除";
    private static final String DONE = "完成";
    private final Activity activity;
    private final Context context;
    private final EditText editText;
    private final PopupWindow window;
    private final GridLayout grid;

    public interface DoardWindowDismiss {
        void backMethod();
    }

    public KeyboardUtil(Activity activity, Context context, EditText editText, final DoardWindowDismiss dismiss) {
        this.activity = activity;
        this.context = context;
        this.editText = editText;
        // The system input method stays off for this field, so text only arrives through the popup
        // keys.
        editText.setShowSoftInputOnFocus(false);
        grid = new GridLayout(context);
        // Ten keys per row; the delete and done keys follow the last character key in the same
        // flow.
        grid.setColumnCount(10);
        window = new PopupWindow(context);
        window.setContentView(grid);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        // Touching outside closes the popup, which also runs the dismiss callback.
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss.backMethod();
            }
        });
    }

    /** 省份键盘 */
    public void showKeyboard() {
        show(PROVINCES);
    }

    /** 字母数字键盘 */
    public void showKeyboard2() {
        show(LETTERS);
    }

    public boolean isShow() {
        return window.isShowing();
    }

    public void hideKeyboard() {
        window.dismiss();
    }

    private void show(String keys) {
        TDevice.hideSoftKeyboard(editText);
        // 键盘显示时 PopupWindow 不再换内容视图, 所以换的是按键
        grid.removeAllViews();
        for (int i = 0; i < keys.length(); i++) {
            addKey(grid, String.valueOf(keys.charAt(i)));
        }
        addKey(grid, DELETE);
        addKey(grid, DONE);
        // Only the first call shows the window; later calls just replace the keys in the grid that
        // is already visible.
        if (!window.isShowing()) {
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void addKey(GridLayout grid, final String key) {
        Button button = new Button(context);
        button.setText(key);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key);
            }
        });
        grid.addView(button);
    }

    /**
     * Text is always changed at the end, regardless of where the cursor is.
     */
    private void onKey(String key) {
        Editable editable = editText.getText();
        if (DONE.equals(key)) {
            hideKeyboard();
            // Done returns early so the keys are not rebuilt, which would show the popup again.
            return;
        }
        if (DELETE.equals(key)) {
            if (editable.length() > 0) {
                editable.delete(editable.length() - 1, editable.length());
            }
        } else {
            editable.append(key);
        }
        // Example: on an empty field a province key makes the length 1 and switches to letters;
        // deleting back to empty returns to provinces.
        if (editable.length() == 0) {
            showKeyboard();
        } else {
            showKeyboard2();
        }
    }
}
