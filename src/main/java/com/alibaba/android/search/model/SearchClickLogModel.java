/*
 * Collects one click on the search page through its setters and flattens it for the search log:
 * toMap builds a new map of six keys on each call and writes the two int fields as decimal text.
 */
package com.alibaba.android.search.model;

import java.util.HashMap;
import java.util.Map;

/** A click on the search page, as the search log records it: where search was entered, the tab, what was clicked and its value. */
public class SearchClickLogModel {
    private String entry;
    private int tab;
    private String positionCode;
    private String positionType;
    private int positionValue;
    private String value;

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public void setPositionValue(int positionValue) {
        this.positionValue = positionValue;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Unset int fields come out as "0" and unset strings as null values, which HashMap accepts.
     * The keys use underscores, so position_code rather than positionCode.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("entry", entry);
        map.put("tab", String.valueOf(tab));
        map.put("position_code", positionCode);
        map.put("position_type", positionType);
        map.put("position_value", String.valueOf(positionValue));
        map.put("value", value);
        return map;
    }
}
