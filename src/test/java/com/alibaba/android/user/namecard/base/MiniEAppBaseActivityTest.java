/*
 * Tests that MiniEAppBaseActivity hosts a mini-app page. The test registers a runtime interface
 * with ServiceLocator that hands back a fake App whose page is a plain TextView, and each engine
 * call is recorded in events. Started with appId and page extras, the activity must first pass the
 * start parameters, then ask for the page, then launch it, putting the page's view in its
 * container. A later activity result must reach the app, and the runtime registration is put back
 * afterwards.
 */
package com.alibaba.android.user.namecard.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.InitCallback;
import unnamed.MiniAppInitCallback;
import unnamed.MiniAppInstance;
import unnamed.MiniPageInstance;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class MiniEAppBaseActivityTest {
    /**
     * Read when the test instance is created, before the test replaces the registration, so
     * restore can put it back.
     */
    private final LightAppRuntimeReverseInterface before = LightAppRuntimeReverseInterface.getInterfaceImpl();
    /**
     * Shared by Page and App to record engine calls in order; the test checks that order by index.
     */
    final List<String> events = new ArrayList<>();

    @After
    public void restore() {
        ServiceLocator.register(LightAppRuntimeReverseInterface.class, before);
    }

    /** The mini-app engine the program's runtime would hand out: one page, showing a text. */
    final class Page implements MiniPageInstance {
        final TextView view = new TextView(RuntimeEnvironment.getApplication());

        public View getMainContentView() { return view; }
        public void launchPage() { events.add("launch"); }
        public void onStart() { events.add("start"); }
        public void onResume() { }
        public void onPause() { }
        public void onStop() { }
        public void onDestroy() { }
    }

    /**
     * Only the three-argument initPageInstance answers its callback, calling onPrepare with the
     * page and then onSuccess at once. The other init methods do nothing, so the page shows only
     * if the activity uses that one.
     */
    final class App implements MiniAppInstance {
        final Page page = new Page();

        public boolean checkInstancePackageStatus() { return true; }
        public MiniPageInstance initInstance(String p) { return page; }
        public void initInstanceAsync(String p, MiniAppInitCallback callback) { }
        public void initPageInstance(Context context, String p, InitCallback callback) {
            events.add("page " + p);
            callback.onPrepare(page);
            callback.onSuccess();
        }
        public void initPageInstance(Context context, String p, Bundle params, InitCallback callback) { }
        /**
         * Records the appId from the start parameters, the first event the test expects.
         */
        public void updateInstanceStartParams(Bundle params) { events.add("app " + params.getString("appId")); }
        public void sendActivityResult(int requestCode, int resultCode, Intent data) { events.add("result " + requestCode); }
    }

    @Test
    public void theMiniAppPageFillsTheScreenAndGetsItsResults() {
        final App app = new App();
        // Overrides only getMiniAppInstance, so the activity gets this App whatever activity and
        // arguments it passes.
        ServiceLocator.register(LightAppRuntimeReverseInterface.class, new LightAppRuntimeReverseInterface() {
            @Override
            public MiniAppInstance getMiniAppInstance(Activity activity, Bundle args) {
                return app;
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniEAppBaseActivity.class)
                .putExtra("appId", "card-app").putExtra("page", "pages/card/index");
        MiniEAppBaseActivity activity = Robolectric.buildActivity(MiniEAppBaseActivity.class, intent).setup().get();

        FrameLayout container = activity.findViewById(R.id.container);
        // The page's own view must be the container's first child, the very object and not an
        // equal one.
        assertSame(app.page.view, container.getChildAt(0));
        // The result is passed on with its request code, so the last event reads "result 3"; only
        // the first three events are checked by position, since other calls may come in between.
        activity.onActivityResult(3, Activity.RESULT_OK, null);
        assertEquals("app card-app", events.get(0));
        assertEquals("page pages/card/index", events.get(1));
        assertEquals("launch", events.get(2));
        assertEquals("result 3", events.get(events.size() - 1));
    }
}
