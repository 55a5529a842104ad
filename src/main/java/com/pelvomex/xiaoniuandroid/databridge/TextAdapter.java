/*
 * Builds each row as a plain TextView in code, which is why the layout resource passed to the
 * superclass is 0. The selected row gets the selected drawable and the rest get the normal one. A
 * click moves the selection, redraws the rows and then calls the listener.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

/**
 * 筛选菜单的文字列表：选中项用选中背景，其余用普通背景，点击后回调
 */
public class TextAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private int mSelectedDrawable;
    private int mNormalDrawable;
    /**
     * -1 matches no row, so nothing is highlighted until a click or a call to
     * setSelectedPositionNoNotify.
     */
    private int mSelectedPosition = -1;
    private int mTextSize = 15;
    private OnItemClickListener mOnItemClickListener;

    public TextAdapter(Context context, String[] items, int selectedDrawable, int normalDrawable) {
        super(context, 0, items);
        mContext = context;
        mSelectedDrawable = selectedDrawable;
        mNormalDrawable = normalDrawable;
    }

    /** 文字大小（sp） */
    public void setTextSize(int textSize) {
        // Read only in getView, so rows already shown change on the next redraw.
        mTextSize = textSize;
    }

    /** 设置选中项，不刷新列表 */
    public void setSelectedPositionNoNotify(int position) {
        mSelectedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            int padding = ViewUtils.dip2px(mContext, 12);
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(getItem(position));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        textView.setBackgroundResource(position == mSelectedPosition ? mSelectedDrawable : mNormalDrawable);
        // Set on every bind because a recycled view must report its current position, not the one
        // it was created for.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedPosition = position;
                // Every row is redrawn, so the previously selected row loses its highlight.
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
        return textView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
