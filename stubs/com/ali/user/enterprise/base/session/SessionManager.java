// Stand-in for the enterprise sign-in SDK's SessionManager: the session of this device; nobody has signed in with
// the SDK (its server can't be had), so it is empty and not valid.
package com.ali.user.enterprise.base.session;

import android.content.Context;

public final class SessionManager implements ISession {

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance(Context context) {
        return INSTANCE;
    }

    @Override
    public boolean checkSessionValid() {
        return false;
    }

    @Override
    public String getSid() {
        return "";
    }

    @Override
    public String getNick() {
        return "";
    }

    @Override
    public String getEcode() {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getOldUserId() {
        return "";
    }

    @Override
    public String getEmail() {
        return "";
    }

    @Override
    public int getLoginSite() {
        return 0;
    }

    @Override
    public String getHeadPicLink() {
        return "";
    }

    @Override
    public String getLoginToken() {
        return "";
    }

    @Override
    public String getDisplayNick() {
        return "";
    }

    @Override
    public String getOneTimeToken() {
        return "";
    }

    @Override
    public String getExtJson() {
        return "{}";
    }

    @Override
    public String getCorpId() {
        return "";
    }

    @Override
    public String getBizType() {
        return "";
    }

    @Override
    public String getLoginPhone() {
        return "";
    }
}
