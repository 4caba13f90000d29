/*
 * Checks that the live player's mobile-network warning dialog appears on whichever activity is in
 * front. With the active network faked as connected mobile, starting the player in one activity
 * shows a dialog; after that activity is closed and destroyed, starting again must show the dialog
 * on a second activity.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LiveMobileNetworkWarningTest {

    @Test
    public void theWarningShowsOnTheActivityInFrontAfterTheFirstOneClosed() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Faking a connected mobile network is what makes starting the player produce a warning in
        // this test.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        LivePlayerManager.getInstance().start();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotNull(warning);
        warning.dismiss();
        // Taking the first activity through pause, stop and destroy leaves the second as the only
        // live one, so a dialog tied to the old activity fails the final assertSame.
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlayerManager.getInstance().start();
        shadowOf(Looper.getMainLooper()).idle();
        Context shownOn = ShadowDialog.getLatestDialog().getContext();
        // A dialog's context can be a wrapper such as a themed context around the activity, so
        // base contexts are unwrapped until the activity itself is reached.
        while (!(shownOn instanceof Activity)) {
            shownOn = ((ContextWrapper) shownOn).getBaseContext();
        }
        assertSame(second, shownOn);
    }
}
