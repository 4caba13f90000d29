/*
 * Checks that a topic profile opened from the circle home shows the join label with its button
 * disabled once loaded. The test signs in as user 1001, makes org 3003 current, and cans a
 * SNPostIService.load answer holding one post. It lets CircleHomeActivity load first, then uses
 * CircleTopicProfileActivity.start for topic 5 in biz 3003, which must start an activity, and
 * builds the topic screen from that intent. idle gives background work a fixed ten rounds of a 20
 * ms sleep followed by a main looper drain, without waiting for any condition.
 */
package com.alibaba.android.dingtalk.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.OrgCenter;

@RunWith(RobolectricTestRunner.class)
public class CircleTopicProfileActivityTest {

    @Before
    public void signIn() {
        BackEnd.clear();
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        param.nickname = "me";
        AuthService.getInstance().login(param, null);
    }

    @After
    public void signOut() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTopicPageLoadsItsFeedAndOffersToJoin() throws Exception {
        OrgInfoObject org = new OrgInfoObject();
        org.orgId = 3003L;
        OrgCenter.getInstance().setCurrentOrg(org);
        // One post, id 9 by author 2002, with hasMore false, so the feed has a single page.
        BackEnd.answer("SNPostIService.load", "{\"posts\": [{\"postId\": 9, \"bizId\": \"3003\", \"createAt\": 100,"
                + " \"author\": {\"uid\": 2002, \"nick\": \"Ann\"}, \"content\": {\"text\": \"first post\", \"contentType\": 1}}], \"hasMore\": false}");
        // The home feed keeps the back end's page in the circle's cache.
        Activity home = Robolectric.buildActivity(CircleHomeActivity.class).setup().get();
        idle();

        // The topic screen is started from the home activity, whose started intent must not be
        // null.
        CircleTopicProfileActivity.start(home, 5L, "3003");
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        CircleTopicProfileActivity topic = Robolectric.buildActivity(CircleTopicProfileActivity.class, next).setup().get();
        // The topic screen gets the same fixed idle before its button is read.
        idle();

        Button join = (Button) topic.findViewById(R.id.circle_topic_profile_join);
        // Once the first page has answered, the join button follows the topic: none known yet, so
        // not published, and the button is off.
        assertEquals(topic.getString(R.string.dt_circle_join_topic), join.getText().toString());
        assertFalse(join.isEnabled());
    }
}
