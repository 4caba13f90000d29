package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

/** Which conference engine to use (1 the old, 3 let the user pick) and the callees whose clients lack the new one. */
public class MoziGetEngineIndexResultModel {
    public Integer index;
    public List<String> notSupportedUidList;
}
