/*
 * Base for list adapters. It stores the context, the data list and an inflater made once from that
 * context; subclasses add getItem and getView.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器基类：持有 Context、数据列表和 LayoutInflater，子类实现 getItem / getView
 */
public abstract class CommonListAdapter extends BaseAdapter {
    protected Context cx;
    protected ArrayList<?> dataList;
    protected LayoutInflater inflater;

    public CommonListAdapter(Context context, ArrayList<?> dataList) {
        this.cx = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows nothing instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
