/*
 * Checks the plus panel of a chat. It stays hidden until btn_more is pressed, and its voice input
 * entry swaps the panel for the hold-to-talk button. Its ding and vote entries start their
 * screens, and starting a live asks the server for live info, then opens the anchor screen. Server
 * answers are set on BackEnd before the call, and the request sent is read back from TestCalls.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.ui.anchor.AnchorActivity;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.GetLiveInfoRequest;


/** The chat's "+" panel: it opens with the chat's entries, and an entry does its job. */
@RunWith(RobolectricTestRunner.class)
public class ChatPlusPanelTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Scans only direct children and returns null when no TextView has exactly that text. A
     * missing entry then shows up as a failed assertNotNull or a NullPointerException on click.
     */
    private static View entry(ViewGroup panel, String name) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            View child = panel.getChildAt(i);
            if (child instanceof TextView && name.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void thePlusButtonOpensThePanelAndVoiceInputSwitchesToHoldToTalk() {
        ChatMsgActivity chat = ChatEmotionBoardTest.openGroupChat();
        ViewGroup panel = (ViewGroup) chat.findViewById(R.id.chat_plus_panel);
        assertEquals(View.GONE, panel.getVisibility());

        chat.findViewById(R.id.btn_more).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNotNull(entry(panel, chat.getString(R.string.dt_im_plus_vote)));

        // RECORD_AUDIO is granted before the voice entry is clicked, so the test sees the outcome
        // with the permission held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        entry(panel, chat.getString(R.string.dt_im_plus_voice_input)).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_hold_to_talk).getVisibility());
    }

    @Test
    public void theDingEntryOpensDingCreationAndTheVoteEntryOpensTheVoteOfThisChat() {
        ChatMsgActivity chat = ChatEmotionBoardTest.openGroupChat();
        chat.findViewById(R.id.btn_more).performClick();
        ViewGroup panel = (ViewGroup) chat.findViewById(R.id.chat_plus_panel);

        entry(panel, chat.getString(R.string.dt_im_message_action_ding)).performClick();
        // getNextStartedActivity takes the recorded Intent off the queue, so the vote click below
        // is read on its own.
        Intent ding = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(com.alibaba.android.ding.activity.DingCreateActivityV2.class.getName(), ding.getComponent().getClassName());

        entry(panel, chat.getString(R.string.dt_im_plus_vote)).performClick();
        Intent vote = Shadows.shadowOf(chat).getNextStartedActivity();
        // The vote page is reached by a data URI that contains VOTE_MINI_APP_ID and ends with this
        // chat's conversation id.
        assertTrue(vote.getDataString().contains("VOTE_MINI_APP_ID"));
        assertTrue(vote.getDataString().endsWith(chat.conversation.conversationId()));
    }

    @Test
    public void startingALiveFromTheChatOpensTheAnchorScreenWithTheLiveThatTheServerGives() {
        ChatMsgActivity chat = ChatEmotionBoardTest.openGroupChat();
        ConnectivityManager connectivity = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set as the active one before the live is started.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String cid = chat.conversation.conversationId();
        // The fake back end answers getLiveInfo with live uuid u1 for this chat's cid. The test
        // later checks that the request carried that cid and that the started Intent carries u1.
        BackEnd.answer("LiveService.getLiveInfo", "{\"liveInfo\": {\"cid\": \"" + cid + "\", \"liveUuid\": \"u1\", \"title\": \"Weekly\"}}");
        chat.startLive(true, true); // what the panel's live entry calls
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(cid, ((GetLiveInfoRequest) TestCalls.last("getLiveInfo").args[0]).cid);
        Intent live = Shadows.shadowOf(chat).getNextStartedActivity();
        // The Intent is resolved through the package manager, so the check holds whether it names
        // AnchorActivity by component or reaches it by action.
        assertEquals(AnchorActivity.class.getName(), chat.getPackageManager().resolveActivity(live, 0).activityInfo.name);
        assertEquals("u1", ((LiveInfoObject) live.getSerializableExtra("intent_key_live_info_object")).liveUuid);
    }
}
