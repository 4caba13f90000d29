/*
 * Base activity that implements the signing control interface by forwarding each call to an
 * optional delegate. With no delegate, every void call does nothing and saveHandwriting returns
 * false. The forwarding methods are final, so subclasses change behaviour by assigning a delegate,
 * not by overriding. Destroying the activity routes through closeAndSave.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.component.docsign.model.DocSignModel;

import java.util.List;

import unnamed.AsyncCallback;
import unnamed.DocSignControl;

public class DocSignBaseActivity extends DingtalkBaseActivity implements DocSignControl {
    /**
     * Nothing in this class assigns it; it is protected so subclasses can, and until then every
     * control call is dropped.
     */
    protected DocSignControl delegate;

    @Override
    public final void openHandwriting() {
        if (delegate != null) {
            delegate.openHandwriting();
        }
    }

    @Override
    public final void goToPreviousPage() {
        if (delegate != null) {
            delegate.goToPreviousPage();
        }
    }

    @Override
    public final void goToPage(int page) {
        if (delegate != null) {
            delegate.goToPage(page);
        }
    }

    @Override
    public final void closeHandwriting() {
        if (delegate != null) {
            delegate.closeHandwriting();
        }
    }

    @Override
    public final void executeCompletion() {
        if (delegate != null) {
            delegate.executeCompletion();
        }
    }

    @Override
    public final void clearHandwriting() {
        if (delegate != null) {
            delegate.clearHandwriting();
        }
    }

    @Override
    public final void undoHandwriting() {
        if (delegate != null) {
            delegate.undoHandwriting();
        }
    }

    @Override
    public final void redoHandwriting() {
        if (delegate != null) {
            delegate.redoHandwriting();
        }
    }

    /**
     * A false result means no delegate saved the handwriting, so the action will not run.
     */
    @Override
    public final boolean saveHandwriting(Runnable runnable) {
        if (delegate != null) {
            return delegate.saveHandwriting(runnable);
        }
        return false;
    }

    @Override
    public final void deleteAllAnnotations() {
        if (delegate != null) {
            delegate.deleteAllAnnotations();
        }
    }

    @Override
    public final void loadAllSigns(AsyncCallback<List<DocSignModel>> callback) {
        // With no delegate, the callback is never invoked, so the caller receives no list, not
        // even an empty one.
        if (delegate != null) {
            delegate.loadAllSigns(callback);
        }
    }

    @Override
    public final void complete() {
        if (delegate != null) {
            delegate.complete();
        }
    }

    @Override
    public final void goToNextPage() {
        if (delegate != null) {
            delegate.goToNextPage();
        }
    }

    @Override
    public final void closeAndSave() {
        if (delegate != null) {
            delegate.closeAndSave();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, so the delegate closes the document and delivers the result
        // while the activity is still alive.
        closeAndSave();
        super.onDestroy();
    }
}
