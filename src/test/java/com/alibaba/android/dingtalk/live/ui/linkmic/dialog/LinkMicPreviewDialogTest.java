/*
 * Shows the link-mic preview dialog and checks that a camera preview view is placed into its
 * preview container. Clicking request sends one message with what 3 and closes the dialog. After
 * the main looper idles, the container is empty again.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.LinkMicListener;

@RunWith(RobolectricTestRunner.class)
public class LinkMicPreviewDialogTest {

    @Test
    public void previewShowsTheLocalCameraUntilTheRequestIsSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> got = new ArrayList<>();
        // The preview dialog is built from the activity alone, with no id argument.
        LinkMicPreviewDialog dialog = new LinkMicPreviewDialog(activity);
        dialog.listener = new LinkMicListener() {
            @Override
            public void onMessage(Message msg) {
                got.add(msg.what);
            }
        };
        dialog.show();
        // The same container is read before and after the request, so its child count shows the
        // preview being added and removed.
        ViewGroup preview = (ViewGroup) dialog.findViewById(R.id.layout_preview);
        // the shared link-mic engine puts its (grey) camera preview into the dialog
        assertEquals(1, preview.getChildCount());

        // The request click delivers the message synchronously; the assertions that follow run
        // before any idle.
        dialog.findViewById(R.id.btn_request).performClick();
        assertEquals(1, got.size());
        assertEquals(3, (int) got.get(0));
        assertFalse(dialog.isShowing());
        // closing the dialog stops the preview
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Checked only after the idle, since the removal is seen only once queued main-thread work
        // has run.
        assertEquals(0, preview.getChildCount());
    }
}
