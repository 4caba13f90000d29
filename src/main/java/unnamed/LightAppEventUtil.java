/*
 * Sends events to the light app runtime over its "dinglist" channel and builds fastjson parameter
 * objects for them. Sending does nothing without an event name, parameters or a channel.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class LightAppEventUtil {

    public static void sendLightAppEvent(String eventName, com.alibaba.fastjson.JSONObject params)
    {
        if (TextUtils.isEmpty(eventName) || params == null) {
            return;
        }
        LightAppRuntimeReverseInterface impl = LightAppRuntimeReverseInterface.getInterfaceImpl();
        ChannelInterface channelInterface = impl.getUniqueChannel("dinglist");
        if (channelInterface != null) {
            channelInterface.sendEvent(eventName, true, params);
        }
    }

    /**
     * Puts the ids in a list under "dingIds", e.g. (1L, 2L) becomes {"dingIds":[1,2]}.
     */
    public static com.alibaba.fastjson.JSONObject buildDingIdsParams(Long... dingIds)
    {
        List<Long> list = new ArrayList<>(1);
        Collections.addAll(list, dingIds);
        com.alibaba.fastjson.JSONObject resultParams = new com.alibaba.fastjson.JSONObject();
        resultParams.put("dingIds", list);
        return resultParams;
    }

    /**
     * An empty map returns null. Copying stops at the first entry with an empty key or null value,
     * returning only the entries copied before it, which follow the map's iteration order.
     */
    public static com.alibaba.fastjson.JSONObject buildParams(Map<String, Object> param_map)
    {
        com.alibaba.fastjson.JSONObject jsonObject = null;
        if(param_map.isEmpty()){
            return jsonObject;
        }
        jsonObject = new com.alibaba.fastjson.JSONObject();
        for(java.util.Map.Entry<String, Object> entry : param_map.entrySet())
        {
            String key = entry.getKey();
            Object value = entry.getValue();
            if(TextUtils.isEmpty(key) || value==null) {
                return jsonObject;
            }
            jsonObject.put(entry.getKey(), entry.getValue());
        }

        return jsonObject;
    }
}
