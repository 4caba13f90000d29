package unnamed;

import android.content.Context;

/** Where a call that cannot be placed as asked goes: the conference list page. */
public final class ConfFallbackNavigator {
    private ConfFallbackNavigator() {
    }

    public static void openFallback(Context context) {
        com.alibaba.dingtalk.telebase.TelConfInterface.getInstance().startConfMeeting(context);
    }
}
