/*
 * Robolectric tests of the call home screen: the call record list, running conferences, the dial
 * pad and search. Before each test, user 1001 is signed in and call records are stored as messages
 * in the default record conversation. Backend answers are scripted with BackEnd. The screen is
 * opened the way the app opens it, through TelConfInterface.startConfMeeting, and the main looper
 * is idled so that queued loading work finishes before any assertion. Adapter position 0 is a
 * favourites header, so expected counts are written as 1 plus the number of rows. BackEnd.clear
 * runs in both setup and teardown so scripted answers and recorded calls do not carry over between
 * tests.
 */
package com.alibaba.android.teleconf.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.widget.TeleConfDialPadLayout;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.laiwang.idl.client.BackEnd;

import unnamed.UserAccountManager;
import unnamed.ConfSettingsManager;

@RunWith(RobolectricTestRunner.class)
public class TeleConfHomeActivityTest {

    /**
     * Record conversation obtained in signIn; record() appends messages to it, and the home screen
     * reads its records back from it when it loads.
     */
    private ConversationImpl records;

    @Before
    public void signIn() {
        // The same uid, 1001, goes to the account manager and to the login parameter, so both
        // report the same signed-in user.
        UserAccountManager.getInstance().setUid(1001L);
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        BackEnd.clear();
        records = IMEngine.getIMService(ConversationService.class).obtainForSync(ConfSettingsManager.getDefaultConversationId());
    }

    @After
    public void signOut() {
        BackEnd.clear();
        AuthService.getInstance().logout();
        UserAccountManager.getInstance().setUid(0L);
    }

    /**
     * Builds one call record whose extension map holds the callee uid, the nick and the begin
     * time, all as strings; for example, 3000L is stored as "3000".
     */
    private void record(String uid, String nick, long beginTime) {
        MessageImpl message = new MessageImpl();
        message.mExtension.put("targetUids", uid);
        message.mExtension.put("targetNicks", nick);
        message.mExtension.put("beginTime", String.valueOf(beginTime));
        records.addMessage(message);
    }

