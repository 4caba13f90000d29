// Stand-in for the video conference SDK's view provider and error listener.
package com.alivc.live.conf;

import android.view.SurfaceView;

public interface AlivcVideoConfListener {
    SurfaceView getViewForPublish(AlivcVideoConf conf);

    SurfaceView getViewForSubscribe(AlivcVideoConf conf);

    void releaseViewWhenUnpublish(AlivcVideoConf conf, SurfaceView view);

    void releaseViewWhenUnsubscribe(AlivcVideoConf conf, SurfaceView view);

    void onSystemError(AlivcVideoConf conf, AlivcVideoConfError error);

    void onSDKError(AlivcVideoConf conf, AlivcVideoConfError error);
}
