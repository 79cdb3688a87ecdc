/*
 * Attaches the two progress icons and the content and timestamp texts of a
 * ProgressAdapter.ViewHolder. Each is looked up by id in the row view and stored in the holder,
 * and the binding fails if one is missing or of another type. unbind drops all four references
 * once.
 */
package com.pelralia.jinyu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class ProgressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProgressAdapter.ViewHolder holder;

  public ProgressAdapter$ViewHolder_ViewBinding(ProgressAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    holder.ivProgress1 = Utils.findRequiredViewAsType(source, R.id.iv_progress1, "field 'ivProgress1'", ImageView.class);
    holder.ivProgress2 = Utils.findRequiredViewAsType(source, R.id.iv_progress2, "field 'ivProgress2'", ImageView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tvTimestamp'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgressAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is cleared before the fields, so a repeat call fails at the null check
    // above.
    this.holder = null;

    holder.ivProgress1 = null;
    holder.ivProgress2 = null;
    holder.tvContent = null;
    holder.tvTimestamp = null;
  }
}
