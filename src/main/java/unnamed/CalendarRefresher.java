package unnamed;

import android.content.Context;
import android.content.Intent;

/** Asks the open calendar screens to reload their events, by an in-app broadcast. */
public final class CalendarRefresher {
    public static final String ACTION_REFRESH = "com.alibaba.android.calendar.action.REFRESH";

    private CalendarRefresher() {
    }

    public static void refresh() {
        Context context = AppEnvironment.getContext();
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_REFRESH).setPackage(context.getPackageName()));
        }
    }
}
