/*
 * Carries one organisation configuration entry, made of an org id, a config type and a string
 * value, and converts it both ways with CCOrgConfigModel. Numeric fields pass through
 * NumberUtils.valueOrDefault with zero defaults in both directions, and configValue is copied
 * unchanged. The list converter maps each non-null element through the single converter.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.CCOrgConfigModel;
import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.NumberUtils;

/**
 * @Description :  组织配置信息
 */
public class CCOrgConfigObject implements Serializable {
    /**
     * 组织id
     */
    public Long orgId;

    /**
     * 配置类型
     */
    public Integer configType;

    public String configValue;
    /**
     * Returns null for a null model; otherwise it builds a new object whose numeric fields get 0
     * in place of a missing value.
     */
    public static CCOrgConfigObject fromIdl(CCOrgConfigModel idlModel) {
        if (null == idlModel) {
            return null;
        }
        CCOrgConfigObject object = new CCOrgConfigObject();
        object.orgId = NumberUtils.valueOrDefault(idlModel.orgId, 0L);
        object.configType = NumberUtils.valueOrDefault(idlModel.configType, 0);
        object.configValue = idlModel.configValue;

        return object;
    }

    public static List<CCOrgConfigObject> fromIdl(List<CCOrgConfigModel> idlModels) {
        // A null or empty list gives null, not an empty list, and null elements are dropped, so
        // the output may be shorter than the input.
        if (CollectionUtils.isEmpty(idlModels)) {
            return null;
        } else {
            List<CCOrgConfigObject> objectList = new ArrayList<>(idlModels.size());
            for (CCOrgConfigModel idlModel : idlModels) {
                if (null != idlModel) {
                    objectList.add(fromIdl(idlModel));
                }
            }
            return objectList;
        }
    }

    public CCOrgConfigModel toIdl() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CCOrgConfigModel idlModel = new CCOrgConfigModel();
        // toIdl always builds a fresh model, and null orgId or configType on this object are sent
        // as the default 0 rather than as null.
        idlModel.orgId = NumberUtils.valueOrDefault(orgId, 0L);
        idlModel.configType = NumberUtils.valueOrDefault(configType, 0);
        idlModel.configValue = configValue;

        return idlModel;
    }
}
