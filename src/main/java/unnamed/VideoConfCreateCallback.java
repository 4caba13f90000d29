/*
 * Handles the result of creating a conference from the video activity. A null session or a failure
 * shows the error and finishes the activity. Otherwise the activity shows the running view for
 * VideoConf, the calling view for VideoTalk, and neither for any other type. It then builds the
 * fetch step for the new session and hands it to the presenter's permission gate.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.pnf.dex2jar6;

public final class VideoConfCreateCallback implements ConfResultCallback {
    final TeleVideoConfPresenter presenter;
    final CreateConfRequest request;

    public VideoConfCreateCallback(TeleVideoConfPresenter presenter, CreateConfRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        IConfSession session = (IConfSession) result;
        if (session == null) {
            this.presenter.activity.showErrorAndFinish("no conf created");
            return;
        }
        // The type comes from the request this callback was built with, not from the returned
        // session.
        if (this.request.getType() == ConfType.VideoConf) {
            this.presenter.activity.showRunning();
        } else if (this.request.getType() == ConfType.VideoTalk) {
            this.presenter.activity.showCalling();
        }
        TeleVideoConfPresenter teleVideoConfPresenter = this.presenter;
        Runnable confSessionRunnable = new ConfSessionRunnable(this, session);
        if (confSessionRunnable != null) {
            // Run now if permission is already granted, otherwise once it is.
            if (teleVideoConfPresenter.permissionGranted) {
                confSessionRunnable.run();
            } else {
                teleVideoConfPresenter.pendingAction = confSessionRunnable;
            }
        }
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // The error's toString output becomes the message that is shown.
        this.presenter.activity.showErrorAndFinish(errorInfo.toString());
    }
}
