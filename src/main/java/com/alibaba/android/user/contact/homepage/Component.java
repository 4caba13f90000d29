package com.alibaba.android.user.contact.homepage;

/**
 * One entry of the contacts home page: a group (an organisation, ...) or an item within one. It
 * has a name, a type that picks its row, and a count of unread things that badges it.
 */
public abstract class Component {

    /** The kinds of groups; the value is the row type. */
    public enum GroupType {
        Organization(100);

        private final int value;

        GroupType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The kinds of items within a group; the value is the row type. */
    public enum ItemType {
        OrgPrincipal(200);

        private final int value;

        ItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String name;

    public abstract int getType();

    public int getUnreadCount() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
