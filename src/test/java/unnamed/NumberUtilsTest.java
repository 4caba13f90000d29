/*
 * Checks NumberUtils' parsing and conversion helpers, each of which falls back to the given
 * default on input it cannot use.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void textAndBoxedValuesFallBackToTheDefault() {
        // 12345678901 exceeds the int range, so the parse must keep a long; "12.5" and null get
        // the default, and "TRUE" counts as true while "yes" gives the default.
        assertEquals(12345678901L, NumberUtils.parseLong("12345678901", 0L));
        assertEquals(-1L, NumberUtils.parseLong("12.5", -1L));
        assertEquals(-1L, NumberUtils.parseLong(null, -1L));
        assertEquals(3, NumberUtils.toInt(Long.valueOf(3L), 0));
        assertEquals(0, NumberUtils.getOrDefault((Integer) null, 0));
        assertTrue(NumberUtils.toBoolean("TRUE", false));
        assertFalse(NumberUtils.toBoolean("yes", false));
    }
}
