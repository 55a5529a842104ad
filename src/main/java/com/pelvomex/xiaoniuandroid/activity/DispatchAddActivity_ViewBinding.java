/*
 * Connects DispatchAddActivity's layout to its code using ButterKnife. The constructor looks up
 * five views by id and stores them in the activity's fields. It also attaches debouncing click
 * listeners that send clicks on back, next and the two city layouts to onViewClicked. unbind
 * undoes both steps, and each clickable view is kept in a field so its listener can be detached
 * there.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvomex.xiaoniuandroid.R;

public class DispatchAddActivity_ViewBinding implements Unbinder {
  private DispatchAddActivity target;

  private View ivBackView;

  private View tvNextView;

  private View oneLayoutView;

  private View twoLayoutView;

  public DispatchAddActivity_ViewBinding(DispatchAddActivity target) {
    // The window's decor view serves as the root for every id lookup that follows.
    this(target, target.getWindow().getDecorView());
  }

  public DispatchAddActivity_ViewBinding(final DispatchAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent from the layout, so
    // a missing or renamed view fails here, while binding.
    target.one_textView = Utils.findRequiredViewAsType(source, R.id.one_textView, "field 'one_textView'", TextView.class);
    target.two_textView = Utils.findRequiredViewAsType(source, R.id.two_textView, "field 'two_textView'", TextView.class);
    target.three_line = Utils.findRequiredView(source, R.id.three_line, "field 'three_line'");
    target.three_layout = Utils.findRequiredViewAsType(source, R.id.three_layout, "field 'three_layout'", LinearLayout.class);
    target.three_textView = Utils.findRequiredViewAsType(source, R.id.three_textView, "field 'three_textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
    // which keeps a double tap from triggering onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_layout, "method 'onViewClicked'");
    oneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_layout, "method 'onViewClicked'");
    twoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DispatchAddActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running the teardown again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.one_textView = null;
    target.two_textView = null;
    target.three_line = null;
    target.three_layout = null;
    target.three_textView = null;

    // Detaching the listeners before dropping the references stops any later click from reaching
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    oneLayoutView.setOnClickListener(null);
    oneLayoutView = null;
    twoLayoutView.setOnClickListener(null);
    twoLayoutView = null;
  }
}
