/*
 * Binds each dispatch summary to a list row. Role flags for the current user come from the row's
 * consignor, consignee, carrier company and chief driver. Together with permission checks,
 * app-wide switches and the dispatch status, they decide whether the single tvBatch action button
 * shows, what label it carries and what a tap opens. A tap either asks the hosting
 * DispatchListActivity to show an agreement-sign dialog or starts DispatchProcessActivity for a
 * result, passing a service code and the dispatch ID. The rest of convert fills codes, status,
 * addresses, cargo amounts and the outer code, and setSelectItem toggles a row's check flag and
 * rebinds.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchProcessActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchInfo2;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DispatchAdapter extends NiuBaseAdapter<DispatchAbstractInfo2> {

  /**
   * Per-row role flags, overwritten at the top of every convert call, so they only hold meaning
   * for the row currently being bound; the click listeners never read them.
   */
  private boolean isConsignor;
  private boolean isConsignee;
  private boolean isCarrier;
  private boolean isDriver;
  private NiuDialog niuDialog = null;
  /**
   * Stays empty unless the six-argument constructor supplies a URL; while it is empty, load taps
   * go straight to the process screen instead of the agreement dialog.
   */
  private String paymentAgreementFileUrl = "";


  /**
   * The load and sign screens are both started with this one request code, so the list activity
   * gets both results under the same code.
   */
  private static final int REQUEST_CODE_PROCESS = 1;


  private String fromActivity;

  /**
   * Zero in the shorter constructors because ints default to zero; any other value keeps the sign
   * button from showing.
   */
  private int pause;
  String dispatchStatus;
  private Context context;
  String dispatchId;
  private DispatchInfo2 _dispatchInfo = new DispatchInfo2();
  CheckBox checkBox;

  public DispatchAdapter(Context context, List<DispatchAbstractInfo2> datas, int layoutId) {
    super(context, datas, layoutId);
    this.context = context;
  }

  public DispatchAdapter(Context context, List<DispatchAbstractInfo2> datas, int layoutId,
      String fromActivity) {
    super(context, datas, layoutId);
    this.fromActivity = fromActivity;
    this.context = context;
  }

  public DispatchAdapter(Context context, List<DispatchAbstractInfo2> datas, int layoutId,
      String fromActivity, String paymentAgreementFileUrl, int pause) {
    super(context, datas, layoutId);
    this.fromActivity = fromActivity;
    this.paymentAgreementFileUrl = paymentAgreementFileUrl;
    this.pause = pause;
    this.context = context;
  }


  @Override public void convert(ViewHolder holder,
      final DispatchAbstractInfo2 dispatchAbstractInfo) {

    // Comparisons ignore case and need the current user ID, the company info and each party object
    // to be non-null for binding to complete.
    isConsignor = NiuApplication.getInstance()
        .getCurrentUserID()
        .equalsIgnoreCase(dispatchAbstractInfo.getConsignorInfo().getUserID());
    isConsignee = NiuApplication.getInstance()
        .getCurrentUserID()
        .equalsIgnoreCase(dispatchAbstractInfo.getConsigneeInfo().getUserID());
    isCarrier = NiuApplication.getInstance()
        .getCompanyInfo()
        .getCompanyID()
        .equalsIgnoreCase(
            dispatchAbstractInfo.getCarrierInfo().getCompanyInfo().getCompanyID());
    isDriver = NiuApplication.getInstance()
        .getCurrentUserID()
        .equalsIgnoreCase(dispatchAbstractInfo.getChiefDriverAbstractInfo().getUserID());

    // The checkbox shows only while the app-wide isShowCheck switch is on, and then mirrors the
    // item's check flag, which setSelectItem toggles.
    checkBox = holder.getView(R.id.rb_check);
    if (NiuApplication.isShowCheck){
      checkBox.setVisibility(View.VISIBLE);
      checkBox.setChecked(dispatchAbstractInfo.isCheck());
    }else {
      checkBox.setVisibility(View.GONE);
    }
    Log.e("DispatchAdapter",dispatchAbstractInfo.getDispatchStatus()+"   " + isDriver);
    // Hidden first because row views are recycled: a button shown for one dispatch would otherwise
    // stay visible, with its old listener, on a row reused for another.
    holder.getView(R.id.tvBatch).setVisibility(View.GONE);
    // The three branches are exclusive: with driver-receive mode on and the user as driver, only
    // status 1141080 gets the load button, and the Q040030 branch is never reached, so such a
    // driver sees no load button at status 1141000.
    if (NiuApplication.isOpenDriversReceiveOrder && isDriver && !"1141080".equalsIgnoreCase(dispatchAbstractInfo.getDispatchStatus())) {
      Log.e("DispatchAdapter","111");
      holder.getView(R.id.tvBatch).setVisibility(View.GONE);
    } else if (NiuApplication.isOpenDriversReceiveOrder && isDriver  && "1141080".equalsIgnoreCase(dispatchAbstractInfo.getDispatchStatus())) {
      Log.e("DispatchAdapter","222");
      holder.getView(R.id.tvBatch).setVisibility(View.VISIBLE);
      ((TextView) holder.getView(R.id.tvBatch)).setText("装车发运");
      holder.getView(R.id.tvBatch).setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          // The context is cast to DispatchListActivity on each tap, so the adapter must be hosted
          // there. The activity receives the batch ID, dispatch ID, URL and whether the business
          // type equals 4680030.
          if (!paymentAgreementFileUrl.equals("")) {
            ((DispatchListActivity) context).showAgreementSignDialog(
                dispatchAbstractInfo.getDispatchBatchID(), dispatchAbstractInfo.getDispatchID(),
                paymentAgreementFileUrl,
                 dispatchAbstractInfo.getBusinessType().equals("4680030"));
          } else {
            Intent intent1 = new Intent(context, DispatchProcessActivity.class);
            // Service 607 is the load flow; the extras match those in the other load branch.
            intent1.putExtra("SERVICE", 607);
            intent1.putExtra("fromDispatchList", true);
            intent1.putExtra("dispatchID", dispatchAbstractInfo.getDispatchID());
            intent1.putExtra("fromScan", false);
            intent1.putExtra("isDropAndPull",
                dispatchAbstractInfo.getBusinessType().equals("4680030"));
            ((DispatchListActivity) context).startActivityForResult(intent1, REQUEST_CODE_PROCESS);
            ((DispatchListActivity) context).overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
          }
        }
      });
    } else if (Utils.isAuth("Q040030") && (
        isConsignor
        || isDriver || isCarrier) //装车
        && dispatchAbstractInfo.getDispatchStatus()
        .equalsIgnoreCase("1141000")) {
      Log.e("DispatchAdapter","333");
      // Users with Q040030 who are consignor, driver or carrier get the same load button at status
      // 1141000; a user who is only the consignee does not.
      holder.getView(R.id.tvBatch).setVisibility(View.VISIBLE);
      ((TextView) holder.getView(R.id.tvBatch)).setText("装车发运");
      holder.getView(R.id.tvBatch).setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          if (!paymentAgreementFileUrl.equals("")) {
            ((DispatchListActivity) context).showAgreementSignDialog(
                dispatchAbstractInfo.getDispatchBatchID(), dispatchAbstractInfo.getDispatchID(),
                paymentAgreementFileUrl,
                 dispatchAbstractInfo.getBusinessType().equals("4680030"));
          } else {
            Intent intent1 = new Intent(context, DispatchProcessActivity.class);
            intent1.putExtra("SERVICE", 607);
            intent1.putExtra("fromDispatchList", true);
            intent1.putExtra("dispatchID", dispatchAbstractInfo.getDispatchID());
            intent1.putExtra("fromScan", false);
            intent1.putExtra("isDropAndPull",
                dispatchAbstractInfo.getBusinessType().equals("4680030"));
            ((DispatchListActivity) context).startActivityForResult(intent1, REQUEST_CODE_PROCESS);
            ((DispatchListActivity) context).overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
          }
        }
      });
    }
    // A separate if rather than part of the chain above, but its statuses 1141010 and 1141020
    // never match the load statuses, so at most one label applies. For example, status 1141010
    // with Q040040, the user as consignee and pause 0 gives a 签收 button that opens service 609.
    if (Utils.isAuth("Q040040") && (
        isConsignee
            || isDriver
            || isCarrier)
        && (dispatchAbstractInfo.getDispatchStatus()
        .equalsIgnoreCase("1141010")
        || dispatchAbstractInfo.getDispatchStatus()
        .equalsIgnoreCase("1141020")) && pause == 0) {
      holder.getView(R.id.tvBatch).setVisibility(View.VISIBLE);
      ((TextView) holder.getView(R.id.tvBatch)).setText("签收");
      holder.getView(R.id.tvBatch).setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          Intent intent1 = new Intent(context, DispatchProcessActivity.class);
          intent1.putExtra("SERVICE", 609);
          intent1.putExtra("fromDispatchList", true);
          intent1.putExtra("dispatchID", dispatchAbstractInfo.getDispatchID());
          intent1.putExtra("fromScan", false);
          // The sign flow is started with isForceSign true, and unlike load it never routes
          // through the agreement dialog.
          intent1.putExtra("isForceSign", true);
          intent1.putExtra("isDropAndPull",
              dispatchAbstractInfo.getBusinessType().equals("4680030"));
          ((DispatchListActivity) context).startActivityForResult(intent1, REQUEST_CODE_PROCESS);
          ((DispatchListActivity) context).overridePendingTransition(R.anim.slide_right_in,
              R.anim.slide_left_out);
        }
      });
    }

    ((TextView) holder.getView(R.id.tv)).setText(context.getResources()
        .getString(R.string.dispatch_code_desc));
    ((TextView) holder.getView(R.id.goodsCode)).setText(dispatchAbstractInfo.getDispatchCode());

    if (null != dispatchAbstractInfo.getPaymentModeInfo()
        && null != dispatchAbstractInfo.getPaymentModeInfo().getMoney()
        && !dispatchAbstractInfo.getPaymentModeInfo().getMoney().equals(BigDecimal.ZERO)) {
      String money = String.valueOf(dispatchAbstractInfo.getPaymentModeInfo()
          .getMoney()
          .setScale(2, BigDecimal.ROUND_HALF_UP)
          .doubleValue());
    }
    ((TextView) holder.getView(R.id.tvPayMoneyDesc)).setVisibility(View.GONE);


    // displayOrderStatus styles the status first; rows with cargo have it redrawn by
    // displayDispatchStatusNew below, so that result wins.
    holder.setVisible(R.id.status, true);
    ViewUtils.displayOrderStatus((TextView) holder.getView(R.id.status),
        dispatchAbstractInfo.getDispatchStatus());

    // Each address is formatted by Utils.getAddressText and written only when its party object
    // exists.
    if (dispatchAbstractInfo.getConsignorInfo() != null) {
      Utils.setViewInfo((TextView) holder.getView(R.id.deliveryCity),
          Utils.getAddressText(dispatchAbstractInfo.getConsignorInfo().getAddressInfo(), context));
    }
    if (dispatchAbstractInfo.getConsigneeInfo() != null) {
      Utils.setViewInfo((TextView) holder.getView(R.id.destinationCity),
          Utils.getAddressText(dispatchAbstractInfo.getConsigneeInfo().getAddressInfo(), context));
    }

    ArrayList<CargoInfo> arrCargoInfo = dispatchAbstractInfo.getArrCargoInfo();
    if (arrCargoInfo != null && arrCargoInfo.size() > 0) {
      ViewUtils.displayDispatchStatusNew(holder.getView(R.id.status),
          dispatchAbstractInfo.getDispatchStatus());
    }
    if (arrCargoInfo != null && arrCargoInfo.size() > 0) {
      // Cargo amounts are drawn into the whole row view with the arguments 6 and true as given;
      // null or empty cargo lists skip this.
      ViewUtils.displayCargoAmountNew(holder.getConvertView(), arrCargoInfo, 6, true);
    }
    if (Utils.isAuth("Q040030") && (
        isConsignor
            || isConsignee
            || isDriver
            || isCarrier) && "1141000".equals(dispatchAbstractInfo.getDispatchStatus())) {
      ((TextView) holder.getView(R.id.tvButton)).setText(context.getResources()
          .getString(R.string.dispatch_load_desc));
      ((TextView) holder.getView(R.id.tvButton)).setVisibility(View.GONE);
    }
    if (Utils.isAuth("Q040040") && (isConsignee
        || isDriver
        || isCarrier) && "1141010".equals(dispatchAbstractInfo.getDispatchStatus())) {
      ((TextView) holder.getView(R.id.tvButton)).setText(context.getResources()
          .getString(R.string.dispatch_sign_desc));
      ((TextView) holder.getView(R.id.tvButton)).setVisibility(View.GONE);
    }


    // TextUtils.isEmpty treats null and "" alike, so the outer-code row is hidden for both;
    // setting visibility in both branches keeps recycled rows correct.
    if (!TextUtils.isEmpty(dispatchAbstractInfo.getOuterCode())) {
      holder.setText(R.id.tvOuterCode, dispatchAbstractInfo.getOuterCode());
      holder.getView(R.id.outerCodeLl).setVisibility(View.VISIBLE);
    } else {
      holder.getView(R.id.outerCodeLl).setVisibility(View.GONE);
    }
  }

  /**
   * Flips the flag of the item at position, then notifyDataSetChanged makes convert rebind so the
   * checkbox reflects it while isShowCheck is on; position must be a valid index for getItem.
   */
  public void setSelectItem(int position){
    getItem(position).setCheck(!getItem(position).isCheck());
    notifyDataSetChanged();
  }
}
