/*
 * Checks the mine tab inside MainActivity and the push switch on SetActivity, with a fresh account
 * from TestAccount.login before each test. The first test checks the header name, the avatar row
 * and the service row, then shows that a nickname set on UserManager's user appears after a pause
 * and resume. The second test shows that the switch writes to UserPrefs and that a newly opened
 * settings screen reads the stored value back.
 */
package com.pelralia.jinyu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.MainActivity;
import com.pelralia.jinyu.activity.mine.activity.PersonalDataActivity;
import com.pelralia.jinyu.activity.mine.activity.SetActivity;
import com.pelralia.jinyu.bean.HttpLogin;
import com.pelralia.jinyu.fragment.main.MineFragment;
import com.pelralia.jinyu.main.TestAccount;
import com.pelralia.jinyu.manager.UserManager;
import com.pelralia.jinyu.standin.Host;
import com.pelralia.jinyu.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab inside the main screen, and the settings screen's push switch. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private String phone;

    @Before
    public void signIn() {
        phone = TestAccount.login();
        // UserManager gets an empty HttpLogin rather than the server's reply, and the header check
        // below then expects the username.
        UserManager.setLoginInfo(new HttpLogin());
    }

    @Test
    public void theMineTabShowsTheUserAndOpensItsRows() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // Host.tap reports whether the tap was taken, so every tap is asserted.
        assertTrue(Host.tap(a.findViewById(R.id.rb_mine)));
        View page = TestAccount.fragment(a, MineFragment.class).getView();
        // No nickname yet: the username stands in.
        assertEquals(phone, ((TextView) page.findViewById(R.id.name_tv)).getText().toString());

        assertTrue(Host.tap(page.findViewById(R.id.avatar_iv)));
        assertEquals(PersonalDataActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Host.tap(page.findViewById(R.id.service_rl)));
        // The service row opens a dialog, and its second button leads to the toast checked next.
        assertTrue(Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.senond_lable_btn)));
        assertEquals("座机", ShadowToast.getTextOfLatestToast());

        UserManager.getInstance().getUser().setNickname("阿金");
        // A pause and resume make the tab read the user again; the same page view is reused, so
        // its label must change in place.
        c.pause().resume();
        assertEquals("阿金", ((TextView) page.findViewById(R.id.name_tv)).getText().toString());
    }

    private CheckBox openSettings() {
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        return a.findViewById(R.id.cb_push);
    }

    @Test
    public void thePushSwitchPersists() {
        // Starting from a known stored value means the first screen must show the switch off.
        UserPrefs.setReceive(false);
        CheckBox push = openSettings();
        assertFalse(push.isChecked());
        assertTrue(Host.tap(push));
        assertTrue(UserPrefs.isReceive());
        // Each openSettings call builds a new SetActivity, so this reads the stored value rather
        // than the old view's state.
        assertTrue("shown again as stored", openSettings().isChecked());

        // Tapping the switch on a fresh screen where it is on sets the stored value back to false.
        assertTrue(Host.tap(openSettings()));
        assertFalse(UserPrefs.isReceive());
    }
}
