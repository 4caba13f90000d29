/*
 * Combines an organization's info with its member list, both converted from an OrgDetailModel by
 * the userbase model classes.
 */
package com.alibaba.android.user.model;

import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.OrgDetailModel;
import unnamed.OrgMemberModel;

/**
 *
 * SDK组织信息
 *
 */
public class OrgDetailObject implements Serializable {

    private static final long serialVersionUID = -4908426337547990987L;

    public OrgInfoObject orgInfoObject;

    /**
     * 组织成员
     */
    public List<OrgMemberObject> members;

    /**
     * Always returns a new object, even for null input, in which case both fields stay null. For
     * non-null input members is never null: it is empty when the source has no members, otherwise
     * one converted entry per source member, in order, with no null filtering.
     */
    public static OrgDetailObject fromIDLModel(OrgDetailModel from) {
        OrgDetailObject to = new OrgDetailObject();
        if (from != null) {
            to.orgInfoObject = OrgInfoObject.fromIDLModel(from.orgInfo);

            List<OrgMemberObject> list = new ArrayList<OrgMemberObject>();
            if (from.members != null) {
                for (OrgMemberModel model : from.members) {
                    list.add(OrgMemberObject.fromIDLModel(model));
                }
            }
            to.members = list;
        }
        return to;
    }

}
