/*
 * Fills each company row with its name, a contact line and a choice marker. When linkman name is N
 * and mobile is M, the contact line is "N M"; with an empty name it is just M, and StringUtils
 * turns a missing mobile into "".
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;

import java.util.List;

public class GoodsCreatCompanyListActivityAdapter extends BaseQuickAdapter<CompanyInfo, BaseViewHolder> {
    public GoodsCreatCompanyListActivityAdapter(int resId, List<CompanyInfo> data) {
        super(resId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInfo item) {

        helper.setText(R.id.name, StringUtils.getString(item.getCompanyName(), ""));
        String desc = (item.getLinkmanName().equals("") ? "" : item.getLinkmanName() + " " ) + StringUtils.getString(item.getLinkmanMobile(), "");
        helper.setText(R.id.mobile, desc);

        ImageView imageView = (ImageView) helper.getView(R.id.img);

        // A null or false choice makes the image INVISIBLE rather than GONE, so every row keeps
        // the same layout width.
        if (item.getChoose() != null && item.getChoose()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
