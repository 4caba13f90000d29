/*
 * Checks that RedEnvelopService.buildSignContent joins a map's entries as key=value pairs
 * separated by &, in key order, and returns an empty string for an empty map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopServiceTest {

    @Test
    public void theSignedContentListsTheFieldsSortedByName() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("size", "3");
        param.put("amount", "6.00");
        param.put("Sender", "1001");
        param.put("cid", null);
        // Uppercase Sender sorts before the lowercase keys, and the null cid is written as the
        // text null.
        assertEquals("Sender=1001&amount=6.00&cid=null&size=3", RedEnvelopService.buildSignContent(param));
        assertEquals("", RedEnvelopService.buildSignContent(new HashMap<String, String>()));
    }
}
