/*
 * Checks that a DingRequest forwards a call's result or error to its LoadListener, and that some
 * ValueUtils and CompareFunction helpers fall back to defaults. Recorder keeps the last success
 * value and the last error code and reason.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.laiwang.idl.service.ResultError;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DingRequestTest {

    static final class Recorder extends LoadListener<String> {
        String result;
        String code;
        String reason;

        @Override
        public void onLoadSuccess(String result) {
            this.result = result;
        }

        @Override
        public void onException(String code, String reason, Throwable cause) {
            this.code = code;
            this.reason = reason;
        }
    }

    @Test
    public void resultAndFailureReachTheListener() {
        Recorder listener = new Recorder();
        // The anonymous subclass keeps String as the type argument in its generic superclass, and
        // getType returns it as String.class.
        DingRequest<String> request = new DingRequest<String>(listener, "ding_create") {};
        assertEquals(String.class, request.getType());
        request.onSuccess("ok");
        assertEquals("ok", listener.result);
        // The ResultError's code and reason reach onException unchanged. The cause passed is null.
        request.caught(new ResultError("500", "busy"), null);
        assertEquals("500", listener.code);
        assertEquals("busy", listener.reason);
    }

    @Test
    public void valueUtilsFallBackToTheDefault() {
        assertEquals(7L, ValueUtils.parseOrDefault("7", 0L));
        assertEquals(3, ValueUtils.parseOrDefault("x", 3));
        // "1.5" is not a whole number, so parseLong falls back to 0 even though isDoubleString
        // accepts it.
        assertEquals(0L, ValueUtils.parseLong("1.5"));
        assertEquals(true, ValueUtils.isDoubleString("1.5"));
        // Comparing a one-element array with 1 yields null.
        assertNull(CompareFunction.compare(new Object[]{1}, 1));
    }
}
