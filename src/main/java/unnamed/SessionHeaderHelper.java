package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/**
 * The conversation tab's title: the tab's name with the unread count while the tab is the current one;
 * it follows the user's cloud settings (such as the silence mode) as they change.
 */
public final class SessionHeaderHelper implements CloudSettingManager.CloudSettingListener {
    public final Activity activity;
    public final TextView titleView;
    public DingtalkBaseFragment fragment;
    public boolean sessionTabSelected = true;
    public boolean showing;
    private CharSequence baseTitle;

    public SessionHeaderHelper(Activity activity, TextView titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    public void init() {
        if (titleView != null) {
            baseTitle = titleView.getText();
        }
        CloudSettingManager.getInstance().addListener(this);
        refresh();
    }

    public void refresh() {
        if (titleView == null || !AppUtils.isActivityAlive(activity)) {
            return;
        }
        int unread = UnreadManager.getInstance().unreadCount;
        CharSequence title = baseTitle == null ? titleView.getText() : baseTitle;
        titleView.setText(sessionTabSelected && unread > 0 ? title + "(" + unread + ")" : title);
    }

    /** Shows the title again (after the list scrolled it away). */
    public void show() {
        showing = true;
        if (titleView != null) {
            titleView.setVisibility(android.view.View.VISIBLE);
        }
        refresh();
    }

    @Override
    public void onSettingChanged(String module, String name, String oldValue, String newValue) {
        if ("user_settings".equals(module)) {
            refresh();
        }
    }
}
