/*
 * Binds search results of two kinds into one list: dispatch batches and orders, each picking its
 * layout by item type. The constructor registers both layouts and loads the company settings once.
 * convert fills each row and wires click listeners that open collection, payment and
 * dispatch-detail screens from the hosting SearchActivity, or that call pickGoods or sendGoods.
 * Those two methods gather the batch's dispatches that are in one given status, rewrite each
 * cargo's amounts from its first amount record, and pass the built data to
 * NiuAsyncHttp.doCommunicate under the same code the NiuDataParser was created with.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionPersonSettingActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.activity.SearchActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CompanySettingInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchExecInfo;
import com.pelvomex.xiaoniuandroid.model.DocumentInfo;
import com.pelvomex.xiaoniuandroid.model.DriverChargeCollectionInfo;
import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.OrderChargeCollectionInfo;
import com.pelvomex.xiaoniuandroid.model.PaymentModeInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.MiniListView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each DocumentInfo must report one of the two item types registered in the constructor, because
 * BaseMultiItemQuickAdapter looks up the row layout by that type. Click handlers cast mContext to
 * SearchActivity, so the adapter has to be built with that activity as its context.
 */
public class MainSearchAdapter extends BaseMultiItemQuickAdapter<DocumentInfo, BaseViewHolder> {
    /**
     * Read from shared preferences once, when the adapter is built. convert reads its freight
     * settle switch for every dispatch-batch row, so settings stored later are not seen until a
     * new adapter is created.
     */
    private CompanySettingInfo companySettingInfo;

