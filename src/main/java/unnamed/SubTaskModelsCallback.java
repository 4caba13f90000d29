/*
 * Turns a list of SubTaskModel items into DingItemWrapper objects, each holding a ding of the
 * right concrete type and its task info, for an optional AsyncCallback. A failure is forwarded
 * with its code and message and is logged.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingReceived;
import com.alibaba.android.ding.base.objects.ObjectDingSent;

import java.util.ArrayList;
import java.util.List;

final class SubTaskModelsCallback extends LoadListener<List<SubTaskModel>> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    SubTaskModelsCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(List<SubTaskModel> subTaskModels) {
        if (callback != null) {
            // The result list exists before the input is checked, so the caller always gets a
            // non-null list, and an empty one for a null or empty input.
            List<DingItemWrapper> result = new ArrayList<DingItemWrapper>();
            if(subTaskModels != null && !subTaskModels.isEmpty()){
                for(SubTaskModel subTaskModel : subTaskModels){
                    DingItemWrapper wrapper = null;
                    // Entries whose model or inner ding is null produce no wrapper and are
                    // skipped.
                    if(subTaskModel != null && subTaskModel.ding != null){
                        wrapper = new DingItemWrapper();
                        // The identity comes from NumberUtils.toInt with a default of 0. No
                        // operation status is set, unlike the list pulls in DingRemoteDataSource.
                        ObjectDing.Identity identity = ObjectDing.Identity.valueOf(NumberUtils.toInt(subTaskModel.ding.identityType, 0));
                        switch (identity){
                            case Sender:
                                wrapper.ding = new ObjectDingSent(subTaskModel.ding);
                                break;
                            case Both:
                                // Both is built as a sent ding, the same way as Sender, and only
                                // Receiver becomes an ObjectDingReceived.
                                wrapper.ding = new ObjectDingSent(subTaskModel.ding);
                                break;
                            case Receiver:
                                wrapper.ding = new ObjectDingReceived(subTaskModel.ding);
                                break;
                            default:
                                // An identity that matches no case still keeps its wrapper, which
                                // gets task info while its ding field is left unassigned.
                                break;
                        }
                        // Task info is converted from the model's extra for every non-null entry,
                        // whatever its identity.
                        wrapper.taskInfo = SubTaskConverter.fromIdl(subTaskModel.extra);
                    }
                    if(wrapper != null){
                        result.add(wrapper);
                    }
                }
            }
            callback.onDataReceived(result);
        }
    }

    @Override
    public void onException(String s, String s1, Throwable e) {
        if (callback != null) {
            callback.onException(s, s1);
        }
        // Logging happens on every failure, even when no callback exists.
        DingErrorLogger.log("getSubTaskModels failed", s, s1);
    }
}
