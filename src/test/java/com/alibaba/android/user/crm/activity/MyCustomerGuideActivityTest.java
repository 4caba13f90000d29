/*
 * A Robolectric test of the customer app's guide screen for a user with no admin profile: the
 * button reads as entering the customer list, the intro loads in the embedded web view, and
 * pressing it starts the customer list for the same org and closes the guide. @After resets the
 * shared profile and registers a plain OAInterface so later tests start from defaults.
 */
package com.alibaba.android.user.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;
import unnamed.AsyncCallback;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class MyCustomerGuideActivityTest {

    @After
    public void clear() {
        UserAccountManager.getInstance().setUserProfile(null);
        ServiceLocator.register(OAInterface.class, new OAInterface());
    }

    @Test
    public void anEmployeeGoesStraightToTheCustomerList() {
        // No user profile is set, so the screen is built for a user with no admin record for org
        // 5.
        MyCustomerGuideActivity activity = Robolectric.buildActivity(MyCustomerGuideActivity.class,
                new Intent().putExtra("display_enterprise_oid", 5L)).setup().get();
        Button next = activity.findViewById(R.id.btn_next);
        assertEquals(activity.getString(R.string.enter_my_customer), next.getText().toString());
        // The customer app's introduction shows in the screen's web view.
        WebViewWrapper intro = (WebViewWrapper) ((ViewGroup) activity.findViewById(R.id.ll_webview)).getChildAt(0);
        // The web view is reached through the wrapper's core view, and the last URL it loaded must
        // be the intro page.
        assertEquals("https://tms.app.example/markets/app/crmintro",
                shadowOf((android.webkit.WebView) intro.getCoreView()).getLastLoadedUrl());

        next.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The class name is read from the intent's component, so the intent must name its target
        // explicitly.
        assertEquals(MyCustomerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5L, started.getLongExtra("display_enterprise_oid", 0L));
        // The guide finishes itself once it hands off to the list.
        assertTrue(activity.isFinishing());
    }
}
