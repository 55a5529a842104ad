/*
 * Renders one row per goods group in a BaseQuickAdapter list. convert takes the first
 * GoodsAbstractInfo4 of the group and fills the goods code, price, route cities, cargo amounts,
 * distance, creation time, a status label and a flag badge. The status label depends on whether
 * the current user is the goods' trustor: owners get ViewUtils' quote or status display, while
 * others get a label chosen from the goods status code and curUserQuoted. The group size is used
 * only to pick the combined badge.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsAbstractInfo4;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.GroupGoodsAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.PriceModeInfo;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter extends BaseQuickAdapter<GroupGoodsAbstractInfo, BaseViewHolder> {
    /**
     * resId is the row layout that BaseQuickAdapter inflates for each item.
     */
    public GoodListAdapter(int resId, List<GroupGoodsAbstractInfo> data) {
        super(resId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupGoodsAbstractInfo item) {
        // A group with a null or empty goods list returns here, and the row's views are left
        // exactly as the layout or an earlier bind left them.
        if (item.getArrGoodsAbstractInfo() == null || item.getArrGoodsAbstractInfo().size() <= 0) {
            return;
        }
        // Only the first entry drives the row; the cast requires it to be a GoodsAbstractInfo4, or
        // a ClassCastException is thrown.
        GoodsAbstractInfo4 goodsAbstractInfo4 = (GoodsAbstractInfo4) item.getArrGoodsAbstractInfo().get(0);
        Utils.setViewInfo(helper.getView(R.id.goodsCode), goodsAbstractInfo4.getGoodsCode());

        // The price label and money row are shown only for owner_price; any other mode, including
        // null, hides the whole money row.
        if (goodsAbstractInfo4.getPriceMode() != null
           && goodsAbstractInfo4.getPriceMode().equals(PriceModeInfo.owner_price)) {
            helper.setText(R.id.tvPayMoneyDesc, "定价 ");
            helper.getView(R.id.llMoney).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.llMoney).setVisibility(View.GONE);
        }

        // With no group ID the single goods' consignor total is shown, otherwise the group total;
        // an empty value shows 无, and for example 350 shows ¥350.
        if(TextUtils.isEmpty(item.getGoodsGroupID())) {
            Utils.setViewInfo(helper.getView(R.id.tvPayMoney), TextUtils.isEmpty(goodsAbstractInfo4.getConsignorTotalPrice())? "无" : "¥" + goodsAbstractInfo4.getConsignorTotalPrice());
        } else {
            Utils.setViewInfo(helper.getView(R.id.tvPayMoney), TextUtils.isEmpty(item.getGroupConsignorTotalPrice())? "无" : "¥" + item.getGroupConsignorTotalPrice());
        }

        helper.setText(R.id.tv, "货源号：");

        if(goodsAbstractInfo4.getConsignorInfo() != null) {
            // Each city is set only when its party info exists, so a null consignor or consignee
            // leaves that view unchanged.
            Utils.setViewInfo(helper.getView(R.id.deliveryCity), Utils.getAddressText(goodsAbstractInfo4.getConsignorInfo().getAddressInfo(),mContext));
        }
        if(goodsAbstractInfo4.getConsigneeInfo() != null) {
            Utils.setViewInfo(helper.getView(R.id.destinationCity), Utils.getAddressText(goodsAbstractInfo4.getConsigneeInfo().getAddressInfo(),mContext));
        }

        ArrayList<CargoInfo> arrCargoInfo = goodsAbstractInfo4.getArrCargoInfo();

        if (arrCargoInfo != null && arrCargoInfo.size() > 0){
            // Cargo amounts are drawn into the whole item view and only when at least one
            // CargoInfo exists.
            ViewUtils.displayCargoAmountNew(helper.itemView, arrCargoInfo, 1, true);
        }

        if (goodsAbstractInfo4.getConsignorInfo() != null && !TextUtils.isEmpty(goodsAbstractInfo4.getConsignorInfo().getAddressInfo().getRealDistance())){
            helper.getView(R.id.tv_distance).setVisibility(View.VISIBLE);
            // Rounds the distance string to two decimals: "1234.5678" becomes 123456.78, rounds to
            // 123457, divides back to 1234.57 and displays "1234.57m".
            helper.setText(R.id.tv_distance,(double)Math.round(Double.valueOf(goodsAbstractInfo4.getConsignorInfo().getAddressInfo().getRealDistance()) * 100 ) / 100+ "m");
        } else {
            helper.getView(R.id.tv_distance).setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(goodsAbstractInfo4.getCreateTime())) {
            // The raw create time is reformatted by DateUtils to a month, day, hour and minute
            // string; an empty time leaves the view unchanged.
            helper.setText(R.id.tvTime, DateUtils.getStringByDateMMDDHHMM(goodsAbstractInfo4.getCreateTime()));
        }

        // The user ID match ignores case; a match means the current user owns the goods and sees
        // the quote count or status from ViewUtils.
        if(goodsAbstractInfo4.getTrustorInfo().getUserID().equalsIgnoreCase(NiuApplication.getInstance().getCurrentUserID())) {
            ViewUtils.displayGoodsQuoteOrStatusNew(helper.getView(R.id.status), 	goodsAbstractInfo4.getQuotationCount(), 	goodsAbstractInfo4.getGoodsStatus());
        } else {
            // In the checks below, curUserQuoted of 2 gives the won label, any other positive
            // value a quoted or not-won label, and zero or less counts as not quoted.
            int curUserQuoted = goodsAbstractInfo4.curUserQuoted();

            // Status codes are compared as strings ignoring case; under 2131000 a quoting user
            // sees the won or quoted label, everyone else the in-quoting label.
            if (goodsAbstractInfo4.getGoodsStatus().equalsIgnoreCase("2131000"))
            {
                if (curUserQuoted > 0)
                {
                    helper.getView(R.id.status).setVisibility(View.VISIBLE);
                    if (curUserQuoted == 2)
                        ((TextView) helper.getView(R.id.status)).setText("已中标");
                    else
                        ((TextView) helper.getView(R.id.status)).setText("已报价");
                }
                else
                {//2131000也有报价中
                    ((TextView) helper.getView(R.id.status)).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.status)).setText("报价中");
                }
            }
            else if (goodsAbstractInfo4.getGoodsStatus().equalsIgnoreCase("2131040"))
            {
                ((TextView) helper.getView(R.id.status)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.status)).setText("已流标");
            }
            else if (goodsAbstractInfo4.getGoodsStatus().equalsIgnoreCase("2131020"))
            {
                ((TextView) helper.getView(R.id.status)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.status)).setText("已作废");
            }
            else if (goodsAbstractInfo4.getGoodsStatus().equalsIgnoreCase("2131010") || goodsAbstractInfo4.getGoodsStatus().equalsIgnoreCase("2131050"))
            {
                // Under 2131010 and 2131050 a user who quoted sees either the won or the not-won
                // label.
                if (curUserQuoted > 0)
                {
                    if (curUserQuoted == 2)
                    {
                        ((TextView) helper.getView(R.id.status)).setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.status)).setText("已中标");
                    }
                    else
                    {
                        ((TextView) helper.getView(R.id.status)).setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.status)).setText("未中标");
                    }
                }
                else
                {
                    // A user who did not quote sees a finished label that differs between the two
                    // codes.
                    if (goodsAbstractInfo4.getGoodsStatus().equalsIgnoreCase("2131010"))
                    {//2131010有已完成
                        ((TextView) helper.getView(R.id.status)).setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.status)).setText("已完成");
                    }
                    else
                    {//2131050有已完结
                        ((TextView) helper.getView(R.id.status)).setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.status)).setText("已完结");
                    }
                }
            }
        }

        // Badge priority: a group with more than one goods gets the purple combined badge even if
        // a bid type is set; otherwise a month bid gets blue and a jing bid yellow, compared
        // ignoring case.
        if (item.getArrGoodsAbstractInfo().size() > 1){
            helper.getView(R.id.goodsSign).setVisibility(View.VISIBLE);
            helper.getView(R.id.goodsSign).setBackgroundResource(R.color.flag_purple);
            helper.setText(R.id.goodsSign, "合");
        } else if (goodsAbstractInfo4.getBidType() != null &&
                goodsAbstractInfo4.getBidType().toString().equalsIgnoreCase(GoodsInfo.bid_type_month)){
            helper.getView(R.id.goodsSign).setVisibility(View.VISIBLE);
            helper.getView(R.id.goodsSign).setBackgroundResource(R.color.flag_blue_3);
            helper.setText(R.id.goodsSign, "标");
        } else if (goodsAbstractInfo4.getBidType() != null &&
                goodsAbstractInfo4.getBidType().toString().equalsIgnoreCase(GoodsInfo.bid_type_jing)){
            helper.getView(R.id.goodsSign).setVisibility(View.VISIBLE);
            helper.getView(R.id.goodsSign).setBackgroundResource(R.color.flag_yellow);
            helper.setText(R.id.goodsSign, "竞");
        } else {
            // With no bid type, or an unmatched one, the badge is hidden so a reused row does not
            // keep an old badge.
            helper.getView(R.id.goodsSign).setVisibility(View.GONE);
        }

        // The outer code row appears only when a code exists and is hidden otherwise.
        if (!TextUtils.isEmpty(goodsAbstractInfo4.getOuterCode())) {
            helper.setText(R.id.tvOuterCode, goodsAbstractInfo4.getOuterCode());
            helper.getView(R.id.outerCodeLl).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.outerCodeLl).setVisibility(View.GONE);
        }

    }
}
