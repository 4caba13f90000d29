package com.alibaba.android.mozisdk.mozi.idl.models;

/**
 * What the back end answers when a conference is created: its id and token, and the business
 * (paid) conference details of the creator's organisation.
 */
public class MoziConferenceCreateResultModel {
    public String conferenceId;
    public String token;
    public Boolean isBusinessOrgMember;
    public Integer amount;
    public String amountTips;
    public String config;
}
