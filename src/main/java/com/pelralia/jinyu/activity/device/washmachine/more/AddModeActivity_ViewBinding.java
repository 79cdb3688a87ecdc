/*
 * Wires the views of the AddModeActivity layout into the activity's fields and routes their events
 * back to it. The constructor finds each view in the source hierarchy by id, casts it and stores
 * it on the target. For the clickable rows and the four section check boxes, it also attaches a
 * listener that forwards to target.onViewClicked or target.onCheckedChanged. Views that carry
 * listeners are kept in private fields as well, so unbind can detach them later. unbind may run
 * only once, after the constructor, and clears both the target's fields and those listeners.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class AddModeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private AddModeActivity target;

  /**
   * Each of these fields holds the view behind a listener-bearing target field, so unbind can
   * still reach the view to remove its listener after the target's field has been cleared.
   */
  private View viewTvSave;

  private View viewIvBack;

  private View viewCbWash;

  private View viewLlWashTemperature;

  private View viewLlWashTime;

  private View viewLlWashFlow;

  private View viewCbRinse;

  private View viewLlRinseTimes;

  private View viewCbLoseWater;

  private View viewLlLoseWaterTime;

  private View viewLlLoseWaterSpeed;

  private View viewCbDry;

  private View viewLlDryTime;

  /**
   * Every lookup uses the required variants, so a missing id or a view of the wrong class fails
   * here, during construction, instead of leaving a null field. The description string names the
   * field in that failure. Each lookup is independent, so their order has no effect on the result.
   */
  public AddModeActivity_ViewBinding(AddModeActivity target, View source) {
    this.target = target;

    View view;
    // When a view also needs a listener, it is fetched as a plain View first and cast separately,
    // so the same uncast reference can be saved in viewIvBack for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The back arrow, the save text and every row share one onViewClicked handler. The listener
    // passes v on unchanged so the activity can tell the views apart by the one it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etModel = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'etModel'", EditText.class);
    // The wash, rinse, cbLoseWater and dry check boxes report state changes rather than clicks.
    // All four go to the same target.onCheckedChanged, which receives the button so it can tell
    // which section was toggled.
    view = Utils.findRequiredView(source, R.id.cb_wash, "field 'cbWash' and method 'onCheckedChanged'");
    target.cbWash = Utils.castView(view, R.id.cb_wash, "field 'cbWash'", CheckBox.class);
    viewCbWash = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.tvWaterTemperature = Utils.findRequiredViewAsType(source, R.id.tv_water_temperature, "field 'tvWaterTemperature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wash_temperature, "field 'llWashTemperature' and method 'onViewClicked'");
    target.llWashTemperature = Utils.castView(view, R.id.ll_wash_temperature, "field 'llWashTemperature'", LinearLayout.class);
    viewLlWashTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWashTime = Utils.findRequiredViewAsType(source, R.id.tv_wash_time, "field 'tvWashTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wash_time, "field 'llWashTime' and method 'onViewClicked'");
    target.llWashTime = Utils.castView(view, R.id.ll_wash_time, "field 'llWashTime'", LinearLayout.class);
    viewLlWashTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWashFlow = Utils.findRequiredViewAsType(source, R.id.tv_wash_flow, "field 'tvWashFlow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wash_flow, "field 'llWashFlow' and method 'onViewClicked'");
    target.llWashFlow = Utils.castView(view, R.id.ll_wash_flow, "field 'llWashFlow'", LinearLayout.class);
    viewLlWashFlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llBelowWash, like llBelowLoseWater, is bound without any listener; only the activity's own
    // code acts on it.
    target.llBelowWash = Utils.findRequiredViewAsType(source, R.id.ll_below_wash, "field 'llBelowWash'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_rinse, "field 'cbRinse' and method 'onCheckedChanged'");
    target.cbRinse = Utils.castView(view, R.id.cb_rinse, "field 'cbRinse'", CheckBox.class);
    viewCbRinse = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.tvWashTimes = Utils.findRequiredViewAsType(source, R.id.tv_wash_times, "field 'tvWashTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rinse_times, "field 'llRinseTimes' and method 'onViewClicked'");
    target.llRinseTimes = Utils.castView(view, R.id.ll_rinse_times, "field 'llRinseTimes'", LinearLayout.class);
    viewLlRinseTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_lose_water, "field 'cbLoseWater' and method 'onCheckedChanged'");
    target.cbLoseWater = Utils.castView(view, R.id.cb_lose_water, "field 'cbLoseWater'", CheckBox.class);
    viewCbLoseWater = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.tvLoseWaterTime = Utils.findRequiredViewAsType(source, R.id.tv_lose_water_time, "field 'tvLoseWaterTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_lose_water_time, "field 'llLoseWaterTime' and method 'onViewClicked'");
    target.llLoseWaterTime = Utils.castView(view, R.id.ll_lose_water_time, "field 'llLoseWaterTime'", LinearLayout.class);
    viewLlLoseWaterTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLoseWaterSpeed = Utils.findRequiredViewAsType(source, R.id.tv_lose_water_speed, "field 'tvLoseWaterSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_lose_water_speed, "field 'llLoseWaterSpeed' and method 'onViewClicked'");
    target.llLoseWaterSpeed = Utils.castView(view, R.id.ll_lose_water_speed, "field 'llLoseWaterSpeed'", LinearLayout.class);
    viewLlLoseWaterSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBelowLoseWater = Utils.findRequiredViewAsType(source, R.id.ll_below_lose_water, "field 'llBelowLoseWater'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_dry, "field 'cbDry' and method 'onCheckedChanged'");
    target.cbDry = Utils.castView(view, R.id.cb_dry, "field 'cbDry'", CheckBox.class);
    viewCbDry = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.tvDryTime = Utils.findRequiredViewAsType(source, R.id.tv_dry_time, "field 'tvDryTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dry_time, "field 'llDryTime' and method 'onViewClicked'");
    target.llDryTime = Utils.castView(view, R.id.ll_dry_time, "field 'llDryTime'", LinearLayout.class);
    viewLlDryTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The option check boxes and the two relative layouts get no listeners here. The activity
    // reads or sets their state itself, and unbind only has to null their fields.
    target.cbIntelligent = Utils.findRequiredViewAsType(source, R.id.cb_intelligent, "field 'cbIntelligent'", CheckBox.class);
    target.cbLight = Utils.findRequiredViewAsType(source, R.id.cb_light, "field 'cbLight'", CheckBox.class);
    target.cbVoice = Utils.findRequiredViewAsType(source, R.id.cb_voice, "field 'cbVoice'", CheckBox.class);
    target.cbChildLock = Utils.findRequiredViewAsType(source, R.id.cb_child_lock, "field 'cbChildLock'", CheckBox.class);
    target.rlIntelligent = Utils.findRequiredViewAsType(source, R.id.rl_intelligent, "field 'rlIntelligent'", RelativeLayout.class);
    target.rlDry = Utils.findRequiredViewAsType(source, R.id.rl_dry, "field 'rlDry'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the rest of the method can still
    // clear views while this.target already marks the binding as spent. A second call therefore
    // throws IllegalStateException.
    AddModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields drops its references to the view tree, so the views can be
    // collected once the activity is gone.
    target.ivBack = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.etModel = null;
    target.cbWash = null;
    target.tvWaterTemperature = null;
    target.llWashTemperature = null;
    target.tvWashTime = null;
    target.llWashTime = null;
    target.tvWashFlow = null;
    target.llWashFlow = null;
    target.llBelowWash = null;
    target.cbRinse = null;
    target.tvWashTimes = null;
    target.llRinseTimes = null;
    target.cbLoseWater = null;
    target.tvLoseWaterTime = null;
    target.llLoseWaterTime = null;
    target.tvLoseWaterSpeed = null;
    target.llLoseWaterSpeed = null;
    target.llBelowLoseWater = null;
    target.cbDry = null;
    target.tvDryTime = null;
    target.llDryTime = null;
    target.cbIntelligent = null;
    target.cbLight = null;
    target.cbVoice = null;
    target.cbChildLock = null;
    target.rlIntelligent = null;
    target.rlDry = null;

    // Listeners are detached through the saved views because the target's fields were just nulled.
    // Each anonymous listener captures target, so a listener left attached would keep the activity
    // reachable from the view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    ((CompoundButton) viewCbWash).setOnCheckedChangeListener(null);
    viewCbWash = null;
    viewLlWashTemperature.setOnClickListener(null);
    viewLlWashTemperature = null;
    viewLlWashTime.setOnClickListener(null);
    viewLlWashTime = null;
    viewLlWashFlow.setOnClickListener(null);
    viewLlWashFlow = null;
    ((CompoundButton) viewCbRinse).setOnCheckedChangeListener(null);
    viewCbRinse = null;
    viewLlRinseTimes.setOnClickListener(null);
    viewLlRinseTimes = null;
    ((CompoundButton) viewCbLoseWater).setOnCheckedChangeListener(null);
    viewCbLoseWater = null;
    viewLlLoseWaterTime.setOnClickListener(null);
    viewLlLoseWaterTime = null;
    viewLlLoseWaterSpeed.setOnClickListener(null);
    viewLlLoseWaterSpeed = null;
    ((CompoundButton) viewCbDry).setOnCheckedChangeListener(null);
    viewCbDry = null;
    viewLlDryTime.setOnClickListener(null);
    viewLlDryTime = null;
  }
}
