/*
 * Loads Circle status for one bizType when run on the CircleRpcService executor. A negative
 * bizType is rejected through the wrapped callback with code "-1" and an error report. Otherwise,
 * after the login and network check, the task calls listCircleStatus on CCOrgIService.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.service.CCOrgIService;
import com.pnf.dex2jar1;

public final class StatusLoadTask implements Runnable {
    final CircleRpcService rpcService;
    /**
     * Set from the constructor's int argument and sent as the only request parameter.
     */
    final int bizType;
    final AsyncCallback callback;

    public StatusLoadTask(CircleRpcService circleRpcService, int i, AsyncCallback dataCallback3) {
        this.rpcService = circleRpcService;
        this.bizType = i;
        this.callback = dataCallback3;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleCoverCallbacks procUtil = this.rpcService.impl;
        int i = this.bizType;
        AsyncCallback dataCallback3 = this.callback;
        CircleRpcServiceImpl serviceImpl = procUtil.service;
        AsyncCallback listCircleStatusCallback = new ListCircleStatusCallback(procUtil, dataCallback3);
        // Only negatives fail, so 0 is sent. No bizId is involved in this request.
        if (i < 0) {
            listCircleStatusCallback.onException("-1", "");
            ErrorReporter.reportError("[CircleRpcServiceImpl]listCircleStatus params invalidate");
        } else if (serviceImpl.checkLoginAndNetwork(listCircleStatusCallback)) {
            ListCircleStatusResponse listCircleStatusResponse = new ListCircleStatusResponse(serviceImpl, listCircleStatusCallback);
            CircleLogger.logCircleMessage("[CircleRpcServiceImpl] listCircleStatus bizType=", String.valueOf(i));
            // The reply returns through the adapter and response to ListCircleStatusCallback
            // around the caller's callback.
            ServiceLocator.getService(CCOrgIService.class).listCircleStatus(i, new ListCircleStatusAdapter(serviceImpl, listCircleStatusResponse));
        }
    }
}
