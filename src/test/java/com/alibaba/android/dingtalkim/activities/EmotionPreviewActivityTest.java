/*
 * Exercises the sticker preview screen, opened from another activity through the navigator with a
 * package id, a media id and an image URL put on the intent by a rewriter. Server replies are
 * stubbed per service method with BackEnd.answer before each screen is built. The tests cover
 * saving a sticker as a favourite, showing and downloading its store package, hiding the package
 * parts when no detail comes back, and forwarding the sticker into a conversation picked on the
 * forward screen.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.EmotionPackageManager;

@RunWith(RobolectricTestRunner.class)
public class EmotionPreviewActivityTest {

    /**
     * Undoes what the tests leave in singletons: package 8801 from the store test is removed, and
     * favourites are resynced against an empty list, so that answer has to be stubbed before
     * syncFavEmotions runs and the stubs cleared only afterwards.
     */
    @After
    public void tearDown() {
        unnamed.StickerPackageManager.getInstance().removePackage(8801L);
        BackEnd.answer("EmotionIService.listCustomEmotions", "[]");
        EmotionPackageManager.getInstance().syncFavEmotions(null);
        BackEnd.clear();
    }

    /**
     * Starts the preview as a chat would: the navigator turns the URL into an intent, the rewriter
     * adds the extras, and the started intent must resolve to EmotionPreviewActivity before that
     * same intent builds the screen. Idling lets loading posted during setup finish. A null
     * package id is put on the intent as a null extra.
     */
    private static EmotionPreviewActivity open(final String packageId, final String mediaId) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(chat).to("https://qr.dingtalk.com/im/emotion_preview", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("intent_key_emotion_package_id", packageId);
                intent.putExtra("intent_key_emotion_media_id", mediaId);
                intent.putExtra("intent_key_emotion_url", "https://example.com/sticker.gif");
                return intent;
            }
        });
        Intent started = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(EmotionPreviewActivity.class.getName(), chat.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        EmotionPreviewActivity screen = Robolectric.buildActivity(EmotionPreviewActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aStickerFromAChatCanBeSavedAsAFavourite() {
        // The stubbed reply carries the same media id the screen is opened with, so the favourites
        // check below can find it.
        BackEnd.answer("EmotionIService.addEmotion", "{\"emotionId\": 31, \"emotionMediaId\": \"@sticker-31\"}");
        EmotionPreviewActivity screen = open(null, "@sticker-31");
        View add = screen.findViewById(R.id.container_topic_emotion_intro);
        assertEquals(View.VISIBLE, add.getVisibility());

        screen.findViewById(R.id.tv_topic_add_emotion).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, add.getVisibility());
        assertTrue(EmotionPackageManager.getInstance().hasMediaId("@sticker-31"));
    }

    @Test
    public void aStickerOfAStorePackageShowsThePackageAndDownloadsIt() {
        // The stubbed detail uses package id 8801, matching the id passed to open and the one
        // tearDown removes.
        BackEnd.answer("EmotionDetailIService.getPackageDetail",
                "{\"packageId\": 8801, \"name\": \"Cats\", \"shortDesc\": \"Cats at work\", \"state\": 0}");
        EmotionPreviewActivity screen = open("8801", "@cat-1");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_emotion_package_intro).getVisibility());
        assertEquals("Cats", ((TextView) screen.findViewById(R.id.tv_emotion_package_title)).getText().toString());
        View download = screen.findViewById(R.id.tv_download_emotion);
        assertEquals(View.VISIBLE, download.getVisibility());

        // The download is expected to take effect once the looper is idled.
        download.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, download.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_download_done).getVisibility());
    }

    @Test
    public void aPackageTheBackEndCannotFindLeavesOnlyTheSticker() {
        // No detail reply is stubbed for package 8802, and both the package intro and the
        // right-hand operation area are expected to stay hidden.
        EmotionPreviewActivity screen = open("8802", "@dog-1");
        assertEquals(View.GONE, screen.findViewById(R.id.container_emotion_package_intro).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_right_operation).getVisibility());
    }

    @Test
    public void sendToAFriendForwardsTheStickerIntoThePickedConversation() {
        com.alibaba.wukong.auth.LoginParam param = new com.alibaba.wukong.auth.LoginParam();
        param.openId = 1001L;
        com.alibaba.wukong.auth.AuthService.getInstance().login(param, null);
        final com.alibaba.wukong.im.Conversation[] group = new com.alibaba.wukong.im.Conversation[1];
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).createConversation(
                new com.alibaba.wukong.Callback<com.alibaba.wukong.im.Conversation>() {
                    @Override
                    public void onSuccess(com.alibaba.wukong.im.Conversation c) {
                        group[0] = c;
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onProgress(com.alibaba.wukong.im.Conversation c, int progress) {
                    }
                }, "friends", null, null, com.alibaba.wukong.im.Conversation.TYPE_GROUP, 0L, null, 2002L);
        try {
            EmotionPreviewActivity screen = open(null, "@sticker-40");
            // Selecting the menu item with id 2 is expected to start the forward screen, which the
            // next started intent must resolve to.
            screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
            Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(MsgForwardActivity.class.getName(), screen.getPackageManager().resolveActivity(started, 0).activityInfo.name);

            MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, started).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            android.widget.ListView list = (android.widget.ListView) picker.findViewById(R.id.list_view);
            // Position 0 picks the first conversation row, expected to be the group created above,
            // because that group's latest message is then read as linked content whose url is the
            // media id rather than the image URL.
            list.performItemClick(null, 0, 0);
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            assertTrue(picker.isFinishing());
            assertEquals("@sticker-40", ((com.alibaba.wukong.im.MessageContent.LinkedContent) group[0].latestMessage().messageContent()).url());
        } finally {
            com.alibaba.wukong.auth.AuthService.getInstance().logout();
        }
    }
}
