/*
 * Binds one CompanyInfo per row of a company picker: company name, the linkman name and mobile, a
 * check mark for the chosen entry, and a special background for the entry flagged by getLoastOne.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsSelectCompanyFragmentAdapter extends BaseQuickAdapter<CompanyInfo, BaseViewHolder> {

    /**
     * Same list given to the base class, cast to ArrayList; a List that is not an ArrayList fails
     * here with ClassCastException.
     */
    private ArrayList<CompanyInfo> _listData;
    public GoodsSelectCompanyFragmentAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        _listData = (ArrayList<CompanyInfo>)data;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CompanyInfo item) {
        viewHolder.setText(R.id.name, StringUtils.getString(item.getCompanyName(),""));
        // Linkman name must be non-null since equals is called on it. A non-empty name is followed
        // by one space and the mobile; an empty one leaves just the mobile.
        viewHolder.setText(R.id.mobile,( item.getLinkmanName().equals("")?"":item.getLinkmanName()+" ") + StringUtils.getString(item.getLinkmanMobile(),""));

        ImageView image = (ImageView) viewHolder.getView(R.id.img);
        // A null choose flag counts as not chosen. INVISIBLE keeps the icon's space, so rows stay
        // aligned.
        if (item.getChoose()!=null && item.getChoose()) image.setVisibility(View.VISIBLE);
        else image.setVisibility(View.INVISIBLE);

        // The flagged row gets the bottom-corner drawable, and all others get plain white; both
        // branches set it, so reused rows never keep a stale background.
        if (item.getLoastOne()){
            viewHolder.getConvertView().setBackgroundResource(R.drawable.dispatch_bottom_corner);
        }else {
            viewHolder.getConvertView().setBackgroundResource(R.color.colorWhite);
        }

    }
}
