/*
 * Converts an organisation's application form between this serializable shape and the back end's
 * OrgFormModel, handing each item to OrgFormItemObject's converters. orgId is -1 when no org is
 * known, both as the field's default and when the model's orgId is null.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.OrgFormItemModel;
import unnamed.OrgFormModel;

/** An organisation's application form: the questions that people who apply to join it answer. */
public class OrgFormObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long orgId = -1;
    public List<OrgFormItemObject> items;

    public static OrgFormObject fromIDLModel(OrgFormModel from) {
        if (from == null) {
            return null;
        }
        OrgFormObject to = new OrgFormObject();
        to.orgId = from.orgId != null ? from.orgId : -1;
        // A null item list stays null rather than becoming empty. A null entry maps to a null
        // entry, so a list [a, null] comes back as [a converted, null], with the same size.
        if (from.items != null) {
            to.items = new ArrayList<OrgFormItemObject>(from.items.size());
            for (OrgFormItemModel item : from.items) {
                to.items.add(OrgFormItemObject.fromIDLModel(item));
            }
        }
        return to;
    }

    public static OrgFormModel toIDLModel(OrgFormObject from) {
        if (from == null) {
            return null;
        }
        OrgFormModel to = new OrgFormModel();
        to.orgId = from.orgId;
        // This mirrors fromIDLModel: a null list stays null, and each entry, null included, is
        // converted in order.
        if (from.items != null) {
            to.items = new ArrayList<OrgFormItemModel>(from.items.size());
            for (OrgFormItemObject item : from.items) {
                to.items.add(OrgFormItemObject.toIDLModel(item));
            }
        }
        return to;
    }
}
