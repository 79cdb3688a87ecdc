/*
 * Binds WashMachineActivity's views from a layout root into the activity's fields and routes
 * clicks and ViewPager page selections back to it. The constructor looks up each view by id and
 * casts it into the matching field. It attaches debounced click listeners that all call
 * target.onViewClicked, plus a page-change listener that forwards only onPageSelected. Views that
 * carry listeners are also kept in private fields so unbind can detach them later. unbind may be
 * called only once; it nulls the activity's fields, removes every listener it added and drops its
 * own references.
 */
package com.pelralia.jinyu.activity.device.washmachine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.widget.CircleProgressBar;

public class WashMachineActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose handlers are called; unbind sets it to null and
   * uses that null as its already-unbound marker.
   */
  private WashMachineActivity target;

  /**
   * Kept apart from target.ivBack so unbind can still clear the click listener after the
   * activity's field is nulled; the other view fields below serve the same purpose for their
   * views.
   */
  private View viewIvBack;

  private View viewIvTroubleTips;

  private View viewVpControl;

  private View viewCbPower;

  private View viewCbPause;

  private View viewCbChildLock;

  private View viewCbAppointment;

  private View viewIvMore;

  /**
   * Held so the exact same instance can be passed to removeOnPageChangeListener in unbind; a new
   * instance would not match the registered one.
   */
  private ViewPager.OnPageChangeListener vpControlPageChangeListener;

  public WashMachineActivity_ViewBinding(final WashMachineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the description string when the id is absent
    // from source, so a layout missing any bound id stops construction here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before assigning it; the same
    // find-then-cast pair is used wherever a view also needs a listener.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without handlers are found and cast in one step and are not stored locally, since
    // unbind has nothing to detach from them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlWashTitle = Utils.findRequiredViewAsType(source, R.id.rl_wash_title, "field 'rlWashTitle'", RelativeLayout.class);
    target.ivRadar = Utils.findRequiredViewAsType(source, R.id.iv_radar, "field 'ivRadar'", ImageView.class);
    target.tvTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'tvTimeText'", TextView.class);
    target.tvTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tvTimeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_trouble_tips, "field 'ivTroubleTips' and method 'onViewClicked'");
    target.ivTroubleTips = Utils.castView(view, R.id.iv_trouble_tips, "field 'ivTroubleTips'", ImageView.class);
    viewIvTroubleTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlDeviceBg = Utils.findRequiredViewAsType(source, R.id.rl_device_bg, "field 'rlDeviceBg'", RelativeLayout.class);
    target.tvWashModel = Utils.findRequiredViewAsType(source, R.id.tv_wash_model, "field 'tvWashModel'", TextView.class);
    target.tvWorkModel = Utils.findRequiredViewAsType(source, R.id.tv_work_model, "field 'tvWorkModel'", TextView.class);
    target.llModel = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'llModel'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.llCircle = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'llCircle'", LinearLayout.class);
    // The pager gets both a click listener and a page-change listener, and unbind removes both.
    view = Utils.findRequiredView(source, R.id.vp_control, "field 'vpControl', method 'onViewClicked', and method 'onPageSelected'");
    target.vpControl = Utils.castView(view, R.id.vp_control, "field 'vpControl'", ViewPager.class);
    viewVpControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only page selection is forwarded; the scroll-progress and scroll-state callbacks are left
    // empty.
    vpControlPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(vpControlPageChangeListener);
    // Bound as a plain View, so no cast or type check is made.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.cb_power, "field 'cbPower' and method 'onViewClicked'");
    target.cbPower = Utils.castView(view, R.id.cb_power, "field 'cbPower'", CheckBox.class);
    viewCbPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_pause, "field 'cbPause' and method 'onViewClicked'");
    target.cbPause = Utils.castView(view, R.id.cb_pause, "field 'cbPause'", CheckBox.class);
    viewCbPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_child_lock, "field 'cbChildLock' and method 'onViewClicked'");
    target.cbChildLock = Utils.castView(view, R.id.cb_child_lock, "field 'cbChildLock'", CheckBox.class);
    viewCbChildLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_appointment, "field 'cbAppointment' and method 'onViewClicked'");
    target.cbAppointment = Utils.castView(view, R.id.cb_appointment, "field 'cbAppointment'", CheckBox.class);
    viewCbAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlWashMachine = Utils.findRequiredViewAsType(source, R.id.rl_wash_machine, "field 'rlWashMachine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBacterium = Utils.findRequiredViewAsType(source, R.id.rl_bacterium, "field 'rlBacterium'", RelativeLayout.class);
    target.tvCleanBacterium = Utils.findRequiredViewAsType(source, R.id.tv_clean_bacterium, "field 'tvCleanBacterium'", TextView.class);
    target.progressCountDown = Utils.findRequiredViewAsType(source, R.id.progress_count_down, "field 'progressCountDown'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    WashMachineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a call failing partway still leaves this binding marked as
    // unbound.
    this.target = null;

    // Drops the activity's references to every bound view.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlWashTitle = null;
    target.ivRadar = null;
    target.tvTimeText = null;
    target.tvTimeNum = null;
    target.ivTroubleTips = null;
    target.rlDeviceBg = null;
    target.tvWashModel = null;
    target.tvWorkModel = null;
    target.llModel = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.llCircle = null;
    target.vpControl = null;
    target.line1 = null;
    target.cbPower = null;
    target.cbPause = null;
    target.cbChildLock = null;
    target.cbAppointment = null;
    target.rlWashMachine = null;
    target.ivMore = null;
    target.rlBacterium = null;
    target.tvCleanBacterium = null;
    target.progressCountDown = null;

    // Listeners are detached through the locally held views because the activity's matching fields
    // are already null at this point.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvTroubleTips.setOnClickListener(null);
    viewIvTroubleTips = null;
    viewVpControl.setOnClickListener(null);
    ((ViewPager) viewVpControl).removeOnPageChangeListener(vpControlPageChangeListener);
    vpControlPageChangeListener = null;
    viewVpControl = null;
    viewCbPower.setOnClickListener(null);
    viewCbPower = null;
    viewCbPause.setOnClickListener(null);
    viewCbPause = null;
    viewCbChildLock.setOnClickListener(null);
    viewCbChildLock = null;
    viewCbAppointment.setOnClickListener(null);
    viewCbAppointment = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
