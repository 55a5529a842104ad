package com.pelvomex.xiaoniuandroid.databridge;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DeskItem;

import java.util.List;

/**
 * Grid adapter for desk items. The click handlers are shared by all rows and find their item
 * through the row's tag.
 */
public class DeskListAdapter extends BaseQuickAdapter<DeskItem, BaseViewHolder> {
	private View.OnClickListener mOnItemClickListener;
	private View.OnLongClickListener mOnLongClickListener;
	public DeskListAdapter(int layoutResId, List<DeskItem>data, View.OnClickListener mOnItemClickListener) {
		super(layoutResId,data);
		this.mOnItemClickListener = mOnItemClickListener;
	}
    public DeskListAdapter( int layoutResId, List<DeskItem>data, View.OnClickListener mOnItemClickListener, View.OnLongClickListener mOnLongClickListener) {
        super(layoutResId,data);
        this.mOnItemClickListener = mOnItemClickListener;
        this.mOnLongClickListener = mOnLongClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeskItem deskItem) {
        baseViewHolder.setText(R.id.textview, deskItem.getDeskName());
        // getImgUrl supplies a drawable resource id here, which is set as the background.
        baseViewHolder.setBackgroundRes(R.id.imageview, deskItem.getImgUrl());
        // The badge shows only for a count other than null, "", "0" and "-1". Counts above 9 are
        // capped: "12" shows "..." while "7" shows "7".
        if (deskItem.getCount() != null && !deskItem.getCount().equals("") && !deskItem.getCount().equals("0") && !deskItem.getCount().equals("-1")) {
            if (Integer.parseInt(deskItem.getCount())>9){
                baseViewHolder.setVisible(R.id.unread_number,  true);
                baseViewHolder.setText(R.id.unread_number,  "...");
            }else {
                baseViewHolder.setVisible(R.id.unread_number,  true);
                baseViewHolder.setText(R.id.unread_number, deskItem.getCount());
            }
        } else {
            // Hiding the badge here keeps a recycled row from showing an earlier item's badge.
            baseViewHolder.setVisible(R.id.unread_number,  false);
        }
        if (deskItem.isShowDel()) {
            baseViewHolder.setVisible(R.id.image_top_left, true);
        } else {
            baseViewHolder.setVisible(R.id.image_top_left, false);
        }
        if (null != mOnItemClickListener) {
            // The tag lets the shared listeners read which DeskItem was tapped.
            baseViewHolder.getView(R.id.rl_list).setTag(deskItem);
            baseViewHolder.getView(R.id.rl_list).setOnClickListener(mOnItemClickListener);
            baseViewHolder.getView(R.id.rl_list).setOnLongClickListener(mOnLongClickListener);
        }
    }
}
