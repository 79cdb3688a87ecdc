/*
 * Robolectric tests of WashMachineActivity against WasherRig's simulated washer. setUp builds a
 * new rig, opens the dashboard with rig.mac as the "mac" extra, and idles so the first exchange
 * completes. Commands the screen sends are recorded in rig.sent, and rig.washer.status holds the
 * washer's state bytes. rig.report() sends the current status back so the screen redraws. Each
 * test checks both sides: the bytes the screen sent or caused (rig.lastStatus(),
 * rig.washer.status) and the labels, visibility, dialogs and started screens it shows.
 */
package com.pelralia.jinyu.washer;

import static com.pelralia.jinyu.washer.WasherRig.click;
import static com.pelralia.jinyu.washer.WasherRig.find;
import static com.pelralia.jinyu.washer.WasherRig.idle;
import static com.pelralia.jinyu.washer.WasherRig.layout;
import static com.pelralia.jinyu.washer.WasherRig.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.device.TroubleListActivity;
import com.pelralia.jinyu.activity.device.washmachine.AppointmentActivity;
import com.pelralia.jinyu.activity.device.washmachine.LoseWaterActivity;
import com.pelralia.jinyu.activity.device.washmachine.OneKeyAddFaultRepairActivity;
import com.pelralia.jinyu.activity.device.washmachine.WashMachineActivity;
import com.pelralia.jinyu.activity.news.TroubleDetailActivity;
import com.pelralia.jinyu.protocol.CommandCodes;
import com.pelralia.jinyu.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The washer dashboard and the screens it opens, against the simulated washer. */
@RunWith(RobolectricTestRunner.class)
public class WashMachineScreenTest {
    private WasherRig rig;
    private WashMachineActivity wash;

