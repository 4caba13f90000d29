package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;
import java.util.List;

/**
 * The organisations a group may be upgraded with: the user's own (inner) ones, those that may own
 * the group and those its members belong to.
 */
public class GroupOrgIdsObject implements Serializable {
    public List<OrgIdNameObject> innerOrgIds;
    public List<OrgIdNameObject> ownerOrgIds;
    public List<OrgIdNameObject> memberOrgIds;
}
