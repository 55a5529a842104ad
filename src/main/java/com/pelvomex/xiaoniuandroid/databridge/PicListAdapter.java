/*
 * Fills one row per DeskItem. Each row shows either a placeholder layout, when the item has no
 * image data, or an image loaded through the shared ImageLoader. Required items get their name
 * recoloured, and each item's own flag decides whether a delete area appears. When a click
 * listener is supplied, the delete area carries a tag made of the item's sign and its position.
 * This lets one shared listener tell which slot was tapped.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.utils.Utils;

import java.util.List;

public class PicListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference. setDeskItemList swaps it and notifies the view, and getCount and getView
     * read it directly.
     */
    private List<DeskItem> deskItemList;
    protected ImageLoader _imageLoader;
    private View.OnClickListener mOnItemClickListener;

    public PicListAdapter(Context context, List<DeskItem> deskItemList,
                          View.OnClickListener clickListener) {
        this.context = context;
        this.deskItemList = deskItemList;
        this.mOnItemClickListener = clickListener;
        this._imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return deskItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return deskItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDeskItemList(List<DeskItem> deskItemList) {
        this.deskItemList = deskItemList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        // Reuses convertView when one is given and inflates the slot layout only otherwise. The
        // child views are looked up again on every call because no holder is kept.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.drivervehicle_pic_select, null);
        } else {
            view = convertView;
        }
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
        TextView textView = (TextView) view.findViewById(R.id.text1);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        // Required items keep their full name, which is then passed to Utils.textViewchangeColor
        // with bounds 0 and 1. Optional names first go through Utils.isSpecialChardelete.
        if (deskItemList.get(position).isMust()) {
            textView.setText(deskItemList.get(position).getName());
            Utils.textViewchangeColor(textView, deskItemList.get(position).getName(), 0, 1);
        } else {
            textView.setText(Utils.isSpecialChardelete(deskItemList.get(position).getName()));
        }
        if(deskItemList.get(position).isShowDel())
            rl.setVisibility(View.VISIBLE);
        else
            rl.setVisibility(View.GONE);

        // An empty data string means the slot has no picture yet, so the placeholder layout is
        // shown and the image is hidden. Otherwise the data string is handed to ImageLoader as the
        // image source.
        if (TextUtils.isEmpty(deskItemList.get(position).getData())) {
            linearLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            _imageLoader.displayImage(deskItemList.get(position).getData(),
                    imageView);
            linearLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }


        if (mOnItemClickListener != null) {
            // Example: sign A at position 3 gives the tag "A,3", so the listener splits on the
            // comma to get both values back.
            rl.setTag(deskItemList.get(position).getSign() + "," + position);
            rl.setOnClickListener(mOnItemClickListener);
        }

        return view;
    }
}
