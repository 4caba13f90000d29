/*
 * Forwards content when run on the CircleRpcService executor. A null parameter object is rejected
 * through the wrapped callback with code "-1". Otherwise, after the login and network check, the
 * task copies the parameter fields into a new PostModel and sends it to forwardContent on
 * SNPostIService. Unlike the topic tasks, it uses a different remote service and does not check
 * individual fields.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.service.SNPostIService;
import com.pnf.dex2jar1;

public final class ForwardContentTask implements Runnable {
    final CircleRpcService rpcService;
    final ForwardParamObject forwardParam;
    final AsyncCallback callback;

    public ForwardContentTask(CircleRpcService circleRpcService, ForwardParamObject forwardParamObject, AsyncCallback dataCallback3) {
        this.rpcService = circleRpcService;
        this.forwardParam = forwardParamObject;
        this.callback = dataCallback3;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleCoverCallbacks procUtil = this.rpcService.impl;
        ForwardParamObject forwardParamObject = this.forwardParam;
        AsyncCallback dataCallback3 = this.callback;
        CircleRpcServiceImpl serviceImpl = procUtil.service;
        AsyncCallback forwardContentCallback = new ForwardContentCallback(procUtil, dataCallback3);
        // Only null is rejected. Empty ids or a null cids list are passed on unchanged.
        if (forwardParamObject == null) {
            forwardContentCallback.onException("-1", "");
            ErrorReporter.reportError("[CircleRpcServiceImpl]forwardContent params invalidate");
        } else if (serviceImpl.checkLoginAndNetwork(forwardContentCallback)) {
            ForwardContentResponse forwardContentResponse = new ForwardContentResponse(serviceImpl, forwardContentCallback);
            // The log calls toString on the parameter object, which is safe only because the null
            // case was handled above.
            CircleLogger.logCircleMessage("[CircleRpcServiceImpl] forwardContent forwardParamObject=", forwardParamObject.toString());
            SNPostIService iSNPostIService = ServiceLocator.getService(SNPostIService.class);
            // The mapping is fixed: type becomes postType, forwardId becomes postId, cids becomes
            // mediaIds, and bizId is stored in content. Visibility is always set to 0.
            PostModel postModel = new PostModel();
            postModel.postType = forwardParamObject.type;
            postModel.postId = forwardParamObject.forwardId;
            postModel.mediaIds = forwardParamObject.cids;
            postModel.content = forwardParamObject.bizId;
            postModel.visibility = 0;
            // The result travels through the adapter and response to ForwardContentCallback, which
            // wraps the caller's callback.
            iSNPostIService.forwardContent(postModel, new ForwardContentAdapter(serviceImpl, forwardContentResponse));
        }
    }
}
