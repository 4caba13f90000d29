// Stand-in for the mail SDK's body of one API call: it fills the call's result (or its error).
package com.alibaba.alimei.framework.api;

public abstract class InnerRunnable<T> {

    public abstract void handleExecuteResult(ApiResult result);
}
