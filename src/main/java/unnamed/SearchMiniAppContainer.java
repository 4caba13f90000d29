package unnamed;

import com.alibaba.fastjson.JSONObject;

/** A search screen that hosts a mini app page. */
public final class SearchMiniAppContainer {
    private SearchMiniAppContainer() {
    }

    /** What the page's loader tells its host screen. */
    public interface Listener {
        void onPageCreated(MiniPageInstance page);

        /** The page can't be shown (or asked to close): the host closes. */
        void onRequestFinish();

        /** A call from the page into the host, answered through the callback. */
        void onCallFunction(String funName, JSONObject param, JsCallback callback);
    }
}
