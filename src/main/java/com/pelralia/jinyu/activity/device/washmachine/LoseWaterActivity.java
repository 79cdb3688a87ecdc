/*
 * Lets the user pick a spin time and a spin speed from two lists, and keeps the chosen device
 * codes in loseWaterTime and speed. The device record is looked up by the "mac" extra. In send
 * mode (the "isSend" extra) the lists start from that record's stored values, and confirm writes
 * the choice back, builds a status packet and sends it through the inherited serviceMessenger.
 * Otherwise the lists start at preset defaults, and confirm stores the choice on the device and
 * returns it as "time" and "speed" extras. Every list click converts the position to a code
 * through ByteUtils and then re-checks whether confirm is enabled.
 */
package com.pelralia.jinyu.activity.device.washmachine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.mine.listener.OnItemClickListener;
import com.pelralia.jinyu.activity.mine.adapter.ChooseCareerRecyclerViewAdapter;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.CommandCodes;
import com.pelralia.jinyu.protocol.builder.WashMachineBuilder;
import com.pelralia.jinyu.utils.ByteUtils;

public class LoseWaterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rv_lose_water_time)
    RecyclerView rvLoseWaterTime;
    @BindView(R.id.rv_lose_water_speed)
    RecyclerView rvLoseWaterSpeed;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;
    /**
     * Labels shown in the two lists, loaded from resources; a list position is turned into a
     * device code by ByteUtils, not read from these strings.
     */
    private String[] timeOptions;
    private String[] speedOptions;
    private ChooseCareerRecyclerViewAdapter timeAdapter;
    private ChooseCareerRecyclerViewAdapter speedAdapter;
    private String mac;
    private SecondaryDevice device;
    /**
     * Current selections as device codes; a value of zero or below keeps the confirm button
     * disabled.
     */
    private byte loseWaterTime;
    private byte speed;
    /**
     * Set from the "isSend" intent extra; chooses between sending a command directly and returning
     * the choice to the caller.
     */
    private boolean isSendMode = false;

    /**
     * Shows the values already stored on the device record by mapping each code back to a list
     * position, then re-checks the confirm button. The byte casts keep only the low 8 bits of the
     * stored values.
     */
    private void loadStoredSettings() {
        loseWaterTime = (byte) device.getLoseWaterTime();
        speed = (byte) device.getSetSpeed();
        timeAdapter.setSelectedPosition(ByteUtils.spinTimeCodeToIndex(loseWaterTime));
        int index = ByteUtils.spinSpeedCodeToIndex(speed);
        speedAdapter.setSelectedPosition(index);
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // Byte is signed, so a code above 127 counts as negative here. With the defaults time 4
        // and speed 70 both tests fail and the button is enabled; if either is 0 it is deactivated
        // and not clickable.
        if (loseWaterTime <= 0 || speed <= 0) {
            btnAppointment.setActivated(false);
            btnAppointment.setClickable(false);
        } else {
            btnAppointment.setActivated(true);
            btnAppointment.setClickable(true);
        }
    }

    private void sendSpinCommand() {
        // Does nothing while serviceMessenger is null, leaving the screen open with no result set.
        if (serviceMessenger != null) {
            Bundle data = new Bundle();
            data.putString("mac", mac);
            data.putByteArray("type", CommandCodes.cmdWashStop);
            // The device record is updated before buildStatusPacket because the packet is built
            // from this record; moving these setters below that call would send the old values.
            device.setLoseWaterTime(loseWaterTime);
            device.setSetSpeed(speed);
            device.setRunningProgram((byte) 3);
            device.setOppointmentTime(0);
            data.putByteArray("data", WashMachineBuilder.buildStatusPacket(device));
            try {
                // The bundle travels as the message obj, with what set to 4137.
                serviceMessenger.send(Message.obtain(null, 4137, data));
            } catch (RemoteException e) {
                // A failed send is only logged; the result below is still set and the screen
                // closes.
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.putExtra("isSend", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lose_water;
    }

    @Override
    protected void initViews() {
        tvTitleName.setText("\u8131\u6c34");
        timeOptions = getResources().getStringArray(R.array.lose_water_time);
        speedOptions = getResources().getStringArray(R.array.lose_water_speed);
        // Defaults to false when the extra is absent.
        isSendMode = this.getIntent().getBooleanExtra("isSend", false);
        mac = this.getIntent().getStringExtra("mac");
        device = DeviceManager.getInstance().getDevice(mac);

        timeAdapter = new ChooseCareerRecyclerViewAdapter(this, timeOptions, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                timeAdapter.setSelectedPosition(position);
                // Each click stores the code for the tapped position, not the position itself, so
                // the field holds the value that is later sent or returned.
                loseWaterTime = (byte) ByteUtils.spinTimeIndexToCode(position);
                updateConfirmButton();
            }
        });
        rvLoseWaterTime.setLayoutManager(new LinearLayoutManager(this));
        rvLoseWaterTime.setAdapter(timeAdapter);

        speedAdapter = new ChooseCareerRecyclerViewAdapter(this, speedOptions, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                speedAdapter.setSelectedPosition(position);
                speed = (byte) ByteUtils.spinSpeedIndexToCode(position);
                updateConfirmButton();
            }
        });
        rvLoseWaterSpeed.setLayoutManager(new LinearLayoutManager(this));
        rvLoseWaterSpeed.setAdapter(speedAdapter);

        // Send mode must run after both adapters exist, because loadStoredSettings selects
        // positions on them.
        if (isSendMode) {
            loadStoredSettings();
        } else {
            // default selection: second entry of each list
            speedAdapter.setSelectedPosition(1);
            // The field values are set directly, not through ByteUtils. A change to the default
            // positions has to update these numbers too.
            speed = 70;
            timeAdapter.setSelectedPosition(1);
            loseWaterTime = 4;
            btnAppointment.setClickable(true);
            btnAppointment.setActivated(true);
        }
    }

    @OnClick({R.id.btn_appointment, R.id.btn_cancel, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_appointment:
                if (isSendMode) {
                    sendSpinCommand();
                } else {
                    // The confirmed choice is written to device, so a later status packet carries it.
                    device.setLoseWaterTime(loseWaterTime);
                    device.setSetSpeed(speed);
                    Intent intent = new Intent();
                    // Both extras are put as byte values, so the caller must read them with
                    // getByteExtra.
                    intent.putExtra("time", loseWaterTime);
                    intent.putExtra("speed", speed);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.btn_cancel:
            case R.id.iv_back:
                // In send mode no result is set here, so the caller gets the activity's default
                // result.
                if (!isSendMode) {
                    setResult(RESULT_CANCELED, null);
                }
                finish();
                break;
        }
    }
}
