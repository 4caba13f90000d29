/*
 * Feeds account events to ConfProjection. Only an event with code 2430 whose data is a
 * VideoConferenceInfoModel reaches onConfInfoPush. Null events, codes 2431 and 2433, and every
 * other code are dropped.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceInfoModel;
import com.pnf.dex2jar6;

public final class ConfInfoListener implements AccountListener {
    final ConfProjection projection;

    public ConfInfoListener(ConfProjection confProjection) {
        this.projection = confProjection;
    }

    @Override
    public final void onEvent(EventMessage event) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if (event != null && (event.code == 2430 || event.code == 2431 || event.code == 2433)
                && event.code == 2430 && event.data instanceof VideoConferenceInfoModel) {
            ConfProjection.onConfInfoPush(this.projection, (VideoConferenceInfoModel) event.data);
        }
    }
}
