/*
 * Checks that applying an org config for organisation 5 as a realm user fetches the realm models
 * from the back end. Organisation 5 must then be recorded both in DomainPrefs under
 * domain_function_org_id and as the manager's themeRealmOrg.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import com.laiwang.idl.client.BackEnd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A realm account's pushed org config asks for its realm once and takes the realm's default organisation. */
@RunWith(RobolectricTestRunner.class)
public class RealmOrgConfigTest {

    @After
    public void clear() {
        // Resets the shared manager instance, the realm state and the scripted answers so the
        // applied config does not carry into other tests.
        RealmOrgConfigManager.InstanceHolder.INSTANCE.reset();
        RealmManager.getInstance().onLogout();
        BackEnd.clear();
    }

    @Test
    public void theRealmsDefaultOrganisationBecomesTheFunctionOrg() {
        RealmManager.getInstance().setRealmUser(true);
        // Realm 3 holds organisations 4 and 5; only 5 has orgFlag 1, themeOrgId is 0, and 5 is the
        // organisation expected to be chosen.
        BackEnd.answer("EnterpriseIService.getRealmModels", "{\"entRealmModels\": [{\"realmId\": 3, \"themeOrgId\": 0,"
                + " \"entRealmOrgModels\": [{\"orgId\": 4, \"orgFlag\": 0}, {\"orgId\": 5, \"orgFlag\": 1}]}]}");

        RealmOrgConfigManager.InstanceHolder.INSTANCE.applyOrgConfig(5L, new JSONObject());
        // The realm answer is handled through the main looper, so it is idled before the
        // preference is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5L, DomainPrefs.getLong("domain_function_org_id", 0L));
        assertEquals(5L, RealmOrgConfigManager.InstanceHolder.INSTANCE.themeRealmOrg.getOrgId());
    }
}
