/*
 * Binds ChooseCareerActivity's back button, with a debounced click listener forwarding to
 * onViewClicked, and its RecyclerView. unbind clears both fields and the one listener, and throws
 * if called twice.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class ChooseCareerActivity_ViewBinding implements Unbinder {
  private ChooseCareerActivity target;

  /**
   * Kept so unbind can remove the back button's listener after the field is nulled.
   */
  private View backBtnView;

  public ChooseCareerActivity_ViewBinding(final ChooseCareerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The list has no click binding; row taps reach the activity through the adapter's item
    // listener instead.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseCareerActivity target = this.target;
    // A second unbind throws here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mRecyclerview = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
