/*
 * Butter Knife binding for MineFragment. It assigns eight view fields from the root view and sends
 * the clicks of six of them to onViewClicked through debouncing listeners. unbind nulls the
 * fields, removes the listeners and can only run once per binding.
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
import com.pelralia.jinyu.activity.mine.view.CustomRelativeLayout;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These six fields keep the clickable views so that unbind can remove their listeners after the
   * matching target fields are set to null.
   */
  private View avatarIvView;

  private View helpRlView;

  private View feedbackRlView;

  private View afterSaleRlView;

  private View serviceRlView;

  private View setRlView;

  /**
   * Every lookup is required, so a layout without any of these ids makes the constructor throw
   * instead of leaving a null field.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click sources are found once and then cast. The same
    // reference goes into the target field and the retained View field, and gets the listener.
    view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'mAvatarIv' and method 'onViewClicked'");
    target.mAvatarIv = Utils.castView(view, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
    avatarIvView = view;
    // Each listener calls the same onViewClicked, which tells the rows apart by view id. The
    // debouncing base class drops a click that arrives in the same frame as another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mNameTv and mTopRl have no click binding, so they are assigned directly with a typed lookup
    // and are not stored here.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'mTopRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.help_rl, "field 'mHelpRl' and method 'onViewClicked'");
    // The cast target is CustomRelativeLayout, so the layout must declare that type for help_rl,
    // feedback_rl, set_rl, after_sale_rl and service_rl.
    target.mHelpRl = Utils.castView(view, R.id.help_rl, "field 'mHelpRl'", CustomRelativeLayout.class);
    helpRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_rl, "field 'mFeedbackRl' and method 'onViewClicked'");
    target.mFeedbackRl = Utils.castView(view, R.id.feedback_rl, "field 'mFeedbackRl'", CustomRelativeLayout.class);
    feedbackRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_rl, "field 'mSetRl' and method 'onViewClicked'");
    target.mSetRl = Utils.castView(view, R.id.set_rl, "field 'mSetRl'", CustomRelativeLayout.class);
    setRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_sale_rl, "field 'afterSaleRl' and method 'onViewClicked'");
    target.afterSaleRl = Utils.castView(view, R.id.after_sale_rl, "field 'afterSaleRl'", CustomRelativeLayout.class);
    afterSaleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_rl, "field 'serviceRl' and method 'onViewClicked'");
    target.serviceRl = Utils.castView(view, R.id.service_rl, "field 'serviceRl'", CustomRelativeLayout.class);
    serviceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared on the first
    // call and is never set again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mTopRl = null;
    target.mHelpRl = null;
    target.mFeedbackRl = null;
    target.mSetRl = null;
    target.afterSaleRl = null;
    target.serviceRl = null;

    // The listeners are removed through the retained views, because the target's fields are
    // already null at this point.
    avatarIvView.setOnClickListener(null);
    avatarIvView = null;
    helpRlView.setOnClickListener(null);
    helpRlView = null;
    feedbackRlView.setOnClickListener(null);
    feedbackRlView = null;
    setRlView.setOnClickListener(null);
    setRlView = null;
    afterSaleRlView.setOnClickListener(null);
    afterSaleRlView = null;
    serviceRlView.setOnClickListener(null);
    serviceRlView = null;
  }
}
