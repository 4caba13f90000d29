/*
 * Shows a plain text tip as a drop-down under its anchor when show() runs and the "live_guides"
 * preferences do not yet mark its key. The key is marked just before the tip appears. The popup
 * field holds the open window so that isShowing() and dismiss() can act on it, and dismiss()
 * clears it. A later show() for a marked key returns early.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-time tip shown above a view: once shown, the preference key marks it, and later show()
 * calls do nothing.
 */
public class ShareGuidePopup {
    private static final String PREFS = "live_guides";
    private final View anchor;
    private final String prefKey;
    private final String text;
    private PopupWindow popup;

    public ShareGuidePopup(View anchor, String prefKey, String text) {
        this.anchor = anchor;
        this.prefKey = prefKey;
        this.text = text;
    }

    public void show() {
        // Without a window token the anchor is not attached to a window, so no popup can be shown
        // on it; returning here also leaves the key unmarked for a later try.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        Context context = anchor.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(prefKey, false)) {
            return;
        }
        // Marking comes before the popup is built, so the tip counts as shown even if building or
        // showing it does not succeed.
        prefs.edit().putBoolean(prefKey, true).apply();
        TextView tip = new TextView(context);
        tip.setText(text);
        tip.setBackgroundColor(0xE6333333);
        tip.setTextColor(0xFFFFFFFF);
        tip.setPadding(24, 16, 24, 16);
        popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
