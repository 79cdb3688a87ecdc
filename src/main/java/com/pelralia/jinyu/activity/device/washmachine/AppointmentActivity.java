/*
 * Lets the user schedule a delayed start for a washing machine, or cancel one that is already
 * stored on the device. initViews looks up the device by the "mac" extra. It then shows either the
 * stored appointment with the mode boxes locked, or an empty form. Choosing a mode writes a
 * program code into the device object and shows the mode's name. The modes are one-key wash, a
 * numbered program, a wash-expert preset, or spin-dry through a screen that returns a result. The
 * hour picker sets appointmentHours. Sending builds a status packet from that device object and
 * posts it to the service messenger.
 */
package com.pelralia.jinyu.activity.device.washmachine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.washmachine.more.LaundryExpertActivity;
import com.pelralia.jinyu.activity.mine.listener.ConfirmCallback;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.WashExpertBean;
import com.pelralia.jinyu.callback.SelectCallback;
import com.pelralia.jinyu.dialog.BottomPopupDialog;
import com.pelralia.jinyu.dialog.BottomPopupListDialog;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.protocol.CommandCodes;
import com.pelralia.jinyu.protocol.builder.WashMachineBuilder;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_running_model)
    TextView tvRunningModel;
    @BindView(R.id.fl_running_model)
    FrameLayout flRunningModel;
    @BindView(R.id.rb_one_key_wash)
    CheckBox rbOneKeyWash;
    @BindView(R.id.rb_program)
    CheckBox rbProgram;
    @BindView(R.id.rb_wash_expert)
    CheckBox rbWashExpert;
    @BindView(R.id.rb_lose_water)
    CheckBox rbLoseWater;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.fl_appointment_time)
    FrameLayout flAppointmentTime;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Looked up from DeviceManager in initViews. Each mode choice writes straight into this
     * object, and buildStatusPacket reads it, so the packet carries whatever the last selection
     * left here.
     */
    private SecondaryDevice device;
    /**
     * True while the device already holds an appointment. While true, the program, expert and time
     * pickers are blocked and the main button acts as cancel.
     */
    private boolean appointed = false;
    /**
     * Replaced by the server list after each successful load. It stays empty until then, and an
     * empty list makes the expert box show a configuration prompt instead of a picker.
     */
    private List<WashExpertBean> washExperts = new ArrayList<>();
    private com.bigkoo.pickerview.OptionsPickerView pickerView;
    /**
     * Picker row i stands for i + 2 hours, so the range is 2 to 24 and the default of 2 selects
     * the first row.
     */
    private byte appointmentHours = 2;   //默认预约时间，单位小时

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("预约");
        tvRunningModel.setText("一键洗涤");
        tvTime.setText("");
        Intent intent = getIntent();
        String deviceId = intent.getStringExtra("mac");
        // The "mac" extra must name a device that DeviceManager holds, because device is
        // dereferenced right below and in every handler.
        device = DeviceManager.getInstance().getDevice(deviceId);
        // The button starts disabled. Only the program and time callbacks (once both texts are
        // filled) or showExistingAppointment enable it.
        btnAppointment.setActivated(false);
        btnAppointment.setClickable(false);
        // A non-zero stored time means the machine already has an appointment.
        if (device.getOppointmentTime() != 0) {    //已经预约了
            appointed = true;    //已经预约
            showExistingAppointment();
        } else {    //未预约
            appointed = false;
            btnAppointment.setText("预约");
            tvRunningModel.setText("");
            setModeChecked(false, false, false, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 is the request code passed by openSpinDrySettings, so only the spin-dry screen's
        // result is handled here.
        if (requestCode == 4097) {
            if (data != null) {
                // Missing extras fall back to 0.
                byte time = data.getByteExtra("time", (byte) 0);
                byte speed = data.getByteExtra("speed", (byte) 0);
                device.setLoseWaterTime(time);
                device.setSetSpeed(speed);
                // Code 3 is the same code that showExistingAppointment maps to the spin-dry box.
                device.setRunningProgram((byte) 3);
                tvRunningModel.setText("脱水");
                setModeChecked(false, false, false, true);
            } else {
                // No data means the user backed out. The box stays checked only if spin-dry was
                // already the program, which undoes the toggle from the tap.
                rbLoseWater.setChecked(device.getRunningProgram() == 3);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so presets configured in LaundryExpertActivity
        // (reached from the prompt) are available on return.
        loadWashExperts();
    }

    @OnClick({R.id.iv_back, R.id.btn_appointment, R.id.fl_appointment_time, R.id.btn_cancel,
            R.id.rb_one_key_wash, R.id.rb_program, R.id.rb_wash_expert, R.id.rb_lose_water})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Back and cancel share this path: cmdWashStart is sent with a null property, then the
            // screen closes.
            case R.id.btn_cancel: {    //取消并退出
                sendCommand(CommandCodes.cmdWashStart, null);
                finish();
                break;
            }

            case R.id.btn_appointment: {   //预约或取消预约
                if (appointed) {  //取消预约
                    // Cancelling stores time 0 and one-key wash in the device and sends that
                    // state. The form is then reset as in initViews' empty branch, with hours back
                    // at the default 2.
                    device.setOppointmentTime(0);  //清除预约时间
                    device.setRunningProgram((byte) 1);    //一键洗涤
                    byte[] property = WashMachineBuilder.buildStatusPacket(device);
                    sendCommand(CommandCodes.cmdWashStop, property);   //发送设置预约指令
                    appointed = false;
                    btnAppointment.setText("预约");
                    tvRunningModel.setText("");
                    tvTime.setText("");
                    appointmentHours = 2;
                    // Unlocks the mode boxes that showExistingAppointment locked.
                    setModesClickable(true);
                    setModeChecked(false, false, false, false);
                    flAppointmentTime.setClickable(true);
                    btnAppointment.setActivated(false);
                    btnAppointment.setClickable(false);
                } else {    //未预约--->预约
                    // The hours go into the device so that buildStatusPacket sends them together
                    // with the program set by the mode choice.
                    device.setOppointmentTime(appointmentHours);
                    byte[] property = WashMachineBuilder.buildStatusPacket(device);
                    sendCommand(CommandCodes.cmdWashStop, property);   //发送设置预约指令
                    finish();
                }
                break;
            }

            case R.id.fl_appointment_time: {   //预约时间选择
                // The time picker opens only when no appointment exists and some mode name is
                // shown.
                if (!appointed && !TextUtils.isEmpty(tvRunningModel.getText().toString())) {   //没有预约+已选中一个程序
                    showTimePicker();
                }
                break;
            }

            case R.id.rb_one_key_wash: {
                //一键洗涤
                tvRunningModel.setText("一键洗涤");
                // Code 1 is the one-key wash code, as in showExistingAppointment.
                device.setRunningProgram((byte) 1);
                setModeChecked(true, false, false, false);
                break;
            }

            case R.id.rb_program: {
                if (!appointed) {  //没有预约
                    showProgramDialog();
                }
                break;
            }

            case R.id.rb_wash_expert: {
                if (!appointed) {
                    showWashExpertDialog();
                }
                break;
            }

            case R.id.rb_lose_water: {
                // Opens the spin-dry settings screen and returns through onActivityResult.
                openSpinDrySettings();
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Sets all four boxes at once. Callers pass at most one true, so the boxes behave as a
     * single-choice group whatever toggle the tap caused.
     */
    private void setModeChecked(boolean isOneKeyChecked, boolean isProgramChecked,
                                boolean isWashExpertChecked, boolean isLoseWaterChecked) {
        rbOneKeyWash.setChecked(isOneKeyChecked);
        rbProgram.setChecked(isProgramChecked);
        rbWashExpert.setChecked(isWashExpertChecked);
        rbLoseWater.setChecked(isLoseWaterChecked);
    }

    /**
     * Packs the command bytes, the optional property bytes and the device MAC into a Bundle, then
     * posts it as message 4137 through the inherited serviceMessenger. A RemoteException is only
     * printed, so callers such as the schedule path still go on to finish.
     */
    private void sendCommand(byte[] command, byte[] property) {  //发送设置指令
        Bundle data = new Bundle();
        data.putByteArray("data", property);
        data.putByteArray("type", command);
        data.putString("mac", device.getMacAddress());
        try {
            serviceMessenger.send(Message.obtain(null, 4137, data));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks or unlocks all four mode boxes together. They are locked while an existing appointment
     * is shown, so its program can't be changed.
     */
    private void setModesClickable(boolean clickable) {
        rbOneKeyWash.setClickable(clickable);
        rbWashExpert.setClickable(clickable);
        rbProgram.setClickable(clickable);
        rbLoseWater.setClickable(clickable);
    }

    private void showExistingAppointment() {    //在当前页面显示预约的信息
        btnAppointment.setText("取消预约");
        btnAppointment.setActivated(true);
        btnAppointment.setClickable(true);
        //已经预约，显示对应的按钮选中，其余不能点击
        byte program = device.getRunningProgram();
        // Codes 0x01, 0x03 and 0x0b have their own boxes. Any other code below 0x0a checks the
        // program box. Any code of 0x0a or above, other than 0x0b, leaves every box unchecked.
        if (program == 0x01) {  //一键洗涤
            setModeChecked(true, false, false, false);
        } else if (program == 0x03) {   //脱水
            setModeChecked(false, false, false, true);
        } else if (program == 0x0b) {   //洗衣专家
            setModeChecked(false, false, true, false);
        } else if (program < 0x0a) {   //其他程序
            setModeChecked(false, true, false, false);
        }
        setModesClickable(false);   //不能修改预约程序
        String[] modeValues = getResources().getStringArray(R.array.running_programs);
        // The program code is used directly as an index into running_programs. For example, code 3
        // reads the fourth entry.
        String modeValue = modeValues[device.getRunningProgram()];
        tvRunningModel.setText(modeValue);
        // The stored time is shown as hours. For example, 5 shows as 5 followed by the hour unit.
        appointmentHours = (byte) device.getOppointmentTime();
        tvTime.setText(appointmentHours + "小时");
    }

    private void openSpinDrySettings() {   //打开脱水设置页面
        // The chosen time and speed come back through onActivityResult under request code 4097.
        Intent intent = new Intent(this, LoseWaterActivity.class);
        intent.putExtra("isSend", false);
        intent.putExtra("mac", device.getMacAddress());
        startActivityForResult(intent, 4097);
    }

    private void showWashExpertDialog() {
        // The list is empty before loadWashExperts first succeeds, and also when the server
        // returns no presets.
        if (washExperts.size() == 0) {
            showConfigExpertPrompt();
        } else {  //已配置过模式
            BottomPopupListDialog dialog = new BottomPopupListDialog(washExperts);
            dialog.setCallback(new SelectCallback<Integer>() {
                @Override
                public void onSelect(Integer position) {
                    tvRunningModel.setText("洗衣专家");
                    // position indexes washExperts, the same list the dialog was built from.
                    WashExpertBean bean = washExperts.get(position);
                    WashExpertBean.expertToDevice(bean, device);
                    setModeChecked(false, false, true, false);
                }

                @Override
                public void onCancel() {
                    // On cancel, the box stays checked only if the device already holds the expert
                    // program 0x0b, which undoes the toggle from the tap.
                    boolean hasConfigExpertProgram = device.getRunningProgram() == 0x0b;  //洗衣专家
                    rbWashExpert.setChecked(hasConfigExpertProgram);
                }
            });
            dialog.show(getSupportFragmentManager(), "washExpert");
        }
    }

    private void showConfigExpertPrompt() {  //显示配置专家提示框
        // Confirming opens LaundryExpertActivity for this device, and onResume reloads the list on
        // return.
        showConfirmDialog(this, "温馨提示", "您还没有配置洗衣专家模式，是否马上配置?", "取消", "配置",
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(AppointmentActivity.this,
                                LaundryExpertActivity.class);
                        intent.putExtra("mac", device.getMacAddress());
                        startActivity(intent);
                    }
                });
    }

    private void showProgramDialog() {
        BottomPopupDialog dialog = new BottomPopupDialog(R.array.appointment_program);
        dialog.setCallback(new SelectCallback<Integer>() {
            @Override
            public void onSelect(Integer position) {
                String[] values = getResources().getStringArray(R.array.appointment_program);
                String value = values[position];
                tvRunningModel.setText(value);
                // The button is enabled only if an hour is already shown. Otherwise the time
                // picker's callback enables it later.
                if (!TextUtils.isEmpty(tvTime.getText().toString())) {   //预约时间已选
                    btnAppointment.setActivated(true);
                    btnAppointment.setClickable(true);
                }
                setModeChecked(false, true, false, false);
                // The dialog position is not itself the program code; ByteUtils maps it to one.
                byte program = ByteUtils.appointmentProgramIndexToCode(position);  //对应的程序值
                device.setRunningProgram(program);

            }

            @Override
            public void onCancel() {
                byte program = device.getRunningProgram();
                // On cancel, the box is rechecked only if the device already holds one of these
                // program codes; otherwise it is unchecked.
                if (program == 0x02
                        || program == 0x04
                        || program == 0x06
                        || program == 0x07
                        || program == 0x08
                        || program == 0x09) {
                    rbProgram.setChecked(true);
                } else {
                    rbProgram.setChecked(false);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "program");
    }

    /**
     * 时间选择器
     */
    private void showTimePicker() {
        // 23 rows, from 2 to 24 hours, so row index = hours - 2.
        List<String> hours = new ArrayList<>();
        for (int i = 2; i <= 24; i++) {
            hours.add(i + " 小时");
        }
        // 条件选择器初始化
        pickerView = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvTime.setText(hours.get(options1));
                // Converts the row back to hours: row 0 gives 2 and row 22 gives 24, both of which
                // fit in a byte.
                appointmentHours = (byte) (options1 + 2);
                // A mode name must be shown before the button is enabled, which mirrors the
                // program dialog's check on the time text.
                if (!TextUtils.isEmpty(tvRunningModel.getText().toString())) {
                    btnAppointment.setActivated(true);
                    btnAppointment.setClickable(true);
                }
            }
        }).setLayoutRes(R.layout.custom_picker_view, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                // 绑定监听器
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvTitle = (TextView) v.findViewById(R.id.tv_picker_title_name);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickerView.dismiss();  //dismiss
                    }
                });

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData runs onOptionsSelect with the current row before the picker
                        // closes. The cancel label closes the picker without it.
                        pickerView.returnData(view);
                        pickerView.dismiss();
                    }
                });
                tvTitle.setText("预约时间");
            }
        }).setDividerColor(R.color.line_color).setOutSideCancelable(false).build();
        pickerView.setPicker(hours);  // 设置选择器数据
        // Preselects the current hours. For example, 2 selects row 0.
        pickerView.setSelectOptions(appointmentHours - 2);
        pickerView.show();
    }

    /**
     * Builds the request map with access key, user token and device MAC, then SignUtil adds a
     * signature to that same map before the call.
     */
    private void loadWashExperts() {
        Map<String, String> map = new HashMap<>();
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("token", UserPrefs.getToken());
        map.put("macAddress", device.getMacAddress());
        SignUtil.addSignature(map);
        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // the list swap and the toasts happen on the UI thread.
        ApiClient.getInstance().apiService.getWashExperts(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<HttpResult<List<WashExpertBean>>>() {

                    @Override
                    public void onNext(HttpResult<List<WashExpertBean>> result) {
                        if (result.isSuccess()) {
                            // Replaces the list as a whole. A failed result or a network error
                            // leaves the previous list in place.
                            washExperts = result.getData();
                        } else {
                            ToastHelper.showShort(AppointmentActivity.this, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShort(AppointmentActivity.this, getString(R.string.net_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
