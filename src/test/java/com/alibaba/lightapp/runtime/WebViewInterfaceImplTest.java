/*
 * Opens the organisation management screen for a signed-in user with uid 7 and organisation 5,
 * clicks one of its rows and follows the started intent into the web screen. The org verification
 * row must start CommonWebViewActivity with the URL that OrgAuthUrlHelper gives for org 5, and
 * that page's web view must load it; the service center row starts SettingsWebviewActivity, whose
 * title comes from the string resource. After each test, recorded back-end calls and the signed-in
 * profile are cleared.
 */
package com.alibaba.lightapp.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.orgmanager.ManagerOrgActivity;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.lightapp.runtime.activity.SettingsWebviewActivity;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;
import unnamed.OrgAuthUrlHelper;

@RunWith(RobolectricTestRunner.class)
public class WebViewInterfaceImplTest {

    @After
    public void clear() {
        BackEnd.clear();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    /**
     * The profile is set before the activity is built so it is in place during onCreate; the
     * looper is then idled so work posted during setup has run before any row is clicked.
     */
    private ManagerOrgActivity orgManagement() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        UserAccountManager.getInstance().setUserProfile(me);
        ManagerOrgActivity activity = Robolectric.buildActivity(ManagerOrgActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("display_enterprise_oid", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theOrgVerifyRowOpensTheCommonWebPageWhichLoadsTheLink() {
        ManagerOrgActivity activity = orgManagement();
        activity.findViewById(R.id.item_org_verify).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        String url = OrgAuthUrlHelper.getAuthUrl(5L);
        assertEquals(url, started.getStringExtra("url"));
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, started).setup().get();
        // The container's first child is a SecureWebView, and its core view is the platform
        // WebView whose shadow records the last loaded URL.
        WebView shown = (WebView) ((SecureWebView) ((ViewGroup) page.findViewById(R.id.webview_container)).getChildAt(0)).getCoreView();
        assertEquals(url, shadowOf(shown).getLastLoadedUrl());
    }

    @Test
    public void theServiceCenterRowOpensTheSettingsWebPageUnderItsTitle() {
        ManagerOrgActivity activity = orgManagement();
        activity.findViewById(R.id.item_my_custom_service).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsWebviewActivity.class.getName(), started.getComponent().getClassName());
        // Only the page path is fixed; whatever follows it, such as a query, is left unchecked.
        assertTrue(started.getStringExtra("url").startsWith("https://h5.dingtalk.com/40plan/appoint-custom/index.html"));
        SettingsWebviewActivity page = Robolectric.buildActivity(SettingsWebviewActivity.class, started).setup().get();
        assertEquals(activity.getString(R.string.setting_service_center_title), page.getTitle().toString());
    }
}
