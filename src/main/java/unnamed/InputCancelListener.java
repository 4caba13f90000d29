/*
 * Passes a click on the prompt's button to the callback's onConfirm; with no callback the click
 * does nothing.
 */
package unnamed;

import android.content.DialogInterface;

/** Tells the callback that the prompt was cancelled. */
public final class InputCancelListener implements DialogInterface.OnClickListener {
    final DialogHelper.ConfirmCallback callback;

    public InputCancelListener(DialogHelper.ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
