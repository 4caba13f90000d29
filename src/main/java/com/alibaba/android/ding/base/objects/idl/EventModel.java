package com.alibaba.android.ding.base.objects.idl;

/** One calendar event that a ding was turned into (the events wrapper lists them). */
public class EventModel {
}
