package unnamed;

import android.app.Activity;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/** Opens the mini app that handles applications in a batch (batchMode) or one at a time. */
public final class MultiPickRequest {
    private final String appId;
    public boolean batchMode;

    public MultiPickRequest(String appId) {
        this.appId = appId;
    }

    public void start(Activity activity) {
        LightAppRuntimeReverseInterface.getInterfaceImpl().openMiniAppWithMainTaskMode(activity, appId,
                "pages/index/index", "batchMode=" + batchMode);
    }
}
