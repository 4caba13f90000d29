/*
 * Checks RecognizeErrorDialog in single-button mode and its static sample-size helper. The first
 * test sets the listener and singleButton before show, then expects the ok button hidden, cancel
 * relabelled with the dt_common_i_know string, and a cancel click reported and the dialog
 * dismissed. The second test passes image sizes through BitmapFactory.Options and checks the
 * chosen sample size.
 */
package com.alibaba.dingtalk.facebox.camera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecognizeErrorDialogTest {

    @Test
    public void singleButtonDialogOffersOnlyCancelAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecognizeErrorDialog dialog = new RecognizeErrorDialog(activity, null);
        // A one-slot array lets the anonymous listener record which action fired.
        final String[] heard = new String[1];
        dialog.listener = new RecognizeErrorDialog.ActionListener() {
            @Override
            public void onConfirm() {
                heard[0] = "confirm";
            }

            @Override
            public void onCancel() {
                heard[0] = "cancel";
            }
        };
        // Set before show, since the buttons are checked right after it.
        dialog.singleButton = true;
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.ok).getVisibility());
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        assertEquals(activity.getString(R.string.dt_common_i_know), cancel.getText().toString());
        cancel.performClick();
        assertEquals("cancel", heard[0]);
        // The cancel click must both report onCancel and dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sampleSizeKeepsBothSidesAtLeastTheViewSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000x3000 by 8 gives 500x375, both at least 200, while 16 would give 250x187 with the
        // height under 200.
        assertEquals(8, RecognizeErrorDialog.calculateInSampleSize(options, 200, 200));
        options.outWidth = -1;
        options.outHeight = -1;
        // Width and height of -1 are what BitmapFactory reports when it cannot read the bounds,
        // and they give 1, no down-sampling.
        assertEquals(1, RecognizeErrorDialog.calculateInSampleSize(options, 200, 200));
    }
}
