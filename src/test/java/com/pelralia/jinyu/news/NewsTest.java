/*
 * Robolectric tests of the news list, the push receiver that feeds it, and the notification that
 * push raises. The list tests seed messages for a freshly logged-in user through
 * TestAccount.server(), open MainActivity on the news tab, and read rows, unread dots and taps
 * through small helpers. The push tests call MessageReceiver.onReceive directly with an Intent
 * built by push. They then check the LitePal rows through DataSupport, the newest time kept in
 * UserPrefs, and the notifications recorded by the shadow NotificationManager. Each test tells its
 * own rows apart by the user name or a distinct content string.
 */
package com.pelralia.jinyu.news;

import static com.pelralia.jinyu.main.TestAccount.fragment;
import static com.pelralia.jinyu.main.TestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.MainActivity;
import com.pelralia.jinyu.activity.news.NewsDetailActivity;
import com.pelralia.jinyu.bean.Message;
import com.pelralia.jinyu.fragment.main.NewsFragment;
import com.pelralia.jinyu.main.TestAccount;
import com.pelralia.jinyu.receiver.MessageReceiver;
import com.pelralia.jinyu.utils.UserPrefs;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    // Later than anything else on the shared stand-in, so these rows come first.
    private static final long FUTURE = System.currentTimeMillis() + 86_400_000L;

    /**
     * Sets the activity up, then clicks the news radio button so the NewsFragment view and its
     * list exist. It then polls until an adapter is attached and at least `rows` children are laid
     * out. Callers pass one more than the number of messages they seed: 3 for two messages, 2 for
     * one.
     */
    private RecyclerView openNews(ActivityController<MainActivity> controller, int rows) {
        MainActivity activity = controller.setup().get();
        activity.findViewById(R.id.rb_news).performClick();
        RecyclerView rv = (RecyclerView) fragment(activity, NewsFragment.class).getView().findViewById(R.id.rv_news);
        // Rows bind asynchronously, so reading children before this wait would find none or stale
        // ones.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() >= rows);
        return rv;
    }

    /**
     * The position is a child index, not an adapter position. The two match only while the list is
     * scrolled to its top, as it is right after openNews.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * The red point on a row is the unread marker, and the tests treat a visible dot as "not yet
     * read".
     */
    private static boolean dot(RecyclerView rv, int position) {
        return rv.getChildAt(position).findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both "now" and metaState is 0. The event goes to the
        // RecyclerView itself so its touch handling, not a single row's click listener, interprets
        // it.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        // MotionEvent.obtain takes an event from a shared pool, so it is recycled once dispatched.
        e.recycle();
    }

    /**
     * Returns the first stored Message with that messageId, or null when there is none. The swipe
     * test relies on null to prove the row was deleted locally.
     */
    private static Message stored(String id) {
        List<Message> found = DataSupport.where("messageId = ?", id).find(Message.class);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Builds the broadcast the receiver reads. "content" is the message body and "custom_content"
     * is a JSON string carrying msgType, createTime and title. For example, createTime
     * 1_700_000_000_000L gives {"msgType":2,"createTime":1700000000000,"title":"报警"}, which the
     * first push test reads back as type 2 and that title.
     */
    private static Intent push(String content, long createTime) {
        return new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("content", content)
                .putExtra("custom_content", "{\"msgType\":2,\"createTime\":" + createTime + ",\"title\":\"报警\"}");
    }

    private static List<Notification> notifications() {
        Context c = RuntimeEnvironment.getApplication();
        // Lists every notification posted through the application's NotificationManager in the
        // current test, so counts are absolute, not deltas.
        return shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messagesAreListedNewestFirstWithUnreadDotsAndOpeningOneMarksItRead() {
        String user = TestAccount.login();
        // Two messages one second apart. The newer one (type 1, title "新") must sort above the
        // older one (type 2, title "旧").
        String oldId = TestAccount.server().addMessage(user, "旧", "old " + user, 2, FUTURE);
        TestAccount.server().addMessage(user, "新", "new " + user, 1, FUTURE + 1000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        RecyclerView rv = openNews(controller, 3);

        assertEquals("new " + user, text(rv, 0, R.id.tv_content));
        assertEquals("新", text(rv, 0, R.id.tv_which_notify));
        assertEquals("old " + user, text(rv, 1, R.id.tv_content));
        assertTrue(dot(rv, 0) && dot(rv, 1));
        // UserPrefs.getTime holds the newest createTime loaded, here FUTURE + 1000 rather than
        // FUTURE.
        assertEquals(FUTURE + 1000, UserPrefs.getTime());

        View row = rv.getChildAt(1);
        // A DOWN and UP at the same point, x 20 near the left edge and y at the middle of the
        // second row, make a tap rather than a swipe.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(rv, MotionEvent.ACTION_DOWN, 20, y);
        touch(rv, MotionEvent.ACTION_UP, 20, y);
        // The shadow only records the started intent, so the detail screen is built from that same
        // intent to see what it shows.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, started).setup().get();
        assertEquals("old " + user, ((TextView) detail.findViewById(R.id.tv_news_content)).getText().toString());
        // Opening the detail must already have marked the stored row read, before the list is
        // shown again.
        assertTrue(stored(oldId).isRead());

        // Pausing and resuming makes the list reload from storage. Row 1 then loses its dot while
        // row 0, never opened, keeps it.
        controller.pause().resume();
        waitFor(() -> !dot(rv, 1));
        assertTrue(dot(rv, 0));
    }

    @Test
    public void swipeDeleteRemovesTheMessage() {
        String user = TestAccount.login();
        // The title is empty here, so the row is matched by its content alone.
        String id = TestAccount.server().addMessage(user, "", "swipe " + user, 2, FUTURE);
        RecyclerView rv = openNews(Robolectric.buildActivity(MainActivity.class), 2);
        assertEquals("swipe " + user, text(rv, 0, R.id.tv_content));

        View row = rv.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        // The first gesture drags from 10 px inside the right edge to 300 px inside it, in two
        // moves. The second DOWN/UP pair taps back at the right end of the row. The success toast
        // and the missing stored row show that this tap deleted the message.
        int w = rv.getWidth();
        touch(rv, MotionEvent.ACTION_DOWN, w - 10, y);
        touch(rv, MotionEvent.ACTION_MOVE, w - 60, y);
        touch(rv, MotionEvent.ACTION_MOVE, w - 300, y);
        touch(rv, MotionEvent.ACTION_UP, w - 300, y);
        touch(rv, MotionEvent.ACTION_DOWN, w - 10, y);
        touch(rv, MotionEvent.ACTION_UP, w - 10, y);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, stored(id));
        // The list refreshes asynchronously after the delete, so the test waits until row 0 no
        // longer shows the swiped text.
        waitFor(() -> !("swipe " + user).equals(text(rv, 0, R.id.tv_content)));
    }

    @Test
    public void pushIsStoredAndNotifiedAndTheNotificationOpensNews() {
        // The receiver is invoked directly with the application context; no broadcast is
        // dispatched.
        new MessageReceiver().onReceive(RuntimeEnvironment.getApplication(), push("push A", 1_700_000_000_000L));

        List<Message> saved = DataSupport.where("content = ?", "push A").find(Message.class);
        assertEquals(1, saved.size());
        assertEquals(2, saved.get(0).getType());
        assertEquals("报警", saved.get(0).getTitle());
        // A pushed message is stored unread, and its createTime becomes the newest time in
        // UserPrefs.
        assertTrue(!saved.get(0).isRead());
        assertEquals(1_700_000_000_000L, UserPrefs.getTime());

        assertEquals(1, notifications().size());
        // contentIntent is a PendingIntent. The shadow hands back the Intent it wraps, which must
        // target MainActivity.
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        TestAccount.serviceMessages();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // Opened from the notification, MainActivity lands on pager page 2 with the news radio
        // button checked.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_news)).isChecked());
    }

    @Test
    public void samePushTwiceIsStoredOnce() {
        new MessageReceiver().onReceive(RuntimeEnvironment.getApplication(), push("push B", 1_700_000_100_000L));
        new MessageReceiver().onReceive(RuntimeEnvironment.getApplication(), push("push B", 1_700_000_100_000L));
        assertEquals(1, DataSupport.where("content = ?", "push B").find(Message.class).size());
    }

    @Test
    public void pushIsDroppedWhenTheSwitchIsOff() {
        // With receiving switched off, the push must leave neither a stored row nor a
        // notification.
        UserPrefs.setReceive(false);
        new MessageReceiver().onReceive(RuntimeEnvironment.getApplication(), push("push C", 1_700_000_200_000L));
        assertEquals(0, DataSupport.where("content = ?", "push C").find(Message.class).size());
        assertEquals(0, notifications().size());
    }
}
