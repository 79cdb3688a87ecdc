/*
 * Drives the add-device flow in Robolectric, from the type list on AddDeviceActivity through the
 * instruction page AddOneDeviceActivity to WifiActivity, and checks the class and extras of each
 * Intent a tap starts. Before each test, bindService for NetworkService is given a plain binder,
 * so the screens can bind on resume without a real service. The join helper builds a WifiActivity,
 * types a password, taps join with the main looper drained before and after, and returns the
 * Intent that the tap started. A second test checks that the join button's clickable state follows
 * whether the password field is empty, and that a real touch on the disabled button starts
 * nothing.
 */
package com.pelralia.jinyu.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.device.AddDeviceActivity;
import com.pelralia.jinyu.activity.device.AddOneDeviceActivity;
import com.pelralia.jinyu.activity.device.adddevice.AddAirProcessActivity;
import com.pelralia.jinyu.activity.device.adddevice.AddProcessActivity;
import com.pelralia.jinyu.activity.device.adddevice.WifiActivity;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B3-B5: choosing a type, the instruction page and the Wi-Fi page lead to the right next screen. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceScreensTest {

    /**
     * The Handler behind this Messenger keeps the default handleMessage, so every message a screen
     * sends to the "service" is dropped.
     */
    @Before
    public void fakeService() {
        // BaseActivity binds NetworkService on resume; a plain messenger stands in for it here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), NetworkService.class),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
    }

    /**
     * A fresh AddDeviceActivity is built on each pass because tapping a row finishes the screen,
     * as asserted at the end of the loop.
     */
    @Test
    public void eachTypeLeadsToItsNextScreen() {
        // Holds the expected target for each row in adapter order: row 0 goes straight to the
        // Wi-Fi page, and rows 1 and 2 go to the instruction page. It must stay aligned with the
        // three items the adapter reports.
        Class<?>[] next = {WifiActivity.class, AddOneDeviceActivity.class, AddOneDeviceActivity.class};
        for (int position = 0; position < 3; position++) {
            AddDeviceActivity activity = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_device_type);
            // A RecyclerView binds no rows until it is measured and laid out. Without these two
            // calls, findViewHolderForAdapterPosition returns null and the click below throws.
            list.measure(0, 0);
            list.layout(0, 0, 480, 1200);
            assertEquals(3, list.getAdapter().getItemCount());
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            // getNextStartedActivity pops the Intent off this activity's queue, so each pass reads
            // only the start caused by its own tap.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(next[position].getName(), started.getComponent().getClassName());
            // The default of -1 tells a missing extra apart from position 0.
            assertEquals(position, started.getIntExtra("index", -1));
            assertTrue(activity.isFinishing());
        }

        // the washer's instruction page goes on to the Wi-Fi page, which goes on to SmartLink provisioning
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOneDeviceActivity.class).putExtra("index", 1);
        // Index 1 is the washer's instruction page, as the loop above routes it.
        AddOneDeviceActivity instructions = Robolectric.buildActivity(AddOneDeviceActivity.class, intent).setup().get();
        instructions.findViewById(R.id.tv_save).performClick();
        Intent wifi = shadowOf(instructions).getNextStartedActivity();
        assertEquals(WifiActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals(1, wifi.getIntExtra("index", -1));
        // For index 1, the join helper's Intent from the Wi-Fi page targets AddProcessActivity.
        assertEquals(AddProcessActivity.class.getName(), join(wifi, "pw-washer").getComponent().getClassName());

        // the air cleaner goes from the Wi-Fi page straight to SmartConfig, with the page title
        Intent air = join(new Intent(RuntimeEnvironment.getApplication(), WifiActivity.class).putExtra("index", 0), "pw-air");
        assertEquals(AddAirProcessActivity.class.getName(), air.getComponent().getClassName());
        assertEquals("pw-air", air.getStringExtra("password"));
        assertEquals("添加空气净化器", air.getStringExtra("title"));
        // Besides the extras, the typed password ends up stored in UserPrefs.
        assertEquals("pw-air", UserPrefs.getWifiPassword());
    }

    /**
     * Returns the Intent started by tapping join, or null if the tap started nothing.
     */
    private static Intent join(Intent intent, String password) {
        WifiActivity activity = Robolectric.buildActivity(WifiActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // Runs the tasks that setup and the text change left queued, before the tap is made.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_join).performClick();
        // ButterKnife takes further clicks (a static flag) only once its post has run; later tests need them
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void emptyPasswordKeepsJoinDisabled() {
        // Clears the stored password so that a value saved by the other test's join cannot make
        // the button clickable when the screen opens.
        UserPrefs.setWifiPassword("");
        WifiActivity activity = Robolectric.buildActivity(WifiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WifiActivity.class).putExtra("index", 1)).setup().get();
        Button join = activity.findViewById(R.id.btn_join);
        EditText password = activity.findViewById(R.id.et_password);
        // The button has to follow the field in both directions: disabled at first, enabled by
        // text, and disabled again once the text is cleared.
        assertFalse(join.isClickable());

        password.setText("secret");
        assertTrue(join.isClickable());
        password.setText("");
        assertFalse(join.isClickable());
        assertFalse(join.isActivated());

        // a tap on the disabled button starts nothing
        long now = SystemClock.uptimeMillis();
        // Real touch events are used because View.performClick calls the click listener even when
        // the view is not clickable; only the touch path respects the disabled state.
        join.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        join.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // On ACTION_UP, View posts its click instead of running it, so the looper is drained
        // before checking that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
