/*
 * Shows an ObservableArrayList of SecondaryDevice rows and keeps them current. The constructor
 * registers a list callback, and each bind registers one shared property callback on the bound
 * device; both call postRefresh, which redraws the whole list on the main thread. Each row shows
 * the device name, an icon picked by the type code and the online state. A row tap reports
 * onItemSelected and a delete tap reports onItemDeselected, each with the row position.
 * setEditMode switches the delete buttons and redraws.
 */
package com.pelralia.jinyu.adapter;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.callback.OnItemActionListener;

/**
 * 设备列表：名称、类型图标、在线状态；编辑时每行显示删除按钮。
 * 点击行回调onItemSelected，点击删除回调onItemDeselected。列表或设备属性变化时自动刷新。
 */
public class DeviceAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list object itself is held, so changes its owner makes arrive through the
     * callback registered in the constructor.
     */
    private ObservableArrayList<SecondaryDevice> devices;
    /**
     * DeviceFragment passes true while its button reads "编辑", i.e. while not editing; the delete
     * buttons show only when this is false.
     */
    private boolean editMode;
    private OnItemActionListener listener;

    // Changes may come from network threads; the redraw is posted to the main thread once.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks in postRefresh can find and drop a redraw
     * that is still queued.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };
    /**
     * One callback object shared by all devices; because it is one instance,
     * removeOnPropertyChangedCallback finds it again when a row is rebound.
     */
    private final Observable.OnPropertyChangedCallback deviceCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            postRefresh();
        }
    };

    public DeviceAdapter(Context context, ObservableArrayList<SecondaryDevice> devices, boolean editMode) {
        this.context = context;
        this.devices = devices;
        this.editMode = editMode;
        // Every kind of list change, even a one-item insert or removal, is answered with a full
        // redraw, not a ranged notify.
        devices.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<SecondaryDevice>>() {
            @Override
            public void onChanged(ObservableList<SecondaryDevice> sender) {
                postRefresh();
            }

            @Override
            public void onItemRangeChanged(ObservableList<SecondaryDevice> sender, int positionStart, int itemCount) {
                postRefresh();
            }

            @Override
            public void onItemRangeInserted(ObservableList<SecondaryDevice> sender, int positionStart, int itemCount) {
                postRefresh();
            }

            @Override
            public void onItemRangeMoved(ObservableList<SecondaryDevice> sender, int fromPosition, int toPosition, int itemCount) {
                postRefresh();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<SecondaryDevice> sender, int positionStart, int itemCount) {
                postRefresh();
            }
        });
    }

    /**
     * Drops any queued redraw, then queues one. A burst of changes, such as ten devices added
     * before the main thread runs, ends in a single notifyDataSetChanged.
     */
    private void postRefresh() {
        mainHandler.removeCallbacks(refresh);
        mainHandler.post(refresh);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * This calls notifyDataSetChanged directly, unlike postRefresh, so it has to be called on the
     * main thread.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SecondaryDevice device = devices.get(position);
        // One shared callback, removed first so a rebind does not add it twice.
        device.removeOnPropertyChangedCallback(deviceCallback);
        device.addOnPropertyChangedCallback(deviceCallback);
        viewHolder.tvDeviceName.setText(device.getDeviceName());
        String type = device.getDeviceType();
        // F1, F2 and F3 pick the air_cleaner, wash_machine and water_clean drawables. Any other
        // code, or null, clears the icon so a recycled row does not keep the previous device's
        // icon.
        if ("F1".equals(type)) {
            viewHolder.ivIcon.setImageResource(R.drawable.air_cleaner_device);
        } else if ("F2".equals(type)) {
            viewHolder.ivIcon.setImageResource(R.drawable.wash_machine_device);
        } else if ("F3".equals(type)) {
            viewHolder.ivIcon.setImageResource(R.drawable.water_clean_device);
        } else {
            viewHolder.ivIcon.setImageDrawable(null);
        }
        // The device shows 在线 in blue when either isLocalConnect or isOnline is true, and 离线 in
        // grey only when both are false.
        boolean reachable = device.isLocalConnect() || device.isOnline();
        viewHolder.tvState.setText(reachable ? "在线" : "离线");
        viewHolder.tvState.setTextColor(reachable ? 0xFF1E88E5 : 0xFF999999);
        // GONE rather than INVISIBLE, so the row lays out without the button's space.
        viewHolder.tvDelete.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // Both listeners capture the position at bind time. Every list change triggers a full
        // rebind, so after a removal the positions are refreshed once the queued redraw runs.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDeselected(position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvDeviceName;
        TextView tvState;
        TextView tvDelete;

        public ViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            tvState = (TextView) view.findViewById(R.id.tv_state);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }
}
