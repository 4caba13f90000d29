/*
 * Checks the JSON layout of a failed BridgeResponse, where the code appears both at the top level
 * and inside the nested result object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BridgeResponseTest {

    @Test
    public void errorResponseNestsTheCodeAndMessageUnderResult() {
        // The false flag selects the error layout, which places errorCode and errorMessage under
        // result.
        BridgeResponse response = new BridgeResponse(2, "x", false);
        assertEquals("{\"resultCode\":2,\"result\":{\"errorCode\":2,\"errorMessage\":\"x\"}}",
                response.json.toJSONString());
        assertEquals(2, response.json.getJSONObject("result").getIntValue("errorCode"));
    }
}
