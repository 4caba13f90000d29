/*
 * Click handler that runs an action and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class RunAndDismissListener implements DialogInterface.OnClickListener {
    final Runnable runnable;

    public RunAndDismissListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The runnable must be non-null; if it throws, the dialog is not dismissed.
        this.runnable.run();
        dialogInterface.dismiss();
    }
}
