/*
 * Popup list of action rows. Each addAction appends one row built from an item's title and left
 * icon and remembers its index. A row click first closes the popup, then reports the item and its
 * index to whichever listener is set at that moment, so the listener may be set before or after
 * rows are added. The popup takes focus and closes on an outside touch.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.model.ActionItem;

import java.util.ArrayList;

/**
 * 标题栏右上角弹出的菜单，点击菜单项回调 OnItemOnClickListener 并关闭
 */
public class MenuPopup extends PopupWindow {
    private final Context mContext;
    private final LinearLayout mList;
    /**
     * Indexes here match row order in the layout, since rows are only ever appended.
     */
    private final ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
    private OnItemOnClickListener mItemOnClickListener;

    public MenuPopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(Color.parseColor("#393A3F"));
        setContentView(mList);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that touches outside can close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addAction(ActionItem action) {
        if (action == null) {
            return;
        }
        // Captured before the add, so the first action gets 0, the second 1, and so on.
        final int position = mActionItems.size();
        mActionItems.add(action);
        // 12 dp, which is 24px on a density-2 screen; used for row padding and the icon gap.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        TextView item = new TextView(mContext);
        item.setText(action.mTitle);
        item.setTextColor(Color.WHITE);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(padding, padding, padding, padding);
        item.setCompoundDrawablePadding(padding);
        item.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
        mList.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 在 view 下方靠右弹出
     */
    public void show(View view) {
        // Anchors below the given view with no offset, aligned to its end side.
        showAsDropDown(view, 0, 0, Gravity.END);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        public void onItemClick(ActionItem item, int position);
    }
}
