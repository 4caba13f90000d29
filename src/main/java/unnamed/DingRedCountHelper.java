package unnamed;

import android.app.Activity;

import com.alibaba.android.rimet.biz.home.widget.HomeActionBarButton;

/** Shows the unread Ding count on the session header's Ding entry. */
public final class DingRedCountHelper {
    public final Activity activity;
    public final HomeActionBarButton button;

    public DingRedCountHelper(Activity activity, HomeActionBarButton button) {
        this.activity = activity;
        this.button = button;
    }
}
