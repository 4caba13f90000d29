package com.alibaba.android.calendar.base.interfaces;

/** What the people a calendar is shared with may do with it, as the share view shows it. */
public class CalendarSharePrivilege {
}
