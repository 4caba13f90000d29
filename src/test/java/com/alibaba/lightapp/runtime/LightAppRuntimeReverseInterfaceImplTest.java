/*
 * Calls the two navigation methods of LightAppRuntimeReverseInterface from a plain activity and
 * reads the started intents from that activity's shadow. Each must name its own web activity and
 * carry the bundle's "url" extra.
 */
package com.alibaba.lightapp.runtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.lightapp.runtime.activity.NoLoginCommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LightAppRuntimeReverseInterfaceImplTest {

    @Test
    public void otherModulesOpenWebPagesThroughTheRuntime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightAppRuntimeReverseInterface runtime = LightAppRuntimeReverseInterface.getInterfaceImpl();

        Bundle page = new Bundle();
        page.putString("url", "https://help.example/page");
        runtime.navToCommonWebView(activity, page);
        // getNextStartedActivity removes the intent it returns, so the second call below sees only
        // the no-login page's intent.
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://help.example/page", web.getStringExtra("url"));

        // The same bundle is reused, so both pages must receive the identical URL.
        runtime.navToNoLoginCommonWebView(activity, page);
        Intent noLogin = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NoLoginCommonWebViewActivity.class.getName(), noLogin.getComponent().getClassName());
        assertEquals("https://help.example/page", noLogin.getStringExtra("url"));
    }
}
