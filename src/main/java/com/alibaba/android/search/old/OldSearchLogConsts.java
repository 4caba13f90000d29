/*
 * Holds the log codes of the older contact search as four enums. Each enum pairs a constant with
 * the lower-case text the log writes, so callers pass getValue(), not the constant's name.
 */
package com.alibaba.android.search.old;

/** Codes of the older contact search's log. */
public final class OldSearchLogConsts {
    /**
     * The class only holds nested enums, so the private constructor keeps it from being
     * instantiated.
     */
    private OldSearchLogConsts() {
    }

    public enum SearchEntryCode {
        HP_MORE_CONTACTS("hp_more_contacts");

        private final String value;

        SearchEntryCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum SearchSource {
        SOURCE_HYBRID("hybrid");

        private final String value;

        SearchSource(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Each kind of contact result maps to a snake_case text, for example ORG_CONTACT to
     * org_contact.
     */
    public enum SearchTypeCode {
        ALIAS("alias"),
        COMMON_CONTACT("common_contact"),
        FRIEND("friend"),
        LOCAL_CONTACT("local_contact"),
        ORG_CONTACT("org_contact");

        private final String value;

        SearchTypeCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Carries the same texts as SearchLogConsts.SearchPositionType: profile_btn and call_btn.
     */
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
