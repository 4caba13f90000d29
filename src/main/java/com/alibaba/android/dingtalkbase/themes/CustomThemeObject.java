package com.alibaba.android.dingtalkbase.themes;

import android.graphics.Bitmap;

import unnamed.CustomThemeManager;

/**
 * An org's custom theme as its theme.json describes it: the navigation bar's colours (hex text) and
 * background picture (a path inside the theme's folder). init resolves them into values once the
 * theme is installed.
 */
public class CustomThemeObject {
    public long orgId;
    /** The media id of the installed theme zip; two themes with the same id are the same theme. */
    public String mediaId;
    public NavigationBar navigationBar;

    public void init(long orgId, String mediaId) {
        this.orgId = orgId;
        this.mediaId = mediaId;
        if (navigationBar != null) {
            navigationBar.init(orgId);
        }
    }

    /** The home screen's title bar. */
    public static class NavigationBar {
        public String titleColor;
        public String bgColor;
        public String bgImage;

        public transient int titleColorValue;
        public transient int bgColorValue;
        public transient Bitmap bgImageValue;

        void init(long orgId) {
            titleColorValue = CustomThemeManager.parseColor(titleColor);
            bgColorValue = CustomThemeManager.parseColor(bgColor);
            bgImageValue = CustomThemeManager.getInstance().loadBitmap(orgId, bgImage);
        }
    }
}
