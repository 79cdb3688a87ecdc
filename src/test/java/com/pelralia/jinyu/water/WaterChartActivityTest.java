package com.pelralia.jinyu.water;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.widget.TextView;


import com.github.mikephil.charting.charts.BarChart;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.device.watercleaner.WaterChartActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.standin.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The usage chart against the HTTP stand-in's water records (app/water/data/*). */
@RunWith(RobolectricTestRunner.class)
public class WaterChartActivityTest {

    /**
     * Calendar months are zero-based, hence month - 1; clear() first zeroes seconds and
     * milliseconds so each timestamp is exact at 09:00.
     */
    private static long at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 9, 0);
        return c.getTimeInMillis();
    }

    private static String text(WaterChartActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void chartShowsOneBarPerRecordOfTheChosenRangeAndTheSelectedBar() throws Exception {
        ApiServer api = WaterTestSupport.signIn();
        // Four hex digits from the clock vary the device's mac between runs.
        String mac = String.format("ACCF2332%04X", System.nanoTime() & 0xFFFF);
        // nine days of January 2024 and one of December 2023
        api.addWaterRecord(mac, at(2023, 12, 31), 5, 6, 150);
        for (int day = 1; day <= 9; day++) {
            // Record arguments, as the assertions read them: day d gives d litres, clean TDS 10 +
            // d and raw TDS 170 + d, so day 9 shows 9L, 19ppm and 179ppm.
            api.addWaterRecord(mac, at(2024, 1, day), day, 10 + day, 170 + day);
        }
        SecondaryDevice device = new SecondaryDevice();
        device.setMacAddress(mac);
        device.setDeviceType("F3");
        DeviceManager.getInstance().addDeviceSilently(device);
        Application app = RuntimeEnvironment.getApplication();
        // The bound service is a plain Handler that drops every message, since the chart only
        // needs the HTTP records.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetworkService.class),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());

        Intent intent = new Intent(app, WaterChartActivity.class).putExtra("mac", mac);
        final WaterChartActivity a = Robolectric.buildActivity(WaterChartActivity.class, intent).setup().get();
        final BarChart chart = a.findViewById(R.id.chart);

        // day range: ten bars, the newest selected
        WaterTestSupport.waitFor("the daily chart", () -> chart.getData() != null);
        assertEquals("日统计", text(a, R.id.tv_title));
        assertEquals(10, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals("9L", text(a, R.id.tv_water_value));
        assertEquals("179ppm", text(a, R.id.tv_water_tds));
        assertEquals("19ppm", text(a, R.id.tv_clean_tds));

        // a chosen bar shows its own record
        chart.highlightValue(0, 0);
        assertEquals("5L", text(a, R.id.tv_water_value));
        assertEquals("150ppm", text(a, R.id.tv_water_tds));
        assertEquals("6ppm", text(a, R.id.tv_clean_tds));

        // month range: December and January, January summed and averaged
        a.findViewById(R.id.rb_month).performClick();
        // January's volumes 1 to 9 sum to 45, which marks the monthly data as loaded.
        WaterTestSupport.waitFor("the monthly chart", () -> "45L".equals(text(a, R.id.tv_water_value)));
        assertEquals("月统计", text(a, R.id.tv_title));
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
        // Averages of January's raw TDS 171..179 and clean TDS 11..19 give 175 and 15.
        assertEquals("175ppm", text(a, R.id.tv_water_tds));
        assertEquals("15ppm", text(a, R.id.tv_clean_tds));
    }
}
