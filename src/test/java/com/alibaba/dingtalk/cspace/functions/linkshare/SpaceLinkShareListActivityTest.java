/*
 * Drives the share-link list screen under Robolectric. A plain host activity opens it through
 * AccountUtils.openLinkShareList, and the started intent is used to build the real screen. BackEnd
 * supplies canned JSON answers for each named remote method. The test walks the per-row menu,
 * confirms in the dialog that follows, and checks both the recorded remote call and the shorter
 * list. BackEnd is static, so the test clears it before registering answers and the @After hook
 * clears it again.
 */
package com.alibaba.dingtalk.cspace.functions.linkshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.dingtalk.cspace.widget.SpaceMenuBottomView;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.AccountUtils;
import unnamed.MenuItemModel;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class SpaceLinkShareListActivityTest {

    /**
     * Runs after each test so answers registered here do not carry over into later tests that
     * share the static BackEnd.
     */
    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Canned reply for listShareLinks with two links, so the list starts with two rows. The first
     * link's URL is the one the delete call is expected to carry.
     */
    static final String LINKS = "{\"code\": 0, \"links\": ["
            + "{\"shareName\": \"plan.docx\", \"shareUrl\": \"https://space.example/s/1\", \"expireTime\": 4102444800000},"
            + "{\"shareName\": \"old.pdf\", \"shareUrl\": \"https://space.example/s/2\", \"expireTime\": 1000}]}";

    /**
     * Opens the screen the way app code does and fails early if the host started any other
     * activity. It returns only after the main looper is idled, so the asynchronous list load has
     * delivered its rows.
     */
    static SpaceLinkShareListActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUtils.openLinkShareList(host, 9L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SpaceLinkShareListActivity.class.getName(), intent.getComponent().getClassName());
        SpaceLinkShareListActivity activity = Robolectric.buildActivity(SpaceLinkShareListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aLinkIsDeletedFromItsMenuOnceConfirmed() {
        BackEnd.clear();
        BackEnd.answer("CSpaceService.listShareLinks", LINKS);
        BackEnd.answer("CSpaceService.deleteShareLinks", "{\"success\": true}");
        SpaceLinkShareListActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());

        // Builds row 0's view straight from the adapter and taps its more button; the bottom menu
        // this opens is then read back as the latest dialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu view is the first child of the dialog's content frame.
        SpaceMenuBottomView menuView = (SpaceMenuBottomView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        List<MenuItemModel> items = menuView.getMenuItems();
        assertEquals(3, items.size());
        // Taps the menu item with id 1010. Idling lets the confirmation dialog appear before its
        // positive button is pressed on the next line.
        menuView.getItemView(1010).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The first argument of the last deleteShareLinks call is expected to be a list whose
        // first entry is row 0's URL. Once the success answer is processed, that row and the menu
        // are expected to be gone.
        BackEnd.Call call = TestCalls.last("deleteShareLinks");
        assertEquals("deleteShareLinks", call.method);
        assertEquals("https://space.example/s/1", ((List<?>) call.args[0]).get(0));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(!menu.isShowing());
    }
}
