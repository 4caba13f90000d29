package com.alibaba.android.dingtalkui.dinguidemo.manager.annotation;

/** The sections of the UI demo catalog, in the order the home screen lists them. */
public enum Group {
    Widget,
    BaseComponent,
    Action,
    Page,
    Business
}
