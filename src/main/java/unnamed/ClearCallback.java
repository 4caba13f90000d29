/*
 * Runs once the stored upload responses of a finished post are cleared. It takes a pooled argument
 * array holding the post uuid and schedules DeleteDraftRunnable through BaseCircleDataSourceImpl
 * to delete that post from PostDataSourceV2.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;

final class ClearCallback implements CompletionCallback {
    final ResponseCallback responseCallback;

    ClearCallback(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void onDone() {
        CircleLog.debug("remove all response success");
        CirclePostPresenterImpl presenter = responseCallback.uploadTaskListener.presenter;
        SNPostCreateObject postModel = responseCallback.createObject;

        String[] selArgs = StringArrayPool2.getInstance().obtainArgs(postModel.uuid);
        BaseCircleDataSourceImpl.startWork(new DeleteDraftRunnable(presenter, selArgs));
    }
}
