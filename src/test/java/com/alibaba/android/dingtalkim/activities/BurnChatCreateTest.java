/*
 * Robolectric test of the create button on an empty secret-chat list. Setup signs in and adds 2002
 * to the friend store; teardown removes that friend and logs out. The test clicks the button and
 * checks which chooser screen is started next, and in which choose mode.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.ImServiceLocator;

/** Creating a secret chat from the empty list, for a user of no organisation. */
@RunWith(RobolectricTestRunner.class)
public class BurnChatCreateTest {

    /**
     * Signs in with openId 1001 and a nickname, then adds 2002 to the friend store so the user has
     * one friend.
     */
    @Before
    public void signIn() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        param.nickname = "me";
        AuthService.getInstance().login(param, null);
        ImServiceLocator.getInstance().getFriendStore().add(2002L);
    }

    /**
     * The added friend is removed before logout so the shared friend store is empty for the next
     * test.
     */
    @After
    public void signOut() {
        ImServiceLocator.getInstance().getFriendStore().remove(2002L);
        AuthService.getInstance().logout();
    }

    @Test
    public void aUserWithAFriendPicksThePeopleOfTheNewSecretChat() {
        BurnChatSessionListActivity activity = Robolectric.buildActivity(BurnChatSessionListActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Clicks the create button on the empty list.
        activity.findViewById(R.id.btn_create_burn_chat).performClick();

        // Takes the next intent the screen started. It must name the contact chooser class and
        // carry choose_mode 1.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alibaba.android.user.contact.org.OrgNewContactActivity", chooser.getComponent().getClassName());
        assertEquals(1, chooser.getIntExtra("choose_mode", -1));
    }
}
