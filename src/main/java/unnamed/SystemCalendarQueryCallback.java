/*
 * Turns a system calendar query result into the list of checked calendar ids for a
 * ResultCallback3. When nothing is checked yet, every queried calendar is first recorded as
 * checked and saved. A failure is logged and reported as null.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar0;

import java.util.List;

/**
 * 系统日历
 */
public final class SystemCalendarQueryCallback implements Callback {
    final CalendarSettingHelper helper;
    final ResultCallback3 callback;

    public SystemCalendarQueryCallback(CalendarSettingHelper calendarSettingHelper, ResultCallback3 resultCallback) {
        this.helper = calendarSettingHelper;
        this.callback = resultCallback;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        List<SystemCalendarInfo> list = (List) data;
        // Only an empty id list is filled. Ids already loaded or chosen are kept as they are, even
        // if the query returns other calendars.
        if (this.helper.checkedCalendarIds.isEmpty()) {
            this.helper.recordCheckedSystemCalendars(list);
        }
        // Hands over the helper's own list object, so later changes to the helper show up in what
        // the receiver holds.
        this.callback.onResult(this.helper.checkedCalendarIds);
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        CalendarLogger.log("[CalendarSettingHelper]querySystemCalendar failed, code:", code, ", reason:", reason);
        // A null result is how the receiver learns that the query failed.
        this.callback.onResult(null);
    }
}
