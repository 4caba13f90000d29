/*
 * Adapts the lightapp PluginManager so that plugin results and events reach H5 bridge contexts and
 * the top H5 page. An asynchronous result is looked up by callbackId in callbackContexts and
 * turned into a fastjson object with success and content fields. That object is then sent through
 * the matching BridgeContext. Events go to whichever H5 page is on top when dispatchEvent runs.
 * The four lifecycle callbacks reach the base class only when the switch read once in the
 * constructor is on.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.PluginManager;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.pnf.dex2jar9;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class MiniappPluginManager extends PluginManager {
    public Map<String, BridgeContext> bridgeContexts = new ConcurrentHashMap<>();
    /**
     * Keyed by callbackId and read by getBridgeContext and sendPluginResult; the latter removes an
     * entry once a result without keepCallback is delivered.
     */
    public Map<String, BridgeContext> callbackContexts = new ConcurrentHashMap<>();
    private boolean lifecycleEnabled = false;

    /**
     * 构造方法
     *
     * @param pageHost pageHost
     */
    public MiniappPluginManager(PageHost pageHost) {
        super(pageHost);
        // 是否分发插件生命周期的开关
        AbSwitch.getInstance();
        // The switch is read once here, so a later change does not affect an existing manager;
        // true is passed as the default value.
        lifecycleEnabled = AbSwitch.getBoolean("hybrid_enable_handle_plugin_life_cycle_change", true);
    }

    /**
     * 获取BridgeContext
     *
     * @param id id
     * @return BridgeContext
     */
    public final BridgeContext getBridgeContext(String id) {
        return this.callbackContexts.get(id);
    }


    /**
     * js分发事件
     *
     * @param event
     * @param params
     */
    @Override
    public final void dispatchEvent(String event, JSONObject params) {
        dex2jar9.mark(dex2jar9.isActive() ? 1 : 0);
        // convert org.json.JSONObject to com.alibaba.fastjson.JSONObject
        H5Service h5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        // With no H5 service or no top page, the event is dropped without any log.
        if (h5Service != null) {
            PageBase h5Page = h5Service.getTopH5Page();
            if (h5Page != null) {
                try {
                    // A conversion or send failure is logged, and that event is lost; null params
                    // are sent as null.
                    h5Page.sendEvent(event, params != null ? com.alibaba.fastjson.JSONObject.parseObject(params.toString()) : null);
                } catch (Exception e) {
                    e.printStackTrace();
                    H5TraceLog.log("mini_api", "MiniappPluginManager", "dispatchEvent exception: ",
                            e.getMessage());
                }
            }
        }
    }

    /**
     * 发送结果
     *
     * @param pluginResult PluginResult
     * @param callbackId callbackId
     */
    @Override
    public final void sendPluginResult(ActionResponse pluginResult, String callbackId) {
        dex2jar9.mark(dex2jar9.isActive() ? 1 : 0);
        // 异步返回
        if (callbackContexts != null && !TextUtils.isEmpty(callbackId)) {
            BridgeContext bridgeContext = callbackContexts.get(callbackId);
            if (bridgeContext != null) {
                boolean keepCallback = pluginResult.getKeepCallback();
                com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
                ActionResponse.Status status = pluginResult.getStatus();
                // A status other than OK, NO_RESULT or ERROR leaves success unset, so the object
                // holds only content.
                if (ActionResponse.Status.OK == status || ActionResponse.Status.NO_RESULT == status) {
                    result.put("success", Boolean.valueOf(true));
                } else if (ActionResponse.Status.ERROR == status) {
                    result.put("success", Boolean.valueOf(false));
                }
                Object object = pluginResult.getMessage();
                // A null message gives empty content; any other message is sent as its toString
                // text.
                String resultStr = "";
                if (object != null) {
                    resultStr = object.toString();
                }
                result.put("content", resultStr);
                if (keepCallback) {
                    bridgeContext.sendBridgeResultWithCallbackKept(result);
                } else {
                    bridgeContext.sendBridgeResult(result);
                }
                // The entry stays while keepCallback is set, so later results for the same
                // callbackId still reach the context.
                if (!keepCallback) {
                    callbackContexts.remove(callbackId);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        // With the switch off, each lifecycle callback does nothing, so the base class never sees
        // resume, pause, destroy or context changes.
        if (lifecycleEnabled) {
            super.onResume();
        }
    }

    @Override
    public final void onPause() {
        if (lifecycleEnabled) {
            super.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        if (lifecycleEnabled) {
            super.onDestroy();
        }
    }

    @Override
    public final void onContextChanged(Context context) {
        if (lifecycleEnabled) {
            super.onContextChanged(context);
        }
    }
}
