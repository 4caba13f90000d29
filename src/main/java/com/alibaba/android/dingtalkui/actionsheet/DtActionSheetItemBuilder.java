package com.alibaba.android.dingtalkui.actionsheet;

import android.content.Context;

import unnamed.ActionSheetItemStyle;

/**
 * One row of an action sheet: its text, an optional footnote and icon, its style, and whether it
 * can be tapped. The id tells the rows apart when one is tapped.
 */
public class DtActionSheetItemBuilder {
    private final Context context;
    private ActionSheetItemStyle style = new ActionSheetItemStyle();
    public long id;
    public String content;
    public String footnote;
    public String icon;
    public boolean showFootnote;
    public boolean showIcon;
    public boolean showDivider = true;
    /** Rows can be tapped unless set otherwise. */
    public boolean enabled = true;

    public DtActionSheetItemBuilder(Context context) {
        this.context = context;
    }

    public ActionSheetItemStyle getStyle() {
        return style;
    }

    public DtActionSheetItemBuilder setStyle(ActionSheetItemStyle style) {
        this.style = style != null ? style : new ActionSheetItemStyle();
        return this;
    }

    /** The row's style under the name some callers use (the style tells the row's action apart). */
    public DtActionSheetItemBuilder setAction(ActionSheetItemStyle style) {
        return setStyle(style);
    }

    public DtActionSheetItemBuilder setTitle(String title) {
        this.content = title;
        return this;
    }

    public DtActionSheetItemBuilder setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    /** A second, smaller line under the title. */
    public DtActionSheetItemBuilder setSubtitle(String subtitle) {
        this.footnote = subtitle;
        this.showFootnote = subtitle != null;
        return this;
    }

    public DtActionSheetItemBuilder setIcon(String icon) {
        this.icon = icon;
        this.showIcon = icon != null;
        return this;
    }

    /** The icon font glyph, from a string resource. */
    public DtActionSheetItemBuilder setIcon(int iconRes) {
        return setIcon(context.getString(iconRes));
    }

    public DtActionSheetItemBuilder setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    public DtActionSheetItemBuilder setClickable(boolean clickable) {
        this.enabled = clickable;
        return this;
    }

    public DtActionSheetItemBuilder setId(long id) {
        this.id = id;
        return this;
    }
}
