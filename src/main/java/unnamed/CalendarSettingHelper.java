/*
 * Keeps the calendar display settings in PreferenceStore: the view mode, whether the mail calendar
 * is shown, and the checked system calendar ids. The ids live in checkedCalendarIds of one lazily
 * created, shared instance and are saved as one comma-joined string.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.calendar.enumeration.EnumCalendarMode;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历设置帮助类
 */
public class CalendarSettingHelper {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object, so
     * only one instance is ever made, even from several threads.
     */
    private static volatile CalendarSettingHelper INSTANCE;
    /**
     * 保存选中的需要显示的系统日历 id
     */
    public List<String> checkedCalendarIds = new ArrayList();

    private CalendarSettingHelper() {
    }

    public static CalendarSettingHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (CalendarSettingHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CalendarSettingHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取日历默认模式
     */
    public static EnumCalendarMode getCalendarMode() {
        //默认为EnumCalendarMode.Diurnal
        EnumCalendarMode mode = EnumCalendarMode.fromValue(PreferenceStore.getInt("sp_calendar_mode", EnumCalendarMode.DIURNAL.getValue()));
        // A stored full-month mode falls back to the day mode while the full-month view is
        // switched off. The stored value itself is left unchanged.
        if (!CalendarGrayUtil.isFullMonthViewEnabled() && mode == EnumCalendarMode.FULL_MONTH) {
            mode = EnumCalendarMode.DIURNAL;
        }
        return mode;
    }

    /**
     * 设置日历默认模式
     */
    public static void setCalendarMode(EnumCalendarMode calendarMode) {
        PreferenceStore.putInt("sp_calendar_mode", calendarMode.getValue());
    }

    /**
     * 是否显示邮箱日历(SharedPreferences)
     */
    public static boolean isShowMailCalendar() {
        // Defaults to true, so the mail calendar shows until the user turns it off.
        return PreferenceStore.getBoolean("sp_show_ali_mail", true);
    }

    /**
     * 记录邮箱日历选中状态
     */
    static void setShowMailCalendar(boolean isShow) {
        PreferenceStore.putBoolean("sp_show_ali_mail", isShow);
    }

    /**
     * 加载选中的需要显示的系统日历 id
     */
    public void loadCheckedCalendarIdsFromPreferences() {
        // Appends to checkedCalendarIds without clearing it first, so callers use it while the
        // list is empty.
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String strCalendarIds = PreferenceStore.getString("sp_show_phone_calendar");
        CalendarLogger.log("[CalendarSettingHelper] loadCheckedCalendarIdsFromPreferences strCalendarIds=", strCalendarIds);
        if (!TextUtils.isEmpty(strCalendarIds)) {
            // Empty pieces are dropped, so "3,,7" yields the ids "3" and "7".
            for (String calendarId : strCalendarIds.split(",")) {
                if (!TextUtils.isEmpty(calendarId)) {
                    this.checkedCalendarIds.add(calendarId);
                }
            }
        }
    }

    /**
     * 保存查询到的系统日历信息，默认选中
     */
    void recordCheckedSystemCalendars(List<SystemCalendarInfo> calendars) {
        // Marks every non-null calendar as checked by adding its id as a string, then saves the
        // whole list, including any ids already held.
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (calendars != null) {
            for (SystemCalendarInfo calendarEvent : calendars) {
                if (calendarEvent != null) {
                    this.checkedCalendarIds.add(String.valueOf(calendarEvent.id));
                }
            }
        }
        saveCheckedSystemCalendarIds();
    }

    /**
     * 保存已选中的系统日历id
     */
    void saveCheckedSystemCalendarIds() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String strCalendarIds;
        DDStringBuilder strBuilder = DDStringBuilderProxy.getDDStringBuilder();
        // The comma goes between items only, so the ids "3" and "7" are saved as "3,7", which
        // loadCheckedCalendarIdsFromPreferences splits back.
        for (int i = 0; i < this.checkedCalendarIds.size(); i++) {
            strBuilder.append(this.checkedCalendarIds.get(i));
            if (i != this.checkedCalendarIds.size() - 1) {
                strBuilder.append(",");
            }
        }
        strCalendarIds = strBuilder.toString();
        CalendarLogger.log("[CalendarSettingHelper] saveCheckedSystemCalendarIds strCalendarIds=", strCalendarIds);
        PreferenceStore.putString("sp_show_phone_calendar", strCalendarIds);
    }
}
