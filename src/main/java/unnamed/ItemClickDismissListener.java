/*
 * Wraps a list item click listener so that the given dialog is dismissed first, and then the
 * wrapped listener, when present, receives the same parent, view, position and id.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

public final class ItemClickDismissListener implements OnItemClickListener {
    final Dialog dialog;
    final OnItemClickListener listener;

    public ItemClickDismissListener(Dialog dialog, OnItemClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        dialog.dismiss();
        if (listener != null) {
            listener.onItemClick(parent, v, position, id);
        }
    }
}
