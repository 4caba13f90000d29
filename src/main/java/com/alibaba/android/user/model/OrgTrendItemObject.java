package com.alibaba.android.user.model;

import java.io.Serializable;

/** One day of an organisation's score trend: its total (-1: no score that day), its text and its day label. */
public class OrgTrendItemObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public double scoreTotal;
    public String scoreStr;
    public String date;
}
