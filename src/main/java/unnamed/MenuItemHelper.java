package unnamed;

import android.view.MenuItem;

/** Menu item helpers: a listener told when the item's action view collapses. */
public final class MenuItemHelper {
    private MenuItemHelper() {
    }

    /** Told when the action view collapses; returning true lets it collapse. */
    public interface CollapseListener {
        boolean onCollapse();
    }

    public static void setOnActionExpandListener(MenuItem item, final CollapseListener listener) {
        if (item == null) {
            return;
        }
        item.setOnActionExpandListener(listener == null ? null : new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return listener.onCollapse();
            }
        });
    }
}
