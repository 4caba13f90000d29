/*
 * A Runnable holding one progress report, the request id and its progress value, which it passes
 * to the outer object's callback when run.
 */
package com.alibaba.android.dingtalk.doc;

/** Hands the request's progress to the caller. */
final class DocUrlCallback$4 implements Runnable {
    final DocUrlCallback outer;
    final Object id;
    final int progress;

    DocUrlCallback$4(DocUrlCallback outer, Object id, int progress) {
        this.outer = outer;
        this.id = id;
        this.progress = progress;
    }

    @Override
    public void run() {
        outer.callback.onProgress(id, progress);
    }
}
