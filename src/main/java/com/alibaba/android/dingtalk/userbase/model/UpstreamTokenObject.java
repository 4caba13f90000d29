package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

import unnamed.UpstreamTokenResponse;

public class UpstreamTokenObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public Object yourPhoneNumber;
    /** The text to send, the number to send it to, and until when it is accepted. */
    public String token;
    public String upstreamNumber;
    public long expireTime;

    /** The upstream-SMS details from the back end's answer; null for no answer. */
    public static UpstreamTokenObject fromIdl(UpstreamTokenResponse response) {
        if (response == null) {
            return null;
        }
        UpstreamTokenObject object = new UpstreamTokenObject();
        object.token = response.token;
        object.upstreamNumber = response.upstreamNumber;
        object.expireTime = response.expireTime == null ? 0L : response.expireTime;
        return object;
    }

    /** A token can be sent while it has text, a number, and has not expired (0: no expiry). */
    public boolean isValid() {
        return token != null && token.length() > 0 && upstreamNumber != null && upstreamNumber.length() > 0
                && (expireTime == 0L || expireTime > System.currentTimeMillis());
    }
}
