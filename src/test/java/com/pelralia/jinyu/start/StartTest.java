/*
 * Robolectric tests of app start-up through Host, which launches the launcher intent. The first
 * activity must be SplashActivity. launch prepares two conditions first: whether the guide counts
 * as seen, by storing VERSION_CODE as the last guide version in LocationPrefs, and whether all
 * permissions are granted. Tests then advance time through Host and check which screen opens, how
 * many times, and what LocationPrefs keeps from a location fix.
 */
package com.pelralia.jinyu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.SplashActivity;
import com.pelralia.jinyu.activity.accountlogic.LoginActivity;
import com.pelralia.jinyu.activity.mine.camera.PermissionsActivity;
import com.pelralia.jinyu.protocol.constants.AppConstants;
import com.pelralia.jinyu.standin.Host;
import com.pelralia.jinyu.utils.LocationPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The start: launcher intent → splash → guide or permissions → login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * After the guide the splash must store exactly this value, so it has to match the manifest's
     * versionCode or the first-launch test fails.
     */
    private static final int VERSION_CODE = 1; // the manifest's versionCode

    private ActivityController<? extends Activity> launch(boolean guideSeen, boolean permissionsGranted) {
        if (guideSeen) {
            new LocationPrefs(Host.app()).setLastInitialPageLaunchedVersion(VERSION_CODE);
        }
        if (permissionsGranted) {
            shadowOf(Host.app()).grantPermissions(AppConstants.allPermissions);
        }
        // The guide flag and the permissions must be set before launching, because the splash
        // reads them while it starts.
        ActivityController<? extends Activity> c = Host.launch(Host.launcherIntent());
        assertTrue(c.get() instanceof SplashActivity);
        return c;
    }

    /**
     * Counts started intents whose component is the given class. Implicit intents without a
     * component are skipped.
     */
    private static int count(List<Intent> started, Class<?> cls) {
        int n = 0;
        for (Intent i : started) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void firstLaunchShowsTheGuideAndItsLastPageOpensLogin() {
        Activity splash = launch(false, true).get();
        ViewPager pager = splash.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loading).getVisibility());
        assertNull(Host.shown(splash, R.id.start));

        // Jumps to the last guide page without animation, then runs 100 ms of work so the start
        // button is shown before it is tapped.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Host.idle(100);
        assertTrue(Host.tap(Host.shown(splash, R.id.start)));

        Intent next = Host.nextStarted(1000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Finishing the guide records VERSION_CODE, so the next launch skips the guide.
        assertEquals(VERSION_CODE, new LocationPrefs(splash).getLastInitialPageLaunchedVersion());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToLoginAfterTheDelay() {
        Activity splash = launch(true, true).get();
        assertEquals(View.GONE, splash.findViewById(R.id.pager).getVisibility());
        // No login is expected by the first wait but one is expected by the second, which bounds
        // the splash delay between them.
        assertNull(Host.nextStarted(1500));

        Intent next = Host.nextStarted(3000);
        assertNotNull("login did not open", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Host.waitFor(splash::isFinishing, 1000));
    }

    @Test
    public void permissionsGrantedOnTheirScreenOpenLoginOnce() {
        ActivityController<? extends Activity> c = launch(true, false);
        // The returned value is the result code the permissions screen delivered back to the
        // splash.
        assertEquals(Integer.valueOf(PermissionsActivity.PERMISSIONS_GRANTED), Host.answerPermissions(c, true));

        Host.idle(3800);
        // After time passes the splash delay, exactly one login start is allowed, so granting
        // permissions must not open login twice.
        assertEquals(1, count(Host.allStarted(), LoginActivity.class));
    }

    @Test
    public void deniedPermissionsGiveTheToastAndStay() {
        ActivityController<? extends Activity> c = launch(true, false);
        assertEquals(Integer.valueOf(PermissionsActivity.PERMISSIONS_DENIED), Host.answerPermissions(c, false));
        assertEquals("请授予应用相关权限", ShadowToast.getTextOfLatestToast());

        Host.idle(3800);
        assertEquals(0, count(Host.allStarted(), LoginActivity.class));
        // Denied permissions leave the splash open with a toast and never start login.
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void aLocationFixIsStoredAndAnErrorCodeStoresNothing() {
        Activity splash = launch(true, true).get();
        // A fix with error code 0 is stored, with coordinates kept as strings such as "30.25".
        assertTrue(Host.deliverLocation(splash, Host.fix(0, "浙江省", "杭州市", 30.25, 120.17)) > 0);
        LocationPrefs prefs = new LocationPrefs(splash);
        assertEquals("浙江省", prefs.getProvince());
        assertEquals("杭州市", prefs.getCity());
        assertEquals("30.25", prefs.getLatitude());
        assertEquals("120.17", prefs.getLongitude());

        // A fix with a non-zero error code (12 here) changes nothing, and the prefs are re-read to
        // prove that.
        Host.deliverLocation(splash, Host.fix(12, "江苏省", "南京市", 32.05, 118.78));
        prefs = new LocationPrefs(splash);
        assertEquals("浙江省", prefs.getProvince());
        assertEquals("杭州市", prefs.getCity());
        assertEquals("30.25", prefs.getLatitude());
    }
}
