/*
 * Click handler that does nothing; DingHelper uses it for the cancel button of its resend dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener {
    NoopClickListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
