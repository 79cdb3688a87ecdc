/*
 * Connects a HelpActivity to its layout. The constructor looks up four required views under the
 * given source view, stores them in the activity's fields, and routes each one's clicks to
 * onViewClicked through a debouncing listener. It keeps its own reference to each clicked view so
 * that unbind can detach the listeners later. unbind works once after construction; a second call
 * throws because the first one clears target.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private HelpActivity target;

  /**
   * Kept apart from the activity's field so the listener can still be removed after that field is
   * nulled.
   */
  private View backBtnView;

  private View airPurifierView;

  private View waterPurifierView;

  private View washingMachineView;

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the message names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    // ButterKnife's DebouncingOnClickListener filters out repeated clicks in quick succession, so
    // a fast double tap on a row does not start the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_purifier_rl, "field 'mAirPurifierRl' and method 'onViewClicked'");
    target.mAirPurifierRl = Utils.castView(view, R.id.air_purifier_rl, "field 'mAirPurifierRl'", RelativeLayout.class);
    airPurifierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.water_purifier_rl, "field 'mWaterPurifierRl' and method 'onViewClicked'");
    target.mWaterPurifierRl = Utils.castView(view, R.id.water_purifier_rl, "field 'mWaterPurifierRl'", RelativeLayout.class);
    waterPurifierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.washing_machine_rl, "field 'mWashingMachineRl' and method 'onViewClicked'");
    target.mWashingMachineRl = Utils.castView(view, R.id.washing_machine_rl, "field 'mWashingMachineRl'", RelativeLayout.class);
    washingMachineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // target is the only state that marks the bindings as live, so a second unbind fails here
    // instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mAirPurifierRl = null;
    target.mWaterPurifierRl = null;
    target.mWashingMachineRl = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // callbacks into the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    airPurifierView.setOnClickListener(null);
    airPurifierView = null;
    waterPurifierView.setOnClickListener(null);
    waterPurifierView = null;
    washingMachineView.setOnClickListener(null);
    washingMachineView = null;
  }
}
