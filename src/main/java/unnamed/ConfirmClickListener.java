/*
 * Dialog button listener that closes the dialog first and then, if a ConfirmCallback was supplied,
 * calls its onConfirm; with a null callback it only dismisses.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

public final class ConfirmClickListener implements OnClickListener {
    final DialogHelper.ConfirmCallback callback;

    public ConfirmClickListener(DialogHelper.ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }

    }
}
