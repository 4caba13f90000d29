/*
 * Opens SPReaderViewActivity on a PDF written into a temporary folder and checks page count,
 * handwriting mode, the recent-file preference and the save prompt on back. open builds a VIEW
 * intent for the file, sets the activity up and drains the main looper; findPdfView then searches
 * the decor view for the IAppPDFView. The TemporaryFolder rule deletes the file after each test.
 */
package com.almetix.iapppdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SPReaderViewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SPReaderViewActivity open(File pdf) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf));
        intent.setClass(RuntimeEnvironment.getApplication(), SPReaderViewActivity.class);
        SPReaderViewActivity activity = Robolectric.buildActivity(SPReaderViewActivity.class, intent).setup().get();
        // Runs work posted during start-up so the view holds the document before the tests look.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Writes a minimal PDF whose Pages object has Count 2 and two Page objects pointing at it, in
     * ISO-8859-1 so each character is one byte.
     */
    private File twoPagePdf() throws IOException {
        File pdf = folder.newFile("contract.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write(("%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 >> endobj\n"
                    + "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type /Page /Parent 1 0 R >> endobj\n%%EOF\n")
                    .getBytes("ISO-8859-1"));
        }
        return pdf;
    }

    /**
     * Depth-first, in child order: returns the first IAppPDFView found, or null if there is none;
     * the tests use the result without a null check.
     */
    static IAppPDFView findPdfView(View view) {
        if (view instanceof IAppPDFView) {
            return (IAppPDFView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                IAppPDFView found = findPdfView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPdfFileOpensInHandwritingModeAndIsRememberedAsRecent() throws IOException {
        File pdf = twoPagePdf();
        SPReaderViewActivity activity = open(pdf);
        IAppPDFView pdfView = findPdfView(activity.getWindow().getDecorView());
        assertEquals(2, pdfView.getPageCount());
        assertTrue(pdfView.isHandwriting());
        String recent = activity.getSharedPreferences("com.almetix.iapppdf", Context.MODE_PRIVATE).getString("recent", "");
        assertEquals(Uri.fromFile(pdf).toString(), recent);
    }

    @Test
    public void backOnASignedDocumentAsksToSaveFirst() throws IOException {
        SPReaderViewActivity activity = open(twoPagePdf());
        IAppPDFView pdfView = findPdfView(activity.getWindow().getDecorView());
        // A separate pad gets a down at (10,10) and a move to (40,30); doSaveHandwriteInfo writes
        // that stroke onto the document, which marks it modified.
        PDFHandWriteView pad = new PDFHandWriteView(activity);
        long now = SystemClock.uptimeMillis();
        pad.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        pad.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40f, 30f, 0));
        pdfView.doSaveHandwriteInfo(true, true, pad);
        assertTrue(pdfView.isDocumentModified());

        // With unsaved changes, back must show a dialog instead of finishing; its positive button
        // saves, clearing the modified flag, and only then does the activity finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pdfView.isDocumentModified());
        assertTrue(activity.isFinishing());
    }
}
