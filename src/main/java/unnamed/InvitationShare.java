package unnamed;

import android.app.Activity;

/**
 * The share module's invitation sharing for one screen.
 */
public class InvitationShare implements InvitationDialogListener {
    final Activity activity;

    public InvitationShare(Activity activity) {
        this.activity = activity;
    }
}
