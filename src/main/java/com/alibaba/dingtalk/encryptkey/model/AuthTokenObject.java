package com.alibaba.dingtalk.encryptkey.model;

import unnamed.AuthTokenIdl;

/**
 * The token that a dk request sends to the key server.
 */
public class AuthTokenObject {
    public String token;

    public static AuthTokenObject fromIdl(AuthTokenIdl idl) {
        if (idl == null) {
            return null;
        }
        AuthTokenObject object = new AuthTokenObject();
        object.token = idl.token;
        return object;
    }
}
