/*
 * Records the chat_single_unconfirm_ding_cancel tracking event when the dialog it listens to is
 * cancelled; it holds no state.
 */
package unnamed;

import android.content.DialogInterface;

public final class DingRemindDialogUtil$2 implements DialogInterface.OnCancelListener {
            public DingRemindDialogUtil$2() {
            }

            @Override
            public final void onCancel(DialogInterface dialog) {
                TrackUtil.trackEvent("chat_single_unconfirm_ding_cancel");
            }
        }
