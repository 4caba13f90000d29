package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

/**
 * One page of a mini app drawn by the weex page renderer: its page (the main page), shown with or
 * without the host's title bar, the host's loading view (hidden once the page has drawn) and whoever
 * listens to the rendering.
 */
public class WebPageInstance implements MiniPageInstance {
    public MiniAppPage page;
    public H5Page mainPage;
    public boolean headless;
    public boolean multiPageEnabled;
    public MiniAppLoadingView loadingView;
    public WeexRenderCallback renderCallback;
    private final H5PageImpl2 h5Page;
    private boolean launched;

    public WebPageInstance(Context context, Bundle params) {
        h5Page = new H5PageImpl2(context, params);
        page = h5Page;
        mainPage = h5Page;
        h5Page.setRenderListener(new WeexRenderCallback() {
            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                if (loadingView != null) {
                    loadingView.show(false);
                }
                if (renderCallback != null) {
                    renderCallback.onRenderSuccess(instance, width, height);
                }
            }

            @Override
            public void onException(WXSDKInstance instance, String errCode, String errMsg) {
                if (loadingView != null) {
                    loadingView.show(false);
                }
                if (renderCallback != null) {
                    renderCallback.onException(instance, errCode, errMsg);
                }
            }

            @Override
            public void onFallback() {
                if (renderCallback != null) {
                    renderCallback.onFallback();
                }
            }
        });
    }

    @Override
    public View getMainContentView() {
        return h5Page.getRootView();
    }

    /** Joins the page to its session and loads its address, once. */
    @Override
    public void launchPage() {
        if (launched) {
            return;
        }
        launched = true;
        if (renderCallback != null) {
            renderCallback.onRenderStart();
        }
        h5Page.applyParamsIfNeed();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        h5Page.pageVisible = true;
        h5Page.sendEvent("resume", null);
    }

    @Override
    public void onPause() {
        h5Page.pageVisible = false;
        h5Page.sendEvent("pause", null);
    }

    @Override
    public void onStop() {
    }

    /** The page leaves its session and lets go of its renderer. */
    @Override
    public void onDestroy() {
        if (!h5Page.pageIsClose()) {
            h5Page.exitPage();
        }
        h5Page.onRelease();
    }

    /** A result of a screen the page opened goes to its plug-ins. */
    public void sendActivityResult(int requestCode, int resultCode) {
        JSONObject param = new JSONObject();
        param.put("requestCode", requestCode);
        param.put("resultCode", resultCode);
        h5Page.sendEvent("activityResult", param);
    }
}
