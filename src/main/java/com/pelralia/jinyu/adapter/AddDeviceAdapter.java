/*
 * Lists the device kinds that can be added. Each row shows the icon at its position in ICONS and
 * the name CommonUtils.getDeviceTypeName gives for the same position. A tap hands that position to
 * the listener set through setListener.
 */
package com.pelralia.jinyu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.callback.ItemClickListener;
import com.pelralia.jinyu.utils.CommonUtils;

/**
 * 可添加的设备类型列表：0 空气净化器，1 洗衣机，2 净水器；点击回调位置
 */
public class AddDeviceAdapter extends RecyclerView.Adapter {
    /**
     * The row count comes from this array's length, and position i picks icon i and type name i. A
     * new kind needs its icon here in the same order that getDeviceTypeName uses.
     */
    private static final int[] ICONS = {R.drawable.air_cleaner_device,
            R.drawable.wash_machine_device, R.drawable.water_clean_device};
    private Context context;
    private ItemClickListener<Integer> listener;

    public AddDeviceAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ItemClickListener<Integer> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ICONS.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.ivIcon.setImageResource(ICONS[position]);
        viewHolder.tvName.setText(CommonUtils.getDeviceTypeName(position));
        // A new click listener is set on every bind so the captured position matches the row being
        // shown. When no listener has been set, a tap does nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
