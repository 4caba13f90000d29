/*
 * Supplies the BLE client that the device runnables call, plus a command entry point that takes a
 * fastjson object.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.fastjson.JSONObject;

public interface BleProvider {

	public BleInterface getBleInterface();

	public void invokeCommand(String func, JSONObject extras);
}
