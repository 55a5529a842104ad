/*
 * Quick-adapter for DeskItem rows built from one layout; convert binds nothing, so rows show only
 * the layout's defaults.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.model.DeskItem;

import java.util.List;

public class NewGoodListAdapter extends BaseQuickAdapter<DeskItem, BaseViewHolder> {

    public NewGoodListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeskItem item) {

    }
}
