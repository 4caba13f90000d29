/*
 * Records a clear point for a business item, made of a type, a timestamp, and the business type
 * and id, converted to and from SNClearModel. fromIdl replaces missing numeric model values with
 * zero through NumberUtils.valueOrDefault. toIdl copies the primitives back, so a missing value
 * round-trips as 0 rather than null.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNClearModel;
import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.NumberUtils;

/**
 * @Description :  清除点
 */
public class SNClearObject implements Serializable {

    public int type;

    // 时间点(时间戳)
    public long createAt;

    // 业务类型
    public int bizType;

    // 业务id
    public String bizId;

    private static final long serialVersionUID = 3944107967428756036L;

    public static SNClearObject fromIdl(SNClearModel idlModel) {
        if (null == idlModel) {
            return null;
        } else {
            SNClearObject object = new SNClearObject();
            object.type = NumberUtils.valueOrDefault(idlModel.type, 0);
            object.createAt = NumberUtils.valueOrDefault(idlModel.createAt, 0L);
            object.bizType = NumberUtils.valueOrDefault(idlModel.bizType, 0);
            // bizId is a string copied without a default, so it can stay null.
            object.bizId = idlModel.bizId;

            return object;
        }
    }

    /**
     * Builds a new model on every call. The numeric fields are primitives, so they are always sent
     * as values, with 0 standing in for any value that was missing on input.
     */
    public SNClearModel toIdl() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        SNClearModel idlModel = new SNClearModel();
        idlModel.type = type;
        idlModel.createAt = createAt;
        idlModel.bizId = bizId;
        idlModel.bizType = bizType;

        return idlModel;
    }
}
