/*
 * Runs SelectCustomerActivity under Robolectric with an OAInterface stub in ServiceLocator and
 * canned BackEnd answers, then checks the screen. One test lets org 5 have the micro app and loads
 * one customer from the search answer. It taps that row and catches the local broadcast the
 * activity sends back. The other test registers nothing and expects the empty view with the search
 * row hidden. Both the stub and the answers are global, so @After resets them after every test.
 */
package com.alibaba.android.user.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.CrmCustomerObject;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class SelectCustomerActivityTest {

    @After
    public void clear() {
        // Putting a plain OAInterface back undoes the anonymous stub from the first test;
        // otherwise it would stay registered for later tests using the same ServiceLocator.
        ServiceLocator.register(OAInterface.class, new OAInterface());
        BackEnd.clear();
    }

    @Test
    public void thePickedCustomerIsSentBackAndTheScreenCloses() {
        // The organisation has the customer app.
        ServiceLocator.register(OAInterface.class, new OAInterface() {
            @Override
            public MicroAPPObject getMicroApp(long orgId, long appId, int type) {
                // Only org 5 gets an app object and any other id gets null, so the activity must
                // ask about the same org id it was given in display_enterprise_oid.
                return orgId == 5L ? new MicroAPPObject() : null;
            }
        });
        BackEnd.clear();
        // The key names the service and method, and the JSON is the reply the activity parses; one
        // customer in it means one row in the list.
        BackEnd.answer("CrmCustomerIService.searchCustomers", "{\"customers\": [{\"customerId\": \"c1\", \"name\": \"Acme Ltd\"}]}");
        final List<Intent> sent = new ArrayList<>();
        Intent start = new Intent().putExtra("display_enterprise_oid", 5L).putExtra("corp_id", "corp-5")
                .putExtra("org_request_from_source_type", "ding");
        SelectCustomerActivity activity = Robolectric.buildActivity(SelectCustomerActivity.class, start).setup().get();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("com.workapp.choose.customer.from.mycustomer"));
        // Running the pending main-looper tasks lets work queued during setup finish before the
        // views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.ll_select_customer_empty).getVisibility());
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick with the adapter's own view for position 0 acts as a tap on the only
        // row; the second idle lets the resulting broadcast reach the receiver.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals("Acme Ltd", ((CrmCustomerObject) sent.get(0).getSerializableExtra("key_select_customer_ret_object")).name);
        // The source-type extra from the start intent must come back unchanged in the result
        // broadcast.
        assertEquals("ding", sent.get(0).getStringExtra("org_request_from_source_type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheCustomerAppNoListIsOffered() {
        // No OAInterface stub and no BackEnd answer are set here, and the activity is expected to
        // fall back to the empty state.
        SelectCustomerActivity activity = Robolectric.buildActivity(SelectCustomerActivity.class,
                new Intent().putExtra("display_enterprise_oid", 5L)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_select_customer_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search).getVisibility());
    }
}
