/*
 * Confirm-dialog handler that, on any button it is attached to, records result -1 with "cancel"
 * and closes the given DocSignLayout.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final DocSignLayout layout;

    CancelClickListener(DocSignLayout signLayout) {
        layout = signLayout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        layout.signResult.setResult(-1, "cancel");
        layout.close();
    }
}
