// Stand-in for the enterprise sign-in SDK's ISession: the signed-in account.
package com.ali.user.enterprise.base.session;

/**
 * Accessors for a signed-in account's ids, tokens and profile fields.
 */
public interface ISession {
    boolean checkSessionValid();

    String getSid();

    String getNick();

    String getEcode();

    String getUserId();

    String getOldUserId();

    String getEmail();

    int getLoginSite();

    String getHeadPicLink();

    String getLoginToken();

    String getDisplayNick();

    String getOneTimeToken();

    String getExtJson();

    String getCorpId();

    String getBizType();

    String getLoginPhone();
}
