// Stand-in for the enterprise sign-in SDK's stored session: the signed-in account's ids and token.
package com.ali.user.enterprise.base.data;

public class SessionModel {
    public String sid;
    public String userId;
    public String nick;
    public String corpId;
    public String loginToken;
}
