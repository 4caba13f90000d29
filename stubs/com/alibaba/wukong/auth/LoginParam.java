// Stand-in for the IM SDK's LoginParam: an account signed in with its secret token.
package com.alibaba.wukong.auth;

public class LoginParam {
    public String appKey;
    public String domain;
    public long openId;
    public String secretToken;
    public String nickname;
}
