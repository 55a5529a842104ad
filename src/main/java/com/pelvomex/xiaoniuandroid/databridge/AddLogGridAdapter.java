/*
 * Same picture grid and shared Bimp state, but with a limit of three pictures.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;

/**
 * 写日志时已选图片的网格（最多 3 张）
 */
public class AddLogGridAdapter extends AddCircleGridAdapter {

    public AddLogGridAdapter(Context context) {
        super(context, 3);
    }
}
