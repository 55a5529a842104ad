/*
 * Fills the progress strip at the top of the dispatch details, using three layouts picked by each
 * item's view type. Each cell shows its number and a status label chosen by that number. Its badge
 * and connector views turn grey when the item status is 1 and blue otherwise.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DispatchDetailsTopInfo;

import java.util.List;

public class DispatchDetailsAdapter extends BaseMultiItemQuickAdapter<DispatchDetailsTopInfo, BaseViewHolder> {


    /**
     * Item types 1, 2 and 3 map to the three tab layouts, and the item type reported by each
     * DispatchDetailsTopInfo selects which layout it gets.
     */
    public DispatchDetailsAdapter(List data) {
        super(data);
        addItemType(1, R.layout.dispatch_detail2_top_tablayout);
        addItemType(2, R.layout.dispatch_detail2_top_tablayout_two);
        addItemType(3, R.layout.dispatch_detail2_top_tablayout_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, DispatchDetailsTopInfo item) {

        // Concatenating with "" turns the int into text, e.g. 3 shows as "3". A value outside 1 to
        // 4 leaves tv_one untouched, so a recycled view keeps its old label.
        helper.setText(R.id.tv, "" + item.getTextShow());
        if (item.getTextShow() == 1) {
            helper.setText(R.id.tv_one, "已到场");
        } else if (item.getTextShow() == 2) {
            helper.setText(R.id.tv_one, "已装运");
        } else if (item.getTextShow() == 3) {
            helper.setText(R.id.tv_one, "在途");
        } else if (item.getTextShow() == 4) {
            helper.setText(R.id.tv_one, "已签收");
        }


        // 状态为1时显示灰色，否则显示蓝色
        switch (helper.getItemViewType()) {
            // Types 1 and 3 colour the badge and a single connector view_one.
            case 1:
                if (item.getItemStatus() == 1) {
                    helper.setBackgroundRes(R.id.tv, R.drawable.grey_round);
                    helper.setBackgroundColor(R.id.view_one, mContext.getResources().getColor(R.color.g3));

                } else {
                    helper.setBackgroundRes(R.id.tv, R.drawable.blue_round);
                    helper.setBackgroundColor(R.id.view_one, mContext.getResources().getColor(R.color.blue));

                }
                break;
            // The type-2 layout has a second connector, view_two, which is coloured along with
            // view_one.
            case 2:
                if (item.getItemStatus() == 1) {
                    helper.setBackgroundRes(R.id.tv, R.drawable.grey_round);
                    helper.setBackgroundColor(R.id.view_one, mContext.getResources().getColor(R.color.g3));
                    helper.setBackgroundColor(R.id.view_two, mContext.getResources().getColor(R.color.g3));
                } else {
                    helper.setBackgroundRes(R.id.tv, R.drawable.blue_round);
                    helper.setBackgroundColor(R.id.view_one, mContext.getResources().getColor(R.color.blue));
                    helper.setBackgroundColor(R.id.view_two, mContext.getResources().getColor(R.color.blue));

                }
                break;
            case 3:
                if (item.getItemStatus() == 1) {
                    helper.setBackgroundRes(R.id.tv, R.drawable.grey_round);
                    helper.setBackgroundColor(R.id.view_one, mContext.getResources().getColor(R.color.g3));
                } else {
                    helper.setBackgroundRes(R.id.tv, R.drawable.blue_round);
                    helper.setBackgroundColor(R.id.view_one, mContext.getResources().getColor(R.color.blue));


                }
                break;
        }


    }
}
