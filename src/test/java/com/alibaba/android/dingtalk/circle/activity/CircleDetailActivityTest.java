/*
 * These Robolectric tests cover CircleDetailActivity, with every back-end call answered by BackEnd
 * stubs. Each test signs in as openId 1001 and then signs out, clearing stubs and the user
 * profile. Most tests first put org 3003 in the gray list through grayAllEmpOrgs and
 * CircleInterface.refresh. They then open the detail in one of three ways: by tapping a feed view
 * holder (openFromFeed), by a share link (openLink), or by an intent carrying extra_post_object
 * and extra_post_id. The checks cover the post rendering, receiver updates, the error placeholder,
 * comments, likes, the picture grid, deletion and drafts. The idle helper pumps the main looper
 * several times so background results are shown before assertions.
 */
package com.alibaba.android.dingtalk.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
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

import unnamed.CirclePostViewHolder;
import unnamed.CircleViewFactory;
import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import unnamed.GroupChatSwitchManager;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest {

    @Before
    public void signIn() {
        BackEnd.clear();
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        param.nickname = "me";
        // The signed-in openId 1001 matches the author uid and comment originUser that later stubs
        // and posts use for "me".
        AuthService.getInstance().login(param, null);
    }

    @After
    public void signOut() {
        BackEnd.clear();
        unnamed.UserAccountManager.getInstance().setUserProfile(null);
        AuthService.getInstance().logout();
    }

    /**
     * This makes ten passes of a 20 ms sleep followed by a main-looper idle, about 200 ms in all.
     * Results that other threads post late are still run, which a single idle pass could miss.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the detail of post 77 from a tap on it in the feed, the back end answering its detail. */
    private static CircleDetailActivity openFromFeed() throws Exception {
        // The org has the circle: its id comes from the back end's gray list.
        BackEnd.answer("SceneGrayIService.grayAllEmpOrgs", "[3003]");
        // The refresh comes after the gray-list answer is stubbed, so it reads [3003]; the idle
        // lets that result land before the detail opens.
        CircleInterface.obtain().refresh();
        idle();
        // The detail answer's text differs from the feed copy's "hello circle", so assertions can
        // tell which one is shown.
        BackEnd.answer("SNPostIService.getPostDetail",
                "{\"postModel\": {\"postId\": 77, \"bizId\": \"3003\", \"createAt\": 1000,"
                        + " \"author\": {\"uid\": 2002, \"nick\": \"Ann\"}, \"content\": {\"text\": \"hello from the back end\", \"contentType\": 1}}}");

        SNPostObject post = new SNPostObject();
        post.postId = 77L;
        post.bizId = "3003";
        post.feedType = 1;
        post.author = new SNUserObject();
        post.author.uid = 2002L;
        post.author.nick = "Ann";
        post.content = new SNContentObject();
        post.content.text = "hello circle";
        post.content.contentType = 1;
        // A plain Activity hosts the view holder, so the intent started by the tap is recorded on
        // that activity's shadow.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        CirclePostViewHolder holder = new CircleViewFactory().createViewHolder(feed, new FrameLayout(feed), post);
        holder.onBindData(post);
        holder.itemView.performClick();

        Intent next = Shadows.shadowOf(feed).getNextStartedActivity();
        assertNotNull(next);
        // The intent is resolved through the package manager, so this checks how the tap's intent
        // is routed, not just a class name.
        assertEquals(CircleDetailActivity.class.getName(), feed.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The detail is built from the captured intent, so it gets exactly the extras that the
        // feed tap sent.
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, next).setup().get();
        idle();
        return detail;
    }

    @Test
    public void aTappedFeedPostOpensItsDetailWithTheBackEndsAnswer() throws Exception {
        CircleDetailActivity detail = openFromFeed();
        // Org 3003 is in the gray list here, so the detail stays open; compare the no-org link
        // test below, which expects it to finish.
        assertFalse(detail.isFinishing());
        TextView name = (TextView) detail.findViewById(R.id.circle_detail_header_name);
        assertEquals("Ann", name.getText().toString());
        TextView summary = (TextView) detail.findViewById(R.id.item_circle_summary);
        // The feed's copy shows at once; the back end's answer replaces it.
        assertEquals("hello from the back end", summary.getText().toString());
        // The list is visible here, while in the failed-detail test it is GONE.
        ListView list = (ListView) detail.findViewById(R.id.circle_detail_list_view);
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aChangeOfTheShownPostReachesTheDetailThroughTheReceiver() throws Exception {
        CircleDetailActivity detail = openFromFeed();
        // The changed post keeps id 77 with a new nick and text, while the other post has id 78
        // and nick "Bob".
        SNPostObject changed = new SNPostObject();
        changed.postId = 77L;
        changed.bizId = "3003";
        changed.author = new SNUserObject();
        changed.author.uid = 2002L;
        changed.author.nick = "Ann B";
        changed.content = new SNContentObject();
        changed.content.text = "edited";
        changed.content.contentType = 1;
        SNPostObject other = new SNPostObject();
        other.postId = 78L;
        other.author = new SNUserObject();
        other.author.nick = "Bob";

        // The post with id 78 is sent first. After both broadcasts the header shows "Ann B", not
        // "Bob", so the receiver must ignore a post with a different id. The extra's key is the
        // same string as the action.
        Intent foreign = new Intent("circle_on_post_changed_v2");
        foreign.putExtra("circle_on_post_changed_v2", other);
        // sendBroadcastSync delivers the broadcast at once on this thread, before the next
        // broadcast is sent.
        LocalBroadcastManager.getInstance(detail).sendBroadcastSync(foreign);
        Intent intent = new Intent("circle_on_post_changed_v2");
        intent.putExtra("circle_on_post_changed_v2", changed);
        LocalBroadcastManager.getInstance(detail).sendBroadcastSync(intent);
        idle();

        assertEquals("Ann B", ((TextView) detail.findViewById(R.id.circle_detail_header_name)).getText().toString());
        assertEquals("edited", ((TextView) detail.findViewById(R.id.item_circle_summary)).getText().toString());
    }

    /**
     * First the link is checked to resolve to CircleDetailActivity through the package manager.
     * The class name is then set explicitly so Robolectric builds that activity with the link's
     * data.
     */
    private static CircleDetailActivity openLink(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(CircleDetailActivity.class.getName(), from.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClassName(from, CircleDetailActivity.class.getName());
        return Robolectric.buildActivity(CircleDetailActivity.class, link).setup().get();
    }

    @Test
    public void aLinkToAPostTheBackEndCannotGiveShowsTheErrorInsteadOfTheList() throws Exception {
        BackEnd.answer("SceneGrayIService.grayAllEmpOrgs", "[3003]");
        CircleInterface.obtain().refresh();
        idle();
        // No getPostDetail answer is stubbed for post 88, and the test expects the placeholder
        // text to end with "(1002)" in place of the list.
        CircleDetailActivity detail = openLink("https://share.example/page/work_circle_detail?postId=88&essential=false");
        idle();

        assertFalse(detail.isFinishing());
        TextView placeholder = (TextView) detail.findViewById(R.id.circle_detail_placeholder);
        assertEquals(android.view.View.VISIBLE, placeholder.getVisibility());
        assertTrue(placeholder.getText().toString(), placeholder.getText().toString().endsWith("(1002)"));
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.circle_detail_list_view).getVisibility());
    }

    @Test
    public void aLinkOpenedWhereNoOrgHasTheCircleLeavesTheDetail() throws Exception {
        // With grayOrgIds null and no refresh, no org has the circle, so the detail finishes
        // during setup.
        GroupChatSwitchManager.getInstance().grayOrgIds = null;
        CircleDetailActivity detail = openLink("https://share.example/page/work_circle_detail?postId=88");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aCommentWrittenInTheDetailGoesToTheBackEndAndJoinsTheList() throws Exception {
        CircleDetailActivity detail = openFromFeed();
        // The comment answer returns the post together with one comment by uid 1001, which becomes
        // the list's only comment row.
        BackEnd.answer("SNPostCommentIService.comment",
                "{\"postId\": 77, \"bizId\": \"3003\", \"author\": {\"uid\": 2002, \"nick\": \"Ann\"},"
                        + " \"content\": {\"text\": \"hello from the back end\", \"contentType\": 1},"
                        + " \"comments\": [{\"commentId\": 5, \"postId\": 77, \"type\": 1, \"content\": \"nice\","
                        + " \"originUser\": {\"uid\": 1001, \"nick\": \"me\"}}]}");

        // The post's own comment button opens the comment bar.
        detail.findViewById(R.id.item_circle_card_comment).performClick();
        // The idle lets the comment panel show before the test checks its visibility and types
        // into it.
        idle();
        com.alibaba.android.dingtalk.circle.widget.CircleCommentInputPanelView panel =
                (com.alibaba.android.dingtalk.circle.widget.CircleCommentInputPanelView) detail.findViewById(R.id.circle_detail_input_panel);
        assertEquals(android.view.View.VISIBLE, panel.getVisibility());
        panel.getSendMessageEditText().setText("nice");
        panel.getSendButton().performClick();
        idle();

        // Every recorded call is scanned and the last one named "comment" is kept. Its first
        // argument is the post id, and its second is the SNCommentModel.
        BackEnd.Call sent = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("comment".equals(call.method)) {
                sent = call;
            }
        }
        assertNotNull(sent);
        assertEquals(77L, sent.args[0]);
        assertEquals("nice", ((com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentModel) sent.args[1]).content);
        ListView list = (ListView) detail.findViewById(R.id.circle_detail_list_view);
        // The header, then the one comment the back end answered with.
        assertEquals(2, list.getAdapter().getCount());
        // After a successful send, the input box is expected to be empty.
        assertEquals("", panel.getSendMessageEditText().getText().toString());
    }

    @Test
    public void aCommentAtTheInputCapOf1000CharactersIsSent() throws Exception {
        CircleDetailActivity detail = openFromFeed();
        detail.findViewById(R.id.item_circle_card_comment).performClick();
        idle();
        com.alibaba.android.dingtalk.circle.widget.CircleCommentInputPanelView panel =
                (com.alibaba.android.dingtalk.circle.widget.CircleCommentInputPanelView) detail.findViewById(R.id.circle_detail_input_panel);
        // This builds a 1000-character string of 'a' by replacing the NUL chars of a fresh char
        // array. The test expects this text to be sent whole, not cut short.
        String text = new String(new char[1000]).replace('\0', 'a');
        panel.getSendMessageEditText().setText(text);
        panel.getSendButton().performClick();
        idle();

        BackEnd.Call sent = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("comment".equals(call.method)) {
                sent = call;
            }
        }
        assertNotNull(sent);
        assertEquals(text, ((com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentModel) sent.args[1]).content);
    }

    @Test
    public void aLikeTheBackEndConfirmsShowsAndTheNextTapTakesItBack() throws Exception {
        CircleDetailActivity detail = openFromFeed();
        // The like answer reports myLikeType 2 and one comment of type 2 by the signed-in user.
        // The recallLike answer reports myLikeType 0.
        BackEnd.answer("SNPostCommentIService.like",
                "{\"postId\": 77, \"bizId\": \"3003\", \"author\": {\"uid\": 2002, \"nick\": \"Ann\"},"
                        + " \"content\": {\"text\": \"hello from the back end\", \"contentType\": 1},"
                        + " \"interaction\": {\"myLikeType\": 2},"
                        + " \"comments\": [{\"commentId\": 6, \"postId\": 77, \"type\": 2, \"originUser\": {\"uid\": 1001, \"nick\": \"me\"}}]}");
        BackEnd.answer("SNPostCommentIService.recallLike",
                "{\"postId\": 77, \"bizId\": \"3003\", \"author\": {\"uid\": 2002, \"nick\": \"Ann\"},"
                        + " \"content\": {\"text\": \"hello from the back end\", \"contentType\": 1}, \"interaction\": {\"myLikeType\": 0}}");
        android.view.View like = detail.findViewById(R.id.item_circle_like_icon);

        like.performClick();
        idle();
        // The icon is selected only after the like answer is handled, which is why the idle comes
        // first.
        assertTrue(like.isSelected());
        like.performClick();
        idle();

        java.util.List<String> calls = new java.util.ArrayList<>();
        for (BackEnd.Call call : BackEnd.calls()) {
            // The substring "ike" matches both "like" and "recallLike". The assertion then
            // requires exactly those two calls, in that order.
            if (call.method.contains("ike")) {
                calls.add(call.method);
            }
        }
        assertEquals(java.util.Arrays.asList("like", "recallLike"), calls);
        assertFalse(like.isSelected());
    }

    @Test
    public void aPicturePostsDetailShowsEachPictureInItsGrid() throws Exception {
        BackEnd.answer("SceneGrayIService.grayAllEmpOrgs", "[3003]");
        CircleInterface.obtain().refresh();
        idle();
        SNPostObject post = new SNPostObject();
        post.postId = 90L;
        post.bizId = "3003";
        post.author = new SNUserObject();
        post.author.uid = 2002L;
        post.content = new SNContentObject();
        // Content type 2 with three photos is expected to fill the grid with one child per photo,
        // three in all.
        post.content.contentType = 2;
        post.content.photoContent = new com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoContentObject();
        post.content.photoContent.photos = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject photo = new com.alibaba.android.dingtalk.feedscore.idl.objects.SNPhotoObject();
            photo.mediaId = "@photo" + i;
            post.content.photoContent.photos.add(photo);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // This detail is opened straight from an intent with the post object and id as extras, not
        // through a feed tap.
        Intent intent = new Intent(from, CircleDetailActivity.class);
        intent.putExtra("extra_post_object", post);
        intent.putExtra("extra_post_id", post.postId);
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        idle();

        android.view.ViewGroup grid = (android.view.ViewGroup) detail.findViewById(R.id.item_circle_grid_view);
        assertEquals(3, grid.getChildCount());
    }

    @Test
    public void aDetailAnsweredWithoutItsPostKeepsThePostHandedIn() throws Exception {
        BackEnd.answer("SceneGrayIService.grayAllEmpOrgs", "[3003]");
        CircleInterface.obtain().refresh();
        idle();
        // An empty answer carries no postModel, and the detail is expected to keep the handed-in
        // text "kept".
        BackEnd.answer("SNPostIService.getPostDetail", "{}");
        SNPostObject post = new SNPostObject();
        post.postId = 92L;
        post.bizId = "3003";
        post.author = new SNUserObject();
        post.author.uid = 2002L;
        post.author.nick = "Ann";
        post.content = new SNContentObject();
        post.content.contentType = 1;
        post.content.text = "kept";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(from, CircleDetailActivity.class);
        intent.putExtra("extra_post_object", post);
        intent.putExtra("extra_post_id", post.postId);
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        idle();

        assertEquals("kept", ((TextView) detail.findViewById(R.id.item_circle_summary)).getText().toString());
    }

    @Test
    public void theAuthorDeletesThePostFromTheDetailsMoreMenu() throws Exception {
        BackEnd.answer("SceneGrayIService.grayAllEmpOrgs", "[3003]");
        CircleInterface.obtain().refresh();
        idle();
        BackEnd.answer("SNPostIService.deletePost", "null");
        // The profile uid 1001 equals the post's author uid, so the post is the signed-in user's
        // own.
        com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject me = new com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject();
        me.uid = 1001L;
        unnamed.UserAccountManager.getInstance().setUserProfile(me);
        SNPostObject post = new SNPostObject();
        post.postId = 91L;
        post.bizId = "3003";
        post.author = new SNUserObject();
        post.author.uid = 1001L;
        post.author.nick = "me";
        post.content = new SNContentObject();
        post.content.contentType = 1;
        post.content.text = "mine";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(from, CircleDetailActivity.class);
        intent.putExtra("extra_post_object", post);
        intent.putExtra("extra_post_id", post.postId);
        intent.putExtra("extra_from_feed", true);
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        idle();

        // The menu item with id 2 is expected to open a sheet. The test taps the sheet's first
        // item, then the positive button of the next dialog shown.
        detail.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        android.support.v7.app.AlertDialog sheet = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        sheet.getListView().performItemClick(null, 0, 0);
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        boolean deleted = false;
        for (BackEnd.Call call : BackEnd.calls()) {
            // This ORs over every call, so any deletePost call with post id 91 counts. A boxed
            // Long is compared because the args are Objects.
            deleted |= "deletePost".equals(call.method) && Long.valueOf(91L).equals(call.args[0]);
        }
        assertTrue(deleted);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anUnsentCommentIsKeptAsADraftForTheNextVisit() throws Exception {
        CircleDetailActivity first = openFromFeed();
        first.findViewById(R.id.item_circle_card_comment).performClick();
        idle();
        com.alibaba.android.dingtalk.circle.widget.CircleCommentInputPanelView panel =
                (com.alibaba.android.dingtalk.circle.widget.CircleCommentInputPanelView) first.findViewById(R.id.circle_detail_input_panel);
        panel.getSendMessageEditText().setText("half a thought");
        // The main looper's clock is advanced by 300 ms, so tasks delayed by up to that much run
        // before the first activity finishes.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        first.finish();

        // The second visit goes through openFromFeed again and opens the same post 77. Its input
        // is expected to hold the earlier text.
        CircleDetailActivity second = openFromFeed();
        second.findViewById(R.id.item_circle_card_comment).performClick();
        idle();
        com.alibaba.android.dingtalk.circle.widget.CircleCommentInputPanelView again =
                (com.alibaba.android.dingtalk.circle.widget.CircleCommentInputPanelView) second.findViewById(R.id.circle_detail_input_panel);
        assertEquals("half a thought", again.getSendMessageEditText().getText().toString());
    }
}