    /**
     * Fails early if the launcher intent does not resolve to TeleConfHomeActivity, then builds the
     * screen from that intent; the idle lets the posted record and conference loads reach the list
     * before the caller reads it.
     */
    private TeleConfHomeActivity openHome() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TelConfInterface.getInstance().startConfMeeting(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(TeleConfHomeActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        TeleConfHomeActivity home = Robolectric.buildActivity(TeleConfHomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * The row index counts records only and is shifted by one past the header; each call asks the
     * adapter for a fresh view and expects it to be a TextView.
     */
    private static String rowText(ListView list, int row) {
        // row 0 is the favourites header
        return ((TextView) list.getAdapter().getView(row + 1, null, list)).getText().toString();
    }

    /**
     * Lee has calls at 1000 and 2000 and Wu has one at 3000, which gives one row per callee
     * (header plus 2 = 3). Wu comes first because 3000 is newer than Lee's newest call, 2000.
     */
    @Test
    public void theCallHomeListsEachCalleesNewestCallFirst() {
        record("2002", "Lee", 1000L);
        record("3003", "Wu", 3000L);
        record("2002", "Lee", 2000L);
        TeleConfHomeActivity home = openHome();

        ListView list = (ListView) home.findViewById(R.id.conf_record_list);
        assertEquals(1 + 2, list.getAdapter().getCount());
        assertTrue(rowText(list, 0).startsWith("Wu"));
        assertTrue(rowText(list, 1).startsWith("Lee"));
    }

    @Test
    public void aDeletedRecordStaysGoneWhenTheRecordsLoadAgain() {
        record("2002", "Lee", 1000L);
        record("3003", "Wu", 3000L);
        TeleConfHomeActivity home = openHome();
        ListView list = (ListView) home.findViewById(R.id.conf_record_list);

        // Position 1 is the first record after the header, which is Wu, since 3000 is newer than
        // 1000; confirming the dialog's positive button deletes that record, leaving the header
        // plus Lee.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0L);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1 + 1, list.getAdapter().getCount());
        assertTrue(rowText(list, 0).startsWith("Lee"));

        // the page shows again: the records load anew from the record conversation
        home.getSupportFragmentManager().getFragments().get(0).onResume();
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still 2 after the reload, so the deletion reached the record conversation
        // and was not only removed from the adapter.
        assertEquals(1 + 1, list.getAdapter().getCount());
        assertTrue(rowText(list, 0).startsWith("Lee"));
    }

    /**
     * Standup has startTime 5 and Lee's record has 9000, yet Standup comes first; rows are not
     * ordered by time across the two kinds, and running conferences precede records.
     */
    @Test
    public void runningConferencesComeBeforeTheRecords() {
        BackEnd.answer("VideoConfMgrIService.listOnGoingConferences",
                "{\"code\": 200, \"onGoingConfList\": [{\"conferenceId\": \"c1\", \"title\": \"Standup\", \"startTime\": 5}]}");
        record("2002", "Lee", 9000L);
        TeleConfHomeActivity home = openHome();

        ListView list = (ListView) home.findViewById(R.id.conf_record_list);
        assertEquals(1 + 2, list.getAdapter().getCount());
        assertTrue(rowText(list, 0).startsWith("Standup"));
        assertTrue(rowText(list, 1).startsWith("Lee"));
    }

    @Test
    public void anEndedConferenceLeavesTheListWhenThePageShowsAgain() {
        BackEnd.answer("VideoConfMgrIService.listOnGoingConferences",
                "{\"code\": 200, \"onGoingConfList\": [{\"conferenceId\": \"c1\", \"title\": \"Standup\", \"startTime\": 5}]}");
        TeleConfHomeActivity home = openHome();
        ListView list = (ListView) home.findViewById(R.id.conf_record_list);
        // The header plus the one running conference; after the backend is re-scripted with an
        // empty list and the fragment resumes, only the header remains (count 1).
        assertEquals(1 + 1, list.getAdapter().getCount());

        BackEnd.answer("VideoConfMgrIService.listOnGoingConferences", "{\"code\": 200, \"onGoingConfList\": []}");
        home.getSupportFragmentManager().getFragments().get(0).onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aRunningConferenceOfAMeetingRoomDeviceOpensItsControllerScreen() {
        BackEnd.answer("VideoConfMgrIService.listOnGoingConferences",
                "{\"code\": 200, \"onGoingConfList\": [{\"conferenceId\": \"c9\", \"title\": \"Room 3\", \"bizType\": 1}]}");
        TeleConfHomeActivity home = openHome();
        ListView list = (ListView) home.findViewById(R.id.conf_record_list);

        // Position 1 is the first row after the header, here conference c9 with bizType 1; the
        // click is expected to start the controller screen with c9 as its conference id extra.
        list.performItemClick(null, 1, 0L);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TeleVideoControllerConfActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c9", next.getStringExtra(TeleVideoControllerConfActivity.EXTRA_CONFERENCE_ID));
    }

    @Test
    public void aDialledNumberOfAUserIsCalledWithThePhone() {
        BackEnd.answer("ContactIService.getUserProfileByMobile", "{\"uid\": 2002, \"nick\": \"Lee\", \"mobile\": \"13800001111\"}");
        TeleConfHomeActivity home = openHome();
        // The toggle must show the pad container before keys can be pressed; digits are then
        // clicked by label, and the call key is found by its "call" tag.
        home.findViewById(R.id.conf_dial_pad_toggle).performClick();
        TeleConfDialPadLayout pad = (TeleConfDialPadLayout) home.findViewById(R.id.conf_dial_pad);
        assertEquals(View.VISIBLE, home.findViewById(R.id.conf_dial_pad_container).getVisibility());

        for (char digit : "13800001111".toCharArray()) {
            clickKey(pad.keypad, String.valueOf(digit));
        }
        pad.keypad.findViewWithTag("call").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001111", dial.getDataString());
        // Besides opening the system dialler with a tel: URI, the screen is expected to look up
        // the user profile for the same mobile number.
        assertEquals("13800001111", lastMobileAsked());
    }

    /**
     * Keeps the first argument of the last getUserProfileByMobile call and returns null if there
     * was none. Recorded calls carry the bare method name, not the "ContactIService." prefix used
     * when scripting answers.
     */
    private static String lastMobileAsked() {
        String mobile = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if (call.method.equals("getUserProfileByMobile")) {
                mobile = (String) call.args[0];
            }
        }
        return mobile;
    }

    /**
     * Clicks the first key whose text equals the label and casts every child to TextView; an
     * AssertionError is thrown when no key matches, so a wrong label fails the test instead of
     * passing silently.
     */
    private static void clickKey(ViewGroup keypad, String label) {
        for (int i = 0; i < keypad.getChildCount(); i++) {
            View key = keypad.getChildAt(i);
            if (label.equals(((TextView) key).getText().toString())) {
                key.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void searchReplacesThePagesUntilBack() {
        TeleConfHomeActivity home = openHome();
        home.findViewById(R.id.conf_record_search).performClick();
        // Search hides ll_tele_pager; pressing back is expected to restore the pager, hide the
        // search container and keep the activity open, so back closes the search rather than the
        // screen.
        assertEquals(View.GONE, home.findViewById(R.id.ll_tele_pager).getVisibility());

        home.onBackPressed();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_tele_pager).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_search_fragment_container).getVisibility());
        assertTrue(!home.isFinishing());
    }
}
