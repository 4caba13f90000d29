package unnamed;

import android.view.View;

/** The soft keyboard of an input. */
public final class InputMethodUtils {
    private InputMethodUtils() {
    }

    /** Shows the keyboard for the view. */
    public static void showSoftInput(View view) {
        AppUtils.showSoftInput(view.getContext(), view);
    }
}
