// Stand-in for the recorder SDK's interceptor engine: a finished video goes on unless an interceptor is set that declines it.
package com.taobao.taopai.container.base.interceptor;

public class CIntercepterEngine {
    public interface VideoCompleteInterceptor {
        boolean onVideoComplete();
    }

    private static final CIntercepterEngine INSTANCE = new CIntercepterEngine();
    private VideoCompleteInterceptor videoCompleteInterceptor;

    public static CIntercepterEngine instance() {
        return INSTANCE;
    }

    public void setVideoCompleteInterceptor(VideoCompleteInterceptor interceptor) {
        videoCompleteInterceptor = interceptor;
    }

    public boolean checkVideoComplate() {
        return videoCompleteInterceptor == null || videoCompleteInterceptor.onVideoComplete();
    }
}
