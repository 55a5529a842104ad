/*
 * Binds each rating record to a row that shows the rater's avatar and company, the rating time, a
 * star count, the comment, the record code, trade time, cities and status. busiType decides three
 * things: an order-number label or a dispatch-number label, which amount type is shown for the
 * cargo, and whether the contract price or the fc price is the settlement amount. Most fields are
 * set only when present, so on a recycled row an absent field keeps the text it already had.
 * NiuBaseAdapter supplies the ViewHolder and context.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.RatingInfo;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.ProperRatingBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */
public class EvaluateAdapter extends NiuBaseAdapter<RatingInfo> {
    /**
     * The list is passed before the layout id, the order the parent constructor takes.
     */
    public EvaluateAdapter(Context context, int layoutRes, List<RatingInfo> mList) {
        super(context, mList, layoutRes);
    }

    @Override
    public void convert(final ViewHolder holder, final RatingInfo ratingInfo) {
        // The options are built on every bind. The header drawable stands in while loading, on
        // failure and for an empty URI, and corners are rounded with radius 200.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mine_top_header)        //设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.mine_top_header)
                .showImageForEmptyUri(R.drawable.mine_top_header)//设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)          //设置图片的解码类型
                .displayer(new RoundedBitmapDisplayer(200))  //圆角显示
                .build();

        //头像
        if (null != ratingInfo.getRatingUserAbstractInfo()) {
            // The avatar is loaded only when the rater info exists; the company name further needs
            // a non-empty value.
            ImageLoader.getInstance().displayImage(ratingInfo.getRatingUserAbstractInfo().getPortraitPhotoUrl(), ((ImageView) holder.getView(R.id.iv_head_img)), options);
            if (null != ratingInfo.getRatingUserAbstractInfo().getCompanyAbstractInfo()) {
                if (!TextUtils.isEmpty(ratingInfo.getRatingUserAbstractInfo().getCompanyAbstractInfo().getCompanyName())) {
                    holder.setText(R.id.tvCompanyName, ratingInfo.getRatingUserAbstractInfo().getCompanyAbstractInfo().getCompanyName());
                }
            }
        }

        //评价时间
        if (!TextUtils.isEmpty(ratingInfo.getRatingTime())) {
            holder.setText(R.id.tv_Time1, DateUtils.getStringByDateMMDDHHMM(ratingInfo.getRatingTime()));
        }

        //评价星级
        ProperRatingBar ratingBar = (ProperRatingBar) holder.getView(R.id.starNum);
        if (!TextUtils.isEmpty(ratingInfo.getScore())) {
            // The score string is parsed and rounded up to whole stars: "3.2" gives 4 and "4.0"
            // gives 4. A non-numeric score throws NumberFormatException.
            ratingBar.setRating((int) Math.ceil(Double.parseDouble(ratingInfo.getScore())));
        }

        //评价内容
        if (!TextUtils.isEmpty(ratingInfo.getComment())) {
            holder.setText(R.id.tvContent, ratingInfo.getComment());
        }

        // busiType 1 shows the order label, cargo amount type 2 and the contract price; any other
        // value shows the dispatch label, amount type 6 and the fc price.
        if (ratingInfo.getBusiType() == 1) {
            holder.setText(R.id.tv, "订单号：");
            holder.setText(R.id.tvPayMoneyDesc, "结算金额 ");
            if (ratingInfo.getCargoInfo() != null) {
                ArrayList<CargoInfo> arrCargoInfo = new ArrayList<>();
                // The single cargo is wrapped in a list because displayCargoAmountNew takes a
                // list.
                arrCargoInfo.add(ratingInfo.getCargoInfo());
                ViewUtils.displayCargoAmountNew(holder.getView(R.id.CargoName), arrCargoInfo, 2, true);
            }
            // BigDecimal.equals also compares scale, so only a zero with scale 0 is skipped; a
            // value of 0.00 still reaches the text.
            if (ratingInfo.getContractPrice() != null && !ratingInfo.getContractPrice().equals(BigDecimal.ZERO)) {
                // The price is rounded half-up to two decimals and turned into a double string
                // first, e.g. 12.345 becomes "12.35" and 12.30 becomes "12.3", before
                // showMoneyNumber formats it.
                holder.setText(R.id.tvPayMoney, "¥" + Utils.showMoneyNumber(String.valueOf(
                        ratingInfo.getContractPrice().setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
            }
        } else {
            holder.setText(R.id.tv, "调度号：");
            holder.setText(R.id.tvPayMoneyDesc, "结算金额 ");
            if (ratingInfo.getCargoInfo() != null) {
                ArrayList<CargoInfo> arrCargoInfo = new ArrayList<>();
                arrCargoInfo.add(ratingInfo.getCargoInfo());
                ViewUtils.displayCargoAmountNew(holder.getView(R.id.CargoName), arrCargoInfo, 6, true);
            }
            if (ratingInfo.getFcPrice() != null && !ratingInfo.getFcPrice().equals(BigDecimal.ZERO)) {
                holder.setText(R.id.tvPayMoney, "¥" + Utils.showMoneyNumber(String.valueOf(
                        ratingInfo.getFcPrice().setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
            }
        }

        //订单号
        holder.setText(R.id.goodsCode, ratingInfo.getRecordCode());

        //交易时间
        if (!TextUtils.isEmpty(ratingInfo.getTradeDate())) {
            holder.setText(R.id.tvTime, DateUtils.getStringByDateMMDDHHMM(ratingInfo.getTradeDate()));
        }

        //出发地
        if (ratingInfo.getDeliveryCityInfo() != null) {
            // City text is composed by Utils.getAddressText2 from the city info using the
            // adapter's context.
            Utils.setViewInfo(holder.getView(R.id.deliveryCity), Utils.getAddressText2(ratingInfo.getDeliveryCityInfo(), context));
        }

        //目的地
        if (ratingInfo.getDestinationCityInfo() != null) {
            Utils.setViewInfo(holder.getView(R.id.destinationCity), Utils.getAddressText2(ratingInfo.getDestinationCityInfo(), context));
        }

        //状态
        if (!TextUtils.isEmpty(ratingInfo.getRecordStatus())) {
            holder.setText(R.id.status, ratingInfo.getRecordStatus());
        }

    }
}
