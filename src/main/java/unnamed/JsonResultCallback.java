/*
 * Callback with a single method that delivers a string result together with a related JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResultCallback {

    void onJsonResult(String res,JSONObject related);

}
