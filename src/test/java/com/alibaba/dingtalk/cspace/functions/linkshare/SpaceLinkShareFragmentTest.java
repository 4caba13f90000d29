/*
 * Exercises the share-link list, opened through SpaceLinkShareListActivityTest.open, with
 * listShareLinks answers from the fake BackEnd. Menu item 1 enters pick mode and shows a delete
 * button, which is enabled only once a row is picked. Deletion goes through a confirm dialog and
 * deleteShareLinks; only a successful answer removes rows and leaves pick mode. Further tests
 * check the empty and failed-load views, and the per-row more menu, whose copy and share entries
 * add the extraction code to the link.
 */
package com.alibaba.dingtalk.cspace.functions.linkshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import unnamed.R;
import unnamed.ShareLinkManager;

@RunWith(RobolectricTestRunner.class)
public class SpaceLinkShareFragmentTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void pickedLinksThatTheBackEndRefusesToDeleteStayListed() {
        BackEnd.clear();
        // The shared LINKS answer yields two rows, the count this test expects to still see after
        // the refused delete.
        BackEnd.answer("CSpaceService.listShareLinks", SpaceLinkShareListActivityTest.LINKS);
        BackEnd.answer("CSpaceService.deleteShareLinks", "{\"success\": false, \"code\": \"403\"}");
        SpaceLinkShareListActivity activity = SpaceLinkShareListActivityTest.open();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        View delete = activity.findViewById(R.id.btn_delete);

        activity.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertFalse(delete.isEnabled());
        // Picking row 1 adds it to the ShareLinkManager singleton's selection and enables delete.
        list.performItemClick(null, 1, 1);
        assertEquals(1, ShareLinkManager.getInstance().getSelectedCount());
        assertTrue(delete.isEnabled());

        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("deleteShareLinks", TestCalls.last("deleteShareLinks").method);
        // The answer carries success false with code 403, so both rows stay.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void afterADeletionTheEditItemPicksAgain() {
        BackEnd.clear();
        BackEnd.answer("CSpaceService.listShareLinks", SpaceLinkShareListActivityTest.LINKS);
        BackEnd.answer("CSpaceService.deleteShareLinks", "{\"success\": true}");
        SpaceLinkShareListActivity activity = SpaceLinkShareListActivityTest.open();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        View delete = activity.findViewById(R.id.btn_delete);
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        list.performItemClick(null, 1, 1);
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // A successful delete drops the row and leaves pick mode, hiding the delete button; menu
        // item 1 must then enter pick mode again.
        assertEquals(View.GONE, delete.getVisibility());

        activity.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals(View.VISIBLE, delete.getVisibility());
    }

    @Test
    public void withNoLinksTheEmptyTipsShow() {
        BackEnd.clear();
        BackEnd.answer("CSpaceService.listShareLinks", "{\"code\": 0, \"links\": []}");
        SpaceLinkShareListActivity activity = SpaceLinkShareListActivityTest.open();
        // An empty links array shows both the empty view and its guide container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_guide_container).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheEmptyViewAndTheReason() {
        BackEnd.clear();
        BackEnd.answer("CSpaceService.listShareLinks", "{\"code\": 500, \"message\": \"busy\"}");
        SpaceLinkShareListActivity activity = SpaceLinkShareListActivityTest.open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        // A non-zero code still shows the empty view, and the answer's message is shown in a toast
        // as is.
        assertEquals("busy", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLinkMenusCopyAndShareItemsHandOnTheLinkWithItsExtractionCode() {
        BackEnd.clear();
        BackEnd.answer("CSpaceService.listShareLinks", "{\"code\": 0, \"links\": [{\"shareName\": \"plan.docx\","
                + " \"shareUrl\": \"https://space.example/s/1\", \"password\": \"ab12\", \"expireTime\": 4102444800000}]}");
        SpaceLinkShareListActivity activity = SpaceLinkShareListActivityTest.open();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Each row view is built fresh by getView with no convertView; its more button opens a
        // menu dialog, which is searched by item text.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_more).performClick();
        String copyItem = activity.getString(R.string.dt_space_link_copy_link_extraction);
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(clickText(menu, copyItem));

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is the url, two spaces, the extraction code label, a colon and a
        // space, then the password ab12.
        assertEquals("https://space.example/s/1  " + activity.getString(R.string.dt_space_link_extraction_code) + ": ab12",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_more).performClick();
        menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(clickText(menu, activity.getString(R.string.dt_navigation_item_share)));
        android.content.Intent chooser = shadowOf(activity).getNextStartedActivity();
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        // The share entry starts a chooser; the wrapped send intent joins name, url and password
        // with single spaces.
        assertEquals("plan.docx https://space.example/s/1 ab12", send.getStringExtra(android.content.Intent.EXTRA_TEXT));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string. The
     * first match is clicked and its performClick result returned; false means no match was found.
     */
    private static boolean clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child.performClick();
            }
            if (child instanceof ViewGroup && clickText((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }
}
