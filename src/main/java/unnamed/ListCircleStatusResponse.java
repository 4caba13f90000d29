/*
 * Converts a list of CircleStatusModel results into CircleStatusObject entries and hands the new
 * list to the optional callback. It logs the count and each converted entry along the way. Errors
 * are forwarded and reported under the listCircleStatus tag.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.object.CircleStatusObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

final class ListCircleStatusResponse extends LoadListener {
    final AsyncCallback callback;

    ListCircleStatusResponse(CircleRpcServiceImpl service, AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The output list starts empty, so a null or empty result still delivers an empty list
        // rather than null, and logs nothing.
        List arrayList = new ArrayList();
        List<CircleStatusModel> list = (List) data;
        if (!(list == null || list.isEmpty())) {
            CircleLogger.logCircleMessage("[CircleRpcServiceImpl] listCircleStatus onLoadSuccess result=", String.valueOf(list.size()));
            for (CircleStatusModel circleStatusModel : list) {
                // Null models are skipped without a log line. A model whose conversion returns
                // null is logged as "null" but left out of the list. For example, three models
                // where one is null and one converts to null give a count log of 3 and a one-entry
                // list.
                if (circleStatusModel != null) {
                    CircleStatusObject fromIdlModel = CircleStatusObject.fromIdlModel(circleStatusModel);
                    String[] logParts = new String[2];
                    logParts[0] = "[CircleRpcServiceImpl] listCircleStatus onLoadSuccess ";
                    logParts[1] = fromIdlModel == null ? "null" : fromIdlModel.toString();
                    CircleLogger.logCircleMessage(logParts);
                    if (fromIdlModel != null) {
                        arrayList.add(fromIdlModel);
                    }
                }
            }
        }
        if (this.callback != null) {
            this.callback.onDataReceived(arrayList);
        }
    }

    @Override
    public final void onException(String errorCode, String reason, Throwable exception) {
        if (this.callback != null) {
            this.callback.onException(errorCode, reason);
        }
        ErrorReporter.reportErrorWithCode("[CircleRpcServiceImpl]listCircleStatus onException ", errorCode, reason);
    }
}
