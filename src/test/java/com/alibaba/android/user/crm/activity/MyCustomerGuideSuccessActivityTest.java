/*
 * A Robolectric test that opens the guide's success screen by its URL route through the NAVIGATOR
 * artifact, with an app id added to the intent, then presses next and checks that the customer
 * list is started with the same app id and the success screen closes. Resolving the routed intent
 * through the package manager checks that the URL maps to MyCustomerGuideSuccessActivity.
 */
package com.alibaba.android.user.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCustomerGuideSuccessActivityTest {

    @Test
    public void nextOpensTheCustomerListWithTheGuidesExtras() {
        Activity guide = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(guide).to("https://qr.app.example/my_customer_guide_success.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // The rewriter adds the app id before the intent is started, so the success screen
                // receives it as the guide would pass it.
                return intent.putExtra("intent_key_appId", "crm-1");
            }
        });
        Intent successIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MyCustomerGuideSuccessActivity.class.getName(),
                guide.getPackageManager().resolveActivity(successIntent, 0).activityInfo.name);

        MyCustomerGuideSuccessActivity success = Robolectric.buildActivity(MyCustomerGuideSuccessActivity.class, successIntent).setup().get();
        success.findViewById(R.id.btn_next).performClick();

        Intent list = shadowOf(success).getNextStartedActivity();
        // The target is compared by its class name string as read from the intent's component.
        assertEquals("com.alibaba.android.user.crm.activity.MyCustomerActivity", list.getComponent().getClassName());
        // The app id from the guide is expected to be passed on unchanged.
        assertEquals("crm-1", list.getStringExtra("intent_key_appId"));
        assertTrue(success.isFinishing());
    }
}
