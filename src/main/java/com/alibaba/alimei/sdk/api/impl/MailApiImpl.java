/*
 * Every call wraps its work in an InnerRunnable run by executeInAnAsyncTask, which gets either
 * result.result or result.exception. Local search, read-status changes and detail lookups all go
 * to the message datasource for this instance's account. The server search always fails. Callers'
 * flags such as fromServer have no effect.
 */
package com.alibaba.alimei.sdk.api.impl;

import com.alibaba.alimei.framework.api.AbsApiImpl;
import com.alibaba.alimei.framework.api.ApiResult;
import com.alibaba.alimei.framework.api.InnerRunnable;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.sdk.api.MailApi;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.MailSearchResultModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResultCallback;

/** The mails of one account, read from and kept in the SDK's message store on this device. */
public class MailApiImpl extends AbsApiImpl implements MailApi {

    /**
     * The page size of every local search; callers cannot choose it.
     */
    private static final int LOCAL_PAGE = 80;

    public MailApiImpl(String accountName) {
        super(accountName);
    }

    /** The mail server can't be had: a server search ends with a network error. */
    @Override
    public void searchMailFromServer(String keyword, int searchType, int pageSize, int offset,
            ResultCallback<MailSearchResultModel> callback) {
        executeInAnAsyncTask(new InnerRunnable<MailSearchResultModel>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                // The keyword, type, size and offset are not read; the exception is built from a
                // NetworkException.
                result.exception = AlimeiSdkException.buildSdkException(new NetworkException("no mail server"));
            }
        }, callback);
    }

    @Override
    public void searchLocalMailByPage(final String keyword, final int searchType, final int offset,
            ResultCallback<Map<String, List<MailSnippetModel>>> callback) {
        executeInAnAsyncTask(new InnerRunnable<Map<String, List<MailSnippetModel>>>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                // The store's answer is copied into a new list.
                List<MailSnippetModel> page = new ArrayList<MailSnippetModel>(DatasourceCenter.getMessageDatasource()
                        .searchMails(accountName, keyword, searchType, offset, LOCAL_PAGE));
                Map<String, List<MailSnippetModel>> map = new HashMap<>();
                // The single map entry is keyed by the search keyword itself, so a caller finds
                // the page under its own search text.
                map.put(keyword, page);
                result.result = map;
            }
        }, callback);
    }

    @Override
    public void changeMailReadStatus(final boolean read, ResultCallback<Boolean> callback, final String... serverIds) {
        executeInAnAsyncTask(new InnerRunnable<Boolean>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                // True when at least one mail changed: a change count of 2 gives true, a count of
                // 0 gives false.
                result.result = DatasourceCenter.getMessageDatasource()
                        .changeReadStatus(accountName, read, Arrays.asList(serverIds)) > 0;
            }
        }, callback);
    }

    /** The stored mail; one that is not stored here is null (the server that holds the rest can't be had). */
    @Override
    public void queryMailDetail(final String serverId, boolean fromServer, ResultCallback<MailDetailModel> callback) {
        executeInAnAsyncTask(new InnerRunnable<MailDetailModel>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                // fromServer is not read; the answer comes from the store alone.
                result.result = DatasourceCenter.getMessageDatasource().queryMail(accountName, serverId);
            }
        }, callback);
    }
}
