/*
 * Robolectric test that signs in as openId 1001 and opens the birthday chat settings screen. It
 * clicks the stick-on-top toggle and checks that the conversation with a fixed id now reports a
 * top value above zero. The account is logged out after the test.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.ToggleButton;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BirthConversationSettingsActivityTest {

    @After
    public void signOut() {
        // Logs out after every test so the signed-in account does not carry over.
        AuthService.getInstance().logout();
    }

    @Test
    public void stickOnTopPinsTheBirthdayChat() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        BirthConversationSettingsActivity activity = Robolectric.buildActivity(BirthConversationSettingsActivity.class).setup().get();
        // Lets the screen finish its posted setup before the toggle is used.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ToggleButton sticky = (ToggleButton) activity.findViewById(R.id.conversation_sticky_toggle);
        sticky.performClick();
        // The conversation is looked up by a fixed id string. A top value greater than 0 counts as
        // pinned.
        assertTrue(IMEngine.getIMService(ConversationService.class).find("1001:215147270").getTop() > 0);
    }
}
