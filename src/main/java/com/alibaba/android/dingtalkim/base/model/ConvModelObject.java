/*
 * Serializable conversation summary holding an id, name, icon and member count, converted from
 * ConvModel one by one or as a list.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ConvModel;

public class ConvModelObject implements Serializable {
    public String cid;
    public String name;
    public String icon;
    public int memberCount;

    public ConvModelObject() {
    }

    /**
     * A null model gives null.
     */
    public static ConvModelObject fromIdl(ConvModel model) {
        if (model == null) {
            return null;
        } else {
            ConvModelObject object = new ConvModelObject();
            object.cid = model.cid;
            object.name = model.name;
            object.icon = model.icon;
            // A missing memberCount becomes 0.
            object.memberCount = model.memberCount == null ? 0 : model.memberCount;
            return object;
        }
    }

    /**
     * A null list gives null and an empty list gives an empty list. Null elements are dropped, so
     * the result keeps only converted conversations in input order.
     */
    public static List<ConvModelObject> fromListIdl(List<ConvModel> models) {
        if (models == null) {
            return null;
        } else {
            List<ConvModelObject> objectList = new ArrayList();
            Iterator iterator = models.iterator();

            while (iterator.hasNext()) {
                ConvModel convModel = (ConvModel)iterator.next();
                ConvModelObject object = fromIdl(convModel);
                if (object != null) {
                    objectList.add(object);
                }
            }

            return objectList;
        }
    }
}
