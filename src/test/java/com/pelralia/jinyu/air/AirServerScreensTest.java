/*
 * Tests the air cleaner screens that fetch from or save to the shared ApiServer over HTTP: the
 * report screen for a MAC whose data the server holds, the share dialog, and DeviceSetting's
 * region pickers and save. The test's own requests go through OkHttp in post, get and call. signIn
 * registers a fresh phone-number account using the server's SMS code and stores the token in
 * UserPrefs. Each test first builds an AirRig, so the screens' NetworkService binding goes to it;
 * the settings test also reads the rig's device.
 */
package com.pelralia.jinyu.air;

import static com.pelralia.jinyu.air.AirRig.idle;
import static com.pelralia.jinyu.air.AirRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.device.aircleaner.AirReportActivity;
import com.pelralia.jinyu.activity.device.aircleaner.DeviceSetting;
import com.pelralia.jinyu.standin.ApiServer;
import com.pelralia.jinyu.utils.UserPrefs;
import com.pelralia.jinyu.widget.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** D6, D9, D10: the air screens that work against the HTTP stand-in (regions, settings, reports, sharing). */
@RunWith(RobolectricTestRunner.class)
public class AirServerScreensTest {
    /** The device whose cleaning reports api-data.json holds. */
    private static final String REPORT_MAC = "ACCF23000001";

