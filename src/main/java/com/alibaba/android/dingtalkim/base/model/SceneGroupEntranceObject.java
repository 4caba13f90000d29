/*
 * Converts a SceneGroupEntranceModel into an entrance description for scene groups. The model is
 * accepted only when title, icon URL, entrance URL and a non-empty group name list are all
 * present. toString renders every field for logging.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import unnamed.Logger4;
import unnamed.NumberUtils;
import unnamed.SceneGroupEntranceModel;

public class SceneGroupEntranceObject implements Serializable {
    private static final long serialVersionUID = -6808159044208044855L;
    public String title;
    public String iconUrl;
    public List<String> groupNameList;
    public String entranceUrl;
    public int version;

    /**
     * 从服务层模型转换成IM内部实体类，字段不完整时返回null
     */
    public static SceneGroupEntranceObject fromIdl(SceneGroupEntranceModel model) {
        SceneGroupEntranceObject object = null;
        if (model != null) {
            // Any missing field is logged under the "im" tag and the result stays null; a null
            // model returns null without logging.
            if (TextUtils.isEmpty(model.title) || TextUtils.isEmpty(model.iconUrl) || TextUtils.isEmpty(model.entranceUrl)
                    || model.groupNameList == null || model.groupNameList.isEmpty()) {
                Logger4.log("im", null, "SceneGroupEntranceObject fromIdl invalid model");
            } else {
                object = new SceneGroupEntranceObject();
                object.title = model.title;
                object.iconUrl = model.iconUrl;
                // The list reference is shared with the model rather than copied, so later edits
                // to either list show in both.
                object.groupNameList = model.groupNameList;
                object.entranceUrl = model.entranceUrl;
                // 0 is passed as the fallback value for version.
                object.version = NumberUtils.unboxInt(model.version, 0);
            }
        }
        return object;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SceneGroupEntranceObject{");
        sb.append("title='").append(title).append('\'');
        sb.append(", iconUrl='").append(iconUrl).append('\'');
        sb.append(", groupNameList=").append(groupNameList);
        sb.append(", entranceUrl='").append(entranceUrl).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
