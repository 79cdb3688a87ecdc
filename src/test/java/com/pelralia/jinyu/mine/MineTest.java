/*
 * Exercises the mine section's screens with their real code against the shared ApiServer reached
 * through ApiClient. The tests cover profile loading and edits, the nickname, address and job
 * editors, picking, cropping and uploading an avatar, feedback, the update check with its download
 * paths, and the online mall tiles. Before each test, signIn registers a new account with the MD5
 * of a fixed password, stores the login in UserPrefs and UserManager, and routes NetworkService
 * binds to an idle messenger. Tests seed data through the API, drive screens with Host.tap and
 * Host.type, and use Robolectric's shadows to play the gallery, cropper and service starts. They
 * then read back both UserManager and the server's records.
 */
package com.pelralia.jinyu.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.mine.activity.AboutActivity;
import com.pelralia.jinyu.activity.mine.activity.ChooseCareerActivity;
import com.pelralia.jinyu.activity.mine.activity.FeedbackActivity;
import com.pelralia.jinyu.activity.mine.activity.ModifyCareerActivity;
import com.pelralia.jinyu.activity.mine.activity.ModifyPersonalDataActivity;
import com.pelralia.jinyu.activity.mine.activity.OnlineMallActivity;
import com.pelralia.jinyu.activity.mine.activity.PersonalDataActivity;
import com.pelralia.jinyu.activity.webview.TianMaoQuanActivity;
import com.pelralia.jinyu.bean.HttpLogin;
import com.pelralia.jinyu.bean.LoginAccountBean;
import com.pelralia.jinyu.manager.UserManager;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.ApiService;
import com.pelralia.jinyu.network.update.MyDownloadApkService;
import com.pelralia.jinyu.network.update.UpdateService;
import com.pelralia.jinyu.network.update.VersionCheckService;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.protocol.constants.AppConstants;
import com.pelralia.jinyu.standin.ApiServer;
import com.pelralia.jinyu.standin.Host;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.UserPrefs;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/** The mine tab's screens through their real code, against the HTTP API stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Seeded from the clock below 100,000,000 and then only incremented, so each signIn in a run
     * gets its own number.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 100_000_000L);
    private static final String PASSWORD = "mine123";
    private ApiServer server;
    private ApiService api;

    @Before
    public void signIn() throws Exception {
        // BaseActivity binds NetworkService on resume; a plain messenger stands in for it here.
        shadowOf(Host.app()).setComponentNameAndServiceForBindService(new ComponentName(Host.app(), NetworkService.class),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        server = ApiServer.shared();
        api = ApiClient.getInstance().apiService;
        // The 137 prefix keeps these numbers apart from TestAccount's 138 ones; for example, a
        // counter of 51 gives 13700000051.
        String phone = String.format("137%08d", SEQ.incrementAndGet() % 100_000_000L);
        api.sendSmsCode("k", phone).blockingFirst();
        // Sign-up and login both send CommonUtils.md5(PASSWORD), while UserPrefs below keeps the
        // plain PASSWORD.
        api.signUpNew("k", phone, server.smsCode(phone), CommonUtils.md5(PASSWORD)).blockingFirst();
        HttpLogin login = api.login("k", phone, CommonUtils.md5(PASSWORD), "1", "1", "").blockingFirst();
        UserPrefs.setUsername(phone);
        UserPrefs.setPassword(PASSWORD);
        UserPrefs.setToken(login.getUserToken());
        // Unlike TestAccount.login, the server's real reply goes into UserManager, so screens
        // start with the server's user.
        UserManager.setLoginInfo(login);
    }

    /**
     * Returns a new mutable map on each call, because callers add their own fields before sending
     * it.
     */
    private Map<String, String> token() {
        Map<String, String> p = new HashMap<>();
        p.put("token", UserPrefs.getToken());
        return p;
    }

    /**
     * Reads the profile straight from the server rather than from UserManager, to confirm that a
     * change was saved.
     */
    private LoginAccountBean self() {
        return api.getSelfInfo(token()).blockingFirst().getData();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Host.waitFor returns false on timeout instead of failing, so its result is asserted with
        // a message.
        assertTrue("timed out", Host.waitFor(condition, 5000));
    }

    /** The next service the app started of this class (others are skipped), waiting up to 5 s. */
    private static Intent startedService(Class<?> type) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains the queue of started services on every poll; intents of other classes are
            // consumed here, so a later call can no longer find them.
            for (Intent i; (i = shadowOf(Host.app()).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static boolean toasted(String text) {
        // Only the latest toast counts: a matching toast followed by any other one gives false.
        return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheServersDataAndSavesASexChange() {
        // Nickname, address and job are set through the API before the screen opens, so its first
        // load must show all three.
        Map<String, String> p = token();
        p.put("nickname", "小鱼");
        api.saveNickname(p).blockingFirst();
        p = token();
        p.put("address", "杭州 西湖");
        api.saveAddress(p).blockingFirst();
        p = token();
        p.put("job", "教师");
        api.modifyJob(p).blockingFirst();

        PersonalDataActivity a = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // Waits on the nickname because the profile arrives asynchronously; the other fields are
        // then expected from the same reply.
        waitFor(() -> text(a, R.id.tv_nickname).equals("小鱼"));
        assertEquals("教师", text(a, R.id.tv_job));
        assertEquals("杭州 西湖", text(a, R.id.tv_address));
        // This account never set a sex, so this checks what the screen shows for the server's
        // initial value.
        assertEquals("女", text(a, R.id.sex_tv));
        assertEquals("小鱼", UserManager.getInstance().getUser().getNickname());

        assertTrue(Host.tap(a.findViewById(R.id.sex_rl)));
        Dialog pick = ShadowDialog.getLatestDialog();
        // The label changes as soon as the first button is tapped, but UserManager holds the
        // string "1" only after the save returns, hence the wait.
        assertTrue(Host.tap(pick.findViewById(R.id.first_lable_btn)));
        assertEquals("男", text(a, R.id.sex_tv));
        waitFor(() -> "1".equals(UserManager.getInstance().getUser().getSex()));
        // UserManager keeps the sex as a string, while the server's profile keeps it as a number.
        assertEquals(1, self().getSex());
    }

    @Test
    public void aNicknameChangeIsSavedAndShown() {
        ActivityController<PersonalDataActivity> c = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        PersonalDataActivity a = c.get();
        // the screen's own load sets the user's nickname too; it has to be in before the change
        waitFor(() -> text(a, R.id.tv_nickname).equals(" "));
        assertTrue(Host.tap(a.findViewById(R.id.nickname_rl)));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(ModifyPersonalDataActivity.class.getName(), edit.getComponent().getClassName());
        // One editor serves both nickname and address, and this boolean extra selects which.
        assertTrue(edit.getBooleanExtra("isNickname", false));

        // The captured intent is fed to a new activity instance, the way the system would launch
        // it.
        ModifyPersonalDataActivity m = Robolectric.buildActivity(ModifyPersonalDataActivity.class, edit).setup().get();
        assertEquals("昵称", text(m, R.id.title_tv));
        Host.type((EditText) m.findViewById(R.id.content_et), "阿金");
        assertTrue(Host.tap(m.findViewById(R.id.save_tv)));
        // The editor finishing marks the end of the save round trip, so the server and UserManager
        // are checked right after.
        waitFor(m::isFinishing);
        assertEquals("阿金", self().getNickname());
        assertEquals("阿金", UserManager.getInstance().getUser().getNickname());

        // Resuming the profile screen must pick up the new nickname.
        c.pause().resume();
        waitFor(() -> text(a, R.id.tv_nickname).equals("阿金"));
    }

    @Test
    public void anEmptyNicknameOrAddressIsNotSent() {
        // With isNickname false the editor is in address mode; with the field left empty, saving
        // must toast and keep the screen open.
        Intent edit = new Intent().putExtra("isNickname", false);
        ModifyPersonalDataActivity m = Robolectric.buildActivity(ModifyPersonalDataActivity.class, edit).setup().get();
        assertEquals("地址", text(m, R.id.title_tv));
        assertTrue(Host.tap(m.findViewById(R.id.save_tv)));
        assertTrue(toasted("请输入地址"));
        assertFalse(m.isFinishing());
    }

    @Test
    public void choosingAJobSavesItAndCustomWithNoTextToasts() {
        ChooseCareerActivity a = Robolectric.buildActivity(ChooseCareerActivity.class,
                new Intent().putExtra("career", "")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The list is measured and laid out by hand so that view holders exist for positions 3 and
        // 9; without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        // Position 3 saves at once and finishes, and the server's job must then equal the entry at
        // index 3 of R.array.jobs.
        assertTrue(Host.tap(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_rl)));
        waitFor(a::isFinishing);
        assertTrue(toasted("修改成功"));
        assertEquals(a.getResources().getStringArray(R.array.jobs)[3], self().getJob());

        ChooseCareerActivity b = Robolectric.buildActivity(ChooseCareerActivity.class,
                new Intent().putExtra("career", "园丁")).setup().get();
        RecyclerView list2 = b.findViewById(R.id.recyclerview);
        list2.measure(0, 0);
        list2.layout(0, 0, 1080, 3000);
        // Position 9 opens the free-text career editor instead of saving.
        assertTrue(Host.tap(list2.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.item_rl)));
        Intent custom = shadowOf(b).getNextStartedActivity();
        assertEquals(ModifyCareerActivity.class.getName(), custom.getComponent().getClassName());
        ModifyCareerActivity m = Robolectric.buildActivity(ModifyCareerActivity.class, custom).setup().get();
        // Saving with the field empty must toast and leave the screen open.
        assertTrue(Host.tap(m.findViewById(R.id.save_tv)));
        assertTrue(toasted("请输入工作"));
        assertFalse(m.isFinishing());
    }

    @Test
    public void anAvatarFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        // Storage permissions are granted up front so the avatar flow goes straight to the picker.
        shadowOf(Host.app()).grantPermissions(AppConstants.storagePermissions);
        PersonalDataActivity a = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        ImageView avatar = a.findViewById(R.id.avatar);
        android.graphics.drawable.Drawable before = avatar.getDrawable();
        assertTrue(Host.tap(a.findViewById(R.id.avatar_rl)));
        // The avatar dialog's second button asks for the gallery with ACTION_PICK.
        assertTrue(Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.senond_lable_btn)));

        // The host's gallery: the user picks a 300×200 photo.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real PNG is written under external storage so the app can read the file the picker
        // returns.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The host's cropper: a 100×100 square of the picked photo, written where it was asked to.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The app must send the picked file's URI to the cropper and name an output file in the
        // "output" extra.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        Uri out = crop.intent.getParcelableExtra("output");
        File cropped = new File(out.getPath());
        // Takes the centre 200×200 of the 300×200 photo, x from 50 to 250, and scales it down to
        // 100×100.
        BufferedImage square = ImageIO.read(photo).getSubimage(50, 0, 200, 200);
        BufferedImage small = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        small.getGraphics().drawImage(square, 0, 0, 100, 100, null);
        ImageIO.write(small, "png", cropped);
        // The result intent is null, so the app has to read the cropped file from the output URI
        // it chose.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);

        String name = cropped.getName();
        // Success needs both the toast and UserManager holding the cropped file's name.
        waitFor(() -> toasted("头像上传成功") && name.equals(UserManager.getInstance().getUser().getImageName()));
        // The bytes the server received must match the cropped file exactly.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.uploadedFile(name));
        assertEquals(name, self().getImageName());
        // The avatar must end up with a new drawable, not just keep the one it had before the
        // upload.
        waitFor(() -> avatar.getDrawable() != null && avatar.getDrawable() != before);
    }

    @Test
    public void feedbackNeedsTextAndIsStoredOnTheServer() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Counts first, because the server's feedback list may already hold entries from other
        // tests.
        int before = server.feedback().size();
        assertFalse("no text: the submit button takes no taps", Host.tap(a.findViewById(R.id.submit_btn)));

        assertTrue(Host.tap(a.findViewById(R.id.water_clean_rb)));
        // Both options are tapped before typing; the record checked below holds model "3" and an
        // empty deviceType.
        assertTrue(Host.tap(a.findViewById(R.id.other_rb)));
        Host.type((EditText) a.findViewById(R.id.id_et), "滤芯提醒太频繁");
        assertTrue(Host.tap(a.findViewById(R.id.submit_btn)));
        waitFor(a::isFinishing);
        assertTrue(toasted("提交成功"));
        List<JsonObject> all = server.feedback();
        assertEquals(before + 1, all.size());
        // The newest entry is the last one in the list.
        JsonObject f = all.get(all.size() - 1);
        assertEquals("滤芯提醒太频繁", f.get("content").getAsString());
        assertEquals(UserPrefs.getUsername(), f.get("username").getAsString());
        assertEquals("3", f.get("model").getAsString());
        assertEquals("", f.get("deviceType").getAsString());
    }

    @Test
    public void theUpdateCheckStartsTheDownloadOnlyForANewerVersion() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A server version of 1 must count as not newer than the app, which gives the up-to-date
        // toast.
        server.setAppVersion(1, "1.0", new byte[]{1});
        assertTrue(Host.tap(a.findViewById(R.id.version_rl)));
        waitFor(() -> toasted("已是最新版本"));

        // Version 7 must count as newer, so the prompt fragment tagged update appears.
        server.setAppVersion(7, "2.7", new byte[]{'P', 'K', 3, 4});
        assertTrue(Host.tap(a.findViewById(R.id.version_rl)));
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("update") != null);
        DialogFragment prompt = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("update");
        AlertDialog dialog = (AlertDialog) prompt.getDialog();
        assertTrue(Host.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        // Confirming must start UpdateService with the APK URL made from the server base and the
        // version name 2.7.
        Intent service = startedService(UpdateService.class);
        assertEquals(server.baseUrl() + "files/app-2.7.apk", service.getStringExtra("apk_down_url"));

        // UpdateService is run by hand with the captured intent and must queue that same URL with
        // the system DownloadManager.
        UpdateService update = Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1).get();
        android.app.DownloadManager dm = (android.app.DownloadManager) update.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        android.database.Cursor queued = dm.query(new android.app.DownloadManager.Query());
        assertTrue(queued.moveToNext());
        assertEquals(server.baseUrl() + "files/app-2.7.apk",
                queued.getString(queued.getColumnIndex(android.app.DownloadManager.COLUMN_URI)));
    }

    @Test
    public void aFailedUpdateCheckIsNotUpToDateAndALateOneStillPrompts() {
        org.robolectric.android.controller.ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup();
        // The check's base URL is read from this system property, so pointing it at a missing path
        // makes the check fail; finally puts the old value back for later tests.
        String base = System.getProperty("jinyu.update.base");
        System.setProperty("jinyu.update.base", base + "missing/");
        try {
            assertTrue(Host.tap(c.get().findViewById(R.id.version_rl)));
            waitFor(() -> toasted("网络错误"));
        } finally {
            System.setProperty("jinyu.update.base", base);
        }

        server.setAppVersion(7, "2.7", new byte[]{'P', 'K', 3, 4});
        assertTrue(Host.tap(c.get().findViewById(R.id.version_rl)));
        // The activity is paused, its state saved and then stopped before the reply lands, and the
        // prompt must still be added once it does.
        c.pause().saveInstanceState(new android.os.Bundle()).stop();
        waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag("update") != null);
    }

    @Test
    public void versionCheckServiceDownloadsAndInstallsANewerApk() throws Exception {
        byte[] apk = {'P', 'K', 5, 6, 7};
        server.setAppVersion(9, "3.1", apk);
        // The intent names the download service class, the package and the JSON URL that
        // VersionCheckService reads.
        Intent check = new Intent(Host.app(), VersionCheckService.class)
                .putExtra("download", MyDownloadApkService.class.getName())
                .putExtra("package", Host.app().getPackageName())
                .putExtra("urlString", server.baseUrl() + "files/app-version.json");
        Robolectric.buildService(VersionCheckService.class, check).create().startCommand(0, 1);
        // For version 3.1 the check must start MyDownloadApkService with the remote version name.
        Intent download = startedService(MyDownloadApkService.class);
        assertEquals("3.1", download.getStringExtra("remoteVersion"));

        Robolectric.buildService(MyDownloadApkService.class, download).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        // The assignment inside the condition keeps the first started activity, which is then
        // checked as the install intent.
        waitFor(() -> (install[0] = shadowOf(Host.app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        File file = new File(install[0].getData().getPath());
        // The saved file's name comes from the remote version, jinyu-3.1.apk for 3.1, and its
        // bytes must equal the APK the server served.
        assertEquals("jinyu-3.1.apk", file.getName());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void anOnlineMallTileOpensTheMallWithItsIndex() {
        OnlineMallActivity a = Robolectric.buildActivity(OnlineMallActivity.class).setup().get();
        assertTrue(Host.tap(a.findViewById(R.id.mall_three_rl)));
        Intent mall = shadowOf(a).getNextStartedActivity();
        assertEquals(TianMaoQuanActivity.class.getName(), mall.getComponent().getClassName());
        // The third tile puts index 2 in the intent, and TianMaoQuanActivity must read back that
        // same value.
        assertEquals(2, mall.getIntExtra("index", -1));
        TianMaoQuanActivity t = Robolectric.buildActivity(TianMaoQuanActivity.class, mall).setup().get();
        assertEquals(2, t.getIndex());
    }
}
