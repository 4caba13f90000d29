// Stand-in for the IM SDK's AtMeStatusObject: whether a user mentioned in a message has seen it.
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.AtMeStatusModel;

import java.util.ArrayList;
import java.util.List;

public class AtMeStatusObject {
    public long openId;
    public int status;

    public static List<AtMeStatusObject> fromIdlList(List<AtMeStatusModel> models) {
        List<AtMeStatusObject> list = new ArrayList<>();
        if (models != null) {
            for (AtMeStatusModel m : models) {
                if (m != null) {
                    AtMeStatusObject o = new AtMeStatusObject();
                    o.openId = m.openId == null ? 0 : m.openId;
                    o.status = m.status == null ? 0 : m.status;
                    list.add(o);
                }
            }
        }
        return list;
    }
}
