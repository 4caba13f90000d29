/*
 * Turns a list of CCRemoteConfigModel entries into plain objects with primitive numeric fields and
 * a string configValue. Only the list converter is public. It walks the input, skips null elements
 * and passes each one to the private single-item converter, which replaces missing numeric values
 * with zero. No conversion back to the model is defined here.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.CCRemoteConfigModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.NumberUtils;

/**
 * @Description : 远程配置数据
 */
public class CCRemoteConfigObject implements Serializable {
    /**
     * 类型
     */
    public int type;

    public int bizType;
    public long bizId;

    /**
     * Timestamp copied from the model, with 0 when the model has none.
     */
    public long createAt;
    /**
     * 数据
     */
    public String configValue;

    /**
     * 列表反序列化 IDL->OBJECT
     * @param models IDL CCRemoteConfigModel
     * @return objects
     */
    public static List<CCRemoteConfigObject> fromIdl(List<CCRemoteConfigModel> models) {
        // Null or empty input returns null instead of an empty list, so callers must check for
        // null before iterating.
        if (CollectionUtils.isEmpty(models)) {
            return null;
        } else {
            List<CCRemoteConfigObject> objects = new ArrayList<>(models.size());
            for (CCRemoteConfigModel model : models) {
                if (null != model) {
                    objects.add(fromIdl(model));
                }
            }
            return objects;
        }
    }

    /**
     * 反序列化 IDL->OBJECT
     * @param model IDL CCRemoteConfigModel
     * @return object
     */
    private static CCRemoteConfigObject fromIdl(CCRemoteConfigModel model) {
        // The list converter already filters nulls, so this guard only matters for direct calls
        // inside this class.
        if (null == model) {
            return null;
        }
        CCRemoteConfigObject object = new CCRemoteConfigObject();
        // The target fields are primitives, so a null from the model has to be replaced. Every
        // numeric field uses zero, so a stored zero cannot be told apart from a missing value.
        object.type = NumberUtils.valueOrDefault(model.type, 0);
        object.bizType = NumberUtils.valueOrDefault(model.bizType, 0);
        object.bizId = NumberUtils.valueOrDefault(model.bizId, 0L);
        object.createAt = NumberUtils.valueOrDefault(model.createAt, 0L);
        object.configValue = model.configValue;
        return object;
    }

}
