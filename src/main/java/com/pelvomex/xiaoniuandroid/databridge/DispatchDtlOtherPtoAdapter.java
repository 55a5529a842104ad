/*
 * Adapter for a list or grid of dispatch photos. Each cell loads the photo URL through the shared
 * ImageLoader into a NiuImageItem and sets its file name as the caption. Cell views are reused
 * through a ViewHolder kept in the view tag. refresh swaps in a new photo list and redraws.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DispatchInfo2;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;

import java.util.ArrayList;
import java.util.List;

public class DispatchDtlOtherPtoAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<String> IMAGES = new ArrayList<String>();// url地址集合
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    private String dispatchStatus;
    private List<DispatchInfo2.ArrOtherPhotoInfo> arrOtherPhotoInfo;// 数据源

    /**
     * The photo list must not be null, because getCount calls size() on it directly.
     */
    public DispatchDtlOtherPtoAdapter(Context context, List<DispatchInfo2.ArrOtherPhotoInfo> arrOtherPhotoInfo, String status) {
        this.context = context;
        this.arrOtherPhotoInfo = arrOtherPhotoInfo;
        this.dispatchStatus = status;
    }

    @Override
    public int getCount() {
        return arrOtherPhotoInfo.size();
    }

    @Override
    public DispatchInfo2.ArrOtherPhotoInfo getItem(int position) {
        return arrOtherPhotoInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh cell is inflated without attaching it to the parent and its holder is stored in
        // the tag; a recycled cell reads the holder back instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dispatch_photo, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.otherPhoto = (NiuImageItem) convertView.findViewById(R.id.Photo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image loads asynchronously into the inner ImageView exposed by NiuImageItem.
        _imageLoader.displayImage(arrOtherPhotoInfo.get(positon).getOtherPhotoUrl(), viewHolder.otherPhoto.getImageView());
        viewHolder.otherPhoto.setDesc(arrOtherPhotoInfo.get(positon).getFileName());
        return convertView;
    }

    /**
     * The adapter keeps the passed list itself rather than a copy, and notifyDataSetChanged makes
     * the view re-query count and cells.
     */
    public void refresh(List<DispatchInfo2.ArrOtherPhotoInfo> arrOtherPhotoInfo) {
        this.arrOtherPhotoInfo = arrOtherPhotoInfo;
        this.notifyDataSetChanged();
    }

    private static class ViewHolder {
        NiuImageItem otherPhoto;
    }
}
