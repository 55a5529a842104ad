/*
 * Builds and shows a WeChat-style bottom dialog entirely in code. It shows an optional gray title,
 * an optional image, one clickable row for each string in the config, and a cancel row unless the
 * config turns it off. Each row dismisses the dialog and then calls the listener with its
 * position: 0 for cancel, and 1 upward for the choices. Touching outside the dialog cancels it,
 * which calls the cancel listener and not the item listener.
 */
package com.pelvomex.xiaoniuandroid.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 仿微信的底部选项菜单: 标题、图片、各项和取消按钮, 点选后回调所选项的序号 (取消为0, 各项从1起)
 */
public class ActionSheet4WeChat {

    public Dialog show(final Activity activity, ActionSheetConfig config,
                       final ActionSheet.OnActionSheetItemSelected listener, DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(config.title)) {
            // The title row gets no click handler, so it only displays text.
            layout.addView(newItem(activity, config.title, Color.GRAY));
        }
        if (config.isShowImg) {
            ImageView image = new ImageView(activity);
            image.setImageResource(config.imgId);
            layout.addView(image);
        }
        for (int i = 0; i < config.actionSheetStrings.length; i++) {
            // Colors pair with items by index, and items beyond the color array get dark gray:
            // three items with two colors leave the third dark gray, and a null array makes every
            // item dark gray.
            int color = config.colors != null && i < config.colors.length ? config.colors[i] : Color.DKGRAY;
            // Positions start at 1 so that 0 stays free for the cancel row.
            addChoice(layout, newItem(activity, config.actionSheetStrings[i], color), dialog, activity, listener, i + 1);
        }
        if (!config.isDismissCancel) {
            addChoice(layout, newItem(activity, "取消", Color.DKGRAY), dialog, activity, listener, 0);
        }
        dialog.setContentView(layout);
        // An outside tap cancels the dialog, which reaches cancelListener and not listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(cancelListener);
        Window window = dialog.getWindow();
        // Pinned to the bottom of the screen at full width, with the height fitting the rows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    private TextView newItem(Activity activity, String text, int color) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(color);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 30, 0, 30);
        return item;
    }

    private void addChoice(LinearLayout layout, TextView item, final Dialog dialog, final Activity activity,
                           final ActionSheet.OnActionSheetItemSelected listener, final int position) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener sees it already
                // closed and can open another one.
                dialog.dismiss();
                listener.onActionSheetItemSelected(activity, position);
            }
        });
        layout.addView(item);
    }
}
