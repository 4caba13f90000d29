/*
 * Checks that MemberPickerProxy filters picker broadcasts by page. The proxy gets a listener that
 * records each callback as text and an identity provider that names the page as "page-1". Its
 * receiver is registered on the proxy's data service, and then three broadcasts with the same
 * action are sent. Only the one carrying the matching identity and a user list is expected to
 * reach the listener.
 */
package com.alibaba.dingtalk.cspace.functions.members;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.wukong.im.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemberPickerProxyTest {

    @Test
    public void onlyPicksMeantForThisPageReachTheListener() {
        // Each callback appends a short description, so the final string shows both which
        // callbacks ran and in what order.
        final List<String> picked = new ArrayList<>();
        MemberPickerProxy proxy = new MemberPickerProxy(new MemberPickerProxy.PickListener() {
            @Override
            public void onUsersPicked(List<UserIdentityObject> users, List<OrgDeptObject> depts) {
                picked.add(users.size() + " users");
            }

            @Override
            public void onConversationsPicked(List<Conversation> conversations) {
                picked.add(conversations.size() + " conversations");
            }
        }, new MemberPickerProxy.ActivityIdentityProvider() {
            @Override
            public String getActivityIdentify() {
                return "page-1";
            }
        });
        // The inner receiver is created and registered on the data service before any broadcast is
        // sent; a broadcast sent before registration would not be received.
        proxy.contactPickerReceiver = proxy.new ContactPickerReceiver();
        MemberPickerProxy.getDataService().registerReceiver(proxy.contactPickerReceiver,
                new IntentFilter("com.workapp.choose.people.from.contact"));

        ArrayList<UserIdentityObject> users = new ArrayList<>();
        users.add(new UserIdentityObject());
        // Same payload as the matching intent but tagged for another page, so it is expected to be
        // dropped.
        Intent other = new Intent("com.workapp.choose.people.from.contact").putExtra("activity_identify", "page-2")
                .putParcelableArrayListExtra("choose_user_identities", users);
        Intent mine = new Intent("com.workapp.choose.people.from.contact").putExtra("activity_identify", "page-1")
                .putParcelableArrayListExtra("choose_user_identities", users);
        // Right page but no user extra; the expected result shows it produces no callback at all.
        Intent empty = new Intent("com.workapp.choose.people.from.contact").putExtra("activity_identify", "page-1");
        MemberPickerProxy.getDataService().sendBroadcast(other);
        MemberPickerProxy.getDataService().sendBroadcast(mine);
        MemberPickerProxy.getDataService().sendBroadcast(empty);
        // Idling delivers the queued broadcasts. "[1 users]" means only the matching intent that
        // carried users got through.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1 users]", picked.toString());
    }
}
