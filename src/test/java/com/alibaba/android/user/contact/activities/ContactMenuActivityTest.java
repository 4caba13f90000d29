/*
 * Robolectric test that the add-contact entry, for a user allowed to create orgs, opens
 * ContactMenuActivity. There the operate-org row shows a "new" marker until clicked, and the click
 * starts CreateOrgActivityV3.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class ContactMenuActivityTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void addContactMenuOpensOrganisationCreation() throws InterruptedException {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 801L;
        // couldCreateOrg is set so the menu offers org creation; signOut clears the profile
        // afterwards.
        me.userPermissionObject = new UserPermissionObject();
        me.userPermissionObject.couldCreateOrg = true;
        UserAccountManager.getInstance().setUserProfile(me);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        // openAddContact only starts an activity from the host, so the test reads the intent back
        // from the shadow and builds the menu screen itself.
        ContactInterface.getInstance().openAddContact(home, new Bundle());
        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactMenuActivity.class.getName(), menuIntent.getComponent().getClassName());

        ContactMenuActivity menu = Robolectric.buildActivity(ContactMenuActivity.class, menuIntent).setup().get();
        View operateOrg = menu.findViewById(R.id.rl_operate_org);
        // The row's click listener is attached later, so the loop polls up to 250 times with 20 ms
        // sleeps, about 5 seconds, idling the main looper each time so posted work runs. If the
        // listener never attaches, the click below does nothing and the later assertions fail.
        for (int i = 0; i < 250 && !operateOrg.hasOnClickListeners(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_new).getVisibility());
        operateOrg.performClick();

        // The marker hides as soon as the row is clicked.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_new).getVisibility());
        assertEquals("com.alibaba.android.user.contact.orgcreation.activities.CreateOrgActivityV3",
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
