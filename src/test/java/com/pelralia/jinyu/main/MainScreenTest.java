/*
 * Drives the main screen end to end through MainActivity against the server reached through
 * TestAccount. It covers tab switching, the double back press to exit, the device list and its
 * empty view, which taps open a device screen, deletion in edit mode, and the mall pager's link.
 * Each test logs in a fresh account with TestAccount.login and seeds server data with addDevice.
 * It then uses waitFor to pump the main looper until asynchronous loads land. Rows are found by
 * their shown name, because their order on screen is never checked.
 */
package com.pelralia.jinyu.main;

import static com.pelralia.jinyu.main.TestAccount.addDevice;
import static com.pelralia.jinyu.main.TestAccount.fragment;
import static com.pelralia.jinyu.main.TestAccount.newMac;
import static com.pelralia.jinyu.main.TestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.MainActivity;
import com.pelralia.jinyu.activity.device.washmachine.WashMachineActivity;
import com.pelralia.jinyu.activity.webview.TianMaoQuanActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.fragment.main.DeviceFragment;
import com.pelralia.jinyu.fragment.main.MallFragment2;
import com.pelralia.jinyu.fragment.main.MineFragment;
import com.pelralia.jinyu.fragment.main.NewsFragment;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.utils.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * setup() takes the activity through create, start and resume, so its fragments exist and
     * their first loads have begun.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reaches the list through DeviceFragment's own view; fragment throws an AssertionError if
     * that fragment was never added.
     */
    private RecyclerView deviceList(MainActivity activity) {
        return (RecyclerView) fragment(activity, DeviceFragment.class).getView().findViewById(R.id.rv_device);
    }

    /**
     * Scans only the children currently attached to the RecyclerView and matches the name text
     * exactly; a row not yet bound counts as missing and throws.
     */
    private View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_device_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void tabsShowTheirPagesAndBackTwiceExits() {
        TestAccount.login();
        MainActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        // tabs and pages are parallel arrays: index i is both the radio button to tap and the
        // pager position and fragment class expected afterwards.
        int[] tabs = {R.id.rb_device, R.id.rb_mall, R.id.rb_news, R.id.rb_mine};
        Class<?>[] pages = {DeviceFragment.class, MallFragment2.class, NewsFragment.class, MineFragment.class};
        // The order ends on 0, so the first tab is also reached by switching back from another
        // page.
        for (int i : new int[]{1, 2, 3, 0}) {
            activity.findViewById(tabs[i]).performClick();
            // A condition that is already true just idles the main looper once, so the page change
            // is applied before getCurrentItem is read.
            waitFor(() -> true);
            assertEquals(i, pager.getCurrentItem());
            // Only the class of what getItem returns for position i is checked.
            assertTrue(pages[i].isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
        }

        // The first back press only shows the exit hint toast and keeps the activity; the second,
        // straight after, finishes it.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_one_more_time_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listShowsTheUsersDevicesAndEmptyViewWhenThereAreNone() {
        TestAccount.login();
        // The recording messenger is registered before start so the activity binds to it; the
        // returned list collects the code of every message sent to the service.
        List<Integer> service = TestAccount.serviceMessages();
        MainActivity activity = start();
        View page = fragment(activity, DeviceFragment.class).getView();
        // A fresh account has no devices, so the empty view must be visible and the list container
        // hidden.
        waitFor(() -> page.findViewById(R.id.swipe_no_device).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.refresh_layout).getVisibility());

        addDevice(newMac(), "Air", "F1");
        addDevice(newMac(), "Washer", "F2");
        // Older codes are cleared so the final check only sees what was sent after this refresh.
        service.clear();
        // onRefresh is called directly instead of a swipe, which makes the fragment fetch the list
        // from the server again.
        fragment(activity, DeviceFragment.class).onRefresh();
        RecyclerView rv = deviceList(activity);
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.refresh_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.swipe_no_device).getVisibility());
        row(rv, "Air");
        row(rv, "Washer");
        // The service hears that the device set changed.
        waitFor(() -> service.contains(8195));
    }

    @Test
    public void onlyReachableDevicesOpenTheirScreen() {
        TestAccount.login();
        // Only the first two addresses are bound on the server; lan exists only in the manager.
        String offline = newMac(), online = newMac(), lan = newMac();
        addDevice(offline, "Off", "F2");
        addDevice(online, "On", "F2");
        MainActivity activity = start();
        RecyclerView rv = deviceList(activity);
        waitFor(() -> rv.getChildCount() == 2);
        // Only the in-memory copy is marked online and the server is not told, so the later tap
        // depends on the flag the manager holds.
        DeviceManager.getInstance().getDevice(online).setOnline(true);
        // A washer found on the local network joins the manager's list after the load.
        SecondaryDevice local = new SecondaryDevice();
        local.setMacAddress(lan);
        local.setDeviceName("Lan");
        local.setDeviceType("F2");
        // The online flag stays unset, so this row must open its screen because of the local
        // connection alone.
        local.setLocalConnect(true);
        DeviceManager.getInstance().addDeviceSilently(local);
        // A third row appearing shows the list follows the manager's own list, not only the
        // server's reply.
        waitFor(() -> rv.getChildCount() == 3);

        // Tapping an offline row must show the toast and start nothing.
        row(rv, "Off").performClick();
        assertEquals("设备离线不能点击", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Each pair is a row name and the MAC that the WashMachineActivity intent must carry in
        // "mac"; getNextStartedActivity consumes the intent, so each pass sees only its own start.
        for (String[] tap : new String[][]{{"On", online}, {"Lan", lan}}) {
            row(rv, tap[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WashMachineActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(tap[1], started.getStringExtra("mac"));
        }
    }

    @Test
    public void deleteRemovesTheDeviceOnTheServerAndInTheList() {
        TestAccount.login();
        String gone = newMac(), kept = newMac();
        addDevice(gone, "Gone", "F1");
        addDevice(kept, "Kept", "F3");
        MainActivity activity = start();
        RecyclerView rv = deviceList(activity);
        waitFor(() -> rv.getChildCount() == 2);

        // Tapping the edit label puts the rows into edit mode, which reveals each row's delete
        // button.
        activity.findViewById(R.id.tv_edit).performClick();
        waitFor(() -> row(rv, "Gone").findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
        row(rv, "Gone").findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation in an AlertDialog, and only its positive button goes on
        // with the delete.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getChildCount() == 1);
        row(rv, "Kept");
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.tv_edit)).getText().toString());

        // The server's own list is queried with the same token, which proves the delete reached
        // the server and not just the adapter.
        Map<String, String> p = new HashMap<>();
        p.put("token", UserPrefs.getToken());
        List<SecondaryDevice> left = TestAccount.api().getDeviceList(p).blockingFirst().getData();
        assertEquals(1, left.size());
        assertEquals(kept, left.get(0).getMacAddress());
    }

    @Test
    public void mallPageOpensTianMaoQuanWithItsIndex() {
        TestAccount.login();
        MainActivity activity = start();
        activity.findViewById(R.id.rb_mall).performClick();
        ViewPager pager = (ViewPager) fragment(activity, MallFragment2.class).getView().findViewById(R.id.viewpager);
        // Waits until four pages are attached; the loop below then picks one of them by its image.
        waitFor(() -> pager.getChildCount() == 4);
        // The page drawn with "third" is the second page and stands for mall index 3.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            // Pages are identified by the drawable resource they were created from, because the
            // order of a ViewPager's children need not match page order.
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == R.drawable.third) {
                page.performClick();
            }
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TianMaoQuanActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a real TianMaoQuanActivity, so the index it read
        // from the intent can be checked with getIndex.
        TianMaoQuanActivity mall = Robolectric.buildActivity(TianMaoQuanActivity.class, started).setup().get();
        assertEquals(3, mall.getIndex());
    }
}
