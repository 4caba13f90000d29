/*
 * Stores a list in the ObjectCache singleton, changes the original afterwards, and reads the entry
 * back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectCacheTest {

    @Test
    public void storedObjectComesBackAsACopyAndUnknownKeysGiveNull() {
        ArrayList<String> labels = new ArrayList<>(Arrays.asList("sales", "vip"));
        ObjectCache.getInstance().put("contact_labels_1", labels);
        // The change after put must not reach the cached entry: the read returns the two labels as
        // put, in a different instance, and a key never stored returns null.
        labels.add("changed later");

        Object back = ObjectCache.getInstance().get("contact_labels_1");

        assertEquals(Arrays.asList("sales", "vip"), back);
        assertNotSame(labels, back);
        assertNull(ObjectCache.getInstance().get("contact_labels_never_put"));
    }
}
