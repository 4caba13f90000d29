package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * A mini-app widget that a page embeds: it renders a WidgetInfo with its data and reports through
 * its callback.
 */
public interface MiniWidgetManager {
    /** What a widget reports to the page that holds it. */
    interface MiniWidgetCallback {
        void onSizeChange(String uniqueId, float width, float height);

        void onFinish();

        void onException(String uniqueId, int errCode, String errMessage, boolean pollingSdkErr);

        void onCallbackData(String uniqueId, JSONObject data);
    }

    View getView();

    void init(WidgetInfo info, JSONObject data);

    void update(WidgetInfo info, JSONObject data);

    void setCallback(MiniWidgetCallback callback);

    void destroy();

    void showLoadingView();

    void showErrorView(String title, boolean canRetry, View.OnClickListener retryAction);
}
