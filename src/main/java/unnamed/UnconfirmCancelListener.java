/*
 * Only records the chat_single_unconfirm_ding_cancel tracking event when the dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

public final class UnconfirmCancelListener implements DialogInterface.OnCancelListener {
    public final void onCancel(DialogInterface dialog) {
        TrackUtil.track("chat_single_unconfirm_ding_cancel");
    }
}
