package com.alibaba.android.dingtalk.live.rpc.model;

import java.io.Serializable;
import java.util.List;

/** A link-mic (co-host) broadcast of a live: the users who take part in it now. */
public class EvenWheatBroadCastObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String liveUuid;
    public List<Long> uids;
}
