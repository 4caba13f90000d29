/*
 * Robolectric tests of incoming call sessions and the screens they open: a VoIP call, a void ding
 * and a VoIP conference. Each session is built with users from user(). Where a session is clicked
 * with the application context, the resulting intent is read from the application's shadow and
 * used to build the screen, which is then accepted or rejected. setUp resets VideoConfState and
 * clears ConfState.callStarted, and tearDown clears callStarted again. Creating a call session
 * sets that flag on a shared singleton, so it would otherwise leak into other tests.
 */
package com.alibaba.android.teleconf.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.ConfState;
import unnamed.VideoConfState;
import unnamed.VoidDingSession;
import unnamed.VoipCallSession;
import unnamed.VoipConfSession;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeleConfWaitingActivityTest {

    @Before
    public void setUp() {
        VideoConfState.getInstance().reset();
        ConfState.getInstance().callStarted = false;
    }

    @After
    public void tearDown() {
        ConfState.getInstance().callStarted = false;
    }

    /**
     * Fills in only uid and nick, the two fields these screens read.
     */
    private static UserIdentityObject user(long uid, String nick) {
        UserIdentityObject user = new UserIdentityObject();
        user.uid = uid;
        user.nick = nick;
        return user;
    }

    @Test
    public void incomingVoipCallOpensWaitingScreenWhoseAnswerCallsTheCallerBack() {
        Application app = RuntimeEnvironment.getApplication();
        // A null caller yields no session; a real caller yields a session and sets
        // ConfState.callStarted.
        assertNull(VoipCallSession.create(null));
        VoipCallSession session = VoipCallSession.create(user(9L, "Zhao"));
        assertTrue(ConfState.getInstance().callStarted);

        session.onClick(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TeleConfWaitingActivity.class.getName(), opened.getComponent().getClassName());

        TeleConfWaitingActivity screen = Robolectric.buildActivity(TeleConfWaitingActivity.class, opened).setup().get();
        assertEquals("Zhao", ((TextView) screen.findViewById(R.id.tele_conf_waiting_name)).getText().toString());
        // Accepting is expected to finish the waiting screen and start a further activity, checked
        // here only as non-null.
        screen.findViewById(R.id.tele_conf_waiting_accept).performClick();
        assertTrue(screen.isFinishing());
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void voidDingShowsItsTipAndDeclineOnlyCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes straight from getNavigationIntent, without a click; the screen shows
        // dt_conf_void_ding_tip as its tip.
        Intent opened = new VoidDingSession(user(5L, "Qian"), "u2u").getNavigationIntent(app);
        TeleConfWaitingActivity screen = Robolectric.buildActivity(TeleConfWaitingActivity.class, opened).setup().get();
        assertEquals(app.getString(R.string.dt_conf_void_ding_tip),
                ((TextView) screen.findViewById(R.id.tele_conf_waiting_tip)).getText().toString());
        screen.findViewById(R.id.tele_conf_waiting_reject).performClick();
        assertTrue(screen.isFinishing());
        // Rejecting finishes the screen without starting anything.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void incomingVoipConfOpensItsScreenWithTheCallees() {
        Application app = RuntimeEnvironment.getApplication();
        // A conference session with two callees, Qian and Sun; its intent is expected to carry
        // both of them in the EXTRA_CALLEES list.
        new VoipConfSession(3, user(9L, "Zhao"), Arrays.asList(user(5L, "Qian"), user(6L, "Sun"))).onClick(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TeleVoipConfRunningActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getParcelableArrayListExtra(TeleVoipConfRunningActivity.EXTRA_CALLEES).size());

        TeleVoipConfRunningActivity screen = Robolectric.buildActivity(TeleVoipConfRunningActivity.class, opened).setup().get();
        // The running conference screen uses the same accept view id as the waiting screen.
        screen.findViewById(R.id.tele_conf_waiting_accept).performClick();
        assertTrue(screen.isFinishing());
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }
}
