/*
 * Drives signing through a separate PDFHandWriteView, which the PDF view opens and closes as the
 * annotation input. Clear, undo and redo act on that view directly. saveHandwriting stores the
 * completion action, then either asks the PDF view to save the handwriting or, when there is
 * nothing to save, runs the completion at once.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;

/**
 * 表单标注签字控制器
 */
public class HandwriteDocSignControl extends BaseDocSignControl {
    protected PDFHandWriteView handWriteView;

    public HandwriteDocSignControl(Activity activity, IAppPDFView pdfView, PDFHandWriteView handWriteView, DocSignParamModel paramModel,
                                   DocSignResult resultModel, String localFilePath) {
        super(activity, pdfView, paramModel, resultModel, localFilePath);
        this.handWriteView = handWriteView;
    }


    @Override
    public final void openHandwriting() {
        if (pdfView != null) {
            pdfView.openHandWriteAnnotation(handWriteView, handWriteView);
        }
    }

    @Override
    public final void closeHandwriting() {
        if (pdfView != null) {
            pdfView.doCloseHandwriteInfo(handWriteView, handWriteView);
        }
    }

    @Override
    public final void clearHandwriting() {
        // Unlike open and close, these three call handWriteView without a null check, so the view
        // must be non-null.
        handWriteView.doClearHandwriteInfo();
    }

    @Override
    public final void undoHandwriting() {
        handWriteView.doUndoHandwriteInfo();
    }

    @Override
    public final void redoHandwriting() {
        handWriteView.doRedoHandwriteInfo();
    }


    /**
     * 在调用complete方法前应当是保存签字并退出手写状态的
     */
    @Override
    public boolean saveHandwriting(Runnable action) {
        if (pdfView != null) {
            // The action is stored before either branch, so executeCompletion finds it whether or
            // not a save is issued.
            completionAction = action;
            if (handWriteView.canSave()) {
                pdfView.doSaveHandwriteInfo(true, false, handWriteView);
            } else {
                // With nothing to save, the completion is posted directly, so complete() still
                // goes on to save the document and upload it.
                executeCompletion();
            }
            // Returns true whenever the PDF view exists, whether or not a handwriting save was
            // issued.
            return true;
        } else {
            return false;
        }
    }
}
