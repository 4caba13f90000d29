package unnamed;

import com.alibaba.android.search.model.SearchClickLogModel;

import java.util.Map;

/** Sends the search page's clicks to the app's click tracking ("search_click"). */
public final class SearchClickLogger {
    private SearchClickLogger() {
    }

    public static void log(SearchClickLogModel model) {
        if (model != null) {
            log(model.toMap());
        }
    }

    public static void log(Map<String, String> props) {
        CallbackProxyFactory.uploadClickPropsWithSpmD("search_click", props);
    }

    /** A failed source of a query. */
    public static void log(String searchType, String resultType, String code, String message) {
        Map<String, String> props = new java.util.HashMap<String, String>();
        props.put("search_type", searchType);
        props.put("type", resultType);
        props.put("code", code);
        props.put("message", message);
        log(props);
    }

    /** A click on a result, with the result's name and user. */
    public static void logWithModel(SearchClickLogModel clickLog, com.alibaba.android.search.model.BaseModel model) {
        Map<String, String> props = clickLog.toMap();
        if (model != null) {
            props.put("model_type", String.valueOf(model.getModelType()));
            props.put("model_id", String.valueOf(model.getId()));
        }
        log(props);
    }
}
