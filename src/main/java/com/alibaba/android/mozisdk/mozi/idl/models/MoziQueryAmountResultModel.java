package com.alibaba.android.mozisdk.mozi.idl.models;

/** The business (paid) conference details of the creator's organisation. */
public class MoziQueryAmountResultModel {
    public Boolean isBusinessOrgMember;
    public Integer amount;
    public String amountTips;
}
