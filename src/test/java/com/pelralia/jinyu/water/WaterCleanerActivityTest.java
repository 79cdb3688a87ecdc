/*
 * Runs the purifier dashboard against a simulated WaterPurifier by binding a Handler in place of
 * NetworkService. Each what=4138 message is recorded raw in sent, framed and answered, and the
 * replies are parsed synchronously on the main looper. Tests set the purifier's fields before or
 * during launch and then read the dashboard's views, dialogs and started intents. They also
 * inspect the raw packets the screen sent, including the timed poll and the one-shot flush packet.
 */
package com.pelralia.jinyu.water;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.device.watercleaner.WaterCleanerActivity;
import com.pelralia.jinyu.activity.news.TroubleDetailActivity;
import com.pelralia.jinyu.activity.webview.VisitWebsiteActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.protocol.engine.PacketEncoder;
import com.pelralia.jinyu.protocol.engine.ReceivedDataParser;
import com.pelralia.jinyu.standin.device.WaterPurifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard against the simulated purifier. The service's part for what=4138 is played here:
 * the command is framed by the app's PacketEncoder as the service's local path does, answered by
 * the simulated purifier, and its reply frames go through the app's ReceivedDataParser.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterCleanerActivityTest {
    /**
     * Static and incremented per test, so every test in a run registers a different mac while
     * staying within four hex digits.
     */
    private static int nextMac = (int) (System.nanoTime() & 0xFFFF);

    /**
     * Holds the unframed data bytes of each command, in send order, which is what the packet
     * assertions compare.
     */
    private final List<byte[]> sent = new ArrayList<>();
    private WaterPurifier purifier;
    private ActivityController<WaterCleanerActivity> controller;

    private final Handler service = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only 4138 commands are answered; any other message the screen sends to the service
            // is ignored.
            if (msg.what != 4138) {
                return;
            }
            Bundle b = (Bundle) msg.obj;
            byte[] data = b.getByteArray("data");
            sent.add(data);
            SecondaryDevice dev = DeviceManager.getInstance().getDevice(b.getString("mac"));
            // Replies are parsed inside this callback, so views update as soon as the looper runs
            // the message, without extra threads.
            for (byte[] reply : purifier.handle(PacketEncoder.buildRawCommandPacket(dev, data))) {
                ReceivedDataParser.parseFromBytes(reply, null);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        WaterTestSupport.signIn();
        // The masking keeps the suffix at four hex digits after the counter passes 0xFFFF.
        String mac = String.format("ACCF2331%04X", nextMac++ & 0xFFFF);
        purifier = new WaterPurifier(mac, "127.0.0.1");
        SecondaryDevice device = new SecondaryDevice();
        device.setMacAddress(mac);
        device.setDeviceType("F3");
        device.setCompanyCode("D2");
        device.setAuthCode("92A5");
        device.setIp("127.0.0.1");
        device.setDeviceName("厨房净水器");
        device.setLocalConnect(true);
        DeviceManager.getInstance().addDeviceSilently(device);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NetworkService.class), new Messenger(service).getBinder());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the launched activity's lifecycle after each test; a test that fails before
            // launch leaves controller null and skips it.
            controller.pause().stop().destroy();
        }
    }

    private WaterCleanerActivity launch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterCleanerActivity.class);
        intent.putExtra("mac", purifier.mac);
        controller = Robolectric.buildActivity(WaterCleanerActivity.class, intent).setup();
        // The screen queries status on start, so the first sent entry means the first reply has
        // already been parsed.
        WaterTestSupport.waitFor("the first status query", () -> !sent.isEmpty());
        return controller.get();
    }

    private static String text(WaterCleanerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheTdsAndFlowTheDeviceReports() throws Exception {
        purifier.rawTds = 186;
        purifier.pureTds = 7;
        // Flow is shown in tenths, so 23 reads "2.3"; the later change to 40 is only seen through
        // a later poll.
        purifier.instantFlow = 23;
        final WaterCleanerActivity a = launch();
        purifier.instantFlow = 40;
        assertArrayEquals(new byte[]{0x49, 0x07, 0x01, 0x00, 0x01, 0x00, 0x52}, sent.get(0));
        assertEquals("厨房净水器", text(a, R.id.tv_title));
        assertEquals("186 ppm", text(a, R.id.tv_yuan_water_tds));
        // Pure TDS is zero-padded to three digits, so 7 shows as "007 ppm".
        assertEquals("007 ppm", text(a, R.id.tv_chun_water_tds));
        assertEquals("2.3", text(a, R.id.purify_speed_number));
        assertEquals(View.VISIBLE, a.findViewById(R.id.purify_speed_number).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_trouble_tips).getVisibility());
        // the 10 s poll (first one 3 s after resume) brings the new flow
        WaterTestSupport.waitFor("the timed poll", () -> "4.0".equals(text(a, R.id.purify_speed_number)));
        // The timed poll sends the very same bytes as the first query.
        assertArrayEquals(sent.get(0), sent.get(1));
    }

    @Test
    public void pausedProductionShowsTheMinutesLeft() throws Exception {
        purifier.producing = false;
        // With production stopped for 45 minutes the expected countdown is 15 minutes, and the
        // flow number is hidden.
        purifier.stopMinutes = 45;
        WaterCleanerActivity a = launch();
        assertEquals(a.getString(R.string.producing_water_in_some_minutes, 15), text(a, R.id.countdown));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.purify_speed_number).getVisibility());
    }

    @Test
    public void faultCodeRaisesTheAlarmUntilTheDeviceClearsIt() throws Exception {
        purifier.faultCode = 3;
        final WaterCleanerActivity a = launch();
        WaterTestSupport.waitFor("the fault dialog",
                () -> a.getSupportFragmentManager().findFragmentByTag("problem") != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_trouble_tips).getVisibility());
        // The "problem" dialog's positive button opens the trouble detail screen with the fault
        // code as "troubleCode".
        Dialog dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("problem")).getDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(TroubleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("troubleCode", -1));

        // coming back to the screen queries the status again, which brings the cleared code
        controller.pause().stop();
        purifier.faultCode = 0;
        // Resuming after restart sends a new status query; with the code cleared the icon goes and
        // the dialog fragment is removed.
        controller.restart().start().resume();
        WaterTestSupport.waitFor("the alarm icon to go",
                () -> a.findViewById(R.id.iv_trouble_tips).getVisibility() == View.INVISIBLE);
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("problem"));
    }

    @Test
    public void intelligentFlushSendsTheFlushPacketOnce() throws Exception {
        WaterCleanerActivity a = launch();
        a.findViewById(R.id.intelligent_wash).performClick();
        // Byte 2 of the last command tells the flush packet apart from status queries, which the
        // poll may also send.
        WaterTestSupport.waitFor("the flush packet", () -> sent.get(sent.size() - 1)[2] == 0x02);
        byte[] p = sent.get(sent.size() - 1);
        assertEquals(9, p.length);
        assertArrayEquals(new byte[]{0x49, 0x09, 0x02}, Arrays.copyOf(p, 3));
        // Bytes 3 to 5 must fall in clock ranges: hours 0 to 23, minutes and seconds 0 to 59.
        assertTrue(p[3] >= 0 && p[3] < 24 && p[4] >= 0 && p[4] < 60 && p[5] >= 0 && p[5] < 60);
        assertEquals(0, p[6]);
        assertEquals(1, p[7]);
        // The last byte must equal the low eight bits of the sum of the first eight bytes; summing
        // signed bytes gives the same low byte.
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            sum += p[i];
        }
        assertEquals((byte) sum, p[8]);
        assertNotNull(a.findViewById(R.id.intelligent_wash).getAnimation());

        // the purifier answered that it is flushing: a second tap sends nothing
        int count = sent.size();
        a.findViewById(R.id.intelligent_wash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, sent.size());
        assertEquals(a.getString(R.string.washing), text(a, R.id.wash_label));
    }

    @Test
    public void filterRowOpensTheLinkFromTheServer() throws Exception {
        final WaterCleanerActivity a = launch();
        // Waits for the latest dialog, shown while the links load, to close, which means the
        // server's links have arrived.
        WaterTestSupport.waitFor("the links", () -> !ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.rl_pp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("pp")).getDialog();
        ListView list = popup.findViewById(R.id.lv_popup);
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(VisitWebsiteActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(a.getResources().getStringArray(R.array.filter_program)[0], web.getStringExtra("title"));
        assertEquals("http://127.0.0.1/links/filter", web.getStringExtra("url"));
    }
}
