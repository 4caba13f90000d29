package com.alibaba.android.search;

/** The groups (tabs) of the search page; the value travels in intents as "intent_key_search_group_type". */
public enum SearchGroupType {
    ALL(0),
    CONTACT(1),
    MY_GROUP(2),
    MSG(3),
    FUNCTION(4),
    LIGHT_APP(5),
    DING(6),
    PUBLIC_GROUP(7),
    EXTERNAL_CONTACT(8),
    MAIL(9),
    SPACE(10),
    ORG_HOMEPAGE(11),
    NEW_RETAIL(12),
    WORK_REPORT(13),
    RECOMMEND(14);

    private final int value;

    SearchGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The group with this value; ALL for an unknown one. */
    public static SearchGroupType valueOf(int value) {
        for (SearchGroupType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return ALL;
    }
}
