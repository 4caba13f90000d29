// Stand-in for the mail SDK's REST service of cloud-space entries.
package com.alibaba.alimei.restfulapi.v2.service;

import com.alibaba.alimei.restfulapi.response.data.PreviewDocUrlResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.v2.request.SyncDentryRequest;
import com.alibaba.alimei.restfulapi.v2.request.UpdateDentryRequest;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.SyncDentryResult;

public interface RpcDentryService {
    void previewDoc(String spaceId, String id, String type, RpcCallback<PreviewDocUrlResult> callback);

    void syncDentry(SyncDentryRequest request, RpcCallback<SyncDentryResult> callback);

    void updateDentry(UpdateDentryRequest request, RpcCallback<DentryUpdateResult> callback);
}
