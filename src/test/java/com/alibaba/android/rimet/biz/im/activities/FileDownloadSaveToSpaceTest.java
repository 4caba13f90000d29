/*
 * Robolectric tests that open the file download screen, choose its save action from the options
 * menu and check the intent it starts for picking a space. Each test builds the activity through
 * open from an intent carrying a file name, URL, type and org id. Some tests first call signIn to
 * install a user profile, and signOut clears it after every test. Menu item id 2 is the save
 * entry, and the started intent is read back from the activity's shadow.
 */
package com.alibaba.android.rimet.biz.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadSaveToSpaceTest {

    /**
     * Runs after every test so that a profile set by signIn does not carry into the next test,
     * such as the signed-out one.
     */
    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
    }

    private static FileDownloadActivity open(long orgId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadActivity.class)
                .putExtra("file_name", "a.pdf").putExtra("file_url", "https://files.example/a.pdf")
                .putExtra("file_type", "pdf").putExtra("org_id", orgId);
        // setup() drives the activity through create, start and resume, so the options menu exists
        // before a test looks up item 2.
        return Robolectric.buildActivity(FileDownloadActivity.class, intent).setup().get();
    }

    private static void signIn() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        // Any non-null profile counts as signed in for these tests; the uid value itself is not
        // checked here.
        me.uid = 8L;
        UserAccountManager.getInstance().setUserProfile(me);
    }

    @Test
    public void saveOpensTheOwnSpaceToSaveTheFileInto() {
        signIn();
        FileDownloadActivity activity = open(0L);
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(2));
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alibaba.dingtalk.cspace.activity.SpaceListActivity", next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("selection_type", 0));
        // An org id of 0 is forwarded unchanged; the -1 default makes a missing extra fail the
        // check.
        assertEquals(0L, next.getLongExtra("org_id", -1L));
        String url = next.getStringExtra("save_url");
        // The save URL is the file URL with the file name added as a query parameter and a from
        // marker at the end; the middle is left unchecked. Passing url as the message shows the
        // actual value on failure.
        assertTrue(url, url.startsWith("https://files.example/a.pdf?name=a.pdf") && url.endsWith("&from=tfs"));
    }

    @Test
    public void saveFromAnOrganisationsFileOpensThatOrganisationsSpace() {
        signIn();
        FileDownloadActivity activity = open(5L);
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(5L, next.getLongExtra("org_id", -1L));
        // With a non-zero org id such as 5, the started intent forwards that id and also carries
        // space_type 1.
        assertEquals(1, next.getIntExtra("space_type", 0));
    }

    @Test
    public void withoutASignedInUserThereIsNoSaveItem() {
        // No profile is set in this test, so the menu is built without item 2.
        assertNull(shadowOf(open(0L)).getOptionsMenu().findItem(2));
    }
}