    public MainSearchAdapter(List data) {
        super(data);
        companySettingInfo = (CompanySettingInfo) NiuApplication.getInstance().getSharedPreferencesUtils().getObject("companySettingInfo");
        // Type 1133030 is a dispatch-batch row, and type 1133000 (next line) is an order row; the
        // switch in convert uses the same two values.
        addItemType(1133030, R.layout.dispatch_list_item);
        addItemType(1133000, R.layout.common_goods_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocumentInfo item) {
        // Any other view type leaves the inflated row unbound.
        switch (helper.getItemViewType()) {
            case 1133030:
                if (item.getDispatchBatchInfo() != null) {
                    final DispatchBatchInfo dispatchAbstractInfo2 = item.getDispatchBatchInfo();
                    helper.setText(R.id.code, dispatchAbstractInfo2.getDispatchBatchCode());

                    // The time, driver name and car code are written only when a value exists. A
                    // recycled row that skips these calls keeps whatever text its views already
                    // hold.
                    if (!TextUtils.isEmpty(dispatchAbstractInfo2.getCreateTime())) {
                        helper.setText(R.id.tvTime, DateUtils.getStringByDateMMDDHHMM(dispatchAbstractInfo2.getCreateTime()));
                    }
                    if (dispatchAbstractInfo2.getChiefDriver() != null) {
                        String driverName = dispatchAbstractInfo2.getChiefDriver().getName();
                        if (!TextUtils.isEmpty(driverName)) {
                            helper.setText(R.id.driverName, driverName);
                        }
                    }
                    // Gives "" when the vehicle has no car info or the car info has an empty
                    // vehicle code, and otherwise gives the vehicle code.
                    String carCode = TextUtils.isEmpty(dispatchAbstractInfo2.getVehicleAbstractInfo().getCarInfo() == null ? "" : dispatchAbstractInfo2.getVehicleAbstractInfo().getCarInfo().getVehicleCode()) ? "" : dispatchAbstractInfo2.getVehicleAbstractInfo().getCarInfo().getVehicleCode();
                    if (!TextUtils.isEmpty(carCode)) {
                        helper.setText(R.id.carCode, carCode);
                    }
                    // The payment summary is built only when the current company's type is known
                    // and differs from 2541010.
                    if (NiuApplication.getInstance().getCompanyInfo().getCompanyType() != null) {
                        if (!"2541010".equalsIgnoreCase(NiuApplication.getInstance().getCompanyInfo().getCompanyType())) {
                            ArrayList<PaymentModeInfo> arrPaymentModeInfo = dispatchAbstractInfo2.getArrPaymentModeInfo();
                            if (arrPaymentModeInfo != null && arrPaymentModeInfo.size() > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < arrPaymentModeInfo.size(); i++) {
                                    BigDecimal money = arrPaymentModeInfo.get(i).getMoney();
                                    // Null or zero amounts are skipped. For example, the modes
                                    // A=100 and B=0 produce the single entry "A：¥100 ".
                                    if (null != money && !money.equals(BigDecimal.ZERO)) {
                                        //拼出要显示在界面上的字串
                                        sb.append(arrPaymentModeInfo.get(i).getPaymentModeDesc() + "：");
                                        sb.append("<font color='#b73840'>" + "¥" + money + " ");
                                    }
                                }
                                // tvMoney is made visible here only when at least one entry was
                                // appended; this code never hides it again.
                                if (sb.toString().length() > 0) {
                                    helper.setVisible(R.id.tvMoney, true);
                                    helper.setText(R.id.tvMoney, Html.fromHtml(sb.toString()));
                                }
                            }
                        }
                    }

                    final MiniListView listView = (MiniListView) helper.getView(R.id.dispatchlistView);

                    final ArrayList<DispatchAbstractInfo2> arrDispatchAbstractInfo = dispatchAbstractInfo2.getArrDispatchAbstractInfo();
                    final LinearLayout collection_ll = (LinearLayout) helper.getView(R.id.collection_ll);
                    // When AppConfig.isHaveCollection is off, the collection area is hidden, but
                    // its text and listener are still set below.
                    if (!AppConfig.isHaveCollection) {
                        collection_ll.setVisibility(View.GONE);
                    }
                    String freightSettleSwitch = companySettingInfo.getFreightSettleSwitch();
                    // The collection area is enabled, and its iv indicator shown, only when the
                    // freight settle switch is "1", the chief driver's ID equals the logged-in
                    // user's driver ID, and the settlement object equals that same driver ID.
                    if (freightSettleSwitch != null && freightSettleSwitch.equals("1") &&
                            dispatchAbstractInfo2.getChiefDriver() != null &&
                            dispatchAbstractInfo2.getChiefDriver().getDriverID() != null &&
                            NiuApplication.getInstance().getUserInfo().getDriverID() != null &&
                            dispatchAbstractInfo2.getChiefDriver().getDriverID().equals(NiuApplication.getInstance().getUserInfo().getDriverID()) &&
                            dispatchAbstractInfo2.getSettlementObject() != null &&
                            dispatchAbstractInfo2.getSettlementObject().equals(NiuApplication.getInstance().getUserInfo().getDriverID()))

                    {
                        collection_ll.setEnabled(true);
                        helper.setVisible(R.id.iv, true);
                    } else {
                        collection_ll.setEnabled(false);
                        helper.setVisible(R.id.iv, false);
                    }
                    // Android does not deliver touch clicks to a disabled view, so only rows
                    // enabled above open the collection-person screen. That screen is started with
                    // request code 18 and the batch ID.
                    collection_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ChargeCollectionPersonSettingActivity.class);
                            intent.putExtra("chargeCollectinTypeId", DriverChargeCollectionInfo.order_charge_collectioninfo);
                            intent.putExtra("dispatchBatchID", dispatchAbstractInfo2.getDispatchBatchID());
                            ((SearchActivity) mContext).startActivityForResult(intent, 18);
                            ((SearchActivity) mContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    });
                    // With no collection info or an empty account type, the row shows the
                    // no-collection text. Account type 4500010 shows the collection user's name;
                    // any other type shows the collection company's name. "无" stands in for each
                    // empty value, and the mobile is appended after a space. For example, type
                    // 4500010 with no user name and no mobile gives "代收人：无 无".
                    if (dispatchAbstractInfo2.getDispatchBatchChargeCollectionInfo() != null) {
                        OrderChargeCollectionInfo collectionInfo = (OrderChargeCollectionInfo) dispatchAbstractInfo2.getDispatchBatchChargeCollectionInfo();
                        if (TextUtils.isEmpty(collectionInfo.getCollectionAccountType())) {
                            helper.setText(R.id.collection_name, mContext.getResources().getString(R.string.no_chollction_desc));
                        } else {
                            if (collectionInfo.getCollectionAccountType().equals("4500010")) {
                                helper.setText(R.id.collection_name, TextUtils.isEmpty(collectionInfo.getCollectionUserName()) ? "代收人：无" : "代收人：" + collectionInfo.getCollectionUserName());
                            } else {
                                helper.setText(R.id.collection_name, TextUtils.isEmpty(collectionInfo.getCollectionCompanyName()) ? "代收人：无" : "代收人：" + collectionInfo.getCollectionCompanyName());
                            }
                            ((TextView) helper.getView(R.id.collection_name)).append(" " + (TextUtils.isEmpty(collectionInfo.getCollectionMobile()) ? "无" : collectionInfo.getCollectionMobile()));
                        }
                    } else {
                        helper.setText(R.id.collection_name, mContext.getResources().getString(R.string.no_chollction_desc));
                    }
                    TextView tvBatch = (TextView) helper.getView(R.id.tvBatch);
                    TextView tvPay = (TextView) helper.getView(R.id.pay);
                    // The batch button appears only when the batch holds more than one dispatch.
                    // Status 1142000 labels it with the take-goods text, and 1142020 or 1142010
                    // label it with the sign text. Any other status leaves its current text
                    // unchanged.
                    if (arrDispatchAbstractInfo != null && arrDispatchAbstractInfo.size() > 1) {
                        tvBatch.setVisibility(View.VISIBLE);
                        if ("1142000".equals(dispatchAbstractInfo2.getDispatchBatchStatus()))
                            tvBatch.setText(mContext.getResources().getString(R.string.batch_take_good_desc));
                        else if ("1142000".equals(dispatchAbstractInfo2.getDispatchBatchStatus()) || "1142020".equals(dispatchAbstractInfo2.getDispatchBatchStatus()) || "1142010".equals(dispatchAbstractInfo2.getDispatchBatchStatus()))
                            tvBatch.setText(mContext.getResources().getString(R.string.batch_sign_desc));
                    } else {
                        tvBatch.setVisibility(View.GONE);
                    }
                    // The pay button shows only when the user holds permission Q081040, the
                    // finance audit is 2522200, the carrier's company ID matches the current
                    // user's company, and the verification status is 1134000.
                    if (Utils.isAuth("Q081040")) {
                        if (!TextUtils.isEmpty(dispatchAbstractInfo2.getFinanceAudit()) && dispatchAbstractInfo2.getFinanceAudit().equals("2522200") && dispatchAbstractInfo2.getCarrierInfo() != null && dispatchAbstractInfo2.getCarrierInfo().getCompanyInfo() != null && !TextUtils.isEmpty(dispatchAbstractInfo2.getCarrierInfo().getCompanyInfo().getCompanyID()) && dispatchAbstractInfo2.getCarrierInfo().getCompanyInfo().getCompanyID().equals(NiuApplication.getInstance().getCurrentUserCompanyID()) && !TextUtils.isEmpty(dispatchAbstractInfo2.getVerificationStatus()) && dispatchAbstractInfo2.getVerificationStatus().equals("1134000"))
                            tvPay.setVisibility(View.VISIBLE);
                        else
                            tvPay.setVisibility(View.GONE);
                    } else {
                        tvPay.setVisibility(View.GONE);
                    }
                    tvPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Builds the query from the batch's values. For example, ID 12, code
                            // D1 and amount 50 give
                            // "?documentId=12&documentCode=D1&documentType=1133030&verificationAmount=50",
                            // which is appended to the payment page address that NewsActivity
                            // opens with request code 1.
                            String sb = ("?" + "documentId" + "=" + dispatchAbstractInfo2.getDispatchBatchID());
                            sb += "&" + "documentCode" + "=" + dispatchAbstractInfo2.getDispatchBatchCode();
                            sb += "&documentType=1133030";
                            sb += "&" + "verificationAmount" + "=" + dispatchAbstractInfo2.getVerificationAmount();

                            Intent intent;
                            intent = new Intent(mContext, NewsActivity.class);
                            intent.putExtra("name", "notitle");
                            intent.putExtra("url", "https://www.logistics-portal.example/api/appApi/huaXiaBank/payment" + sb);
                            intent.putExtra("payType", "dispatch");
                            ((SearchActivity) mContext).startActivityForResult(intent, 1);
                            ((SearchActivity) mContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    });
                    tvBatch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The action is chosen by comparing the button's current label with
                            // the sign text: a match signs the goods through sendGoods, and any
                            // other label picks them up through pickGoods.
                            if (tvBatch.getText().equals(mContext.getResources().getString(R.string.batch_sign_desc))) {
                                sendGoods(dispatchAbstractInfo2, mContext);
                            } else {
                                pickGoods(dispatchAbstractInfo2, mContext);
                            }
                        }
                    });
                    // The nested list shows each dispatch of the batch through DispatchAdapter. A
                    // tap opens DispatchDetailActivity for the dispatch at that position in the
                    // same list the adapter was given.
                    if (arrDispatchAbstractInfo != null && arrDispatchAbstractInfo.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(new DispatchAdapter(mContext, arrDispatchAbstractInfo, R.layout.common_goods_list, "DispatchListActivity"));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(mContext, DispatchDetailActivity.class);
                                intent.putExtra("fromActivity", "DispatchListActivity");
                                intent.putExtra("dispatchID", arrDispatchAbstractInfo.get(position).getDispatchID());
                                ((SearchActivity) mContext).startActivityForResult(intent, 1);
                                ((SearchActivity) mContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }
                        });
                    } else {
                        listView.setVisibility(View.GONE);
                    }
                }
                break;
            case 1133000:
                // The order row reuses the common goods layout, so its label is set here for every
                // bind, even when the order info is null.
                helper.setText(R.id.tv, "订单号：");
                if (item.getOrderAbstractInfo() != null) {
                    OrderAbstractInfo orderAbstractInfo = item.getOrderAbstractInfo();
                    helper.setText(R.id.goodsCode, orderAbstractInfo.getOrderCode());
                    if (!TextUtils.isEmpty(orderAbstractInfo.getCreateTime())) {
                        helper.setText(R.id.tvTime, DateUtils.getStringByDateMMDDHHMM(orderAbstractInfo.getCreateTime()));
                    }
                    if (orderAbstractInfo.getConsignorInfo() != null) {
                        helper.setText(R.id.deliveryCity, Utils.getAddressText(orderAbstractInfo.getConsignorInfo().getAddressInfo(), mContext));
                    }
                    if (orderAbstractInfo.getConsigneeInfo() != null) {
                        helper.setText(R.id.destinationCity, Utils.getAddressText(orderAbstractInfo.getConsigneeInfo().getAddressInfo(), mContext));
                    }
                    ViewUtils.displayOrderStatusNew(helper.getView(R.id.status), orderAbstractInfo.getOrderStatus());
                    helper.setText(R.id.CargoName, orderAbstractInfo.getGoodsNameLst() + "：" + Utils.showAmountInfo(orderAbstractInfo.getDispatchAmountInfo()));
                    helper.setText(R.id.tvPayMoneyDesc, "结算金额 ");
                    // Shows "¥" followed by the settlement amount, or "无" when the amount is null
                    // or equal to BigDecimal.ZERO.
                    helper.setText(R.id.tvPayMoney, (orderAbstractInfo.getMoney() != null && !orderAbstractInfo.getMoney().equals(BigDecimal.ZERO)) ? "¥" + orderAbstractInfo.getMoney() : "无");
                }
                break;
        }
    }

    /**
     * 取货
     */
    private void pickGoods(final DispatchBatchInfo dispatchBatchInfo, Context mContext) {
        // Only dispatches in status 1141000 are sent. For each of their cargoes, slot 7 receives
        // the volume, weight and quantity of the first amount record, with a null value sent as 0.
        // Every cargo therefore needs at least one amount record, and the batch must have a
        // dispatch list.
        final ArrayList<DispatchExecInfo> DispatchExecInfoList = new ArrayList<DispatchExecInfo>();
        NiuDataParser parser = new NiuDataParser(607);
        parser.setData("dispatchBatchID", dispatchBatchInfo.getDispatchBatchID());
        for (int i = 0; i < dispatchBatchInfo.getArrDispatchAbstractInfo().size(); i++) {
            if ("1141000".equals(dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getDispatchStatus())) {
                final ArrayList<CargoInfo> arrCargoInfo = dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getArrCargoInfo();
                for (int k = 0; k < arrCargoInfo.size(); k++) {
                    arrCargoInfo.get(k).setAmountWorV(7, arrCargoInfo.get(k).getArrAmountInfo().get(0), arrCargoInfo.get(k).getArrAmountInfo().get(0).getVolume() == null ? 0 : arrCargoInfo.get(k).getArrAmountInfo().get(0).getVolume(), CargoInfo.VALUATION_MODE_LIGHT);
                    arrCargoInfo.get(k).setAmountWorV(7, arrCargoInfo.get(k).getArrAmountInfo().get(0), arrCargoInfo.get(k).getArrAmountInfo().get(0).getWeight() == null ? 0 : arrCargoInfo.get(k).getArrAmountInfo().get(0).getWeight(), CargoInfo.VALUATION_MODE_HEAVY);
                    arrCargoInfo.get(k).setQuantity(7, arrCargoInfo.get(k).getArrAmountInfo().get(0), arrCargoInfo.get(k).getArrAmountInfo().get(0).getQuantity() == null ? 0 : arrCargoInfo.get(k).getArrAmountInfo().get(0).getQuantity());
                }

                final DispatchExecInfo info = new DispatchExecInfo();
                info.setDispatchID(dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getDispatchID());
                info.setArrCargoInfo(arrCargoInfo);
                DispatchExecInfoList.add(info);
            }
        }
        // The data carries handover mode "0" and the collected dispatches. Code 607 is used both
        // for the parser and for NiuAsyncHttp.
        parser.setData("handoverMode", "0");
        parser.setData("arrDispatchExecInfo", DispatchExecInfoList);
        NiuAsyncHttp http = new NiuAsyncHttp(607, mContext);
        http.doCommunicate(parser.getData());
    }

    /**
     * 签收
     */
    private void sendGoods(final DispatchBatchInfo dispatchBatchInfo, final Context mContext) {
        // Mirrors pickGoods, but selects dispatches in status 1141010 and fills slot 8 from each
        // cargo's first amount record. Null volume, weight and quantity are sent as 0.
        final ArrayList<DispatchExecInfo> DispatchExecInfoList = new ArrayList<DispatchExecInfo>();
        NiuDataParser parser = new NiuDataParser(5000);
        parser.setData("dispatchBatchID", dispatchBatchInfo.getDispatchBatchID());
        for (int i = 0; i < dispatchBatchInfo.getArrDispatchAbstractInfo().size(); i++) {
            if ("1141010".equals(dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getDispatchStatus())) {
                final ArrayList<CargoInfo> arrCargoInfo = dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getArrCargoInfo();
                for (int j = 0; j < arrCargoInfo.size(); j++) {
                    arrCargoInfo.get(j).setAmountWorV(8, arrCargoInfo.get(j).getArrAmountInfo().get(0), arrCargoInfo.get(j).getArrAmountInfo().get(0).getVolume() == null ? 0.00 : arrCargoInfo.get(j).getArrAmountInfo().get(0).getVolume(), CargoInfo.VALUATION_MODE_LIGHT);
                    arrCargoInfo.get(j).setAmountWorV(8, arrCargoInfo.get(j).getArrAmountInfo().get(0), arrCargoInfo.get(j).getArrAmountInfo().get(0).getWeight() == null ? 0.00 : arrCargoInfo.get(j).getArrAmountInfo().get(0).getWeight(), CargoInfo.VALUATION_MODE_HEAVY);
                    arrCargoInfo.get(j).setQuantity(8, arrCargoInfo.get(j).getArrAmountInfo().get(0), arrCargoInfo.get(j).getArrAmountInfo().get(0).getQuantity() == null ? 0 : arrCargoInfo.get(j).getArrAmountInfo().get(0).getQuantity());
                }
                final DispatchExecInfo info = new DispatchExecInfo();
                info.setDispatchID(dispatchBatchInfo.getArrDispatchAbstractInfo().get(i).getDispatchID());
                info.setArrCargoInfo(arrCargoInfo);
                DispatchExecInfoList.add(info);
            }
        }
        // The signing time is the device's current time, formatted as year-month-day
        // hour:minute:second with the default locale. The data also marks the call as an agent
        // signing, under the logged-in user's name, and is sent with code 5000.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String str = sdf.format(new Date());
        parser.setData("isAgent", true);
        parser.setData("consigneeName", NiuApplication.getInstance().getUserInfo().getUserName());
        parser.setData("signedTime", str);
        parser.setData("arrDispatchExecInfo", DispatchExecInfoList);
        NiuAsyncHttp http = new NiuAsyncHttp(5000, mContext);
        http.doCommunicate(parser.getData());
    }
}
