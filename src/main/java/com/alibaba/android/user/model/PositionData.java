package com.alibaba.android.user.model;

import java.io.Serializable;

/**
 * A job position offered when creating an organisation: its display name and its code. A custom
 * position is typed in by the user and keeps the typed text in {@code code}; {@code checked}
 * marks the one selected in the position list.
 */
public class PositionData implements Serializable {

    private static final long serialVersionUID = 4417806281953720012L;

    public String name;

    public String code;

    public boolean custom;

    public boolean checked;

    public PositionData() {
    }

    public PositionData(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
