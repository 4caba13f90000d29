package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.track.TrackInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppContextHolderTest {

    @Test
    public void loginStartsTheTrackModuleAndLogoutStopsIt() {
        TrackConfig.setTrackFunction(true);
        assertTrue(TrackInterface.getInterfaceImpl().isFunctionEnable());
        AppContextHolder.getInstance().runtime.loginSuccess();
        assertTrue(TrackManager.getInstance().mStarted);
        AppContextHolder.getInstance().runtime.logout(null);
        assertFalse(TrackManager.getInstance().mStarted);
    }
}
