package com.alibaba.android.dingtalk.search.base;

/** The native methods that the search web page may call through SearchInterface.callJsNativeMethod. */
public enum SearchJSCallNativeMethodId {
}
