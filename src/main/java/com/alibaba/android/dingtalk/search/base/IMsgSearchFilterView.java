package com.alibaba.android.dingtalk.search.base;

/** The filter bar of the message search, made by SearchInterface.createFilterView. */
public interface IMsgSearchFilterView {
}
