/*
 * Checks the mini-app info page, which loads its facts from the test back end for the app id in
 * its intent. When the back end answers, the page shows the name, description, provider and a
 * version taken from the installed app's package_nick. A provider tap then opens a web view at the
 * provider URL. When it doesn't answer, only a retry button shows, and a retry after an answer is
 * registered shows the info.
 */
package com.alibaba.lightapp.runtime.miniapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInfoQuery;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MiniAppInfoActivityTest {

    /**
     * The back end is cleared both before and after each test, so registered answers stay within
     * one test.
     */
    @After
    public void clearBackEndAfter() {
        BackEnd.clear();
    }
    /**
     * The back end's reply for getMiniAppOpenInfo; providerUrl is what the provider tap opens.
     */
    private static final String INFO = "{\"appName\": \"Leave\", \"appDesc\": \"Ask for days off\","
            + " \"providerName\": \"HR Team\", \"providerUrl\": \"https://hr.example/about\"}";

    @Before
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Opens the page for app 5000 at version 0.1.2 and idles the main looper so the back-end reply
     * is applied before any check.
     */
    private static MiniAppInfoActivity open() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MiniAppInfoActivity.class)
                .putExtra("appId", "5000").putExtra("version", "0.1.2");
        MiniAppInfoActivity page = Robolectric.buildActivity(MiniAppInfoActivity.class, in).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String text(MiniAppInfoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theInfoPageShowsTheBackEndsFactsAndOpensTheProvidersPage() {
        AppInfo installed = new AppInfo();
        installed.app_id = "5000";
        installed.version = "0.1.2";
        installed.extend_info_jo = "{\"package_nick\": \"1.2.3\"}";
        // Registers an installed app whose id and version match the intent, so the page can find
        // its extra info.
        AppInfoQuery.getInstance().add(installed);
        BackEnd.answer("MiniAppIService.getMiniAppOpenInfo", INFO);

        MiniAppInfoActivity page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_miniapp_info_container).getVisibility());
        assertEquals("Leave", text(page, R.id.tv_miniapp_title));
        assertEquals("Ask for days off", text(page, R.id.tv_miniapp_desc));
        assertEquals("HR Team", text(page, R.id.tv_provider_name));
        // package_nick 1.2.3 shows as Version 1.2.3, not the 0.1.2 from the intent.
        assertEquals("Version 1.2.3", text(page, R.id.tv_version));
        // The call's first argument is the app id from the intent.
        assertEquals("5000", TestCalls.last("getMiniAppOpenInfo").args[0]);

        page.findViewById(R.id.ll_provider_info_container).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://hr.example/about", next.getStringExtra("url"));
    }

    @Test
    public void aFailedLoadOffersARetryThatShowsTheInfoOnceTheBackEndAnswers() {
        // No answer is registered, so the load fails.
        MiniAppInfoActivity page = open();
        assertEquals(View.GONE, page.findViewById(R.id.ll_miniapp_info_container).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_retry).getVisibility());

        BackEnd.answer("MiniAppIService.getMiniAppOpenInfo", INFO);
        page.findViewById(R.id.btn_retry).performClick();
        // The retry's reply arrives through the main looper, so the looper is idled before the
        // views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_miniapp_info_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_retry).getVisibility());
        assertEquals("Leave", text(page, R.id.tv_miniapp_title));
    }
}
