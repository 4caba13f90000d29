package com.alibaba.android.mozisdk.conf;

/** Who a conference member is: user id, the domain the id belongs to, and the device. */
public final class UserAgent {

    public static final String DOMAIN_DINGTALK = "DingTalk";
    public static final String DOMAIN_PSTN = "PSTN";

    public String userId;
    /** Domain of the user id; a user of this app until told otherwise. */
    public String uidDomain = DOMAIN_DINGTALK;
    public String participantId;
    public String deviceId;
    public String deviceType;
    public String userNick;

    public UserAgent(String userId) {
        this.userId = userId;
    }

    public boolean isDingtalkUser() {
        return DOMAIN_DINGTALK.equalsIgnoreCase(uidDomain);
    }

    /** A phone (PSTN) participant. */
    public boolean isPstnUser() {
        return DOMAIN_PSTN.equalsIgnoreCase(uidDomain);
    }

    /** A user of another domain than this app's. */
    public boolean isExternalUser() {
        return !isDingtalkUser();
    }
}
