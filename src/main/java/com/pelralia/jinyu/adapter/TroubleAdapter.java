/*
 * Lists device faults in a RecyclerView and reports row taps, by position, to an optional
 * ItemClickListener. bindHolder gets the device for each fault's mac from the DeviceManager
 * singleton. That device's type decides which string array turns the fault code into a display
 * name.
 */
package com.pelralia.jinyu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.bean.DeviceTroubleBean;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.callback.ItemClickListener;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.utils.ByteUtils;

import java.util.List;

public class TroubleAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DeviceTroubleBean> troubles;
    /**
     * Stays null until setCallback is called, and taps are ignored until then.
     */
    private ItemClickListener<Integer> callback;

    public TroubleAdapter(Context context,
                          List<DeviceTroubleBean> troubles) {
        this.context = context;
        this.troubles = troubles;
    }

    @Override
    public int getItemCount() {
        return troubles.size();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // With a null parent the row's XML layout params are not applied, so the layout manager's
        // defaults are used.
        View view = LayoutInflater.from(context).inflate(
                R.layout.trouble_item, null, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((ViewHolder) holder, position);

    }

    public void setCallback(ItemClickListener<Integer> callback) {
        this.callback = callback;
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        DeviceTroubleBean bean = troubles.get(position);
        SecondaryDevice secondaryDevice = DeviceManager.getInstance().getDevice(bean.getMac());
        // Any device type other than F2 or F3 leaves this empty, so the row shows a blank name.
        String troubleName = "";

        // For F2 devices the code is searched in ByteUtils.getAllowedCodes, and its index picks
        // the name from trouble_type. A code found at index 4 shows the fifth name. A code not in
        // the array leaves the name empty.
        if ("F2".equals(secondaryDevice.getDeviceType())) {
            int[] allowedCodes = ByteUtils.getAllowedCodes();

            int code = bean.getCode();
            for (int i = 0; i < allowedCodes.length; i++) {
                if (allowedCodes[i] == code) {
                    troubleName = context.getResources().getStringArray(R.array.trouble_type)[i];
                    break;
                }
            }
        } else if ("F3".equals(secondaryDevice.getDeviceType())) {
            // F3 codes are used as 1-based indexes into water_purifier_trouble_type, so code 1
            // shows the first entry.
            troubleName = context.getResources().getStringArray(R.array.water_purifier_trouble_type)[bean.getCode() - 1];
        }

        holder.tvTroubleName.setText(troubleName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index this row was bound with, and it is refreshed on every
                // bind.
                if (callback != null) callback.onResult(position);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_trouble_name)
        TextView tvTroubleName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
