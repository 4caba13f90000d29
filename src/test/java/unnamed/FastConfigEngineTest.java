/*
 * Checks FastConfigEngine.getValue against a module stored under buildPrefKey("im"). Each key
 * holds a value "v" and an optional "matcher" that must hold for this device and for the org id
 * passed in. The matchers cover os equality, an os version bound, org equality with "!" negation,
 * org hash ranges, org prefixes, and alternatives joined by "|".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Build;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FastConfigEngineTest {

    @Test
    public void valuesFollowTheirMatchersOnThisDeviceAndOrg() {
        Application app = RuntimeEnvironment.getApplication();
        String os = Build.VERSION.RELEASE;
        // The newOs matcher appends ".1" to the device's own release, so it asks for a version
        // above the running one.
        PreferenceStore.putString(app, FastConfigEngine.buildPrefKey("im"), "{"
                + "\"plain\":{\"v\":\"a\"},"
                + "\"android\":{\"v\":\"b\",\"matcher\":\"os_eq_android\"},"
                + "\"ios\":{\"v\":\"c\",\"matcher\":\"os_eq_ios\"},"
                + "\"newOs\":{\"v\":\"d\",\"matcher\":\"osver_gt_" + os + ".1\"},"
                + "\"notOrg7\":{\"v\":\"e\",\"matcher\":\"!org_eq_7\"},"
                + "\"orgHash\":{\"v\":\"f\",\"matcher\":\"org_hash_100_0_50\"},"
                + "\"orgPrefix\":{\"v\":\"g\",\"matcher\":\"bogus_eq_1|org_prefix_12\"}"
                + "}");
        FastConfigEngine engine = FastConfigEngine.getInstance();
        assertEquals("a", engine.getValue("im", "plain", 12345L));
        assertEquals("b", engine.getValue("im", "android", 12345L));
        // The tests run as Android, so the iOS rule fails and the value is dropped.
        assertNull(engine.getValue("im", "ios", 12345L));
        // The running version is not greater than itself with ".1" appended.
        assertNull(engine.getValue("im", "newOs", 12345L));
        // a negated rule that does not hold drops the value at once; one that holds keeps it
        assertNull(engine.getValue("im", "notOrg7", 12345L));
        assertEquals("e", engine.getValue("im", "notOrg7", 7L));
        // 12345 % 100 = 45 lies in [0, 50); 12399 % 100 = 99 does not
        assertEquals("f", engine.getValue("im", "orgHash", 12345L));
        assertNull(engine.getValue("im", "orgHash", 12399L));
        // an unknown key is skipped; the next rule decides
        assertEquals("g", engine.getValue("im", "orgPrefix", 12345L));
        // An unknown key, or a module never stored, gives null rather than an error.
        assertNull(engine.getValue("im", "missing", 12345L));
        assertNull(engine.getValue("other", "plain", 12345L));
    }
}
