/*
 * Binds a JudgeDetailActivity's five views from the source view. Back-button clicks go through a
 * debouncing listener to the activity's no-argument onViewClicked. Only the back view gets a
 * listener, so it is the only view kept for unbind. unbind nulls the fields and throws if the
 * bindings were already cleared.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class JudgeDetailActivity_ViewBinding implements Unbinder {
  private JudgeDetailActivity target;

  /**
   * The only view with a listener, kept so unbind can detach it after the activity's field is
   * nulled.
   */
  private View ivBackView;

  public JudgeDetailActivity_ViewBinding(final JudgeDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no View, so the clicked view v is not passed on.
        target.onViewClicked();
      }
    });
    // The display-only views are found and cast with no listener, since the activity just writes
    // into them.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", RatingBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    JudgeDetailActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.rbRating = null;
    target.tvTime = null;
    target.tvContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
