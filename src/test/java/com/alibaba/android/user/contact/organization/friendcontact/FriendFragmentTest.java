/*
 * Robolectric test for FriendActivity when the friend store holds no friends. The test expects the
 * empty view, with its action button shown. Clicking that button must start AddFriendActivity in
 * non-add-contact mode and finish the current screen.
 */
package com.alibaba.android.user.contact.organization.friendcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.activities.AddFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendFragmentTest {

    @Test
    public void withoutFriendsTheEmptyListOffersToAddOne() {
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View emptyView = activity.findViewById(R.id.list_empty_view);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        View addFriend = emptyView.findViewById(R.id.btn_empty_action);
        assertEquals(View.VISIBLE, addFriend.getVisibility());
        // The click must both start the next screen and finish this one, which the assertions
        // below check.
        addFriend.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started intent is resolved through the package manager, so the check works however
        // the intent names its target.
        assertEquals(AddFriendActivity.class.getName(), activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The default passed here is true, so the assertion only passes if the extra is present
        // and set to false.
        assertFalse(next.getBooleanExtra("intent_key_is_add_contact_mode", true));
        assertTrue(activity.isFinishing());
    }
}
