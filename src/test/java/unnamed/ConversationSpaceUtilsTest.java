/*
 * Checks how a conversation's space id is found. An id already present in the conversation's
 * extension map is passed straight to the listener. Otherwise the back end is asked for one, and
 * an invalid answer or a null conversation id is reported as an error. Results go to a shared
 * listener that appends them to one list in arrival order, so a single toString comparison checks
 * both the values and their order. The number and arguments of back-end requests are read from
 * TestCalls afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConversationSpaceUtilsTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Shared by both tests; each JUnit test gets a fresh instance, so the list starts empty.
     */
    private final List<String> got = new ArrayList<>();

    private final AsyncCallback<String> listener = new AsyncCallback<String>() {
        @Override
        public void onDataReceived(String data) {
            got.add(data);
        }

        @Override
        public void onException(String code, String reason) {
            // Prefixing errors keeps them distinguishable from data in the single result list.
            got.add("error:" + code);
        }

        @Override
        public void onProgress(String data, int progress) {
        }
    };

    @Test
    public void knownSpaceIsUsedElseTheBackEndMakesOne() {
        BackEnd.clear();
        Map<String, String> extension = new HashMap<>();
        extension.put("cSpaceId", "777");
        // With the flag false, cSpaceId in the extension supplies 777 without a back-end request.
        ConversationSpaceUtils.generateSpaceId("cid1", extension, false, 500, listener);
        // With the flag true, convSpaceHidden supplies 9 instead.
        ConversationSpaceUtils.generateSpaceId("cid1", Collections.singletonMap("convSpaceHidden", "9"), true, 204, listener);
        // The answer is registered only now, so only the cid2 call can receive 12345.
        BackEnd.answer("CSpaceService.generateConversationSpaceId", "12345");
        ConversationSpaceUtils.generateSpaceId("cid2", null, false, 500, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[777, 9, 12345]", got.toString());
        // Only cid2 reached the back end. Its request, made with false and 500, carried 2 as its
        // second argument.
        assertEquals(1, TestCalls.count("generateConversationSpaceId"));
        assertEquals(Integer.valueOf(2), TestCalls.last("generateConversationSpaceId").args[1]);
    }

    @Test
    public void missingOrInvalidSpaceIdFails() {
        BackEnd.clear();
        BackEnd.answer("CSpaceService.generateConversationSpaceId", "0");
        // The back end answers 0 for cid3, which is not accepted as a space id, so code 2012 is
        // reported.
        ConversationSpaceUtils.generateSpaceId("cid3", null, true, 203, listener);
        // A null conversation id fails as well, with the same code.
        ConversationSpaceUtils.generateSpaceId(null, null, false, 500, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error:2012, error:2012]", got.toString());
        // The null id fails before any request is sent, so only cid3's request counts. Made with
        // true and 203, it carried 0 as its second argument.
        assertEquals(1, TestCalls.count("generateConversationSpaceId"));
        assertEquals(Integer.valueOf(0), TestCalls.last("generateConversationSpaceId").args[1]);
    }
}
