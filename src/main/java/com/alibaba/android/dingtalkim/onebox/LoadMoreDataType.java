package com.alibaba.android.dingtalkim.onebox;

/** Where a title bar's list loads more from: pulling down at its top loads older items. */
public enum LoadMoreDataType {
    PULL_FROM_UP
}
