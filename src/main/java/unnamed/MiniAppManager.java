package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.model.MainPageWidgetDataModel;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;

/**
 * Shows a search group's results as a mini app page (the cloud setting "dt_search" /
 * "mini_app_GROUP" names its app and page as JSON with appId and pageId). When there is no such
 * page, or the runtime can't start it, the host falls back to its native results.
 */
public final class MiniAppManager {
    private static final MiniAppManager INSTANCE = new MiniAppManager();

    /** What the manager tells its host screen. */
    public interface Listener {
        void addPage(SearchPage page);

        /** No mini app page: the host shows its native results instead. */
        void restoreFragment();

        void handleBridgeCall(String name, JSONObject param, JsCallback callback);
    }

    private Activity host;
    private Listener listener;
    private MiniAppInstance appInstance;
    private MiniPageInstance page;
    public String keyword;

    private MiniAppManager() {
    }

    public static MiniAppManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, final Listener listener, SearchGroupType groupType) {
        this.host = activity;
        this.listener = listener;
        this.page = null;
        String setting = CloudSettingManager.getInstance().getSetting("dt_search", "mini_app_" + groupType.name().toLowerCase());
        MainPageWidgetDataModel model = TextUtils.isEmpty(setting) ? null : GsonHelper.fromJson(setting, MainPageWidgetDataModel.class);
        Bundle params = new Bundle();
        if (model != null) {
            params.putString("appId", model.appId);
            appInstance = LightAppRuntimeReverseInterface.getInterfaceImpl().getMiniAppInstance(activity, params);
        } else {
            appInstance = null;
        }
        if (appInstance == null) {
            SearchLogger.log("search", "no mini app page for %s", groupType);
            listener.restoreFragment();
            return;
        }
        appInstance.initPageInstance(activity, model.pageId, params, new InitCallback() {
            @Override
            public void onPrepare(MiniPageInstance instance) {
                page = instance;
            }

            @Override
            public void onSuccess() {
                if (page == null) {
                    return;
                }
                page.launchPage();
                page.onStart();
                page.onResume();
                listener.addPage(new SearchPage(page));
            }

            @Override
            public void onFail(String code, String text) {
                SearchLogger.log("search", "mini app page failed %s %s", code, text);
                listener.restoreFragment();
            }
        });
    }

    /** The keyword the page reads back through the host's getKeyword bridge call. */
    public void search(String keyword) {
        this.keyword = keyword;
    }

    public void onStart(Activity activity) {
        if (activity == host && page != null) {
            page.onStart();
        }
    }

    public void onResume(Activity activity) {
        if (activity == host && page != null) {
            page.onResume();
        }
    }

    public void onPause(Activity activity) {
        if (activity == host && page != null) {
            page.onPause();
        }
    }

    public void onStop(Activity activity) {
        if (activity == host && page != null) {
            page.onStop();
        }
    }

    /** Lets go of the host, so a later screen's init starts clean. */
    public void onDestroy(Activity activity) {
        if (activity != host) {
            return;
        }
        if (page != null) {
            page.onDestroy();
        }
        page = null;
        appInstance = null;
        host = null;
        listener = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (appInstance != null) {
            appInstance.sendActivityResult(requestCode, resultCode, data);
        }
    }
}
