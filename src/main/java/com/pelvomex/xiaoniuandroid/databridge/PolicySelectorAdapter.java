/*
 * Fills contact rows, showing either a person or a company-only entry, and routes row taps to one
 * shared listener that finds the item in the row's tag.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;

import java.util.List;

public class PolicySelectorAdapter extends BaseQuickAdapter<LinkmanInfo,BaseViewHolder> {

    private View.OnClickListener mOnItemClickListener;

    public PolicySelectorAdapter(int layoutResId, List<LinkmanInfo> data,View.OnClickListener onItemClickListener) {
        super(layoutResId, data);
        this.mOnItemClickListener =onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkmanInfo item) {
        // A non-empty user ID means a person: type "A" and name "B" give "A：B", or "B" if the type
        // is null; otherwise only the company name shows and the other fields are blanked so a
        // reused row drops old text.
        if (!TextUtils.isEmpty(item.getUserID())) {
            helper.setText(R.id.name,(item.getUserType() == null? "" : item.getUserType() + "：") +item.getName());
            helper.setText(R.id.mobile,item.getMobile());
            helper.setText(R.id.compangName, item.getCompanyName());
        }else{
            helper.setText(R.id.name,item.getCompanyName());
            helper.setText(R.id.mobile, "");
            helper.setText(R.id.compangName, "");
        }
        if(mOnItemClickListener != null){
            helper.getView(R.id.ll).setTag(item);
            helper.getView(R.id.ll).setOnClickListener(mOnItemClickListener);
        }
    }


}
