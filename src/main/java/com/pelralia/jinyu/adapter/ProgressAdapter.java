/*
 * Lists repair progress steps in a RecyclerView. Each row shows the step content and a full
 * date-time stamp, and the first row uses a different icon from the rest. createHolder and
 * bindHolder do the work behind the RecyclerView callbacks, and setItems swaps the list and
 * redraws it.
 */
package com.pelralia.jinyu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.bean.RepairProgressBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProgressAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RepairProgressBean> items;

    public ProgressAdapter(Context context,
                           List<RepairProgressBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // With a null parent the root layout params from the XML are not applied, so the
        // RecyclerView's layout manager supplies default ones.
        View view = LayoutInflater.from(context).inflate(
                R.layout.progress_item, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((ViewHolder) holder, position);

    }

    public void bindHolder(final ViewHolder holder, final int position) {
        RepairProgressBean bean = items.get(position);
        // Position 0 shows ivProgress2 and hides ivProgress1; every later row does the opposite.
        // Both views are set each time because holders move between positions.
        if (position == 0) {
            holder.ivProgress2.setVisibility(View.VISIBLE);
            holder.ivProgress1.setVisibility(View.GONE);
        } else {
            holder.ivProgress2.setVisibility(View.GONE);
            holder.ivProgress1.setVisibility(View.VISIBLE);
        }
        holder.tvContent.setText(bean.getContent());
        // getTimestamp is read as epoch milliseconds and printed as year.month.day followed by
        // hour:minute:second in 24-hour form, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        holder.tvTimestamp.setText(sdf.format(new Date(bean.getTimestamp())));

    }

    public void setItems(List<RepairProgressBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_progress1)
        ImageView ivProgress1;
        @BindView(R.id.iv_progress2)
        ImageView ivProgress2;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_timestamp)
        TextView tvTimestamp;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
