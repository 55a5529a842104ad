/*
 * Binds one goods-detail record to its row: shipping fields, factory company, consignor,
 * consignee, cargo totals and an entry to a per-cargo detail screen. convert fills every view from
 * a GoodDetailShowInfo, using "未填写" (not filled in) for each empty value. It decides address
 * visibility from the current user's company in NiuApplication. The drop-and-pull flag and the two
 * dates are adapter fields. The flag is set in convert and read by the detail click handler; the
 * dates are set through setTime and shown for every item that has ext info.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.GoodsAccountActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.GoodDetailShowInfo;
import com.pelvomex.xiaoniuandroid.model.OrderExtInfo;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.List;

public class GoodsDetailGoodsAdapter extends BaseQuickAdapter<GoodDetailShowInfo, BaseViewHolder> {
    /**
     * Set in convert only when the item has ext info; it picks both the cargo summary layout and
     * which DisplayUtils builder feeds the detail screen.
     */
    boolean isDropAndPull = false;
    /**
     * Filled only by setTime and shown in the sendTime/receiveTime views; when empty or null they
     * display "未填写".
     */
    String deliveryDate, receivingDate;

    /**
     * The raw List goes straight to BaseQuickAdapter, which owns it as the item list.
     */
    public GoodsDetailGoodsAdapter(int layoutResId, List data) {
        super( layoutResId, data);
    }

    /**
     * Runs once per bound row. Ext-info views are filled or hidden first, then visibility rights
     * are computed, then consignor/consignee, cargo totals and the detail entry. Later steps read
     * isDropAndPull, so the ext-info block must run before the cargo block.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, GoodDetailShowInfo item) {
        OrderExtInfo orderExtInfo = item.getGoodsSupplyExtInfo();
        boolean isGuestChart = false, isCreater = false;

        if (orderExtInfo != null) {
            // The flag is true only when the supply type equals the literal "2401100";
            // getGoodsSupplyType must be non-null here, since equals is called on it.
            isDropAndPull = orderExtInfo.getGoodsSupplyType().equals("2401100");

            ((NiuItem) viewHolder.getView( R.id.CarName)).setExtContent(TextUtils.isEmpty(orderExtInfo.getShipName()) ? "未填写" : orderExtInfo.getShipName());
            ((NiuItem) viewHolder.getView( R.id.Sailing_time)).setExtContent(TextUtils.isEmpty(orderExtInfo.getShipBatch()) ? "未填写" : orderExtInfo.getShipBatch());
            ((NiuItem) viewHolder.getView( R.id.Shipping_date)).setExtContent(TextUtils.isEmpty(orderExtInfo.getShipDate()) ? "未填写" : orderExtInfo.getShipDate());
            ((NiuItem) viewHolder.getView( R.id.Closing_date)).setExtContent(TextUtils.isEmpty(orderExtInfo.getCutOffDate()) ? "未填写" : orderExtInfo.getCutOffDate());
            ((NiuItem) viewHolder.getView( R.id.Loading_port)).setExtContent(TextUtils.isEmpty(orderExtInfo.getLoadingPort()) ? "未填写" : orderExtInfo.getLoadingPort());
            ((NiuItem) viewHolder.getView( R.id.Discharge_port)).setExtContent(TextUtils.isEmpty(orderExtInfo.getDestinationPort()) ? "未填写" : orderExtInfo.getDestinationPort());
            // Each shipping field follows the same rule: show the value when non-empty, else
            // "未填写".
            viewHolder.setText( R.id.CompanyTime, TextUtils.isEmpty(orderExtInfo.getArriveFactoryTime()) ? "未填写" : orderExtInfo.getArriveFactoryTime());

            // With a factory company, city, address, company and contact name are shown. A missing
            // linkman gives "未填写" for both address fields, and a missing company hides the whole
            // ll_company block.
            if (orderExtInfo.getFactoryCompanyInfo() != null) {
                if (orderExtInfo.getFactoryCompanyInfo().getLinkmanInfo() != null) {
                    viewHolder.setText( R.id.CompanyAddress, DisplayUtils.getCityShortName(TextUtils.isEmpty(orderExtInfo.getFactoryCompanyInfo().getLinkmanInfo().getAddressInfo().getCityShortName()) ? "未填写" : orderExtInfo.getFactoryCompanyInfo().getLinkmanInfo().getAddressInfo().getCityShortName()));
                    viewHolder.setText( R.id.CompanyDetailAddress, DisplayUtils.getCityShortName(TextUtils.isEmpty(orderExtInfo.getFactoryCompanyInfo().getLinkmanInfo().getAddressInfo().getAddress()) ? "未填写" : orderExtInfo.getFactoryCompanyInfo().getLinkmanInfo().getAddressInfo().getAddress()));
                } else {
                    viewHolder.setText( R.id.CompanyAddress, "未填写");
                    viewHolder.setText( R.id.CompanyDetailAddress, "未填写");
                }
                viewHolder.setText( R.id.CompanyName, DisplayUtils.getCityShortName(TextUtils.isEmpty(orderExtInfo.getFactoryCompanyInfo().getCompanyName()) ? "未填写" : orderExtInfo.getFactoryCompanyInfo().getCompanyName()));
                viewHolder.setText( R.id.contactsName, DisplayUtils.getCityShortName(TextUtils.isEmpty(orderExtInfo.getFactoryCompanyInfo().getLinkmanName()) ? "未填写" : orderExtInfo.getFactoryCompanyInfo().getLinkmanName()));
            } else {
                viewHolder.getView( R.id.ll_company).setVisibility(View.GONE);
            }

            // The dates come from the adapter fields, not from the item, so every row with ext
            // info shows the same pair.
            viewHolder.setText( R.id.sendTime, TextUtils.isEmpty(deliveryDate) ? "未填写" : deliveryDate);
            viewHolder.setText( R.id.receiveTime, TextUtils.isEmpty(receivingDate) ? "未填写" : receivingDate);


        } else {
            // Without ext info the company block, the sender/receiver company names, their times,
            // the divider views and the vehicle info block are all set GONE.
            viewHolder.getView( R.id.ll_company).setVisibility(View.GONE);
            viewHolder.getView( R.id.sendCompanyName).setVisibility(View.GONE);
            viewHolder.getView( R.id.view1).setVisibility(View.GONE);
            viewHolder.getView( R.id.view2).setVisibility(View.GONE);
            viewHolder.getView( R.id.sendTime).setVisibility(View.GONE);
            viewHolder.getView( R.id.receiveCompanyName).setVisibility(View.GONE);
            viewHolder.getView( R.id.view3).setVisibility(View.GONE);
            viewHolder.getView( R.id.view4).setVisibility(View.GONE);
            viewHolder.getView( R.id.receiveTime).setVisibility(View.GONE);
            viewHolder.getView( R.id.ll_car_info).setVisibility(View.GONE);
        }


        // Two rights checks. isGuestChart: the user's company is the trustor company. isCreater:
        // the user's company created the goods. Both call equals on the current user's company ID,
        // which therefore must be non-null.
        isGuestChart = NiuApplication.getInstance().getCurrentUserCompanyID().equals(item.getGoodsInfo().getTrustorInfo().getCompanyInfo().getCompanyID());
        isCreater = NiuApplication.getInstance().getCurrentUserCompanyID().equals(item.getGoodsInfo().getCreaterCompanyID());
        // A null showAddress setting counts as 0. Only the value 1 can hide addresses.
        int showAddress = NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanySettingInfo().getShowAddress() == null ?0:NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanySettingInfo().getShowAddress();

        // The detailed address is hidden only for outsiders when the company setting asks for it
        boolean isAddressVisible = isGuestChart || isCreater || NiuApplication.getInstance().getCompanyInfo().isNoCarCarrierPlatform() || (item.getGoodsInfo().getHasCarried() != null && item.getGoodsInfo().getHasCarried()) || showAddress != 1;

        // 货主信息
        if (item.getConsignorInfo() != null) {

            // The city short name is always shown; only the detailed address and the contact name
            // are gated.
            viewHolder.setText( R.id.sendCompanyAddress, DisplayUtils.getCityShortName(item.getConsignorInfo().getAddressInfo().getCityShortName()));

            // When linkman infos are not to be shown, the name becomes "联系人委托后公开" (contact made
            // public after entrustment), whatever the stored name is.
            if (item.isShowLinkmanInfos()) {
                if (TextUtils.isEmpty(item.getConsignorInfo().getName())) {
                    viewHolder.setText( R.id.sendName, "未填写");
                } else {
                    viewHolder.setText( R.id.sendName, item.getConsignorInfo().getName());
                }
            } else {
                viewHolder.setText( R.id.sendName, "联系人委托后公开");
            }

            if (TextUtils.isEmpty(item.getConsignorInfo().getCompanyName())) {
                viewHolder.setText( R.id.sendCompanyName, "未填写");
            } else {
                viewHolder.setText( R.id.sendCompanyName, item.getConsignorInfo().getCompanyName());
            }

            // Hidden addresses always show "详细地址委托后公开" (detailed address made public after
            // entrustment), even when empty. For visible ones, an empty address shows "未填写" and a
            // non-empty one is shown as is.
            if (TextUtils.isEmpty(item.getConsignorInfo().getAddressInfo().getAddress())) {
                if (isAddressVisible) {
                    viewHolder.setText( R.id.sendDetailAddress, "未填写");
                }else{
                    viewHolder.setText( R.id.sendDetailAddress, "详细地址委托后公开");
                }
            } else {
                if (isAddressVisible) {
                    viewHolder.setText( R.id.sendDetailAddress, item.getConsignorInfo().getAddressInfo().getAddress());
                }else {
                    viewHolder.setText( R.id.sendDetailAddress, "详细地址委托后公开");
                }
            }
        }

        // 收货方信息
        if (item.getConsigneeInfo() != null) {
            // The consignee side mirrors the consignor rules exactly, writing to the receive*
            // views.
            viewHolder.setText( R.id.receiveCompanyAddress, DisplayUtils.getCityShortName(item.getConsigneeInfo().getAddressInfo().getCityShortName()));
            if (item.isShowLinkmanInfos()) {
                if (TextUtils.isEmpty(item.getConsigneeInfo().getName())) {
                    viewHolder.setText( R.id.receiveName, "未填写");
                } else {
                    viewHolder.setText( R.id.receiveName, item.getConsigneeInfo().getName());
                }
            } else {
                viewHolder.setText( R.id.receiveName, "联系人委托后公开");
            }

            if (TextUtils.isEmpty(item.getConsigneeInfo().getCompanyName())) {
                viewHolder.setText( R.id.receiveCompanyName, "未填写");
            } else {
                viewHolder.setText( R.id.receiveCompanyName, item.getConsigneeInfo().getCompanyName());
            }

            if (TextUtils.isEmpty(item.getConsigneeInfo().getAddressInfo().getAddress())) {
                if (isAddressVisible) {
                    viewHolder.setText( R.id.receiveDetailAddress, "未填写");
                }else {
                    viewHolder.setText( R.id.receiveDetailAddress, "详细地址委托后公开");
                }
            } else {
                if (isAddressVisible) {
                    viewHolder.setText( R.id.receiveDetailAddress, item.getConsigneeInfo().getAddressInfo().getAddress());
                }else {
                    viewHolder.setText( R.id.receiveDetailAddress, "详细地址委托后公开");
                }
            }
        }


        // Drop-and-pull rows show a container count and a total weight instead of the generic
        // amount descriptions. Both are summed over every AmountInfo of every cargo.
        if (isDropAndPull) {
            double amount = 0, weight = 0;
            int count = item.getArrCargoInfo().size();
            if (count > 0) {
                for(int j = 0;j<item.getArrCargoInfo().size();j++){
                    if (item.getArrCargoInfo().get(j).getArrAmountInfo().size() > 0) {
                        for (int k = 0; k < item.getArrCargoInfo().get(j).getArrAmountInfo().size(); k++) {
                            AmountInfo amountInfo = item.getArrCargoInfo().get(j).getArrAmountInfo().get(k);
                            // Only entries whose amount biz type is 1 add to the count and weight;
                            // other entries are skipped entirely.
                            if (amountInfo.getAmountBizType() == 1) {
                                amount += amountInfo.getQuantity();
                                // Weight is added only when the unit ID is non-empty and the
                                // weight is non-zero.
                                if (!TextUtils.isEmpty(amountInfo.getWeightUnitID()) && amountInfo.getWeight() != 0) {
                                    // Weights with unit ID "1002010" are added unchanged, and any
                                    // other unit is multiplied by 1000. Example: 2.5 with
                                    // "1002010" plus 3 with another unit gives 2.5 + 3000 =
                                    // 3002.5.
                                    weight += amountInfo.getWeightUnitID().equals("1002010") ? amountInfo.getWeight() : amountInfo.getWeight() * 1000;
                                }
                            }
                        }
                    }
                }
            }
            // The (int) cast drops any fraction, so a quantity sum of 3.7 shows as "3箱".
            viewHolder.setText( R.id.CargoAmount, (int) amount + "箱");
            viewHolder.setText( R.id.tv2, "总重量");
            // The sum is divided by 1000 before formatting with the tonne suffix "吨". A zero total
            // shows an empty string rather than "0吨".
            viewHolder.setText( R.id.CargoCommissioned, weight == 0 ? "" : DisplayUtils.formatDouble(weight / 1000) + "吨");
        } else {
            // Outside drop-and-pull, DisplayUtils.getAmountDesc builds both texts from the cargo
            // list with different type arguments.
            viewHolder.setText( R.id.CargoAmount, DisplayUtils.getAmountDesc(item.getArrCargoInfo(), 1, 2, true));
            viewHolder.setText( R.id.CargoCommissioned, DisplayUtils.getAmountDesc(item.getArrCargoInfo(), 2, 2, true));
        }

        viewHolder.setText( R.id.CargoName, DisplayUtils.getAmountDesc(item.getArrCargoInfo(), -1, 1, true));


        NiuItem niuItem = (NiuItem) viewHolder.getView(R.id.showInfoDetail);

        // The detail entry appears only with two or more cargos; its extra text is the cargo
        // count, e.g. "3".
        if (item.getArrCargoInfo() != null && item.getArrCargoInfo().size() > 1) {
            niuItem.setVisibility(View.VISIBLE);
            niuItem.setExtContent(item.getArrCargoInfo().size() + "");
            niuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen gets a list built by the builder matching isDropAndPull,
                    // plus the flag itself, so it can lay out the same way.
                    Intent intent = new Intent(mContext, GoodsAccountActivity.class);
                    if (isDropAndPull)
                        intent.putExtra("GoodsAccounts", DisplayUtils.BuilderDropGoodsData(item.getArrCargoInfo(), 2));
                    else
                        intent.putExtra("GoodsAccounts", DisplayUtils.BuilderGoodsAccountData(item.getArrCargoInfo(), 2));

                    intent.putExtra("isDropAndPull", isDropAndPull);
                    mContext.startActivity(intent);
                }
            });
        }else{
            niuItem.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the two dates; the rows show them the next time they are bound.
     */
    public void setTime(String deliveryDate, String receivingDate) {
        this.deliveryDate=deliveryDate;
        this.receivingDate=receivingDate;
    }
}
