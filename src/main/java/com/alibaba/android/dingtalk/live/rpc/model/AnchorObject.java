package com.alibaba.android.dingtalk.live.rpc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnchorResponse;

/** One anchor of a group: a user allowed to start the group's lives. */
public final class AnchorObject implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;

    public static AnchorObject fromIdl(AnchorResponse idl) {
        if (idl == null) {
            return null;
        }
        AnchorObject object = new AnchorObject();
        object.id = idl.id == null ? 0L : idl.id;
        return object;
    }

    /** A null list stays null; null entries are dropped. */
    public static List<AnchorObject> fromIdl(List<AnchorResponse> idls) {
        if (idls == null) {
            return null;
        }
        List<AnchorObject> list = new ArrayList<>(idls.size());
        for (AnchorResponse idl : idls) {
            AnchorObject object = fromIdl(idl);
            if (object != null) {
                list.add(object);
            }
        }
        return list;
    }
}
