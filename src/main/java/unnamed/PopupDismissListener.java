/*
 * Click handler for the realm popup's close view that dismisses the dialog it was built with. The
 * owner is stored but onClick does not use it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class PopupDismissListener implements View.OnClickListener
{
    final RealmOrgConfigManager owner;
    final AlertDialog dialog;
    
    PopupDismissListener(final RealmOrgConfigManager owner, final AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
