package com.alibaba.android.ding.base.objects.idl;

import java.util.List;

/**
 * The calendar events that a ding was turned into, kept as the ding's business object; action 0
 * shows them in the calendar, 1 hides them.
 */
public class DingEventsWrapperModel {
    public List<EventModel> eventModels;
    public int action;
}
