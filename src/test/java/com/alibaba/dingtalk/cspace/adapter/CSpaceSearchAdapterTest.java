/*
 * Tests CSpaceSearchAdapter's rows for search results. The first test signs in a profile with one
 * organization and answers CSpaceService.getSpace. It then checks that the first row's second line
 * names the organization, the space and the folder, and that a second row in the same space reuses
 * that answer without a new lookup. The second test checks that a name whose lower-case form has a
 * different length still shows in full. The profile and backend are reset after each test.
 */
package com.alibaba.dingtalk.cspace.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.robolectric.Shadows;

import unnamed.UserAccountManager;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CSpaceSearchAdapterTest {
    /**
     * Each result lives in space 5 under /docs, so rows from it share one space lookup.
     */
    private static DentryModel file(String serverId, String name, String extension) {
        DentryModel file = new DentryModel();
        file.setSpaceId("5");
        file.setServerId(serverId);
        file.setName(name);
        file.setExtension(extension);
        file.setType("file");
        file.setPath("/docs/" + name);
        return file;
    }

    @After
    public void signOut() {
        BackEnd.clear();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    /**
     * Counts the recorded calls whose method is getSpace. The comparison uses the bare method
     * name, with no service prefix.
     */
    private static int spaceLookups() {
        int n = 0;
        for (BackEnd.Call call : BackEnd.calls()) {
            if (call.method.equals("getSpace")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aResultNamesItsSpaceOnceTheSpaceIsLookedUp() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 9L;
        org.orgName = "Acme";
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.clear();
        BackEnd.answer("CSpaceService.getSpace", "{\"spaceId\": \"5\", \"orgId\": \"9\", \"spaceType\": \"org\", \"name\": \"Team files\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        CSpaceSearchAdapter adapter = new CSpaceSearchAdapter(activity);
        adapter.keyword = "plan";
        adapter.setList(Arrays.asList(file("77", "plan.docx", "docx"), file("78", "plan.mp4", "mp4")));

        View row = adapter.getView(0, null, list);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) row.findViewById(R.id.file_name)).getText().toString().contains("plan.docx"));
        // The line is built as organization name, " / ", space name, then the folder of the path:
        // "Acme" + " / " + "Team files" + "/docs" gives "Acme / Team files/docs". The organization
        // matches because the space's orgId "9" equals the profile's orgId 9.
        assertEquals("Acme / Team files/docs", ((TextView) row.findViewById(R.id.file_size)).getText().toString());
        // Exactly one lookup was made for the first row.
        assertEquals(1, spaceLookups());

        // the space is known now: the next row names it at once, without asking again, and a video shows its flag
        View video = adapter.getView(1, null, list);
        assertEquals("Acme / Team files/docs", ((TextView) video.findViewById(R.id.file_size)).getText().toString());
        assertEquals(1, spaceLookups());
        assertEquals(View.VISIBLE, video.findViewById(R.id.view_video_flag).getVisibility());
        // Index 1 is the last of the two rows, and its bottom line is expected to be hidden.
        assertEquals(View.GONE, video.findViewById(R.id.bottom_line).getVisibility());
    }

    @Test
    public void aNameWhoseLowerCaseIsLongerShowsWithTheKeywordAtItsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CSpaceSearchAdapter adapter = new CSpaceSearchAdapter(activity);
        adapter.keyword = "docx";
        // Java lower-cases U+0130 into two chars, so the lower-case name is one char longer than
        // the name itself, and keyword positions found in it run past the original's end.
        adapter.setList(Collections.singletonList(file("79", "\u0130zmir plan.docx", "docx")));

        View row = adapter.getView(0, null, new ListView(activity));
        // Even so, the full name must be shown unchanged.
        assertEquals("\u0130zmir plan.docx", ((TextView) row.findViewById(R.id.file_name)).getText().toString());
    }
}
