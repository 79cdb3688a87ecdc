/*
 * Edits one timer entry of a device. initData finds the device by the "mac" extra and picks the
 * entry at the 1-based "time" index, and initViews shows its name, on and off times and seven day
 * toggles. Times change through a picker dialog that rewrites the labels, and days change through
 * toggles that set the dayFlag fields. Confirm reparses the "HH:mm" prefix of both labels,
 * converts them with TimeSwitchUtils.localToUtc, packs the day flags into one byte and sends the
 * new TimeSwitcher with the mac to the service as message 4114. The screen finishes when the
 * service sends message 12321 or when back is pressed.
 */
package com.pelralia.jinyu.activity.device.aircleaner;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.TimeSwitcher;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.TimeSwitchUtils;
import com.pelralia.jinyu.utils.ToastUtils;
import com.pelralia.jinyu.widget.CustomTimePicker;

import java.util.Map;

public class AddSmartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Current selection of each of the seven day toggles; set by showWeekDays and
     * DayCheckedListener and read by buildTimeSwitcher.
     */
    private boolean dayFlag0, dayFlag1, dayFlag2, dayFlag3, dayFlag4, dayFlag5, dayFlag6;
    private ToggleButton dayToggle0, dayToggle1, dayToggle2, dayToggle3, dayToggle4, dayToggle5, dayToggle6;
    private EditText modelNameEdit;
    private TextView onTimeView, offTimeView, titleView;
    private ImageView backButton;
    private Button confirmButton;
    /**
     * 1-based position of the edited entry in the device's timer list; it is also written into the
     * new TimeSwitcher.
     */
    private int timeIndex;
    private String mac;
    private SecondaryDevice device;
    private TimeSwitcher timeSwitcher;
    /**
     * Filled when the object is built, before any dayFlag is set, so it starts as seven false
     * values; it copies values and does not follow later changes to the dayFlag fields.
     */
    boolean[] weekFlags = {dayFlag0, dayFlag1, dayFlag2, dayFlag3, dayFlag4, dayFlag5, dayFlag6};
    private LocationPrefs locationPrefs;

    /**
     * Pads only single-character results: 5 gives "05", 0 gives "00", and 12 stays "12".
     */
    public static String padTwoDigits(int num) {
        String numStr = num + "";
        if (numStr.length() <= 1) {
            return "0" + num;
        }
        return numStr;
    }

    private void onConfirmClicked(View view) {
        save(view);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra arrives as a string, and "1" selects list element 0 below; a missing extra
            // makes Integer.valueOf throw NumberFormatException.
            timeIndex = Integer.valueOf(intent.getStringExtra("time"));
            mac = intent.getStringExtra("mac");
            device = DeviceManager.getInstance().getDevice(mac);
            // The cast requires the device's timer list to hold TimeSwitcher objects.
            timeSwitcher = (TimeSwitcher) device.getTimeSwitcherList().get(timeIndex - 1);
        }
        locationPrefs = new LocationPrefs(this);
        backButton = (ImageView) findViewById(R.id.iv_msglist_back);
        titleView = (TextView) findViewById(R.id.tv_msglist_title);
        modelNameEdit = (EditText) findViewById(R.id.et_addsmart_modelname);
        onTimeView = (TextView) findViewById(R.id.tv_addsmart_kai);
        offTimeView = (TextView) findViewById(R.id.tv_addsmart_guan);
        dayToggle0 = (ToggleButton) findViewById(R.id.btn_day);
        dayToggle1 = (ToggleButton) findViewById(R.id.btn_day1);
        dayToggle2 = (ToggleButton) findViewById(R.id.btn_day2);
        dayToggle3 = (ToggleButton) findViewById(R.id.btn_day3);
        dayToggle4 = (ToggleButton) findViewById(R.id.btn_day4);
        dayToggle5 = (ToggleButton) findViewById(R.id.btn_day5);
        dayToggle6 = (ToggleButton) findViewById(R.id.btn_day6);
        confirmButton = (Button) findViewById(R.id.btn_smart_comfire);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addsmart;
    }

    @Override
    protected void initViews() {
        // Must run first, because it assigns the view fields and timeSwitcher that every line
        // below uses.
        initData();
        titleView.setText(getResources().getString(R.string.add_smart_mode));
        // Turns the entry's flag into the per-day array that showWeekDays applies.
        weekFlags = TimeSwitchUtils.decodeWeekBits(timeSwitcher.getFlag(), weekFlags);
        // Runs before the DayCheckedListener instances are attached, so its setChecked calls
        // trigger no callbacks.
        showWeekDays();
        // The name is a fixed prefix plus the entry number, and it is not editable;
        // buildTimeSwitcher never reads it.
        modelNameEdit.setText(getResources().getString(R.string.smart_model) + (int) timeSwitcher.getNum());
        Editable etext = modelNameEdit.getText();
        Selection.setSelection(etext, etext.length());
        modelNameEdit.setEnabled(false);

        String onHour = padTwoDigits(timeSwitcher.getBegin_hour());
        String onMinute = padTwoDigits(timeSwitcher.getBegin_minute());
        String offHour = padTwoDigits(timeSwitcher.getOver_hour());
        String offMinute = padTwoDigits(timeSwitcher.getOver_minute());
        // Each label begins with an "HH:mm" prefix (7 and 5 give "07:05"), and buildTimeSwitcher
        // and showTimePicker read characters 0–2 and 3–5 back out of it.
        onTimeView.setText(onHour + ":" + onMinute + getResources().getString(R.string.on_setting));
        offTimeView.setText(offHour + ":" + offMinute + getResources().getString(R.string.off_setting));

        backButton.setOnClickListener(this);
        onTimeView.setOnClickListener(this);
        offTimeView.setOnClickListener(this);
        // Each toggle gets its own listener instance, but all of them share one switch on the view
        // id.
        dayToggle0.setOnCheckedChangeListener(new DayCheckedListener());
        dayToggle1.setOnCheckedChangeListener(new DayCheckedListener());
        dayToggle2.setOnCheckedChangeListener(new DayCheckedListener());
        dayToggle3.setOnCheckedChangeListener(new DayCheckedListener());
        dayToggle4.setOnCheckedChangeListener(new DayCheckedListener());
        dayToggle5.setOnCheckedChangeListener(new DayCheckedListener());
        dayToggle6.setOnCheckedChangeListener(new DayCheckedListener());
        confirmButton.setOnClickListener(this);
    }

    /**
     * Copies the array into the dayFlag fields so buildTimeSwitcher sees the loaded days even if
     * no toggle is touched, then sets each toggle's background and checked state to match.
     */
    public void showWeekDays() {
        dayFlag0 = weekFlags[0];
        dayFlag1 = weekFlags[1];
        dayFlag2 = weekFlags[2];
        dayFlag3 = weekFlags[3];
        dayFlag4 = weekFlags[4];
        dayFlag5 = weekFlags[5];
        dayFlag6 = weekFlags[6];
        ToggleButton[] dayToggles = {dayToggle0, dayToggle1, dayToggle2, dayToggle3, dayToggle4, dayToggle5, dayToggle6};
        for (int i = 0; i < dayToggles.length; i++) {
            dayToggles[i].setBackgroundResource(weekFlags[i] ? R.drawable.repite1_2 : R.drawable.repite1_1);
            dayToggles[i].setChecked(weekFlags[i]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and only finishes the screen, skipping the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addsmart_kai:
                showTimePicker(1);
                break;
            case R.id.tv_addsmart_guan:
                showTimePicker(2);
                break;
            case R.id.btn_smart_comfire:
                onConfirmClicked(v);
                break;
            case R.id.iv_msglist_back:
                closeScreen();
                break;
            default:
                break;
        }
    }

    /**
     * A null timer means the span check failed and its toast was already shown, so nothing is
     * sent.
     */
    public void save(View view) {
        TimeSwitcher timer = buildTimeSwitcher();
        if (timer != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("time_switcher", timer);
            bundle.putString("mac", mac);
            try {
                Message msg = Message.obtain(null, 4114, bundle);
                // The bundle travels as the message obj with what 4114; if send throws
                // RemoteException, nothing else happens and the screen stays open.
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
            }
        }
    }

    private void closeScreen() {
        finish();
    }

    private TimeSwitcher buildTimeSwitcher() {
        // Depends on the "HH:mm" prefix written by initViews and TimeChangedListener.
        int startHour = Integer.valueOf(onTimeView.getText().toString().trim().substring(0, 2));
        int startMinute = Integer.valueOf(onTimeView.getText().toString().trim().substring(3, 5));
        int endHour = Integer.valueOf(offTimeView.getText().toString().trim().substring(0, 2));
        int endMinute = Integer.valueOf(offTimeView.getText().toString().trim().substring(3, 5));
        // Minutes between on and off on the same day: on "08:30" and off "09:15" give 555 − 510 =
        // 45, which is under 60, so a toast and null follow. On "08:00" and off "09:00" give
        // exactly 60 and pass. An off time earlier than the on time is negative and also fails.
        int timeDelta = (endHour * 60 + endMinute) - (startHour * 60 + startMinute);
        TimeSwitcher timer = null;
        if (timeDelta < 60) {
            ToastUtils.showToast(this, getResources().getString(R.string.smart_time));
        } else {
            int targetStartHour = 0;
            int targetStartMinute = 0;
            int distance = 0;
            int targetEndHour = 0;
            int targetEndMinute = 0;
            // Only the start conversion's distance is used, and it decides how the day flags are
            // encoded.
            Map<String, Integer> startMap = TimeSwitchUtils.localToUtc(startHour, startMinute);
            targetStartHour = startMap.get("targetHour");
            targetStartMinute = startMap.get("targetMinute");
            distance = startMap.get("distance");
            Map<String, Integer> endMap = TimeSwitchUtils.localToUtc(endHour, endMinute);
            targetEndHour = endMap.get("targetHour");
            targetEndMinute = endMap.get("targetMinute");
            // This local array shadows the field and is rebuilt from the current dayFlag fields,
            // so toggle changes made since loading are included.
            boolean[] weekFlags = {dayFlag0, dayFlag1, dayFlag2, dayFlag3, dayFlag4, dayFlag5, dayFlag6};
            byte weekDayFlag = 0;
            // With a distance of 0 the flags are encoded directly; otherwise encodeRepeatDays also
            // receives that distance.
            if (distance == 0) {
                weekDayFlag = TimeSwitchUtils.encodeWeekBits(weekFlags, true);
            } else {
                weekDayFlag = TimeSwitchUtils.encodeRepeatDays(weekFlags, distance, true);
            }
            // timeIndex stays 1-based; hours and minutes from 0 to 59 fit in a byte unchanged.
            timer = new TimeSwitcher((byte) timeIndex, weekDayFlag, (byte) 1, (byte) targetStartHour, (byte) targetStartMinute,
                    (byte) targetEndHour, (byte) targetEndMinute);
        }
        return timer;
    }

    /**
     * Type 1 edits the on label and type 2 edits the off label.
     */
    private void showTimePicker(int type) {
        final Dialog dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setContentView(R.layout.timer_kai);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Shifts the centered dialog vertically by 180 pixels.
        params.y = -180;
        window.setAttributes(params);
        CustomTimePicker picker = (CustomTimePicker) dialog.findViewById(R.id.timer_kai_ctp);
        picker.setIs24HourView(true);
        String timeTrim;
        if (type == 1) {
            timeTrim = onTimeView.getText().toString().trim();
        } else {
            timeTrim = offTimeView.getText().toString().trim();
        }
        // Seeds the picker from the label's prefix, so it opens at the time currently shown.
        String hourStr = timeTrim.substring(0, 2);
        String minuteStr = timeTrim.substring(3, 5);
        Integer hour = Integer.valueOf(hourStr);
        Integer minute = Integer.valueOf(minuteStr);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        // The listener rewrites the label on every change, so a new time applies as soon as the
        // picker moves, with no separate confirm step.
        picker.setOnTimeChangedListener(new TimeChangedListener(type, picker));
        dialog.show();
    }

    /**
     * Keeps each dayFlag field and toggle background in line with its toggle; setChecked with the
     * state just reported changes nothing, so CompoundButton fires no further callback.
     */
    class DayCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.btn_day:
                    if (isChecked) {
                        dayFlag0 = true;
                        dayToggle0.setBackgroundResource(R.drawable.repite1_2);
                        dayToggle0.setChecked(true);
                    } else {
                        dayFlag0 = false;
                        dayToggle0.setBackgroundResource(R.drawable.repite1_1);
                        dayToggle0.setChecked(false);
                    }
                    break;
                case R.id.btn_day1:
                    if (isChecked) {
                        dayFlag1 = true;
                        dayToggle1.setBackgroundResource(R.drawable.repite1_2);
                        dayToggle1.setChecked(true);
                    } else {
                        dayFlag1 = false;
                        dayToggle1.setBackgroundResource(R.drawable.repite1_1);
                        dayToggle1.setChecked(false);
                    }
                    break;
                case R.id.btn_day2:
                    if (isChecked) {
                        dayFlag2 = true;
                        dayToggle2.setBackgroundResource(R.drawable.repite1_2);
                        dayToggle2.setChecked(true);
                    } else {
                        dayFlag2 = false;
                        dayToggle2.setBackgroundResource(R.drawable.repite1_1);
                        dayToggle2.setChecked(false);
                    }
                    break;
                case R.id.btn_day3:
                    if (isChecked) {
                        dayFlag3 = true;
                        dayToggle3.setBackgroundResource(R.drawable.repite1_2);
                        dayToggle3.setChecked(true);
                    } else {
                        dayFlag3 = false;
                        dayToggle3.setBackgroundResource(R.drawable.repite1_1);
                        dayToggle3.setChecked(false);
                    }
                    break;
                case R.id.btn_day4:
                    if (isChecked) {
                        dayFlag4 = true;
                        dayToggle4.setBackgroundResource(R.drawable.repite1_2);
                        dayToggle4.setChecked(true);
                    } else {
                        dayFlag4 = false;
                        dayToggle4.setBackgroundResource(R.drawable.repite1_1);
                        dayToggle4.setChecked(false);
                    }
                    break;
                case R.id.btn_day5:
                    if (isChecked) {
                        dayFlag5 = true;
                        dayToggle5.setBackgroundResource(R.drawable.repite1_2);
                        dayToggle5.setChecked(true);
                    } else {
                        dayFlag5 = false;
                        dayToggle5.setBackgroundResource(R.drawable.repite1_1);
                        dayToggle5.setChecked(false);
                    }
                    break;
                case R.id.btn_day6:
                    if (isChecked) {
                        dayFlag6 = true;
                        dayToggle6.setBackgroundResource(R.drawable.repite1_2);
                        dayToggle6.setChecked(true);
                    } else {
                        dayFlag6 = false;
                        dayToggle6.setBackgroundResource(R.drawable.repite1_1);
                        dayToggle6.setChecked(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    class TimeChangedListener implements CustomTimePicker.OnTimeChangedListener {

        /**
         * 1 writes the on label and 2 the off label; other values change nothing.
         */
        private int mode = 0;
        private CustomTimePicker picker;

        public TimeChangedListener(int mode, CustomTimePicker picker) {
            this.mode = mode;
            this.picker = picker;
        }

        @Override
        public void onTimeChanged(CustomTimePicker view, int hourOfDay, int minute) {
            // Zero padding keeps the "HH:mm" prefix that buildTimeSwitcher parses by position; 9
            // and 0 give "09:00".
            String hourStr = String.format("%02d", hourOfDay);
            String minuteStr = String.format("%02d", minute);
            if (mode == 1) {
                onTimeView.setText(hourStr + ":" + minuteStr + getResources().getString(R.string.on_setting));
            }
            if (mode == 2) {
                offTimeView.setText(hourStr + ":" + minuteStr + getResources().getString(R.string.off_setting));
            }
        }
    }

    @Override
    protected void handleServiceMessage(Message msg) {
        // The base handling runs first, and only message 12321 closes this screen.
        super.handleServiceMessage(msg);
        switch (msg.what) {
            case 12321:
                closeScreen();
                break;
            default:
                break;
        }
    }
}
