/*
 * Robolectric tests for the must-see cards: a plain activity hosts a MustSeeCardAdapter over posts
 * built by post(), and each test works through the adapter's click listener, a row it inflates, or
 * the detail screen the listener opens. The first test follows the started intent into
 * CircleMustSeeDetailActivity, checks the pager opens on the tapped post, then deletes that post
 * and reads the list set as the screen's result. The other two build one row with getView and
 * check what a like click records in BackEnd and what colour a link card's background paints.
 * BackEnd is cleared after each test so recorded calls never carry into the next.
 */
package com.alibaba.android.dingtalk.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CircleMustSeeHelper;
import unnamed.MustSeeCardAdapter;

@RunWith(RobolectricTestRunner.class)
public class CircleMustSeeDetailActivityTest {

    /**
     * BackEnd's record of calls is static, so it is emptied after every test.
     */
    @After
    public void tearDown() {
        BackEnd.clear();
    }

    /**
     * Every built post shares bizId 3003, the author 2002 "Ann" and contentType 1; tests change
     * contentType afterwards when they need another kind of card.
     */
    private static SNPostObject post(long id, String text) {
        SNPostObject post = new SNPostObject();
        post.postId = id;
        post.bizId = "3003";
        post.author = new SNUserObject();
        post.author.uid = 2002L;
        post.author.nick = "Ann";
        post.content = new SNContentObject();
        post.content.text = text;
        post.content.contentType = 1;
        return post;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappingAMustSeeCardPagesThroughTheCardsFromThatPost() {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        MustSeeCardAdapter adapter = new MustSeeCardAdapter(feed, null, true, false);
        // Arrays.asList alone gives a fixed-size list; copying it into an ArrayList gives a list
        // that can grow and shrink, and index 1 ("second", id 2) is the one tapped below.
        List<SNPostObject> posts = new ArrayList<SNPostObject>(Arrays.asList(post(1L, "first"), post(2L, "second"), post(3L, "third")));
        adapter.setPostList(posts);

        // The middle post is tapped straight through the listener, so the detail screen should
        // open on page 1 of 3.
        new CircleMustSeeHelper.MustSeeClickListener(feed, adapter).onPostClick(null, posts.get(1), false);
        // The listener must start the screen for a result; a plain startActivity leaves nothing
        // here, and reading .intent would then throw.
        Intent opened = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(CircleMustSeeDetailActivity.class.getName(), opened.getComponent().getClassName());

        // The detail screen is built from the exact intent the listener produced, so it gets the
        // extras the listener packed.
        CircleMustSeeDetailActivity detail = Robolectric.buildActivity(CircleMustSeeDetailActivity.class, opened).setup().get();
        // Draining the main looper lets work posted during setup finish before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.circle_must_see_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // a deleted post leaves the pages and the list handed back
        detail.onPostDeleted(posts.get(1));
        // After the delete, the looper is drained again so the pager adapter's count reflects the
        // removal.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getAdapter().getCount());
        // With post 2 gone, the result intent should hold posts 1 and 3, in that order, under
        // extra_post_object_list.
        List<SNPostObject> back = (List<SNPostObject>) shadowOf(detail).getResultIntent().getSerializableExtra("extra_post_object_list");
        assertEquals(Arrays.asList(1L, 3L), Arrays.asList(back.get(0).postId, back.get(1).postId));
    }

    @Test
    public void likingAPostAsksForALikeAndDoesNotShieldIt() {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        MustSeeCardAdapter adapter = new MustSeeCardAdapter(feed, null, true, false);
        SNPostObject picturePost = post(5L, "a picture");
        // contentType is changed from the default 1 so the row is bound as another kind of card.
        picturePost.content.contentType = 2;
        adapter.setPostList(new ArrayList<SNPostObject>(Arrays.asList(picturePost)));
        // A null convertView and null parent make getView inflate a fresh row.
        android.view.View row = adapter.getView(0, null, null);
        // Calls made while the row was bound are dropped here, so only calls caused by the click
        // are counted.
        BackEnd.clear();

        row.findViewById(R.id.item_circle_like_icon).performClick();
        List<String> calls = new ArrayList<String>();
        // Each recorded call becomes "service.method"; the list must be exactly one like, so any
        // second call, such as a shield, fails the test.
        for (BackEnd.Call call : BackEnd.calls()) {
            calls.add(call.service + "." + call.method);
        }
        assertEquals(Arrays.asList("SNPostCommentIService.like"), calls);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLinkCardWithoutPictureShowsTheIconOnAFilledShape() {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        MustSeeCardAdapter adapter = new MustSeeCardAdapter(feed, null, true, false);
        SNPostObject linkPost = post(6L, "a notice");
        // A link post of linkType 1 with a title and no picture set.
        linkPost.content.contentType = 4;
        linkPost.content.linkContent = new SNLinkContentObject();
        linkPost.content.linkContent.linkType = 1;
        linkPost.content.linkContent.title = "Notice";
        adapter.setPostList(new ArrayList<SNPostObject>(Arrays.asList(linkPost)));
        android.view.View row = adapter.getView(0, null, null);

        Drawable shape = row.findViewById(R.id.item_circle_link_img).getBackground();
        // The background gets 40 by 40 bounds before drawing, and the centre pixel (20, 20) is
        // compared with the orange theme colour.
        shape.setBounds(0, 0, 40, 40);
        Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shape.draw(new Canvas(drawn));
        assertEquals(feed.getResources().getColor(R.color.ui_common_orange1_color), drawn.getPixel(20, 20));
    }
}
