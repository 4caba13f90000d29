/*
 * A Runnable holding one failure, an error code and its reason, which it passes to onException of
 * the outer object's callback when run.
 */
package com.alibaba.android.dingtalk.doc;

/** Hands the service's failure to the caller. */
final class DocUrlCallback$5 implements Runnable {
    final DocUrlCallback outer;
    final String code;
    final String reason;

    DocUrlCallback$5(DocUrlCallback outer, String code, String reason) {
        this.outer = outer;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public void run() {
        outer.callback.onException(code, reason);
    }
}
