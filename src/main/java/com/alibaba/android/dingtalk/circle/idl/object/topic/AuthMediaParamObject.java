/*
 * Holds an auth-media id and auth code pair and converts it between three forms: the IDL
 * AuthMediaModel, this serializable holder, and the feedscore AuthMediaParamObject of the same
 * simple name. fromIdl and toIdl copy both fields in each direction. inflateToAuthMediaParamObject
 * copies them into the feedscore type, which attachment conversion uses when it rebuilds
 * auth-media maps.
 */
package com.alibaba.android.dingtalk.circle.idl.object.topic;

import java.io.Serializable;

import unnamed.AuthMediaModel;

public class AuthMediaParamObject implements Serializable {
    private static final long serialVersionUID = 7205425469473924162L;

    private String mAuthMediaId;
    private String mAuthCode;

    public String getAuthMediaId() {
        return mAuthMediaId;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public void setAuthMediaId(String authMediaId) {
        mAuthMediaId = authMediaId;
    }

    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
    }

    /**
     * A null model yields null rather than an empty object, so a map of models converted entry by
     * entry keeps null values where the input had them.
     */
    public static AuthMediaParamObject fromIdl(AuthMediaModel model) {
        if (model == null) {
            return null;
        }

        AuthMediaParamObject object = new AuthMediaParamObject();
        object.setAuthMediaId(model.authMediaId);
        object.setAuthCode(model.authCode);
        return object;
    }

    /**
     * Always builds a new model, even when both fields are null; unlike fromIdl there is no null
     * case here.
     */
    public AuthMediaModel toIdl () {
        AuthMediaModel model = new AuthMediaModel();
        model.authMediaId = getAuthMediaId();
        model.authCode = getAuthCode();
        return model;
    }

    public com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject inflateToAuthMediaParamObject () {
        com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject paramObject = new com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject();
        paramObject.authMediaId = getAuthMediaId();
        paramObject.authCode = getAuthCode();
        return paramObject;
    }
}
