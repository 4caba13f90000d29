/*
 * Converts key-commit records from the RPC layer into plain objects and gives them a readable
 * toString for logs. A null list becomes an empty one, and null numbers become zero.
 */
package com.alibaba.dingtalk.encryptkey.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.EdkCommitIdl;

/**
 * A key version that the server says is committed for a resource and app.
 */
public class EdkCommitObject {
    public String resource;
    public long appId;
    public int keyVersion;

    /**
     * Never returns null. A null input gives an empty list, and null entries are skipped, so [a,
     * null, b] yields two objects.
     */
    public static List<EdkCommitObject> fromIdl(List<EdkCommitIdl> idls) {
        List<EdkCommitObject> list = new ArrayList<>();
        if (idls == null) {
            return list;
        }
        for (EdkCommitIdl idl : idls) {
            if (idl != null) {
                EdkCommitObject object = new EdkCommitObject();
                object.resource = idl.resource;
                // appId and keyVersion come boxed and may be null; they become 0 instead of
                // throwing on unboxing.
                object.appId = idl.appId != null ? idl.appId : 0L;
                object.keyVersion = idl.keyVersion != null ? idl.keyVersion : 0;
                list.add(object);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return "EdkCommitObject{resource=" + resource + ", appId=" + appId + ", keyVersion=" + keyVersion + "}";
    }
}
