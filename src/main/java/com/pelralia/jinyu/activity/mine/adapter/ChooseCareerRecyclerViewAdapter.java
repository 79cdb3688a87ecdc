/*
 * Shows a fixed array of job names as a list where the selected row shows a check icon and every
 * row except the last shows a divider line. onCreateViewHolder inflates a row and its holder binds
 * the views, then onBindViewHolder casts the holder and fills text, icon and divider for the
 * position. A tap only reports its position to the listener; the check mark moves only when the
 * caller calls setSelectedPosition, which redraws every row.
 */
package com.pelralia.jinyu.activity.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.mine.listener.OnItemClickListener;

public class ChooseCareerRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts at 0, so the first job shows the icon before any choice is made; a value outside the
     * array leaves every icon hidden.
     */
    private int selectedPosition = 0;
    private OnItemClickListener listener;
    private String[] jobs;

    public ChooseCareerRecyclerViewAdapter(Context context, String[] jobs, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.jobs = jobs;
    }

    @Override
    public int getItemCount() {
        return jobs.length;
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_career_recyclerview_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    /**
     * With 3 jobs, position 2 is the last row and hides its divider. The click listener keeps the
     * position passed to this bind, and each bind sets a new listener on the row, replacing the
     * one from the holder's earlier use.
     */
    public void bindHolder(MyViewHolder holder, final int position) {
        holder.tvJob.setText(jobs[position]);
        if (position == selectedPosition) {
            holder.mIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIcon.setVisibility(View.GONE);
        }
        if (position == jobs.length - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.mItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_job)
        TextView tvJob;
        @BindView(R.id.item_rl)
        RelativeLayout mItemRl;
        @BindView(R.id.icon)
        ImageView mIcon;
        @BindView(R.id.line)
        View line;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Redraws all rows, since both the old and the new selected row must change their icon.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
