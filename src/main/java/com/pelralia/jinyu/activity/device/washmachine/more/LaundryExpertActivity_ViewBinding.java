/*
 * Binds the LaundryExpertActivity views and sends back and add clicks to its onViewClicked. The
 * constructor fails immediately if an id is missing or the view has the wrong class. The back and
 * add views are kept privately, so unbind, which may run only once, can remove their listeners
 * after clearing the activity's fields.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class LaundryExpertActivity_ViewBinding implements Unbinder {
  private LaundryExpertActivity target;

  private View viewBackBtn;

  private View viewAddIv;

  public LaundryExpertActivity_ViewBinding(LaundryExpertActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    viewBackBtn = view;
    // Both clickable views forward to the same handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'mAddIv' and method 'onViewClicked'");
    target.mAddIv = Utils.castView(view, R.id.add_iv, "field 'mAddIv'", ImageView.class);
    viewAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNotConfig = Utils.findRequiredViewAsType(source, R.id.tv_not_config, "field 'tvNotConfig'", TextView.class);
  }

  @Override
  public void unbind() {
    LaundryExpertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mRecyclerview = null;
    target.mAddIv = null;
    target.tvNotConfig = null;

    // Removing the listeners ends the reference that each anonymous listener holds to the
    // activity.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewAddIv.setOnClickListener(null);
    viewAddIv = null;
  }
}
