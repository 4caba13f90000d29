/*
 * Starts a live session and presses the chat's voice switch, expecting the audio-in-focus toast
 * and a hidden hold-to-talk button. It then ends the session and presses again, expecting the
 * button to show.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.view.View;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.LiveSession;

/** While a live plays on the device its audio holds the focus: the chat's voice input is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceDuringLiveTest {

    @After
    public void endLiveAndSignOut() {
        // Ending the live in teardown as well stops a session from outlasting a test that fails
        // before its own end call.
        LiveSession.getInstance().end();
        AuthService.getInstance().logout();
    }

    @Test
    public void voiceInputIsRefusedWhileALivePlays() {
        ChatMsgActivity chat = ChatEmotionBoardTest.openGroupChat();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveSession.getInstance().start();
        chat.findViewById(R.id.btn_voice_switch).performClick();
        assertEquals(chat.getString(R.string.dt_live_audio_in_focused), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, chat.findViewById(R.id.btn_hold_to_talk).getVisibility());

        // Once the live has ended, the same switch must now bring up hold-to-talk.
        LiveSession.getInstance().end();
        chat.findViewById(R.id.btn_voice_switch).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_hold_to_talk).getVisibility());
    }
}
