/*
 * Lists secondary devices by name, using the career list's row layout, with a check icon on the
 * selected row and a divider under every row except the last. Unlike the career list, a tap moves
 * the check mark itself: it stores the tapped position, redraws every row, then tells the
 * listener. Each bind reads the device at its index from the list passed to the constructor.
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
import com.pelralia.jinyu.bean.SecondaryDevice;

import java.util.List;

public class ChooseTroubleDeviceAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SecondaryDevice> devices;
    /**
     * Starts at 0, so the first device is checked before any tap.
     */
    private int selectedPosition = 0;
    private OnItemClickListener listener;

    public ChooseTroubleDeviceAdapter(Context context, List<SecondaryDevice> devices,
                                      OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // Reuses the career row layout, so this holder binds the same tv_job, item_rl, icon and
        // line IDs.
        View view = LayoutInflater.from(context).inflate(R.layout.choose_career_recyclerview_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    public void bindHolder(MyViewHolder holder, final int position) {
        SecondaryDevice device = devices.get(position);
        holder.tvJob.setText(device.getDeviceName());
        if (position == selectedPosition) {
            holder.mIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIcon.setVisibility(View.GONE);
        }
        // With 4 devices only position 3 hides its divider, so no line shows below the last row.
        if (position == devices.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.mItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the check mark to the tapped row.
                selectedPosition = position;
                // Redraws all rows so the previously checked row hides its icon; the listener then
                // runs with the new selection already stored.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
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
}
