// Stand-in for the mail SDK's REST service of cloud-space entries.
package com.alibaba.alimei.restfulapi.v2.service;

import com.alibaba.alimei.restfulapi.response.data.PreviewDocUrlResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;

public interface RpcDentryService {
    void previewDoc(String spaceId, String id, String type, RpcCallback<PreviewDocUrlResult> callback);
}
