/*
 * One Robolectric test following a video call invitation through the engine picker. With the
 * new-video-conference switch turned off and the server's engine index answered, inviteMembers
 * opens TeleConfSelectEngineActivity; choosing the second menu entry there opens
 * TeleVideoPowerfulConfActivity carrying the invited users.
 */
package com.alibaba.android.teleconf.mozi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.activities.TeleVideoPowerfulConfActivity;
import com.alibaba.android.teleconf.widget.MenuDialog;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeleConfSelectEngineActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void theUserPicksTheEarlierEngineForAVideoCallAndItsConferenceOpens() {
        // commit writes synchronously, so the switch is stored before inviteMembers runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_switches", Context.MODE_PRIVATE).edit()
                .putBoolean("tele_conf_new_video_conf_enabled", false).commit();
        BackEnd.answer("MoziConfAppService.getEngineIndex", "{\"index\": 3}");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        UserIdentityObject callee = new UserIdentityObject();
        callee.uid = 42L;
        ArrayList<UserIdentityObject> users = new ArrayList<>();
        users.add(callee);

        // Idling afterwards lets the getEngineIndex answer arrive before the started intent is
        // read.
        TelConfInterface.getInstance().inviteMembers(chat, users, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(TeleConfSelectEngineActivity.class.getName(), picker.getComponent().getClassName());

        TeleConfSelectEngineActivity activity = Robolectric.buildActivity(TeleConfSelectEngineActivity.class, picker).setup().get();
        // The picker shows its MenuDialog during setup, and getLatestDialog returns that dialog.
        MenuDialog dialog = (MenuDialog) ShadowDialog.getLatestDialog();
        // Clicks the entry at index 1, the second one in the menu.
        dialog.getMenus().get(1).clickListener.onClick(dialog, 1);

        Intent conf = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeleVideoPowerfulConfActivity.class.getName(), conf.getComponent().getClassName());
        // The invited user with uid 42 reaches the conference screen unchanged through the members
        // extra.
        ArrayList<UserIdentityObject> members = conf.getParcelableArrayListExtra(TeleVideoPowerfulConfActivity.EXTRA_MEMBERS);
        assertEquals(42L, members.get(0).uid);
    }
}
