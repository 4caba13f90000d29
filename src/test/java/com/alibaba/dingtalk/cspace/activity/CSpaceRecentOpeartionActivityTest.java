/*
 * Checks the recent-files screen against scripted back-end replies. The first case opens it
 * through the space module from the application context and expects both listed files in the
 * adapter, with the empty view hidden. The second runs access$18600 with a delete reply scripted
 * and expects an empty list with the empty view shown. The third runs a share check through
 * RecentFileActionHandler and expects the loading dialog closed. The BackEnd script is global, so
 * it is cleared before each case and again after it.
 */
package com.alibaba.dingtalk.cspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CSpaceRecentOpeartionActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void theSpaceModuleOpensTheRecentFilesThatTheBackEndLists() {
        BackEnd.clear();
        // Two files in one space; the second has no modifiedTime, so the list must take entries
        // without it.
        BackEnd.answer("CSpaceService.listRecentFile", "{\"success\": true, \"files\": ["
                + "{\"dentryId\": \"1\", \"spaceId\": 5, \"name\": \"a.pdf\", \"type\": 0, \"modifiedTime\": 1000},"
                + "{\"dentryId\": \"2\", \"spaceId\": 5, \"name\": \"b.xlsx\", \"type\": 0}]}");
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application context, so the intent is read from the application's
        // shadow.
        SpaceInterface.getInstance().openRecent(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CSpaceRecentOpeartionActivity.class.getName(), intent.getComponent().getClassName());

        CSpaceRecentOpeartionActivity activity = Robolectric.buildActivity(CSpaceRecentOpeartionActivity.class, intent).setup().get();
        // Drained so the scripted list reply is applied before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // A row built straight from the adapter shows the first entry's file name.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("a.pdf", ((TextView) first.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void clearingTheListEmptiesItWhenTheBackEndAgrees() {
        BackEnd.clear();
        // One file to clear, plus a success reply for the delete call.
        BackEnd.answer("CSpaceService.listRecentFile", "{\"success\": true, \"files\": [{\"dentryId\": \"1\", \"spaceId\": 5, \"name\": \"a.pdf\"}]}");
        BackEnd.answer("CSpaceService.deleteRecentFile", "{\"success\": true}");
        CSpaceRecentOpeartionActivity activity = Robolectric.buildActivity(CSpaceRecentOpeartionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Invoked with the activity; the next drain lets the delete reply come back before the
        // list is read.
        CSpaceRecentOpeartionActivity.access$18600(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aFailedShareCheckClosesTheLoadingDialog() {
        BackEnd.clear();
        BackEnd.answer("CSpaceService.listRecentFile", "{\"success\": true, \"files\": [{\"dentryId\": \"1\", \"spaceId\": 5, \"name\": \"a.pdf\"}]}");
        CSpaceRecentOpeartionActivity activity = Robolectric.buildActivity(CSpaceRecentOpeartionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The handler gets the first listed entry. No answer is scripted for the check, and the
        // case expects the loading dialog to be closed afterwards.
        new CSpaceRecentOpeartionActivity.RecentFileActionHandler(activity, activity.adapter.getItem(0)).check(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mLoadingDialog.isShowing());
    }
}
