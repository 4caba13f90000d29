/*
 * Each test hosts a DTUIDemoDialogFragment in a plain FragmentActivity, taps one of its buttons
 * and inspects the AlertDialog that the tap shows. host and open hold the shared setup. host
 * commits the fragment synchronously so its buttons can be found. open clicks a button, drains the
 * main looper, takes the newest dialog Robolectric has recorded and asserts it is showing. The
 * tests then check the header title, image or list rows and drive the dialog's own controls.
 */
package com.alibaba.android.dingtalkui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.dinguidemo.fragment.action.DTUIDemoDialogFragment;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The alert, image and list dialog fragments, opened from the UI demo page's buttons. */
@RunWith(RobolectricTestRunner.class)
public class DtDialogFragmentsTest {

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Gives the activity an AppCompat theme before the fragment is added, so the AppCompat
        // dialogs built from it have one to inflate with.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * Shared by all three tests. buttonId picks which dialog the demo fragment opens.
     */
    private static AlertDialog open(FragmentActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // The click may post work to the main looper, so it is drained before reading the latest
        // dialog.
        ShadowLooper.idleMainLooper();
        // The cast assumes the button opened an AppCompat AlertDialog; any other kind of dialog
        // fails the test here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void alertDialogRunsItsButtonAndCloses() {
        FragmentActivity activity = host(new DTUIDemoDialogFragment());
        AlertDialog dialog = open(activity, R.id.btn_1);
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.dialog_header_title)).getText().toString());
        // The positive button runs the demo's listener. The test expects it to close the dialog
        // and post the toast checked below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("确定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageDialogShowsTheDecoratedImage() {
        FragmentActivity activity = host(new DTUIDemoDialogFragment());
        AlertDialog dialog = open(activity, R.id.btn_3);
        // The image view is looked up inside the dialog, not the activity. It must be visible and
        // hold a drawable.
        ImageView image = (ImageView) dialog.findViewById(R.id.dialog_header_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
    }

    @Test
    public void listDialogReportsTheChosenRow() {
        FragmentActivity activity = host(new DTUIDemoDialogFragment());
        AlertDialog dialog = open(activity, R.id.btn_5);
        ListView list = dialog.getListView();
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 with id 1 stands for a tap on the second of the three rows. The toast that
        // reports the choice is read after the looper drains.
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("选择了1", ShadowToast.getTextOfLatestToast());
    }
}
