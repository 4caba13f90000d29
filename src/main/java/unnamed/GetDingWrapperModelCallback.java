/*
 * Converts a DingWrapperModel reply into a DingWrapperObject holding the main ding, its sub-dings,
 * task info and confirmation, for an optional AsyncCallback. A failure forwards its code and
 * message and is logged.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

final class GetDingWrapperModelCallback extends LoadListener<DingWrapperModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    GetDingWrapperModelCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
        super();
        this.owner = owner;
        callback = realCallback;
    }

    @Override
    public void onLoadSuccess(DingWrapperModel wrapperModel) {
        if (callback != null) {
            // A null model reaches the caller as a null result.
            DingWrapperObject result = null;
            if(wrapperModel != null){
                result = new DingWrapperObject();
                result.ding = DingWrapperObject.toObjectDing(wrapperModel.ding);
                if(wrapperModel.subDings != null && !wrapperModel.subDings.isEmpty()){
                    // Sub-dings are converted in server order, and any that toObjectDing returns
                    // null for are left out.
                    for(int i = 0; i< wrapperModel.subDings.size(); i++){
                        ObjectDing ding = DingWrapperObject.toObjectDing(wrapperModel.subDings.get(i));
                        if(ding != null){
                            result.subDings.add(ding);
                        }
                    }
                }
                // Task info and confirmation are passed to their converters whatever their value,
                // so null handling is up to SubTaskConverter and ConfirmationConverter.
                result.taskInfo = SubTaskConverter.fromIdl(wrapperModel.taskInfo);
                result.confirmation = ConfirmationConverter.fromIdl(wrapperModel.confirmation);
            }
            callback.onDataReceived(result);
        }
    }

    @Override
    public void onException(String code, String errorMsg, Throwable throwable) {
        if(callback != null){
            callback.onException(code, errorMsg);
        }
        // The log entry is written even when no callback exists.
        DingErrorLogger.log("getDingWrapperModel failed", code, errorMsg);
    }
}
