/*
 * Tests the channel detail screen against BackEnd, which serves canned JSON replies keyed by
 * service and method name; TestCalls.last reads back a recorded call. The first test fetches a
 * channel by org id and checks that its name shows. It then unfollows through the options menu, a
 * list dialog and a confirm dialog, and checks the recorded call and that the screen closes. The
 * second test signs in, opens a channel whose orgCid names a conversation, taps the notice row and
 * checks that the chat page starts for that conversation. tearDown clears BackEnd after each test.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
    }

    /**
     * Depth-first search returning the first ListView in a view tree, the given view included, or
     * null if there is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theChannelShowsOnceFetchedAndUnfollowingClosesIt() {
        BackEnd.answer("ChannelIService.getChannelOrg", "{\"orgId\": 77, \"orgName\": \"Acme Store\", \"orgCid\": \"c-77\","
                + " \"isAuthed\": true, \"chStatus\": 1, \"serviceWindowAppModels\": [{\"appId\": 9, \"name\": \"Orders\"}]}");
        // The business order call is answered with JSON null so the screen's second fetch gets a
        // reply too.
        BackEnd.answer("AFlowIService.getBusinessOrder", "null");
        // The unfollow call needs a canned reply as well, here null.
        BackEnd.answer("ChannelIService.cancelChannelFollow", "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        intent.putExtra("org_id", 77L);
        ChannelDetailActivity screen = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        // Lets the queued replies reach the screen before nameView is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Acme Store", screen.nameView.getText().toString());

        // Menu item id 1 is expected to open a list of channel actions. Its first entry leads to a
        // confirm dialog, and that dialog's positive button sends the unfollow.
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = findList(choices.getWindow().getDecorView());
        items.performItemClick(null, 0, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call call = TestCalls.last("cancelChannelFollow");
        assertEquals("ChannelIService.cancelChannelFollow", call.toString());
        // The first argument must be the org id passed in through the org_id extra.
        assertEquals(77L, call.args[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingTheChannelsNoticeRowOpensItsChat() {
        // This test signs in itself and signs out at its end, since tearDown only clears BackEnd.
        com.alibaba.wukong.auth.LoginParam param = new com.alibaba.wukong.auth.LoginParam();
        param.openId = 1001L;
        com.alibaba.wukong.auth.AuthService.getInstance().login(param, null);
        BackEnd.answer("ChannelIService.getChannelOrg", "{\"orgId\": 78, \"orgName\": \"Acme Desk\", \"orgCid\": \"1001:7800\", \"isAuthed\": true}");
        BackEnd.answer("AFlowIService.getBusinessOrder", "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        intent.putExtra("org_id", 78L);
        ChannelDetailActivity screen = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.view.View header = screen.nameView;
        // Climbs from the name view through its parents until an ancestor contains the notice row,
        // so the test does not depend on how deeply the row is nested.
        while (header.findViewById(R.id.channel_notify_layout) == null) {
            header = (android.view.View) header.getParent();
        }

        header.findViewById(R.id.channel_notify_layout).performClick();

        Intent chat = Shadows.shadowOf(screen).getNextStartedActivity();
        // The conversation id is expected to be the orgCid from the getChannelOrg reply.
        assertEquals("1001:7800", chat.getStringExtra("conversation_id"));
        assertEquals(ChatMsgActivity.class.getName(), screen.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        com.alibaba.wukong.auth.AuthService.getInstance().logout();
    }
}
