package com.alibaba.android.calendar.data.object;

import java.io.Serializable;

/** An event of the device's own calendar, handed to its detail page. */
public class SystemEventObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
