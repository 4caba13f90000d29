/*
 * Dialog button listener that dismisses the dialog, reads the current text of the given EditText
 * and hands it to the ConfirmCallback's onInput.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

import com.pnf.dex2jar7;

public final class ConfirmInputClickListener implements OnClickListener {
    final EditText input;
    final DialogHelper.ConfirmCallback callback;

    public ConfirmInputClickListener(EditText input, DialogHelper.ConfirmCallback callback) {
        this.input = input;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        dialog.dismiss();
        // The text is read after dismissal, and the EditText must be non-null or this line throws,
        // even when the callback is null.
        String name = this.input.getText().toString();
        if (this.callback != null) {
            this.callback.onInput(name);
        }

    }
}
