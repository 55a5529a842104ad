/*
 * Binds each DeskItem to one grid cell: its icon, name and description.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DeskItem;

import java.util.List;

/**
 * 工作台的功能格：图标、名称、说明
 */
public class WorkTabAdapter extends BaseQuickAdapter<DeskItem, BaseViewHolder> {

    public WorkTabAdapter(int layoutResId, List<DeskItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeskItem item) {
        // getImgUrl is used here as a drawable resource id, so it must hold an id, not a URL.
        helper.setImageResource(R.id.iv, item.getImgUrl());
        helper.setText(R.id.tv, item.getName());
        helper.setText(R.id.tvDesc, item.getDesc());
    }
}
