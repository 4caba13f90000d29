/*
 * Converts TopicModel instances, singly or as a list, into TopicObject entries with a primitive
 * rank. fromListIdl maps each model through fromIdl, drops null models and keeps the input order.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.TopicModel;

public class TopicObject implements Serializable {
    private static final long serialVersionUID = 3029206769804048732L;
    public String icon;
    public String name;
    public String desc;
    public String sourceId;
    public String sourceType;
    public long   rank;

    public static TopicObject fromIdl(TopicModel model) {
        TopicObject object = null;
        if (model != null) {
            object = new TopicObject();
            object.icon = model.icon;
            object.name = model.name;
            object.desc = model.desc;
            object.sourceId = model.sourceId;
            object.sourceType = model.sourceType;
            // 0 is passed as the fallback for rank.
            object.rank = NumberUtils.unboxLong(model.rank, 0L);
        }

        return object;
    }

    public static List<TopicObject> fromListIdl(List<TopicModel> modelList) {
        // Returns null rather than an empty list when modelList is null or empty. A list holding
        // only null models gives an empty list.
        List<TopicObject> list = null;
        if (modelList != null && !modelList.isEmpty()) {
            list = new ArrayList<>();
            for (TopicModel model : modelList) {
                TopicObject object = fromIdl(model);
                if (object != null) {
                    list.add(object);
                }
            }
        }

        return list;
    }
}
