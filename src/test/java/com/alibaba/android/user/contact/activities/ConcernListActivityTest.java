/*
 * Robolectric test for the followed-people list. With user 61 already followed and canned profile
 * replies, the list first shows one row. A chooser-result broadcast adding user 62 puts bob on
 * top, and a long press on the second row unfollows that person. One row and one followed uid
 * remain. UnconcernService, the account manager and BackEnd are singletons, so signOut undoes both
 * follows and clears the others.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;
import unnamed.UnconcernService;

@RunWith(RobolectricTestRunner.class)
public class ConcernListActivityTest {

    @After
    public void signOut() {
        // Unfollowing both uids used by the test resets the service's followed set; the null
        // callbacks mean no reply is awaited.
        UnconcernService.getInstance().unconcern(61L, null);
        UnconcernService.getInstance().unconcern(62L, null);
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void aChosenPersonIsFollowedOnTopAndALongPressStopsFollowing() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        UserAccountManager.getInstance().setUserProfile(me);
        UnconcernService.getInstance().concern(61L, null);
        // Cleared after the follow so that only the two answers below are registered when the
        // screen loads.
        BackEnd.clear();
        // The two lookups are answered separately: ann through the batch getUserProfiles call and
        // bob through the single getUserProfile call.
        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 61, \"nick\": \"ann\"}]");
        BackEnd.answer("UserApi.getUserProfile", "{\"uid\": 62, \"nick\": \"bob\"}");

        ConcernListActivity activity = Robolectric.buildActivity(ConcernListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());

        UserIdentityObject bob = new UserIdentityObject();
        bob.uid = 62L;
        ArrayList<UserIdentityObject> chosen = new ArrayList<>();
        chosen.add(bob);
        // Imitates the contact chooser's result broadcast; the activity_identify value marks it as
        // a result meant for this list.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.choose.people.from.contact")
                .putExtra("activity_identify", "IDENTIFIY_CONCERN_LIST").putParcelableArrayListExtra("choose_user_identities", chosen));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        // The newly followed person is shown at position 0, above ann.
        assertEquals("bob", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_contact_name)).getText().toString());

        // Row 1 is now ann (uid 61). The long press removes her from both the list and the
        // service, leaving bob's uid as the single followed one.
        list.getAdapter().getView(1, null, list).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, UnconcernService.getInstance().getConcernedUids().size());
    }
}
