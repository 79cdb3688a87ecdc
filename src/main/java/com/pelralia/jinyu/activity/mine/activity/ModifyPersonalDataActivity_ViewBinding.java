/*
 * Looks up ModifyPersonalDataActivity's views by id inside the given root view and stores them in
 * its fields. The back, save and clear views also get click listeners that all call the same
 * onViewClicked, so that method tells them apart by the view it receives. The constructor binds
 * once and unbind releases everything once; a second unbind throws.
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

/**
 * Binds ModifyPersonalDataActivity's views and its three click targets to onViewClicked.
 */
public class ModifyPersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ModifyPersonalDataActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields have been cleared.
   */
  private View backBtnView;

  private View saveTvView;

  private View clearBtnView;

  public ModifyPersonalDataActivity_ViewBinding(final ModifyPersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener drops a further click until the main looper has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onViewClicked'");
    target.clearBtn = Utils.castView(view, R.id.clear_btn, "field 'clearBtn'", ImageView.class);
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyPersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleTv = null;
    target.saveTv = null;
    target.clearBtn = null;
    target.contentEt = null;

    // Each listener captures target, so it is detached to stop the view keeping the activity
    // alive.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
  }
}
