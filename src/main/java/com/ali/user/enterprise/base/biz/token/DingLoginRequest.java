package com.ali.user.enterprise.base.biz.token;

/** The "tokenInfo" of a sign-in request: which app, SDK and device ask. */
public class DingLoginRequest {
    public String appName;
    public String sdkVersion;
    public String umidToken;
    public int site;
    public String utdid;
}