    /**
     * Opens the report screen for REPORT_MAC and waits (up to 6 s, through AirRig.waitFor) until
     * the day chart is the only child of its container.
     */
    private static AirReportActivity report() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirReportActivity.class).putExtra("mac", REPORT_MAC);
        AirReportActivity a = Robolectric.buildActivity(AirReportActivity.class, intent).setup().get();
        FrameLayout chart = a.findViewById(R.id.fl_air_content);
        waitFor("day report", () -> chart.getChildCount() == 1);
        return a;
    }

    @Test
    public void reportScreenDrawsTheDayReport() throws Exception {
        // Only the constructor's side effects are wanted here: the device in DeviceManager and the
        // service binding.
        new AirRig();
        AirReportActivity a = report();
        View chart = ((FrameLayout) a.findViewById(R.id.fl_air_content)).getChildAt(0);
        assertTrue(chart instanceof BarChart);
        // 3 + 5 + 2 + 4 in the stand-in's day data
        assertEquals("今日已为您净化空气14 立方米", ((TextView) a.findViewById(R.id.tv_air_textdetils)).getText().toString());
        // The chart is laid out and drawn onto a 600x400 bitmap, so its drawing code runs at a
        // real size; the test fails if drawing throws.
        chart.layout(0, 0, 600, 400);
        chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));

        a.findViewById(R.id.bt_air_year).performClick();
        // Waits for the year prefix, so the day text that is still showing is not mistaken for the
        // year report.
        waitFor("year report", () -> ((TextView) a.findViewById(R.id.tv_air_textdetils)).getText().toString().startsWith("今年"));
        assertEquals("今年已为您净化空气1009 立方米", ((TextView) a.findViewById(R.id.tv_air_textdetils)).getText().toString());
    }

    @Test
    public void shareReportsCompletion() throws Exception {
        new AirRig();
        AirReportActivity a = report();
        a.findViewById(R.id.iv_delete).performClick();
        // Advances the looper clock by 300 ms, so work posted with a delay up to then runs before
        // the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.iv_shared_qq).performClick();
        idle();
        assertFalse(share.isShowing());
        assertEquals(a.getString(R.string.ssdk_oks_share_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void regionListsFillThePickersAndSettingsAreSaved() throws Exception {
        AirRig rig = new AirRig();
        String token = signIn();
        // Registers the rig's MAC under this user, so the settings save has a server entry to
        // update.
        post("app/device/addDevice", "token", token, "macAddress", rig.mac, "deviceName", "空气净化器", "deviceType", "F1");
        ActivityController<DeviceSetting> c = Robolectric.buildActivity(DeviceSetting.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceSetting.class).putExtra("mac", rig.mac)).setup();
        DeviceSetting a = c.get();
        // addresses is a private field read by reflection; it is non-null once the region list has
        // loaded.
        waitFor("regions", () -> ReflectionHelpers.getField(a, "addresses") != null);

        a.findViewById(R.id.tv_pro).performClick();
        // The province list is the content view of the most recent popup window.
        ListView provinces = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("[北京, 上海, 江苏, 广东]", items(provinces.getAdapter()).toString());
        // Position 2 is 江苏; choosing it also resets the city to that province's first entry, 南京.
        provinces.performItemClick(null, 2, 2);
        TextView city = a.findViewById(R.id.tv_city);
        assertEquals("江苏", ((TextView) a.findViewById(R.id.tv_pro)).getText().toString());
        assertEquals("南京", city.getText().toString());
        city.performClick();
        ListView cities = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("[南京, 苏州]", items(cities.getAdapter()).toString());
        // Position 1 in the city list is 苏州.
        cities.performItemClick(null, 1, 1);
        assertEquals("苏州", city.getText().toString());

        GridView rooms = a.findViewById(R.id.gv_device_image);
        // The row view for position 4 is built directly from the adapter and its button is
        // clicked; the saved label 客厅 shows which room that position holds.
        rooms.getAdapter().getView(4, null, rooms).findViewById(R.id.bt_setting_name).performClick();
        ((EditText) a.findViewById(R.id.et_device_name)).setText("客厅净化器");
        idle();
        a.findViewById(R.id.bt_deviceset_comfire).performClick();
        waitFor("saved", a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The saved city is also written to the device entry in DeviceManager.
        assertEquals("苏州", rig.device.getCity());
        JsonObject saved = null;
        // If the MAC appears more than once, the last match is kept. If it is missing, saved stays
        // null and the next assertion throws.
        for (JsonElement e : new JsonParser().parse(get("app/device/getList?token=" + token)).getAsJsonObject().getAsJsonArray("data")) {
            if (rig.mac.equals(e.getAsJsonObject().get("macAddress").getAsString())) {
                saved = e.getAsJsonObject();
            }
        }
        assertEquals("客厅净化器", saved.get("deviceName").getAsString());
        assertEquals("江苏", saved.get("province").getAsString());
        assertEquals("苏州", saved.get("city").getAsString());
        assertEquals("客厅", saved.get("label").getAsString());
        c.pause().stop().destroy();
    }

    private static List<String> items(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }

    /** Signs a new user up and in on the stand-in and stores the token where the screens read it. */
    private static String signIn() throws IOException {
        // The number is "136" plus nanoTime modulo 10^8, zero-padded to eight digits; for example,
        // 123456789012 gives 13656789012.
        String phone = String.format("136%08d", Math.abs(System.nanoTime()) % 100000000L);
        post("api/account/signup/get/smscode", "username", phone);
        // The signup code is taken from the server object itself instead of from a message.
        post("api/account/signup/new", "username", phone, "smsCode", ApiServer.shared().smsCode(phone), "password", "E10ADC");
        String token = new JsonParser().parse(post("api/account/login", "username", phone, "password", "E10ADC"))
                .getAsJsonObject().get("userToken").getAsString();
        UserPrefs.setToken(token);
        return token;
    }

    /**
     * The arguments are alternating field name and value; an odd count throws on kv[i + 1].
     */
    private static String post(String path, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        return call(new Request.Builder().url(ApiServer.shared().baseUrl() + path).post(form.build()).build());
    }

    private static String get(String path) throws IOException {
        return call(new Request.Builder().url(ApiServer.shared().baseUrl() + path).build());
    }

    private static String call(Request request) throws IOException {
        // OkHttp does not throw on an error status, so the body is returned whatever the code;
        // try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
