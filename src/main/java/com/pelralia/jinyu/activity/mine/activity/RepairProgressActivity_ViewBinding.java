/*
 * Connects RepairProgressActivity's back image, title text and RecyclerView to views under the
 * given root and sends back-button clicks to onViewClicked. unbind clears those fields and the
 * listener, and it may run only once.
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

public class RepairProgressActivity_ViewBinding implements Unbinder {
  private RepairProgressActivity target;

  /**
   * Saved so unbind can detach the click listener after the target's fields are nulled.
   */
  private View ivBackView;

  public RepairProgressActivity_ViewBinding(final RepairProgressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.rlRepairProgress = Utils.findRequiredViewAsType(source, R.id.rl_repair_progress, "field 'rlRepairProgress'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RepairProgressActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.rlRepairProgress = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
