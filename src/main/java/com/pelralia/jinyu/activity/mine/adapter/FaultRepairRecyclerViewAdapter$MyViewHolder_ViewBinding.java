/*
 * Looks up each view of an inflated repair list row by resource id and stores it in the matching
 * field of a FaultRepairRecyclerViewAdapter.MyViewHolder, then sets those fields back to null on
 * unbind. The holder's constructor creates this binding through ButterKnife.bind, so the fields
 * are filled before any bind call reads them.
 */
package com.pelralia.jinyu.activity.mine.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class FaultRepairRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FaultRepairRecyclerViewAdapter.MyViewHolder target;

  /**
   * Every lookup is required: a missing id or a view of another class throws at once, and the
   * quoted field name goes into that error message.
   */
  public FaultRepairRecyclerViewAdapter$MyViewHolder_ViewBinding(FaultRepairRecyclerViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mRepairStatusTv = Utils.findRequiredViewAsType(source, R.id.repair_status_tv, "field 'mRepairStatusTv'", TextView.class);
    target.mCancelRepairBtn = Utils.findRequiredViewAsType(source, R.id.cancel_repair_btn, "field 'mCancelRepairBtn'", Button.class);
    target.mScheduleBtn = Utils.findRequiredViewAsType(source, R.id.schedule_btn, "field 'mScheduleBtn'", Button.class);
    target.mItemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'mItemLl'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied and then nulled first, so a second unbind throws instead of clearing
    // the fields twice.
    FaultRepairRecyclerViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRepairStatusTv = null;
    target.mCancelRepairBtn = null;
    target.mScheduleBtn = null;
    target.mItemLl = null;
    target.ivIcon = null;
    target.tvDeviceName = null;
    target.tvApplyTime = null;
  }
}
