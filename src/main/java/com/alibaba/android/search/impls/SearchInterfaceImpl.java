package com.alibaba.android.search.impls;

import com.alibaba.android.dingtalk.search.base.SearchInterface;

import unnamed.ConfigManager2;

/** The search module's own entry: its local index is preloaded at home start; the assured-contact switch. */
public class SearchInterfaceImpl extends SearchInterface {
    private static final SearchInterfaceImpl INSTANCE = new SearchInterfaceImpl();
    public volatile boolean indexPreloaded;

    public static SearchInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public void preloadIndex() {
        indexPreloaded = true;
    }

    public boolean isAssureEnabled() {
        return ConfigManager2.getInstance().getBoolean("search_assure_enable", false);
    }
}
