package com.alibaba.dingtalk.encryptkey.idl;

import unnamed.CallbackAdapter;

/** Calls of the back end's key service; the RPC layer implements it and answers through the callback. */
public interface OpenEncryptIService {

    /** The token that a dk request to the resource's key server carries. */
    void getAuthToken(String resource, long appId, String signature, CallbackAdapter callback);

    /** Reports that the dk of this key version was fetched. */
    void edkExchangeSuccess(String resource, long appId, int keyVersion, CallbackAdapter callback);

    /** One edk of a resource and app, of the given key version. */
    void getEdk(String resource, long appId, int keyVersion, CallbackAdapter callback);

    /** All edks of a resource and app. */
    void getEdks(String resource, long appId, boolean all, CallbackAdapter callback);

    /** The apps that hold a resource together with their edks. */
    void getMicroAppMetaUnionEdksModel(String resource, CallbackAdapter callback);
}
