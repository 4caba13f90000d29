// Stand-in for the IM SDK's PushPackageModel: one package of synced data pushed by the server.
package com.alibaba.wukong.auth;

import java.util.ArrayList;
import java.util.List;

public class PushPackageModel {
    public Long startSeq;
    public Long endSeq;
    public Long hSeq;
    public Long createTime;
    public Long minCreateTime;
    public List<Object> data = new ArrayList<>();
}
