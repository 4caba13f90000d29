/*
 * Checks the LoadListener base class through a subclass that records its calls: caught hands a
 * ResultError's code and reason, plus the cause, to onException; onSuccess goes to onLoadSuccess;
 * getType reports the type argument.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.laiwang.idl.service.ResultError;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoadListenerTest {

    static final class Recorder extends LoadListener<String> {
        final List<Object> calls = new ArrayList<Object>();

        @Override
        public void onLoadSuccess(String result) {
            calls.add("ok:" + result);
        }

        @Override
        public void onException(String code, String reason, Throwable cause) {
            calls.add(code);
            calls.add(reason);
            calls.add(cause);
        }
    }

    @Test
    public void failedCallReachesOnExceptionWithTheErrorsCodeOrTheCausesText() {
        Recorder listener = new Recorder();
        Throwable cause = new IllegalStateException("timeout");
        listener.caught(new ResultError("500", "server busy"), cause);
        assertEquals("500", listener.calls.get(0));
        assertEquals("server busy", listener.calls.get(1));
        assertSame(cause, listener.calls.get(2));

        Recorder noError = new Recorder();
        // Without a ResultError the code is null and the reason falls back to the cause's message,
        // here "timeout".
        noError.caught(null, cause);
        assertNull(noError.calls.get(0));
        assertEquals("timeout", noError.calls.get(1));
    }

    @Test
    public void resultTypeComesFromTheTypeArgumentAndResultsReachOnLoadSuccess() {
        Recorder listener = new Recorder();
        // String comes from the Recorder's declared superclass LoadListener<String>.
        assertEquals(String.class, listener.getType());
        listener.onSuccess("done");
        assertEquals("ok:done", listener.calls.get(0));
        // A raw anonymous subclass names no type argument, and the test expects Object for it.
        assertEquals(Object.class, new LoadListener() {
            @Override
            public void onLoadSuccess(Object result) {
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
            }
        }.getType());
    }
}
