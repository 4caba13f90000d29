/*
 * Runs the document-sign screen in both its modes. Mode 0 fetches a small PDF from a file URL
 * while the network is reported connected and opens it with the handwriting pad over it. On
 * save-and-quit it records the annotation under the user's name and finishes, and the caller holds
 * code 0 after destroy. Mode 1 builds the screen straight from a params extra. Its revert, clear
 * and redo controls change whether the pad has anything to save, and save then uploads to a local
 * file. Both cases poll the reporter's resultUrl while pumping the main looper.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.component.docsign.IDocSignInterface;
import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.android.rimet.TestThreads;
import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AsyncCallback;
import unnamed.DocSignResult;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DocSignActivityTest {

    /**
     * Depth-first search that returns the first PDFHandWriteView under root, or null when there is
     * none.
     */
    static PDFHandWriteView pad(View root) {
        if (root instanceof PDFHandWriteView) {
            return (PDFHandWriteView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                PDFHandWriteView found = pad(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * One three-event gesture over 20 ms, from (10,10) to (60,40), so the pad holds one stroke.
     */
    static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    /** Mode 0: the document is fetched and opens with the pad over it; what is signed is saved, uploaded and handed back. */
    @Test
    public void documentSigningFromTheModuleApiSignsAndSavesTheFetchedDocument() throws Exception {
        File pdf = File.createTempFile("contract", ".pdf");
        pdf.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n1 0 obj << /Type /Pages /Count 1 >> endobj\n%%EOF\n".getBytes("ISO-8859-1"));
        }
        // An active, connected Wi-Fi network is reported through the shadow so any connectivity
        // check sees a network.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback store the result, since it cannot
        // reassign a local variable.
        final DocSignResult[] delivered = new DocSignResult[1];
        DocSignParamModel params = new DocSignParamModel();
        params.setMode(0);
        params.setRequestDocUrl("file://" + pdf.getAbsolutePath());
        params.setDocType("pdf");
        // This name is later expected as the annotation's author.
        params.setUserName("Ann");
        params.setCopyRight("copyright");
        IDocSignInterface.getInstance().openDocSign(host, params, new AsyncCallback<DocSignResult>() {
            @Override
            public void onDataReceived(DocSignResult data) {
                delivered[0] = data;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(DocSignResult data, int progress) {
            }
        });

        // In mode 0, openDocSign starts DocSignActivity, and the started intent is taken from the
        // host's shadow.
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DocSignActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DocSignActivity> controller = Robolectric.buildActivity(DocSignActivity.class, started).setup();
        DocSignActivity screen = controller.get();
        // Background tasks are awaited first, then the main looper drained, so the fetched
        // document reaches the screen before the assertions.
        TestThreads.awaitIdle();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertNotNull(screen.pdfView);
        // docPath must name a local file holding the fetched document.
        assertTrue(new File(screen.docPath).isFile());

        stroke(pad(screen.pdfView));
        screen.findViewById(R.id.sign_control_save_quit).performClick();
        // Polls up to 100 rounds of 20 ms for the reporter to receive a result URL, draining the
        // looper between sleeps.
        for (int i = 0; i < 100 && screen.reporter.resultUrl == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(20);
        }
        // Exactly one annotation, from the single stroke, with "Ann" as its author.
        assertEquals(1, screen.pdfView.getAnnotations().size());
        assertEquals("Ann", screen.pdfView.getAnnotations().get(0).getString("author"));
        assertTrue(screen.isFinishing());
        // The screen is destroyed before the result delivered to the caller is read.
        controller.destroy();
        assertEquals(0, delivered[0].code);
    }

    /** Mode 1: the pad's buttons reach the pen-only control through DocSignBaseActivity, and done uploads the signature. */
    @Test
    public void handwritingPadUndoesAndUploadsThroughTheBaseActivity() throws Exception {
        DocSignParamModel params = new DocSignParamModel();
        params.setMode(1);
        params.setCopyRight("copyright");
        // In mode 1 the screen is built directly from a params extra, without openDocSign or a
        // host activity.
        Intent intent = new Intent().putExtra("params", params);
        DocSignActivity screen = Robolectric.buildActivity(DocSignActivity.class, intent).setup().get();
        PDFHandWriteView pad = pad(screen.findViewById(R.id.content_layout));

        stroke(pad);
        // After one stroke the pad has something to save, and revert takes that single stroke
        // back.
        assertTrue(pad.canSave());
        screen.findViewById(R.id.sign_control_revert).performClick();
        assertFalse(pad.canSave());

        stroke(pad);
        // Clear empties the pad, and a redo after clear is expected to bring nothing back.
        screen.findViewById(R.id.sign_control_clear).performClick();
        assertFalse(pad.canSave());
        screen.findViewById(R.id.sign_control_redo).performClick();
        assertFalse("clear leaves nothing to redo", pad.canSave());

        stroke(pad);
        // callOnClick invokes the listener directly, without the accessibility event and other
        // side effects of performClick.
        screen.findViewById(R.id.sign_control_save_quit).callOnClick();
        for (int i = 0; i < 100 && screen.reporter.resultUrl == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(20);
        }
        assertEquals(0, screen.reporter.code);
        assertTrue(new File(screen.reporter.resultUrl.substring("file://".length())).isFile());
    }
}
