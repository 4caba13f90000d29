/*
 * Drives two demo dialogs inside a host activity: the input dialog from DTUIDemoDialogFragment and
 * the action sheet from DTUIDemoActionSheetFragment. It checks what they show, how they close, and
 * what is left after the activity is recreated. host themes a bare FragmentActivity and commits
 * the fragment at once, so its buttons are reachable. findRecycler walks the sheet window's view
 * tree depth first to reach its RecyclerView, and that is how the rows are counted and tapped.
 */
package com.alibaba.android.dingtalkui.dinguidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.dinguidemo.fragment.action.DTUIDemoActionSheetFragment;
import com.alibaba.android.dingtalkui.dinguidemo.fragment.action.DTUIDemoDialogFragment;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DTUIDemoDialogsTest {

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void inputDialogShowsItsPresetTextAndClosesOnConfirm() {
        FragmentActivity activity = host(new DTUIDemoDialogFragment());
        // btn_6 on the dialog demo opens the input dialog, and the looper is drained so it is
        // shown before being read.
        activity.findViewById(R.id.btn_6).performClick();
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.dialog_header_title)).getText().toString());
        // The input is found inside the dialog by its header id, not in the activity.
        EditText input = (EditText) dialog.findViewById(R.id.dialog_header_input);
        assertEquals("测试", input.getText().toString());
        // A selection start of 2 equals the length of the two-character preset text, so the cursor
        // is expected at its end.
        assertEquals(2, input.getSelectionStart());

        // Confirming with the positive button is expected to close the dialog once the looper is
        // idle.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionSheetListsItsRowsAndClosesOnATap() {
        FragmentActivity activity = host(new DTUIDemoActionSheetFragment());
        // btn_1 on the action sheet demo opens the sheet.
        activity.findViewById(R.id.btn_1).performClick();
        ShadowLooper.idleMainLooper();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The rows live somewhere under the sheet window's decor view, so they are found by
        // search, not by id.
        RecyclerView rows = findRecycler(sheet.getWindow().getDecorView());
        // Six rows are counted from the adapter, which does not depend on layout.
        assertEquals(6, rows.getAdapter().getItemCount());
        // A RecyclerView creates child views only after layout, so it is measured and laid out by
        // hand at 1080 by 1920. Without this, getChildAt(1) would find nothing.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The second laid-out row is tapped. The sheet is expected to close after the looper
        // drains.
        rows.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void anOpenActionSheetIsClosedWhenTheScreenIsRecreated() {
        // The controller is kept, not just the activity, because recreate must be called on it.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DTUIDemoActionSheetFragment()).commitNow();
        // Opens the sheet before recreation, so there is a shown sheet for the system to restore.
        controller.get().findViewById(R.id.btn_1).performClick();
        ShadowLooper.idleMainLooper();

        // the system makes the sheet again without its rows and listener, which it can't keep
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // After recreation and a drained looper, no fragment may remain under the BottomSheet tag.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("BottomSheet"));
    }

    /**
     * Returns the view itself if it is a RecyclerView. Otherwise it returns the first match in a
     * depth-first search of the children in order, or null when the tree holds none.
     */
    private static RecyclerView findRecycler(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
