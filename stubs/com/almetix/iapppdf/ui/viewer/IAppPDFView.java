// Stand-in for the PDF SDK's document view (its renderer is not rebuilt): it opens a PDF file, knows its pages, takes handwriting as annotations of the page shown, and shows a plain grey page.
package com.almetix.iapppdf.ui.viewer;

import com.almetix.iapppdf.Annotation;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.almetix.iapppdf.OnHandwritingSavedListener;
import com.istyle.pdf.core.SPDocument;
import com.istyle.pdf.viewer.OnPageChangeListener;
import com.istyle.pdf.viewer.OnPageLoadFinishListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IAppPDFView extends FrameLayout {
    /** openDocument's answers: opened, no such file, password needed, not a PDF. */
    public static final int OPEN_OK = 0;
    public static final int OPEN_NOT_FOUND = 1;
    public static final int OPEN_NEED_PASSWORD = 2;
    public static final int OPEN_DAMAGED = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<JSONObject> annotations = new ArrayList<JSONObject>();
    private SPDocument document;
    private int currentPage;
    private boolean modified;
    private boolean handwriting;
    private int penWidth = 3;
    private String copyRight;
    private String userName;
    private boolean ebenT7Mode;
    private boolean vectorSign;
    private OnHandwritingSavedListener savedListener;
    private OnPageLoadFinishListener loadListener;
    private OnPageChangeListener pageListener;

    public IAppPDFView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSupportEbenT7Mode(boolean support) {
        ebenT7Mode = support;
    }

    public void setVectorSign(boolean vector) {
        vectorSign = vector;
    }

    public void setPenWidth(int width) {
        penWidth = width;
    }

    public int getPenWidth() {
        return penWidth;
    }

    public void setOnHandwritingSavedListener(OnHandwritingSavedListener listener) {
        savedListener = listener;
    }

    public void setOnPageLoadFinishListener(OnPageLoadFinishListener listener) {
        loadListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageListener = listener;
    }

    /** Opens the file; once its pages are ready the load listener hears it (on the main thread). */
    public int openDocument(String path) {
        return openAuthenticateDocument(path, null);
    }

    public int openAuthenticateDocument(String path, String password) {
        SPDocument opened = SPDocument.open(path);
        if (opened == null) {
            return path != null && new java.io.File(path).isFile() ? OPEN_DAMAGED : OPEN_NOT_FOUND;
        }
        if (opened.isEncrypted() && !opened.authenticate(password)) {
            return OPEN_NEED_PASSWORD;
        }
        document = opened;
        currentPage = 0;
        modified = false;
        annotations.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (document != null && loadListener != null) {
                    loadListener.onPageLoadFinish();
                }
            }
        });
        return OPEN_OK;
    }

    public SPDocument getDocument() {
        return document;
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    public int getCurrentPageNo() {
        return currentPage;
    }

    public void jumpToPage(int page) {
        if (document == null || page < 0 || page >= document.getPageCount()) {
            return;
        }
        currentPage = page;
        if (pageListener != null) {
            pageListener.onPageChange(String.valueOf(page));
        }
    }

    public void openHandwriting() {
        handwriting = true;
    }

    /** Starts handwriting on the page with the pad laid over it. */
    public void openHandWriteAnnotation(View layout, PDFHandWriteView pad) {
        handwriting = true;
        if (layout != null && layout.getParent() == null) {
            addView(layout);
        }
    }

    public boolean isHandwriting() {
        return handwriting;
    }

    /** Leaves handwriting; what was drawn and not saved is dropped. */
    public void doCloseHandwriteInfo(View layout, PDFHandWriteView pad) {
        handwriting = false;
        if (layout != null && layout.getParent() == this) {
            removeView(layout);
        }
        if (pad != null) {
            pad.doClearHandwriteInfo();
        }
    }

    /** Keeps the pad's strokes as an annotation of the page shown and tells the saved listener the new boxes. */
    public void doSaveHandwriteInfo(boolean closeAfter, boolean vector, PDFHandWriteView pad) {
        JSONArray boxes = new JSONArray();
        if (pad != null && pad.canSave() && document != null) {
            try {
                JSONObject box = new JSONObject();
                box.put("page", currentPage);
                box.put("author", userName);
                box.put("createTime", System.currentTimeMillis());
                JSONArray strokes = new JSONArray();
                for (List<PointF> stroke : pad.getStrokes()) {
                    JSONArray points = new JSONArray();
                    for (PointF p : stroke) {
                        points.put(p.x).put(p.y);
                    }
                    strokes.put(points);
                }
                box.put("strokes", strokes);
                annotations.add(box);
                boxes.put(box);
                modified = true;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            pad.doClearHandwriteInfo();
        }
        if (closeAfter) {
            handwriting = false;
            if (pad != null && pad.getParent() == this) {
                removeView(pad);
            }
        }
        if (savedListener != null) {
            savedListener.onHandwritingSaved(boxes);
        }
    }

    /** The handwriting annotations kept so far, each with its page, author, time and strokes. */
    public List<JSONObject> getAnnotations() {
        return new ArrayList<JSONObject>(annotations);
    }

    public void deleteAllAnnotations(int type) {
        if (!annotations.isEmpty()) {
            annotations.clear();
            modified = true;
        }
    }

    public void refreshDocument() {
        invalidate();
    }

    public boolean isDocumentModified() {
        return modified;
    }

    /** The renderer that writes annotations into the file is not rebuilt: the annotations stay with this view. */
    public int saveDocument() {
        if (document == null) {
            return OPEN_NOT_FOUND;
        }
        modified = false;
        return OPEN_OK;
    }

    public void closeDocument() {
        if (document != null) {
            document.close();
            document = null;
        }
        handwriting = false;
    }
    /** The handwriting annotations of the given type (1: handwriting), by any author when author is empty. */
    public ArrayList<Annotation> getAnnotationNewList(String author, int type) {
        ArrayList<Annotation> list = new ArrayList<Annotation>();
        for (JSONObject box : annotations) {
            String name = box.optString("author", null);
            if (author == null || author.length() == 0 || author.equals(name)) {
                list.add(new Annotation(name, String.valueOf(box.optLong("createTime")), String.valueOf(box.optInt("page"))));
            }
        }
        return list;
    }

    /** Pen-kit handwriting is written by the pen on the view itself: clearing drops what is not saved yet. */
    public void doClearHandwriting() {
        invalidate();
    }

    /** Ends pen-kit handwriting (unless kept open) and tells the saved listener; the pen's ink is not rebuilt here. */
    public void doSaveHandwriting(boolean keepOpen) {
        handwriting = keepOpen;
        if (savedListener != null) {
            savedListener.onHandwritingSaved(new JSONArray());
        }
    }
}
