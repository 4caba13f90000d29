/*
 * Calls SpaceMenuAddressHandler.forwardDentry for a file in space 5 with server id 77 and space
 * type 2, collecting every callback into one list. After the main looper is drained, the list must
 * hold exactly the refusal code and no sent marker.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.alimei.cspace.model.DentryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpaceMenuAddressHandlerTest {

    /** A file's address is handed on only from the public area (kind 1) or a shared space; one's own files (kind 2) are refused. */
    @Test
    public void addressOfAFileInOnesOwnSpaceIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DentryModel dentry = new DentryModel();
        dentry.setSpaceId("5");
        dentry.setServerId("77");
        dentry.setSpaceTypeBelong("2");
        // Both outcomes write to the same list: success adds sent and failure adds its code. A
        // size of 1 therefore proves exactly one callback fired, and the value shows which one it
        // was.
        final List<String> errors = new ArrayList<>();
        SpaceMenuAddressHandler.forwardDentry(activity, dentry, 9L, new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                errors.add("sent");
            }

            @Override
            public void onProgress(Void data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                errors.add(code);
            }
        });
        // The callback may be posted to the main thread, so the queued tasks are run before the
        // list is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(1, errors.size());
        assertEquals("invalid spaceType, only for PublicArea and Cooperation space", errors.get(0));
    }
}
