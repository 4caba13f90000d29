package com.alibaba.dingtalk.encryptkey.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppsIdl;
import unnamed.ResourceIdl;

/**
 * One encrypted resource of an app, as the server lists it, with the endpoint and app type that
 * say where its dk is requested.
 */
public class ResourceObject {
    public String resource;
    public long appId;
    public int appType;
    public int status;
    public int version;
    public long validTime;
    public String tag;
    public String endpoint;

    public static ResourceObject fromIdl(ResourceIdl idl) {
        if (idl == null) {
            return null;
        }
        ResourceObject object = new ResourceObject();
        object.resource = idl.resource;
        object.appId = idl.appId != null ? idl.appId : 0L;
        object.status = idl.status != null ? idl.status : 0;
        object.version = idl.version != null ? idl.version : 0;
        object.validTime = idl.validTime != null ? idl.validTime : 0L;
        object.tag = idl.tag;
        return object;
    }

    public static List<ResourceObject> fromIdl(AppsIdl idl) {
        List<ResourceObject> list = new ArrayList<>();
        if (idl == null || idl.resources == null) {
            return list;
        }
        for (ResourceIdl resourceIdl : idl.resources) {
            ResourceObject object = fromIdl(resourceIdl);
            if (object != null) {
                if (object.appId == 0L && idl.id != null) {
                    object.appId = idl.id;
                }
                list.add(object);
            }
        }
        return list;
    }

    /** A resource can be used when it names a resource and an app. */
    public boolean isValid() {
        return resource != null && resource.length() > 0 && appId != 0L;
    }

    @Override
    public String toString() {
        return "ResourceObject{resource=" + resource + ", appId=" + appId + ", appType=" + appType + ", version=" + version + "}";
    }
}
