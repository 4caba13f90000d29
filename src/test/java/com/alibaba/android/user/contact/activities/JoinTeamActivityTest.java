/*
 * Robolectric tests for the join-team screen opened through ContactInterface.joinOrg. Coming from
 * registration with a matched org name and corp id, the screen offers that team. When the user
 * asks for others, it switches to the id entry row and shows no create row. Coming from contacts
 * with a name but no corp id, it shows neither the matched team nor a create row and fills in the
 * name field.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JoinTeamActivityTest {

    /**
     * Opens the screen the way the app does: joinOrg starts it from a host activity, and the
     * recorded intent, carrying the extras, is built into the activity under test.
     */
    private JoinTeamActivity open(Bundle extras) {
        Activity addFriend = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterface.getInstance().joinOrg(addFriend, extras);
        Intent intent = shadowOf(addFriend).getNextStartedActivity();
        return Robolectric.buildActivity(JoinTeamActivity.class, intent).setup().get();
    }

    @Test
    public void matchedTeamIsOfferedUntilTheUserAsksForOthers() {
        Bundle extras = new Bundle();
        extras.putString("org_name", "Harbour Works");
        extras.putString("corp_id", "corp-7");
        extras.putString("from", "intent_value_from_register");
        JoinTeamActivity activity = open(extras);

        // With corp-7 and the register source, the matched-team block shows and id entry stays
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_join_team).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_id).getVisibility());
        assertEquals("Harbour Works", ((TextView) activity.findViewById(R.id.tv_team_title)).getText().toString());

        // Clicking join-other swaps the two blocks and keeps the create row hidden.
        activity.findViewById(R.id.rl_join_other).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_join_team).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_id).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_create).getVisibility());
    }

    @Test
    public void fromContactsANameWithoutTeamIsSearchedAndNoTeamIsCreated() {
        Bundle extras = new Bundle();
        extras.putString("org_name", "Harbour");
        extras.putString("from", "intent_value_from_contact");
        JoinTeamActivity activity = open(extras);

        // Without corp_id there is no matched team to offer, and coming from contacts no create
        // row is shown either.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_join_team).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_create).getVisibility());
        assertEquals("Harbour", ((TextView) activity.findViewById(R.id.tv_org_name)).getText().toString());
    }
}
