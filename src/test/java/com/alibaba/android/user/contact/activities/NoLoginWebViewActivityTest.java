/*
 * Checks the web page screen that works without sign-in. It loads the url extra into a
 * WebViewWrapper held in wv_privacy and titles its action bar from the title extra. The sign-in
 * helper opens it with a bundled privacy policy page, and it finishes at once when no url is
 * given.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoginUtils;

@RunWith(RobolectricTestRunner.class)
public class NoLoginWebViewActivityTest {

    @Test
    public void thePageOfTheUrlIsShownUnderItsTitle() {
        NoLoginWebViewActivity activity = Robolectric.buildActivity(NoLoginWebViewActivity.class,
                new Intent().putExtra("url", "https://help.example/terms.html").putExtra("title", "Terms")).setup().get();
        ViewGroup holder = activity.findViewById(R.id.wv_privacy);
        // The wrapper is the holder's first child; its core view is a platform WebView, whose
        // shadow records the last url loaded.
        WebViewWrapper page = (WebViewWrapper) holder.getChildAt(0);
        assertEquals("https://help.example/terms.html",
                shadowOf((android.webkit.WebView) page.getCoreView()).getLastLoadedUrl());
        assertEquals("Terms", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void thePrivacyPolicyOfTheSignInOpensHere() {
        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        // openPrivacyPage only starts an intent here, which the sign-in activity's shadow captures
        // instead of launching.
        LoginUtils.openPrivacyPage(signIn, "+1-5550100", "login");
        Intent started = shadowOf(signIn).getNextStartedActivity();
        assertNotNull(started);
        // The target is resolved through the package manager, so the check holds whether the
        // helper builds an explicit intent or relies on matching.
        assertEquals(NoLoginWebViewActivity.class.getName(), signIn.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // Only the prefix is checked: the page comes from the app's assets under privacy_policy,
        // while the file name is left to the helper.
        assertTrue(started.getStringExtra("url").startsWith("file:///android_asset/privacy_policy/"));
        assertEquals(signIn.getString(R.string.privacy_policy), started.getStringExtra("title"));
    }

    @Test
    public void withoutAUrlTheScreenCloses() {
        NoLoginWebViewActivity activity = Robolectric.buildActivity(NoLoginWebViewActivity.class,
                new Intent().putExtra("title", "Terms")).setup().get();
        // isFinishing is already true right after setup, with no looper idling needed.
        assertTrue(activity.isFinishing());
    }
}
