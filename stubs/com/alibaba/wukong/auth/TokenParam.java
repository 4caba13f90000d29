// Stand-in for the IM SDK's TokenParam: an account signed in with its access and refresh tokens.
package com.alibaba.wukong.auth;

public class TokenParam {
    public String accessToken;
    public String refreshToken;
    public String domain;
    public long openId;
}
