/*
 * Keeps per-target theme configuration holders and fills them from remote JSON responses.
 * requestTarget registers an empty holder under the name and starts a fetch task with one shared
 * callback. The callback writes into the holder keyed by currentTarget, not by the requested name,
 * so currentTarget must name that target when the response arrives. getTarget returns the holder
 * at once; its config stays null until an enabled response is parsed.
 */
package unnamed;

import com.pnf.dex2jar9;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class ThemeConfigCache {
    public Map<String, ThemeConfigHolder> targets = new HashMap<String, ThemeConfigHolder>();
    public Map<String, DrawableHolder> drawables = new HashMap<String, DrawableHolder>();
    public String currentTarget = "";
    public ImageFetcher fetcher= null;
    
    public ThemeConfigCache(ImageFetcher fetcher) {
        this.fetcher = fetcher;
    }

    // 远程回调接口
    private JsonResultCallback callback = new JsonResultCallback() {
    	@Override
    	public void onJsonResult(final String response, final JSONObject related) {
    		ArLog.v("fetchThemeConfig resp=" + response);
    		ThemeConfigHolder holder = targets.get(currentTarget); // 获取本次的name
    		if (holder == null) {
    			ArLog.e("Can not get current target name" + currentTarget);
    			return ;
    		}
    		
    		int status = 0;
    		int version = 0;
    		try {
				JSONObject responseEntity = new JSONObject(response);
				
				JSONObject configEntity = responseEntity.getJSONObject("data");
				
				holder.version = version = configEntity.getInt("version");
				holder.status = status = configEntity.getInt("status");
				
				// Version and status are stored even when disabled; for example data with version
				// 3 and status 1 keeps config null.
				if (version < 0 || status != 2) {
					ArLog.d("Current theme_config is disable, please enable it!");
					return ;
				}
				
				JSONObject config = configEntity.getJSONObject("config");
				
				holder.config = config;
				return ;
			} catch (JSONException e) {
				ArLog.e("can not parse JSON object, Exception is:" + e.getMessage());
				return ;
			}
    	}
    };

    // 获取指定主题的配置
    public final ThemeConfigHolder getTarget(String name) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // Both getTarget and requestTarget lock the map; an unknown name gives null.
        synchronized (targets) {
            if (targets.containsKey(name)) {
                return targets.get(name);
            } else {
                return null;
            }
        }
    }

    // 请求远程的target
    public final void requestTarget(String name) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        synchronized (targets) {
            // Replaces any earlier holder for the name, so its config reads null until the new
            // response is parsed.
            targets.put(name, new ThemeConfigHolder(name));
        }
        new ThemeConfigFetchTask(callback, name).execute(
            "https://ar.example/api/theme/get/config?targetName="+name);
    }
}
