/*
 * Checks that the chat opened from the settings web page gets a conversation id made of two uids
 * joined by a colon, with the smaller one first. Each call signs in a profile with a chosen uid,
 * starts the activity on a local asset page, calls openChat and reads the id from the intent it
 * starts.
 */
package com.alibaba.lightapp.runtime.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsWebviewActivityTest {

    @After
    public void signOut() {
        // Clears the signed-in profile so the next test starts with none.
        UserAccountManager.getInstance().setUserProfile(null);
    }

    private String chatOpenedBy(long uid) {
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = uid;
        UserAccountManager.getInstance().setUserProfile(profile);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SettingsWebviewActivity.class)
                .putExtra("url", "file:///android_asset/settings.html");
        SettingsWebviewActivity page = Robolectric.buildActivity(SettingsWebviewActivity.class, in).setup().get();
        page.openChat();
        Intent chat = shadowOf(page).getNextStartedActivity();
        return chat.getStringExtra("conversation_id");
    }

    @Test
    public void theChatIdPutsTheSmallerUidFirst() {
        // 237050 is the same in both expected ids. 100 is below it and goes first, and 300000 is
        // above it and goes second, which flips the order.
        assertEquals("100:237050", chatOpenedBy(100L));
        assertEquals("237050:300000", chatOpenedBy(300000L));
    }
}
