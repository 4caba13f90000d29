/*
 * Robolectric tests for the friend list screen. Before each test, two friends (uid 71 "zed" and
 * uid 72 "amy") are seeded into the shared ImServiceLocator stores, and after each test they are
 * removed again. The first test reads FriendActivity's list rows and its letter index, then clicks
 * the header. The second test swaps a UserFragment into the activity's container and checks that
 * it lists the same friends.
 */
package com.alibaba.android.user.contact.organization.friendcontact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.activities.AddFriendActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ImServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

    /**
     * Builds a profile that sets only uid and nick, which is all the list rows read.
     */
    private static UserProfileObject profile(long uid, String nick) {
        UserProfileObject profile = new UserProfileObject();
        profile.uid = uid;
        profile.nick = nick;
        return profile;
    }

    /**
     * The stores come from the ImServiceLocator singleton, so these entries stay in place until
     * dropFriends removes them.
     */
    @Before
    public void makeFriends() {
        ImServiceLocator.getInstance().getFriendStore().add(71L);
        ImServiceLocator.getInstance().getFriendStore().add(72L);
        // Friend 71 gets "zed" and friend 72 gets "amy", so the add order is the reverse of
        // alphabetical order. The sorted rows asserted below therefore prove that the list really
        // sorts by name.
        ImServiceLocator.getInstance().getUserProfileStore().updateProfiles(Arrays.asList(profile(71L, "zed"), profile(72L, "amy")));
    }

    @After
    public void dropFriends() {
        // Only the friend entries are removed. The two profiles stay in the profile store.
        ImServiceLocator.getInstance().getFriendStore().remove(71L);
        ImServiceLocator.getInstance().getFriendStore().remove(72L);
    }

    /**
     * Builds a fresh row by passing a null convertView. When a header is present,
     * ListView.getAdapter returns the header-wrapping adapter, so position 0 is the header row,
     * not the first friend.
     */
    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString();
    }

    @Test
    public void friendsAreListedByNameAndTheHeaderOpensNewFriends() {
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
        // Runs the work posted to the main looper, so the list is filled before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, list.getHeaderViewsCount());
        // The count of 3 is one header plus two friends. "amy" sits at position 1, ahead of "zed",
        // even though zed was added first.
        assertEquals(3, adapter.getCount());
        assertEquals("amy", name(list, 1));
        assertEquals("zed", name(list, 2));
        // The letter index has two children, and the two names start with different letters.
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.letter_list)).getChildCount());

        // Clicking the header's new-friend entry must start AddFriendActivity.
        activity.findViewById(R.id.fl_new_friend).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userListShowsTheFriendsToChooseFrom() {
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
        UserFragment users = new UserFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the looper is
        // idled.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment_container, users).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = users.getContentListView();
        // This list has no header, so the two friends fill positions 0 and 1, with amy first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("amy", name(list, 0));
    }
}
