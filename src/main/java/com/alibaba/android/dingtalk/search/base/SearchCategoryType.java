package com.alibaba.android.dingtalk.search.base;

/** The category a search starts in; its value travels in intents as "intent_key_search_category_type". */
public enum SearchCategoryType {
    Group;

    public int getValue() {
        return ordinal();
    }
}
