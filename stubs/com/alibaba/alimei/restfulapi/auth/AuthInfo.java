// Stand-in for the mail SDK's sign-in tokens of an account.
package com.alibaba.alimei.restfulapi.auth;

public class AuthInfo {
    public String accessToken;
    public String refreshToken;
    public long expiredTime;
}
