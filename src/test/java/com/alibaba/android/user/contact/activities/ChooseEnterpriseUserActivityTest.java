/*
 * Robolectric test for the enterprise-user chooser. It opens the chooser with two preselected
 * users, unchecks one by clicking its row and confirms through the menu. It then checks that the
 * local "action_selected_contacts_result" broadcast carries only the still-checked user, tagged
 * with the chooser's identify flag, and that the screen finishes.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseEnterpriseUserActivityTest {

    /**
     * Builds a minimal identity with only uid, nick and alias set; every other field keeps its
     * default.
     */
    private static UserIdentityObject user(long uid, String nick, String alias) {
        UserIdentityObject user = new UserIdentityObject();
        user.uid = uid;
        user.nick = nick;
        user.alias = alias;
        return user;
    }

    @Test
    public void uncheckedUserIsLeftOutOfTheResult() {
        ArrayList<UserIdentityObject> selected = new ArrayList<>();
        selected.add(user(11L, "ann", null));
        selected.add(user(12L, "bob", "Bobby"));
        // The builder's request object is passed whole as a parcelable extra under the key the
        // chooser reads.
        ContactChooseRequest request = new ContactChooseRequest.Builder().setSelectedUsers(selected).request;
        Intent intent = new Intent().putExtra("intent_key_contact_choose_request", request);
        ChooseEnterpriseUserActivity activity = Robolectric.buildActivity(ChooseEnterpriseUserActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is bob and shows his alias "Bobby" rather than his nick, so the alias is displayed
        // when present.
        android.view.View bob = list.getAdapter().getView(1, null, list);
        assertEquals("Bobby", ((TextView) bob.findViewById(R.id.tv_contact_name)).getText().toString());
        // Clicking a preselected row unchecks it, while ann, untouched, stays selected.
        bob.performClick();

        final List<Intent> sent = new ArrayList<>();
        // The receiver has to be registered before the menu click, since the result broadcast is
        // sent from that click.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                sent.add(received);
            }
        }, new IntentFilter("action_selected_contacts_result"));
        // Menu item id 1 is the confirm action; the idle that follows delivers the broadcast.
        shadowOf(activity).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        ArrayList<UserIdentityObject> chosen = sent.get(0).getParcelableArrayListExtra("choose_user_identities");
        assertEquals(1, chosen.size());
        // Only uid 11 remains, matching ann.
        assertEquals(11L, chosen.get(0).uid);
        assertEquals("identify_flag_choose_enterprise_users", sent.get(0).getStringExtra("activity_identify"));
        assertTrue(activity.isFinishing());
    }
}
