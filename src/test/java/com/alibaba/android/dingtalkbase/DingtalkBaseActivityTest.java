/*
 * Checks that the base activity's loading dialog is built on the first show, reused with a new
 * message on the second show, and hidden on dismiss.
 */
package com.alibaba.android.dingtalkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DingtalkBaseActivityTest {

    @Test
    public void loadingDialogIsCreatedOnceThenUpdatedAndDismissed() {
        DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        activity.showLoadingDialog("first");
        // Runs posted work so the show takes effect before mLoadingDialog is read.
        ShadowLooper.idleMainLooper();
        DDProgressDialog dialog = activity.mLoadingDialog;
        assertTrue(dialog.isShowing());
        assertEquals("first", dialog.getMessage().toString());

        activity.showLoadingDialog("second");
        ShadowLooper.idleMainLooper();
        // The check is by reference: the second call updates the existing dialog rather than
        // replacing it.
        assertTrue(activity.mLoadingDialog == dialog);
        assertEquals("second", dialog.getMessage().toString());

        activity.dismissLoadingDialog();
        // Dismiss is checked without idling the looper.
        assertFalse(dialog.isShowing());
    }
}
