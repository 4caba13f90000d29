package unnamed;

import com.alibaba.dingtalk.component.docsign.model.DocSignModel;

import java.util.List;

/**
 * The steps of a signing session on a document or a handwriting pad: handwriting on and off,
 * editing the strokes, saving and completing (upload), and paging through the document's signs.
 */
public interface DocSignControl {
    void openHandwriting();

    void closeHandwriting();

    void clearHandwriting();

    void undoHandwriting();

    void redoHandwriting();

    /** Saves the handwriting and keeps the action to run once it is saved; false when nothing is saved. */
    boolean saveHandwriting(Runnable action);

    void complete();

    void closeAndSave();

    void executeCompletion();

    void loadAllSigns(AsyncCallback<List<DocSignModel>> callback);

    void deleteAllAnnotations();

    void goToPage(int page);

    void goToPreviousPage();

    void goToNextPage();
}
