/*
 * Checks that hiding the working-status dialog switches its window animations to
 * WorkStatusDialogTheme2. Showing it again must restore the animations it had on first show.
 */
package com.alibaba.android.user.personstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WorkingStatusDialogTest {

    @Test
    public void aHiddenDialogSlidesOutAndGetsItsOwnAnimationsBackWhenShownAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WorkingStatusDialog dialog = new WorkingStatusDialog(activity);
        dialog.show();
        // Records the window animations from the first show as the value expected back at the end.
        int own = dialog.getWindow().getAttributes().windowAnimations;

        dialog.hide();
        assertEquals(R.style.WorkStatusDialogTheme2, dialog.getWindow().getAttributes().windowAnimations);

        dialog.show();
        // Lets 500 ms of main-looper time pass before comparing, so a restore posted with a delay
        // also counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(own, dialog.getWindow().getAttributes().windowAnimations);
        dialog.dismiss();
    }
}
