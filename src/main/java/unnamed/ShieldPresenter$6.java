/*
 * Cancel button of the delete dialog. It only dismisses the dialog and leaves the post and
 * presenter untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class ShieldPresenter$6 implements DialogInterface.OnClickListener {
    final ShieldPresenter presenter;

    ShieldPresenter$6(ShieldPresenter shieldPresenter) {
        this.presenter = shieldPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
