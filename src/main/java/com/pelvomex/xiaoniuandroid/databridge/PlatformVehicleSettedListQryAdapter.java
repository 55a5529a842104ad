/*
 * Binds each vehicle's collection setting to a row showing the vehicle code, the labelled
 * collector name and the collector's mobile. A delete button appears only when the item has a
 * collection ID, and tapping it passes that ID to the OnItemClickListener given at construction.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DriverChargeCollectionInfo;

import java.util.List;

/**
 * 平台车辆已设定列表查询
 *
 */
public class PlatformVehicleSettedListQryAdapter extends NiuBaseAdapter<DriverChargeCollectionInfo> {

    /**
     * Callback that receives the collection ID of the row whose delete button was tapped.
     */
    public interface OnItemClickListener {
        void onButtonClicked(String collectionId);
    }

    private OnItemClickListener mOnItemClickListener;

    public PlatformVehicleSettedListQryAdapter(Context context, int layoutId,
                                               List<DriverChargeCollectionInfo> list,
                                               OnItemClickListener clickListener) {
        super(context, list, layoutId);
        this.mOnItemClickListener = clickListener;
    }

    @Override
    public void convert(ViewHolder holder, final DriverChargeCollectionInfo item) {
        holder.setText(R.id.vehicle_code, TextUtils
                .isEmpty(item.getVehicleCode()) ? "" : item.getVehicleCode());
        // An empty collector name shows the labelled none text, and an empty mobile shows a none
        // placeholder.
        holder.setText(R.id.collection_name,
                TextUtils.isEmpty(item.getCollectionUserName()) ? "代收人：无" : "代收人："
                        + item.getCollectionUserName());
        holder.setText(R.id.collection_mobile,
                TextUtils.isEmpty(item.getCollectionMobile()) ? "无" : item.getCollectionMobile());
        // The delete button depends on the collection ID itself, so a row without an ID cannot
        // trigger the callback with an empty value.
        if (!TextUtils.isEmpty(item.getCollectionID())) {
            holder.getView(R.id.tvDel).setVisibility(View.VISIBLE);
            // Attached anew on each bind so the click captures this row's item.
            holder.getView(R.id.tvDel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onButtonClicked(item.getCollectionID());
                }
            });
        } else {
            // INVISIBLE keeps the button's space in the layout while hiding it.
            holder.getView(R.id.tvDel).setVisibility(View.INVISIBLE);
        }

    }

}
