/*
 * Ties the helper's to-do listener to the list popup's life.
 */
package unnamed;

import android.widget.PopupWindow;

/** The list popup closed: it stops following the to-do count. */
public final class OrgPopupHelper$5 implements PopupWindow.OnDismissListener {
    final OrgPopupHelper helper;

    public OrgPopupHelper$5(OrgPopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onDismiss() {
        // Clearing the field after removal makes a second dismiss do nothing.
        if (this.helper.undoListener != null) {
            OaUndoManager.getInstance().removeListener(this.helper.undoListener);
            this.helper.undoListener = null;
        }
    }
}
