/*
 * On a click, reads the field's current text and hands it as a plain string to the callback's
 * onInput; a null callback ignores the click.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

/** Hands the text typed in the prompt to the callback. */
public final class InputConfirmListener implements DialogInterface.OnClickListener {
    final EditText input;
    final DialogHelper.ConfirmCallback callback;

    public InputConfirmListener(EditText input, DialogHelper.ConfirmCallback callback) {
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onInput(input.getText().toString());
        }
    }
}
