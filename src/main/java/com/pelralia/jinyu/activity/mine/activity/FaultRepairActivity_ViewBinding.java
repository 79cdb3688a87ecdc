/*
 * Binds FaultRepairActivity's four @BindView fields from source, and forwards clicks on ivBack and
 * iv_add_repair to onViewClicked, which switches on the view id. The two clickable views are also
 * held here so unbind can detach their listeners. unbind nulls the activity's fields and may run
 * only once.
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

public class FaultRepairActivity_ViewBinding implements Unbinder {
  private FaultRepairActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; viewIvAddRepair plays the
   * same role.
   */
  private View viewIvBack;

  private View viewIvAddRepair;

  public FaultRepairActivity_ViewBinding(final FaultRepairActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // The same view object fills ivBack and receives the listener, so the field and the click
    // source are always one view.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_repair, "field 'ivAddRepair' and method 'onViewClicked'");
    target.ivAddRepair = Utils.castView(view, R.id.iv_add_repair, "field 'ivAddRepair'", ImageView.class);
    viewIvAddRepair = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noRepairTv = Utils.findRequiredViewAsType(source, R.id.no_repair_tv, "field 'noRepairTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FaultRepairActivity target = this.target;
    // target is nulled before the cleanup, so a second unbind throws here instead of acting on
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.ivBack = null;
    target.ivAddRepair = null;
    target.noRepairTv = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvAddRepair.setOnClickListener(null);
    viewIvAddRepair = null;
  }
}
