// Stands in for the Android host around the app under Robolectric: the system (launching, permission dialogs, location fixes, services) and the user's taps and typing.
package com.pelralia.jinyu.standin;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the given time pass (on the clock and on the main looper), as while the user waits. */
    public static void idle(long millis) {
        waitFor(() -> false, millis);
    }

    /** Runs the main looper until the condition holds or the time is up; tells which. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawFrames();
        }
        return true;
    }

    private static final List<Activity> ON_SCREEN = new ArrayList<>();
    private static final Canvas FRAME = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

    /** Draws a frame of each launched activity still alive, as the display does, so scrolls and animations move on. */
    private static void drawFrames() {
        for (Activity a : new ArrayList<>(ON_SCREEN)) {
            if (a.isDestroyed() || a.getApplication() != app()) {
                ON_SCREEN.remove(a);
            } else if (a.getWindow().getDecorView().isAttachedToWindow()) {
                a.getWindow().getDecorView().draw(FRAME);
            }
        }
    }

    /** The intent the home screen's launcher sends: the manifest's MAIN/LAUNCHER activity. */
    public static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        ActivityInfo info = found.get(0).activityInfo;
        return main.setComponent(new ComponentName(info.packageName, info.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Creates, starts and resumes the activity an intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            ON_SCREEN.add(c.get());
            shadowOf(Looper.getMainLooper()).idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity the app started most recently, waiting up to the given time; null if none. */
    public static Intent nextStarted(long timeoutMillis) {
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null, timeoutMillis);
        return found[0];
    }

    /** Every activity the app has started since last asked, oldest first. */
    public static List<Intent> allStarted() {
        List<Intent> all = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            all.add(0, i);
        }
        return all;
    }

    /** Ends an activity that finished itself, as the system does. */
    public static void close(ActivityController<? extends Activity> c) {
        if (!c.get().isDestroyed()) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Shows the permission screen that requester started for a result, answers its dialog (grant
     * or deny) and hands its result back to the requester, which is paused meanwhile. Returns the
     * result code, or null when requester started nothing for a result.
     */
    public static Integer answerPermissions(ActivityController<? extends Activity> requester, boolean grant) {
        ShadowActivity.IntentForResult req = shadowOf(requester.get()).getNextStartedActivityForResult();
        if (req == null) {
            return null;
        }
        shadowOf(app()).getNextStartedActivity();
        ActivityController<? extends Activity> screen = launch(req.intent);
        Intent dialog = shadowOf(app()).peekNextStartedActivity();
        if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            shadowOf(app()).getNextStartedActivity();
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        if (asked != null) {
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                shadowOf(app()).grantPermissions(asked.requestedPermissions);
            }
            screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
        int code = shadowOf(screen.get()).getResultCode();
        Intent data = shadowOf(screen.get()).getResultIntent();
        requester.pause();
        close(screen);
        shadowOf(requester.get()).callOnActivityResult(req.requestCode, code, data);
        requester.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return code;
    }

    /** A location fix as the AMap SDK reports it; errorCode 0 is success. */
    public static AMapLocation fix(int errorCode, String province, String city, double latitude, double longitude) {
        AMapLocation l = new AMapLocation("lbs");
        l.setErrorCode(errorCode);
        if (errorCode != 0) {
            l.setErrorInfo("stand-in error " + errorCode);
        }
        l.setProvince(province);
        l.setCity(city);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        return l;
    }

    /**
     * Hands a fix to the listeners that the screen registered with its AMap client (the SDK keeps
     * them; its own servers are out of reach here). Returns how many listeners got it.
     */
    public static int deliverLocation(Object screen, final AMapLocation location) {
        final List<AMapLocationListener> listeners = new ArrayList<>();
        waitFor(() -> {
            listeners.clear();
            for (AMapLocationClient client : fieldsOf(screen, AMapLocationClient.class)) {
                for (Object sdk : fieldsOf(client, com.amap.api.location.LocationManagerBase.class)) {
                    for (ArrayList<?> list : fieldsOf(sdk, ArrayList.class)) {
                        for (Object o : list) {
                            if (o instanceof AMapLocationListener) {
                                listeners.add((AMapLocationListener) o);
                            }
                        }
                    }
                }
            }
            return !listeners.isEmpty();
        }, 3000);
        for (AMapLocationListener l : listeners) {
            l.onLocationChanged(location);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return listeners.size();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> fieldsOf(Object owner, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (type.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        Object v = f.get(owner);
                        if (type.isInstance(v)) {
                            out.add((T) v);
                        }
                    } catch (IllegalAccessException | RuntimeException ignored) {
                    }
                }
            }
        }
        return out;
    }

    /** The view with this id that is on screen now (a pager's other pages are not), or null. */
    public static View shown(Activity a, int id) {
        List<View> all = new ArrayList<>();
        collect(a.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v.getId() == id) {
                return v;
            }
        }
        return null;
    }

    /** A user's tap: only a view on screen that takes taps reacts. */
    public static boolean tap(View v) {
        clickGate();
        if (v == null || !v.isShown() || !v.isEnabled() || !v.isClickable()) {
            return false;
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * ButterKnife drops a click while a static flag is down; the flag goes up again from a runnable
     * posted with the click. On a device that runnable always runs; a test that ends before the
     * main looper does leaves the flag down for every later test in the same JVM, so it is raised here.
     */
    private static void clickGate() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /** A user's typing: focus the field, then key in the text one character at a time. */
    public static void type(EditText field, String text) {
        field.requestFocus();
        for (char ch : text.toCharArray()) {
            field.append(String.valueOf(ch));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final Map<String, ServiceController<? extends Service>> SERVED = new HashMap<>();
    private static Application servedFor;

    /** The running instance of a service, created (as the system does) when there is none yet. */
    private static <T extends Service> ServiceController<T> running(Class<T> cls) {
        if (servedFor != app()) {
            SERVED.clear();
            servedFor = app();
        }
        @SuppressWarnings("unchecked")
        ServiceController<T> c = (ServiceController<T>) SERVED.get(cls.getName());
        if (c == null) {
            c = Robolectric.buildService(cls, new Intent(app(), cls)).create();
            SERVED.put(cls.getName(), c);
        }
        return c;
    }

    /** Creates a service as the system does for the first bind, so that binds to it reach it. */
    public static <T extends Service> ServiceController<T> serve(Class<T> cls) {
        ServiceController<T> c = running(cls);
        Intent i = new Intent(app(), cls);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(i, i.getComponent(), c.get().onBind(i));
        return c;
    }

    /** Runs the services the app started (creating those not running yet), as the system does. */
    public static void runStartedServices() {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            try {
                running(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class)).withIntent(i).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static int toastsSeen;

    /** Toasts shown since the last call (the latest text when several replaced each other). */
    public static String newToast() {
        int n = ShadowToast.shownToastCount();
        if (n < toastsSeen) {
            toastsSeen = 0;
        }
        if (n == toastsSeen) {
            return null;
        }
        toastsSeen = n;
        return ShadowToast.getTextOfLatestToast();
    }

    /** What a screen shows: its title, then each text on screen (an empty field shows its hint in brackets). */
    public static String screen(Activity a) {
        StringBuilder sb = new StringBuilder();
        View title = shown(a, a.getResources().getIdentifier("tv_title_name", "id", a.getPackageName()));
        CharSequence t = title instanceof TextView ? ((TextView) title).getText() : a.getTitle();
        sb.append("== ").append(a.getClass().getSimpleName()).append(" \"").append(t).append("\" ==\n");
        List<View> all = new ArrayList<>();
        collect(a.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof TextView && v != title) {
                TextView tv = (TextView) v;
                String text = tv.getText().toString().trim();
                if (text.isEmpty() && tv instanceof EditText && tv.getHint() != null) {
                    text = "[" + tv.getHint() + "]";
                }
                if (!text.isEmpty()) {
                    sb.append("  ").append(text.replace('\n', ' ')).append('\n');
                }
            }
        }
        return sb.toString();
    }

    /** The views on screen: shown, and inside the window once laid out. */
    private static void collect(View v, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        Rect r = new Rect();
        if (v.getWidth() > 0 && !v.getGlobalVisibleRect(r)) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
