/*
 * Drives the mini-app component screen through its entry paths: a batch multi-pick request, an
 * intent without an app id, a page that can't be drawn, a mini-app link and an app the engine is
 * switched on for. Each test builds the screen from the intent it would receive. It then checks
 * the hosted page, the screen started instead, or whether the screen finishes. The engine case
 * writes into the shared launcher, which the after-method resets.
 */
package com.alibaba.lightapp.runtime.miniapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ariver.TheOneLauncher;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alipay.mobile.nebulacore.Nebula;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.H5Navigator;
import unnamed.H5PageImpl2;
import unnamed.MultiPickRequest;

@RunWith(RobolectricTestRunner.class)
public class MiniAppMainComponentActivityTest {

    @Test
    public void theBatchPickMiniAppOpensAndDrawsItsPageUnderTheTitleBar() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MultiPickRequest request = new MultiPickRequest("5000");
        // With batch mode set, the started intent is expected to target this screen with page
        // pages/index/index.
        request.batchMode = true;
        request.start(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MiniAppMainComponentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pages/index/index", next.getStringExtra("page"));

        MiniAppMainComponentActivity screen =
                Robolectric.buildActivity(MiniAppMainComponentActivity.class, next).setup().get();
        H5PageImpl2 page = (H5PageImpl2) screen.page;
        assertEquals("5000", page.getParams().getString("appId"));
        // The page path reaches the page's url URL-encoded, with slashes as %2F.
        assertTrue(page.getParams().getString("url").contains("page=pages%2Findex%2Findex"));
        // the page joined its session and its weex view drew inside the page's content
        assertEquals(page, Nebula.getService().getTopH5Page());
        FrameLayout content = (FrameLayout) page.getContentView();
        assertEquals(1, content.getChildCount());
        // title bar, divider and the page, stacked in the root after its (hidden) weex model view
        ViewGroup stack = (ViewGroup) screen.rootLayout.getChildAt(1);
        assertEquals(3, stack.getChildCount());
        assertEquals(content, stack.getChildAt(2));

        // the page's script may choose pictures: the page plug-in the runtime configures takes the call
        assertTrue(page.sendEvent("chooseImage", JSONObject.parseObject("{\"sourceType\": [\"album\"], \"count\": 1}")));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnAppIdTheErrorPageOpensInstead() {
        MiniAppMainComponentActivity screen = Robolectric.buildActivity(MiniAppMainComponentActivity.class,
                new Intent().putExtra("url", "https://example.org/no-app")).setup().get();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        // With only a url and no appId, the screen finishes during setup and starts a web view
        // whose url ends in mini_app_error.html.
        assertTrue(next.getStringExtra("url").endsWith("mini_app_error.html"));
    }

    @Test
    public void aPageWhoseBundleCannotBeDrawnFallsBackToTheLinksFallbackPage() {
        Intent start = new Intent().putExtra("appId", "5002").putExtra("page", "pages/old/old")
                .putExtra("ddOriginUrl", "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5002"
                        + "&fallbackUrl=https%3A%2F%2Fexample.org%2Fold");
        MiniAppMainComponentActivity screen =
                Robolectric.buildActivity(MiniAppMainComponentActivity.class, start).setup().get();
        // Drains the intent started during setup so the next read sees only what the failed load
        // starts.
        shadowOf(screen).getNextStartedActivity();

        ((H5PageImpl2) screen.page).loadUrl("");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/old", next.getStringExtra("url"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMiniAppLinkOpensTheAppAtItsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle link = new Bundle();
        // The link carries the app id and an encoded page path, which must arrive as separate
        // decoded params.
        link.putString("url", "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5003&page=pages%2Fhome%2Fhome");
        H5Navigator.open(host, link);
        Intent next = shadowOf(host).getNextStartedActivity();
        // The target is found by resolving the intent, so an intent that names no class still
        // passes.
        assertEquals(MiniAppMainComponentActivity.class.getName(),
                host.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        MiniAppMainComponentActivity screen = Robolectric.buildActivity(MiniAppMainComponentActivity.class, next).setup().get();
        assertEquals("5003", screen.page.getParams().getString("appId"));
        assertEquals("pages/home/home", screen.page.getParams().getString("page"));
    }

    @Test
    public void aHostScreenShowsThePageOfAMiniAppTheEngineRuns() {
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_switches", Context.MODE_PRIVATE).edit()
                .putBoolean("enable_ariver_1212_framework_init", true)
                .putBoolean("enable_android_ariver_1212_6002", true).commit();
        // Switches the engine on for app 6002 and sets a supported web core before initAriver.
        TheOneLauncher.getInstance().setUCCoreVersion("2.13.2.97_release");
        TheOneLauncher.getInstance().initAriver();

        Robolectric.buildActivity(Activity.class).setup();
        MiniAppMainComponentActivity screen = Robolectric.buildActivity(MiniAppMainComponentActivity.class,
                new Intent().putExtra("appId", "6002").putExtra("page", "pages/card/card")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the engine on, the hosted page is expected to be an engine Page whose app is 6002,
        // and the screen stays open.
        App app = ((Page) screen.page).getApp();
        assertEquals("6002", app.getAppId());
        assertEquals("pages/card/card", ((Page) screen.page).getOriginalURI());
        assertTrue(!screen.isFinishing());
        assertTrue(screen.page.getContentView().getParent() != null);
    }

    @After
    public void stopEngine() {
        // Resets the shared launcher so the engine switches don't carry into other tests.
        TheOneLauncher.getInstance().setFrameworkInited(false);
        TheOneLauncher.getInstance().setUCCoreVersion(null);
    }
}
