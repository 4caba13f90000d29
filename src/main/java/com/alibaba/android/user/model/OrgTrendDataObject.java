package com.alibaba.android.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * An organisation's score trend: today's score, the recent days, its certification level
 * (1-3: enterprise), its rights level (101-105 team, 201-206 enterprise V1-V6) and its industry.
 */
public class OrgTrendDataObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public OrgTrendItemObject today;
    public List<OrgTrendItemObject> recentTrendList;
    public int orgAuthLeve;
    public int orgRightLevel;
    public int industryCode;
}
