/*
 * Routes three account event types to the VideoConfPresenter. Type 2430 with a
 * VideoConferenceInfoModel goes to onConfInfoPush, 2431 with a VideoConferenceStatusModel goes to
 * onConfStatusPush, and 2433 with a VideoConfFocusPushModel goes to onFocusPush.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.VideoConfFocusPushModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceInfoModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceStatusModel;
import com.pnf.dex2jar6;

final class ConfMessageListener implements AccountHelper.AccountListener {
    final VideoConfPresenter presenter;

    ConfMessageListener(VideoConfPresenter videoConfPresenter) {
        this.presenter = videoConfPresenter;
    }

    @Override
    public final void onEvent(AccountHelper.EventMessage event) {
        boolean valid;
        boolean isInfoEvent = true;
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if (event == null) {
            valid = false;
        } else if (event.type == 2430 || event.type == 2431 || event.type == 2433) {
            valid = true;
        } else {
            valid = false;
        }
        // Null events and any other type fall through with no effect.
        if (valid) {
            if (event.type != 2430) {
                isInfoEvent = false;
            }
            // Each branch also checks the payload's class, so an event whose data is of another
            // model type is dropped rather than cast.
            if (isInfoEvent && (event.data instanceof VideoConferenceInfoModel)) {
                this.presenter.onConfInfoPush((VideoConferenceInfoModel) event.data);
            } else if (event.type == 2431 && (event.data instanceof VideoConferenceStatusModel)) {
                this.presenter.onConfStatusPush((VideoConferenceStatusModel) event.data);
            } else if (event.type == 2433 && (event.data instanceof VideoConfFocusPushModel)) {
                this.presenter.onFocusPush((VideoConfFocusPushModel) event.data);
            }
        }
    }
}
