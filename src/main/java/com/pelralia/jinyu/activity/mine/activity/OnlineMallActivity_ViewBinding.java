/*
 * Binds the online mall screen's views into an OnlineMallActivity and sends all five clickable
 * views to its single onViewClicked. The constructor finds each view by id in source, checks its
 * class and stores it in the activity's field. unbind then clears those fields and detaches the
 * click listeners through references the binding kept, and it may run only once.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class OnlineMallActivity_ViewBinding implements Unbinder {
  private OnlineMallActivity target;

  /**
   * Clickable views are held here as well as in the activity, so unbind can still reach them after
   * the activity fields are set to null.
   */
  private View viewMallOneRl;

  private View viewMallTowRl;

  private View viewMallThreeRl;

  private View viewMallFourRl;

  private View viewIvBack;

  /**
   * Each lookup throws if its id is missing from source or the view is not the expected class, so
   * the layout must contain all six ids.
   */
  public OnlineMallActivity_ViewBinding(final OnlineMallActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mall_one_rl, "field 'mMallOneRl' and method 'onViewClicked'");
    target.mMallOneRl = Utils.castView(view, R.id.mall_one_rl, "field 'mMallOneRl'", RelativeLayout.class);
    viewMallOneRl = view;
    // The debouncing listener forwards clicks to onViewClicked, which switches on the view id, so
    // the same handler serves all four cards and the back icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_tow_rl, "field 'mMallTowRl' and method 'onViewClicked'");
    target.mMallTowRl = Utils.castView(view, R.id.mall_tow_rl, "field 'mMallTowRl'", RelativeLayout.class);
    viewMallTowRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_three_rl, "field 'mMallThreeRl' and method 'onViewClicked'");
    target.mMallThreeRl = Utils.castView(view, R.id.mall_three_rl, "field 'mMallThreeRl'", RelativeLayout.class);
    viewMallThreeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_four_rl, "field 'mMallFourRl' and method 'onViewClicked'");
    target.mMallFourRl = Utils.castView(view, R.id.mall_four_rl, "field 'mMallFourRl'", RelativeLayout.class);
    viewMallFourRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title is bound without a listener, so the binding keeps no reference to it and unbind
    // only clears the activity field.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
  }

  /**
   * Clearing target before anything else makes a second call throw IllegalStateException. The
   * listeners captured target, so removing them below stops the views from pointing back into the
   * activity.
   */
  @Override
  public void unbind() {
    OnlineMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMallOneRl = null;
    target.mMallTowRl = null;
    target.mMallThreeRl = null;
    target.mMallFourRl = null;
    target.ivBack = null;
    target.tvTitleName = null;

    viewMallOneRl.setOnClickListener(null);
    viewMallOneRl = null;
    viewMallTowRl.setOnClickListener(null);
    viewMallTowRl = null;
    viewMallThreeRl.setOnClickListener(null);
    viewMallThreeRl = null;
    viewMallFourRl.setOnClickListener(null);
    viewMallFourRl = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
