/*
 * A single view builds a spinner and a grey message in code and switches between them through
 * setErrorType. The current type is kept in mErrorState. It decides which message is shown, and it
 * gates the tap handler so that only the network-error and no-data states forward taps to the
 * listener set by setOnLayoutClickListener. Call setNoDataContent before switching to a no-data
 * type, because the message is read only when setErrorType runs.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

/**
 * 列表的加载中/网络错误/无数据提示层，由 setErrorType 切换：
 * 1 网络错误（点击重新加载），2 加载中，3 无数据（点击重新加载），4 隐藏，
 * 5 无权限、7 无匹配数据、8 无数据（显示 setNoDataContent 的提示，不可点击）
 */
public class EmptyLayout extends LinearLayout {
    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 2;
    private static final int NODATA = 3;
    private static final int HIDE_LAYOUT = 4;

    private final ProgressBar mLoading;
    private final TextView mMessage;
    private String mNoDataContent = "";
    private int mErrorState = HIDE_LAYOUT;
    private View.OnClickListener mLayoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextColor(Color.parseColor("#999999"));
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Installs the internal gate as the view's own click listener. Callers register through
        // setOnLayoutClickListener, since calling setOnClickListener on this view would replace
        // the gate.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: type 8 shows the no-data text but ignores taps, because only types 1
                // and 3 pass this check.
                if ((mErrorState == NETWORK_ERROR || mErrorState == NODATA) && mLayoutClickListener != null) {
                    mLayoutClickListener.onClick(v);
                }
            }
        });
        // Starts as GONE with no message set.
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        mErrorState = type;
        // Only type 4 hides the whole layout. Every other value, including unknown ones, makes it
        // visible.
        setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
        // The spinner shows only in the loading state.
        mLoading.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
        switch (type) {
            case NETWORK_ERROR:
                mMessage.setText(R.string.toast_net_tv);
                break;
            case NETWORK_LOADING:
                mMessage.setText(R.string.error_view_loading);
                break;
            case HIDE_LAYOUT:
                break;
            // Covers type 3, types 5, 7 and 8, and any other value. Each shows the custom no-data
            // text, or the default string when that text is empty.
            default:
                mMessage.setText(TextUtils.isEmpty(mNoDataContent)
                        ? getContext().getString(R.string.error_view_no_data) : mNoDataContent);
                break;
        }
    }

    public int getErrorState() {
        return mErrorState;
    }

    public void setNoDataContent(String noDataContent) {
        mNoDataContent = noDataContent;
    }

    /**
     * 网络错误或无数据时点击提示层的回调（通常重新加载）
     */
    public void setOnLayoutClickListener(View.OnClickListener listener) {
        mLayoutClickListener = listener;
    }
}
