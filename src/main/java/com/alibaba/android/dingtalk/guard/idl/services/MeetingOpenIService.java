package com.alibaba.android.dingtalk.guard.idl.services;

import com.laiwang.idl.AppName;

import java.util.List;

import unnamed.ApiCallback2;
import unnamed.IdlService;
import unnamed.QueryRoomOpenParam;
import unnamed.RoomOpenInfo;

/**
 * 会议室开放服务接口
 */
@AppName("DD")
public interface MeetingOpenIService extends IdlService {

    /**
     * 绑定设备及会议室
     */
    void bindDevToRoom(String openCid, Long roomId, Integer deviceType,
                       String deviceId, Long orgId, ApiCallback2<Void> callback);

    /**
     * 获取会议室列表
     */
    void queryRoomList(QueryRoomOpenParam param, ApiCallback2<List<RoomOpenInfo>> callback);

}
