// Stand-in for the recorder SDK's picture settings: the launch params and how many pictures may be chosen.
package com.taobao.taopai.business.image;

import com.taobao.taopai.business.common.model.TaopaiParams;

public final class ImageConfig {
    private static TaopaiParams params;
    private static int maxChooseCount = 1;

    private ImageConfig() {
    }

    public static void Config(TaopaiParams taopaiParams, int maxCount) {
        params = taopaiParams;
        maxChooseCount = maxCount;
    }

    public static TaopaiParams getParams() {
        return params;
    }

    public static int getMaxChooseCount() {
        return maxChooseCount;
    }
}
