/*
 * Renders extension-field rows. showType picks the row background so that rows can form a white,
 * framed, top-rounded or bottom-rounded block. The field type decides whether the value is loaded
 * as an image or shown as text.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;

import java.util.List;

/**
 * 延伸字段适配器
 */
public class ExpansionFieldAdapter extends BaseQuickAdapter<ExpansionFieldColumn, BaseViewHolder> {
    private ImageLoader _imageLoader = ImageLoader.getInstance();

    public ExpansionFieldAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpansionFieldColumn item) {
        // showType 0 to 3 choose the background; any other value leaves the background as the
        // recycled view had it.
        if (item.getShowType() == 0) {
            helper.getView(R.id.ll).setBackgroundResource(R.color.w);
        } else if (item.getShowType() == 1) {
            helper.getView(R.id.ll).setBackgroundResource(R.drawable.column_background);
        } else if (item.getShowType() == 2) {
            helper.getView(R.id.ll).setBackgroundResource(R.drawable.dispatch_top_corner);
        } else if (item.getShowType() == 3) {
            helper.getView(R.id.ll).setBackgroundResource(R.drawable.dispatch_bottom_corner);
        }
        helper.setText(R.id.desc, item.getColumnName());//描述
        // 图片类型的字段显示图片，其余显示文字
        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals(String.valueOf(2521006))) {
            // Both views are toggled every time, and GONE removes the unused one from the layout,
            // so a recycled row switches cleanly between image and text.
            helper.getView(R.id.img).setVisibility(View.VISIBLE);
            helper.getView(R.id.value).setVisibility(View.GONE);
            _imageLoader.displayImage(item.getColumnValue(), (ImageView) helper.getView(R.id.img));
        } else {
            helper.getView(R.id.value).setVisibility(View.VISIBLE);
            helper.getView(R.id.img).setVisibility(View.GONE);
            helper.setText(R.id.value, StringUtils.getString(item.getColumnValue(), ""));//字段值（注意null字段返回“”）
        }
    }
}
