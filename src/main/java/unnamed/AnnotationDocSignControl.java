/*
 * Drives signing by drawing handwriting annotations directly on the PDF view. Opening and clearing
 * are passed to the view, while close, undo and redo do nothing. Saving stores the completion
 * action in the inherited field and asks the view to save, and executeCompletion later posts
 * whatever action is stored there.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.almetix.iapppdf.ui.viewer.IAppPDFView;

/**
 * 标准的签字控制器，以手写标注的形式
 */
public final class AnnotationDocSignControl extends BaseDocSignControl {

    public AnnotationDocSignControl(Activity activity, IAppPDFView pdfView, DocSignParamModel paramModel,
                                    DocSignResult resultModel, String localFilePath) {
        super(activity, pdfView, paramModel, resultModel, localFilePath);
    }

    @Override
    public final void openHandwriting() {
        if (pdfView != null)
            pdfView.openHandwriting();
    }

    @Override
    public final void closeHandwriting() {
        // 无需处理
    }


    @Override
    public final void clearHandwriting() {
        if (pdfView != null) {
            pdfView.doClearHandwriting();
        }
    }

    @Override
    public final void undoHandwriting() {
        // 无需处理
    }

    @Override
    public final void redoHandwriting() {
        // 无需处理
    }


    /**
     * 签字完毕
     */
    @Override
    public final boolean saveHandwriting(Runnable action) {
        if (pdfView != null) {
            // The action must be stored before doSaveHandwriting is called, because
            // executeCompletion posts whatever completionAction holds at that moment.
            completionAction = action;
            pdfView.doSaveHandwriting(false);
            // True means a save was requested. False, when there is no view, tells the caller that
            // the completion action will not run.
            return true;
        }
        return false;
    }

}
