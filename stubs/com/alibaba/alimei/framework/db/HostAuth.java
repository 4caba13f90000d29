// Stand-in for the mail SDK's stored sign-in of an account on a host.
package com.alibaba.alimei.framework.db;

public class HostAuth {
    public String login;
    public String accessToken;
    public String refreshToken;
    public long expiredTime;
}
