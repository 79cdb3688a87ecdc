// Start command: runs the app under Robolectric (the host) from the manifest's launcher intent, with the stand-in servers on loopback, and prints each screen it reaches.
package com.pelralia.jinyu.standin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.pelralia.jinyu.standin.cloud.CloudServer;
import com.pelralia.jinyu.standin.device.SimLan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Run with {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}. Settings
 * (Java system properties): jinyu.start.permissions = grant | deny (the answer to the permission
 * dialog, default grant); jinyu.start.location = "province,city,latitude,longitude" (the fix the
 * location service reports); jinyu.start.phone and jinyu.start.password = an account to sign in
 * with (default: register a new one on the register tab with the code the stand-in sends by SMS);
 * jinyu.start.bound = the services the screens bind, which the system creates on the first bind
 * (default the app's NetworkService). Otherwise the host knows the screens only by what a user
 * sees: the ids of the views on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final int MAX_SCREENS = 12;
    private Activity screen;

    private static void say(String s) {
        System.out.println(s);
    }

    private View view(String idName) {
        return Host.shown(screen, screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
    }

    private void tap(String idName) {
        boolean done = Host.tap(view(idName));
        say("  > tap " + idName + (done ? "" : " (nothing there to tap)"));
        toasts();
    }

    private void type(String idName, String text) {
        View v = view(idName);
        if (v instanceof EditText) {
            ((EditText) v).setText("");
            Host.type((EditText) v, text);
            say("  > type " + idName + ": " + text);
        } else {
            say("  > no field " + idName + " on screen");
        }
    }

    private void toasts() {
        String t = Host.newToast();
        if (t != null) {
            say("  [toast] " + t);
        }
    }

    private void show() {
        System.out.print(Host.screen(screen));
        toasts();
    }

    @Test
    public void run() throws Exception {
        ApiServer api = ApiServer.shared();
        new CloudServer().start();
        new SimLan().start();
        say("stand-ins: api " + api.baseUrl() + ", cloud 127.0.0.1:" + System.getProperty("jinyu.cloudPort")
                + ", lan " + System.getProperty("jinyu.broadcastAddress"));
        boolean grant = !"deny".equals(System.getProperty("jinyu.start.permissions"));
        String[] fix = System.getProperty("jinyu.start.location", "浙江省,杭州市,30.25,120.17").split(",");
        String phone = System.getProperty("jinyu.start.phone");
        String password = System.getProperty("jinyu.start.password", "pass1234");

        for (String name : System.getProperty("jinyu.start.bound", "com.pelralia.jinyu.protocol.NetworkService").split(",")) {
            Host.serve(Class.forName(name.trim()).asSubclass(android.app.Service.class));
        }
        Intent intent = Host.launcherIntent();
        say("launch " + intent.getComponent().getShortClassName());
        for (int n = 0; intent != null && n < MAX_SCREENS; n++) {
            Host.runStartedServices();
            ActivityController<? extends Activity> c = Host.launch(intent);
            screen = c.get();
            Host.idle(300);
            show();
            if (view("pager") != null || view("loading") != null) {
                if (!splash(c, grant, fix)) {
                    say("stays on " + screen.getClass().getSimpleName() + ", which asks for the permissions again");
                    return;
                }
            } else if (view("rb_register") != null) {
                if (phone == null) {
                    phone = register(api, password);
                }
                type("et_phone", phone);
                type("et_password", password);
                tap("btn_login");
            } else if (view("rb_device") != null) {
                Host.idle(2000);
                show();
                say("reached the main screen");
                return;
            }
            intent = Host.nextStarted(8000);
            toasts();
            if (intent == null) {
                say("stays on " + screen.getClass().getSimpleName());
            } else if (screen.isFinishing()) {
                Host.close(c);
            }
        }
    }

    /** Permissions, the location fix, then the guide pages if they show; false when permissions were denied. */
    private boolean splash(ActivityController<? extends Activity> c, boolean grant, String[] fix) {
        Integer code = Host.answerPermissions(c, grant);
        if (code != null) {
            say("  > permission dialog answered: " + (grant ? "allow" : "deny") + " (result " + code + ")");
            toasts();
            if (!grant) {
                return false;
            }
        }
        int got = Host.deliverLocation(screen, Host.fix(0, fix[0], fix[1], Double.parseDouble(fix[2]), Double.parseDouble(fix[3])));
        say("  > location " + String.join(",", fix) + " delivered to " + got + " listener(s)");
        View pager = view("pager");
        if (pager instanceof ViewPager) {
            ViewPager p = (ViewPager) pager;
            for (int i = 1; i < p.getAdapter().getCount(); i++) {
                p.setCurrentItem(i, false);
                Host.idle(200);
                say("  > swipe to guide page " + (i + 1));
                show();
            }
            tap("start");
        }
        return true;
    }

    /** Registers a new phone on the register tab, reading the SMS code the stand-in sent. */
    private String register(ApiServer api, String password) {
        String phone = String.format("139%08d", System.currentTimeMillis() % 100000000L);
        tap("rb_register");
        Host.idle(1000);
        show();
        type("et_phone", phone);
        tap("tv_count_down");
        Host.idle(1500);
        toasts();
        String code = api.smsCode(phone);
        say("  [sms to " + phone + "] " + code);
        type("et_verify_code", code == null ? "" : code);
        type("et_set_password", password);
        type("et_confirm_password", password);
        tap("btn_register");
        Host.idle(1500);
        toasts();
        show();
        return phone;
    }
}
