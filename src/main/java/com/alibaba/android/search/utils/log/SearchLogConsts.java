/*
 * Holds the search log's codes as four enums, each giving its constant a fixed value through
 * getValue. Result types are numeric strings, tabs are ints, and clicked positions and position
 * types are text.
 */
package com.alibaba.android.search.utils.log;

/** Codes of the search log: result types (also the "type" parameter of a search URL), tabs and clicked positions. */
public final class SearchLogConsts {
    private SearchLogConsts() {
    }

    /**
     * Values run from "1" to "13" in declaration order, so matching a parsed code needs
     * getValue(): ordinal() of FRIEND is 0 while its value is "1".
     */
    public enum SearchTypeCode {
        FRIEND("1"),
        ORG_CONTACT("2"),
        LOCAL_CONTACT("3"),
        EXTERNAL_CONTACT("4"),
        FUNCTION("5"),
        PUBLIC_GROUP("6"),
        LIGHT_APP("7"),
        DING("8"),
        MAIL("9"),
        SPACE("10"),
        ORG_HOMEPAGE("11"),
        NEW_RETAIL_MEMBER("12"),
        JOURNAL("13");

        private final String value;

        SearchTypeCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * NONE carries -1, so value and ordinal differ throughout: ALL has ordinal 1 but value 0, and
     * MSG has ordinal 4 but value 3.
     */
    public enum SearchTabCode {
        NONE(-1),
        ALL(0),
        CONTACT(1),
        MY_GROUP(2),
        MSG(3);

        private final int value;

        SearchTabCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SearchPositionCode {
        HP_RECENT_SEARCH_HISTORY("hp_recent_search_history"),
        HP_SERACH_HISTORY_CLEAR("hp_search_history_clear"),
        HP_ASSURE_CONTACT_CHECK_PROFILE("hp_assure_contact_check_profile"),
        HP_ASSURE_CONTACT_TEL("hp_assure_contact_tel");

        private final String value;

        SearchPositionCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum SearchPositionType {
        PROFILE_BTN("profile_btn"),
        CALL_BTN("call_btn");

        private final String value;

        SearchPositionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
