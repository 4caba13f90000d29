/*
 * Holds the display name of a mini app, for code that shows it.
 */
package com.alibaba.android.dingtalkim.base.model;

public class MiniAppDo {
    public String miniAppName;
}
