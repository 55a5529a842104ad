/*
 * Binds DeskItem entries to a single layout, showing each item's icon and name.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DeskItem;

import java.util.List;

public class MainTabAdapter   extends BaseQuickAdapter<DeskItem, BaseViewHolder> {

    public MainTabAdapter(int layoutResId, List<DeskItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeskItem item) {

        // getImgUrl is passed as a drawable resource ID, so it must return an int resource, not a
        // URL.
        helper.setImageResource(R.id.iv, item.getImgUrl());
        helper.setText(R.id.tv,item.getName());
    }
}
