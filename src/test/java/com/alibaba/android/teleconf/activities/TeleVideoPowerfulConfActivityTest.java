package com.alibaba.android.teleconf.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.teleconf.operation.Navigation;
import com.alibaba.android.teleconf.presenters.conf.ConfContract;
import com.laiwang.idl.client.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import unnamed.AccountManager3;

@RunWith(RobolectricTestRunner.class)
public class TeleVideoPowerfulConfActivityTest {

    @Test
    public void aVideoConferenceWithChosenMembersIsCreatedAndJoined() {
        BackEnd.clear();
        BackEnd.answer("ConferenceApi.createConference",
                "{\"conferenceId\":\"conf-9\",\"appId\":\"app\",\"conferenceNonce\":\"n1\",\"conferenceTimestamp\":1700,"
                        + "\"token\":\"tk\",\"sessionId\":\"s1\"}");
        UserProfileExtensionObject self = new UserProfileExtensionObject();
        self.uid = 7L;
        self.nick = "Lin Wei";
        AccountManager3.getInstance().setUserProfile(self);
        UserIdentityObject member = new UserIdentityObject();
        member.uid = 42L;
        member.nick = "Chen Jie";

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigation.startDefaultVideoConf(from, Collections.singletonList(member), null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(TeleVideoPowerfulConfActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        TeleVideoPowerfulConfActivity conf = Robolectric.buildActivity(TeleVideoPowerfulConfActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, conf.presenter.getWindowObjects().size());
        assertEquals(7L, conf.presenter.getWindow(0).member.getUser().uid);
        assertEquals(42L, conf.presenter.getWindow(1).member.getUser().uid);
        assertEquals(ConfContract.ConfState.STATE_RUNNING, conf.confState);
    }
}
