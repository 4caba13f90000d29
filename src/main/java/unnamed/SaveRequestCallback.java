package unnamed;

import com.alibaba.android.dingtalk.userbase.model.LabelGroupObject;

/** The back end's answer to saving a label group, read by the requests and handed to the caller. */
public final class SaveRequestCallback implements AsyncCallback<LabelGroupObject> {
    private final LabelRequests requests;
    private final AsyncCallback<LabelGroupObject> callback;

    public SaveRequestCallback(LabelRequests requests, AsyncCallback<LabelGroupObject> callback) {
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public void onDataReceived(LabelGroupObject group) {
        callback.onDataReceived(requests.toGroup(group));
    }

    @Override
    public void onException(String code, String reason) {
        callback.onException(code, reason);
    }

    @Override
    public void onProgress(LabelGroupObject data, int progress) {
    }
}
