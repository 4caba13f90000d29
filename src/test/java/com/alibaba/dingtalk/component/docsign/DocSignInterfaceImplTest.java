package com.alibaba.dingtalk.component.docsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.component.docsign.IDocSignInterface;
import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.dingtalk.component.docsign.view.PDFHandWriteWrapperView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AsyncCallback;
import unnamed.DocSignActionItem;
import unnamed.DocSignLayout;
import unnamed.DocSignResult;

@RunWith(RobolectricTestRunner.class)
public class DocSignInterfaceImplTest {

    /**
     * Only onDataReceived records anything, so failures are checked through the code and message
     * of a delivered result.
     */
    static final class Results implements AsyncCallback<DocSignResult> {
        final List<DocSignResult> received = new ArrayList<DocSignResult>();

        @Override
        public void onDataReceived(DocSignResult data) {
            received.add(data);
        }

        @Override
        public void onException(String code, String reason) {
        }

        @Override
        public void onProgress(DocSignResult data, int progress) {
        }
    }

    /**
     * Depth-first, pre-order search that checks the root first, then the children from left to
     * right, and returns the first match. A non-matching leaf or an exhausted subtree gives null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same search as find, but it matches a DocSignActionItem by its actionMode field, so the
     * numbered buttons can be found without ids.
     */
    static DocSignActionItem action(View root, int mode) {
        if (root instanceof DocSignActionItem && ((DocSignActionItem) root).actionMode == mode) {
            return (DocSignActionItem) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                DocSignActionItem found = action(((ViewGroup) root).getChildAt(i), mode);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * One gesture of down, move and up, from (10,10) through (40,30) to (60,40) over 20 ms, all
     * sharing the down time t, which leaves one stroke on the pad.
     */
    static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    /**
     * Alternates draining the main looper with 20 ms sleeps until a result arrives, giving up
     * after 100 rounds, about two seconds plus idle time. A timeout then shows up as an empty list
     * in the caller's size assertion.
     */
    static void settle(Results results) throws InterruptedException {
        for (int i = 0; i < 100 && results.received.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(20);
        }
    }

    @Test
    public void handwrittenSignatureIsUploadedAndDeliveredToTheCaller() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DocSignParamModel params = new DocSignParamModel();
        // Mode 1 with an input rectangle at left 0 and top 200, 400 wide and 300 tall.
        params.setMode(1);
        params.setCopyRight("copyright");
        params.setInputLeft(0);
        params.setInputTop(200);
        params.setInputWidth(400);
        params.setInputHeight(300);
        Results results = new Results();

        IDocSignInterface.getInstance().openDocSign(host, params, results);
        // Drained so any posted view changes apply before the tree is searched.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View content = host.getWindow().getDecorView().findViewById(android.R.id.content);
        DocSignLayout layout = find(content, DocSignLayout.class);
        assertNotNull("the sign pad is laid over the caller's screen", layout);

        stroke(find(layout, PDFHandWriteWrapperView.class));
        // The action item with mode 5 is the one clicked to finish and upload.
        action(layout, 5).performClick();
        settle(results);

        assertEquals(1, results.received.size());
        DocSignResult result = results.received.get(0);
        assertEquals(0, result.code);
        assertTrue(result.resultUrl, new File(result.resultUrl.substring("file://".length())).length() > 0);
        // The same search now returns null, so the layout has been taken off the host's content
        // view.
        assertNull("the pad is taken away again", find(content, DocSignLayout.class));
    }

    @Test
    public void requestWithoutCopyRightFailsWithCode100() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DocSignParamModel params = new DocSignParamModel();
        params.setMode(1);
        Results results = new Results();

        // No looper draining follows: the failure is expected to be delivered within openDocSign
        // itself.
        IDocSignInterface.getInstance().openDocSign(host, params, results);

        // Exactly one result arrives, with code 100 and a message naming the missing field.
        assertEquals(1, results.received.size());
        assertEquals(100, results.received.get(0).code);
        assertEquals("copyRight is null", results.received.get(0).message);
    }

    @Test
    public void requestFromOutsideAnActivityFailsToTheCaller() {
        DocSignParamModel params = new DocSignParamModel();
        params.setCopyRight("copyright");
        Results results = new Results();

        // An Application, not an Activity, is passed as the context.
        IDocSignInterface.getInstance().openDocSign(RuntimeEnvironment.getApplication(), params, results);

        assertEquals(1, results.received.size());
        assertEquals("must call from activity", results.received.get(0).message);
    }
}
