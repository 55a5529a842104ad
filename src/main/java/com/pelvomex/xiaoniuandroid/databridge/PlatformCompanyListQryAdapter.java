/*
 * Binds each company query result to a row through convert, filling the company name, the labelled
 * admin contact name and the admin mobile.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.CompanyQryParamInfo;

import java.util.List;

/**
 * 平台（公司）列表查询
 *
 */
public class PlatformCompanyListQryAdapter extends NiuBaseAdapter<CompanyQryParamInfo> {

    public PlatformCompanyListQryAdapter(Context context, int layoutId,
                                         List<CompanyQryParamInfo> list) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CompanyQryParamInfo item) {
        // An empty company name gives blank text, an empty admin name gives the labelled none
        // text, and an empty mobile gives a none placeholder. All three views are set on every
        // bind, so recycled rows take the current item's values.
        holder.setText(R.id.company_name, TextUtils
                .isEmpty(item.getCompanyName()) ? "" : item.getCompanyName());
        holder.setText(R.id.company_person,
                TextUtils.isEmpty(item.getAdminName()) ? "联系人：无" : "联系人："
                        + item.getAdminName());
        holder.setText(R.id.company_mobile,
                TextUtils.isEmpty(item.getAdminMobile()) ? "无" : item.getAdminMobile());

    }

}
