/*
 * Binds AddressInfo entries to rows through BaseQuickAdapter, showing the shortened city name.
 * When a click listener is supplied, each row's container is tagged with its item so one shared
 * listener can read which address was tapped.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;

import java.util.List;

/**
 * 适配器
 *
 */
public class PolictAddressAdapter extends BaseQuickAdapter<AddressInfo,BaseViewHolder> {

    private View.OnClickListener mOnItemClickListener;

    /**
     * The raw List is handed to BaseQuickAdapter as the AddressInfo data, so its elements must be
     * AddressInfo.
     */
    public PolictAddressAdapter(int layoutResId, List data, View.OnClickListener mOnItemClickListener) {
        super(layoutResId, data);
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressInfo item) {
        // The city name is shortened through DisplayUtils.getCityShortName before display.
        helper.setText(R.id.addressName, DisplayUtils.getCityShortName(item.getCityName()));


        // Without a listener the rows get no tag and no click handling.
        if (mOnItemClickListener != null) {
            helper.getView(R.id.ll).setTag(item);
            helper.getView(R.id.ll).setOnClickListener(mOnItemClickListener);
        }
    }
}
