/*
 * Lists secondary devices by name, shows a check icon on one selected row, and passes row taps to
 * a listener. Each holder comes from an inflated row whose views Butter Knife binds, and each bind
 * reads the device at that index from the list passed to the constructor. The selection changes
 * only through setSelectedPosition, so the caller decides whether a tap moves the mark. The
 * adapter keeps the caller's list reference, so the row count is read from that list each time.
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

public class ChooseFaulrDeviceRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SecondaryDevice> devices;
    /**
     * Default 0 marks the first device before any choice; -1 or any index past the end leaves
     * every icon hidden.
     */
    private int selectedPosition = 0;
    private OnItemClickListener listener;

    public ChooseFaulrDeviceRecyclerViewAdapter(Context context, List<SecondaryDevice> devices,
                                                OnItemClickListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_fault_device_recyclerview_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    /**
     * devices.get(position) requires position to be below the list size at bind time; the tap
     * listener reports this bound position, not a position read at tap time.
     */
    public void bindHolder(MyViewHolder holder, final int position) {
        SecondaryDevice device = devices.get(position);
        holder.tvDeviceName.setText(device.getDeviceName());
        if (position == selectedPosition) {
            holder.mIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIcon.setVisibility(View.GONE);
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

    /**
     * A negative value is stored but triggers no redraw, so rows already on screen keep their
     * icons until they are bound again; 0 or more redraws every row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (this.selectedPosition >= 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_rl)
        RelativeLayout mItemRl;
        @BindView(R.id.icon)
        ImageView mIcon;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;

        public MyViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
