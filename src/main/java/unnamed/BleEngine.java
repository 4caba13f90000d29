package unnamed;

import org.json.JSONObject;

/**
 * The Bluetooth engine that the door-guard module hands to web pages (BleEngineImpl): beacon scan,
 * the connection to the chosen device and the requests the page sends it. Each takes and gives
 * the page's JSON.
 */
public interface BleEngine {

    void onCreate();

    void onDestroy();

    JSONObject checkEnv();

    JSONObject scanStart(JSONObject params);

    JSONObject scanStop();

    void handleRequest(JSONObject params, BleResultListener callback);

    void connectPendingDevice(BleResultListener callback);

    JSONObject getBluetoothStatus();
}
