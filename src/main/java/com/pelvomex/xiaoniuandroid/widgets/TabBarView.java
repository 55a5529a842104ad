/*
 * Row of equal-width titles, each paired with a view shown in a popup under the row. Clicking a
 * closed title closes any open popup and opens its own; clicking the open title closes it.
 * mSelected marks the open title and is reset in hideView. hideView runs from both onPressBack and
 * the popup's dismiss listener, so title colour and view show/hide stay paired however the popup
 * closes.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 筛选栏：每个标题对应一个下拉菜单视图，点击标题在栏下方弹出/收起该视图
 */
public class TabBarView extends LinearLayout {
    private final ArrayList<TextView> mTabs = new ArrayList<TextView>();
    /**
     * Replaced by setValue; its indexes line up with mTabs.
     */
    private ArrayList<View> mViews = new ArrayList<View>();
    private PopupWindow mPopup;
    /**
     * Index of the open title, or -1 when no popup is showing.
     */
    private int mSelected = -1;

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        removeAllViews();
        mTabs.clear();
        mViews = viewArray;
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        // The view list decides how many titles there are: missing titles show as empty text and
        // extra titles are ignored.
        for (int i = 0; i < viewArray.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(i < textArray.size() ? textArray.get(i) : "");
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setSingleLine(true);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelected == position) {
                        onPressBack();
                    } else {
                        showPopup(position);
                    }
                }
            });
            // Zero width with weight 1 gives each title an equal share of the row.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
        }
    }

    private void showPopup(int position) {
        // Closes the current popup first, so only one is shown at a time.
        onPressBack();
        View view = mViews.get(position);
        // A view can have only one parent, so it is detached from its previous popup before being
        // placed in a new one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches close the popup, which reaches hideView through the dismiss listener.
        mPopup.setOutsideTouchable(true);
        mPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点在当前标题上时交给标题的点击处理收起
                return event.getAction() == MotionEvent.ACTION_OUTSIDE && isOnSelectedTab(event);
            }
        });
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideView();
            }
        });
        mSelected = position;
        mTabs.get(position).setTextColor(Color.parseColor("#3399FF"));
        if (view instanceof ViewBaseAction) {
            ((ViewBaseAction) view).show();
        }
        mPopup.showAsDropDown(this);
    }

    private boolean isOnSelectedTab(MotionEvent event) {
        if (mSelected < 0 || mSelected >= mTabs.size()) {
            return false;
        }
        View tab = mTabs.get(mSelected);
        int[] loc = new int[2];
        tab.getLocationOnScreen(loc);
        float x = event.getRawX();
        // Raw coordinates are screen-based, matching getLocationOnScreen, so the comparison uses
        // one frame.
        float y = event.getRawY();
        return x >= loc[0] && x < loc[0] + tab.getWidth() && y >= loc[1] && y < loc[1] + tab.getHeight();
    }

    private void hideView() {
        // onPressBack and the dismiss listener both call this; whichever runs second finds
        // mSelected at -1 and does nothing.
        if (mSelected >= 0) {
            mTabs.get(mSelected).setTextColor(Color.parseColor("#333333"));
            View view = mViews.get(mSelected);
            if (view instanceof ViewBaseAction) {
                ((ViewBaseAction) view).hide();
            }
            mSelected = -1;
        }
    }

    /**
     * 收起正在显示的下拉菜单；有菜单被收起时返回 true
     */
    public boolean onPressBack() {
        // Returns false when nothing is open, leaving the state untouched.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
            hideView();
            return true;
        }
        return false;
    }

    public void setTitle(String title, int position) {
        // Out-of-range positions are ignored here; getTitle returns an empty string for them.
        if (position >= 0 && position < mTabs.size()) {
            mTabs.get(position).setText(title);
        }
    }

    public String getTitle(int position) {
        if (position >= 0 && position < mTabs.size()) {
            return mTabs.get(position).getText().toString();
        }
        return "";
    }
}
