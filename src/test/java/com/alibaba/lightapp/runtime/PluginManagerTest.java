package com.alibaba.lightapp.runtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.lightapp.runtime.plugin.internal.Guide;
import com.alibaba.lightapp.runtime.plugin.internal.Health;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageHost;
import unnamed.et;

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
        PluginManager manager = new PluginManager(new Host()) {
            @Override
            public void sendPluginResult(ActionResponse response, String callbackId) {
                answers.add(callbackId + ":" + response.getStatus() + ":" + response.getMessage());
            }
        };
        manager.register("guide", new Guide());
        manager.register("health", new Health());
        return manager;
    }

    @Test
    public void scriptCallReachesThePluginActionAndIsAnsweredUnderItsId() {
        final List<Intent> sent = new ArrayList<>();
        et.a(RuntimeEnvironment.getApplication()).a(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("action_close_push_task_banner"));
        manager().execute(new ActionRequest("guide", "closeGuideBanner", new JSONObject(), "cb1"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals("[cb1:OK:null]", answers.toString());
    }

    @Test
    public void unknownActionIsAnsweredWithTheInvalidApiError() throws Exception {
        manager().execute(new ActionRequest("guide", "noSuchAction", new JSONObject(), "cb2"));
        manager().execute(new ActionRequest("other", "closeGuideBanner", new JSONObject(), "cb3"));
        assertEquals(2, answers.size());
        assertEquals(true, answers.get(0).startsWith("cb2:ERROR:"));
        JSONObject error = new JSONObject(answers.get(1).substring("cb3:ERROR:".length()));
        assertEquals(Plugin.ERR_INVALID_API, error.getInt(Plugin.KEY_ERROR_CODE));
    }

    @Test
    public void stepCountOnADeviceWithoutStepCounterIsAnsweredWithError3() throws Exception {
        manager().execute(new ActionRequest("health", "getTodaysStepCount", new JSONObject(), "cb4"));
        assertEquals(1, answers.size());
        JSONObject error = new JSONObject(answers.get(0).substring("cb4:ERROR:".length()));
        assertEquals(3, error.getInt(Plugin.KEY_ERROR_CODE));
    }
}
