/*
 * Reports new-mail counts by wrapping a message datasource query in a runnable and handing it,
 * with the caller's callback, to the base class's asynchronous executor.
 */
package com.alibaba.alimei.sdk.api.impl;

import com.alibaba.alimei.framework.api.AbsApiImpl;
import com.alibaba.alimei.framework.api.ApiResult;
import com.alibaba.alimei.framework.api.InnerRunnable;
import com.alibaba.alimei.sdk.api.AccountAdditionalApi;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.datasource.MessageDatasource;
import com.pnf.dex2jar1;

import java.util.Map;

import unnamed.MailCount;
import unnamed.ResultCallback;

public class AccountAdditionalApiImpl extends AbsApiImpl implements AccountAdditionalApi {

    public AccountAdditionalApiImpl() {
        super(null);
    }

    @Override
    public void queryNewMailCount(ResultCallback<Map<String, MailCount>> listener) {
        InnerRunnable<Map<String, MailCount>> runnable = new InnerRunnable<Map<String, MailCount>>() {

            @Override
            public void handleExecuteResult(ApiResult result) {
                dex2jar1.mark(dex2jar1.check() ? 1 : 0);
                MessageDatasource ds = DatasourceCenter.getMessageDatasource();
                // handleExecuteResult returns nothing, so the query's map is passed back by
                // storing it in the shared result object.
                result.result = ds.queryNewMailCounts();
            }

        };
        // The method returns before the query runs, so callers should read the counts only through
        // the listener.
        executeInAnAsyncTask(runnable, listener);
    }

}
