/*
 * Single topic tag that toggles between checked and unchecked when tapped.
 */
package com.pelvomex.xiaoniuandroid.widgets.Tag;

import android.content.Context;
import android.widget.ToggleButton;

/**
 * 单个话题标签
 */
public class TagView extends ToggleButton {

    public TagView(Context context) {
        super(context);
    }
}
