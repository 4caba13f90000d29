/*
 * Holds one dialog item's display settings: a style, a title, and enabled and visible flags. These
 * are public and default to a DefaultItemStyle, no title, and both flags true.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import unnamed.DefaultItemStyle;
import unnamed.DialogItemStyle;

public class DtDialogItemBuilder {
    @Nullable
    public DialogItemStyle style = new DefaultItemStyle();

    public String title;
    public boolean enabled = true;
    /**
     * <p>
     * 默认 true
     */
    public boolean visible = true;
    private boolean highlighted = true;
    private boolean showDivider = true;
    private Context context;

    public DtDialogItemBuilder(@NonNull Context context) {
        this.context = context;
    }

}
