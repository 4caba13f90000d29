package unnamed;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;

/**
 * The home screen's floating popups by slot (1 advice, 2 attendance, 3 red packet): which a screen wants
 * visible, and which has something to show. Only one slot's view shows at a time: the highest slot that is
 * wanted (the advice entry, always wanted on the first tab, gives way to a remind or a red packet); the
 * other slots' views are hidden. A slot whose popup reports its state (setPopupShowing) is wanted only
 * while it says it shows something.
 */
public final class HomePopupManager {
    private static final int[] SLOT_VIEWS = {0, R.id.home_advice_image, R.id.bluetooth_alarm_clock_container,
            R.id.home_red_packet_image};

    public final Activity activity;
    private final SparseBooleanArray visible = new SparseBooleanArray();
    private final SparseBooleanArray showing = new SparseBooleanArray();

    public HomePopupManager(Activity activity) {
        this.activity = activity;
    }

    public void setPopupVisible(int slot, boolean isVisible) {
        visible.put(slot, isVisible);
        refresh();
    }

    public void setPopupShowing(int slot, boolean isShowing) {
        showing.put(slot, isShowing);
        refresh();
    }

    public boolean isPopupShowing(int slot) {
        return showing.get(slot);
    }

    /** Whether the slot may show: it is wanted, and no higher slot is wanted. */
    public boolean canShow(int slot) {
        if (!isWanted(slot)) {
            return false;
        }
        for (int other = slot + 1; other < SLOT_VIEWS.length; other++) {
            if (isWanted(other)) {
                return false;
            }
        }
        return true;
    }

    private boolean isWanted(int slot) {
        return visible.get(slot) && showing.get(slot, true);
    }

    private void refresh() {
        if (activity == null) {
            return;
        }
        for (int slot = 1; slot < SLOT_VIEWS.length; slot++) {
            View view = activity.findViewById(SLOT_VIEWS[slot]);
            if (view != null) {
                view.setVisibility(canShow(slot) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
