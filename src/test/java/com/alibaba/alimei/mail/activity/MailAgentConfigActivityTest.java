/*
 * Checks that servers entered on the agent mail settings screen are stored and shown again when
 * the screen reopens for the same account. open builds the screen from the intent that
 * AccountManager.openAgentMailSetting starts from a plain host activity, and type and text write
 * and read SetupEditView fields by id. The test first submits an out-of-range receiver port and
 * expects a toast with no finish. It then submits a valid port and expects a finish, and a second
 * screen must show the saved values.
 */
package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.widgets.SetupEditView;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class MailAgentConfigActivityTest {

    /**
     * Building from the real launch intent means the screen reads the extras openAgentMailSetting
     * supplies, not ones the test invents.
     */
    private static MailAgentConfigActivity open(String account) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.openAgentMailSetting(host, account);
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MailAgentConfigActivity.class, next).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((SetupEditView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((SetupEditView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savedServersAreWhatTheScreenShowsNextTime() throws Exception {
        String account = "agent@corp.example";
        MailAgentConfigActivity screen = open(account);
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        type(screen, R.id.mail_csc_receiver_user, account);
        type(screen, R.id.mail_csc_receiver_pass, "secret");
        type(screen, R.id.mail_csc_receiver_server, "imap.corp.example");
        // 70000 is above 65535, the largest TCP port, so the finish tap must be refused with the
        // dt_mail_agent_port_ban toast.
        type(screen, R.id.mail_csc_receiver_port, "70000");
        type(screen, R.id.mail_csc_sender_server, "smtp.corp.example");
        type(screen, R.id.mail_csc_sender_port, "465");

        // The finish control is the action view of menu item 0, which exists only because
        // onCreateOptionsMenu was called on this RoboMenu.
        menu.findItem(0).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.dt_mail_agent_port_ban), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.mail_csc_receiver_port, "994");
        Thread.sleep(1100); // the finish button ignores a second tap within a second
        menu.findItem(0).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // A fresh screen for the same account shows the values, so they were persisted and not
        // just held by the first instance.
        MailAgentConfigActivity again = open(account);
        assertEquals("imap.corp.example", text(again, R.id.mail_csc_receiver_server));
        assertEquals("994", text(again, R.id.mail_csc_receiver_port));
        assertEquals("smtp.corp.example", text(again, R.id.mail_csc_sender_server));
    }
}
