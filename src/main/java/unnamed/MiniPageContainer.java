/*
 * Asks the mini app runtime for the app named by its id, prepares one of its pages, and once the
 * runtime reports success launches the page, runs its start and resume, and adds its content view
 * to this frame. The listener hears either the ready page or an error code. The page field is
 * filled by the runtime's onPrepare callback and read by onSuccess and destroy, so onPrepare must
 * arrive before onSuccess for anything to show.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/** A frame that loads one mini app page through the mini app runtime and shows it. */
public class MiniPageContainer extends FrameLayout {
    /** What a load ends with. */
    public interface LoadListener {
        void onLoaded(MiniPageContainer container, MiniPageInstance page);

        void onError(MiniPageContainer container, int err);
    }

    /** No runtime can show the app. */
    public static final int ERR_NO_RUNTIME = -1;
    /** The runtime failed to start the page. */
    public static final int ERR_PAGE_FAILED = -2;

    MiniPageInstance page;

    public MiniPageContainer(Activity activity) {
        super(activity);
    }

    public void load(String appId, String pageId, final LoadListener listener) {
        Bundle params = new Bundle();
        params.putString("appId", appId);
        // The cast needs the frame's context to be an Activity, which the constructor guarantees
        // by taking one.
        MiniAppInstance app = LightAppRuntimeReverseInterface.getInterfaceImpl().getMiniAppInstance((Activity) getContext(), params);
        if (app == null) {
            listener.onError(this, ERR_NO_RUNTIME);
            return;
        }
        app.initPageInstance(getContext(), pageId, params, new InitCallback() {
            @Override
            public void onPrepare(MiniPageInstance instance) {
                page = instance;
            }

            @Override
            public void onSuccess() {
                // Without an earlier onPrepare, success adds no view and the listener is never
                // told.
                if (page == null) {
                    return;
                }
                page.launchPage();
                page.onStart();
                page.onResume();
                addView(page.getMainContentView());
                listener.onLoaded(MiniPageContainer.this, page);
            }

            @Override
            public void onFail(String code, String text) {
                SearchLogger.log("search", "widget page failed %s %s", code, text);
                listener.onError(MiniPageContainer.this, ERR_PAGE_FAILED);
            }
        });
    }

    public void destroy() {
        // Clearing the field makes a second destroy, or one after a failed load, do nothing.
        if (page != null) {
            page.onDestroy();
            page = null;
        }
    }
}
