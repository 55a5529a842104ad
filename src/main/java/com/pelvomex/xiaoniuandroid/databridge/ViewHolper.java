/*
 * Plain public-field holder for the name, description, delete area and two image views of one row.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 好友与同事列表项的控件
 */
public class ViewHolper {
    public TextView userName;
    public TextView userDesc;
    public LinearLayout del_layout;
    public ImageView Realname;
    public ImageView photo;
}
