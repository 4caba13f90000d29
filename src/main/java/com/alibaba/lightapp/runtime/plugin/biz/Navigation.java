package com.alibaba.lightapp.runtime.plugin.biz;

/** The page's navigation bar plug-in: the menu items a page hands to its host. */
public final class Navigation {
    private Navigation() {
    }

    /** One item of the bar's menus, as the page describes it. */
    public static class ItemModel {
    }
}
