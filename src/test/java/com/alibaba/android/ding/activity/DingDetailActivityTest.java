/*
 * Checks the ding detail screen, which loads a ding by the "ding_id" extra, shows its content and
 * confirm count, and holds it in DingDataCenter so reopening asks the server nothing. It also
 * checks what the screen shows when the server knows no such ding and how the ding module opens
 * the screen. A ding delivered by a new intent must survive a rebuild from saved state. The open
 * helper builds the activity and idles the main looper so loading completes before assertions.
 */
package com.alibaba.android.ding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DingDataCenter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DingDetailActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Before
    public void setUp() {
        BackEnd.clear();
    }

    /**
     * Builds and starts the detail screen for one ding id, then runs posted main-looper work so
     * the ding is loaded and shown.
     */
    private DingDetailActivity open(String dingId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDetailActivity.class).putExtra("ding_id", dingId);
        DingDetailActivity activity = Robolectric.buildActivity(DingDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsADingThatTheServerAnswersAndThenHoldsIt() {
        // Answer with ding 501: content plus 4 confirmed and 2 unconfirmed, so the count text
        // starts with "4".
        BackEnd.answer("IDLDingService.getDingById", "{\"dingId\": \"501\", \"content\": \"Fire drill at 3\","
                + " \"sendAt\": 1700000000000, \"confirmedCount\": 4, \"unconfirmedCount\": 2}");
        DingDetailActivity activity = open("501");
        assertEquals("Fire drill at 3", ((TextView) activity.findViewById(R.id.ding_detail_content)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.ding_detail_confirm_count)).getText().toString().startsWith("4"));
        // The string extra "501" reaches the server call as the long 501.
        assertEquals(501L, TestCalls.last("getDingById").args[0]);
        // Held now: a second look asks the server nothing.
        assertEquals("Fire drill at 3", DingDataCenter.getInstance().findDing("501").content);
        open("501");
        // Still one call: the second open is served from DingDataCenter.
        assertEquals(1, TestCalls.count("getDingById"));

        // A tap on the counts opens the ding's confirmation page.
        activity.findViewById(R.id.ding_detail_confirm_count).performClick();
        // The started intent should target the confirmation page and pass the same "501" as its
        // "ding_id".
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(DingConfirmDetailActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("501", confirm.getStringExtra("ding_id"));
    }

    @Test
    public void theDingModuleOpensTheDetailPageOfADing() {
        android.support.v4.app.FragmentActivity home = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        com.alibaba.android.ding.base.interfaces.DingInterface.getInstance().openDingDetail(home, "501");
        // openDingDetail starts the detail screen with the id in the "ding_id" extra.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DingDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("501", started.getStringExtra("ding_id"));
    }

    @Test
    public void aDingTheServerDoesNotKnowSaysSo() {
        // No answer is registered for 777, so the content view shows the missing-ding text.
        DingDetailActivity activity = open("777");
        assertEquals(activity.getString(R.string.ding_detail_missing),
                ((TextView) activity.findViewById(R.id.ding_detail_content)).getText().toString());
    }

    @Test
    public void aNewIntentsDingStaysShownWhenTheScreenIsRebuilt() {
        BackEnd.answer("IDLDingService.getDingById", "{\"dingId\": \"511\", \"content\": \"Fire drill at 3\"}");
        Intent first = new Intent(RuntimeEnvironment.getApplication(), DingDetailActivity.class).putExtra("ding_id", "511");
        org.robolectric.android.controller.ActivityController<DingDetailActivity> controller =
                Robolectric.buildActivity(DingDetailActivity.class, first).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A second answer for ding 512 is registered before the new intent asks for it.
        BackEnd.answer("IDLDingService.getDingById", "{\"dingId\": \"512\", \"content\": \"Lunch moved to 1\"}");
        // newIntent delivers ding 512 to the running activity, which should load and show it.
        controller.newIntent(new Intent(first).putExtra("ding_id", "512"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lunch moved to 1", ((TextView) controller.get().findViewById(R.id.ding_detail_content)).getText().toString());
        // Turning the device rebuilds the screen from its current intent: it still shows the latest ding.
        android.os.Bundle saved = new android.os.Bundle();
        // Saves state and tears the screen down, as a configuration change would.
        controller.saveInstanceState(saved).pause().stop().destroy();
        // getIntent returns the 512 intent only if the activity replaced its intent when the new
        // one arrived; the saved state is restored too.
        DingDetailActivity rebuilt = Robolectric.buildActivity(DingDetailActivity.class, controller.get().getIntent()).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lunch moved to 1", ((TextView) rebuilt.findViewById(R.id.ding_detail_content)).getText().toString());
    }
}
