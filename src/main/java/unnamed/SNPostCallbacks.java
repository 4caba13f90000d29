/*
 * Container for post-result listeners. PostResultListener extends BaseView<Object> and adds a
 * post-result callback with two flags, plus an outcome callback.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;

public interface SNPostCallbacks {

    public interface PostResultListener extends BaseView<Object> {
        void onPostResult(SNPostResultObject postResult, boolean firstOption, boolean secondOption);

        void onResult(boolean success, String code, String message);
    }
}
