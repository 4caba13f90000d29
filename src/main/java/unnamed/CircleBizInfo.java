package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.feedscore.idl.objects.CCRemoteConfigObject;

/**
 * What the circle knows of one org (biz id): its latest silence config, and the app context its
 * broadcasts and pages start from.
 */
public final class CircleBizInfo {
    public final long bizId;
    public final Context context;
    public CCRemoteConfigObject config;

    public CircleBizInfo(long bizId) {
        this.bizId = bizId;
        this.context = AppContextUtils.getContext();
    }
}
