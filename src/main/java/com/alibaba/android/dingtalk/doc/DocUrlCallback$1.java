package com.alibaba.android.dingtalk.doc;

/** Tells the caller that the service's URL can't open a document (generateAliDocUrl: empty url). */
final class DocUrlCallback$1 implements Runnable {
    final DocUrlCallback outer;

    DocUrlCallback$1(DocUrlCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onException("700", "generateAliDocUrl: empty url");
    }
}
