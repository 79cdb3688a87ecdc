/*
 * Lets the user pick one device from DeviceManager's list and returns its MAC address to the
 * caller. The Save button returns RESULT_OK with the chosen MAC in the "mac" extra. The back
 * button returns RESULT_CANCELED with no data. Taps in the list only change the current choice.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.mine.adapter.ChooseTroubleDeviceAdapter;
import com.pelralia.jinyu.activity.mine.listener.OnItemClickListener;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;

import java.util.List;

public class TroubleDeviceListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rv_trouble_device)
    RecyclerView rvTroubleDevice;
    @BindView(R.id.tv_no_device)
    TextView tvNoDevice;

    /**
     * Fetched once in initViews; the positions reported by the adapter are used as indexes into
     * this list.
     */
    private List<SecondaryDevice> devices;
    private ChooseTroubleDeviceAdapter deviceAdapter;
    /**
     * Holds the MAC of the device tapped last; tapping position 2 and then Save returns
     * devices.get(2)'s MAC.
     */
    private String selectedMac;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trouble_device_list;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("故障设备");
        devices = DeviceManager.getInstance().getDevices();
        // With no device only the empty message shows and there is nothing to save. Device 0 is
        // preselected, so saving without a tap returns its MAC.
        if (devices.isEmpty()) {
            tvNoDevice.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            return;
        }
        selectedMac = devices.get(0).getMacAddress();
        // The item callback only records the choice; the screen stays open until Save or back is
        // pressed.
        deviceAdapter = new ChooseTroubleDeviceAdapter(this, devices, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedMac = devices.get(position).getMacAddress();
            }
        });
        rvTroubleDevice.setLayoutManager(new LinearLayoutManager(this));
        rvTroubleDevice.setAdapter(deviceAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back reports cancellation with no result intent.
                setResult(RESULT_CANCELED,null);
                finish();
                break;
            case R.id.tv_save:
                Intent intent = new Intent();
                // The caller reads the chosen address from the "mac" extra.
                intent.putExtra("mac",selectedMac);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
