/*
 * Checks the document-preview fragment's page counter and its delete flow, using two scanned pages
 * opened at the first page with the scan flow as origin. The fragment runs inside a bare
 * FragmentActivity. Its callback records only onContinueScan, storing the size of the list it is
 * handed. Each delete is confirmed through the latest alert dialog's positive button, and the main
 * looper is idled afterwards so posted work runs. Removing the first page updates the counter, and
 * removing the last page is expected to fire onContinueScan with an empty list.
 */
package com.alibaba.dingtalk.doclens.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.dingtalk.doclens.DocCorrectInfo;
import com.alibaba.dingtalk.doclens.DocLensNavFrom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DocPreviewArgs;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DocPreviewFragmentTest {

    @Test
    public void deletingPagesCountsDownAndTheLastOneSendsTheUserBackToScanning() {
        // Two pages: the first delete leaves one, and the second empties the list.
        ArrayList<DocCorrectInfo> docs = new ArrayList<DocCorrectInfo>();
        docs.add(new DocCorrectInfo("/sdcard/scan1.jpg"));
        docs.add(new DocCorrectInfo("/sdcard/scan2.jpg"));
        Bundle args = new Bundle();
        args.putSerializable(DocPreviewArgs.ARG_DOCS, docs);
        // Index 0 with two pages makes the counter start at "1/2".
        args.putInt(DocPreviewArgs.ARG_INDEX, 0);
        args.putSerializable(DocPreviewArgs.ARG_NAV_FROM, DocLensNavFrom.SCAN);
        DocPreviewFragment fragment = new DocPreviewFragment();
        fragment.setArguments(args);
        // An empty list here means onContinueScan has not fired, and each entry is the number of
        // pages left when it did.
        final List<Integer> backToScan = new ArrayList<Integer>();
        // The listener is set before the fragment is attached, so it is in place for every delete
        // below.
        fragment.listener = new DocPreviewFragment.DocPreviewCallback() {
            public void onCancel() {
            }

            public void onContinueScan(List<DocCorrectInfo> left) {
                backToScan.add(left.size());
            }

            public void onEdit(List<DocCorrectInfo> left, int index) {
            }

            public void onSend(List<DocCorrectInfo> left) {
            }

            public void onSaveSpace(List<DocCorrectInfo> all) {
            }
        };
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is non-null once the looper
        // has been idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();
        TextView index = (TextView) root.findViewById(R.id.tv_index);
        assertEquals("1/2", index.getText().toString());
        // With these arguments the save-space button is expected to be visible.
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_save_space).getVisibility());

        // Delete only opens a confirmation, and nothing is removed until the positive button is
        // clicked.
        root.findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/1", index.getText().toString());
        // Deleting one of two pages changes the counter but must not send the user back to
        // scanning.
        assertTrue(backToScan.isEmpty());

        root.findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the last page is expected to fire onContinueScan exactly once with zero pages
        // left.
        assertEquals(1, backToScan.size());
        assertEquals(0, (int) backToScan.get(0));
    }
}
