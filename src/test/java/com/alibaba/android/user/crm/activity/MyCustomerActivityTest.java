/*
 * Robolectric tests of the customer list screen, with backend replies registered through
 * BackEnd.answer and the calls the screen makes recorded for inspection. They cover an admin
 * reaching the screen through ContactInterface, the guide banner, filtering by a ticked label, a
 * manager switching to subordinates' customers through the list type dialog, the later of two
 * quick list type choices deciding what is shown, and the screen closing when no org id is given.
 * The looper is idled after each action that waits for a reply, and @After clears replies and
 * recorded calls.
 */
package com.alibaba.android.user.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.CrmCustomerObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.crm.fragment.FilterCustomerFragment;
import com.alibaba.android.user.crm.fragment.MyCustomerFragment;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCustomerActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void anAdminSeesTheCustomersAndTheGuideAndFiltersThemByLabel() {
        BackEnd.clear();
        // One customer, admin rights with permission to add, and two labels for the filter.
        BackEnd.answer("CrmCustomerIService.searchCustomers", "{\"customers\": [{\"customerId\": \"c1\", \"name\": \"Acme Ltd\"}]}");
        BackEnd.answer("CrmCustomerIService.getPermission", "{\"isAdmin\": true, \"canAdd\": true}");
        BackEnd.answer("CrmCustomerIService.getCustomerLabels", "[\"VIP\", \"Partner\"]");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putLong("display_enterprise_oid", 5L);
        // The call is expected to return true and to have started an activity, whose intent is
        // taken next.
        assertTrue(ContactInterface.getInstance().showMyCustomer(caller, extras));
        Intent intent = shadowOf(caller).getNextStartedActivity();

        MyCustomerActivity activity = Robolectric.buildActivity(MyCustomerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both fragments are looked up by their tag strings, so a change of tag breaks these
        // lookups.
        MyCustomerFragment list = (MyCustomerFragment) activity.getSupportFragmentManager().findFragmentByTag("MyCustomerFragment");
        ListView listView = list.getView().findViewById(R.id.list_view);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_guide).getVisibility());

        activity.findViewById(R.id.tv_customer_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FilterCustomerFragment filter = (FilterCustomerFragment) activity.getSupportFragmentManager().findFragmentByTag("FilterCustomerFragment");
        assertTrue(filter.isVisible());
        ListView labels = filter.getView().findViewById(R.id.list_view);
        assertEquals(2, labels.getAdapter().getCount());
        // Position 0 is "VIP", the first label in the reply.
        labels.setItemChecked(0, true);
        filter.getView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The list is searched again with the ticked label, and shows again.
        BackEnd.Call last = null;
        // searchCustomers runs once on start and again after the filter is confirmed, so the loop
        // keeps the last match; if none matched, last stays null and reading its args fails the
        // test.
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("searchCustomers".equals(call.method)) {
                last = call;
            }
        }
        // The fourth argument carries the ticked labels as a list.
        assertEquals(Arrays.asList("VIP"), last.args[3]);
        assertTrue(list.isVisible());
        // The filter label turning blue shows a filter is in effect.
        assertEquals(activity.getResources().getColor(R.color.text_color_blue),
                ((TextView) activity.findViewById(R.id.tv_customer_filter)).getCurrentTextColor());
    }

    @Test
    public void aManagerOfSubordinatesMaySwitchToTheirCustomers() {
        BackEnd.clear();
        BackEnd.answer("CrmCustomerIService.searchCustomers", "{\"customers\": []}");
        // The user has subordinates but is not an admin.
        BackEnd.answer("CrmCustomerIService.getPermission", "{\"hasSubordinate\": true}");
        MyCustomerActivity activity = Robolectric.buildActivity(MyCustomerActivity.class,
                new Intent().putExtra("display_enterprise_oid", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Not an admin: no guide.
        assertEquals(View.GONE, activity.findViewById(R.id.view_guide).getVisibility());

        // Menu item id 3 opens the list type dialog.
        shadowOf(activity).clickMenuItem(3);
        ListView choices = listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Only the user's own customers and the subordinates'.
        assertEquals(2, choices.getAdapter().getCount());
        // Position 1 is the subordinates' customers.
        choices.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call last = TestCalls.last("searchCustomers");
        assertEquals("searchCustomers", last.method);
        // The second argument is the list type, 1 for subordinates.
        assertEquals(1, last.args[1]);
        assertEquals(activity.getString(R.string.dt_user_crm_subordinate_customer), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theListShowsOnlyTheCustomersOfTheTypeLastChosen() {
        BackEnd.clear();
        BackEnd.answer("CrmCustomerIService.searchCustomers", "{\"customers\": []}");
        BackEnd.answer("CrmCustomerIService.getPermission", "{\"hasSubordinate\": true}");
        MyCustomerActivity activity = Robolectric.buildActivity(MyCustomerActivity.class,
                new Intent().putExtra("display_enterprise_oid", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Subordinates' customers, then back to the user's own before the first answer comes.
        BackEnd.answer("CrmCustomerIService.searchCustomers", "{\"customers\": [{\"customerId\": \"s1\", \"name\": \"Sub Ltd\"}]}");
        shadowOf(activity).clickMenuItem(3);
        listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        BackEnd.answer("CrmCustomerIService.searchCustomers", "{\"customers\": [{\"customerId\": \"c1\", \"name\": \"Acme Ltd\"}]}");
        shadowOf(activity).clickMenuItem(3);
        listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        MyCustomerFragment list = (MyCustomerFragment) activity.getSupportFragmentManager().findFragmentByTag("MyCustomerFragment");
        ListView listView = list.getView().findViewById(R.id.list_view);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("c1", ((CrmCustomerObject) listView.getAdapter().getItem(0)).customerId);
    }

    /**
     * Depth-first search for the first ListView in a view tree, or null if there is none; used to
     * reach the list inside the list type dialog.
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

    @Test
    public void withoutAnOrganisationTheScreenCloses() {
        // The intent has no display_enterprise_oid extra.
        MyCustomerActivity activity = Robolectric.buildActivity(MyCustomerActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }
}
