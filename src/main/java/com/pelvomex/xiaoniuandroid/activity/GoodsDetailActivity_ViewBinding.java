/*
 * Connects a GoodsDetailActivity to the views of its layout with the ButterKnife Unbinder pattern.
 * The constructor looks up each view by resource id under a root view, stores it in a field of the
 * activity, and gives seven views a click listener that forwards to the activity's single
 * onViewClicked method. unbind reverses this by nulling the activity's view fields and detaching
 * every listener. The binder and the activity share state through the target reference and the
 * saved click views. The two calls must come in order: bind first, then unbind at most once.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.ProperRatingBar;
import com.pelvomex.xiaoniuandroid.view.RoundRectLayout;

/**
 * One instance serves one activity. Its fields hold only what unbind needs to undo the binding.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind also reads it as the marker that the bindings
   * are still live.
   */
  private GoodsDetailActivity target;

  /**
   * The click views are kept here, not read back from the activity. quoteIitem and
   * btn_back_activity have no activity field, and the activity's fields are nulled before the
   * listeners are removed.
   */
  private View trustorCompanyClickView;

  private View trustorNameClickView;

  private View quoteItemRlClickView;

  private View quoteButtonClickView;

  private View btnQuotationClickView;

  private View btnBackActivityClickView;

  /**
   * The id and field names are spelled as they stand, apart from quoteItem and quoteItemRl.
   * Renaming one side without the other breaks the lookup.
   */
  private View quoteIitemClickView;

  /**
   * Uses the window's decor view as the root, so every id below is searched across the whole
   * window. This only works after the activity has set its content view; called earlier, the first
   * required lookup fails.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing under source. The quoted description in each
   * call only names the field or method in that error message. One absent view therefore aborts
   * the binding at that point, leaving the fields bound so far set and the rest unset.
   */
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one step. A view declared with another
    // class in the layout, for example a plain TextView under R.id.groupIds, fails here rather
    // than later in the activity.
    target.groupIds = Utils.findRequiredViewAsType(source, R.id.groupIds, "field 'groupIds'", NiuItem.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.groupTv, "field 'groupTv'", TextView.class);
    target.groupIdsRl = Utils.findRequiredViewAsType(source, R.id.groupIdsRl, "field 'groupIdsRl'", RoundRectLayout.class);
    target.singlePersonRl = Utils.findRequiredViewAsType(source, R.id.singlePersonRl, "field 'singlePersonRl'", RoundRectLayout.class);
    View view;
    // For a view that needs both a field and a listener, the lookup and the cast are split. The
    // same uncast View can then be kept in trustorCompanyClickView for unbind and can take the
    // listener.
    view = Utils.findRequiredView(source, R.id.TrustorCompany, "field 'TrustorCompany' and method 'onViewClicked'");
    target.TrustorCompany = Utils.castView(view, R.id.TrustorCompany, "field 'TrustorCompany'", NiuItem.class);
    trustorCompanyClickView = view;
    // DebouncingOnClickListener calls doClick in place of onClick and drops repeat clicks that
    // arrive too close together. All seven listeners call the same target.onViewClicked, so that
    // method must branch on v's id to tell TrustorCompany, TrustorName, quoteItemRl, quoteButton,
    // btnQuotation, btn_back_activity and quoteIitem apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this listener, not this.target.
        // The listener keeps the activity reachable from the view until unbind detaches it.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.TrustorName, "field 'TrustorName' and method 'onViewClicked'");
    target.TrustorName = Utils.castView(view, R.id.TrustorName, "field 'TrustorName'", NiuItem.class);
    trustorNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.deliveryTime, "field 'deliveryTime'", NiuItem.class);
    target.receivingTime = Utils.findRequiredViewAsType(source, R.id.receivingTime, "field 'receivingTime'", NiuItem.class);
    target.valModel = Utils.findRequiredViewAsType(source, R.id.valModel, "field 'valModel'", NiuItem.class);
    target.vehicleNeedRl = Utils.findRequiredViewAsType(source, R.id.vehicleNeedRl, "field 'vehicleNeedRl'", RoundRectLayout.class);
    target.rlVehicleNeed = Utils.findRequiredViewAsType(source, R.id.rlVehicleNeed, "field 'rlVehicleNeed'", RecyclerView.class);
    target.PaymentMode = Utils.findRequiredViewAsType(source, R.id.PaymentMode, "field 'PaymentMode'", NiuItem.class);
    target.Invoice = Utils.findRequiredViewAsType(source, R.id.Invoice, "field 'Invoice'", NiuItem.class);
    target.priceType = Utils.findRequiredViewAsType(source, R.id.priceType, "field 'priceType'", NiuItem.class);
    target.maxOrTotalPrice = Utils.findRequiredViewAsType(source, R.id.maxOrTotalPrice, "field 'maxOrTotalPrice'", NiuItem.class);
    target.averagePrice = Utils.findRequiredViewAsType(source, R.id.averagePrice, "field 'averagePrice'", NiuItem.class);
    target.appointToInfos = Utils.findRequiredViewAsType(source, R.id.appointToInfos, "field 'appointToInfos'", TextView.class);
    target.deadlineLl = Utils.findRequiredViewAsType(source, R.id.deadlineLl, "field 'deadlineLl'", RoundRectLayout.class);
    target.deadline = Utils.findRequiredViewAsType(source, R.id.deadline, "field 'deadline'", NiuItem.class);
    target.expandRv = Utils.findRequiredViewAsType(source, R.id.expandRv, "field 'expandRv'", RecyclerView.class);
    target.descRl = Utils.findRequiredViewAsType(source, R.id.descRl, "field 'descRl'", RoundRectLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // quoteItemRl is a RoundRectLayout, not a button, so this listener is what makes the whole
    // layout tappable.
    view = Utils.findRequiredView(source, R.id.quoteItemRl, "field 'quoteItemRl' and method 'onViewClicked'");
    target.quoteItemRl = Utils.castView(view, R.id.quoteItemRl, "field 'quoteItemRl'", RoundRectLayout.class);
    quoteItemRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.singlePersonR2 = Utils.findRequiredViewAsType(source, R.id.singlePersonR2, "field 'singlePersonR2'", RoundRectLayout.class);
    target.quoteItem = Utils.findRequiredViewAsType(source, R.id.quoteItem, "field 'quoteItem'", NiuItem.class);
    target.ll_case_info = Utils.findRequiredViewAsType(source, R.id.ll_case_info, "field 'll_case_info'", LinearLayout.class);
    target.Business_type = Utils.findRequiredViewAsType(source, R.id.Business_type, "field 'Business_type'", NiuItem.class);
    target.Port_area = Utils.findRequiredViewAsType(source, R.id.Port_area, "field 'Port_area'", NiuItem.class);
    target.Work_type = Utils.findRequiredViewAsType(source, R.id.Work_type, "field 'Work_type'", NiuItem.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forward'", NiuItem.class);
    target.ForwarderName = Utils.findRequiredViewAsType(source, R.id.ForwarderName, "field 'ForwarderName'", NiuItem.class);
    target.Document = Utils.findRequiredViewAsType(source, R.id.Document, "field 'Document'", NiuImageItem.class);
    target.quoteRl = Utils.findRequiredViewAsType(source, R.id.quoteRl, "field 'quoteRl'", RoundRectLayout.class);
    target.quoteHead = Utils.findRequiredViewAsType(source, R.id.quoteHead, "field 'quoteHead'", ImageView.class);
    target.quoteCompanyName = Utils.findRequiredViewAsType(source, R.id.quoteCompanyName, "field 'quoteCompanyName'", TextView.class);
    target.tvComplain = Utils.findRequiredViewAsType(source, R.id.tvComplain, "field 'tvComplain'", TextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", ProperRatingBar.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.tvQuoteDesc = Utils.findRequiredViewAsType(source, R.id.tvQuoteDesc, "field 'tvQuoteDesc'", TextView.class);
    // The field type TextView must match the layout's view class or a compatible subclass, or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.quoteButton, "field 'quoteButton' and method 'onViewClicked'");
    target.quoteButton = Utils.castView(view, R.id.quoteButton, "field 'quoteButton'", TextView.class);
    quoteButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuotation, "field 'btnQuotation' and method 'onViewClicked'");
    target.btnQuotation = Utils.castView(view, R.id.btnQuotation, "field 'btnQuotation'", Button.class);
    btnQuotationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activity_title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activity_title'", TextView.class);
    // btn_back_activity and quoteIitem get a listener but no activity field. Their error text
    // names only the method, and the only reference to each is the saved click view.
    view = Utils.findRequiredView(source, R.id.btn_back_activity, "method 'onViewClicked'");
    btnBackActivityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quoteIitem, "method 'onViewClicked'");
    quoteIitemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Meant to be called once, when the activity's views are torn down. After it returns, the
   * activity's bound fields are null, so any later use of them in the activity gets a
   * NullPointerException.
   */
  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call finds target already null and throws. This also stops the listeners from being
    // cleared twice through the click views, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling so that the binder itself no longer holds the activity.
    this.target = null;

    // The local target, copied above, is used from here on because this.target is already null.
    // Only the fields set in the constructor are nulled, and click-only views have no field to
    // clear.
    target.groupIds = null;
    target.groupTv = null;
    target.groupIdsRl = null;
    target.singlePersonRl = null;
    target.TrustorCompany = null;
    target.TrustorName = null;
    target.recyclerViewGoods = null;
    target.deliveryTime = null;
    target.receivingTime = null;
    target.valModel = null;
    target.vehicleNeedRl = null;
    target.rlVehicleNeed = null;
    target.PaymentMode = null;
    target.Invoice = null;
    target.priceType = null;
    target.maxOrTotalPrice = null;
    target.averagePrice = null;
    target.appointToInfos = null;
    target.deadlineLl = null;
    target.deadline = null;
    target.expandRv = null;
    target.descRl = null;
    target.tvDesc = null;
    target.quoteItemRl = null;
    target.singlePersonR2 = null;
    target.quoteItem = null;
    target.ll_case_info = null;
    target.Business_type = null;
    target.Port_area = null;
    target.Work_type = null;
    target.forward = null;
    target.ForwarderName = null;
    target.Document = null;
    target.quoteRl = null;
    target.quoteHead = null;
    target.quoteCompanyName = null;
    target.tvComplain = null;
    target.starView = null;
    target.tvTotalMoney = null;
    target.tvTotalCount = null;
    target.tvQuoteDesc = null;
    target.quoteButton = null;
    target.btnQuotation = null;
    target.activity_title = null;

    // Setting each listener to null drops the anonymous listener, and with it the activity it
    // captured. Each saved view is then nulled so the binder keeps no view alive. The order is
    // fixed: a view reference must still be present when its listener is removed.
    trustorCompanyClickView.setOnClickListener(null);
    trustorCompanyClickView = null;
    trustorNameClickView.setOnClickListener(null);
    trustorNameClickView = null;
    quoteItemRlClickView.setOnClickListener(null);
    quoteItemRlClickView = null;
    quoteButtonClickView.setOnClickListener(null);
    quoteButtonClickView = null;
    btnQuotationClickView.setOnClickListener(null);
    btnQuotationClickView = null;
    btnBackActivityClickView.setOnClickListener(null);
    btnBackActivityClickView = null;
    quoteIitemClickView.setOnClickListener(null);
    quoteIitemClickView = null;
  }
}
