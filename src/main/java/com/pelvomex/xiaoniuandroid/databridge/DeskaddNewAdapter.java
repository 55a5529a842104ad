/*
 * Binds each DeskItem to a cell through BaseQuickAdapter's convert callback and routes every cell
 * click to one listener given at construction. The listener tells cells apart by the DeskItem
 * stored as the clicked view's tag.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DeskItem;

import java.util.List;

public class DeskaddNewAdapter extends BaseQuickAdapter<DeskItem, BaseViewHolder> {
	/**
	 * Shared by every cell; when null, cells get no tag and no click handling.
	 */
	private View.OnClickListener mOnItemClickListener;

	public DeskaddNewAdapter(int layoutResId, List<DeskItem>data, View.OnClickListener mOnItemClickListener) {
		super(layoutResId, data);
		this.mOnItemClickListener = mOnItemClickListener;
	}


    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeskItem deskItem) {
        baseViewHolder.setText(R.id.textview, deskItem.getDeskName());
        // getImgUrl is passed as a drawable resource id, not as a URL string.
        baseViewHolder.setImageResource(R.id.imageview, deskItem.getImgUrl());
        baseViewHolder.setVisible(R.id.unread_number, false);
        // The corner icon is visible in both branches, so only its drawable distinguishes a
        // selected item from an unselected one.
        if (deskItem.isShowDel()) {
            baseViewHolder.setBackgroundRes(R.id.image_top_left, R.drawable.desk_gou_red);
            baseViewHolder.setVisible(R.id.image_top_left, true);
        } else {
            baseViewHolder.setBackgroundRes(R.id.image_top_left, R.drawable.desk_gou_grey);
            baseViewHolder.setVisible(R.id.image_top_left, true);
        }
        if (null != mOnItemClickListener) {
            // The tag is set before the listener so a click handler can call getTag on the view
            // and cast it back to DeskItem.
            baseViewHolder.getView(R.id.rl_list).setTag(deskItem);
            baseViewHolder.getView(R.id.rl_list).setOnClickListener(mOnItemClickListener);
        }
    }
}
