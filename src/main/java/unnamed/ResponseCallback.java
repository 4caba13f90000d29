/*
 * Ends the upload path of one post. When it receives the created post, it clears the stored upload
 * responses and, through ClearCallback, deletes the local copy of the post keyed by createObject's
 * uuid. Failures, including media id errors passed on by UploadTaskListener, are only logged.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.uploadv2.ResponseDataSourceV2;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

final class ResponseCallback implements AsyncCallback<SNPostObject> {
    final UploadTaskListener uploadTaskListener;
    final SNPostCreateObject createObject;

    ResponseCallback(UploadTaskListener uploadTaskListener, SNPostCreateObject createObject) {
        this.uploadTaskListener = uploadTaskListener;
        this.createObject = createObject;
    }

    @Override
    public void onDataReceived(SNPostObject obj) {
        // 发帖成功后清理上传响应数据
        ResponseDataSourceV2.getInstance(0).clearAsync(new ClearCallback(this));
    }

    @Override
    public void onProgress(SNPostObject o, int i) {

    }

    @Override
    public void onException(String code, String reason) {
        CircleLogger.logCircleMessage(AppStringUtils.concat("error code: ", code, "error reason: ", reason));
    }
}
