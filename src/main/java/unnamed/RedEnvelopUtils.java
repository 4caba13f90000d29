/*
 * Red-packet helpers: a null-safe test of a cluster's bomb type, and two device-security readings
 * used by RedEnvelopService.pickRedEnvelope when it checks risk. Both readings take the
 * application context from AppContextHolder.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import org.json.JSONObject;

public final class RedEnvelopUtils {

    /**
     * False when the cluster, its ext or its redPacketBomb is null; otherwise true only when the
     * type is exactly "allHappy".
     */
    public static boolean isAllHappy(RedPacketsClusterObject cluster) {
        if(cluster == null || cluster.ext == null||cluster.ext.redPacketBomb == null){
            return false;
        }
        return "allHappy".equals(cluster.ext.redPacketBomb.type);
    }

    public static String getDeviceSecurityToken() {
        return DeviceSecuritySDK.getInstance(AppContextHolder.getInstance().getContext()).getSecurityToken();
    }

    /**
     * Returns a JSON string with "timestamp" (current millis) and "wua" only when the manager, an
     * app key at index 0 and the security-body component are all present, else "".
     * initSecurityBody runs before every read, and the same timestamp string goes both to
     * getSecurityBodyData and into the JSON. Exceptions are printed and logged under
     * "redpackets"/"wua" and also give "".
     */
    public static String getWua() {
        try {
            SecurityGuardManager mgr = SecurityGuardManager.getInstance(AppContextHolder.getInstance().getContext());
            if (mgr != null) {
                String appKey = null;
                IStaticDataStoreComponent staticDataStore = mgr.getStaticDataStoreComp();
                if (staticDataStore != null) {
                    appKey = staticDataStore.getAppKeyByIndex(0);
                }
                JSONObject json = new JSONObject();
                ISecurityBodyComponent sbComponent = mgr.getSecurityBodyComp();
                if (!TextUtils.isEmpty(appKey) && sbComponent != null) {
                    sbComponent.initSecurityBody(appKey);
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    String ret = sbComponent.getSecurityBodyData(timestamp, appKey);
                    json.put("timestamp", timestamp);
                    json.put("wua", ret);
                    return json.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("redpackets", "wua", "get wua exception " + e.getMessage());
        }
        return "";
    }
}
