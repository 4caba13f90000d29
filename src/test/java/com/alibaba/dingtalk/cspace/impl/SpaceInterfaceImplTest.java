/*
 * Covers SpaceInterfaceImpl both through the registered SpaceInterface instance and directly.
 * Recorder collects what each AsyncCallback receives, so after idling the main looper a test can
 * check whether data or an error arrived, and how many of each. The tests cover fetching a file
 * with getDentry and mapping its fields into SpaceDo, failing when no answer exists, parsing an
 * org id, refusing an empty transfer, and opening an online file for editing.
 */
package com.alibaba.dingtalk.cspace.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncCallback;

@RunWith(RobolectricTestRunner.class)
public class SpaceInterfaceImplTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /** Records what a callback hears. */
    static final class Recorder<T> implements AsyncCallback<T> {
        /**
         * Each value handed to onDataReceived, in arrival order; onProgress updates are ignored.
         */
        final List<T> data = new ArrayList<>();
        /**
         * Only the error code is kept; the reason text is dropped.
         */
        final List<String> errors = new ArrayList<>();

        @Override
        public void onDataReceived(T value) {
            data.add(value);
        }

        @Override
        public void onException(String code, String reason) {
            errors.add(code);
        }

        @Override
        public void onProgress(T value, int progress) {
        }
    }

    @Test
    public void theAppRegistersTheSpaceModuleAndItFetchesAFileFromTheBackEnd() {
        SpaceInterface space = SpaceInterface.getInstance();
        // The class name serves as the failure message, so a wrong registration shows which class
        // was found instead.
        assertTrue(space.getClass().getName(), space instanceof SpaceInterfaceImpl);

        BackEnd.clear();
        BackEnd.answer("CSpaceService.getDentry", "{\"dentryId\": \"77\", \"spaceId\": 5, \"name\": \"plan.docx\","
                + " \"path\": \"/plan.docx\", \"extension\": \"docx\", \"size\": 1200, \"type\": 0}");
        Recorder<SpaceDo> recorder = new Recorder<>();
        space.getDentry("5", "77", recorder);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(recorder.errors.toString(), 1, recorder.data.size());
        SpaceDo file = recorder.data.get(0);
        // spaceId 5 arrives as a JSON number and dentryId as a string, and both are expected as
        // strings in SpaceDo. A dentry of type 0 is expected to map to the type "file".
        assertEquals("5", file.spaceId);
        assertEquals("77", file.fileId);
        assertEquals("plan.docx", file.fileName);
        assertEquals("docx", file.fileType);
        assertEquals("file", file.type);
    }

    @Test
    public void aFileThatTheBackEndDoesNotKnowFailsWithItsCode() {
        BackEnd.clear();
        Recorder<SpaceDo> recorder = new Recorder<>();
        // Nothing is answered for this file, so the test expects exactly one error and no data.
        SpaceInterface.getInstance().getDentry("5", "78", recorder);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.data.isEmpty());
        assertEquals(1, recorder.errors.size());
    }

    @Test
    public void anOrgIdIsReadOnlyFromTwoPartSources() {
        SpaceInterfaceImpl space = new SpaceInterfaceImpl();
        // Only "abc_123" yields a value, 123. Three parts, a non-numeric part after the
        // underscore, or null all give 0.
        assertEquals(123L, space.parseOrgId("abc_123"));
        assertEquals(0L, space.parseOrgId("a_b_123"));
        assertEquals(0L, space.parseOrgId("abc_x"));
        assertEquals(0L, space.parseOrgId(null));
    }

    @Test
    public void aTransferWithNothingToSendFailsAtOnce() {
        Recorder<Object> recorder = new Recorder<>();
        // Passes an empty list and a null second argument. The callback is expected to receive one
        // error straight away, without the looper being idled. The raw AsyncCallback cast lets a
        // Recorder of Object be passed as the callback.
        new SpaceInterfaceImpl().transferSpaceFiles(org.robolectric.RuntimeEnvironment.getApplication(), null,
                new java.util.LinkedList<SpaceDo>(), (AsyncCallback) recorder);
        assertTrue(recorder.data.isEmpty());
        assertEquals(1, recorder.errors.size());
        assertNull(new SpaceInterfaceImpl().getSpaceLinkInfo(null));
    }

    @Test
    public void anOnlineFileOpenedForEditingGoesToTheEditor() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Recorder<Void> recorder = new Recorder<>();
        // Sets only the preview host. The finally block resets both URLs, so later tests on the
        // shared instance start without them.
        SpaceInterface.getInstance().setHostUrls(null, "https://preview.example/view");
        try {
            // The first boolean, true, is expected to pick the editor. The callback is expected to
            // get one success synchronously, since the looper is never idled before the checks.
            SpaceInterface.getInstance().openOnlineFile(activity, "5", "77", "plan.docx", "docx", true, false, recorder);
        } finally {
            SpaceInterface.getInstance().setHostUrls(null, null);
        }
        android.content.Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alibaba.lightapp.runtime.activity.OnlineEditWebViewActivity", started.getComponent().getClassName());
        assertEquals(1, recorder.data.size());
    }
}
