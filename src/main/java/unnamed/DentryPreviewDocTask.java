/*
 * Requests an online preview address for one file and reports the outcome through the event
 * center. The task posts an event first, then checks that the account exists, and then calls the
 * preview service. Callbacks write previewUrl or error into fields on the task. Those fields are
 * read straight after the service call to post a success event (status 1, with the address) or a
 * failure event (status 2).
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.restfulapi.AlimeiResfulApi;
import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.response.data.PreviewDocUrlResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.v2.service.RpcDentryService;

/**
 * 在线预览文件任务
 */
public final class DentryPreviewDocTask extends BaseEventTask {

    /** 待预览的文件 */
    private DentryModel dentry;

    /**
     * Set by the success callback; a success event requires it to be non-empty.
     */
    String previewUrl;

    /**
     * Written by the service callbacks; a non-null value turns the outcome into a failure.
     */
    AlimeiSdkException error = null;

    private String accountName;

    public DentryPreviewDocTask(final String accountName, final DentryModel dentry) {
        this.accountName = accountName;
        this.dentry = dentry;
    }

    @Override
    protected boolean execute() {
        SyncEventMessage msg = new SyncEventMessage("cspace_dentry_preview_doc",
                accountName,0);
        // The same message object is posted again with an updated status and exception, so
        // listeners see one message change over time.
        EventCenter center = AuthStorage.getEventCenter();
        center.post(msg);

        UserAccountModel account = AuthStorage.getAccountManager().getAccount(accountName);
        // A missing account is reported on the message already posted, and the task still returns
        // true.
        if (account == null) {
            msg.exception = AlimeiSdkException.buildSdkException(SDKError.AccountNotLogin);
            center.post(msg);
            LogUtil.e("not exist account: " + accountName);
            return true;
        }
        RpcDentryService service = AlimeiResfulApi.getDentryService(accountName, false);
        // The file is addressed by its server id, or by its path when the server id is empty. The
        // result check below sees only what the callback has set by the time previewDoc returns.
        service.previewDoc(dentry.getSpaceId(),
                (TextUtils.isEmpty(dentry.getServerId()) ? dentry.getPath()
                        : dentry.getServerId()), "file", new RpcCallback<PreviewDocUrlResult>() {
                    @Override
                    public void onPostExecute(PreviewDocUrlResult result) {
                        // nothing to do
                    }

                    @Override
                    public void onSuccess(PreviewDocUrlResult result) {
                        // A null result sets neither field, so the task reports failure with a
                        // null exception.
                        if (result != null) {
                            // Status "000000" with content yields the address, and "200001" maps
                            // to DentryPreviewFileTooLarge. Any other status maps to
                            // DentryPreviewDocError.
                            if ("000000".equals(result.getStatus())
                                    && result.getContent() != null) {
                                previewUrl = result.getContent().getSrc();
                            } else if ("200001"
                                    .equals(result.getStatus())) {
                                error = AlimeiSdkException.buildSdkException(SDKError.DentryPreviewFileTooLarge);
                            } else {
                                error = AlimeiSdkException.buildSdkException(SDKError.DentryPreviewDocError);
                            }
                        }
                    }

                    @Override
                    public void onServiceException(ServiceException e) {
                        error = AlimeiSdkException.buildSdkException(e);
                        LogUtil.e("PreviewDocTask onServiceException: " + e);
                    }

                    @Override
                    public void onNetworkException(NetworkException e) {
                        error = AlimeiSdkException.buildSdkException(e);
                        LogUtil.e("PreviewDocTask onNetworkException: " + e);
                    }
                });
        if (error == null && !TextUtils.isEmpty(previewUrl)) {
            // 1: 成功
            msg.status = 1;
            msg.data = previewUrl;
            center.post(msg);
        } else {
            // 2: 失败
            msg.status = 2;
            msg.exception = error;
            center.post(msg);
        }
        return true;
    }
}
