/*
 * A search bar built in code: a single-line EditText that takes the remaining width, next to a
 * blue text button. The keyboard's search action, the Enter key and a tap on the button all go
 * through doSearch. doSearch passes the trimmed text to the registered OnSearchListener, does
 * nothing when no listener is set, and still passes on empty text.
 */
package com.pelvomex.xiaoniuandroid.view.Search.view.seach;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

/**
 * 搜索框：输入关键字，点“搜索”或键盘搜索键时回调 OnSearchListener
 */
public class KylinSearchView extends LinearLayout {
    private final EditText mEditText;
    private OnSearchListener mOnSearchListener;

    public KylinSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 10dp to pixels for the button padding.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setHint(R.string.search);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null KeyEvent, so the event is checked before its
                // key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSearch();
                    // Returning true consumes the action, so the keyboard does not apply its
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        // Width 0 with weight 1 lets the field take whatever space the button leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView searchButton = new TextView(context);
        searchButton.setText(R.string.search);
        searchButton.setTextColor(Color.parseColor("#3399FF"));
        searchButton.setPadding(padding, padding, padding, padding);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void doSearch() {
        if (mOnSearchListener != null) {
            mOnSearchListener.search(getSearchContent());
        }
    }

    public String getSearchContent() {
        // Example: "  abc " becomes "abc", and text made only of spaces becomes "".
        return mEditText.getText().toString().trim();
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }
}
