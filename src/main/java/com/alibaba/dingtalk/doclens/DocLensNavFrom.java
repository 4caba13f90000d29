package com.alibaba.dingtalk.doclens;

/** Where the document lens was opened from. */
public enum DocLensNavFrom {
    SCAN
}
