/*
 * Wraps an authorized media reference, an id plus a code, and converts it field by field to and
 * from the AuthMediaParam transport model. Both static converters return null for null input, and
 * the instance toIdl hands off to the static one. getOriginUrl resolves the media id into a URL
 * through MediaIdManager on first use and keeps the result in a transient field. That field is
 * dropped on Java serialization and rebuilt on the next call.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.idl.models.AuthMediaParam;
import com.google.gson.annotations.Expose;
import com.laiwang.protocol.media.MediaId;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.CircleLog;

/**
 * @Description :  授权过的媒体参数
 */
public class AuthMediaParamObject implements Serializable {

    /**
     * authorize media key
     */
    @Expose
    public String authMediaId;

    @Expose
    public String authCode;

    private static final long serialVersionUID = -1880311336868801279L;

    /**
     * Cache for getOriginUrl. A null or empty value means not resolved yet.
     */
    private transient String mOriginUrl;

    public static AuthMediaParamObject fromIdl(AuthMediaParam idlModel) {
        if (null == idlModel) {
            return null;
        }
        AuthMediaParamObject model = new AuthMediaParamObject();
        model.authMediaId = idlModel.authMediaId;
        model.authCode = idlModel.authCode;
        return model;
    }

    public static AuthMediaParam toIdl(AuthMediaParamObject model) {
        if (null == model) {
            return null;
        }
        AuthMediaParam idlModel = new AuthMediaParam();
        idlModel.authMediaId = model.authMediaId;
        idlModel.authCode = model.authCode;
        return idlModel;
    }

    public AuthMediaParam toIdl() {
        return toIdl(this);
    }

    public String getOriginUrl() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A non-empty cache is returned at once. With a null authMediaId nothing can be resolved,
        // so the current cache, null or empty, is returned unchanged.
        if (!TextUtils.isEmpty(mOriginUrl) || authMediaId == null) {
            return mOriginUrl;
        }

        String originUrl = null;
        try {
            // Strings that MediaIdManager does not recognise as media ids are logged and leave the
            // result null. The parsed MediaId is used only as a non-null check; the URL is built
            // from the original string.
            if (MediaIdManager.isMediaIdString(authMediaId)) {
                MediaId mediaId = MediaIdManager.transferToMediaIdObj(authMediaId);
                if (null != mediaId) {
                    originUrl = MediaIdManager.convertToUrl(authMediaId);
                }
            } else {
                CircleLog.fail("mediaId is invalid = " + authMediaId);
            }
        } catch (MediaIdEncodingException e) {
            // Decode failures are logged, not rethrown, so the caller simply gets null.
            CircleLog.fail("some error when decode mediaId: " + e.getMessage());
        }
        // A failed resolution stores null, so the next call tries again instead of reusing the
        // failure.
        mOriginUrl = originUrl;

        return mOriginUrl;
    }

}
