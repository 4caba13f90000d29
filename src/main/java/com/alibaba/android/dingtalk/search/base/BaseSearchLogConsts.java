package com.alibaba.android.dingtalk.search.base;

public final class BaseSearchLogConsts {
    /** Where a search was entered from; the value goes into the search log. */
    public enum SearchEntryCode {
        HP("hp"),
        TELE_SEARCH("tele_search");

        private final String value;

        SearchEntryCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private BaseSearchLogConsts() {
    }
}
