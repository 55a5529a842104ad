/*
 * Binds each dispatch cargo entry to one row of the dispatch-creation list. The row shows a title
 * built from the order code and the optional outer code, the sender and receiver addresses and
 * names, a cargo summary with pending and loaded box counts, and the selection state. When the
 * entry has an operation mode, the counts and cargo names are built inline from the amount
 * entries. Otherwise DisplayUtils.getAmountDesc formats all three lines. Taps on changRl are
 * reported through the base adapter's child-click listener.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchCargoInfo;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 派车单列表显示的Adapter
 */
public class DispatchAddAdapter extends BaseQuickAdapter<DispatchCargoInfo, BaseViewHolder> {
    String type = "";

    /**
     * The untyped data list is handed to the base adapter as the row source, and type is kept on
     * the instance.
     */
    public DispatchAddAdapter(int layoutResId, List data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DispatchCargoInfo item) {
        // With order code A1 and outer code B2 the title reads "订单号/外部单号 A1/B2"; with no outer
        // code it reads "订单号 A1".
        StringBuffer titleStr = new StringBuffer();
        titleStr.append("订单号");
        if (!TextUtils.isEmpty(item.getOuterCode())) {
            titleStr.append("/外部单号");
            titleStr.append(" ");
            titleStr.append(item.getOrderCode());
            titleStr.append("/");
            titleStr.append(item.getOuterCode());
        } else {
            titleStr.append(" ");
            titleStr.append(item.getOrderCode());
        }
        helper.setText(R.id.orderCode, titleStr.toString());
        // The consignor, consignee and their address info must all be non-null here, since each is
        // dereferenced without a check.
        helper.setText(R.id.sendAddress, item.getConsignorInfo().getAddressInfo().getFullAddress());
        helper.setText(R.id.receiveAddress, item.getConsigneeInfo().getAddressInfo().getFullAddress());
        // The company name is preferred and the person name is the fallback. When both are empty
        // the view turns INVISIBLE, so it keeps its space in the layout.
        String sendName = "";
        if (!TextUtils.isEmpty(item.getConsignorInfo().getCompanyName())) {
            sendName = item.getConsignorInfo().getCompanyName();
        }
        if (TextUtils.isEmpty(sendName) && !TextUtils.isEmpty(item.getConsignorInfo().getName())) {
            sendName = item.getConsignorInfo().getName();
        }
        // Visibility is set in both branches because rows are recycled, and a view hidden for one
        // item must be shown again for the next.
        if (!TextUtils.isEmpty(sendName)) {
            helper.getView(R.id.sendPerson).setVisibility(View.VISIBLE);
            helper.setText(R.id.sendPerson, sendName);
        } else {
            helper.getView(R.id.sendPerson).setVisibility(View.INVISIBLE);
        }
        // Same company-then-person rule as for the sender.
        String receiveName = "";
        if (!TextUtils.isEmpty(item.getConsigneeInfo().getCompanyName())) {
            receiveName = item.getConsigneeInfo().getCompanyName();
        }
        if (TextUtils.isEmpty(receiveName) && !TextUtils.isEmpty(item.getConsigneeInfo().getName())) {
            receiveName = item.getConsigneeInfo().getName();
        }
        if (!TextUtils.isEmpty(receiveName)) {
            helper.getView(R.id.receivePerson).setVisibility(View.VISIBLE);
            helper.setText(R.id.receivePerson, receiveName);
        } else {
            helper.getView(R.id.receivePerson).setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(item.getOperationMode())) {
            // Quantities are summed as doubles and truncated to int for display; e.g. type-5
            // quantities 3 and 2.5 sum to 5.5 and show as "待配：5箱".
            double totalCount = 0;
            double dispatchCount = 0;
            List<CargoInfo> arrCargoInfo = new ArrayList<>();
            // The empty list from the line above is replaced at once; a null from the getter is
            // handled by the size check below.
            arrCargoInfo = item.getArrCargoInfo();
            StringBuffer goodsStr = new StringBuffer();
            boolean namesDone = false;
            if (arrCargoInfo != null && arrCargoInfo.size() > 0) {
                for (int i = 0; i < arrCargoInfo.size(); i++) {
                    // Each cargo's amount list must be non-null, because size() is called on it
                    // directly.
                    if (arrCargoInfo.get(i).getArrAmountInfo().size() > 0) {
                        for (int n = 0; n < arrCargoInfo.get(i).getArrAmountInfo().size(); n++) {
                            AmountInfo amountInfo = arrCargoInfo.get(i).getArrAmountInfo().get(n);
                            // Biz type 5 adds to the pending total and type 6 to the loaded total;
                            // any other type is ignored.
                            if (amountInfo.getAmountBizType() == 5) {
                                totalCount += (double) amountInfo.getQuantity();
                            } else if (amountInfo.getAmountBizType() == 6) {
                                dispatchCount += (double) amountInfo.getQuantity();
                            }
                        }
                    }
                    Log.e("getOperationMode", String.valueOf(arrCargoInfo.get(i).getGoodsSize()));
                    // Once a second name has been appended, later cargos still add to the counts
                    // but add no names, so the string holds at most two entries.
                    if (namesDone) {
                        continue;
                    }
                    if (TextUtils.isEmpty(arrCargoInfo.get(i).getGoodsSize())) {
                        // The comparison is against the whole accumulated string, so a repeat is
                        // only skipped while one name is present; e.g. names X, X, Y build "X",
                        // skip the second X, then give "X、Y".
                        if (!goodsStr.toString().equals(arrCargoInfo.get(i).getCargoName())) {
                            if (!goodsStr.toString().equals("")) {
                                goodsStr.append("、");
                                goodsStr.append(arrCargoInfo.get(i).getCargoName());
                                namesDone = true;
                                continue;
                            }
                            goodsStr.append(arrCargoInfo.get(i).getCargoName());
                        }
                    } else {
                        // With a size, the entry is the name followed by the size in full-width
                        // parentheses, e.g. "箱（大）", and the same two-entry rule applies.
                        if (!goodsStr.toString().equals(arrCargoInfo.get(i).getCargoName() + "（" + arrCargoInfo.get(i).getGoodsSize() + "）")) {
                            if (!goodsStr.toString().equals("")) {
                                goodsStr.append("、");
                                goodsStr.append(arrCargoInfo.get(i).getCargoName() + "（" + arrCargoInfo.get(i).getGoodsSize() + "）");
                                namesDone = true;
                                continue;
                            }
                            goodsStr.append(arrCargoInfo.get(i).getCargoName() + "（" + arrCargoInfo.get(i).getGoodsSize() + "）");
                        }
                    }
                }
            }
            helper.setText(R.id.cargoInfoName, "货物：" + goodsStr.toString());
            helper.setText(R.id.totalCount, "待配：" + (int) totalCount + "箱");
            helper.setText(R.id.dispatchCount, "配载：" + (int) dispatchCount + "箱");
        } else {
            // The 5 and 6 passed for the second and third lines are the same biz types that the
            // inline branch sums.
            helper.setText(R.id.cargoInfoName, "货物：" + DisplayUtils.getAmountDesc(item.getArrCargoInfo(), -1, 1, true));
            helper.setText(R.id.totalCount, "待配：" + DisplayUtils.getAmountDesc(item.getArrCargoInfo(), 5, 2, true));
            helper.setText(R.id.dispatchCount, "配载：" + DisplayUtils.getAmountDesc(item.getArrCargoInfo(), 6, 2, true));
        }
        // Registers changRl so taps on it reach the adapter's OnItemChildClickListener instead of
        // the row click.
        helper.addOnClickListener(R.id.changRl);

        // A chosen row shows the check icon. With an operation mode it also gets the chosen
        // background; without one it reveals changRl instead.
        if (item.isChoose()) {
            helper.getView(R.id.ivSelected).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getOperationMode())) {
                helper.getView(R.id.ll_goods).setBackground(mContext.getResources().getDrawable(R.drawable.column_background_choosed));
            } else {
                helper.getView(R.id.changRl).setVisibility(View.VISIBLE);
            }
        } else {
            // An unchosen row resets the background, the icon and changRl together.
            helper.getView(R.id.ll_goods).setBackground(mContext.getResources().getDrawable(R.drawable.column_background));
            helper.getView(R.id.ivSelected).setVisibility(View.INVISIBLE);
            helper.getView(R.id.changRl).setVisibility(View.INVISIBLE);
        }

    }
}
