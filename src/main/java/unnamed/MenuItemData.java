package unnamed;

import android.content.Context;
import android.view.View;

/**
 * One entry of the chat's plus panel: its icon (an icon-font glyph string, or a drawable), its
 * name, whether a red dot shows on it, what a tap does and what runs before that.
 */
public class MenuItemData {
    /** Runs before the entry's click listener; true ends the tap there. */
    public interface Callback {
        boolean onAction();
    }

    public final int iconRes;
    public final String iconUrl;
    public final String name;
    public boolean showRedDot;
    public final View.OnClickListener listener;
    public final Callback callback;

    public MenuItemData(Context context, int iconRes, int nameRes, boolean showRedDot, View.OnClickListener listener, Callback callback) {
        this(iconRes, null, context.getString(nameRes), showRedDot, listener, callback);
    }

    public MenuItemData(int iconRes, String iconUrl, String name, boolean showRedDot, View.OnClickListener listener, Callback callback) {
        this.iconRes = iconRes;
        this.iconUrl = iconUrl;
        this.name = name;
        this.showRedDot = showRedDot;
        this.listener = listener;
        this.callback = callback;
    }

    /** A tap on the entry: its callback first, then its listener unless the callback took the tap. */
    public void performClick(View view) {
        if (callback != null && callback.onAction()) {
            return;
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
