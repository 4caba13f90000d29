/*
 * Feeds a screenshot path straight into the listener of ScreenShotMonitor's detector, after
 * logging in user 1001 and enabling the setting, and checks the feedback pop-up that results. The
 * monitor's pending flag is set while the pop-up shows. A second screenshot during that time adds
 * no new pop-up, and dismissing the pop-up clears the flag.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.PopupWindow;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotMonitorTest {

    @After
    public void signOut() {
        // The monitor is a shared instance, so the setting and the login are undone for other
        // tests.
        ScreenShotMonitor.setSettingEnabled(false);
        AuthService.getInstance().logout();
    }

    @Test
    public void aScreenshotTakenInFrontShowsTheFeedbackPopUpOnce() throws Exception {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // The login and the current uid are both 1001.
        UserAccountManager.getInstance().setCurrentUid(1001L);
        ScreenShotMonitor.setSettingEnabled(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A real 8 by 8 PNG is written so the path given to the listener points at a readable
        // image file.
        File shot = new File(activity.getFilesDir(), "Screenshot_1.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ScreenShotMonitor monitor = ScreenShotMonitor.getInstance();
        // Calls the listener directly instead of waiting for a screenshot to be detected.
        monitor.detector.listener.onScreenShot(shot.getPath());

        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        assertTrue(monitor.pending);
        // a second screenshot while the pop-up is up is dropped
        monitor.detector.listener.onScreenShot(shot.getPath());
        // The latest pop-up is the same instance as before, so the second screenshot opened no new
        // one.
        assertTrue(popup == Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow());
        popup.dismiss();
        // Dismissing the pop-up is expected to clear pending, so the next screenshot can show it
        // again.
        assertFalse(monitor.pending);
    }
}
