/*
 * Checks that the recent-files screen filters the listRecentFile reply by the feed filter kept in
 * PreferenceStore under "space_feed_filter". It also checks that picking another filter in the
 * settings dialog saves it and rebuilds the list. Both tests set the filter before building the
 * activity and put it back to FILTER_ALL at the end, because the preference outlives the test.
 */
package com.alibaba.dingtalk.cspace.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.SpaceFeedUtils;

@RunWith(RobolectricTestRunner.class)
public class SpaceRecentActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void theRecentFilesShownFollowTheFeedFilter() {
        BackEnd.clear();
        // There are two files, a document and a picture, so each filter leaves exactly one of
        // them.
        BackEnd.answer("CSpaceService.listRecentFile", "{\"success\": true, \"files\": ["
                + "{\"spaceId\": 5, \"serverId\": \"1\", \"name\": \"plan.docx\", \"modifiedTime\": 1000},"
                + "{\"spaceId\": 5, \"serverId\": \"2\", \"name\": \"photo.jpg\", \"modifiedTime\": 2000}]}");
        // The filter is stored before the activity is created so the first load already applies
        // it. With FILTER_PICTURES only photo.jpg of the two files should remain.
        PreferenceStore.putInt("space_feed_filter", SpaceFeedUtils.FILTER_PICTURES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceRecentActivity.class);
        SpaceRecentActivity activity = Robolectric.buildActivity(SpaceRecentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("photo.jpg", ((DentryModel) list.getAdapter().getItem(0)).getName());
        // Restores the shared preference so the next test starts unfiltered.
        PreferenceStore.putInt("space_feed_filter", SpaceFeedUtils.FILTER_ALL);
    }

    @Test
    public void choosingAnotherFilterInTheSettingRebuildsThePageWithIt() {
        BackEnd.clear();
        // This reply has no modifiedTime, so the result here depends only on the filter.
        BackEnd.answer("CSpaceService.listRecentFile", "{\"success\": true, \"files\": ["
                + "{\"spaceId\": 5, \"serverId\": \"1\", \"name\": \"plan.docx\"},"
                + "{\"spaceId\": 5, \"serverId\": \"2\", \"name\": \"photo.jpg\"}]}");
        PreferenceStore.putInt("space_feed_filter", SpaceFeedUtils.FILTER_ALL);
        org.robolectric.android.controller.ActivityController<SpaceRecentActivity> controller = Robolectric.buildActivity(
                SpaceRecentActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpaceRecentActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Under FILTER_ALL both files are listed.
        assertEquals(2, ((ListView) controller.get().findViewById(R.id.list_view)).getAdapter().getCount());

        // Selecting the menu item with id 2 is expected to open the filter chooser, whose dialog
        // is fetched next.
        controller.get().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(2));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's list is not reachable by id, so it is found by walking the decor view.
        ListView choices = findList(dialog.getWindow().getDecorView());
        // The filter constant is passed as both position and id, so this picks documents only
        // while the dialog's rows are in the same order as the filter constants.
        choices.performItemClick(null, SpaceFeedUtils.FILTER_DOCUMENTS, SpaceFeedUtils.FILTER_DOCUMENTS);
        shadowOf(Looper.getMainLooper()).idle();
        // The choice must be saved to the preference, not just applied to the screen.
        assertEquals(SpaceFeedUtils.FILTER_DOCUMENTS, SpaceFeedUtils.getFeedFilter());
        // A second idle lets the rebuild posted after the choice finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) controller.get().findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        // With FILTER_DOCUMENTS, plan.docx is the one file of the two that remains.
        assertEquals("plan.docx", ((DentryModel) list.getAdapter().getItem(0)).getName());
        PreferenceStore.putInt("space_feed_filter", SpaceFeedUtils.FILTER_ALL);
    }

    /**
     * Depth-first search that checks the view before its children and returns the first ListView
     * met, or null if the tree has none.
     */
    static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
