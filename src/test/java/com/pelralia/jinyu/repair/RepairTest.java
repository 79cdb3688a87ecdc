/*
 * Robolectric tests of the after-sale repair flow: adding a request through the form and its
 * picker screens, then listing, cancelling, tracking, rating and editing it, and uploading a
 * photo. Before each test, login registers a fresh phone number through api(), stores its token
 * and password in UserPrefs, sets province and city in LocationPrefs, and leaves two devices in
 * DeviceManager, the washer second. Robolectric only records started activities, so pick builds
 * the screen a click opened and answer hands its result back to the caller. Requests are read and
 * changed directly through api() and server() to check what the screens sent and how they react.
 */
package com.pelralia.jinyu.repair;

import static com.pelralia.jinyu.main.TestAccount.api;
import static com.pelralia.jinyu.main.TestAccount.server;
import static com.pelralia.jinyu.main.TestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.mine.activity.AddFaultRepairActivity;
import com.pelralia.jinyu.activity.mine.activity.AddressActivity;
import com.pelralia.jinyu.activity.mine.activity.ChooseFaultTypeActivity;
import com.pelralia.jinyu.activity.mine.activity.EditFaultRepairActivity;
import com.pelralia.jinyu.activity.mine.activity.FaultRepairActivity;
import com.pelralia.jinyu.activity.mine.activity.JudgeActivity;
import com.pelralia.jinyu.activity.mine.activity.JudgeDetailActivity;
import com.pelralia.jinyu.activity.mine.activity.RepairDetailActivity;
import com.pelralia.jinyu.activity.mine.activity.RepairProgressActivity;
import com.pelralia.jinyu.activity.mine.activity.TroubleDeviceListActivity;
import com.pelralia.jinyu.bean.AfterSaleServiceBean;
import com.pelralia.jinyu.bean.HttpLogin;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.main.TestAccount;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.protocol.constants.AppConstants;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {
    /**
     * Starts from the clock so separate runs begin at different numbers, and increments once per
     * test so each test in a run gets its own account.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 10_000_000L);
    private String mac;

    /** A new account whose stored password is the md5 the upload form sends; one washer on the device list. */
    @Before
    public void login() {
        // Registers one account per test with a new phone number, so request lists start empty.
        TestAccount.serviceMessages();
        // "137" plus the sequence zero-padded to eight digits. For example, sequence 42 gives
        // 13700000042, eleven digits.
        String phone = String.format("137%08d", SEQ.incrementAndGet() % 100_000_000L);
        String hash = CommonUtils.md5("pw");
        api().sendSmsCode("k", phone).blockingFirst();
        // The code passed is the one the server reports for this phone, so sendSmsCode must come
        // first.
        api().signUpNew("k", phone, server().smsCode(phone), hash).blockingFirst();
        HttpLogin login = api().login("k", phone, hash, "1", "1", "").blockingFirst();
        UserPrefs.setUsername(phone);
        // Prefs keep the plain "pw" while the server was given md5("pw") at sign-up and login.
        UserPrefs.setPassword("pw");
        UserPrefs.setToken(login.getUserToken());
        LocationPrefs location = new LocationPrefs(RuntimeEnvironment.getApplication());
        location.setProvince("浙江省");
        location.setCity("杭州市");
        // Clearing first leaves exactly these two devices, so row 1 in the device picker is always
        // the washer.
        DeviceManager.getInstance().clearDevices();
        // The first device's mac is not kept; only the washer's mac is checked in assertions.
        device(TestAccount.newMac(), "净水器A", "F3");
        mac = TestAccount.newMac();
        device(mac, "洗衣机B", "F2");
    }

    private static void device(String mac, String name, String type) {
        SecondaryDevice d = new SecondaryDevice();
        d.setMacAddress(mac);
        d.setDeviceName(name);
        d.setDeviceType(type);
        DeviceManager.getInstance().addDeviceSilently(d);
    }

    /**
     * Every call here needs accessKey and the current token. A new mutable map is returned so
     * callers can add fields without affecting others.
     */
    private static Map<String, String> params() {
        Map<String, String> p = new HashMap<>();
        p.put("accessKey", "k");
        p.put("token", UserPrefs.getToken());
        return p;
    }

    private static List<AfterSaleServiceBean> requests() {
        // Tests read get(0) as the request they made, since each account has at most one.
        return api().getAfterSaleList(params()).blockingFirst().getList();
    }

    /** A request put in directly, as the add screen does; returns its id. */
    private String request() {
        // Posts the same fields the add screen sends, with an empty description and fault "漏水". It
        // returns the id of the only request the fresh account then has.
        Map<String, String> p = params();
        p.put("mac", mac);
        p.put("devicename", "洗衣机B");
        p.put("deviceType", "F2");
        p.put("fault", "漏水");
        p.put("name", "王五");
        p.put("phone", "13900000000");
        p.put("address", "一号路");
        p.put("description", "");
        p.put("province", "浙江省");
        p.put("city", "杭州市");
        assertTrue(api().addAfterSaleService(p).blockingFirst().isSuccess());
        return requests().get(0).getId();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checks the recorded intent names the expected screen before building it, so wrong
        // navigation fails with a class mismatch instead of a later null view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen the click opened for a result, lets it answer, and hands the answer back. */
    /** Idles first: ButterKnife's debounced listeners ignore a click until the previous one's re-enable has run. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static <T extends Activity> T pick(Activity from, int clickId, Class<T> type) {
        click(from.findViewById(clickId));
        // This fails with a null request if the click started nothing for a result.
        IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        return start(type, request.intent);
    }

    private static void answer(Activity from, Activity picker) {
        // The picker must have finished itself. Its own intent is passed as the request intent, so
        // the shadow matches it to the pending request code and calls the caller's
        // onActivityResult.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    private static void clickRow(RecyclerView rv, int position, int id) {
        // Lists load asynchronously. findViewHolderForAdapterPosition only finds rows already laid
        // out, so both the item count and the child count are awaited.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position && rv.getChildCount() > position);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        click(row.findViewById(id));
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) rv.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static RecyclerView openList(ActivityController<FaultRepairActivity> list, String status) {
        RecyclerView rv = list.get().findViewById(R.id.recyclerview);
        // Waiting for the expected status text on row 0, such as "提交中", also proves that the list
        // reloaded after the state change.
        waitFor(() -> rv.getChildCount() > 0 && status.equals(rowText(rv, 0, R.id.repair_status_tv)));
        return rv;
    }

    private AddFaultRepairActivity fillForm(AddFaultRepairActivity add, String phone) {
        // Device row 1 is the washer added second in login.
        TroubleDeviceListActivity devices = pick(add, R.id.fault_device_rl, TroubleDeviceListActivity.class);
        clickRow((RecyclerView) devices.findViewById(R.id.rv_trouble_device), 1, R.id.item_rl);
        // The device picker needs an explicit save, while the fault-type picker below returns on
        // the row click alone.
        click(devices.findViewById(R.id.tv_save));
        answer(add, devices);
        ChooseFaultTypeActivity types = pick(add, R.id.fault_type_rl, ChooseFaultTypeActivity.class);
        clickRow((RecyclerView) types.findViewById(R.id.rv_fault_type), 1, R.id.item_rl);
        answer(add, types);
        ((EditText) add.findViewById(R.id.et_linked_man)).setText("张三");
        ((EditText) add.findViewById(R.id.et_linked_phone)).setText(phone);
        // The contact name and phone are typed straight into the form before the address picker
        // opens.
        AddressActivity address = pick(add, R.id.rl_detail_address, AddressActivity.class);
        ((EditText) address.findViewById(R.id.content_et)).setText("西湖路1号");
        click(address.findViewById(R.id.save_tv));
        answer(add, address);
        return add;
    }

    @Test
    public void newRequestIsStoredAndListedAsSubmitting() {
        ActivityController<FaultRepairActivity> list = Robolectric.buildActivity(FaultRepairActivity.class).setup();
        // The add button starts the form normally, not for a result, so the intent comes from
        // getNextStartedActivity.
        list.get().findViewById(R.id.iv_add_repair).performClick();
        AddFaultRepairActivity add = fillForm(start(AddFaultRepairActivity.class,
                shadowOf(list.get()).getNextStartedActivity()), "13912345678");
        // Entry 1 of trouble_type is the fault picked from row 1 in fillForm.
        String fault = add.getResources().getStringArray(R.array.trouble_type)[1];
        assertEquals("洗衣机B", ((TextView) add.findViewById(R.id.tv_trouble_device)).getText().toString());
        assertEquals(fault, ((TextView) add.findViewById(R.id.tv_trouble_type)).getText().toString());

        click(add.findViewById(R.id.btn_appointment));
        // Submission is asynchronous, so the test waits for the form to finish before reading the
        // server.
        waitFor(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        AfterSaleServiceBean stored = requests().get(0);
        assertEquals(mac, stored.getMac());
        assertEquals("F2", stored.getDeviceType());
        assertEquals(fault, stored.getFault());
        assertEquals("张三", stored.getName());
        assertEquals("13912345678", stored.getPhone());
        assertEquals("西湖路1号", stored.getAddress());
        assertEquals("浙江省", stored.getProvince());
        // A new request is stored with state 1. The list shows it as "提交中" with the cancel button
        // labelled "撤销报修".
        assertEquals(1, stored.getState());

        // Pausing and resuming the list makes it fetch requests again.
        list.pause().resume();
        RecyclerView rv = openList(list, "提交中");
        assertEquals("洗衣机B", rowText(rv, 0, R.id.tv_device_name));
        assertEquals("撤销报修", rowText(rv, 0, R.id.cancel_repair_btn));
    }

    @Test
    public void badPhoneToastsAndSendsNothing() {
        // A ten-digit number starting with 2 must be rejected on the client.
        AddFaultRepairActivity add = fillForm(Robolectric.buildActivity(AddFaultRepairActivity.class).setup().get(), "2391234567");
        click(add.findViewById(R.id.btn_appointment));
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        // Queued work is run before checking, so a late submission or finish would still be
        // caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        assertTrue(requests().isEmpty());
    }

    @Test
    public void cancelMovesRequestToRevoked() {
        String id = request();
        ActivityController<FaultRepairActivity> list = Robolectric.buildActivity(FaultRepairActivity.class).setup();
        RecyclerView rv = openList(list, "提交中");
        // For a state-1 row the same button cancels. The row becomes "已撤销" and the stored request
        // keeps its id with state 0.
        clickRow(rv, 0, R.id.cancel_repair_btn);
        openList(list, "已撤销");
        assertEquals(0, requests().get(0).getState());
        assertEquals(id, requests().get(0).getId());
    }

    @Test
    public void progressRecordsShow() {
        String id = request();
        // State 2 with a worker and a note is shown as "已受理". In that state the row's button opens
        // RepairProgressActivity with the request id as an extra.
        server().setServiceState(id, 2, "李师傅", "已派单");
        ActivityController<FaultRepairActivity> list = Robolectric.buildActivity(FaultRepairActivity.class).setup();
        RecyclerView rows = openList(list, "已受理");
        clickRow(rows, 0, R.id.cancel_repair_btn);
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(id, intent.getStringExtra("id"));
        RecyclerView rv = start(RepairProgressActivity.class, intent).findViewById(R.id.rl_repair_progress);
        // Two progress records are expected, with non-empty and different text.
        waitFor(() -> rv.getChildCount() == 2);
        assertFalse(rowText(rv, 0, R.id.tv_content).isEmpty());
        assertFalse(rowText(rv, 0, R.id.tv_content).equals(rowText(rv, 1, R.id.tv_content)));
    }

    @Test
    public void ratingIsStoredAndShownInDetail() {
        String id = request();
        // State 3 is shown as "待确认". The first click on the button turns its label into "添加评价",
        // and the second click opens the rating screen.
        server().setServiceState(id, 3, "李师傅", "已修好");
        ActivityController<FaultRepairActivity> list = Robolectric.buildActivity(FaultRepairActivity.class).setup();
        RecyclerView rv = openList(list, "待确认");
        clickRow(rv, 0, R.id.cancel_repair_btn);
        waitFor(() -> "添加评价".equals(rowText(rv, 0, R.id.cancel_repair_btn)));
        clickRow(rv, 0, R.id.cancel_repair_btn);
        JudgeActivity judge = start(JudgeActivity.class, shadowOf(list.get()).getNextStartedActivity());
        ((RatingBar) judge.findViewById(R.id.rb_rating)).setRating(4);
        ((EditText) judge.findViewById(R.id.id_et)).setText("很及时");
        click(judge.findViewById(R.id.btn_appointment));
        waitFor(judge::isFinishing);
        AfterSaleServiceBean stored = requests().get(0);
        assertEquals(4, stored.getRating());
        assertEquals("很及时", stored.getContent());
        // A rating is stored as rating 4 with its text, and the state becomes 5. The list then
        // labels the button "查看评价", which opens the read-only detail.
        assertEquals(5, stored.getState());

        list.pause().resume();
        waitFor(() -> rv.getChildCount() > 0 && "查看评价".equals(rowText(rv, 0, R.id.cancel_repair_btn)));
        clickRow(rv, 0, R.id.cancel_repair_btn);
        JudgeDetailActivity detail = start(JudgeDetailActivity.class, shadowOf(list.get()).getNextStartedActivity());
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.rb_rating)).getRating(), 0f);
        assertEquals("很及时", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void submittedRequestIsEditedFromItsDetail() {
        String id = request();
        // Opened directly with the id and state 1 extras. The device text is awaited because the
        // detail is fetched from the server.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RepairDetailActivity.class)
                .putExtra("id", id).putExtra("state", 1);
        RepairDetailActivity detail = Robolectric.buildActivity(RepairDetailActivity.class, open).setup().get();
        TextView device = detail.findViewById(R.id.tv_trouble_device);
        waitFor(() -> device.getText().toString().contains("洗衣机B"));
        click(detail.findViewById(R.id.modify_tv));
        EditFaultRepairActivity edit = start(EditFaultRepairActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("13900000000", ((EditText) edit.findViewById(R.id.et_linked_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_linked_phone)).setText("13811112222");
        click(edit.findViewById(R.id.btn_appointment));
        waitFor(edit::isFinishing);
        AfterSaleServiceBean stored = requests().get(0);
        assertEquals("13811112222", stored.getPhone());
        // Editing only the phone must keep the fault "漏水" that request() stored.
        assertEquals("漏水", stored.getFault());
    }

    @Test
    public void photoIsUploadedAndItsFileNameSent() throws Exception {
        // Storage permissions are granted up front so picking a photo does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.storagePermissions);
        AddFaultRepairActivity add = fillForm(Robolectric.buildActivity(AddFaultRepairActivity.class).setup().get(), "13912345678");
        GridView grid = add.findViewById(R.id.gv_image);
        // The last grid cell is the add-photo cell. Its dialog's second button starts an image
        // pick whose result is fed back with an empty temp file.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.senond_lable_btn).performClick();
        File picked = File.createTempFile("picked", ".png");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // After the pick the form starts a crop that writes to EXTRA_OUTPUT. The test writes five
        // bytes there and returns RESULT_OK with no data, which makes the form upload that file
        // under its file name.
        Intent crop = shadowOf(add).getNextStartedActivity();
        File cropped = new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(cropped.toPath(), bytes);
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, null);
        String name = cropped.getName();
        waitFor(() -> server().uploadedFile(name) != null);
        // The server received exactly the five bytes written to the cropped file.
        assertEquals(5, server().uploadedFile(name).length);

        // Viewing the photo and closing the preview rebuilds the names from the grid's sources.
        grid.performItemClick(null, 0, 0);
        Dialog preview = ShadowDialog.getLatestDialog();
        click(preview.findViewById(R.id.iv_back));
        click(add.findViewById(R.id.btn_appointment));
        waitFor(add::isFinishing);
        // The submitted request lists exactly one image name, the uploaded file's.
        String[] images = api().getAfterSaleDetail(withId(requests().get(0).getId())).blockingFirst().getData().getImageName();
        assertNotNull(images);
        assertEquals(1, images.length);
        assertEquals(name, images[0]);
    }

    private static Map<String, String> withId(String id) {
        // Adds the request id to the common parameters for the detail call.
        Map<String, String> p = params();
        p.put("id", id);
        return p;
    }
}
