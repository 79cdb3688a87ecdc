/*
 * Binds AddressActivity's five views by id and routes clicks on back, save and clear to its
 * onViewClicked. Each of those three views is kept in a private field so unbind can detach its
 * listener after the activity's fields are nulled. unbind may be called once; a second call
 * throws.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class AddressActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on it.
   */
  private AddressActivity target;

  private View backBtnView;

  private View saveTvView;

  private View clearBtnView;

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    // Throws if back_btn is missing from source; the quoted text names the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    // Debounced, so repeated taps that arrive before the main thread re-enables clicks are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title has no click handler, so it is only looked up and cast, not stored for unbind.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'mClearBtn' and method 'onViewClicked'");
    target.mClearBtn = Utils.castView(view, R.id.clear_btn, "field 'mClearBtn'", ImageView.class);
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The EditText is bound without a listener; AddressActivity attaches its own text watcher in
    // initViews.
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitleTv = null;
    target.mSaveTv = null;
    target.mClearBtn = null;
    target.mContentEt = null;

    // Listeners come off through the kept views, which is why those views outlive the target
    // fields nulled above.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
  }
}
