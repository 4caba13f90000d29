/*
 * For each of two page addresses, a plain Activity asks the navigator artifact to open that
 * address, with an IntentRewriter that adds a one-item member list. The test checks that the
 * started intent resolves to OrgNewContactActivity and still carries that list. A fresh caller
 * activity is built on each round so that getNextStartedActivity sees only that round's intent.
 */
package com.alibaba.android.user.contact.org;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** The mail participants' and the business conference's member pages open the contact chooser. */
@RunWith(RobolectricTestRunner.class)
public class MemberPickerPathsTest {

    @Test
    public void memberPagesOfMailAndConferenceOpenTheChooserWithTheirMembers() {
        for (String url : new String[] {"https://qr.dingtalk.com/mail/selected.html",
                "https://qr.conference.example/businessConference/selected_member.html"}) {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            final ArrayList<UserIdentityObject> members = new ArrayList<>();
            // One empty identity is enough, because only the list's size is checked.
            members.add(new UserIdentityObject());
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to(url, new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    // The rewriter runs on the intent the navigator builds, so the list put here
                    // under "seleced_members" must reach the started intent for the final size
                    // check to pass.
                    intent.putParcelableArrayListExtra("seleced_members", members);
                    return intent;
                }
            });
            Intent next = Shadows.shadowOf(from).getNextStartedActivity();
            assertEquals(OrgNewContactActivity.class.getName(),
                    from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
            assertEquals(1, next.getParcelableArrayListExtra("seleced_members").size());
        }
    }
}
