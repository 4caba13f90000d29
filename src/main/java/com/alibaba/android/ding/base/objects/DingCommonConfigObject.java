/*
 * Copies the settings map out of a CommonConfigModel into this object's own HashMap; a null model
 * or a null map leaves it empty.
 */
package com.alibaba.android.ding.base.objects;

import java.util.HashMap;
import java.util.Map;

import unnamed.CommonConfigModel;

/** The common ding settings, by name. */
public class DingCommonConfigObject {
    public final Map<String, String> configs = new HashMap<>();

    public static DingCommonConfigObject fromIDLModel(CommonConfigModel model) {
        DingCommonConfigObject object = new DingCommonConfigObject();
        if (model != null && model.configs != null) {
            // putAll copies the entries, so later changes to the model's map do not show here.
            object.configs.putAll(model.configs);
        }
        return object;
    }
}
