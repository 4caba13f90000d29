package unnamed;

import com.alibaba.android.rimet.biz.home.widget.HomeBottomTabButton;

/** The Ding tab's badge: the unread count while the tab is not selected, nothing while it is. */
public final class DingTabBadgeHelper {
    public final HomeBottomTabButton button;
    public boolean selected;
    public int unreadCount;

    public DingTabBadgeHelper(HomeBottomTabButton button) {
        this.button = button;
    }

    public void refresh() {
        if (button != null) {
            int count = selected ? 0 : unreadCount;
            button.setBadge(2, count, count);
        }
    }
}
