package unnamed;

import android.content.DialogInterface;

/**
 * Button listener that only closes the dialog it belongs to.
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public DismissOnClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
