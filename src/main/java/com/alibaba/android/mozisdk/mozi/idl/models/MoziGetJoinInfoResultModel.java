package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

/** The join details of a conference: its info and who has joined on which device. */
public class MoziGetJoinInfoResultModel {
    public MoziConfInfoModel confInfo;
    public List<MoziConfUserModel> joinList;
}
