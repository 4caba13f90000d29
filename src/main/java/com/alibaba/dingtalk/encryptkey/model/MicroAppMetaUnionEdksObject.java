/*
 * Builds one object from a combined reply: its app entries go through ResourceObject.fromIdl and
 * its edks through KeyObject.fromIdl.
 */
package com.alibaba.dingtalk.encryptkey.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.MetaUnionEdksIdl;

/**
 * One reply that holds an app's resources and their keys together.
 */
public class MicroAppMetaUnionEdksObject {
    public List<ResourceObject> mResourceObjects = new ArrayList<>();
    public List<KeyObject> mKeyObjects = new ArrayList<>();

    public static MicroAppMetaUnionEdksObject fromIdl(MetaUnionEdksIdl idl) {
        // A null reply gives null, not an object with empty lists. For a non-null reply,
        // mKeyObjects is never null.
        if (idl == null) {
            return null;
        }
        MicroAppMetaUnionEdksObject object = new MicroAppMetaUnionEdksObject();
        object.mResourceObjects = ResourceObject.fromIdl(idl.apps);
        object.mKeyObjects = KeyObject.fromIdl(idl.edks);
        return object;
    }
}
