/*
 * Butter Knife binding for MallFragment. It assigns two plain view fields and four RelativeLayout
 * fields whose clicks all go to a single onViewClicked(View). unbind clears the fields and
 * detaches the listeners, and it can run only once.
 */
package com.pelralia.jinyu.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  /**
   * These four fields keep the clickable views after the target's own fields are nulled, so that
   * unbind can still detach their listeners.
   */
  private View mallOneRlView;

  private View mallTowRlView;

  private View mallThreeRlView;

  private View mallFourRlView;

  public MallFragment_ViewBinding(final MallFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    View view;
    // The view is found as a plain View and then cast separately, so the same reference can serve
    // both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.mall_one_rl, "field 'mallOneRl' and method 'onViewClicked'");
    target.mallOneRl = Utils.castView(view, R.id.mall_one_rl, "field 'mallOneRl'", RelativeLayout.class);
    mallOneRlView = view;
    // DebouncingOnClickListener drops a click that arrives while another click from any such
    // listener is still within the same frame, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_tow_rl, "field 'mallTowRl' and method 'onViewClicked'");
    target.mallTowRl = Utils.castView(view, R.id.mall_tow_rl, "field 'mallTowRl'", RelativeLayout.class);
    mallTowRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_three_rl, "field 'mallThreeRl' and method 'onViewClicked'");
    target.mallThreeRl = Utils.castView(view, R.id.mall_three_rl, "field 'mallThreeRl'", RelativeLayout.class);
    mallThreeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_four_rl, "field 'mallFourRl' and method 'onViewClicked'");
    target.mallFourRl = Utils.castView(view, R.id.mall_four_rl, "field 'mallFourRl'", RelativeLayout.class);
    mallFourRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MallFragment target = this.target;
    // A second unbind throws IllegalStateException, because the target reference is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.mallOneRl = null;
    target.mallTowRl = null;
    target.mallThreeRl = null;
    target.mallFourRl = null;

    // Listeners are removed from the stored views, because the target's fields have already been
    // set to null above.
    mallOneRlView.setOnClickListener(null);
    mallOneRlView = null;
    mallTowRlView.setOnClickListener(null);
    mallTowRlView = null;
    mallThreeRlView.setOnClickListener(null);
    mallThreeRlView = null;
    mallFourRlView.setOnClickListener(null);
    mallFourRlView = null;
  }
}
