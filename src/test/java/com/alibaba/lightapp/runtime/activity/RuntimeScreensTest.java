/*
 * Covers several runtime screens: the camera screen that sends a taken photo's path by local
 * broadcast, a web page that closes when the screen goes off, a shared link routed by the Doraemon
 * navigator, and the sign-in rule of the two common web pages. A local page's JsBridge calls reach
 * the plug-ins and come back as JsBridgeCallback scripts, some after a back-end answer and some at
 * once. A dialog page loads its URL with a timestamp and closes from its close button. The
 * signed-in user and BackEnd records are reset after each test.
 */
package com.alibaba.lightapp.runtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class RuntimeScreensTest {

    @After
    public void signOut() {
        unnamed.UserAccountManager.getInstance().setUid(0L);
        com.laiwang.idl.client.BackEnd.clear();
    }

    @Test
    public void takenPhotoPathIsSentAndTheCameraScreenEnds() {
        final List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("com.workapp.take.picture.from.camera"));
        StartCameraActivity screen = Robolectric.buildActivity(StartCameraActivity.class).setup().get();
        // On a fresh start the screen asks for an image capture for result right away.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        // recreated while the camera was in front: the camera is not asked again, its picture is sent
        Bundle saved = new Bundle();
        // The restore bundle says a capture was already started and where its picture is.
        saved.putBoolean("openCamera_capture_started", true);
        saved.putString("openCamera_capture_uri", "/sdcard/Pictures/camera_1.jpg");
        // Built only to created with the saved bundle, so onCreate runs as a restore and must not
        // launch the camera again.
        StartCameraActivity restored = Robolectric.buildActivity(StartCameraActivity.class).create(saved).get();
        assertEquals(null, shadowOf(restored).getNextStartedActivityForResult());
        // Request code 1 with null data: the path sent comes from the saved bundle, not from a
        // result intent.
        restored.onActivityResult(1, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restored.isFinishing());
        assertEquals(1, sent.size());
        assertEquals("/sdcard/Pictures/camera_1.jpg", sent.get(0).getStringExtra("picture_path_from_camera"));

        StartCameraActivity cancelled = Robolectric.buildActivity(StartCameraActivity.class).create(saved).get();
        // A cancelled capture also finishes the screen but sends nothing, so the count stays at 1.
        cancelled.onActivityResult(1, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertEquals(1, sent.size());
    }

    @Test
    public void webPageClosesWhenTheScreenGoesOff() {
        WebViewBaseActivity page = Robolectric.buildActivity(WebViewBaseActivity.class).setup().get();
        assertFalse(page.isDestroyed());
        // The screen-off broadcast goes through the application and reaches the page's receiver
        // once the looper is idled.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void sharedLinkOpensInTheCommonWebPageForASignedInUser() {
        // A profile with no fields set is enough to count as signed in for the common page.
        unnamed.UserAccountManager.getInstance().setUserProfile(new com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject());
        ((com.alibaba.doraemon.navigator.Navigator) com.alibaba.doraemon.Doraemon.getArtifact("NAVIGATOR"))
                .from(RuntimeEnvironment.getApplication()).to("https://qr.app.example/common_webview.html",
                new com.alibaba.doraemon.navigator.IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // The rewriter sets the url extra before the intent is started, so the
                        // page loads a local asset in place of the shared link.
                        intent.putExtra("url", "file:///android_asset/page.html");
                        return intent;
                    }
                });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving through the package manager checks that the navigator's intent maps to
        // CommonWebViewActivity.
        assertEquals(CommonWebViewActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0).activityInfo.name);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, started).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("file:///android_asset/page.html", shadowOf((WebView) page.webView.getCoreView()).getLastLoadedUrl());
        assertEquals("file:///android_asset/page.html", page.getUrl());
    }

    @Test
    public void signedOutUserIsSentToSignInExceptOnThePublicPage() {
        unnamed.UserAccountManager.getInstance().setUserProfile(null);
        // Without a profile the common page finishes during setup, while the no-login page given
        // the same URL stays open and keeps it.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("url", "https://x.example/p");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, in).setup().get();
        assertTrue(page.isFinishing());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NoLoginCommonWebViewActivity.class).putExtra("url", "https://x.example/p");
        NoLoginCommonWebViewActivity publicPage = Robolectric.buildActivity(NoLoginCommonWebViewActivity.class, open).setup().get();
        assertFalse(publicPage.isFinishing());
        assertEquals("https://x.example/p", publicPage.getUrl());
    }

    @Test
    public void aLocalPageCallsThePlugInsThroughItsBridgeAndGetsTheirAnswersAsScripts() throws Exception {
        com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject me = new com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject();
        me.uid = 1001L;
        unnamed.UserAccountManager.getInstance().setUserProfile(me);
        // A canned back-end reply for updateBluetoothConfig: one device in corp c1 with deviceUid
        // 9, devId 2048 and devServiceId 3.
        com.laiwang.idl.client.BackEnd.answer("AtmManageV2IService.updateBluetoothConfig", "{\"deviceListResponse\": {\"devices\":"
                + " [{\"corpId\": \"c1\", \"deviceUid\": 9, \"devId\": 2048, \"devServiceId\": 3}], \"checkWays\": {\"c1\": \"manual\"}}}");
        final List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("action_close_push_task_banner"));
        // A temporary HTML file serves as the local page, opened below by a file URL.
        File html = File.createTempFile("attend", ".html");
        Files.write(html.toPath(), "<script>JsBridge.exec('Guide', 'closeGuideBanner', '{}', '3', true)</script>".getBytes("UTF-8"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("url", "file://" + html.getAbsolutePath());
        com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(from, args);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowWebView core = shadowOf((WebView) page.webView.getCoreView());
        // The bridge is the object the page sees as "JsBridge"; calling exec on it directly stands
        // in for the page's own script.
        JsBridge bridge = (JsBridge) core.getJavascriptInterface("JsBridge");
        shadowOf(Looper.getMainLooper()).idle();

        // answered later, when the back end has answered
        bridge.exec("ATMBle", "updateBluetoothConfig", "{\"corpId\": \"c1\", \"updateType\": \"checkWay\", \"data\": \"manual\"}", "1", true);
        // 300 ms of virtual time lets the back-end answer arrive; the reply is a script that calls
        // JsBridgeCallback with "1", "OK", null and false, guarded by a typeof check.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals("typeof JsBridgeCallback=='function'&&JsBridgeCallback.apply(null,[\"1\",\"OK\",null,false]);",
                core.getLastEvaluatedJavascript());
        // answered at once; the first script that the queue runs holds the list
        bridge.exec("ATMBle", "getBleLocalDevList", "", "2", true);
        // runOneTask runs only the first queued task, so the captured script is the list answer
        // before later tasks can overwrite it; the list holds the device from the back end's reply
        // to the previous call, without devServiceId.
        shadowOf(Looper.getMainLooper()).runOneTask();
        String list = core.getLastEvaluatedJavascript();
        assertTrue(list, list.contains("apply(null,[\"2\",\"OK\",{\"localDeviceList\":[{\"deviceUid\":9,\"devId\":2048,\"corpId\":\"c1\"}]"));
        shadowOf(Looper.getMainLooper()).idle();

        bridge.exec("Guide", "closeGuideBanner", "{}", "3", true);
        shadowOf(Looper.getMainLooper()).idle();
        // closeGuideBanner sends one action_close_push_task_banner broadcast and answers callback
        // "3" with OK.
        assertEquals(1, sent.size());
        assertTrue(core.getLastEvaluatedJavascript().endsWith("apply(null,[\"3\",\"OK\",null,false]);"));

        bridge.exec("Guide", "noSuchAction", "{}", "4", true);
        shadowOf(Looper.getMainLooper()).idle();
        // An unknown action is answered with ERROR and error code 1.
        assertTrue(core.getLastEvaluatedJavascript(), core.getLastEvaluatedJavascript().contains("[\"4\",\"ERROR\",{\"errorCode\":1,"));
    }

    @Test
    public void dialogPageLoadsItsUrlAndClosesOnTheOutsideArea() {
        // The host is registered with WebUrlChecker before the dialog is opened.
        unnamed.WebUrlChecker.getInstance().addHost("fresh.example");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface.getInterfaceImpl()
                .navToWebViewDialog(home, "https://fresh.example/card?w=300&h=200");
        WebViewDialogActivity dialog = Robolectric.buildActivity(WebViewDialogActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog holds its page in a platform fragment, so the platform fragment manager is
        // used to find it.
        com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment page = (com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment)
                dialog.getFragmentManager().findFragmentById(com.alibaba.android.rimet.R.id.webview_container);
        String shown = shadowOf((WebView) page.getWebView().getCoreView()).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith("https://fresh.example/card?dd_web_timestamp="));
        assertTrue(shown.endsWith("&w=300&h=200"));
        // The close button ends the dialog screen.
        dialog.findViewById(com.alibaba.android.rimet.R.id.dialog_close_button).performClick();
        assertTrue(dialog.isFinishing());
    }
}
