/*
 * Maps a scene-group creation request between SceneGroupOpenCreateModel and this IM-side object in
 * both directions, with fromIdl and toIdl each returning null for null input.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.NumberUtils;
import unnamed.SceneGroupOpenCreateModel;

/**
 * 开放创建场景群对象
 *
 */
public final class SceneGroupOpenCreateObject implements Serializable {
    private static final long serialVersionUID = -1423360576901259665L;
    public long orgId;
    public String appId;
    public String title;
    public String avatar;
    public int type;
    public Map<String, String> extension;
    public List<String> staffIds;

    /**
     * 从服务层请求对象转换成IM内部实体类
     */
    public static SceneGroupOpenCreateObject fromIdl(SceneGroupOpenCreateModel model) {
        SceneGroupOpenCreateObject object = null;
        if (model != null) {
            object = new SceneGroupOpenCreateObject();
            // 0 is passed as the fallback for orgId and for type, so the values held here are
            // plain primitives.
            object.orgId = NumberUtils.unboxLong(model.orgId, 0L);
            object.appId = model.appId;
            object.title = model.title;
            object.avatar = model.avatar;
            object.type = NumberUtils.unboxInt(model.type, 0);
            // extension and staffIds are shared by reference in both directions, so changing the
            // map or list through one object shows in the other.
            object.extension = model.extension;
            object.staffIds = model.staffIds;
        }
        return object;
    }

    /**
     * 从IM内部实体类转换成服务请求类
     */
    public static SceneGroupOpenCreateModel toIdl(SceneGroupOpenCreateObject object) {
        SceneGroupOpenCreateModel model = null;
        if (object != null) {
            model = new SceneGroupOpenCreateModel();
            // orgId and type go back as the primitive values held here, so a model built on this
            // path never carries null for them.
            model.orgId = object.orgId;
            model.appId = object.appId;
            model.title = object.title;
            model.avatar = object.avatar;
            model.type = object.type;
            model.extension = object.extension;
            model.staffIds = object.staffIds;
        }
        return model;
    }
}
