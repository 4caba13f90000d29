/*
 * Seeds SpaceCacheManager's lastSpace, then calls the runtime's loginSuccess and logout hooks in
 * turn. Each hook is expected to clear the field, so a space cached under one account is never
 * left behind for the next account.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpaceAccountChangeTest {

    @Test
    public void signingInAndOutDropsWhatTheSpaceKeptForTheFormerAccount() {
        SpaceCacheManager.getInstance().lastSpace = new SpaceDo();
        AppContextHolder.getInstance().runtime.loginSuccess();
        assertNull(SpaceCacheManager.getInstance().lastSpace);

        SpaceCacheManager.getInstance().lastSpace = new SpaceDo();
        AppContextHolder.getInstance().runtime.logout(null);
        assertNull(SpaceCacheManager.getInstance().lastSpace);
    }
}
