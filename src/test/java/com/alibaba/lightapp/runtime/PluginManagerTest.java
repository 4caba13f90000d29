/*
 * Runs the health plugin through a PluginManager built on a stub page host, with sendPluginResult
 * overridden to record each answer as "callbackId:status:message". Asking for today's step count
 * in the Robolectric device must bring exactly one ERROR answer whose message is JSON with error
 * code 3.
 */
package com.alibaba.lightapp.runtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.alibaba.lightapp.runtime.plugin.internal.Health;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageHost;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    private static final class Host implements PageHost {
        @Override
        public Console console() {
            return null;
        }

        @Override
        public Activity getActivity() {
            return null;
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public String getCurrentUrl() {
            return "file:///page.html";
        }

        @Override
        public String getRealUrl(String originUrl) {
            return originUrl;
        }

        @Override
        public INuvaContext getNuvaContext() {
            return null;
        }

        @Override
        public void reload() {
        }
    }

    private final List<String> answers = new ArrayList<>();

    private PluginManager manager() {
        // Answers are recorded in the answers field instead of being delivered to a page, so each
        // manager() call shares one list.
        PluginManager manager = new PluginManager(new Host()) {
            @Override
            public void sendPluginResult(ActionResponse response, String callbackId) {
                answers.add(callbackId + ":" + response.getStatus() + ":" + response.getMessage());
            }
        };
        manager.register("health", new Health());
        return manager;
    }

    @Test
    public void stepCountOnADeviceWithoutStepCounterIsAnsweredWithError3() throws Exception {
        manager().execute(new ActionRequest("health", "getTodaysStepCount", new JSONObject(), "cb4"));
        assertEquals(1, answers.size());
        // The "cb4:ERROR:" prefix is cut off by length, leaving the message text, which is parsed
        // as JSON to read the error code.
        JSONObject error = new JSONObject(answers.get(0).substring("cb4:ERROR:".length()));
        assertEquals(3, error.getInt(Plugin.KEY_ERROR_CODE));
    }
}
