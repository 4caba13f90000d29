/*
 * Reads the "data" field of a search_activity_v3 JSON payload and passes that string unchanged to
 * SearchInterface.applyConfig. An empty payload, an empty field or a JSON error is only logged,
 * with the current uid.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.pnf.dex2jar5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对应 search_activity_v3
 */
public final class SearchActivityHandler implements ConfigHandler {
    @Override
    public final void onStart() {
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void handle(String jsonValue) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        if (TextUtils.isEmpty(jsonValue)) {
            Logger4.log("Search", "SearchActivityHandler", "search_activity_v3 data is empty, uid = " + UserAccountManager.getInstance().getUid());
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonValue);
                // optString returns an empty string when "data" is missing, which takes the
                // logging branch.
                String base64ContentString = jsonObject.optString("data");
                if (TextUtils.isEmpty(base64ContentString)) {
                    Logger4.log("Search", "SearchActivityHandler", "search_activity_v3 value is empty, uid = " + UserAccountManager.getInstance().getUid());
                } else {
                    // The string is passed on as is; no decoding happens here.
                    SearchInterface.getInstance().applyConfig(base64ContentString);
                }
            } catch (JSONException je) {
                Logger4.log("Search", "SearchActivityHandler", "error: " + Log.getStackTraceString(je) + ", uid = " + UserAccountManager.getInstance().getUid());
            }
        }
    }
}
