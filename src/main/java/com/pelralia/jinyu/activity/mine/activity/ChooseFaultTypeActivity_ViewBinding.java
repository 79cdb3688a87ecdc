/*
 * Connects ChooseFaultTypeActivity's three view fields to the inflated layout and routes back-icon
 * taps to onViewClicked; unbind undoes each step.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class ChooseFaultTypeActivity_ViewBinding implements Unbinder {
  private ChooseFaultTypeActivity target;

  /**
   * Only the clickable view is kept, so that unbind can detach its listener after the target's
   * fields are cleared.
   */
  private View ivBackView;

  public ChooseFaultTypeActivity_ViewBinding(final ChooseFaultTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description names the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.rvFaultType = Utils.findRequiredViewAsType(source, R.id.rv_fault_type, "field 'rvFaultType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseFaultTypeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.rvFaultType = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
