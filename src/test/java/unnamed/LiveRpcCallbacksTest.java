/*
 * Checks two live-module RPC callbacks against a recording Callback: the anchor list callback
 * turns each page into a list response, and the kick callback turns a decoded kick response into
 * an artc result. Both are also checked on null answers, and the kick callback on failures.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.live.rpc.model.ArtcResultObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorRspObject;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveRpcCallbacksTest {

    /** Keeps what a callback was handed. */
    static final class Recorder<T> implements Callback<T> {
        /**
         * Every success value is kept in call order, null included, so a test can count how many
         * calls came through.
         */
        final List<T> results = new ArrayList<>();
        /**
         * Only the latest failure code is kept; it stays null until onException is called.
         */
        String code;

        @Override
        public void onSuccess(T result) {
            results.add(result);
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
        }
    }

    private static AnchorResponse anchor(long id) {
        AnchorResponse a = new AnchorResponse();
        a.id = id;
        return a;
    }

    @Test
    public void anchorPageDropsNullAnchorsAndEndsOnlyOnOne() {
        Recorder<ListAnchorRspObject> out = new Recorder<>();
        ListAnchorCallback callback = new ListAnchorCallback(out);

        AnchorListResponse page = new AnchorListResponse();
        // A null sits between two anchors; only the two non-null ones, in order, are expected in
        // the result.
        page.anchors = Arrays.asList(anchor(5), null, anchor(7));
        // isEnd is an integer here: 2 is expected to come out false and 1 true.
        page.isEnd = 2;
        callback.onSuccess(page);
        page.isEnd = 1;
        callback.onSuccess(page);
        // A null page is expected to reach the caller as a null result rather than as a failure.
        callback.onSuccess(null);

        ListAnchorRspObject first = out.results.get(0);
        assertEquals(2, first.anchors.size());
        assertEquals(5L, first.anchors.get(0).id);
        assertEquals(7L, first.anchors.get(1).id);
        assertFalse(first.isEnd);
        assertTrue(out.results.get(1).isEnd);
        assertNull(out.results.get(2));
    }

    @Test
    public void kickAnswerHandsTheArtcResultOnAndFailuresGoThrough() {
        Recorder<ArtcResultObject> out = new Recorder<>();
        // The kick callback wraps a result callback that forwards to the recorder, so the test
        // sees what reaches the outer caller.
        KickCallback callback = new KickCallback(new KickResultCallback(out));

        FlaggedBytesMessage payload = new FlaggedBytesMessage();
        payload.flag = true;
        payload.data = new byte[] {1, 2};
        KickResponse response = new KickResponse();
        // The response is filled through its decode method, so the payload's flag and bytes are
        // expected back as the result's success and data.
        response.decode(1, payload);
        callback.onSuccess(response);

        assertEquals(1, out.results.size());
        assertTrue(out.results.get(0).success);
        assertArrayEquals(new byte[] {1, 2}, out.results.get(0).data);

        // A null answer reaches the caller as neither success nor failure.
        callback.onSuccess(null);
        assertEquals(1, out.results.size());
        assertNull(out.code);

        callback.onException("E1", "down");
        // Failures pass through with their code unchanged.
        assertEquals("E1", out.code);
    }
}
