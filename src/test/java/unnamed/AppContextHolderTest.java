/*
 * A MainModuleInterface that turns tracking on is registered and TrackConfig's cache is reset. The
 * test then checks that a successful login starts TrackManager and that logout stops it. The
 * @After hook registers a plain module again.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppContextHolderTest {

    @Test
    public void loginStartsTheTrackModuleAndLogoutStopsIt() {
        // the server's settings turn tracking on for this user
        ServiceLocator.register(MainModuleInterface.class, new MainModuleInterface() {
            @Override
            public boolean getSettingBoolean(String model, String key, boolean defaultValue) {
                // Any key other than the tracking key falls back to its default.
                return "track_function_enable_android".equals(key) || defaultValue;
            }
        });
        // The cache is reset so that a value cached by an earlier test cannot hide the newly
        // registered module.
        TrackConfig.resetCache();
        TrackConfig.setTrackFunction(true);
        assertFalse(TrackManager.getInstance().mStarted);

        // The test reads TrackManager's mStarted field directly before login, after login and
        // after logout.
        AppContextHolder.getInstance().runtime.loginSuccess();
        assertTrue(TrackManager.getInstance().mStarted);

        AppContextHolder.getInstance().runtime.logout(null);
        assertFalse(TrackManager.getInstance().mStarted);
    }

    @After
    public void plainMainModule() {
        // later tests of the run get the module's plain settings again
        ServiceLocator.register(MainModuleInterface.class, new MainModuleInterface());
    }
}
