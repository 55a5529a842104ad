/*
 * Binds one DriverAbstractInfo per row of a driver picker, showing name and mobile, a check mark
 * for the chosen driver, and a bottom-corner background on the row flagged by getLoastOne.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;

import java.util.List;

public class GoodsSelectDriverFragmentAdapter extends BaseQuickAdapter<DriverAbstractInfo, BaseViewHolder> {

    public GoodsSelectDriverFragmentAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, DriverAbstractInfo item) {
        // StringUtils.getString supplies "" as the fallback for name and mobile.
        viewHolder.setText(R.id.name, StringUtils.getString(item.getName(),""));
        viewHolder.setText(R.id.mobile, StringUtils.getString(item.getMobile(),""));

        ImageView image = (ImageView) viewHolder.getView(R.id.img);
        // A null choose flag is treated as unchosen; INVISIBLE rather than GONE keeps the layout
        // width fixed.
        if (item.getChoose()!=null && item.getChoose()) image.setVisibility(View.VISIBLE);
        else image.setVisibility(View.INVISIBLE);

        // Every row sets its background explicitly, so a recycled row loses the corner drawable
        // when it is no longer flagged.
        if (item.getLoastOne()){
            viewHolder.getConvertView().setBackgroundResource(R.drawable.dispatch_bottom_corner);
        }else {
            viewHolder.getConvertView().setBackgroundResource(R.color.colorWhite);
        }
    }
}
