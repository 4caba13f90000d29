/*
 * Turns key records from the RPC layer into KeyObject instances. A missing resource or app id is
 * filled from the caller or the enclosing app record, and missing numbers become zero. Each
 * instance then tracks whether its dk is still needed: shouldGetDk stays true until setDk stores a
 * non-null value.
 */
package com.alibaba.dingtalk.encryptkey.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEdksIdl;
import unnamed.KeyIdl;

/**
 * One key of a resource and app: the encrypted key (edk) the server sends, and the plain key (dk)
 * that a dk request fills in later.
 */
public class KeyObject {
    public String resource;
    public long appId;
    public int status;
    public int keyVersion;
    public String edk;
    public String dk;
    public long exchangeLimitSec;

    /**
     * Returns null for a null record. The resource and appId arguments are used only when the
     * record's own fields are null; for example, a key whose appId is null, under an app record
     * with appId 5, gets 5.
     */
    public static KeyObject fromIdl(String resource, long appId, KeyIdl idl) {
        if (idl == null) {
            return null;
        }
        KeyObject object = new KeyObject();
        object.resource = idl.resource != null ? idl.resource : resource;
        object.appId = idl.appId != null ? idl.appId : appId;
        object.status = idl.status != null ? idl.status : 0;
        object.keyVersion = idl.keyVersion != null ? idl.keyVersion : 0;
        object.edk = idl.dk;
        return object;
    }

    /**
     * Never returns null. A null record or null key list gives an empty list, and null keys are
     * dropped. A null app id becomes 0 before it is passed down as the fallback.
     */
    public static List<KeyObject> fromIdl(AppEdksIdl idl) {
        List<KeyObject> list = new ArrayList<>();
        if (idl == null || idl.keys == null) {
            return list;
        }
        long appId = idl.appId != null ? idl.appId : 0L;
        for (KeyIdl key : idl.keys) {
            KeyObject object = fromIdl(idl.resource, appId, key);
            if (object != null) {
                list.add(object);
            }
        }
        return list;
    }

    /** A key whose dk has not been fetched yet. */
    public boolean shouldGetDk() {
        // Calling setDk(null) makes this true again.
        return dk == null;
    }

    public String getResource() {
        return resource;
    }

    public long getAppId() {
        return appId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public String getEdk() {
        return edk;
    }

    public String getDk() {
        return dk;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }

    public long getExchangeLimitSec() {
        return exchangeLimitSec;
    }

    @Override
    public String toString() {
        // Shows only whether a dk is present, never the edk or dk strings, so key material stays
        // out of logs.
        return "KeyObject{resource=" + resource + ", appId=" + appId + ", status=" + status + ", keyVersion=" + keyVersion
                + ", hasDk=" + (dk != null) + "}";
    }
}
