/*
 * Records when the user's organisations changed, converted from the back end's
 * OrganizationChangeIdl.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

import unnamed.OrganizationChangeIdl;

/** A change of the user's organisations: when it happened. */
public class OrganizationChangeObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long time;

    public static OrganizationChangeObject fromIDLModel(OrganizationChangeIdl idl) {
        OrganizationChangeObject object = new OrganizationChangeObject();
        // The result is never null: a null idl or a null time gives an object whose time is 0.
        if (idl != null && idl.time != null) {
            object.time = idl.time;
        }
        return object;
    }
}
