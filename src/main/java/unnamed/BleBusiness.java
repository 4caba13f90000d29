package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device-bind business calls that the door-guard module hands to web pages (BleBusinessImpl).
 * Each takes and gives the page's JSON.
 */
public interface BleBusiness {

    void dismissDialog();

    JSONObject currentMainOrgId();

    JSONArray currentOrgInfos();

    JSONObject buildDeviceNick(JSONObject obj);

    void queryDingWifiDevicesWithOrg(JSONObject obj, BleResultListener onResultListener);

    void queryDeviceModel(JSONObject obj, BleResultListener onResultListener);

    JSONObject createOrgForDeviceBind(JSONObject obj);

    JSONObject createOrgForFocusApp(JSONObject obj);

    JSONObject requestManagerAuth(JSONObject obj);

    JSONObject getEndorseModelWithSecret(JSONObject obj);

    JSONObject getHandshakeModelFromEndorseModel(JSONObject obj);

    JSONObject reportNetIsolation(JSONObject obj);
}
