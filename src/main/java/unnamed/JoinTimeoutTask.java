/*
 * Runs when a join has waited too long on a ConfProjection. Each side, guest and host, that has
 * neither connected nor already failed is marked as failed and reported with code 408.
 */
package unnamed;

import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.pnf.dex2jar6;

import java.util.TimerTask;

public final class JoinTimeoutTask extends TimerTask {
    final ConfProjection projection;

    public JoinTimeoutTask(ConfProjection confProjection) {
        this.projection = confProjection;
    }

    @Override
    public final void run() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // The guest failure goes through dispatchCode and the host failure through postCode. A
        // side already connected or failed is left alone, so a second run reports nothing new.
        if (!(this.projection.guestState == TeleVideoMemberObject.State.USER_STATE_CONNECTED || this.projection.guestState == TeleVideoMemberObject.State.USER_STATE_JOINING_FAIL)) {
            this.projection.guestState = TeleVideoMemberObject.State.USER_STATE_JOINING_FAIL;
            this.projection.dispatchCode(408);
        }
        if (this.projection.hostState != TeleVideoMemberObject.State.USER_STATE_CONNECTED && this.projection.hostState != TeleVideoMemberObject.State.USER_STATE_JOINING_FAIL) {
            this.projection.hostState = TeleVideoMemberObject.State.USER_STATE_JOINING_FAIL;
            this.projection.postCode(408);
        }
    }
}
