/*
 * Exercises the group list screen on conversations that user 1001 creates in memory. One test
 * opens the screen through IMInterface.openMyGroups and expects only the group conversation to be
 * listed. Another runs choose mode 0 with a count limit of 1 and expects a single pick back. The
 * third opens search, types a keyword and picks from the GroupDetailSearchFragment results. Each
 * test signs in first, and @After signs out.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupConversationActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Creates a conversation with member 2002 and returns it through a one-element array that the
     * callback fills. It returns null unless onSuccess runs before createConversation returns.
     */
    private static Conversation create(String title, int type) {
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                created[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, title, null, null, type, 0L, null, 2002L);
        return created[0];
    }

    private static void signIn() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
    }

    @Test
    public void myGroupsListsOnlyTheGroupConversations() {
        signIn();
        create("team", Conversation.TYPE_GROUP);
        create("peer", Conversation.TYPE_SINGLE);
        // A bare Activity hosts the call so that the intent openMyGroups starts can be read from
        // its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IMInterface.getInstance().openMyGroups(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(GroupConversationActivity.class.getName(), started.getComponent().getClassName());

        // The screen is built from the exact intent openMyGroups produced, so it sees only the
        // extras that entry point sets.
        GroupConversationActivity screen = Robolectric.buildActivity(GroupConversationActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Two conversations exist, but one is TYPE_SINGLE. A count of 1 with the title "team"
        // shows that single chats are filtered out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("team", ((DingtalkConversation) list.getAdapter().getItem(0)).title);
    }

    @Test
    public void aChooserStopsAtItsLimitAndHandsBackThePicks() {
        signIn();
        create("a", Conversation.TYPE_GROUP);
        create("b", Conversation.TYPE_GROUP);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupConversationActivity.class);
        // Choose mode 0 with count_limit 1. Two groups exist, so the second click must be refused
        // for the result to hold exactly one entry.
        intent.putExtra("choose_mode", 0);
        intent.putExtra("count_limit", 1);
        GroupConversationActivity screen = Robolectric.buildActivity(GroupConversationActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // With a null view only position and id matter. The first click picks row 0; the second
        // tries row 1, which is past the limit.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // The finish button puts the picks into the result under intent_key_forward_pick_data as
        // MessageRecipientDataObject and finishes the screen.
        screen.findViewById(R.id.btn_finish_select).performClick();

        assertTrue(screen.isFinishing());
        ArrayList<MessageRecipientDataObject> picked = Shadows.shadowOf(screen).getResultIntent()
                .getParcelableArrayListExtra("intent_key_forward_pick_data");
        assertEquals(1, picked.size());
    }

    /**
     * Searches the view tree depth-first and returns the first SearchView found, or null if there
     * is none, because the test doesn't know where the search UI nests it.
     */
    private static android.widget.SearchView findSearchView(android.view.View view) {
        if (view instanceof android.widget.SearchView) {
            return (android.widget.SearchView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.SearchView found = findSearchView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchingAKeywordListsTheMatchingGroupsAndPicksFromThem() {
        signIn();
        create("alpha team", Conversation.TYPE_GROUP);
        create("beta", Conversation.TYPE_GROUP);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupConversationActivity.class);
        intent.putExtra("choose_mode", 0);
        intent.putExtra("search_mode_enabled", true);
        GroupConversationActivity screen = Robolectric.buildActivity(GroupConversationActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Clicking view_search switches to the search UI; idling lets its views attach before the
        // tree is searched.
        screen.findViewById(R.id.view_search).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The query "ALP" is in upper case while the group is "alpha team". A single match shows
        // that matching ignores case and leaves "beta" out.
        findSearchView(screen.getWindow().getDecorView()).setQuery("ALP", false);
        // Advancing the looper clock by 600 ms, rather than only idling, also runs tasks posted
        // with a delay, so a delayed query still completes.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ListView results = null;
        // If no GroupDetailSearchFragment is attached, results stays null and the next assertion
        // throws NullPointerException. The fragment's root view is taken as the ListView.
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.alibaba.android.search.fragment.GroupDetailSearchFragment) {
                results = (ListView) f.getView();
            }
        }
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        // A pick made in the search results counts toward the same result that the finish button
        // returns.
        screen.findViewById(R.id.btn_finish_select).performClick();

        ArrayList<MessageRecipientDataObject> picked = Shadows.shadowOf(screen).getResultIntent()
                .getParcelableArrayListExtra("intent_key_forward_pick_data");
        assertEquals(1, picked.size());
    }
}
