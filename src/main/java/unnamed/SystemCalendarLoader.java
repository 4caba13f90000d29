/*
 * Reads the device's calendars (id, display name and colour) from the system calendar provider and
 * hands them to the callback. The work runs on the calling thread. The callback gets exactly one
 * answer: a failure when the query throws, otherwise the list.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

/** Reads the phone's calendars (id, name, colour) from the system calendar provider. */
public final class SystemCalendarLoader {
    private SystemCalendarLoader() {
    }

    public static void queryCalendars(Callback callback) {
        // The projection order fixes the column indexes read below: 0 is the id, 1 the name, 2 the
        // colour.
        Context context = AppEnvironment.getContext();
        List<SystemCalendarInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                            CalendarContract.Calendars.CALENDAR_COLOR}, null, null, null);
            // A null cursor skips the loop and leads to an empty list reported as success.
            while (cursor != null && cursor.moveToNext()) {
                SystemCalendarInfo info = new SystemCalendarInfo();
                info.id = cursor.getLong(0);
                info.name = cursor.getString(1);
                info.color = cursor.getInt(2);
                list.add(info);
            }
        } catch (RuntimeException e) {
            // Catches RuntimeException, which includes the SecurityException the provider throws
            // without calendar permission. A null message turns into the text "null".
            callback.onException("QUERY_FAILED", String.valueOf(e.getMessage()));
            return;
        } finally {
            // The cursor is closed before either callback runs, on success as well as on failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        callback.onSuccess(list);
    }
}
