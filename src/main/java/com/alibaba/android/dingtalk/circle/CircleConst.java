package com.alibaba.android.dingtalk.circle;

public final class CircleConst {
    /**
     * Whether a post, and a comment, may be synced to the group it was made for, and whether the
     * sync box starts checked. The value is what the "sync_group_option" config carries.
     */
    public enum SYNC_TO_GROUP_OPTION {
        SYNC_GROUP_ENABLE_POST_UNCHECKED_COMMENT_UNCHECKED(0),
        SYNC_GROUP_ENABLE_POST_UNCHECKED_COMMENT_CHECKED(1),
        SYNC_GROUP_ENABLE_POST_CHECKED_COMMENT_CHECKED(2),
        POST_ENABLE_COMMENT_DISABLE(3),
        POST_ENABLE_CHECKED_COMMENT_DISABLE(4),
        POST_DISABLE_COMMENT_ENABLE_CHECKED(5),
        POST_DISABLE_COMMENT_DISABLE(6);

        private final int value;

        SYNC_TO_GROUP_OPTION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The option with that value; an unknown value gives the default, the first one. */
        public static SYNC_TO_GROUP_OPTION from(int value) {
            for (SYNC_TO_GROUP_OPTION option : values()) {
                if (option.value == value) {
                    return option;
                }
            }
            return SYNC_GROUP_ENABLE_POST_UNCHECKED_COMMENT_UNCHECKED;
        }
    }

    private CircleConst() {
    }
}
