/*
 * Shows the user's device list, lets them open a device's control screen, and lets them delete a
 * device. Data flows from a signed device-list request into the list held by DeviceManager, which
 * the RecyclerView adapter also displays. Pull-to-refresh on either layout, and every resume,
 * reload that list. Deleting goes through a confirmation dialog and a signed delete request, after
 * which the device is removed locally. updateEmptyState switches between the list layout and an
 * empty-state swipe layout and resets edit mode whenever the list is empty.
 */
package com.pelralia.jinyu.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.MainActivity;
import com.pelralia.jinyu.activity.device.AddDeviceActivity;
import com.pelralia.jinyu.activity.device.aircleaner.AirCleanerActivity;
import com.pelralia.jinyu.activity.device.washmachine.WashMachineActivity;
import com.pelralia.jinyu.activity.device.watercleaner.WaterCleanerActivity;
import com.pelralia.jinyu.callback.ActionCallback;
import com.pelralia.jinyu.callback.OnItemActionListener;
import com.pelralia.jinyu.adapter.DeviceAdapter;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.dialog.ConfirmCancelDialog;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the refresh listener for the empty-state SwipeRefreshLayout; the list layout gets its
 * own listener in initView.
 */
public class DeviceFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.swipe_no_device)
    SwipeRefreshLayout swipeNoDevice;

    /**
     * Set in onAttach and used to report device-list changes back to the host after a load.
     */
    private MainActivity activity;

    private DeviceAdapter adapter;
    /**
     * Replaced in initView by the list from DeviceManager; item taps and deletes index into this
     * reference.
     */
    private ObservableArrayList<SecondaryDevice> devices = new ObservableArrayList<>();
    /**
     * When true the header reads "编辑" (Edit); when false it reads "取消" (Cancel). The same value is
     * pushed to the adapter.
     */
    private boolean editMode = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity; any other host throws ClassCastException here.
        activity = (MainActivity) context;
    }

    @Override
    protected void initView() {
        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment shares the list object owned by DeviceManager with the adapter, so taps
        // and deletes index the rows on screen.
        devices = DeviceManager.getInstance().getDevices();
        adapter = new DeviceAdapter(getContext(), devices, editMode);
        rvDevice.setAdapter(adapter);

        // ARGB 0xffff0000 is fully opaque red for the empty-state refresh spinner.
        swipeNoDevice.setColorSchemeColors(0xffff0000);
        swipeNoDevice.setOnRefreshListener(this);

        // The non-empty list layout reloads through the same loadDevices path as the empty-state
        // layout.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadDevices();
            }
        });

        adapter.setListener(new OnItemActionListener() {
            @Override
            public void onItemSelected(int position) {
                // The position is resolved against the shared list at tap time.
                SecondaryDevice device = devices.get(position);
                Intent intent = null;
                // A device opens only if it is reachable, either by local connection or online;
                // otherwise a toast says that an offline device can't be opened.
                if(device.isLocalConnect() || device.isOnline()){
                    switch (device.getDeviceType()) {
                        case "F1":
                            intent = new Intent(getContext(), AirCleanerActivity.class);
                            break;
                        case "F2":
                            intent = new Intent(getContext(), WashMachineActivity.class);
                            break;
                        case "F3":
                            intent = new Intent(getContext(), WaterCleanerActivity.class);
                            break;
                    }
                    // A type other than F1, F2 or F3 leaves intent null, so the tap does nothing.
                    if(intent != null){
                        // The MAC address is the only extra, so each control screen identifies its
                        // device by it.
                        intent.putExtra("mac", device.getMacAddress());
                        startActivity(intent);
                    }
                }else {
                    ToastHelper.showShort(getContext(), "设备离线不能点击");
                }
            }

            @Override
            public void onItemDeselected(final int position) {
                // The row callback only asks for confirmation ("Delete this device?"); nothing is
                // deleted unless the user confirms.
                new ConfirmCancelDialog("确定要删除此设备吗?", "", new ActionCallback() {
                    @Override
                    public void onAction() {
                        // The device is read by position when the user confirms, not when the
                        // dialog opens.
                        SecondaryDevice device = devices.get(position);
                        deleteDevice(device);
                    }
                }).show(getFragmentManager(), "delete");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }

    @OnClick({R.id.tv_edit, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Editing is refused with a toast when there are no devices, so edit mode is never
                // entered on an empty list.
                if(devices == null || devices.isEmpty()){
                    ToastHelper.showShort(getContext(), "没有设备不能编辑");
                }else {
                    editMode = !editMode;
                    tvEdit.setText(editMode ? "编辑" : "取消");
                    adapter.setEditMode(editMode);
                }
                break;
            case R.id.iv_add:
                startActivity(new Intent(getContext(), AddDeviceActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadDevices();
    }

    /**
     * Every return to this screen, such as coming back from AddDeviceActivity, reloads the list
     * and leaves edit mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDevices();
        editMode = true;
        tvEdit.setText("编辑");
        adapter.setEditMode(editMode);
    }

    private void loadDevices() {
        Map<String, String> map = new HashMap<>();
        // The request parameters are the access key and the stored token; the map is passed to
        // SignUtil.addSignature before it is sent.
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("token", UserPrefs.getToken());
        SignUtil.addSignature(map);
        // The request runs on an IO thread and delivers on the main thread, so onResult can update
        // views directly.
        ApiClient.getInstance().apiService.getDeviceList(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<ObservableArrayList<SecondaryDevice>>>() {
                    @Override
                    public void onResult(HttpResult<ObservableArrayList<SecondaryDevice>> result) {
                        // Both refresh indicators are stopped before the success check, so a
                        // failed load does not leave a spinner running.
                        refreshLayout.finishRefresh();
                        swipeNoDevice.setRefreshing(false);
                        if (result.isSuccess()) {
                            // On success the manager list is emptied, then refilled from the
                            // response, with each device marked not newly added.
                            DeviceManager.getInstance().clearDevices();
                            devices = result.getData();
                            if(devices != null && !devices.isEmpty()){
                                for (SecondaryDevice device : devices) {
                                    device.setNewAdd(false);
                                    DeviceManager.getInstance().addDevice(device);
                                }
                                adapter.notifyDataSetChanged();
                                // The adapter and the activity are notified only when the response
                                // has at least one device.
                                activity.onDevicesUpdated();
                            }
                            // The reference points back at the manager list after being briefly
                            // set to the response list, so taps and deletes keep indexing the rows
                            // the adapter shows.
                            devices = DeviceManager.getInstance().getDevices();
                            updateEmptyState();
                        } else {
                            ToastHelper.showShort(getContext(), result.getMsg());
                        }
                    }
                }, getContext()));
    }

    private void deleteDevice(final SecondaryDevice device) {
        Map<String, String> map = new HashMap<>();
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("macAddress", device.getMacAddress());
        map.put("token", UserPrefs.getToken());
        // signParams is computed over the access key, MAC address and token, the same three values
        // passed with it to deleteDevice.
        String sign = SignUtil.signParams(map);
        ApiClient.getInstance().apiService.deleteDevice("YOUR_ACCESS_KEY", device.getMacAddress(), UserPrefs.getToken(), sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<SecondaryDevice>>() {

                    @Override
                    public void onResult(HttpResult<SecondaryDevice> result) {
                        if (result.isSuccess()) {
                            // The device is removed locally only after the server reports success;
                            // on failure the server's message is shown and the list is left as it
                            // is.
                            DeviceManager.getInstance().removeDevice(device);
                            devices.remove(device);
                            // A non-empty list leaves edit mode here; an empty list reaches the
                            // same reset through updateEmptyState, so every successful delete ends
                            // edit mode.
                            if(devices != null && devices.size() != 0){
                                resetEditMode();
                            }
                            updateEmptyState();
                        } else {
                            ToastHelper.showShort(getContext(), result.getMsg());
                        }
                    }
                }, getContext()));
    }

    /**
     * A null list counts as empty: the empty-state layout is shown and edit mode is reset;
     * otherwise the list layout is shown.
     */
    private void updateEmptyState() {
        if(devices == null || devices.size() == 0){
            refreshLayout.setVisibility(View.GONE);
            swipeNoDevice.setVisibility(View.VISIBLE);
            resetEditMode();
        }else {
            refreshLayout.setVisibility(View.VISIBLE);
            swipeNoDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the non-editing state: the flag, the "编辑" (Edit) label and the adapter all go back
     * together.
     */
    private void resetEditMode() {
        editMode = true;
        tvEdit.setText("编辑");
        adapter.setEditMode(editMode);
    }
}
