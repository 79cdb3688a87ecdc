/*
 * Runs the account flows end to end under Robolectric. Activities are built and driven by typing
 * and tapping through Host, and their HTTP requests reach the shared ApiServer over loopback.
 * Assertions check toasts, started activities, UserPrefs, and what the server accepts afterwards.
 * post and signUp act as a second client that sets up accounts and checks passwords directly, and
 * server.smsCode reads back the code the server issued. Each test makes its own phone number, so
 * tests don't collide on the server.
 */
package com.pelralia.jinyu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.MainActivity;
import com.pelralia.jinyu.activity.accountlogic.ForgetPasswordActivity;
import com.pelralia.jinyu.activity.accountlogic.LoginActivity;
import com.pelralia.jinyu.activity.mine.activity.ModifyPwdActivity;
import com.pelralia.jinyu.activity.mine.activity.SetActivity;
import com.pelralia.jinyu.fragment.forgetpassword.ConfirmPasswordFragment;
import com.pelralia.jinyu.fragment.login.LoginFragment;
import com.pelralia.jinyu.fragment.login.RegisterFragment;
import com.pelralia.jinyu.protocol.NetworkService;
import com.pelralia.jinyu.standin.ApiServer;
import com.pelralia.jinyu.standin.Host;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.UserPrefs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Accounts through the real screens against the HTTP API stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by all tests in the run, so two numbers made in the same second still differ.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Kept in a static field, so every test here talks to the same server, and accounts made
        // by one test remain for the next.
        server = ApiServer.shared();
    }

    /** The screens bind NetworkService on resume; a plain messenger takes the binds here. */
    @Before
    public void takeServiceBinds() {
        // The shadow makes a bindService for NetworkService succeed and return this Messenger's
        // binder. Its Handler has no handleMessage override, so any message sent to it is dropped.
        shadowOf(Host.app()).setComponentNameAndServiceForBindService(new ComponentName(Host.app(), NetworkService.class),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
    }

    private static String newPhone() {
        // Eleven digits: 135, the last four digits of the epoch second, then the counter mod
        // 10000. At second 1234567 with counter 1 this gives 13545670001.
        return String.format("135%04d%04d", (System.currentTimeMillis() / 1000) % 10000, SEQ.incrementAndGet() % 10000);
    }

    /** Another phone talking to the server: a form POST, answering the JSON text. */
    private static String post(String path, String... kv) throws IOException {
        // Arguments come as key, value, key, value. Only values are URL-encoded, so keys must
        // already be form-safe, and an odd count throws on kv[i + 1].
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The path is appended with no separator, so baseUrl() has to end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, which fails the test. The \A
        // delimiter makes next() return the whole body as one token.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    private static void signUp(String phone, String pwd) throws IOException {
        // The first request makes the server issue a code, which smsCode then reads for the signup
        // request. The password is sent as its md5, the same form serverAccepts uses.
        post("api/account/signup/get/smscode", "accessKey", "k", "username", phone);
        post("api/account/signup/new", "accessKey", "k", "username", phone, "smsCode", server.smsCode(phone),
                "password", CommonUtils.md5(pwd));
    }

    private static boolean serverAccepts(String phone, String pwd) throws IOException {
        // Matches the raw JSON text, so it relies on there being no space between "success": and
        // true.
        return post("api/account/login", "accessKey", "k", "username", phone, "password", CommonUtils.md5(pwd),
                "appType", "1").contains("\"success\":true");
    }

    /**
     * Returns the first fragment of the class among those the support manager holds, or null. The
     * forgot-password test polls this until the confirm step appears.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static EditText field(Fragment f, int id) {
        return (EditText) f.getView().findViewById(id);
    }

    private static boolean toastShown(String text) {
        // Only the latest toast is compared, so a later toast within the 5 s hides an earlier
        // match.
        return Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private static String opened(long timeoutMillis) {
        // Gives the class of the next activity start that Host records within the timeout, or null
        // when none comes.
        Intent next = Host.nextStarted(timeoutMillis);
        return next == null ? null : next.getComponent().getClassName();
    }

    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types into the login page and taps the login button, as a user does. */
    private static void logIn(LoginActivity a, String phone, String pwd) {
        LoginFragment f = fragment(a, LoginFragment.class);
        // Both fields are emptied first, so they hold only the new text even on a screen used
        // before, as in the register test.
        field(f, R.id.et_phone).setText("");
        field(f, R.id.et_password).setText("");
        Host.type(field(f, R.id.et_phone), phone);
        Host.type(field(f, R.id.et_password), pwd);
        assertTrue(Host.tap(f.getView().findViewById(R.id.btn_login)));
    }

    @Test
    public void loginOpensMainAndKeepsTheToken() throws IOException {
        String phone = newPhone();
        signUp(phone, "abc123");
        LoginActivity a = loginScreen();
        logIn(a, phone, "abc123");

        // Login has to start MainActivity within 5 s, show the success toast, store the phone and
        // a token, and finish the login screen.
        assertEquals(MainActivity.class.getName(), opened(5000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, UserPrefs.getUsername());
        assertFalse(TextUtils.isEmpty(UserPrefs.getToken()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws IOException {
        String phone = newPhone();
        signUp(phone, "abc123");
        logIn(loginScreen(), phone, "abc999");

        assertTrue(toastShown("密码错误"));
        assertNull(opened(300));
    }

    @Test
    public void emptyPhoneGivesTheValidatorToastAndNoRequest() {
        LoginActivity a = loginScreen();
        LoginFragment f = fragment(a, LoginFragment.class);
        Host.type(field(f, R.id.et_password), "abc123");
        View button = f.getView().findViewById(R.id.btn_login);
        // Host.tap reports false for this button while the phone is empty. The click is therefore
        // sent with performClick to reach the validator.
        assertFalse(Host.tap(button));

        button.performClick();
        assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());
        // No dialog and no started activity are what this test checks to back its no-request
        // claim.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(opened(300));
    }

    @Test
    public void registerWithTheIssuedCodeThenLogIn() {
        String phone = newPhone();
        LoginActivity a = loginScreen();
        assertTrue(Host.tap(a.findViewById(R.id.rb_register)));
        RegisterFragment f = fragment(a, RegisterFragment.class);
        Host.type(field(f, R.id.et_phone), phone);
        // Tapping the countdown asks the server for a code. The "sent" toast is awaited before the
        // code is read back.
        assertTrue(Host.tap(f.getView().findViewById(R.id.tv_count_down)));
        assertTrue(toastShown("已发送"));

        Host.type(field(f, R.id.et_verify_code), server.smsCode(phone));
        Host.type(field(f, R.id.et_set_password), "pass1234");
        Host.type(field(f, R.id.et_confirm_password), "pass1234");
        assertTrue(Host.tap(f.getView().findViewById(R.id.btn_register)));
        // After registering, the screen returns to the login tab and clears the register phone
        // field. The test then logs in on the same activity.
        assertTrue(Host.waitFor(() -> ((RadioButton) a.findViewById(R.id.rb_login)).isChecked(), 5000));
        assertEquals("", field(f, R.id.et_phone).getText().toString());

        logIn(a, phone, "pass1234");
        assertEquals(MainActivity.class.getName(), opened(5000));
    }

    @Test
    public void forgotPasswordSetsANewOne() throws IOException {
        String phone = newPhone();
        signUp(phone, "old1234");
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        Host.type((EditText) a.findViewById(R.id.et_phone_num), phone);
        assertTrue(Host.tap(a.findViewById(R.id.tv_count_down)));
        assertTrue(toastShown("已发送"));
        Host.type((EditText) a.findViewById(R.id.et_verify_code), server.smsCode(phone));
        assertTrue(Host.tap(a.findViewById(R.id.btn_next)));

        // Waits for the confirm step. After that, the verify step's phone field is no longer found
        // in the view tree.
        assertTrue(Host.waitFor(() -> fragment(a, ConfirmPasswordFragment.class) != null, 5000));
        assertNull("the verify step stays under the confirm step", a.findViewById(R.id.et_phone_num));
        Host.type((EditText) a.findViewById(R.id.et_reset_password), "new1234");
        Host.type((EditText) a.findViewById(R.id.et_confirm_password), "new1234");
        assertTrue(Host.tap(a.findViewById(R.id.btn_confirm)));

        assertTrue(toastShown("密码修改成功"));
        assertTrue(a.isFinishing());
        // Checked on the server directly: the new password logs in and the old one is refused.
        assertTrue(serverAccepts(phone, "new1234"));
        assertFalse(serverAccepts(phone, "old1234"));
    }

    @Test
    public void changePasswordOnTheServerAndInThePrefs() throws IOException {
        String phone = newPhone();
        signUp(phone, "old1234");
        // Seeds UserPrefs with the account and its plain old password before the screen is built.
        // Afterwards the prefs must hold the plain new one.
        UserPrefs.setUsername(phone);
        UserPrefs.setPassword("old1234");
        ModifyPwdActivity a = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        Host.type((EditText) a.findViewById(R.id.et_old_password), "old1234");
        Host.type((EditText) a.findViewById(R.id.et_new_password), "new5678");
        Host.type((EditText) a.findViewById(R.id.et_confirm_password), "new5678");
        assertTrue(Host.tap(a.findViewById(R.id.btn_confirm)));

        assertTrue(toastShown("密码修改成功"));
        assertTrue(a.isFinishing());
        assertEquals("new5678", UserPrefs.getPassword());
        assertTrue(serverAccepts(phone, "new5678"));
    }

    @Test
    public void weChatLoginSignsInAsWx() {
        String uid = "oWx" + newPhone();
        // Writes the user record into ShareSDK's Wechat PlatformDb before the screen starts. The
        // tap below needs no other setup to sign in.
        PlatformDb db = ShareSDK.getPlatform(Wechat.NAME).getDb();
        db.put("userID", uid);
        db.put("nickname", "微信用户");
        db.put("icon", "http://127.0.0.1/icon.png");
        db.put("gender", "m");
        LoginActivity a = loginScreen();
        assertTrue(Host.tap(fragment(a, LoginFragment.class).getView().findViewById(R.id.btn_wechat)));

        assertEquals(MainActivity.class.getName(), opened(5000));
        // The stored name is "wx" plus the lower-cased uid, so oWx13545670001 becomes
        // wxowx13545670001.
        assertEquals("wx" + uid.toLowerCase(), UserPrefs.getUsername());
        assertFalse(TextUtils.isEmpty(UserPrefs.getToken()));
    }

    @Test
    public void logoutClearsThePrefsAndReturnsToLogin() {
        UserPrefs.setUsername(newPhone());
        UserPrefs.setPassword("abc123");
        UserPrefs.setToken("t0k3n");
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertTrue(Host.tap(a.findViewById(R.id.logout_btn)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Logout goes through a confirmation dialog, and tapping its positive button carries it
        // out.
        assertTrue(Host.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));

        // UserPrefs getters give "" for missing keys, so isEmpty covers the cleared values.
        assertTrue(TextUtils.isEmpty(UserPrefs.getToken()));
        assertTrue(TextUtils.isEmpty(UserPrefs.getUsername()));
        assertEquals(LoginActivity.class.getName(), opened(1000));
        assertTrue(a.isFinishing());
    }
}
