package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * Takes the conference events that the server pushes on its sync channel (JSON, with "eventType")
 * and hands them to the {@link ConfPushEventDispatcher}.
 */
public class ConfPushDispatchHandler extends SyncDataHandler<String> {
    private static final Gson GSON = new Gson();

    public ConfPushDispatchHandler(int objectType) {
        super(objectType, String.class);
    }

    @Override
    public void onReceived(List<String> list, SyncAck ack) {
        if (list != null) {
            for (String json : list) {
                ConfPushEventDispatcher.getInstance().dispatch(parse(json));
            }
        }
        if (ack != null) {
            ack.success();
        }
    }

    /** The event of the pushed JSON, or null when it is not one. */
    static ConfPushEvent parse(String json) {
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            int type = object.has("eventType") ? object.get("eventType").getAsInt() : 0;
            switch (type) {
                case 1:
                    return GSON.fromJson(object, ConfPushEvent.ConfInvitePushEvent.class);
                case 2:
                    return GSON.fromJson(object, ConfPushEvent.ConfMemberPushEvent.class);
                case 3:
                    return GSON.fromJson(object, ConfPushEvent.ConfStatusPushEvent.class);
                case 4:
                    return GSON.fromJson(object, ConfPushEvent.ConfStopRingPushEvent.class);
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }
}
