/*
 * Drives the favorites list under Robolectric, with the fake BackEnd answering listFavorites. Two
 * tests open the list from a chat through FavoriteInterface.openFavorites. They check that tapping
 * a link or file favorite finishes the screen with a result the chat can send. The third test
 * opens the list directly and checks two things: a tap starts the detail screen, and a delete
 * broadcast reloads the list. Each test registers its answers and resets the FavoriteCache
 * singleton before building the activity, because the load runs during setup and looper idling.
 */
package com.alibaba.dingtalk.cspace.favorite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import unnamed.FavoriteCache;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListActivityTest {

    /**
     * BackEnd is static, so without this its answers and recorded calls would carry over into
     * whichever test runs next.
     */
    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Three favorites for rows 0 to 2: a text favorite with favId 3, a link favorite with its url,
     * and a file favorite with spaceId 8 and fileId 80. The tests read these values back out of
     * the result intents.
     */
    private static final String TWO = "[{\"favId\": 3, \"type\": 1, \"text\": \"meeting at ten\", \"senderName\": \"Ann\"},"
            + " {\"favId\": 4, \"type\": 4, \"text\": \"Docs\", \"url\": \"https://docs.example/a\", \"senderName\": \"Bo\"},"
            + " {\"favId\": 5, \"type\": 3, \"fileName\": \"plan.pdf\", \"spaceId\": \"8\", \"fileId\": \"80\"}]";

    /**
     * Opens the list as a chat picker. The chat activity's started intent is captured and replayed
     * into a new FavoriteListActivity, then the main looper is idled so the BackEnd answer reaches
     * the list before any assertion.
     */
    private static FavoriteListActivity openFromChat() {
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FavoriteInterface.getInstance().openFavorites(chat, new ConversationImpl("cid1", 1, "Ann", null, 0L, 7L));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        FavoriteListActivity list = Robolectric.buildActivity(FavoriteListActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void tap(Activity activity, int position) {
        ListView listView = findList(activity);
        // Passes the position as the id too, with a null view, so the list's item click listener
        // sees the same index either way.
        listView.performItemClick(null, position, position);
    }

    private static ListView findList(Activity activity) {
        // The ListView is the first child of the first child of fragment_container; any change to
        // that nesting breaks these casts.
        return (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(unnamed.R.id.fragment_container)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void aChatPicksALinkFavoriteAndGetsItBackAsALinkMessage() {
        BackEnd.clear();
        FavoriteCache.getInstance().invalidate();
        BackEnd.answer("FavoriteService.listFavorites", TWO);
        FavoriteListActivity list = openFromChat();
        assertEquals(3, findList(list).getAdapter().getCount());

        // Row 1 is the link favorite, so the result should be a single message carrying its url.
        tap(list, 1);

        ShadowActivity shadow = shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<IMInterface.SendMessageObject> sent = shadow.getResultIntent().getParcelableArrayListExtra("key_send_custom_msg");
        assertEquals(1, sent.size());
        assertEquals(3, sent.get(0).messageType);
        assertEquals("https://docs.example/a", ((IMInterface.LinkMessageObject) sent.get(0).messageData).url);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aPickedFileFavoriteGoesBackAsItsSpaceFile() {
        BackEnd.clear();
        FavoriteCache.getInstance().invalidate();
        BackEnd.answer("FavoriteService.listFavorites", TWO);
        FavoriteListActivity list = openFromChat();

        // Row 2 is the file favorite; its spaceId, fileId and fileName must come back in the
        // file_space extra.
        tap(list, 2);

        SpaceDo file = (SpaceDo) shadowOf(list).getResultIntent().getSerializableExtra("file_space");
        assertEquals("80", file.fileId);
        assertEquals("8", file.spaceId);
        assertEquals("plan.pdf", file.fileName);
    }

    @Test
    public void browsingOpensAFavoriteAndADeletionReloadsTheList() {
        BackEnd.clear();
        FavoriteCache.getInstance().invalidate();
        BackEnd.answer("FavoriteService.listFavorites", TWO);
        // Built from a plain intent with no conversation, so a tap opens the detail screen instead
        // of returning a pick.
        FavoriteListActivity list = Robolectric.buildActivity(FavoriteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        tap(list, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(FavoriteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3L, detail.getLongExtra("fav_id", 0L));

        // The new answer holds one favorite, so a count of 1 after the broadcast shows the list
        // was fetched again.
        BackEnd.answer("FavoriteService.listFavorites", "[{\"favId\": 4, \"type\": 1, \"text\": \"left\"}]");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("favorite_action_delete"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, findList(list).getAdapter().getCount());
    }
}
