/*
 * Shows or hides the soft keyboard for a view through the input method service, and does nothing
 * for a null view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Opens and closes the soft keyboard for an input box. */
public final class KeyboardHelper {
    private KeyboardHelper() {
    }

    public static void showKeyboard(View input) {
        if (input == null) {
            return;
        }
        // The view takes focus first, since the keyboard is shown for the focused view.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, 0);
        }
    }

    public static void hideKeyboard(View input) {
        if (input == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the view's window token, so the view must be attached to a window.
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
