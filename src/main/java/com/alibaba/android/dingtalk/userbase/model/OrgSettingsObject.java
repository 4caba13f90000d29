package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** An organisation's switches, as its settings page and the server's org detail give them. */
public class OrgSettingsObject implements Serializable {
    public boolean aclEnabled;
    public boolean allStaffSecurityPasscode;
    public boolean authFromB2b;
    public boolean canEnableEduIndustry;
    public boolean closeExtContact;
    public boolean commonDeptManager;
    public boolean contactWaterMark;
    public boolean desensitizeMobile;
    public boolean devOnly;
    public boolean eduIndustry;
    public boolean groupCreated;
    public boolean groupRealName;
    public boolean groupWaterMark;
    public boolean hideLabelBanner;
    public boolean isTemp;
    public boolean newRetail;
    public boolean openInvite;
    public boolean recruitmentOrg;
    public boolean showMobile;
    public int thirdPartyEcryptPriority;
    public boolean thirdPartyEncryptBurn;
    public boolean thirdPartyEncryptFileAudioImage;
    /** A personal space that stands for an organisation, not a real one. */
    public boolean virtualOrg;
}
