package com.alibaba.android.dingtalk.doc;

/** Tells the caller that the service's URL can't open a document (generateAliDocUrl: no dentryKey). */
final class DocUrlCallback$2 implements Runnable {
    final DocUrlCallback outer;

    DocUrlCallback$2(DocUrlCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onException("700", "generateAliDocUrl: no dentryKey");
    }
}
