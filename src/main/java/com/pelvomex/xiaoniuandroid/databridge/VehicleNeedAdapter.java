/*
 * Binds each vehicle-need record to a single-text row for a BaseQuickAdapter list.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.VehicleNeedsInfo;
import com.pelvomex.xiaoniuandroid.utils.Utils;

import java.util.List;

public class VehicleNeedAdapter extends BaseQuickAdapter<VehicleNeedsInfo,BaseViewHolder> {


    public VehicleNeedAdapter(int layoutResId, List<VehicleNeedsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleNeedsInfo item) {
          // The whole row text comes from Utils.getVehicleNeedsDesc, so the layout only needs a
          // desc view.
          helper.setText(R.id.desc, Utils.getVehicleNeedsDesc(item));

    }

}
