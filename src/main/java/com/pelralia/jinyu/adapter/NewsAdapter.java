/*
 * Renders messages as RecyclerView rows. Each row has an icon and fallback title chosen by message
 * type, an HH:mm time, an unread dot and the content text. createHolder inflates news_item into
 * its parent without attaching it, and bindHolder fills the row. setMessages replaces the list and
 * redraws every row.
 */
package com.pelralia.jinyu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.bean.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Message> messages;

    public NewsAdapter(Context context,
                       List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((ViewHolder) holder, position);
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        // The line under a row is hidden only for the last item. With three messages, position 2
        // hides it and positions 0 and 1 show it. Both branches are needed because rows are
        // recycled.
        if (position == messages.size() - 1) {
            holder.lineOne.setVisibility(View.GONE);
        } else {
            holder.lineOne.setVisibility(View.VISIBLE);
        }
        Message message = messages.get(position);
        // new Date reads getTimestamp as milliseconds since the epoch. Only the hour and minute
        // are printed, in 24-hour form and the default time zone, for example 14:05.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        holder.tvTime.setText(df.format(new Date(message.getTimestamp())));
        String title = message.getTitle();
        // Types 0 and 1 get the system icon and the system-notice fallback title. Every other type
        // gets the fault icon and the fault-alarm fallback. A fallback is used only when the title
        // is null or empty.
        if (message.getType() == 0 || message.getType() == 1) {
            holder.ivIcon.setImageResource(R.drawable.system_notify);
            holder.tvWhichNotify.setText(TextUtils.isEmpty(title) ? "系统通知" : title);
        } else {
            holder.ivIcon.setImageResource(R.drawable.trouble_notify);
            holder.tvWhichNotify.setText(TextUtils.isEmpty(title) ? "故障报警" : title);
        }

        // The red dot marks an unread message. It is set in both directions so a recycled row
        // never keeps a stale dot.
        if (message.isRead()) {
            holder.ivRedPoint.setVisibility(View.GONE);
        } else {
            holder.ivRedPoint.setVisibility(View.VISIBLE);
        }

        holder.tvContent.setText(messages.get(position).getContent());


    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_news_item)
        public LinearLayout llNewsItem;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.iv_red_point)
        ImageView ivRedPoint;
        @BindView(R.id.tv_which_notify)
        TextView tvWhichNotify;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.fl_delete)
        public FrameLayout flDelete;
        @BindView(R.id.line_one)
        View lineOne;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
