package unnamed;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.db.datasource.IDentryDatasource;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.AlimeiResfulApi;
import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.v2.request.SyncDentryRequest;
import com.alibaba.alimei.restfulapi.v2.request.UpdateDentryRequest;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.SyncDentryResult;

import java.util.List;

/**
 * A cloud-space task of the mail SDK: it prepares a sync (list, search) or update (move, rename,
 * restore) request, sends it for a signed-in account, hears the answer or the failure, then
 * finishes and tells the SDK's event listeners under its event name: status 1 success, 2 failure
 * (with the exception), 0 while it runs.
 */
public abstract class BaseDentryTask extends BaseEventTask {
    protected final String accountName;
    protected final String tag;
    protected final SyncDentryRequest syncRequest = new SyncDentryRequest();
    protected final UpdateDentryRequest updateRequest = new UpdateDentryRequest();
    protected final IDentryDatasource dentryDatasource = DatasourceCenter.getDentryDatasouce();
    protected AlimeiSdkException sdkException;
    private final SyncEventMessage message;
    private boolean finished;

    protected BaseDentryTask(String accountName, String eventName, String tag) {
        this.accountName = accountName;
        this.tag = tag;
        this.message = new SyncEventMessage(eventName, accountName, 0);
    }

    /** Fills the request; false when there is nothing to ask the server. */
    protected abstract boolean prepareRequest();

    /** Stores what came back and tells the listeners. */
    protected abstract void finishTask();

    protected void onBeforeExecute() {
        finished = false;
    }

    /** A sync answer: a successful one clears the failure set so far. */
    protected void onSyncResult(SyncDentryResult result) {
        if (result != null && result.isSuccess()) {
            sdkException = null;
        }
    }

    /** An update answer: it clears the failure set so far; failed items report their own. */
    protected void onUpdateResult(DentryUpdateResult result) {
        if (result != null) {
            sdkException = null;
        }
    }

    protected void onFailure(long errorCode, String errorMessage) {
        LogUtil.e(tag + " failed: " + errorCode + " " + errorMessage);
    }

    @Override
    protected boolean execute() {
        onBeforeExecute();
        if (AuthStorage.getAccountManager().getAccount(accountName) == null) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.AccountNotLogin);
        } else if (prepareRequest()) {
            send();
        }
        finished = true;
        finishTask();
        return true;
    }

    private void send() {
        if (updateRequest.getItems() != null) {
            AlimeiResfulApi.getDentryService(accountName, true).updateDentry(updateRequest, new Answer<DentryUpdateResult>() {
                @Override
                public void onSuccess(DentryUpdateResult result) {
                    onUpdateResult(result);
                }
            });
        } else {
            AlimeiResfulApi.getDentryService(accountName, true).syncDentry(syncRequest, new Answer<SyncDentryResult>() {
                @Override
                public void onSuccess(SyncDentryResult result) {
                    onSyncResult(result);
                }
            });
        }
    }

    /** The listeners hear the task: running, or its end with the data it gives. */
    protected void postEvent() {
        message.exception = sdkException;
        message.status = !finished ? 0 : sdkException == null ? 1 : 2;
        AuthStorage.getEventCenter().post(message);
    }

    protected void notifyResult(Object data, Object source, String triggerId, String categoryId) {
        message.data = data;
        message.source = source;
        message.triggerId = triggerId;
        message.categoryId = categoryId;
        postEvent();
    }

    protected void notifyDentries(List<?> dentries) {
        notifyResult(dentries, null, null, null);
    }

    private abstract class Answer<T> implements RpcCallback<T> {
        @Override
        public void onPostExecute(T result) {
        }

        @Override
        public void onServiceException(ServiceException e) {
            onFailure(NumberUtils.parseLong(e.getResultCode(), -1L), e.getMessage());
        }

        @Override
        public void onNetworkException(NetworkException e) {
            sdkException = AlimeiSdkException.buildSdkException(e);
            onFailure(-1L, e.getMessage());
        }
    }
}
