package com.alibaba.android.user.contact.homepage;

import java.util.ArrayList;
import java.util.List;

import unnamed.DomainPrefs;

/**
 * A group of the contacts home page: its items, whose unread counts it adds up, and whether it is
 * expanded, which is remembered under the group's key.
 */
public abstract class Composite extends Component {

    private static final String PREF_EXPAND = "contact_home_group_expand_";

    private final List<Component> children = new ArrayList<Component>();
    private String expandKey;
    private boolean expanded = true;

    public List<Component> getChildren() {
        return children;
    }

    public void add(Component child) {
        if (child != null) {
            children.add(child);
        }
    }

    @Override
    public int getUnreadCount() {
        int count = 0;
        for (Component child : children) {
            count += child.getUnreadCount();
        }
        return count;
    }

    /** Reads the expanded state kept for this key (expanded unless collapsed before). */
    protected void initExpand(String key) {
        expandKey = key;
        expanded = DomainPrefs.getBoolean(PREF_EXPAND + key, true);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expandKey != null) {
            DomainPrefs.putBoolean(PREF_EXPAND + expandKey, expanded);
        }
    }
}
