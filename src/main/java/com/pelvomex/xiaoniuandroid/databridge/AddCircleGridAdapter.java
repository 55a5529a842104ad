/*
 * Grid adapter over the shared static Bimp lists. Bimp.drr holds the picked image paths, Bimp.bmp
 * the decoded thumbnails, and Bimp.max how many paths have already been decoded. update() turns
 * new paths into bitmaps, then getCount and getView show one cell per bitmap plus an add cell
 * while below the limit. Because this state is static, every instance shows the same pictures.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.Bimp;
import com.pelvomex.xiaoniuandroid.utils.FileUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.io.File;

/**
 * 发帖时已选图片的网格：显示 Bimp 中的图片，未选满时最后一格是添加按钮（最多 9 张）
 */
public class AddCircleGridAdapter extends BaseAdapter {
    private Context mContext;
    private int mMaxCount;

    public AddCircleGridAdapter(Context context) {
        this(context, 9);
    }

    protected AddCircleGridAdapter(Context context, int maxCount) {
        mContext = context;
        mMaxCount = maxCount;
    }

    /** 把 Bimp.drr 中新加入的图片解码成缩略图放入 Bimp.bmp，并存为 NIU_IMG_PATH 下的同名 .JPEG（发送时上传它），然后刷新 */
    public void update() {
        // Bimp.max is the index of the next path not yet decoded, so repeated calls decode only
        // the paths added since the last call.
        while (Bimp.max < Bimp.drr.size()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, so the sample size is known before any pixels
            // are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(Bimp.drr.get(Bimp.max), options);
            // Shrinks the longer side to about 400 px. A 4000x3000 photo gives 4000/400 = 10; a
            // 300x200 one gives 0, which is raised to 1 (full size).
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 400);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(Bimp.drr.get(Bimp.max), options);
            Bimp.bmp.add(bitmap);
            String path = Bimp.drr.get(Bimp.max);
            // The file name is the text between the last '/' and the last '.', so
            // /sdcard/DCIM/a.b.jpg becomes a.b.JPEG. The path needs a '.' after its last '/'.
            FileUtils.bitmapToFile(bitmap, AppConfig.NIU_IMG_PATH + File.separator + path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")) + ".JPEG");
            Bimp.max++;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With a limit of 9, three images give four cells, the last being the add cell, and nine
        // images give nine cells.
        return Bimp.bmp.size() < mMaxCount ? Bimp.bmp.size() + 1 : Bimp.bmp.size();
    }

    @Override
    public Object getItem(int position) {
        return position < Bimp.bmp.size() ? Bimp.bmp.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mContext, 80)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (position == Bimp.bmp.size()) {
            imageView.setImageResource(R.drawable.add_img);
        } else {
            imageView.setImageBitmap(Bimp.bmp.get(position));
        }
        return imageView;
    }
}
