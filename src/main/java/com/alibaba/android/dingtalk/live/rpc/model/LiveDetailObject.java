package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;

import java.io.Serializable;

import unnamed.RoomDetailResponse;

/** A live as its viewers see it: its info and its figures so far. */
public final class LiveDetailObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public LiveInfoObject liveInfo;
    public LiveStatisticsObject statistics;

    /** The details of the server's room reply; null for none. */
    public static LiveDetailObject fromIdl(RoomDetailResponse response) {
        if (response == null) {
            return null;
        }
        LiveDetailObject object = new LiveDetailObject();
        object.liveInfo = response.liveInfo;
        object.statistics = response.statistics;
        return object;
    }
}
