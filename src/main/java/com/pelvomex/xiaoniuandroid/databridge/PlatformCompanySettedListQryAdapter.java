/*
 * Binds each collection setting of a platform company to a row showing the company and its
 * linkman, the collection party and the collection mobile. Only rows with a non-empty account type
 * get a delete button. Tapping that button passes the row's collection ID to the
 * OnItemClickListener given at construction.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DriverChargeCollectionInfo;

import java.util.List;

/**
 * 平台（公司）列表已设定列表查询
 *
 */
public class PlatformCompanySettedListQryAdapter extends NiuBaseAdapter<DriverChargeCollectionInfo> {

    /**
     * Callback that receives the collection ID of the row whose delete button was tapped.
     */
    public interface OnItemClickListener {
        void onButtonClicked(String collectionId);
    }

    private OnItemClickListener mOnItemClickListener;

    public PlatformCompanySettedListQryAdapter(Context context, int layoutId,
                                               List<DriverChargeCollectionInfo> list,
                                               OnItemClickListener clickListener) {
        super(context, list, layoutId);
        this.mOnItemClickListener = clickListener;
    }

    @Override
    public void convert(ViewHolder holder, final DriverChargeCollectionInfo item) {
        holder.setText(R.id.company_name, TextUtils
                .isEmpty(item.getCompanyName()) ? "" : item.getCompanyName());
        holder.setText(R.id.company_person,
                TextUtils.isEmpty(item.getCompanyLinkmanName()) ? "联系人：无" : "联系人："
                        + item.getCompanyLinkmanName());
        holder.setText(R.id.company_mobile,
                TextUtils.isEmpty(item.getCompanyLinkmanMobile()) ? "无" : item.getCompanyLinkmanMobile());
        // The collection section is made visible on every bind, whatever the item holds.
        holder.getView(R.id.collection_person_ll).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getCollectionAccountType())) {
            // The account-type code selects where the collection name comes from: one code uses
            // the user name and the other uses the company name. Any other non-empty code leaves
            // collection_name as it was but still shows the delete button.
            if (item.getCollectionAccountType().equals("4500010"))
                holder.setText(R.id.collection_name,
                        TextUtils.isEmpty(item.getCollectionUserName()) ? "无" : item.getCollectionUserName());
            else if (item.getCollectionAccountType().equals("4500020"))
                holder.setText(R.id.collection_name,
                        TextUtils.isEmpty(item.getCollectionCompanyName()) ? "无" : item.getCollectionCompanyName());
            holder.getView(R.id.tvDel).setVisibility(View.VISIBLE);
            // A new listener is attached on each bind so the click captures this row's item. The
            // listener supplied at construction must be non-null by the time delete is tapped.
            holder.getView(R.id.tvDel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onButtonClicked(item.getCollectionID());
                }
            });
        } else {
            // INVISIBLE rather than GONE hides the button while keeping its space in the layout.
            holder.getView(R.id.tvDel).setVisibility(View.INVISIBLE);
        }
        // The collection mobile is set on every bind, with a none placeholder when it is empty.
        holder.setText(R.id.collection_mobile,
                !TextUtils.isEmpty(item.getCollectionMobile()) ? item.getCollectionMobile() : "无");

    }

}
