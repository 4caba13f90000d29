// Stand-in for the video conference SDK's network listener.
package com.alivc.live.conf;

public interface AlivcVideoConfNetworkListener {
    void onNetworkStatusUpdate(AlivcVideoConf conf, AlivcVideoConfConstants.AlivcVideoConfNetworkStatus status);

    void onConnectFail(AlivcVideoConf conf);
}
