/*
 * Connects the four views of one career-list row to its holder's fields: the constructor looks
 * each one up by ID in the inflated row, and unbind clears them again. unbind works once per
 * binding, since the first call clears the target and a second call throws.
 */
package com.pelralia.jinyu.activity.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class ChooseCareerRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChooseCareerRecyclerViewAdapter.MyViewHolder target;

  public ChooseCareerRecyclerViewAdapter$MyViewHolder_ViewBinding(ChooseCareerRecyclerViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // line is looked up without a type check, so any view with that ID fits; the other three
    // lookups also require the view to match the field's type.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.mItemRl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'mItemRl'", RelativeLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseCareerRecyclerViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvJob = null;
    target.mItemRl = null;
    target.mIcon = null;
  }
}
