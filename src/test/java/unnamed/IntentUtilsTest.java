/*
 * Checks that the intent helpers read typed extras leniently: a value stored under another type,
 * or a null intent, yields the caller's default, and list extras come back whether put as a
 * serializable list or as a string list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {

    @Test
    public void anExtraOfAnotherTypeOrNoIntentGivesTheDefault() {
        Intent intent = new Intent().putExtra("org_id", "12").putExtra("count", 3L);
        // org_id holds the string "12", not a long, so the default 0 comes back rather than a
        // parsed 12; likewise count is a long, so the int reader gives 9.
        assertEquals(0L, IntentUtils.getLongExtra(intent, "org_id", 0L));
        assertEquals(9, IntentUtils.getIntExtra(intent, "count", 9));
        assertNull(IntentUtils.getStringExtra(intent, "count"));
        assertTrue(IntentUtils.getBooleanExtra(null, "flag", true));
    }

    @Test
    public void aListExtraIsReadWhetherItWasPutAsSerializableOrAsStrings() {
        Intent intent = new Intent()
                .putExtra("ids", new ArrayList<Long>(Arrays.asList(1L, 2L)))
                .putStringArrayListExtra("names", new ArrayList<String>(Arrays.asList("a")));
        ArrayList<Long> ids = IntentUtils.getListExtra(intent, "ids");
        ArrayList<String> names = IntentUtils.getArrayListExtra(intent, "names");
        assertEquals(Arrays.asList(1L, 2L), ids);
        assertEquals(Arrays.asList("a"), names);
    }
}
