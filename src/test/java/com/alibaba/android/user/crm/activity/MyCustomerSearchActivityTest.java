/*
 * A Robolectric test of the customer search screen, opened by its URL route with org 5 and list
 * type 2. Two queries are typed without the looper running between them, then main looper time
 * moves 600 ms ahead; the test expects a single search for the last query, both results rendered,
 * and the search arguments to carry the org id, list type and query. @After clears canned replies
 * and recorded calls.
 */
package com.alibaba.android.user.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CallbackProxyFactory;

@RunWith(RobolectricTestRunner.class)
public class MyCustomerSearchActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void typingSearchesTheListTypesCustomersOnce() {
        BackEnd.clear();
        // Two customers, both matching "Acme", and no further pages.
        BackEnd.answer("CrmCustomerIService.searchCustomers", "{\"hasMore\": false, \"customers\": ["
                + "{\"customerId\": \"c1\", \"name\": \"Acme Ltd\"}, {\"customerId\": \"c2\", \"name\": \"Acme Inc\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CallbackProxyFactory.from(caller).to("https://qr.example/my_customer_search.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // The rewriter adds the org id and list type 2, which the search is expected to
                // pass on.
                return intent.putExtra("display_enterprise_oid", 5L).putExtra("intent_key_list_type", 2);
            }
        });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MyCustomerSearchActivity.class.getName(), caller.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        MyCustomerSearchActivity activity = Robolectric.buildActivity(MyCustomerSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.searchView.setQuery("Ac", false);
        // Passing false sets the text without submitting, so only the screen's reaction to typing
        // can start a search.
        activity.searchView.setQuery("Acme", false);
        // Moving 600 ms ahead runs anything the typing delayed; only one search is expected, so
        // the first query's pending search must not run once the second is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Acme Inc", ((TextView) row.findViewById(R.id.tv_customer_name)).getText().toString());
        // One search, after the typing stopped, for the list type it was opened with.
        assertEquals(1, TestCalls.count("searchCustomers"));
        // The search arguments are, in order, the org id, the list type and the query text.
        assertEquals(5L, TestCalls.last("searchCustomers").args[0]);
        assertEquals(2, TestCalls.last("searchCustomers").args[1]);
        assertEquals("Acme", TestCalls.last("searchCustomers").args[2]);
    }
}
