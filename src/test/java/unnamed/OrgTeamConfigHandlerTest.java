/*
 * Feeds three payloads to OrgTeamConfigHandler.handle and checks the preferences it writes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrgTeamConfigHandlerTest {

    @Test
    public void orgTeamPushStoresSwitchesAndKeepsTextThatIsNotResent() {
        Application app = RuntimeEnvironment.getApplication();
        OrgTeamConfigHandler handler = new OrgTeamConfigHandler();
        handler.handle("{\"artificial_service_switch\":true,\"artificial_service_content\":\"call 1\","
                + "\"role_pop\":true,\"industryLimit\":{\"edu\":500}}");
        // Each default passed to getBoolean is the opposite of the expected value, so a key that
        // was never written fails the check; experience_team must have been written false by the
        // first push, and the industryLimit object is stored as its JSON text.
        assertTrue(PreferenceStore.getBoolean(app, "artificial_service_switch", false));
        assertTrue(PreferenceStore.getBoolean(app, "role_pop", false));
        assertFalse(PreferenceStore.getBoolean(app, "experience_team", true));
        assertEquals("{\"edu\":500}", PreferenceStore.getString(app, "create_org_industry_limit_member", ""));

        // a later push without the switch turns it off; content it does not carry stays
        handler.handle("{\"experience_team\":true}");
        // Checked with default true, so false here means the second push wrote the switch off
        // rather than leaving it unset.
        assertFalse(PreferenceStore.getBoolean(app, "artificial_service_switch", true));
        assertTrue(PreferenceStore.getBoolean(app, "experience_team", false));
        assertEquals("call 1", PreferenceStore.getString(app, "artificial_service_content", ""));

        // text that is not JSON changes nothing
        handler.handle("not json");
        assertTrue(PreferenceStore.getBoolean(app, "experience_team", false));
    }
}
