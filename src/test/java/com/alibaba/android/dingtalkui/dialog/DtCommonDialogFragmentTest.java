/*
 * Shows a DtCommonDialogFragment built from a factory in a Robolectric host activity, and checks
 * two things: the fragment's dialog is the one the factory made, and cancelling it reaches both
 * listeners. The factory, the cancelable flag and the cancel and dismiss listeners all go into
 * newInstance. After that, show plus executePendingTransactions creates and shows the dialog
 * before getDialog is read.
 */
package com.alibaba.android.dingtalkui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DtCommonDialogFragmentTest {

    @Test
    public void showsTheFactoryDialogAndReportsCancelAndDismiss() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> events = new ArrayList<>();
        DtCommonDialogFragment fragment = DtCommonDialogFragment.newInstance(new DtCommonDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {
                return new DDAppCompatAlertDialog.Builder(context).setTitle("title").setMessage("message")
                        .setPositiveButton("ok", null).create();
            }
        }, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                events.add("cancel");
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                events.add("dismiss");
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "common");
        // show only schedules the transaction. Running pending transactions here makes the
        // fragment build and show its dialog, so the next line sees it.
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog instanceof DDAppCompatAlertDialog);
        assertTrue(dialog.isShowing());

        // Cancel also dismisses the dialog, so both listeners are expected to fire from this one
        // call.
        dialog.cancel();
        // The listeners may run from the main looper's queue, so the looper is drained first.
        // Cancel is expected at index 0, and dismiss only somewhere in the list.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("cancel", events.get(0));
        assertTrue(events.contains("dismiss"));
    }
}
