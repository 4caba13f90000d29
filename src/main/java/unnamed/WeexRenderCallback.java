package unnamed;

import com.taobao.weex.WXSDKInstance;

/** Told how a weex page's rendering went: started, succeeded, failed, or fell back to another page. */
public interface WeexRenderCallback {
    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String errMsg);

    default void onRenderStart() {
    }

    /** A failed render is an exception of the renderer. */
    default void onRenderError(WXSDKInstance instance, String errCode, String errMsg) {
        onException(instance, errCode, errMsg);
    }

    /** The page gave up rendering and handed over to its fallback. */
    default void onFallback() {
    }
}
