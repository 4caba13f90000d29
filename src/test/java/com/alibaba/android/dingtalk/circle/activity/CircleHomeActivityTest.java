package com.alibaba.android.dingtalk.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import unnamed.OrgCenter;

@RunWith(RobolectricTestRunner.class)
public class CircleHomeActivityTest {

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

    private static android.view.View likeButtonOfFirstRow(ListView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0).findViewById(R.id.item_circle_like_icon);
    }

    @Test
    public void aLikeInTheFeedShowsOnItsPostAndTheNextTapTakesItBack() throws Exception {
        BackEnd.answer("SceneGrayIService.grayAllEmpOrgs", "[3003]");
        CircleInterface.obtain().refresh();
        idle();
        OrgInfoObject org = new OrgInfoObject();
        org.orgId = 3003L;
        OrgCenter.getInstance().setCurrentOrg(org);
        String post = "{\"postId\": 9, \"bizId\": \"3003\", \"createAt\": 100, \"author\": {\"uid\": 2002, \"nick\": \"Ann\"},"
                + " \"content\": {\"text\": \"first post\", \"contentType\": 1}";
        BackEnd.answer("SNPostIService.load", "{\"posts\": [" + post + "}], \"hasMore\": false}");
        BackEnd.answer("SNPostCommentIService.like", post + ", \"interaction\": {\"myLikeType\": 2},"
                + " \"comments\": [{\"commentId\": 6, \"postId\": 9, \"type\": 2, \"originUser\": {\"uid\": 1001, \"nick\": \"me\"}}]}");
        BackEnd.answer("SNPostCommentIService.recallLike", post + ", \"interaction\": {\"myLikeType\": 0}}");
        Activity home = Robolectric.buildActivity(CircleHomeActivity.class).setup().get();
        idle();
        ListView list = (ListView) home.findViewById(R.id.circle_home_list_view);

        likeButtonOfFirstRow(list).performClick();
        idle();
        android.view.View like = likeButtonOfFirstRow(list);
        assertTrue(like.isSelected());
        like.performClick();
        idle();

        assertEquals(1, TestCalls.count("recallLike"));
        assertFalse(likeButtonOfFirstRow(list).isSelected());
    }

    @Test
    public void aDetailOpenedFromALinkLeadsBackToTheOrgsFeed() throws Exception {
        BackEnd.answer("SceneGrayIService.grayAllEmpOrgs", "[3003]");
        CircleInterface.obtain().refresh();
        idle();
        OrgInfoObject org = new OrgInfoObject();
        org.orgId = 3003L;
        OrgCenter.getInstance().setCurrentOrg(org);
        BackEnd.answer("SNPostIService.load", "{\"posts\": [{\"postId\": 9, \"bizId\": \"3003\", \"createAt\": 100,"
                + " \"author\": {\"uid\": 2002, \"nick\": \"Ann\"}, \"content\": {\"text\": \"first post\", \"contentType\": 1}}], \"hasMore\": false}");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/page/work_circle_detail?postId=9"));
        link.setClassName("com.alibaba.android.rimet", CircleDetailActivity.class.getName());
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, link).setup().get();
        idle();
        // A detail not opened from the feed offers the way back to the circle's home.
        MenuItem back = new RoboMenuItem(2);
        detail.onOptionsItemSelected(back);

        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        // The org's feed, by its link (the user's orgs don't have the circle on: the way back names the channel).
        assertEquals(CircleHomeActivity.class.getName(), detail.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("1", next.getData().getQueryParameter("channel"));
        next.setClassName(detail, CircleHomeActivity.class.getName());
        Activity home = Robolectric.buildActivity(CircleHomeActivity.class, next).setup().get();
        idle();
        ListView list = (ListView) home.findViewById(R.id.circle_home_list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(9L, ((SNPostObject) list.getAdapter().getItem(0)).postId);
    }
}
