/*
 * Robolectric test of contact search on the call home screen. Inside the test, user 1001 is signed
 * in and a single search hit, Ann Lee, is scripted. The home screen is opened through
 * startConfMeeting, search is tapped and "ann" is typed. Clicking the one result is expected to
 * bring the pager back and show a dialog. Search results live in a fragment placed in
 * ll_search_fragment_container.
 */
package com.alibaba.android.teleconf.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.laiwang.idl.client.BackEnd;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class TeleConfHomeSearchTest {

    /**
     * Only teardown is shared; signing in happens inside the test itself.
     */
    @After
    public void signOut() {
        BackEnd.clear();
        AuthService.getInstance().logout();
        UserAccountManager.getInstance().setUid(0L);
    }

    @Test
    public void aContactFoundInTheCallSearchIsOfferedACall() {
        UserAccountManager.getInstance().setUid(1001L);
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        BackEnd.answer("ContactSearchIService.searchContacts", "[{\"uid\": \"7\", \"name\": \"Ann Lee\"}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TelConfInterface.getInstance().startConfMeeting(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        TeleConfHomeActivity home = Robolectric.buildActivity(TeleConfHomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.conf_record_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchView searchView = findSearchView(home.getWindow().getDecorView());
        // Passing false sets the text without submitting it, so the results depend on the screen
        // reacting to text changes.
        searchView.setQuery("ann", false);
        // idleFor moves the main looper's clock forward by 600 ms and runs tasks posted with
        // delays up to then; plain idle() would leave such delayed tasks waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // The search fragment is found by its container id, and its list is the one with id
        // list_view.
        Fragment search = home.getSupportFragmentManager().findFragmentById(R.id.ll_search_fragment_container);
        ListView results = (ListView) search.getView().findViewById(R.id.list_view);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_tele_pager).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Searches depth-first in child order, returns the first SearchView found and returns null if
     * the tree has none.
     */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SearchView found = findSearchView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
