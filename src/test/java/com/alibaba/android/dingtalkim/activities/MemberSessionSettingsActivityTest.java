/*
 * Checks that the sticky toggle on the settings screen of a conversation pins it to the top. The
 * test signs in, creates a group, calls openConversationSettings from a bare host activity and
 * builds MemberSessionSettingsActivity from the intent it started, without checking that intent's
 * target. The toggle must start unchecked, and after a click and an idle the conversation's top
 * value must be positive. The teardown signs out.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MemberSessionSettingsActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void theStickyToggleSticksTheConversationToTheTop() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] group = new Conversation[1];
        // The one-element array carries the group out of the callback; onException does nothing,
        // so a failed creation would make group[0] null and fail the next call.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                group[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "shop", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IMInterface.getInstance().openConversationSettings(host, group[0].conversationId());
        // The screen is built from this exact intent so it gets the conversation id that
        // openConversationSettings put in it.
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();

        MemberSessionSettingsActivity screen = Robolectric.buildActivity(MemberSessionSettingsActivity.class, started).setup().get();
        // Lets the screen load the conversation before the toggle is read, so its checked state
        // matches the stored value.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ToggleButton sticky = (ToggleButton) screen.findViewById(R.id.conversation_sticky_toggle);
        // A new group is not sticky, so the toggle must start unchecked; otherwise the click below
        // would unpin it instead.
        assertEquals(false, sticky.isChecked());
        sticky.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Sticky is read through getTop: any value above 0 counts as pinned, and the idle before
        // it runs the posted update.
        assertTrue(group[0].getTop() > 0);
    }
}
