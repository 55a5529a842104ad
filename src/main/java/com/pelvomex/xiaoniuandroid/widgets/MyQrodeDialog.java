/*
 * Untitled dialog whose only content is an image loaded from the given path through the image
 * loader; tapping the image closes it.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示“我的二维码”图片，点击关闭
 */
public class MyQrodeDialog extends Dialog {

    public MyQrodeDialog(Context context, String imgPath) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // At least 260 dp on each side, so the dialog keeps its size before the image arrives.
        // adjustViewBounds lets it follow the image's aspect ratio once loaded.
        int size = (int) (260 * context.getResources().getDisplayMetrics().density);
        imageView.setMinimumWidth(size);
        imageView.setMinimumHeight(size);
        setContentView(imageView);
        ImageLoader.getInstance().displayImage(imgPath, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