    @Before
    public void setUp() throws Exception {
        rig = new WasherRig();
        // The mac extra tells the screen which device to talk to.
        wash = Robolectric.buildActivity(WashMachineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WashMachineActivity.class).putExtra("mac", rig.mac))
                .setup().get();
        // Runs the connect-time command and its reply before any test inspects the screen.
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(wash, id);
    }

    private <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The recorded intent is built into a real activity, then idled so its own startup work
        // has run.
        T a = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return a;
    }

    private Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void powerOnOneKeyWashStartAndPause() {
        // on connect the screen asks the washer for its status: it is off
        assertArrayEquals(CommandCodes.cmdWashStart, rig.sent.get(0).getByteArray("type"));
        assertEquals("已关机", text(R.id.tv_time_text));

        click(wash.findViewById(R.id.cb_power));
        // Power on sets status byte 1 to 1, and the dashboard shows "准备就绪".
        assertEquals(1, rig.washer.status[1]);
        assertEquals("准备就绪", text(R.id.tv_time_text));

        // The size is recorded first so the next assertion proves the one-key button sends exactly
        // one command.
        int sent = rig.sent.size();
        click(wash.findViewById(R.id.rb_one_key_wash));
        assertEquals(sent + 1, rig.sent.size());
        assertArrayEquals(CommandCodes.cmdWashStop, rig.sent.get(sent).getByteArray("type"));
        assertEquals(1, rig.lastStatus()[1]);
        click(wash.findViewById(R.id.cb_pause));
        // Starting sets status byte 4 to 4. The labels switch to the running view with 00:45 left,
        // and the button now reads "暂停".
        assertEquals(4, rig.washer.status[4]);
        assertEquals("一键洗涤", text(R.id.tv_wash_model));
        assertEquals("洗涤", text(R.id.tv_work_model));
        assertEquals("剩余时间", text(R.id.tv_time_text));
        assertEquals("00:45", text(R.id.tv_time_num));
        assertEquals("暂停", text(R.id.cb_pause));

        click(wash.findViewById(R.id.cb_pause));
        // Pausing sets bit 0 of status byte 14. The button reads "启动" again and the time label
        // goes back to "准备就绪".
        assertEquals(1, rig.washer.status[14] & 1);
        assertEquals("启动", text(R.id.cb_pause));
        assertEquals("准备就绪", text(R.id.tv_time_text));
    }

    @Test
    public void programChosenFromTheBottomDialogIsSent() {
        click(wash.findViewById(R.id.cb_power));
        click(wash.findViewById(R.id.rb_program));
        // The program picker is a DialogFragment tagged "program".
        DialogFragment picker = (DialogFragment) wash.getSupportFragmentManager().findFragmentByTag("program");
        ListView list = picker.getDialog().findViewById(R.id.lv_popup);
        // the washer reports functions 3, so the list has the drying program too
        assertEquals(7, list.getAdapter().getCount());
        // Item 4 sends program 4 in status byte 1, shown as "快速洗". Choosing it dismisses the
        // dialog, so the tag lookup returns null.
        list.performItemClick(null, 4, 4);
        idle();
        assertEquals(4, rig.lastStatus()[1]);
        assertEquals(4, rig.washer.status[1]);
        assertEquals("快速洗", text(R.id.tv_wash_model));
        assertNull(wash.getSupportFragmentManager().findFragmentByTag("program"));
    }

    @Test
    public void appointmentOfFiveHoursIsSentAndShown() {
        click(wash.findViewById(R.id.cb_power));
        click(wash.findViewById(R.id.cb_appointment));
        Intent started = next(wash);
        AppointmentActivity ap = open(AppointmentActivity.class, started);
        click(ap.findViewById(R.id.rb_one_key_wash));
        click(ap.findViewById(R.id.fl_appointment_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Item 3 of the time list in the picker dialog gives "5 小时".
        find(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 3, 3);
        click(picker.findViewById(R.id.tv_finish));
        assertEquals("5 小时", text(ap, R.id.tv_time));
        click(ap.findViewById(R.id.btn_appointment));
        assertTrue(ap.isFinishing());
        // Booking sends 5 in status byte 12, and the washer's byte 4 becomes 1. The dashboard
        // shows "预约中" and "5h".
        assertEquals(5, rig.lastStatus()[12]);
        assertEquals(1, rig.washer.status[4]);
        assertEquals("预约中", text(R.id.tv_work_model));
        assertEquals("5h", text(R.id.tv_time_num));
        // opened again, the booking is shown and can only be cancelled
        AppointmentActivity again = open(AppointmentActivity.class, started);
        assertEquals("5小时", text(again, R.id.tv_time));
        assertEquals("取消预约", text(again, R.id.btn_appointment));
    }

    @Test
    public void appointmentBoxComesBackWhenTheWasherIsIdleAgain() {
        click(wash.findViewById(R.id.cb_power));
        click(wash.findViewById(R.id.rb_one_key_wash));
        click(wash.findViewById(R.id.cb_pause));
        View box = wash.findViewById(R.id.cb_appointment);
        // The appointment box is hidden while a cycle runs.
        assertEquals(View.GONE, box.getVisibility());
        // the cycle ends: the washer reports paused and idle
        rig.washer.status[4] = 0;
        // With byte 4 at 0 and bit 0 of byte 14 set, the report shows the box again.
        rig.washer.status[14] |= 1;
        rig.report();
        assertEquals(View.VISIBLE, box.getVisibility());
        click(box);
        AppointmentActivity ap = open(AppointmentActivity.class, next(wash));
        click(ap.findViewById(R.id.rb_one_key_wash));
        click(ap.findViewById(R.id.fl_appointment_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 3, 3);
        click(picker.findViewById(R.id.tv_finish));
        click(ap.findViewById(R.id.btn_appointment));
        // Booking from the box stores 5 in status byte 12.
        assertEquals(5, rig.washer.status[12]);

        // paused and idle with the appointment set: the box opens it, and it can be cancelled
        rig.washer.status[4] = 0;
        rig.washer.status[14] |= 1;
        rig.report();
        // The box reappears with the booking still set, and this time it opens the cancel view.
        // Cancelling clears byte 12 to 0.
        assertEquals(View.VISIBLE, box.getVisibility());
        click(box);
        AppointmentActivity booked = open(AppointmentActivity.class, next(wash));
        assertEquals("取消预约", text(booked, R.id.btn_appointment));
        click(booked.findViewById(R.id.btn_appointment));
        assertEquals(0, rig.washer.status[12]);
    }

    @Test
    public void finishedWashShowsOneDialogAcrossStatusReports() {
        click(wash.findViewById(R.id.cb_power));
        click(wash.findViewById(R.id.rb_one_key_wash));
        click(wash.findViewById(R.id.cb_pause));
        // Status byte 4 at 9 is reported twice, and exactly one fragment tagged "washFinish" must
        // exist, so a repeated report must not stack a second dialog.
        rig.washer.status[4] = 9;
        rig.report();
        rig.report();
        assertEquals(1, wash.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "washFinish".equals(f.getTag())).count());
    }

    @Test
    public void spinSettingsAreSent() {
        click(wash.findViewById(R.id.cb_power));
        click(wash.findViewById(R.id.rb_lose_water));
        ShadowActivity.IntentForResult started = shadowOf(wash).getNextStartedActivityForResult();
        // The spin screen is opened for a result with request code 4097.
        assertEquals(4097, started.requestCode);
        LoseWaterActivity lw = open(LoseWaterActivity.class, started.intent);
        RecyclerView times = lw.findViewById(R.id.rv_lose_water_time);
        RecyclerView speeds = lw.findViewById(R.id.rv_lose_water_speed);
        // Both lists are laid out by hand so view holders exist for the clicked positions.
        layout(times);
        layout(speeds);
        click(times.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_rl));
        click(speeds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_rl));
        click(lw.findViewById(R.id.btn_appointment));
        // Time row 2 and speed row 0 send status byte 7 as 6 and byte 9 as 3, with program 3 in
        // byte 1, shown as "脱水".
        byte[] s = rig.lastStatus();
        assertEquals(3, s[1]);
        assertEquals(6, s[7]);
        assertEquals(3, s[9]);
        assertEquals(6, rig.washer.status[7]);
        assertEquals("脱水", text(R.id.tv_wash_model));
        assertTrue(lw.isFinishing());
        // The spin screen returns RESULT_OK with "isSend" true.
        assertEquals(Activity.RESULT_OK, shadowOf(lw).getResultCode());
        assertTrue(shadowOf(lw).getResultIntent().getBooleanExtra("isSend", false));
    }

    @Test
    public void faultRaisesTheAlarmAndOpensDetailAndRepairForm() {
        click(wash.findViewById(R.id.cb_power));
        // A non-zero byte 15 reports a fault. The tip icon shows and an alert tagged "trouble"
        // appears.
        rig.washer.status[15] = (byte) 0xE1;
        rig.report();
        assertEquals(View.VISIBLE, wash.findViewById(R.id.iv_trouble_tips).getVisibility());
        DialogFragment alarm = (DialogFragment) wash.getSupportFragmentManager().findFragmentByTag("trouble");
        ((AlertDialog) alarm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clicking the positive button starts the fault detail with the code as "troubleCode", and
        // it is idled before the intent is read.
        idle();
        Intent started = next(wash);
        assertEquals(0xE1, started.getIntExtra("troubleCode", 0));
        TroubleDetailActivity detail = open(TroubleDetailActivity.class, started);
        final WebView web = detail.findViewById(R.id.web_trouble);
        // The description is loaded into the WebView asynchronously, so the test waits for
        // loadDataWithBaseURL before checking its text.
        waitFor("fault description", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("进水故障"));

        click(detail.findViewById(R.id.btn_one_key_repair));
        Intent repair = next(detail);
        assertEquals(OneKeyAddFaultRepairActivity.class.getName(), repair.getComponent().getClassName());
        // The one-key repair button passes the washer's mac and the fault code on to the repair
        // form.
        assertEquals(rig.mac, repair.getStringExtra("mac"));
        assertEquals(0xE1, repair.getIntExtra("troubleCode", 0));

        // the fault goes away: alarm and tip are cleared
        rig.washer.status[15] = 0;
        // Reporting byte 15 as 0 hides the tip and removes the "trouble" alert.
        rig.report();
        assertEquals(View.GONE, wash.findViewById(R.id.iv_trouble_tips).getVisibility());
        assertNull(wash.getSupportFragmentManager().findFragmentByTag("trouble"));
    }

    @Test
    public void faultListRowOpensTheFaultDetail() throws Exception {
        // Puts one fault record on the server for this washer, so the fault list has a single row.
        ApiServer.shared().addFault(rig.mac, 0xE1, "进水故障", System.currentTimeMillis());
        click(wash.findViewById(R.id.iv_trouble_tips));
        TroubleListActivity list = open(TroubleListActivity.class, next(wash));
        final RecyclerView rows = list.findViewById(R.id.rv_trouble_list);
        waitFor("fault list", () -> rows.getAdapter() != null);
        // The list is laid out by hand after the adapter arrives so row 0 exists as a child.
        layout(rows);
        // The row's name comes from entry 0 of the trouble_type array, not from the text stored
        // with the fault.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.trouble_type)[0],
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_trouble_name)).getText().toString());
        click(rows.getChildAt(0));
        Intent detail = next(list);
        assertEquals(TroubleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Clicking the row opens the detail with the fault code and the washer's mac.
        assertEquals(0xE1, detail.getIntExtra("troubleCode", 0));
        assertEquals(rig.mac, detail.getStringExtra("mac"));
    }
}
