package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * What was chosen when an organisation was created: its ids and name, region, scale and industry,
 * and an invite code typed in. Kept after creating to fill the placeholders of the follow-up URL.
 */
public class CreateNewOrgInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long orgId;
    public String corpId;
    public String orgName;
    public String province;
    public String city;
    public int scale;
    public IndustryObject industryObject;
    public String inviteCode;
}
