/*
 * Tests the router portal flow. A connectInternet request with an http link, sent through
 * DeviceNpcWrapper, starts PortalActivity, which adds one WebView to its webview container and
 * loads that link. A load error that arrives before the options menu is built must leave the
 * refresh item, id 1, visible once the menu is made. An ftp link must start no activity at all.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConnectInternetRequest;
import unnamed.DeviceNpcWrapper;

@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest {

    @Test
    public void aDevicesInternetRequestOpensItsPortalPage() {
        Application app = RuntimeEnvironment.getApplication();
        // deviceNpc is the wrapper's handler for device requests; it is built on the application
        // context and the shared AlphaManager.
        DeviceNpcWrapper wrapper = new DeviceNpcWrapper(app, AlphaManager.getInstance());
        ConnectInternetRequest request = new ConnectInternetRequest();
        request.link = "http://router.local/cgi-bin/luci/guide";
        wrapper.deviceNpc.connectInternet(request);
        // Idles so the activity start posted by the request is recorded.
        ShadowLooper.idleMainLooper();

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PortalActivity.class.getName(), next.getComponent().getClassName());
        PortalActivity activity = Robolectric.buildActivity(PortalActivity.class, next).setup().get();
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.webview);
        // The WebView is added in code as the only child of the container, so child 0 is the page.
        assertEquals(1, container.getChildCount());
        WebView page = (WebView) container.getChildAt(0);
        assertEquals(request.link, Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aGuidePageThatFailsBeforeTheMenuIsMadeOffersARefresh() {
        Application app = RuntimeEnvironment.getApplication();
        // start() is given the application context, so the started intent is read from the
        // application's shadow.
        PortalActivity.start(app, "http://router.local/cgi-bin/luci/guide");
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        // Only create() runs, so the error below arrives before onCreateOptionsMenu has ever been
        // called.
        PortalActivity activity = Robolectric.buildActivity(PortalActivity.class, next).create().get();
        WebView page = (WebView) ((FrameLayout) activity.findViewById(R.id.webview)).getChildAt(0);
        // -2 is the platform's host-lookup error code, passed for the same guide URL the page
        // loaded.
        Shadows.shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", "http://router.local/cgi-bin/luci/guide");

        // PopupMenu is only a way to get a real Menu instance to pass to the activity.
        Menu menu = new PopupMenu(activity, page).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(1).isVisible());
    }

    @Test
    public void aLinkThatIsNoWebAddressOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectInternetRequest request = new ConnectInternetRequest();
        request.link = "ftp://router.local/guide";
        new DeviceNpcWrapper(app, AlphaManager.getInstance()).deviceNpc.connectInternet(request);
        ShadowLooper.idleMainLooper();
        // A null next started activity means the ftp link started nothing.
        assertTrue(Shadows.shadowOf(app).getNextStartedActivity() == null);
    }
}
