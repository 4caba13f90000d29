package com.alibaba.dingtalk.component.docsign.activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.component.docsign.model.DocSignModel;

import java.util.List;

import unnamed.DataCallback3;
import unnamed.DocSignControl;

/**
 * Forwards every DocSignControl call to the delegate. While the delegate is null, each call is a
 * no-op and handleBack returns false.
 */
public class DocSignBaseActivity extends DingtalkBaseActivity implements DocSignControl {
    protected DocSignControl delegate;

    @Override
    public final void initSign() {
        if (delegate != null) {
            delegate.initSign();
        }
    }

    @Override
    public final void startSign() {
        if (delegate != null) {
            delegate.startSign();
        }
    }

    @Override
    public final void goToPage(int page) {
        if (delegate != null) {
            delegate.goToPage(page);
        }
    }

    @Override
    public final void pauseSign() {
        if (delegate != null) {
            delegate.pauseSign();
        }
    }

    @Override
    public final void resumeSign() {
        if (delegate != null) {
            delegate.resumeSign();
        }
    }

    @Override
    public final void clearSign() {
        if (delegate != null) {
            delegate.clearSign();
        }
    }

    @Override
    public final void undo() {
        if (delegate != null) {
            delegate.undo();
        }
    }

    @Override
    public final void redo() {
        if (delegate != null) {
            delegate.redo();
        }
    }

    /**
     * A false result means no delegate consumed the back press, so the caller should fall back to
     * its default handling.
     */
    @Override
    public final boolean handleBack(Runnable runnable) {
        if (delegate != null) {
            return delegate.handleBack(runnable);
        }
        return false;
    }

    @Override
    public final void refreshSign() {
        if (delegate != null) {
            delegate.refreshSign();
        }
    }

    @Override
    public final void loadSignModels(DataCallback3<List<DocSignModel>> callback) {
        if (delegate != null) {
            delegate.loadSignModels(callback);
        }
    }

    @Override
    public final void submitSign() {
        if (delegate != null) {
            delegate.submitSign();
        }
    }

    @Override
    public final void saveAndQuit() {
        if (delegate != null) {
            delegate.saveAndQuit();
        }
    }

    @Override
    public final void releaseSign() {
        if (delegate != null) {
            delegate.releaseSign();
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so the delegate frees its resources while the activity
        // is still alive.
        releaseSign();
        super.onDestroy();
    }
}
