package unnamed;

import android.app.Activity;
import android.util.SparseBooleanArray;

/**
 * The home screen's floating popups by slot (1 advice, 2 attendance, 3 red packet): which a screen wants
 * visible, and which is showing. Only one slot shows at a time: the lowest slot that is wanted.
 */
public final class HomePopupManager {
    public final Activity activity;
    private final SparseBooleanArray visible = new SparseBooleanArray();
    private final SparseBooleanArray showing = new SparseBooleanArray();

    public HomePopupManager(Activity activity) {
        this.activity = activity;
    }

    public void setPopupVisible(int slot, boolean isVisible) {
        visible.put(slot, isVisible);
    }

    public void setPopupShowing(int slot, boolean isShowing) {
        showing.put(slot, isShowing);
    }

    public boolean isPopupShowing(int slot) {
        return showing.get(slot);
    }

    /** Whether the slot may show: it is wanted, and no lower slot is wanted. */
    public boolean canShow(int slot) {
        if (!visible.get(slot)) {
            return false;
        }
        for (int i = 0; i < visible.size(); i++) {
            if (visible.keyAt(i) < slot && visible.valueAt(i)) {
                return false;
            }
        }
        return true;
    }
}
