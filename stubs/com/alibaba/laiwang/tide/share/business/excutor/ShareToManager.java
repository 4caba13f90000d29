// Stand-in for the share kit's ShareToManager: shares to outside apps (WeChat), which this machine doesn't
// have, so every share to them fails through its listener.
package com.alibaba.laiwang.tide.share.business.excutor;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.excutor.common.Constants;

public final class ShareToManager {
    private static final ShareToManager INSTANCE = new ShareToManager();
    private Context mContext;
    private Constants mConstants;

    private ShareToManager() {
    }

    public static void init(Context context, Constants constants) {
        INSTANCE.mContext = context;
        INSTANCE.mConstants = constants;
    }

    public static ShareToManager getInstance() {
        return INSTANCE;
    }

    public WeiXinExecutor getWeiXinExecutor() {
        return new WeiXinExecutor();
    }

    /** Shares to WeChat. */
    public static final class WeiXinExecutor {
        public void doShareText(String title, String content, boolean timeLine, ShareListener listener) {
            if (listener != null) {
                listener.onException("WeChat is not installed");
            }
        }
    }
}
