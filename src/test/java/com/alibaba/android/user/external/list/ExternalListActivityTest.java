/*
 * Exercises ExternalListActivity, the list of external contacts for the org given in
 * display_enterprise_oid. The first test loads one contact, opens the scope filter dialog and
 * picks the second of three scopes. It checks that the choice is stored in PreferenceStore, used
 * for the reload and read by a fresh activity, and that tapping the contact starts another
 * activity. The second test shows the list reloading on an "external added" broadcast. The third
 * shows that with no answer the header is hidden and the empty view appears. listIn searches a
 * view tree for the dialog's list.
 */
package com.alibaba.android.user.external.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ExternalListActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void theOrganisationsExternalContactsAreListedAndAChosenScopeIsKept() {
        BackEnd.clear();
        // One node of type EMPLOYEE, which the list is expected to show as one row.
        BackEnd.answer("ExternalContactIService.listExternalContacts", "{\"hasMore\": false, \"orgNodeItemObjectList\": ["
                + "{\"nodeType\": \"EMPLOYEE\", \"employeeObject\": {\"uid\": 7, \"orgUserName\": \"Ann\", \"companyName\": \"Acme\"}}]}");
        ExternalListActivity activity = Robolectric.buildActivity(ExternalListActivity.class,
                new Intent().putExtra("display_enterprise_oid", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.listFragment.getView().findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_external_header).getVisibility());
        // args[0] is the org id, so the activity must pass display_enterprise_oid on to the
        // request.
        assertEquals(5L, TestCalls.last("listExternalContacts").args[0]);

        activity.findViewById(R.id.tv_external_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's list has no id to look up here, so listIn walks the dialog's decor view for
        // the first ListView.
        ListView scopes = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(3, scopes.getAdapter().getCount());
        // Position 1 picks the second scope; scopes are kept by index, so both the preference and
        // the reload's args[2] become 1.
        scopes.performItemClick(scopes.getAdapter().getView(1, null, scopes), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The chosen scope is listed, and the next list opens with it.
        assertEquals(1, PreferenceStore.getInt("pref_external_list_last_scope", 0));
        BackEnd.Call last = TestCalls.last("listExternalContacts");
        assertEquals(1, last.args[2]);
        // A second activity built afterwards must read the saved index back, so its currentScope
        // starts at 1 instead of the default 0.
        ExternalListActivity next = Robolectric.buildActivity(ExternalListActivity.class,
                new Intent().putExtra("display_enterprise_oid", 5L)).setup().get();
        assertEquals(1, next.listFragment.currentScope);

        // A tapped contact opens its profile.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // getNextStartedActivity returns the intent the tap started, or null if nothing was
        // started.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertTrue(profile != null);
    }

    @Test
    public void aContactAddedInTheEditorShowsInTheOpenList() {
        BackEnd.clear();
        // No answer is registered for the first load, so the list starts empty. The answer
        // registered next is used only by the reload the broadcast triggers.
        ExternalListActivity activity = Robolectric.buildActivity(ExternalListActivity.class,
                new Intent().putExtra("display_enterprise_oid", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.listFragment.getView().findViewById(R.id.list_view);
        assertEquals(0, list.getAdapter().getCount());

        BackEnd.answer("ExternalContactIService.listExternalContacts", "{\"hasMore\": false, \"orgNodeItemObjectList\": ["
                + "{\"nodeType\": \"EMPLOYEE\", \"employeeObject\": {\"uid\": 8, \"orgUserName\": \"Client\"}}]}");
        // what the external contact editor tells once the back end has added the contact
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.org.external.added"));
        shadowOf(Looper.getMainLooper()).idle();

        // The count can go from 0 to 1 only through that reload.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aListThatFailsToLoadHidesTheSearchAndFilterHeader() {
        // BackEnd.clear leaves listExternalContacts without an answer, which this test treats as a
        // failed load.
        BackEnd.clear();
        ExternalListActivity activity = Robolectric.buildActivity(ExternalListActivity.class,
                new Intent().putExtra("display_enterprise_oid", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_external_header).getVisibility());
        assertEquals(View.VISIBLE, activity.listFragment.getView().findViewById(R.id.tv_empty).getVisibility());
    }

    /**
     * Depth-first search: returns the view itself if it is a ListView, otherwise the first
     * ListView found among its children in order, or null when the tree has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = listIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
