package com.alibaba.dingtalk.cmailbase.calendar;

import java.io.Serializable;

/**
 * One occurrence of a calendar event, as MailCalendarInterface hands it out and opens it.
 */
public class EventInstanceObject implements Serializable {
}
