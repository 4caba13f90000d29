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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.et;

@RunWith(RobolectricTestRunner.class)
public class RuntimeScreensTest {

    @After
    public void signOut() {
        unnamed.AccountManager3.getInstance().setUserProfile(null);
    }

    @Test
    public void takenPhotoPathIsSentAndTheCameraScreenEnds() {
        final List<Intent> sent = new ArrayList<>();
        et.a(RuntimeEnvironment.getApplication()).a(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("com.workapp.take.picture.from.camera"));
        StartCameraActivity screen = Robolectric.buildActivity(StartCameraActivity.class).setup().get();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        // recreated while the camera was in front: the camera is not asked again, its picture is sent
        Bundle saved = new Bundle();
        saved.putBoolean("openCamera_capture_started", true);
        saved.putString("openCamera_capture_uri", "/sdcard/Pictures/camera_1.jpg");
        StartCameraActivity restored = Robolectric.buildActivity(StartCameraActivity.class).create(saved).get();
        assertEquals(null, shadowOf(restored).getNextStartedActivityForResult());
        restored.onActivityResult(1, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restored.isFinishing());
        assertEquals(1, sent.size());
        assertEquals("/sdcard/Pictures/camera_1.jpg", sent.get(0).getStringExtra("picture_path_from_camera"));

        StartCameraActivity cancelled = Robolectric.buildActivity(StartCameraActivity.class).create(saved).get();
        cancelled.onActivityResult(1, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertEquals(1, sent.size());
    }

    @Test
    public void webPageClosesWhenTheScreenGoesOff() {
        WebViewBaseActivity page = Robolectric.buildActivity(WebViewBaseActivity.class).setup().get();
        assertFalse(page.isDestroyed());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void sharedLinkOpensInTheCommonWebPageForASignedInUser() {
        unnamed.AccountManager3.getInstance().setUserProfile(new com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject());
        ((com.alibaba.doraemon.navigator.Navigator) com.alibaba.doraemon.Doraemon.getArtifact("NAVIGATOR"))
                .from(RuntimeEnvironment.getApplication()).to("https://qr.app.example/common_webview.html",
                new com.alibaba.doraemon.navigator.IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("url", "file:///android_asset/page.html");
                        return intent;
                    }
                });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0).activityInfo.name);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, started).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("file:///android_asset/page.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("file:///android_asset/page.html", page.getUrl());
    }

    @Test
    public void signedOutUserIsSentToSignInExceptOnThePublicPage() {
        unnamed.AccountManager3.getInstance().setUserProfile(null);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("url", "https://x.example/p");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, in).setup().get();
        assertTrue(page.isFinishing());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NoLoginCommonWebViewActivity.class).putExtra("url", "https://x.example/p");
        NoLoginCommonWebViewActivity publicPage = Robolectric.buildActivity(NoLoginCommonWebViewActivity.class, open).setup().get();
        assertFalse(publicPage.isFinishing());
        assertEquals("https://x.example/p", publicPage.getUrl());
    }

    @Test
    public void dialogPageShowsItsUrlAndClosesOnTheOutsideArea() {
        unnamed.WebUrlChecker.getInstance().addHost("fresh.example");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WebViewDialogActivity.class)
                .putExtra("url", "https://fresh.example/card?w=300&h=200");
        WebViewDialogActivity dialog = Robolectric.buildActivity(WebViewDialogActivity.class, in).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Fragment page = dialog.getFragmentManager().findFragmentById(com.alibaba.android.rimet.R.id.webview_container);
        String shown = ((com.alibaba.lightapp.runtime.fragment.RuntimeWebViewFragment) page).getUrl();
        assertTrue(shown, shown.startsWith("https://fresh.example/card?dd_web_timestamp="));
        assertTrue(shown.endsWith("&w=300&h=200"));
        dialog.findViewById(com.alibaba.android.rimet.R.id.dialog_close_button).performClick();
        assertTrue(dialog.isFinishing());
    }
}
