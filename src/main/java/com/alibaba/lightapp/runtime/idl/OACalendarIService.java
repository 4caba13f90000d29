package com.alibaba.lightapp.runtime.idl;

import unnamed.CalendarRequest;
import unnamed.CalendarResponse;
import unnamed.LoadListener;

/** Calls of the back end's work-calendar service: the entries of an org's business types in a range. */
public interface OACalendarIService {

    void get(CalendarRequest request, LoadListener<CalendarResponse> listener);
}
