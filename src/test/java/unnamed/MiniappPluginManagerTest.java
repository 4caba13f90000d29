/*
 * Registers a recording bridge context under callback id "7" in the manager's callbackContexts
 * map. It sends that context two OK results that ask to keep the callback, and expects both
 * contents in order, so a kept callback stays registered after delivering a result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ActionResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniappPluginManagerTest {

    @Test
    public void aCallbackKeptOpenHearsEveryLaterResult() {
        MiniappPluginManager manager = new MiniappPluginManager(null);
        final List<Object> heard = new ArrayList<>();
        manager.callbackContexts.put("7", new BridgeContext() {
            @Override
            public void sendFrameworkError(int code, String message) {
            }

            @Override
            public boolean sendBridgeResult(JSONObject result) {
                // Records only each result's content field, so the assertion compares the plain
                // step strings.
                heard.add(result.get("content"));
                return true;
            }
        });
        for (String step : new String[]{"first", "second"}) {
            ActionResponse response = new ActionResponse(ActionResponse.Status.OK, step);
            response.setKeepCallback(true);
            manager.sendPluginResult(response, "7");
        }
        assertEquals(Arrays.asList("first", "second"), heard);
    }
}
