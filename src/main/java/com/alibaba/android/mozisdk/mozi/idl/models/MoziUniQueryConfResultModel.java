package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

/** The answer of a conference query: the conferences that match, as their info models. */
public class MoziUniQueryConfResultModel {
    public List<MoziConfInfoModel> confInfoModels;
}
