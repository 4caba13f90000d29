/*
 * Covers the sticker store and the screens reached from it. These are opening the store from a
 * chat's emotion footer, listing and installing packages from a stubbed list reply, and the
 * installed-package screen with its favourites and download-record pages. Removing and reordering
 * installed packages, the package detail page, and how the list request depends on a kept version
 * and language are covered as well. Replies are stubbed with BackEnd.answer before the screen that
 * asks for them is built, and BackEnd.calls records what was asked. StickerPackageManager keeps
 * installed packages between tests, so each test removes the ids it installs.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.StickerPackageManager;

@RunWith(RobolectricTestRunner.class)
public class EmotionStoreActivityTest {

    /**
     * Clearing the stubs here keeps one test's replies from answering requests made in the next.
     */
    @After
    public void tearDown() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    /**
     * Returns the first recorded call whose string form equals the package-list method name;
     * throwing AssertionError turns a missing request into a test failure with a message rather
     * than a null dereference.
     */
    private static BackEnd.Call stickerListCall() {
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("StickerIService.getPackageList".equals(call.toString())) {
                return call;
            }
        }
        throw new AssertionError("no package list request");
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose whole text equals the
     * given text, or null when none does; the store entry in the footer is found this way by its
     * label.
     */
    private static View findByText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theChatsStickerBoardOpensTheStoreWhereAPackageIsAdded() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] group = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                group[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        open.putExtra("conversation_id", group[0].conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, open).setup().get();

        // The footer starts hidden, and only the emotion button shows it.
        assertEquals(View.GONE, chat.emotionFooter.getVisibility());
        chat.findViewById(R.id.iv_emotion).performClick();
        assertEquals(View.VISIBLE, chat.emotionFooter.getVisibility());
        findByText(chat.emotionFooter, chat.getString(R.string.dt_im_emotion_bar_store)).performClick();
        Intent started = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(EmotionStoreActivity.class.getName(), chat.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        // Stubbed after the store's intent is started but before the store is built, so the
        // request made during setup gets this one-package reply.
        BackEnd.answer("StickerIService.getPackageList",
                "{\"version\": 3, \"packages\": [{\"packageId\": 11, \"name\": \"Cats\", \"shortDesc\": \"meow\"}]}");
        EmotionStoreActivity store = Robolectric.buildActivity(EmotionStoreActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) store.findViewById(R.id.list_emotion_packages);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cats", ((EmotionPackageObject) list.getAdapter().getItem(0)).name);
        // Listing a package does not install it; the row's action button does.
        assertFalse(StickerPackageManager.getInstance().isInstalled(11L));

        // getView with a null convertView inflates a fresh row bound to item 0, and its action
        // button is clicked directly.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tv_package_action).performClick();
        assertTrue(StickerPackageManager.getInstance().isInstalled(11L));
        // Removed so package 11 is not installed in later tests.
        StickerPackageManager.getInstance().removePackage(11L);
    }

    @Test
    public void myPackagesListTheInstalledOnesAndLeadToFavouritesAndDownloadRecords() {
        BackEnd.answer("StickerIService.getPackageList", "{\"version\": 3, \"packages\": [{\"packageId\": 21, \"name\": \"Dogs\"}]}");
        // Built without an intent; the stub names package 21 "Dogs", which the installed screen is
        // then expected to show once startDownload has installed it.
        EmotionStoreActivity store = Robolectric.buildActivity(EmotionStoreActivity.class).setup().get();
        StickerPackageManager.getInstance().startDownload(21L);
        // On the store, menu item 1 opens the installed-package screen.
        Shadows.shadowOf(store).clickMenuItem(1);
        Intent mineIntent = Shadows.shadowOf(store).getNextStartedActivity();
        EmotionMineActivity mine = Robolectric.buildActivity(EmotionMineActivity.class, mineIntent).setup().get();
        ListView installed = (ListView) mine.findViewById(R.id.list_emotion_packages);
        // header, the one installed package, footer
        assertEquals(3, installed.getAdapter().getCount());
        assertEquals("Dogs", ((EmotionPackageObject) installed.getAdapter().getItem(1)).name);

        // The favourites are synced before their page is opened, so the page builds its grid from
        // these two.
        BackEnd.answer("EmotionIService.listCustomEmotions", "[{\"emotionId\": 5}, {\"emotionId\": 6}]");
        unnamed.EmotionPackageManager.getInstance().syncFavEmotions(null);
        mine.findViewById(R.id.container_mine_favorite).performClick();
        EmotionFavActivity fav = Robolectric.buildActivity(EmotionFavActivity.class, Shadows.shadowOf(mine).getNextStartedActivity()).setup().get();
        // the add tile and the two favourites
        assertEquals(3, ((android.widget.GridView) fav.findViewById(R.id.gv_face)).getAdapter().getCount());

        // An empty record list is stubbed; after idling lets the request finish, the empty view is
        // expected in place of the list.
        BackEnd.answer("EmotionRecordIService.listDownloadRecords", "[]");
        mine.findViewById(R.id.container_download_record).performClick();
        EmotionDownloadRecordActivity record = Robolectric.buildActivity(EmotionDownloadRecordActivity.class,
                Shadows.shadowOf(mine).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, record.findViewById(R.id.list_emotion_empty).getVisibility());
        assertEquals(View.GONE, record.findViewById(R.id.list_emotion_packages).getVisibility());
        StickerPackageManager.getInstance().removePackage(21L);
    }

    @Test
    public void removingAPackageInMyPackagesTakesItsRowAway() {
        // Saving and starting the download of packages 61 and 62 puts both on the installed screen
        // when it opens.
        for (long id = 61L; id <= 62L; id++) {
            EmotionPackageObject known = new EmotionPackageObject();
            known.packageId = id;
            StickerPackageManager.getInstance().savePackage(known);
            StickerPackageManager.getInstance().startDownload(id);
        }
        try {
            EmotionMineActivity mine = Robolectric.buildActivity(EmotionMineActivity.class).setup().get();
            ListView installed = (ListView) mine.findViewById(R.id.list_emotion_packages);
            // Four rows: a header, the two packages and a footer.
            assertEquals(4, installed.getCount());
            installed.getAdapter().getView(1, null, installed).findViewById(R.id.tv_package_action).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // header, the package left, footer
            assertEquals(3, installed.getCount());
        } finally {
            // Runs even if an assertion fails, so packages 61 and 62 do not leak into other tests.
            StickerPackageManager.getInstance().removePackage(61L);
            StickerPackageManager.getInstance().removePackage(62L);
        }
    }

    @Test
    public void theStoreAsksFromTheKeptVersionUnlessTheLanguageChanged() {
        // The first store fetches with a reply carrying version 9; the store built after clearing
        // is then expected to send 9 as the first argument of its list request.
        BackEnd.answer("StickerIService.getPackageList", "{\"version\": 9, \"packages\": [{\"packageId\": 31, \"name\": \"Birds\"}]}");
        Robolectric.buildActivity(EmotionStoreActivity.class).setup();
        BackEnd.clear();
        Robolectric.buildActivity(EmotionStoreActivity.class).setup();
        assertEquals(9L, stickerListCall().args[0]);

        // Writing a different value under EMOTION_PACKAGE_LOCALE makes the next request start from
        // version 0, and the package cache is expected to be emptied.
        unnamed.PreferenceStore.putString("EMOTION_PACKAGE_LOCALE", "another-language");
        BackEnd.clear();
        Robolectric.buildActivity(EmotionStoreActivity.class).setup();
        assertEquals(0L, stickerListCall().args[0]);
        assertTrue(StickerPackageManager.getInstance().cachedPackages.isEmpty());
    }

    @Test
    public void aPackagesDetailPageShowsItsStickersAndDownloadsIt() {
        BackEnd.answer("StickerIService.getPackageList", "{\"version\": 4, \"packages\": [{\"packageId\": 41, \"name\": \"Fish\"}]}");
        EmotionStoreActivity store = Robolectric.buildActivity(EmotionStoreActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) store.findViewById(R.id.list_emotion_packages);
        // Clicking position 0 is expected to open the detail page for package 41.
        list.performItemClick(null, 0, 0);
        Intent started = Shadows.shadowOf(store).getNextStartedActivity();
        assertEquals(EmotionPackageDetailActivity.class.getName(), store.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        // Stubbed after the detail intent is started and before the page is built; the two
        // emotions in the reply give the grid its 2 items.
        BackEnd.answer("EmotionDetailIService.getPackageDetail",
                "{\"packageId\": 41, \"name\": \"Fish\", \"shortDesc\": \"blub\", \"emotions\": [{\"emotionId\": 1}, {\"emotionId\": 2}]}");
        EmotionPackageDetailActivity detail = Robolectric.buildActivity(EmotionPackageDetailActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("blub", ((TextView) detail.findViewById(R.id.tv_package_short_desc)).getText().toString());
        assertEquals(2, ((android.widget.GridView) detail.findViewById(R.id.gv_emotion)).getAdapter().getCount());

        // After downloading, the package is installed and the same button is expected to read the
        // immediate-use label.
        detail.findViewById(R.id.tv_download).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StickerPackageManager.getInstance().isInstalled(41L));
        assertEquals(detail.getString(R.string.dt_emotion_immediate_use),
                ((TextView) detail.findViewById(R.id.tv_download)).getText().toString());
        StickerPackageManager.getInstance().removePackage(41L);
    }

    @Test
    public void myPackagesSortMovesAPackageAheadOfAnother() throws Exception {
        BackEnd.answer("StickerIService.getPackageList",
                "{\"version\": 5, \"packages\": [{\"packageId\": 51, \"name\": \"Ants\"}, {\"packageId\": 52, \"name\": \"Bees\"}]}");
        Robolectric.buildActivity(EmotionStoreActivity.class).setup();
        // Downloading 51 and then 52 puts Ants ahead of Bees, which the drop below has to reverse
        // for the final assertions to hold.
        StickerPackageManager.getInstance().startDownload(51L);
        StickerPackageManager.getInstance().startDownload(52L);
        try {
            EmotionMineActivity mine = Robolectric.buildActivity(EmotionMineActivity.class).setup().get();
            // On the installed screen, menu item 1 opens the sort screen.
            Shadows.shadowOf(mine).clickMenuItem(1);
            EmotionMineAdjustSequenceActivity sort = Robolectric.buildActivity(EmotionMineAdjustSequenceActivity.class,
                    Shadows.shadowOf(mine).getNextStartedActivity()).setup().get();
            com.alibaba.android.dingtalkim.views.DragSortListView list =
                    (com.alibaba.android.dingtalkim.views.DragSortListView) sort.findViewById(R.id.list_emotion_drag_sort);
            // The drop listener is a private field, so reflection reads it and calls drop(1, 0)
            // directly, moving the row at position 1 to position 0 as a finished drag would.
            java.lang.reflect.Field drop = com.alibaba.android.dingtalkim.views.DragSortListView.class.getDeclaredField("dropListener");
            drop.setAccessible(true);
            ((com.alibaba.android.dingtalkim.views.DragSortListView.DropListener) drop.get(list)).drop(1, 0);
            // Menu item 1 on the sort screen saves the new order and finishes, leaving Bees first
            // and Ants second.
            Shadows.shadowOf(sort).clickMenuItem(1);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(sort.isFinishing());
            assertEquals("Bees", StickerPackageManager.getInstance().getInstalledPackages().get(0).name);
            assertEquals("Ants", StickerPackageManager.getInstance().getInstalledPackages().get(1).name);
        } finally {
            StickerPackageManager.getInstance().removePackage(51L);
            StickerPackageManager.getInstance().removePackage(52L);
        }
    }
}
