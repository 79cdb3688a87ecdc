package com.pelralia.jinyu.washer;

import static com.pelralia.jinyu.washer.WasherRig.click;
import static com.pelralia.jinyu.washer.WasherRig.find;
import static com.pelralia.jinyu.washer.WasherRig.idle;
import static com.pelralia.jinyu.washer.WasherRig.layout;
import static com.pelralia.jinyu.washer.WasherRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.device.washmachine.more.AddModeActivity;
import com.pelralia.jinyu.activity.device.washmachine.more.LaundryExpertActivity;
import com.pelralia.jinyu.activity.device.washmachine.more.ModifyDeviceAddressActivity;
import com.pelralia.jinyu.activity.device.washmachine.more.ModifyDeviceNameActivity;
import com.pelralia.jinyu.activity.device.washmachine.more.MoreActivity;
import com.pelralia.jinyu.bean.WashExpertBean;
import com.pelralia.jinyu.standin.Host;
import com.pelralia.jinyu.utils.LocationPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The washer's "more" screens: custom programs, rename, and the "finished" prompt. */
@RunWith(RobolectricTestRunner.class)
public class WasherMoreScreensTest {
    /**
     * Rebuilt for every test, so each test gets its own account, mac and bound service, and
     * earlier tests leave no programs behind.
     */
    private WasherRig rig;

    @Before
    public void setUp() throws Exception {
        // The constructor signs up, logs in and registers the washer over HTTP, which is why setUp
        // may throw IOException.
        rig = new WasherRig();
    }

    private <T extends Activity> T open(Class<T> type) {
        // setup() runs create, start and resume, and the "mac" extra is how each screen finds the
        // rig's device in DeviceManager.
        T a = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("mac", rig.mac)).setup().get();
        // Flushes work the screen posted while resuming, such as replies relayed from the
        // simulated washer, before the caller reads views.
        idle();
        return a;
    }

    @Test
    public void customProgramIsSavedListedAndDeleted() {
        AddModeActivity add = open(AddModeActivity.class);
        ((EditText) add.findViewById(R.id.et_model)).setText("速洗");
        // Ticks the wash step; the temperature row is then clicked to open its picker dialog.
        click(add.findViewById(R.id.cb_wash));
        click(add.findViewById(R.id.ll_wash_temperature));
        // The picker opened by the temperature row is the most recent dialog, so it is taken from
        // ShadowDialog rather than from the activity.
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 3, 3);
        click(picker.findViewById(R.id.tv_finish));
        click(add.findViewById(R.id.tv_save));
        // Saving goes over HTTP and replies arrive on another thread, so the test polls until the
        // screen finishes itself.
        waitFor("saved", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        final LaundryExpertActivity list = open(LaundryExpertActivity.class);
        final RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The list is fetched from the server after the screen opens, so the test polls until
        // exactly the one saved program is there.
        waitFor("list", () -> rows.getAdapter().getItemCount() == 1);
        // Without an explicit measure and layout the RecyclerView creates no child views and
        // getChildAt(0) would be null.
        layout(rows);
        View row = rows.getChildAt(0).findViewById(R.id.item_rl);
        assertEquals("速洗", ((TextView) row.findViewById(R.id.tv_model)).getText().toString());
        // a tap opens the editor with the saved program: 60℃ is the fourth temperature
        click(row);
        WashExpertBean saved = shadowOf(list).getNextStartedActivity().getParcelableExtra("washer");
        assertEquals(60, saved.getTemperature());

        // A long press raises a confirmation AlertDialog; its positive button asks the server to
        // delete the program.
        row.performLongClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_not_config).getVisibility());
        // Reopening fetches the list again, so the empty hint there shows that the server dropped
        // the program, not just the adapter.
        LaundryExpertActivity reopened = open(LaundryExpertActivity.class);
        waitFor("empty list", () -> reopened.findViewById(R.id.tv_not_config).getVisibility() == View.VISIBLE);
    }

    @Test
    public void renameNeedsTwoToEightCharacters() {
        ModifyDeviceNameActivity rename = open(ModifyDeviceNameActivity.class);
        EditText name = rename.findViewById(R.id.device_name_et);
        // One character is below the two-character minimum, so the save is refused with a toast
        // and the screen stays open.
        name.setText("A");
        click(rename.findViewById(R.id.save_tv));
        assertEquals("请输入2~8个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        // Five characters, inside the 2 to 8 range, so this save goes through.
        name.setText("阳台洗衣机");
        click(rename.findViewById(R.id.save_tv));
        waitFor("renamed", rename::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new name reaches the very SecondaryDevice object the rig registered, not a copy.
        assertEquals("阳台洗衣机", rig.device.getDeviceName());
    }

    @Test
    public void finishedPromptFollowsStatusNineNotProgramNine() {
        MoreActivity more = open(MoreActivity.class);
        // A 9 at index 1 with 4 at index 4 must not raise the prompt; only a 9 at index 4 does.
        rig.washer.status[1] = 9;
        rig.washer.status[4] = 4;
        // report() relays the status request synchronously and then idles, so the fragment check
        // right after it sees the result.
        rig.report();
        assertNull(more.getSupportFragmentManager().findFragmentByTag("washFinish"));
        rig.washer.status[4] = 9;
        rig.report();
        assertNotNull(more.getSupportFragmentManager().findFragmentByTag("washFinish"));
    }

    @Test
    public void deviceAreaFollowsAFixAndKeepsItOnAFailedOne() {
        ModifyDeviceAddressActivity address = open(ModifyDeviceAddressActivity.class);
        TextView area = address.findViewById(R.id.area_tv);
        Host.deliverLocation(address, Host.fix(0, "浙江省", "杭州市", 30.25, 120.17));
        assertEquals("浙江省杭州市", area.getText().toString());
        // A delivery with 12 as its first argument and empty names must leave both the shown area
        // and the stored latitude from the first fix.
        Host.deliverLocation(address, Host.fix(12, "", "", 0, 0));
        assertEquals("浙江省杭州市", area.getText().toString());
        assertEquals("30.25", new LocationPrefs(address).getLatitude());

        // a tap on the area locates again, with a fresh client
        click(area);
        Host.deliverLocation(address, Host.fix(0, "江苏省", "南京市", 32.05, 118.78));
        assertEquals("江苏省南京市", area.getText().toString());
    }
}
