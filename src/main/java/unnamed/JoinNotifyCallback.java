package unnamed;

import com.alibaba.android.teleconf.data.TeleVideoUserWindowObject;
import com.alibaba.android.teleconf.presenters.conf.ConfContract;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceStatusModel;
import com.pnf.dex2jar6;

/**
 * Receives the window index looked up for a member named in a VideoConferenceStatusModel. It then
 * tells the presenter's view that this member joined at that index, using the model's uid.
 */
final class JoinNotifyCallback implements AsyncCallback {
    final VideoConfPresenter presenter;
    final VideoConferenceStatusModel model;

    JoinNotifyCallback(VideoConfPresenter videoConfPresenter, VideoConferenceStatusModel model) {
        this.presenter = videoConfPresenter;
        this.model = model;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        Integer index = (Integer) data;
        // A null or negative index means no window, and nothing is shown. The view is also told
        // only when getWindow returns a window for that index and a view exists.
        if (index != null && index.intValue() >= 0) {
            TeleVideoUserWindowObject userWindow = this.presenter.getWindow(index.intValue());
            if (this.presenter.view != null && userWindow != null) {
                // model.uid is unboxed here, so a model without a uid throws at this point.
                this.presenter.view.onConfEvent(ConfContract.ConfAction.ACTION_JOIN_CONF, index.intValue(), this.model.uid.longValue());
            }
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
    }
}
