package com.alibaba.android.calendar.data.object;

import java.io.Serializable;

/** Who a calendar is shared with, handed to the share page. */
public class ShareReceiverObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
