package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/** Closes the sign list dialog and passes the chosen sign on. */
public final class AnnotationItemClickListener implements AdapterView.OnItemClickListener {
    final Dialog dialog;
    final AdapterView.OnItemClickListener listener;

    public AnnotationItemClickListener(Dialog dialog, AdapterView.OnItemClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first, so it closes even when no listener was given.
        dialog.dismiss();
        if (listener != null) {
            // The listener receives the same parent, view, position and id as this click.
            listener.onItemClick(parent, view, position, id);
        }
    }
}
