/*
 * Drives the control screen for one washing machine, looked up by the MAC address in the launching
 * intent and held as a shared observable device object. User actions from the toolbar check boxes
 * and from the two pager fragments, which call back through onStateChanged, first change fields on
 * that device object. The device is then serialized by the packet builder and the bytes, command
 * code and MAC are handed to the bound service messenger. Changes flow back through a property
 * callback registered in initViews, which while resumed routes them to refreshWashState or the
 * trouble alarm. Those methods redraw the check boxes, fragments, timer and radar animation from
 * the device fields. The expert preset list is fetched from the server on each resume and decides
 * whether the expert action opens a picker or a setup prompt.
 */
package com.pelralia.jinyu.activity.device.washmachine;

import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.pelralia.jinyu.BR;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.callback.ActionCallback;
import com.pelralia.jinyu.callback.ControlListener;
import com.pelralia.jinyu.callback.SelectCallback;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.TroubleListActivity;
import com.pelralia.jinyu.activity.device.washmachine.more.LaundryExpertActivity;
import com.pelralia.jinyu.activity.device.washmachine.more.MoreActivity;
import com.pelralia.jinyu.activity.mine.listener.ConfirmCallback;
import com.pelralia.jinyu.activity.news.TroubleDetailActivity;
import com.pelralia.jinyu.adapter.SubFragmentPagerAdapter;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.WashExpertBean;
import com.pelralia.jinyu.dialog.BottomPopupDialog;
import com.pelralia.jinyu.dialog.BottomPopupListDialog;
import com.pelralia.jinyu.dialog.ConfirmCancelDialog;
import com.pelralia.jinyu.dialog.ScanTroubleDialog;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.fragment.washmachine.LeftFragment;
import com.pelralia.jinyu.fragment.washmachine.RightFragment;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.protocol.CommandCodes;
import com.pelralia.jinyu.protocol.builder.WashMachineBuilder;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.widget.CircleProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WashMachineActivity extends BaseActivity implements ControlListener {

    /**
     * Views injected by ButterKnife from the activity_wash_machine layout; clicks on the check
     * boxes and icons are routed to onViewClicked.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_radar)
    ImageView ivRadar;
    @BindView(R.id.rl_wash_title)
    RelativeLayout rlWashTitle;
    @BindView(R.id.rl_device_bg)
    RelativeLayout rlDeviceBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_trouble_tips)
    ImageView ivTroubleTips;
    @BindView(R.id.cb_appointment)
    CheckBox cbAppointment;
    @BindView(R.id.cb_power)
    CheckBox cbPower;
    @BindView(R.id.cb_pause)
    CheckBox cbPause;
    @BindView(R.id.cb_child_lock)
    CheckBox cbChildLock;
    @BindView(R.id.tv_time_text)
    TextView tvTimeText;
    @BindView(R.id.tv_time_num)
    TextView tvTimeNum;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_clean_bacterium)
    TextView tvCleanBacterium;
    @BindView(R.id.rl_bacterium)
    RelativeLayout rlBacterium;
    @BindView(R.id.tv_work_model)
    TextView tvWorkModel;
    @BindView(R.id.tv_wash_model)
    TextView tvWashModel;
    @BindView(R.id.progress_count_down)
    CircleProgressBar progressCountDown;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.vp_control)
    ViewPager vpControl;
    @BindView(R.id.rl_wash_machine)
    LinearLayout rlWashMachine;

    /**
     * Expert presets returned by the server, replaced as a whole on each successful load; while
     * the list is empty the expert action opens the setup prompt instead of the picker.
     */
    private List<WashExpertBean> washExperts = new ArrayList<>();

    /**
     * MAC address taken from the launching intent and written in onSaveInstanceState so a
     * recreated screen can look the device up again.
     */
    private String mac;
    /**
     * Shared device object from DeviceManager; every packet is built from its current fields, so
     * the setters must run before a packet is built.
     */
    private SecondaryDevice device;

    private SubFragmentPagerAdapter pagerAdapter;
    /**
     * Pages of the control pager; refreshWashState removes or re-adds the right fragment according
     * to the device's function byte and notifies the adapter after each change.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    private LeftFragment leftFragment;
    private RightFragment rightFragment;

    /**
     * True between onResume and onPause; it gates both the property callback and the posted
     * refresh, so views are not redrawn while the screen is in the background.
     */
    private boolean resumed = false;

    /**
     * The trouble dialog currently shown, kept so it can be dismissed once the trouble code drops
     * back to zero.
     */
    private ScanTroubleDialog troubleDialog;

    /**
     * Kept so onDestroy can unregister exactly this callback from the device, which is held by
     * DeviceManager rather than by this activity.
     */
    private Observable.OnPropertyChangedCallback propertyCallback;

    /**
     * Shows a bottom list picker built from the given array resource and applies the choice
     * according to modeTag: "program" sets the running program and "dry" sets the drying time.
     * Each selection clears the appointment time before the packet is built, so the command
     * carries no appointment. modeTag is also the fragment tag of the dialog.
     */
    private void showModePicker(int dataArr, final String modeTag) {
        BottomPopupDialog popupDialog = new BottomPopupDialog(dataArr);
        popupDialog.setCallback(new SelectCallback<Integer>() {
            @Override
            public void onCancel() {
                switch (modeTag) {
                    case "program":
                        byte runProgram = device.getRunningProgram();
                        // Cancelling the program picker restores the program box from the
                        // current program. Only programs 2 and 4 to 9 keep it checked.
                        if (runProgram == 2 || runProgram == 4 || runProgram == 5 || runProgram == 6
                                || runProgram == 7 || runProgram == 8 || runProgram == 9) {
                            leftFragment.setProgramChecked(true);
                        } else {
                            leftFragment.setProgramChecked(false);
                        }
                        break;
                    // Cancelling the dry picker always leaves the dry box unchecked, whatever the
                    // current dry time.
                    case "dry":
                        rightFragment.setDryChecked(false);
                        break;
                }
            }

            @Override
            public void onSelect(Integer data) {
                byte programCode;
                byte[] buildCmd;
                int checkTime;
                switch (modeTag) {
                    case "program":
                        // The picker returns a list position; ByteUtils converts it to the
                        // device's program code before it is stored and sent.
                        programCode = ByteUtils.programIndexToCode(data);
                        device.setRunningProgram(programCode);
                        device.setOppointmentTime(0);
                        // Program 6 forces a drying time of 120 minutes and locks the dry switch
                        // on; refreshRunningState applies the same lock when it sees program 6
                        // while paused at running status 0.
                        if (programCode == 6) {
                            device.setDryTime(120);
                            rightFragment.lockDryOn();
                        }

                        // Program changes send the status packet, while dry changes below send the
                        // full status packet.
                        buildCmd = WashMachineBuilder.buildStatusPacket(device);
                        sendCommand(CommandCodes.cmdWashStop, buildCmd);
                        break;
                    case "dry":
                        // The dry picker position is converted to minutes by ByteUtils before
                        // being stored as the dry time.
                        checkTime = ByteUtils.dryIndexToMinutes(data);
                        device.setDryTime(checkTime);
                        device.setOppointmentTime(0);
                        buildCmd = WashMachineBuilder.buildFullStatusPacket(device);
                        sendCommand(CommandCodes.cmdWashStop, buildCmd);
                        // Position 5 leaves the dry box unchecked even though its converted
                        // minutes were still sent; any other position checks it.
                        if (data == 5) {
                            rightFragment.setDryChecked(false);
                        } else {
                            rightFragment.setDryChecked(true);
                        }
                        break;
                }
            }
        });
        popupDialog.show(getSupportFragmentManager(), modeTag);
    }

    /**
     * Wraps the payload, the command code and the device MAC in a Bundle and sends it to the bound
     * service as a Message with what 4137. Nothing is sent while serviceMessenger is null, so
     * commands issued before the service connects are dropped without notice; a RemoteException is
     * only printed.
     */
    private void sendCommand(byte[] cmdCode, byte[] data) {
        if (serviceMessenger != null) {
            Bundle cmdBundle = new Bundle();
            cmdBundle.putByteArray("data", data);
            cmdBundle.putByteArray("type", cmdCode);
            cmdBundle.putString("mac", device.getMacAddress());
            try {
                serviceMessenger.send(Message.obtain(null, 4137, cmdBundle));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With open true, shows the bacterium label and overlay and plays the bacterium animation,
     * restarting it from onAnimationEnd so it loops until the overlay is hidden; with false it
     * clears the animation and hides both views.
     */
    private void showBacterium(boolean open) {
        if (open) {
            tvCleanBacterium.setVisibility(View.VISIBLE);
            rlBacterium.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.bacterium_animation);
            rlBacterium.setAnimation(animation);
            animation.startNow();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Reset and reattach before startNow so each new cycle begins from the first
                    // frame.
                    animation.reset();
                    rlBacterium.setAnimation(animation);
                    animation.startNow();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            rlBacterium.clearAnimation();
            rlBacterium.setVisibility(View.GONE);
            tvCleanBacterium.setVisibility(View.GONE);
        }
    }

    /**
     * Child lock, power and pause read the box's new checked state, write it into the device and
     * send a packet at once; the appointment, trouble and more entries open other screens with the
     * MAC as an extra.
     */
    @OnClick({R.id.cb_child_lock, R.id.cb_power, R.id.cb_appointment,
            R.id.cb_pause, R.id.iv_trouble_tips, R.id.iv_back, R.id.iv_more, R.id.vp_control})
    public void onViewClicked(View view) {
        byte[] cmd;
        switch (view.getId()) {
            case R.id.cb_child_lock:
                boolean childLock = cbChildLock.isChecked();
                device.setChildLockOpen(childLock);
                cmd = WashMachineBuilder.buildStatusPacket(device);
                sendCommand(CommandCodes.cmdWashStop, cmd);
                break;
            case R.id.cb_power:
                // Power on sets running program 1 and power off sets 0, the value refreshWashState
                // treats as powered off. Either way the device is marked paused, so the packet
                // sent on power on carries the paused flag.
                boolean powerOn = cbPower.isChecked();
                byte powerCode;
                if (powerOn) {
                    powerCode = 1;
                } else {
                    powerCode = 0;
                }
                device.setRunningProgram(powerCode);
                device.setPause(true);
                cmd = WashMachineBuilder.buildFullStatusPacket(device);
                sendCommand(CommandCodes.cmdWashStop, cmd);
                break;
            case R.id.cb_pause:
                // The box becoming checked clears the pause flag and starts the radar spinning
                // with a linear interpolator, so the rotation runs at constant speed; unchecking
                // sets pause and stops the radar.
                if (cbPause.isChecked()) {
                    device.setPause(false);
                    cmd = WashMachineBuilder.buildFullStatusPacket(device);
                    sendCommand(CommandCodes.cmdWashStop, cmd);
                    Animation animation = AnimationUtils.loadAnimation(WashMachineActivity.this, R.anim.radar_rotate);
                    LinearInterpolator lin = new LinearInterpolator(this, null);
                    animation.setInterpolator(lin);
                    ivRadar.setAnimation(animation);
                    animation.start();
                } else {
                    device.setPause(true);
                    cmd = WashMachineBuilder.buildFullStatusPacket(device);
                    sendCommand(CommandCodes.cmdWashStop, cmd);
                    ivRadar.clearAnimation();
                }
                break;
            case R.id.cb_appointment:
                Intent intent = new Intent(this, AppointmentActivity.class);
                intent.putExtra("mac", this.device.getMacAddress());
                startActivity(intent);
                break;
            case R.id.iv_trouble_tips:
                openTroubleList();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                //进入更多页面
                Intent gotoMore = new Intent(this,MoreActivity.class);
                gotoMore.putExtra("mac",this.device.getMacAddress());
                startActivity(gotoMore);
        }
    }

    /**
     * Opens the trouble list for this device; reached from the trouble tips icon, which
     * updateTroubleAlarm shows only while the trouble code is non-zero.
     */
    private void openTroubleList() {
        Intent intent = new Intent(this, TroubleListActivity.class);
        intent.putExtra("mac", device.getMacAddress());
        startActivity(intent);
    }

    /**
     * Registers a single property callback on the device and keeps it in propertyCallback for
     * removal in onDestroy. Handling is posted with runOnUiThread because every branch touches
     * views. Nothing is registered when the MAC lookup in initViews found no device.
     */
    private void observeDevice() {
        if (device != null) {
            device.addOnPropertyChangedCallback(propertyCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, final int i) {
                    // Changes that arrive while the screen is not resumed are dropped. onResume
                    // redraws the wash state, so the view catches up when it resumes.
                    if (!resumed) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (i) {
                                // These four properties each trigger a full redraw of the wash
                                // state; any other one except the trouble code is ignored.
                                case BR.localConnect:
                                case BR.online:
                                    refreshWashState();
                                    break;
                                case BR.pause:
                                case BR.runningProgram:
                                    refreshWashState();
                                    break;
                                // The trouble code shows or hides the alarm dialog
                                // rather than redrawing the state.
                                case BR.troubleCode:
                                    //故障码变化
                                    updateTroubleAlarm();
                                    break;

                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * A non-zero trouble code shows the tips icon and, if no fragment tagged "trouble" exists yet,
     * a dialog whose action opens the trouble detail screen. The tag check keeps repeated trouble
     * updates from stacking dialogs. A zero code dismisses the dialog held here and hides the
     * icon.
     */
    private void updateTroubleAlarm() {
        //先判断是是否存在Fragement
        if (device.getTroubleCode() != 0) {
            ivTroubleTips.setVisibility(View.VISIBLE);
            if (getSupportFragmentManager().findFragmentByTag("trouble") == null) {
                troubleDialog = new ScanTroubleDialog("故障报警", "发现故障", new ActionCallback() {
                    @Override
                    public void onAction() {
                        //查看具体故障
                        Intent intent = new Intent(WashMachineActivity.this, TroubleDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("mac", device.getMacAddress());
                        // Masking keeps only the low eight bits, so a code held as byte -1 is
                        // passed as 255 rather than as a negative number.
                        bundle.putInt("troubleCode", device.getTroubleCode() & 0xff);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                // Showing a dialog after the activity state is saved throws IllegalStateException;
                // it is caught and printed so a late trouble change does not crash the screen.
                try {
                    troubleDialog.show(getSupportFragmentManager(), "trouble");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (troubleDialog != null) {
                troubleDialog.dismiss();
                troubleDialog = null;
            }
            ivTroubleTips.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws everything from the device. Mode names come from string arrays indexed directly by
     * the program and status bytes, so each byte must be a valid index into its array. The
     * function byte then decides which right-fragment controls exist, and program 0 selects the
     * powered-off layout while any other value goes to refreshRunningState.
     */
    private void refreshWashState() {
        //洗护宝相关模式
        byte workMode = device.getRunningProgram();
        String[] washModes = getResources().getStringArray(R.array.running_programs);
        String modeName = washModes[workMode];
        tvWashModel.setText(modeName);
        //洗护宝正在工作模式
        byte nowWorkMode = device.getRunningStatus();
        String[] workModes = getResources().getStringArray(R.array.running_status);
        String nowModeName = workModes[nowWorkMode];
        tvWorkModel.setText(nowModeName);
        //滚筒附加功能
        byte functions = device.getFunction();
        // INVISIBLE rather than GONE keeps the space of the pager dots in the layout.
        llCircle.setVisibility(functions == 0 ? View.INVISIBLE : View.VISIBLE);
        // With function 0 the second page is removed so the pager holds only the left fragment;
        // the remove and contains checks make repeated refreshes notify the adapter only on an
        // actual change.
        if (functions == 0) {
            if (this.fragments.remove(rightFragment)) {
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            if (!fragments.contains(rightFragment)) {
                this.fragments.add(rightFragment);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        // Function 1 shows only the throw-in control, 2 only dry, 3 both; for example function 3
        // keeps the right page, shows both switches and syncs the throw-in box from isAutoAdd.
        // Values above 3 change no visibility here.
        switch (functions) {
            case 0:
                rightFragment.setDryVisible(false);
                rightFragment.setThrowInVisible(false);
                break;
            case 1:
                rightFragment.setDryVisible(false);
                rightFragment.setThrowInVisible(true);
                boolean auto = device.isAutoAdd();
                rightFragment.setThrowInChecked(auto);
                break;
            case 2:
                rightFragment.setThrowInVisible(false);
                rightFragment.setDryVisible(true);
                break;
            case 3:
                rightFragment.setThrowInVisible(true);
                rightFragment.setDryVisible(true);
                rightFragment.setThrowInChecked(device.isAutoAdd());
                break;
        }

        switch (device.getRunningProgram()) {
            case 0:
                //关机状态
                showPoweredOff();
                break;
            default:
                //刷新正常工作状态
                refreshRunningState();
                break;
        }
    }

    /**
     * Lays out a powered-on washer; program 0 never reaches here. The left-fragment box is chosen
     * by program: 1 enables all with the one-key wash state, 3 lose-water, 11 expert, and any
     * other value up to 9 the program box, while 10 and values above 11 leave the left boxes as
     * they were. The rest splits on the pause flag.
     */
    private void refreshRunningState() {
        rlWashMachine.setBackgroundResource(R.drawable.wash_machine_bg);
        llModel.setBackgroundResource(R.drawable.wash_bg_gradiant);
        cbPower.setChecked(true);
        ivRadar.setVisibility(View.VISIBLE);

        byte currentProgram = device.getRunningProgram();
        if (currentProgram == 1) {
            leftFragment.setAllClickable(true);
            leftFragment.setAllChecked(false);
            leftFragment.setOneKeyWashState(true);
        } else if (currentProgram == 3) {
            leftFragment.setAllChecked(false);
            leftFragment.setLoseWaterChecked(true);
        } else if (currentProgram == 11) {
            leftFragment.setAllChecked(false);
            leftFragment.setWashExpertChecked(true);
        } else if (currentProgram <= 9) {
            leftFragment.setAllChecked(false);
            leftFragment.setProgramChecked(true);
        }

        rightFragment.setDryAndThrowInClickable(true);
        cbChildLock.setClickable(true);
        cbPause.setClickable(true);
        // Drawable level 1 pairs with the paused text and level 2 with the running text;
        // showPoweredOff uses level 0.
        int pauseLevel = device.isPause() ? 1 : 2;
        cbPause.getCompoundDrawables()[1].setLevel(pauseLevel);
        cbPause.setText(device.isPause() ? "启动" : "暂停");

        // Paused at running status 0 keeps every setting editable and the appointment box shows
        // whether an appointment time is set. Paused at any other status locks the left and right
        // controls, and status 7 keeps the dry box checked even with no dry time left.
        if (device.isPause()) {
            if (device.getRunningStatus() == 0) {
                leftFragment.setAllClickable(true);
                boolean checked = device.getDryTime() != 0;
                rightFragment.setDryChecked(checked);
                boolean dry = device.getRunningProgram() == 6;
                if (dry) {
                    rightFragment.lockDryOn();
                }
                cbAppointment.setVisibility(View.VISIBLE);
                cbAppointment.setClickable(true);
                boolean hasAppoint = device.getOppointmentTime() != 0;
                cbAppointment.setChecked(hasAppoint);
                cbPause.getCompoundDrawables()[1].setLevel(1);
                cbPause.setText("启动");
            } else {
                leftFragment.setAllClickable(false);
                rightFragment.setDryAndThrowInClickable(false);
                boolean checked = device.getDryTime() != 0 || device.getRunningStatus() == 7;
                rightFragment.setDryChecked(checked);
            }
            tvTimeText.setText("准备就绪");
            tvTimeNum.setVisibility(View.GONE);
            ivRadar.clearAnimation();
            ivRadar.setVisibility(View.GONE);
            showBacterium(false);

        } else {
            cbAppointment.setVisibility(View.GONE);
            cbChildLock.setVisibility(View.VISIBLE);
            cbChildLock.setChecked(device.isChildLockOpen());
            leftFragment.setAllClickable(false);
            rightFragment.setDryAndThrowInClickable(false);
            cbPause.getCompoundDrawables()[1].setLevel(2);
            cbPause.setText("暂停");
            tvTimeText.setText("剩余时间");
            tvTimeNum.setVisibility(View.VISIBLE);
            if (device.getOppointmentTime() == 0) {
                String info = CommonUtils.formatMinutesSeconds(device.getLeftMins());
                tvTimeNum.setText(info);
            } else {
                tvTimeNum.setText(device.getOppointmentTime() + "h");
            }
            ivRadar.setVisibility(View.VISIBLE);
            // A fresh rotation is loaded on every refresh while running, and setAnimation replaces
            // any animation already on the radar.
            Animation animation = AnimationUtils.loadAnimation(WashMachineActivity.this, R.anim.radar_rotate);
            LinearInterpolator lin = new LinearInterpolator(this, null);
            animation.setInterpolator(lin);
            ivRadar.setAnimation(animation);
            animation.startNow();
            boolean dried = device.getDryTime() != 0;
            rightFragment.setDryChecked(dried);
            // Status 9 shows the finish dialog, and confirming it closes this screen. A dialog
            // already shown under the "washFinish" tag is reused while the status stays 9.
            if (device.getRunningStatus() == 9
                    && getSupportFragmentManager().findFragmentByTag("washFinish") == null) {
                showWashFinishDialog();
            }
        }
    }

    /**
     * showNow adds the fragment synchronously, so the "washFinish" tag lookup in
     * refreshRunningState finds it on the very next refresh; with an asynchronous show two quick
     * updates could each open a dialog. Confirming closes this screen.
     */
    private void showWashFinishDialog() {
        ConfirmCancelDialog dialog = new ConfirmCancelDialog("温馨提示", "小主，衣服洗完要晾喽！", new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        });
        dialog.showNow(getSupportFragmentManager(), "washFinish");
    }

    //关机状态
    private void showPoweredOff() {
        // Resets every control to its off look and makes pause, child lock, appointment and the
        // right-fragment switches unclickable until a refresh with a non-zero program restores
        // them.
        rlWashMachine.setBackgroundResource(R.drawable.wash_machine_bg_close);
        llModel.setBackgroundResource(R.drawable.wash_bg_gradiant_close);
        cbPower.setChecked(false);
        tvTimeText.setText("已关机");
        tvTimeNum.setVisibility(View.GONE);
        cbPause.setChecked(false);
        leftFragment.resetAll();
        rightFragment.setDryChecked(false);
        rightFragment.setDryAndThrowInClickable(false);
        cbPause.setClickable(false);
        cbPause.getCompoundDrawables()[1].setLevel(0);
        cbPause.setText("启动");
        cbChildLock.setChecked(false);
        cbChildLock.setClickable(false);
        tvWashModel.setText("-");
        tvWorkModel.setText("-");
        cbChildLock.setVisibility(View.GONE);
        cbAppointment.setVisibility(View.VISIBLE);
        cbAppointment.setClickable(false);
        cbAppointment.setChecked(false);
        ivRadar.clearAnimation();
        ivRadar.setVisibility(View.GONE);
        showBacterium(false);
        progressCountDown.setVisibility(View.GONE);
    }

    /**
     * Lists the loaded presets. Choosing one copies its settings into the device, sets program 11
     * and clears the appointment before sending, then calls checkOnly(2), the same position
     * onStateChanged uses for the expert action. Cancel re-derives the expert box from whether
     * program 11 is already set.
     */
    private void showExpertDialog() {
        BottomPopupListDialog popupListDialog = new BottomPopupListDialog(washExperts);
        popupListDialog.setCallback(new SelectCallback<Integer>() {
            @Override
            public void onCancel() {
                boolean checkChange = device.getRunningProgram() == 11;
                leftFragment.setWashExpertChecked(checkChange);
            }

            @Override
            public void onSelect(Integer expertPosition) {
                //选择不同的洗护宝专家模式
                WashExpertBean expertBean = washExperts.get(expertPosition);
                WashExpertBean.expertToDevice(expertBean, device);
                device.setRunningProgram((byte) 11);
                device.setOppointmentTime(0);
                byte[] buildCmd = WashMachineBuilder.buildStatusPacket(device);
                sendCommand(CommandCodes.cmdWashStop, buildCmd);
                leftFragment.checkOnly(2);
            }
        });

        popupListDialog.show(getSupportFragmentManager(), "washExpert");
    }

    /**
     * Opens the lose-water screen for a result under request code 4097; onActivityResult matches
     * that code to update the lose-water box.
     */
    private void openSpinDrySettings() {
        Intent gotoIntent = new Intent(WashMachineActivity.this, LoseWaterActivity.class);
        gotoIntent.putExtra("mac", this.device.getMacAddress());
        gotoIntent.putExtra("isSend", true);
        startActivityForResult(gotoIntent, 4097);
    }

    /**
     * Builds the parameter map of access key, user token and MAC, signs it, requests the expert
     * list on the IO scheduler and handles the reply on the main thread. A successful reply
     * replaces washExperts; a failed reply or a network error only shows a toast and keeps the
     * previous list. Called from every onResume, so the list is fetched again each time the screen
     * returns to the front.
     */
    private void loadWashExperts() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("accessKey", "YOUR_ACCESS_KEY");
        dataMap.put("token", UserPrefs.getToken());
        dataMap.put("macAddress", this.device.getMacAddress());

        SignUtil.addSignature(dataMap);
        ApiClient.getInstance().apiService.getWashExperts(dataMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<HttpResult<List<WashExpertBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShort(WashMachineActivity.this, WashMachineActivity.this.getString(R.string.net_error));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(HttpResult<List<WashExpertBean>> data) {
                        if (data.isSuccess()) {
                            washExperts = data.getData();
                        } else {
                            ToastHelper.showShort(WashMachineActivity.this, data.getMsg());
                        }
                    }
                });
    }

    /**
     * Offered instead of the expert picker while no presets are loaded; confirming opens the
     * expert setup screen for this device.
     */
    private void showConfigExpertDialog() {
        showConfirmDialog(this, "温馨提示", "您还没有配置洗衣专家模式，是否马上配置?",
                "取消", "配置", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(WashMachineActivity.this, LaundryExpertActivity.class);
                        intent.putExtra("mac", device.getMacAddress());
                        startActivity(intent);
                    }
                });
    }

    /**
     * Always sets auto-add to true and clears the appointment before sending; nothing in this
     * screen sends auto-add as false.
     */
    private void enableAutoAdd() {
        device.setAutoAdd(true);
        device.setOppointmentTime(0);
        byte[] buildCmd = WashMachineBuilder.buildStatusPacket(device);
        sendCommand(CommandCodes.cmdWashStop, buildCmd);
    }

    /**
     * Entry point for both pager fragments, keyed by position: 0 starts program 1 directly, 1
     * opens the program picker, 2 the expert picker or setup prompt, 3 the lose-water screen, 4
     * the dry picker and 5 auto-add.
     */
    @Override
    public void onStateChanged(int position, boolean closed) {
        switch (position) {
            case 0:
                //启动
                device.setRunningProgram((byte) 1);
                device.setOppointmentTime(0);
                byte[] buildCmd = WashMachineBuilder.buildStatusPacket(device);
                sendCommand(CommandCodes.cmdWashStop, buildCmd);
                break;
            case 1:
                //洗护宝模式
                int dataArr = device.getFunction() > 1 ? R.array.program : R.array.program_without_dry;
                showModePicker(dataArr, "program");
                break;
            case 2:
                //专家模式
                if (washExperts.size() == 0) {
                    showConfigExpertDialog();
                    return;
                }
                showExpertDialog();
                break;
            case 3:
                openSpinDrySettings();
                break;
            case 4:
                //烘干模式
                showModePicker(R.array.dry_program, "dry");
                break;
            case 5:
                //自动添加洗衣粉液
                enableAutoAdd();
                break;
        }
    }


    @Override
    protected void onServiceMessage(Message serviceMsg) {
        super.onServiceMessage(serviceMsg);
        // Runs once the service is connected; cmdWashStart with null data asks the washer for its status.
        byte[] buildCmd = null;
        sendCommand(CommandCodes.cmdWashStart, buildCmd);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wash_machine;
    }

    /**
     * Builds the two control pages, wires this activity as their listener, then resolves the
     * device by MAC; observeDevice must come after that lookup, since it does nothing while device
     * is null.
     */
    @Override
    protected void initViews() {
        leftFragment = new LeftFragment();
        rightFragment = new RightFragment();
        fragments.add(leftFragment);
        fragments.add(rightFragment);
        pagerAdapter = new SubFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpControl.setAdapter(pagerAdapter);
        this.mac = getIntent().getStringExtra("mac");
        //获取设备实例
        device = DeviceManager.getInstance().getDevice(mac);
        leftFragment.setListener(this);
        rightFragment.setListener(this);

        observeDevice();
    }

    /**
     * For the lose-water request, a returned intent sets the box from its isSend extra, false when
     * absent; with no data the box follows whether program 3 is already set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4097) {
            if (data != null) {
                boolean checkChange = data.getBooleanExtra("isSend", false);
                leftFragment.setLoseWaterChecked(checkChange);
            } else {
                boolean checkChange = device.getRunningProgram() == 3;
                leftFragment.setLoseWaterChecked(checkChange);
            }
        }
    }

    /**
     * Swaps the selected dot image between the two indicators; any position other than 0 counts as
     * the second page.
     */
    @OnPageChange(R.id.vp_control)
    public void onPageSelected(int position) {
        boolean firstPage = position == 0;
        ivLeft.setImageResource(firstPage ? R.drawable.wash_circle_select : R.drawable.wash_circle);
        ivRight.setImageResource(firstPage ? R.drawable.wash_circle : R.drawable.wash_circle_select);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Only the device is looked up again from the saved MAC; the mac field keeps whatever value it
     * already had.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) return;
        String mac = savedInstanceState.getString("mac");
        if (mac != null) {
            device = DeviceManager.getInstance().getDevice(mac);
        }
    }

    /**
     * The redraw is posted to the layout instead of run inline, and the resumed check skips it if
     * the screen paused again before it ran.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        tvTitle.setText(device.getDeviceName());
        rlWashMachine.post(new Runnable() {
            @Override
            public void run() {
                if (resumed) refreshWashState();
            }
        });
        loadWashExperts();
    }

    /**
     * Saves the MAC so onRestoreInstanceState can find the device again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("mac", mac);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The callback is removed before super.onDestroy so the device object held by DeviceManager no
     * longer refers to this activity's views.
     */
    @Override
    protected void onDestroy() {
        if (device != null && propertyCallback != null) {
            device.removeOnPropertyChangedCallback(propertyCallback);
        }
        super.onDestroy();
    }
}
