/*
 * Wires the eight views of a NewsAdapter.ViewHolder. The constructor finds each one by id in the
 * source view and stores it in the holder. lineOne is kept as a plain View and the others are cast
 * to their widget types, and a missing or mistyped view fails the binding. unbind drops every
 * reference, so the holder stops keeping the row's views, and it may run only once.
 */
package com.pelralia.jinyu.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolder holder;

  public NewsAdapter$ViewHolder_ViewBinding(NewsAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    holder.llNewsItem = Utils.findRequiredViewAsType(source, R.id.ll_news_item, "field 'llNewsItem'", LinearLayout.class);
    holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    holder.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
    holder.tvWhichNotify = Utils.findRequiredViewAsType(source, R.id.tv_which_notify, "field 'tvWhichNotify'", TextView.class);
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.flDelete = Utils.findRequiredViewAsType(source, R.id.fl_delete, "field 'flDelete'", FrameLayout.class);
    // findRequiredView returns an uncast View, which matches the plain View type of this field.
    holder.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolder holder = this.holder;
    // Guards against a repeated unbind, since the first call left the holder reference null.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.llNewsItem = null;
    holder.ivIcon = null;
    holder.ivRedPoint = null;
    holder.tvWhichNotify = null;
    holder.tvTime = null;
    holder.tvContent = null;
    holder.flDelete = null;
    holder.lineOne = null;
  }
}
