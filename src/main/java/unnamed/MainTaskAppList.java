package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

/** The mini apps that always open in the app's main task: the app ids of the switch "miniapp_main_task_app_list" (a JSON list). */
public final class MainTaskAppList {
    private MainTaskAppList() {
    }

    public static boolean contains(String appId) {
        String list = GraySwitchManager.getValue("miniapp_main_task_app_list", null);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(list)) {
            return false;
        }
        try {
            JSONArray ids = JSONArray.parseArray(list);
            return ids != null && ids.contains(appId);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
