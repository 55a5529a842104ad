/*
 * Shows the images of one folder in a grid and lets the user toggle selections. It keeps the
 * chosen full-size paths in map and their count in selectTotal. Each tap checks a limit of 9 that
 * also counts the entries already in Bimp.drr, so images chosen earlier reduce how many can be
 * picked here. Every change of the count is reported through the optional TextCallback. A tap that
 * would exceed the limit posts message 0 to the Handler given at construction instead of
 * selecting.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.ImageItem;
import com.pelvomex.xiaoniuandroid.utils.Bimp;
import com.pelvomex.xiaoniuandroid.utils.LoadLocalImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个是显示一个文件夹里面的所有图片时的滚动条的GridView主体
 *
 */
public class ImageGridAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    Activity act;
    /**
     * 图片列表
     */
    List<ImageItem> dataList;
    /**
     * Null until setTextCallback is called, so each notify site checks for null first.
     */
    private TextCallback textcallback = null;
    /**
     * Keyed and valued by full-size image path; an entry is put on select and removed on deselect,
     * so each path appears at most once.
     */
    public Map<String, String> map = new HashMap<String, String>();
    /**
     * Counts only the selections made through taps on this adapter.
     */
    private int selectTotal = 0;
    private Handler mHandler;

    private LoadLocalImageUtil loadLocalImageUtil;

    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler) {
        loadLocalImageUtil = LoadLocalImageUtil.getInstance();
        this.act = act;
        dataList = list;
        this.mHandler = mHandler;
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (dataList != null) {
            count = dataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder(act, parent,
                R.layout.item_image_grid, position);
        final ImageItem item = dataList.get(position);

        final ImageView imageView = (ImageView) holder.getView(R.id.image);

        final ImageView selected = (ImageView) holder
                .getView(R.id.isselected);
        final TextView text = (TextView) holder.getView(R.id.item_image_grid_text);
        // Restores the selection look from the item's own flag each time a cell is built, because
        // the flag lives on the ImageItem and survives redraws.
        if (item.isSelected) {
            selected.setImageResource(R.drawable.icon_data_select);
            text.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            // Passing resource id -1 clears the selection icon, and a fully transparent colour
            // clears the highlight.
            selected.setImageResource(-1);
            text.setBackgroundColor(0x00000000);
        }


        loadLocalImageUtil.displayFromSDCard(item.thumbnailPath, imageView);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String path = dataList.get(position).imagePath;
                // at most 9 images together with those already chosen
                if ((Bimp.drr.size() + selectTotal) < 9) {
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        selected.setImageResource(R.drawable.icon_data_select);
                        text.setBackgroundResource(R.drawable.bgd_relatly_line);
                        selectTotal++;
                        if (textcallback != null)
                            textcallback.onListen(selectTotal);
                        map.put(path, path);
                    } else if (!item.isSelected) {
                        selected.setImageResource(-1);
                        text.setBackgroundColor(0x00000000);
                        selectTotal--;
                        if (textcallback != null)
                            textcallback.onListen(selectTotal);
                        map.remove(path);
                    }
                } else if ((Bimp.drr.size() + selectTotal) >= 9) {
                    if (item.isSelected == true) {
                        item.isSelected = !item.isSelected;
                        selected.setImageResource(-1);
                        text.setBackgroundColor(0x00000000);
                        selectTotal--;
                        if (textcallback != null)
                            textcallback.onListen(selectTotal);
                        map.remove(path);
                    } else {
                        // An unselected item at the limit stays unselected; the handler receives
                        // what=0 so that the screen can react.
                        Message.obtain(mHandler, 0).sendToTarget();
                    }
                }
            }
        });

        return holder.getConvertView();
    }

    /**
     * Receives the running selection count after every change made by a tap.
     */
    public interface TextCallback {
        public void onListen(int count);
    }

}
