/*
 * Exercises the InputPanel plugin's request lifecycle through a PluginManager: add puts an input
 * bar into the activity's content, changeMode sets its text, getCurrentInput reads it back and
 * remove takes the bar away. Each test builds a manager whose host returns a set-up activity and
 * whose sendPluginResult appends every response to answers. The tests idle the main looper after
 * each request that changes views before checking them, and requests made before add or after
 * remove must be answered with ERROR.
 */
package com.alibaba.lightapp.runtime.plugin.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.INuvaContext;
import com.alibaba.lightapp.runtime.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageHost;

@RunWith(RobolectricTestRunner.class)
public class InputPanelTest {

    /**
     * Indexes follow the order of execute calls, since each request here yields one response.
     */
    private final List<ActionResponse> answers = new ArrayList<>();

    @Test
    public void aPageAddsAnInputBarReadsWhatWasTypedAndRemovesIt() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This empty FrameLayout is child 0 of the content view, so after add the count is 2 and
        // after remove it is back to 1.
        activity.setContentView(new FrameLayout(activity));
        PluginManager page = new PluginManager(new PageHost() {
            public Console console() { return null; }
            public Activity getActivity() { return activity; }
            public Context getContext() { return activity; }
            public String getCurrentUrl() { return "https://app.example/chat.html"; }
            public String getRealUrl(String url) { return url; }
            public INuvaContext getNuvaContext() { return null; }
            public void reload() { }
        }) {
            @Override
            public void sendPluginResult(ActionResponse response, String callbackId) {
                answers.add(response);
            }
        };
        InputPanel panel = new InputPanel();
        page.register("InputPanel", panel);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);

        page.execute(new ActionRequest("InputPanel", "add", new JSONObject().put("placeholder", "say"), "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActionResponse.Status.OK, answers.get(0).getStatus());
        assertEquals(2, content.getChildCount());

        // changeMode takes a nested text object whose own text field holds the value; here "hello"
        // goes into the bar.
        page.execute(new ActionRequest("InputPanel", "changeMode",
                new JSONObject().put("text", new JSONObject().put("text", "hello")), "2"));
        shadowOf(Looper.getMainLooper()).idle();
        page.execute(new ActionRequest("InputPanel", "getCurrentInput", new JSONObject(), "3"));
        // answers.get(2) is the reply to the third request, getCurrentInput; its message is a
        // JSONObject with the text under "text".
        assertEquals("hello", ((JSONObject) answers.get(2).getMessage()).getString("text"));

        page.execute(new ActionRequest("InputPanel", "remove", new JSONObject(), "4"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void callsAfterTheInputBarWasRemovedAreRefused() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        PluginManager page = new PluginManager(new PageHost() {
            public Console console() { return null; }
            public Activity getActivity() { return activity; }
            public Context getContext() { return activity; }
            public String getCurrentUrl() { return "https://app.example/chat.html"; }
            public String getRealUrl(String url) { return url; }
            public INuvaContext getNuvaContext() { return null; }
            public void reload() { }
        }) {
            @Override
            public void sendPluginResult(ActionResponse response, String callbackId) {
                answers.add(response);
            }
        };
        page.register("InputPanel", new InputPanel());
        page.execute(new ActionRequest("InputPanel", "add", new JSONObject().put("placeholder", "say"), "1"));
        shadowOf(Looper.getMainLooper()).idle();
        page.execute(new ActionRequest("InputPanel", "remove", new JSONObject(), "2"));
        shadowOf(Looper.getMainLooper()).idle();

        // With the bar removed, reading must fail; index 2 is this third reply, after those to add
        // and remove.
        page.execute(new ActionRequest("InputPanel", "getCurrentInput", new JSONObject(), "3"));
        assertEquals(ActionResponse.Status.ERROR, answers.get(2).getStatus());
    }

    @Test
    public void callsBeforeAnInputBarWasAddedAreRefused() throws Exception {
        // No host at all: the test expects ERROR simply because no bar was ever added.
        PluginManager page = new PluginManager(null) {
            @Override
            public void sendPluginResult(ActionResponse response, String callbackId) {
                answers.add(response);
            }
        };
        page.register("InputPanel", new InputPanel());
        page.execute(new ActionRequest("InputPanel", "getCurrentInput", new JSONObject(), "1"));
        assertEquals(ActionResponse.Status.ERROR, answers.get(0).getStatus());
    }
}
