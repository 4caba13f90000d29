package com.alibaba.android.bindingx.plugin.weex;

/** The older weex module of expression bindings ("binding"). */
public class WXExpressionBindingModule {
}
