/*
 * Exercises the air cleaner screens against an AirRig, which puts one air cleaner in DeviceManager
 * and answers the screens' service messages through a simulated device. setUp creates a new rig
 * for each test. start opens a screen with the rig's MAC plus any extra key/value pairs and
 * records its controller, so tearDown can pause, stop and destroy it. The default time zone is set
 * to Asia/Shanghai for the timer tests and restored afterwards. Assertions read the commands the
 * device received through rig.last, the simulated device's fields, and the drawable resources
 * shown.
 */
package com.pelralia.jinyu.air;

import static com.pelralia.jinyu.air.AirRig.idle;
import static com.pelralia.jinyu.air.AirRig.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.device.aircleaner.AddSmartActivity;
import com.pelralia.jinyu.activity.device.aircleaner.AirCleanerActivity;
import com.pelralia.jinyu.activity.device.aircleaner.LvwangActivity;
import com.pelralia.jinyu.activity.device.aircleaner.MonitorSetActivity;
import com.pelralia.jinyu.activity.device.aircleaner.SmartActivity;
import com.pelralia.jinyu.activity.mine.activity.AirPurifierHelpActivity;
import com.pelralia.jinyu.bean.TimeSwitcher;
import com.pelralia.jinyu.widget.CustomTimePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** D1-D3, D5, D7, D8, D11: the air cleaner screens against the simulated air cleaner. */
@RunWith(RobolectricTestRunner.class)
public class AirDeviceScreensTest {
    /**
     * Every controller opened through start, torn down in opening order.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();
    private TimeZone zone;
    private AirRig rig;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        // UTC+8 makes local 08:00 equal to 00:00 UTC, which the timer assertions depend on.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // Each new rig has a new MAC and rebinds NetworkService to itself, so no state carries
        // over between tests.
        rig = new AirRig();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : open) {
            c.pause().stop().destroy();
        }
        TimeZone.setDefault(zone);
    }

    /**
     * The extras are alternating key and value; an odd count throws ArrayIndexOutOfBoundsException
     * at extras[i + 1].
     */
    private <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("mac", rig.mac);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        open.add(c);
        // Runs the work that setup posted before the screen is handed back.
        idle();
        return c.get();
    }

    /**
     * Gives the resource id that the ImageView's current drawable was created from, so tests can
     * compare it with R.drawable ids.
     */
    private static int resOf(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void powerOnAndFanSpeedReachTheDeviceAndTheScreenRedrawsFromItsReport() throws Exception {
        AirCleanerActivity a = start(AirCleanerActivity.class);
        CheckBox power = a.findViewById(R.id.iv_devicemain_kaiguang);
        ImageView modeStyle = a.findViewById(R.id.iv_model_style);
        // on connect the screen asks for the settings: the device is off
        waitFor("settings query", () -> rig.last(0x0B) != null);
        assertFalse(power.isChecked());
        assertEquals(View.INVISIBLE, modeStyle.getVisibility());
        // weather of the device's city, from the HTTP stand-in
        TextView city = a.findViewById(R.id.tv_weather_local);
        waitFor("weather", () -> "北京".equals(city.getText().toString()));
        assertEquals("晴", ((TextView) a.findViewById(R.id.tv_weather_cond)).getText().toString());
        assertEquals("26", ((TextView) a.findViewById(R.id.tv_weather_temp)).getText().toString());

        power.performClick();
        idle();
        byte[] on = rig.last(0x02);
        // Compares seven payload bytes, indices 4 to 10, of the last command of that code.
        assertArrayEquals(new byte[]{1, 1, 1, 1, 0, 0, 0}, Arrays.copyOfRange(on, 4, 11));
        assertEquals(1, rig.air.model);
        // redrawn from the device's report: user mode
        assertTrue(power.isChecked());
        assertEquals(View.VISIBLE, modeStyle.getVisibility());
        assertEquals(R.drawable.zidong, resOf(modeStyle));

        // the fan turns at "high" on the device; a speed tap reaches it and the screen shows its report
        rig.air.speed = 3;
        // Clearing the list means last(0x02) below can only find a command sent by this tap.
        rig.received.clear();
        ((ImageView) a.findViewById(R.id.iv_devicespeed_mid)).performClick();
        idle();
        assertTrue(rig.last(0x02) != null);
        // The speed the device reports (3) wins over the tapped middle speed, which shows the
        // screen state comes from the report.
        assertEquals(3, rig.device.getSpeed());
        assertEquals(R.drawable.moshi_4, resOf(a.findViewById(R.id.iv_devicespeed_high)));
        assertEquals(R.drawable.moshi_2, resOf(a.findViewById(R.id.iv_devicespeed_mid)));

        // help, from the menu
        a.findViewById(R.id.iv_devicelist_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_devicemenu_help).performClick();
        assertEquals(AirPurifierHelpActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void monitoringToggleReachesTheDevice() throws Exception {
        // A non-zero model is set first so the test can check that the monitoring toggles leave it
        // unchanged.
        rig.air.model = 2;
        MonitorSetActivity a = start(MonitorSetActivity.class);
        ToggleButton on = a.findViewById(R.id.bt_monitor_kai);
        ToggleButton off = a.findViewById(R.id.bt_monitor_guan);
        assertTrue(off.isChecked());

        on.performClick();
        idle();
        assertEquals(1, rig.air.monitoring);
        assertEquals(2, rig.air.model);
        assertTrue(on.isChecked());
        assertFalse(off.isChecked());

        off.performClick();
        idle();
        assertEquals(0, rig.air.monitoring);
        assertTrue(off.isChecked());
        assertFalse(on.isChecked());
    }

    @Test
    public void filterLifeAndBuyFilterTip() {
        // These values are set on the DeviceManager entry before the screen opens, since the
        // screen reads them on start.
        rig.device.setFiltertime(75);
        rig.device.setFiltertimer(120);
        LvwangActivity a = start(LvwangActivity.class);
        assertEquals("50%", ((TextView) a.findViewById(R.id.tv_lvwangyi_yu)).getText().toString());
        assertEquals("100%", ((TextView) a.findViewById(R.id.tv_lvwanger_yu)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_lvwang_worry).getVisibility());
        a.findViewById(R.id.rl_lvwang_yi).performClick();
        assertEquals("跳转到购买滤芯界面", ShadowToast.getTextOfLatestToast());
    }

    /** Six empty slots on the device, listed by SmartActivity, then slot 2 opened for editing. */
    private AddSmartActivity openSlot2(SmartActivity[] list) throws Exception {
        // Fills timer slots 1 to 6 on the device; the first byte of each entry is its slot number.
        for (int i = 1; i <= 6; i++) {
            rig.air.timers.put(i, new byte[]{(byte) i, 0, 0, 0, 1, 0});
        }
        SmartActivity s = start(SmartActivity.class);
        ListView rows = s.findViewById(R.id.sm_rl);
        waitFor("timer list", () -> rows.getAdapter().getCount() == 6);
        // Hands back the list screen through the array, so a caller can inspect the list after
        // editing.
        list[0] = s;
        return start(AddSmartActivity.class, "time", "2");
    }

    @Test
    public void timerListStaysWhenTheDeviceGoesOffline() throws Exception {
        for (int i = 1; i <= 6; i++) {
            rig.air.timers.put(i, new byte[]{(byte) i, 0, 0, 0, 1, 0});
        }
        SmartActivity s = start(SmartActivity.class);
        ListView rows = s.findViewById(R.id.sm_rl);
        waitFor("timer list", () -> rows.getAdapter().getCount() == 6);
        // Flips the online flag whichever way it stands, and the list has to keep all six rows
        // afterwards.
        rig.device.setOnline(!rig.device.isOnline());
        idle();
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals(6, rig.device.getTimeSwitcherList().size());
    }

    /**
     * Opens the picker dialog behind the given label, sets the time and dismisses it. The callers'
     * assertions show the picked time is taken on dismiss.
     */
    private static void pick(AddSmartActivity a, int label, int hour, int minute) {
        a.findViewById(label).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        CustomTimePicker picker = d.findViewById(R.id.timer_kai_ctp);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        d.dismiss();
    }

    @Test
    public void timerIsSentInUtcAndListed() throws Exception {
        SmartActivity[] list = new SmartActivity[1];
        AddSmartActivity a = openSlot2(list);
        // local 08:00 is the device's 00:00 UTC
        assertEquals("08:00 开启", ((TextView) a.findViewById(R.id.tv_addsmart_kai)).getText().toString());
        // With the zone at UTC+8, local 08:30 and 10:00 become 00:30 and 02:00 UTC in the command.
        pick(a, R.id.tv_addsmart_kai, 8, 30);
        pick(a, R.id.tv_addsmart_guan, 10, 0);
        a.findViewById(R.id.btn_day1).performClick();
        a.findViewById(R.id.btn_smart_comfire).performClick();
        idle();
        // slot 2, on, repeating on day 1, 00:30-02:00 UTC
        assertArrayEquals(new byte[]{2, (byte) 0x82, 0, 30, 2, 0}, rig.air.timers.get(2));
        assertTrue(a.isFinishing());
        // Position 1 is slot 2, because slots 1 to 6 are listed in order; its start time reads
        // back in local time, 8:30, not UTC.
        TimeSwitcher listed = (TimeSwitcher) ((ListView) list[0].findViewById(R.id.sm_rl)).getAdapter().getItem(1);
        assertEquals(1, listed.getIsValid());
        assertEquals(8, listed.getBegin_hour());
        assertEquals(30, listed.getBegin_minute());
    }

    @Test
    public void timerShorterThanAnHourToasts() throws Exception {
        AddSmartActivity a = openSlot2(new SmartActivity[1]);
        pick(a, R.id.tv_addsmart_kai, 8, 30);
        // 08:30 to 09:00 is 30 minutes, under the one hour the screen requires.
        pick(a, R.id.tv_addsmart_guan, 9, 0);
        a.findViewById(R.id.btn_smart_comfire).performClick();
        idle();
        assertEquals(a.getString(R.string.smart_time), ShadowToast.getTextOfLatestToast());
        // No command of this code reached the device, and the screen stays open.
        assertNull(rig.last(0x07));
        assertFalse(a.isFinishing());
    }
}
