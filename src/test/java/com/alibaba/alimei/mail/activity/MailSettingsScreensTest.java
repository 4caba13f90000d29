/*
 * Covers four settings screens: signature text, inner-picture display mode, the signature
 * disclaimer switch and compose options. Most tests save through one screen and then build a
 * second instance and read its views, proving the choice was stored. The disclaimer and compose
 * tests instead capture what the screen emits as a local broadcast or a result intent. forAccount
 * builds the launch intent with account_name for the per-account screens.
 */
package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import unnamed.InnerPicSettings;

@RunWith(RobolectricTestRunner.class)
public class MailSettingsScreensTest {

    private static Intent forAccount(Class<?> screen, String account) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("account_name", account);
    }

    @Test
    public void savedSignatureIsWhatTheNextSignatureScreenShows() {
        CMailSignConfigActivity first = Robolectric.buildActivity(CMailSignConfigActivity.class,
                forAccount(CMailSignConfigActivity.class, "a@example.com")).setup().get();
        ((EditText) first.findViewById(R.id.mail_sign_edit)).setText("Best regards");
        // Menu item id 1 saves the text and closes the screen.
        first.onOptionsItemSelected(new RoboMenuItem(1));
        assertTrue(first.isFinishing());

        CMailSignConfigActivity next = Robolectric.buildActivity(CMailSignConfigActivity.class,
                forAccount(CMailSignConfigActivity.class, "a@example.com")).setup().get();
        assertEquals("Best regards", ((EditText) next.findViewById(R.id.mail_sign_edit)).getText().toString());
        // A different account starts with an empty signature, so the text is stored per account.
        CMailSignConfigActivity other = Robolectric.buildActivity(CMailSignConfigActivity.class,
                forAccount(CMailSignConfigActivity.class, "b@example.com")).setup().get();
        assertEquals("", ((EditText) other.findViewById(R.id.mail_sign_edit)).getText().toString());
    }

    @Test
    public void signatureScreenWithoutAccountCloses() {
        // The intent has no account_name extra, so the screen closes.
        CMailSignConfigActivity screen = Robolectric.buildActivity(CMailSignConfigActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CMailSignConfigActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chosenInnerPictureModeIsStoredAndChecked() {
        CMailSettingsShowInnerPicActivity screen = Robolectric.buildActivity(CMailSettingsShowInnerPicActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        // A measure and layout pass creates the row views, so getChildAt(2) returns a real row to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Clicking position 2 stores mode 2; the screen takes no account, so the mode is read back
        // without one.
        assertEquals(2, InnerPicSettings.getMode());

        CMailSettingsShowInnerPicActivity next = Robolectric.buildActivity(CMailSettingsShowInnerPicActivity.class).setup().get();
        ListView nextList = (ListView) next.findViewById(R.id.list);
        // A new instance reads the stored mode: row 2 shows check_icon, while row 0 has it GONE.
        View row = nextList.getAdapter().getView(2, null, nextList);
        assertEquals(View.VISIBLE, row.findViewById(R.id.check_icon).getVisibility());
        View first = nextList.getAdapter().getView(0, null, nextList);
        assertEquals(View.GONE, first.findViewById(R.id.check_icon).getVisibility());
    }

    @Test
    public void disclaimerSwitchSendsItsStateAndContentOnlyWhenOn() {
        final List<Intent> sent = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        // The receiver is registered on the local manager before the screen exists, so every
        // change broadcast lands in sent.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("action_mail_signature_disclaimer_changed"));
        CMailSignDisclaimerActivity screen = Robolectric.buildActivity(CMailSignDisclaimerActivity.class,
                forAccount(CMailSignDisclaimerActivity.class, "a@example.com")).setup().get();
        ToggleButton toggle = (ToggleButton) screen.findViewById(R.id.sign_disclaimer_toggle);
        // Two clicks switch the toggle on and then off, and each change sends one broadcast: the
        // first carries status true, and the second carries no content because the switch is off.
        toggle.performClick();
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).getBooleanExtra("intent_key_mail_signature_disclaimer_status", false));
        assertEquals(null, sent.get(1).getStringExtra("intent_key_mail_signature_disclaimer_content"));
    }

    @Test
    public void composeSettingsReturnTheChosenOptions() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MailComposeSetttingActivity.class)
                .putExtra("mail_emergency", true).putExtra("mail_timing_send", 4102444800000L);
        MailComposeSetttingActivity screen = Robolectric.buildActivity(MailComposeSetttingActivity.class, in).setup().get();
        assertTrue(((ToggleButton) screen.findViewById(R.id.timing_send_toggle)).isChecked());
        ((ToggleButton) screen.findViewById(R.id.separated_send_toggle)).setChecked(true);
        ((ToggleButton) screen.findViewById(R.id.timing_send_toggle)).setChecked(false);
        // Menu.FIRST confirms; the result keeps mail_emergency from the input intent and drops
        // mail_timing_send because its toggle is off.
        screen.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST));
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(result.getBooleanExtra("mail_separated_send", false));
        assertTrue(result.getBooleanExtra("mail_emergency", false));
        assertTrue(!result.hasExtra("mail_timing_send"));
    }
}
