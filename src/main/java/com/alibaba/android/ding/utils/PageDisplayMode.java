package com.alibaba.android.ding.utils;

/** How a ding page shows its list: plainly, or with receivers being chosen. */
public enum PageDisplayMode {
    NO_SELECT,
    MULTI_SELECT
}
