// Stand-in for the video conference SDK's listener of first frames and packets.
package com.alivc.live.conf;

import java.util.ArrayList;
import java.util.HashMap;

public interface AlivcVideoConfCollectStatusListener {
    void onSubscribeRenderReady(AlivcVideoConf conf, String userId, String streamId,
            AlivcVideoConfConstants.AlivcVideoConfVideoStreamType type);

    void onFirstFramereceived(AlivcVideoConf conf, String userId, String streamId,
            AlivcVideoConfConstants.AlivcVideoConfVideoStreamType type, int time);

    void onFirstPacketSent(AlivcVideoConf conf, String userId, String streamId,
            AlivcVideoConfConstants.AlivcVideoConfVideoStreamType type, int time);

    void onFirstPacketReceived(AlivcVideoConf conf, String userId, String streamId,
            AlivcVideoConfConstants.AlivcVideoConfVideoStreamType type, int time);

    void onCollectStatusInfo(String name, ArrayList<HashMap<String, String>> items);
}
