/*
 * Converts a CommonConfigModel reply into a DingCommonConfigObject for an optional AsyncCallback.
 * A failure passes on its code and message.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.DingCommonConfigObject;

final class GetDingCommonConfigCallback extends LoadListener<CommonConfigModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    GetDingCommonConfigCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(CommonConfigModel commonConfigModel) {
        if (callback != null) {
            // A null model is delivered as null without calling the converter, so fromIDLModel
            // only ever sees a non-null model.
            if(commonConfigModel == null){
                callback.onDataReceived(null);
            }else{
                callback.onDataReceived(DingCommonConfigObject.fromIDLModel(commonConfigModel));
            }
        }
    }

    @Override
    public void onException(String answerId, String errorMsg, Throwable throwable) {
        if (callback != null) {
            callback.onException(answerId, errorMsg);
        }
        // Failures go to DingLogger rather than DingErrorLogger, even when no callback is set.
        DingLogger.log("getDingCommonConfig failed", answerId, errorMsg);
    }
}
