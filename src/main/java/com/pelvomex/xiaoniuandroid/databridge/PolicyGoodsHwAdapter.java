/*
 * Binds cargo insurance rate entries to rows through BaseQuickAdapter, showing each cargo type
 * name. When a click listener is supplied, each row's container is tagged with its item so a
 * shared listener can read the choice.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.CargoInsuranceRateInfo;

import java.util.List;

/**
 * 适配器
 *
 */
public class PolicyGoodsHwAdapter extends BaseQuickAdapter<CargoInsuranceRateInfo, BaseViewHolder> {

    private View.OnClickListener mOnItemClickListener;

    /**
     * The raw List is handed to BaseQuickAdapter, so its elements must be CargoInsuranceRateInfo.
     */
    public PolicyGoodsHwAdapter(int layoutResId, List data, View.OnClickListener mOnItemClickListener) {
        super(layoutResId, data);
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CargoInsuranceRateInfo item) {
        helper.setText(R.id.addressName, item.getCargoTypeName());


        // The tag holds the whole item, so the listener casts getTag back to
        // CargoInsuranceRateInfo.
        if (mOnItemClickListener != null) {
            helper.getView(R.id.ll).setTag(item);
            helper.getView(R.id.ll).setOnClickListener(mOnItemClickListener);
        }
    }
}
