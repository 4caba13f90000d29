// Stand-in for the mail SDK's REST client. Its server can't be had: every call ends in onNetworkException, then
// onPostExecute(null), on the caller's thread.
package com.alibaba.alimei.restfulapi;

import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.response.data.PreviewDocUrlResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.v2.request.SyncDentryRequest;
import com.alibaba.alimei.restfulapi.v2.request.UpdateDentryRequest;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.SyncDentryResult;
import com.alibaba.alimei.restfulapi.v2.service.RpcDentryService;

public class AlimeiResfulApi {

    public static RpcDentryService getDentryService(final String accountName, boolean sync) {
        return new RpcDentryService() {
            @Override
            public void previewDoc(String spaceId, String id, String type, RpcCallback<PreviewDocUrlResult> callback) {
                // onSuccess and onServiceException are never called by this stub, so a caller's
                // success and server-error paths can't run against it, while the SDK's client can
                // reach both.
                callback.onNetworkException(new NetworkException("no mail server for " + accountName));
                callback.onPostExecute(null);
            }

            @Override
            public void syncDentry(SyncDentryRequest request, RpcCallback<SyncDentryResult> callback) {
                callback.onNetworkException(new NetworkException("no mail server for " + accountName));
                callback.onPostExecute(null);
            }

            @Override
            public void updateDentry(UpdateDentryRequest request, RpcCallback<DentryUpdateResult> callback) {
                callback.onNetworkException(new NetworkException("no mail server for " + accountName));
                callback.onPostExecute(null);
            }
        };
    }
}
