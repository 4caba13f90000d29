/*
 * Receives the success flag and the JSON data that VerifyResultAdapter builds.
 */
package unnamed;

import org.json.JSONObject;

public abstract interface VerifyResultListener
{

    abstract void onResult(boolean success, JSONObject data);
}
