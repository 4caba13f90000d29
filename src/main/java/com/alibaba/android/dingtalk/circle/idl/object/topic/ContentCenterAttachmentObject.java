/*
 * Converts post attachments in two steps. fromIdlModel turns a PostAttachmentModel into this
 * serializable holder, and inflateToAttachmentObject turns the holder into the feedscore
 * SNAttachmentObject. The type and the extension map pass through as they are. The auth-media map
 * is rebuilt at each step, first into AuthMediaParamObject values and then into feedscore
 * AuthMediaParamObject values, with the same string keys.
 */
package com.alibaba.android.dingtalk.circle.idl.object.topic;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNAttachmentObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.PostAttachmentModel;
import unnamed.AuthMediaModel;
import unnamed.NumberUtils;

public class ContentCenterAttachmentObject implements Serializable {
    private static final long serialVersionUID = -8071276070440394387L;

    private int mType;
    /**
     * The extension map is stored by reference, and both conversions pass that same map object on,
     * so a change made through one holder shows in the others.
     */
    private Map<String, String> mExtension;
    private Map<String, AuthMediaParamObject> mAuthMediaMap;

    public void setType(int type) {
        mType = type;
    }

    public void setExtension(Map<String, String> extension) {
        mExtension = extension;
    }

    public void setAuthMediaMap(Map<String, AuthMediaParamObject> authMediaMap) {
        mAuthMediaMap = authMediaMap;
    }

    public int getType() {
        return mType;
    }

    public Map<String, String> getExtension() {
        return mExtension;
    }

    public Map<String, AuthMediaParamObject> getAuthMediaMap() {
        return mAuthMediaMap;
    }

    /**
     * Returns null for a null model; the type is parsed with 0 as the default argument.
     */
    public static ContentCenterAttachmentObject fromIdlModel(PostAttachmentModel model) {
        if (model == null) {
            return null;
        }

        ContentCenterAttachmentObject object = new ContentCenterAttachmentObject();
        object.setType(NumberUtils.intValue(model.type, 0));
        object.setExtension(model.extension);
        object.setAuthMediaMap(fromAuthMediaParamMap(model.authMediaMap));

        return object;
    }

    /**
     * A null input map gives null, not an empty map. Each entry is copied under its key into a new
     * HashMap. A null model value becomes a null value, because AuthMediaParamObject.fromIdl
     * returns null for it, so the output keeps the input's full key set.
     */
    private static Map<String, AuthMediaParamObject> fromAuthMediaParamMap(Map<String, AuthMediaModel> modelList) {
        if (modelList == null) {
            return null;
        }

        Map<String, AuthMediaParamObject> list = new HashMap<String, AuthMediaParamObject>();
        for (Map.Entry<String, AuthMediaModel> entry : modelList.entrySet()) {
            if (entry != null) {
                list.put(entry.getKey(), AuthMediaParamObject.fromIdl(entry.getValue()));
            }
        }
        return list;
    }

    /**
     * Returns null for a null holder. The extension map is passed along by reference, while the
     * auth-media map is rebuilt.
     */
    public static SNAttachmentObject inflateToAttachmentObject (ContentCenterAttachmentObject attachment) {
        if(attachment == null) {
            return null;
        }

        SNAttachmentObject object = new SNAttachmentObject();
        object.type = NumberUtils.intValue(attachment.getType(), 0);
        object.extension = attachment.getExtension();
        object.authMediaMap = fromAuthMediaParamModelMap(attachment.getAuthMediaMap());
        return object;
    }

    /**
     * As in fromAuthMediaParamMap, a null map gives null, but here entries with null values are
     * dropped. A map of {"a": obj, "b": null} comes out as {"a": converted obj}, so a key kept as
     * null by the first conversion disappears in this one.
     */
    private static Map<String, com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject> fromAuthMediaParamModelMap(Map<String, AuthMediaParamObject> map) {
        if (map == null) {
            return null;
        }

        Map<String, com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject> paramModelMap = new HashMap<String, com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject>();
        for (Map.Entry<String, AuthMediaParamObject> entry : map.entrySet()) {
            if (entry != null) {
                if (entry.getValue() != null) {
                    com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject paramObject = entry.getValue().inflateToAuthMediaParamObject();
                    if (paramObject != null) {
                        paramModelMap.put(entry.getKey(), paramObject);
                    }
                }
            }
        }
        return paramModelMap;
    }
}
