/*
 * These Robolectric tests cover CircleHomeActivity, the circle feed of org 3003. Sign-in and
 * sign-out work as in the detail tests, and openFeed puts 3003 in the gray list, makes it the
 * current org, stubs SNPostIService.load with the given posts and builds the activity. The row
 * helper forces a measure and layout, so the ListView creates child views that can be read and
 * clicked. The tests cover opening details from rows, a post's place, reusing a photo row,
 * deleting a post from its row, uploading an album cover and toggling a like. They also cover
 * returning from a link-opened detail to the org's feed.
 */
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
        unnamed.UserAccountManager.getInstance().setUserProfile(null);
        AuthService.getInstance().logout();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The like icon is looked up afresh on each call, so it comes from the row as currently bound.
     */
    private static android.view.View likeButtonOfFirstRow(ListView list) {
        return row(list, 0).findViewById(R.id.item_circle_like_icon);
    }

    /**
     * The list is measured and laid out at exactly 1080 by 1920 so that it creates child views.
     * getChildAt counts visible children, which match adapter positions only while the list is at
     * its top.
     */
    private static android.view.View row(ListView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** The feed of org 3003, which has the circle, with the posts the back end answers. */
    private static Activity openFeed(String posts) throws Exception {
        BackEnd.answer("SceneGrayIService.grayAllEmpOrgs", "[3003]");
        CircleInterface.obtain().refresh();
        idle();
        OrgInfoObject org = new OrgInfoObject();
        org.orgId = 3003L;
        // Setting 3003 as the current org matches the gray list, so the feed that opens belongs to
        // an org with the circle.
        OrgCenter.getInstance().setCurrentOrg(org);
        // The given posts are spliced into the load answer's array. hasMore is false, so this
        // single page is the whole feed.
        BackEnd.answer("SNPostIService.load", "{\"posts\": [" + posts + "], \"hasMore\": false}");
        Activity home = Robolectric.buildActivity(CircleHomeActivity.class).setup().get();
        idle();
        return home;
    }

    @Test
    public void eachOrgPostTappedInTheFeedOpensItsOwnDetail() throws Exception {
        // Post 9 has createAt 200 and post 10 has createAt 100. Row i must open post 9 + i: row 0
        // opens 9 and row 1 opens 10.
        Activity home = openFeed("{\"postId\": 9, \"bizId\": \"3003\", \"feedType\": 1, \"createAt\": 200, \"author\": {\"uid\": 2002},"
                + " \"content\": {\"text\": \"first\", \"contentType\": 1}},"
                + " {\"postId\": 10, \"bizId\": \"3003\", \"feedType\": 1, \"createAt\": 100, \"author\": {\"uid\": 2002},"
                + " \"content\": {\"text\": \"second\", \"contentType\": 1}}");
        ListView list = (ListView) home.findViewById(R.id.circle_home_list_view);

        for (int i = 0; i < 2; i++) {
            row(list, i).performClick();
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(CircleDetailActivity.class.getName(), home.getPackageManager().resolveActivity(next, 0).activityInfo.name);
            assertEquals(9L + i, next.getLongExtra("extra_post_id", -1L));
        }
    }

    @Test
    public void aPostsPlaceShowsOnItsRow() throws Exception {
        // The geoInfo poiTitle is expected to appear in the row's location text, with its layout
        // visible.
        Activity home = openFeed("{\"postId\": 9, \"bizId\": \"3003\", \"createAt\": 100, \"author\": {\"uid\": 2002},"
                + " \"content\": {\"text\": \"here\", \"contentType\": 1}, \"geoInfo\": {\"poiTitle\": \"West Lake\", \"latitude\": 30.2}}");
        android.view.View row = row((ListView) home.findViewById(R.id.circle_home_list_view), 0);

        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.location_layout).getVisibility());
        assertEquals("West Lake", ((android.widget.TextView) row.findViewById(R.id.location_tips)).getText().toString());
    }

    @Test
    public void aReusedPhotoRowDropsThePreviousPostsPicture() throws Exception {
        // The first post has one photo with a URL. The second has a photos list holding only null,
        // so its row should show no picture.
        Activity home = openFeed("{\"postId\": 9, \"bizId\": \"3003\", \"createAt\": 200, \"author\": {\"uid\": 2002},"
                + " \"content\": {\"text\": \"one\", \"contentType\": 2, \"photoContent\": {\"photos\": [{\"mediaId\": \"@a\", \"originUrl\": \"https://img.example/a.jpg\"}]}}},"
                + " {\"postId\": 10, \"bizId\": \"3003\", \"createAt\": 100, \"author\": {\"uid\": 2002},"
                + " \"content\": {\"text\": \"two\", \"contentType\": 2, \"photoContent\": {\"photos\": [null]}}}");
        ListView list = (ListView) home.findViewById(R.id.circle_home_list_view);
        android.view.View first = row(list, 0);
        assertEquals(1, ((android.view.ViewGroup) first.findViewById(R.id.content_img)).getChildCount());

        // The list hands the first post's row back for the second post, which has no usable photo.
        android.view.View reused = list.getAdapter().getView(1, first, list);

        // The reused row's picture container must be emptied, so it has 0 children where the first
        // post's row had 1.
        assertEquals(0, ((android.view.ViewGroup) reused.findViewById(R.id.content_img)).getChildCount());
    }

    @Test
    public void theAuthorDeletesOwnPostFromItsRowsSheet() throws Exception {
        // The profile uid 1001 equals the post's author uid, which makes it the user's own post.
        com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject me = new com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject();
        me.uid = 1001L;
        unnamed.UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.answer("SNPostIService.deletePost", "null");
        Activity home = openFeed("{\"postId\": 9, \"bizId\": \"3003\", \"createAt\": 100, \"author\": {\"uid\": 1001, \"nick\": \"me\"},"
                + " \"content\": {\"text\": \"mine\", \"contentType\": 1}}");
        ListView list = (ListView) home.findViewById(R.id.circle_home_list_view);

        // The row's more button is expected to open a sheet. Its first item and then the confirm's
        // positive button perform the delete.
        row(list, 0).findViewById(R.id.layout_more).performClick();
        android.support.v7.app.AlertDialog sheet = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.getListView().performItemClick(null, 0, 0);
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Long.valueOf(9L), TestCalls.last("deletePost").args[0]);
        // After the delete, the feed's adapter is expected to hold no posts.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void anAlbumPictureIsUploadedAndBecomesTheCover() throws Exception {
        BackEnd.answer("IDLSkynetSettingService.updateAlbumCover", "null");
        Activity home = openFeed("");
        // A three-byte file in the cache dir stands as the picked picture, so only its .jpg path
        // matters.
        java.io.File picture = new java.io.File(home.getCacheDir(), "cover.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});

        home.findViewById(R.id.circle_home_cover).performLongClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.circle_dialog_photo_from_album).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult album = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(513, album.requestCode);
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getPath()));
        // The album result hands back the file's path under choose_picture_ids, as if the user had
        // picked it.
        Shadows.shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("choose_picture_ids", picked));
        // The upload is awaited on TestThreads and then the main looper is idled, so the cover
        // update has been sent before the call is read.
        com.alibaba.android.rimet.TestThreads.awaitIdle();
        idle();

        String mediaId = (String) TestCalls.last("updateAlbumCover").args[0];
        // The media id that was sent must map to a URL ending in .jpg, which ties it back to the
        // uploaded file.
        assertTrue(mediaId, com.laiwang.protocol.media.MediaIdManager.transferToHttpUrl(mediaId).endsWith(".jpg"));
    }

    @Test
    public void aLikeInTheFeedShowsOnItsPostAndTheNextTapTakesItBack() throws Exception {
        BackEnd.answer("SceneGrayIService.grayAllEmpOrgs", "[3003]");
        CircleInterface.obtain().refresh();
        idle();
        OrgInfoObject org = new OrgInfoObject();
        org.orgId = 3003L;
        OrgCenter.getInstance().setCurrentOrg(org);
        // The JSON object is left unclosed on purpose. The load answer closes it with "}]", while
        // the like and recallLike answers append an interaction field first.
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
        // The icon is looked up again after the idle, since the row may have been rebound when the
        // like answer arrived.
        android.view.View like = likeButtonOfFirstRow(list);
        assertTrue(like.isSelected());
        String likes = ((android.widget.TextView) row(list, 0).findViewById(R.id.item_circle_like_num_tv)).getText().toString();
        // The like count text is expected to end with "1" after the single confirmed like.
        assertTrue(likes, likes.endsWith("1"));
        like.performClick();
        idle();

        // A second tap on a selected icon must send exactly one recallLike.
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
        // The class name is set with the package string, so Robolectric builds the detail straight
        // from the share link.
        link.setClassName("com.alibaba.android.rimet", CircleDetailActivity.class.getName());
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, link).setup().get();
        idle();
        // A detail not opened from the feed offers the way back to the circle's home.
        MenuItem back = new RoboMenuItem(2);
        // A detail opened from a link, not from the feed, is expected to start the way back to the
        // circle's home when menu item 2 is chosen.
        detail.onOptionsItemSelected(back);

        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        // The org's feed, by its link (the user's orgs don't have the circle on: the way back names the channel).
        assertEquals(CircleHomeActivity.class.getName(), detail.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("1", next.getData().getQueryParameter("channel"));
        // The class is then set explicitly, so the home activity is built from the way-back intent
        // and loads the stubbed post 9.
        next.setClassName(detail, CircleHomeActivity.class.getName());
        Activity home = Robolectric.buildActivity(CircleHomeActivity.class, next).setup().get();
        idle();
        ListView list = (ListView) home.findViewById(R.id.circle_home_list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(9L, ((SNPostObject) list.getAdapter().getItem(0)).postId);
    }
}
