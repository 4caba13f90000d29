/*
 * Tests for settings that other modules push into the conference module. setConfig results are
 * checked by reading the keys it writes in PreferenceStore, and checkCorpEnabled answers are
 * collected into a list after the main looper is idled. tearDown clears PickUpConfig and the
 * BackEnd script so neither leaks into another test.
 */
package com.alibaba.android.teleconf.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.Shadows;

import unnamed.AsyncCallback;
import unnamed.PickUpConfig;
import unnamed.PreferenceStore;

/** The conference settings that other modules push through the module's API. */
@RunWith(RobolectricTestRunner.class)
public class TelConfSettingsTest {

    @After
    public void tearDown() {
        PickUpConfig.getInstance().clear();
        BackEnd.clear();
    }

    @Test
    public void autoPickUpIsTakenWithItsMethodDelayAndRetriesOnlyWhenOn() {
        Context context = RuntimeEnvironment.getApplication();
        TelConfInterface telConf = TelConfInterface.getInstance();
        // The module's start-up worker reloads the saved settings into PickUpConfig; holding its
        // lock keeps that reload from landing in the middle of a config change.
        synchronized (PickUpConfig.getInstance()) {
            changeConfigs(context, telConf);
        }
    }

    private static void changeConfigs(Context context, TelConfInterface telConf) {
        // With isAuto 1 the flag and all three conf fields are stored: method to method_pick_up
        // (2), delay to delay_pick_up (3), retry to max_try_pick_up (4).
        telConf.setConfig("autolift", "{\"isAuto\": 1, \"conf\": {\"method\": 2, \"delay\": 3, \"retry\": 4}}");
        assertTrue(PreferenceStore.getBoolean(context, "auto_pick_up", false));
        assertEquals(2, PreferenceStore.getInt(context, "method_pick_up", 0));
        assertEquals(3, PreferenceStore.getInt(context, "delay_pick_up", 0));
        assertEquals(4, PreferenceStore.getInt(context, "max_try_pick_up", 0));

        // off: the "conf" part is not read
        telConf.setConfig("autolift", "{\"isAuto\": 0, \"conf\": {\"method\": 9}}");
        // Reading with a default of true shows the key is stored as false, not missing.
        assertFalse(PreferenceStore.getBoolean(context, "auto_pick_up", true));
        assertEquals(2, PreferenceStore.getInt(context, "method_pick_up", 0));
        // no "isAuto": nothing changes
        telConf.setConfig("autolift", "{\"isAuto\": 1}");
        telConf.setConfig("autolift", "{\"conf\": {\"method\": 7}}");
        // The first call has isAuto but no conf and the second has conf but no isAuto; neither
        // moves method_pick_up off 2.
        assertEquals(2, PreferenceStore.getInt(context, "method_pick_up", 0));

        telConf.setConfig("auto_pick", "FALSE");
        assertFalse(PreferenceStore.getBoolean(context, "can_auto_pick_up", true));
        // only the exact words change it
        telConf.setConfig("auto_pick", "true");
        // Lowercase "true" leaves the false stored by "FALSE"; the default of true in the read
        // rules out a missing key.
        assertFalse(PreferenceStore.getBoolean(context, "can_auto_pick_up", true));
        telConf.setConfig("auto_pick", "TRUE");
        assertTrue(PreferenceStore.getBoolean(context, "can_auto_pick_up", false));
    }

    @Test
    public void anOrganisationIsEnabledForCallsOnlyWithAValidBusinessNumber() {
        final List<Object> answers = new ArrayList<>();
        // Booleans and error codes share one list, so successes and failures are checked in the
        // order they arrived.
        AsyncCallback<Boolean> collect = new AsyncCallback<Boolean>() {
            @Override
            public void onDataReceived(Boolean enabled) {
                answers.add(enabled);
            }

            @Override
            public void onProgress(Boolean data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                answers.add(code);
            }
        };
        // mBeValid decides the delivered Boolean: true for corp1, false for corp2; after
        // BackEnd.clear corp3 fails with code NO_DATA, and the empty id adds nothing, giving three
        // entries.
        BackEnd.answer("CallAdminIService.getBizNumbers", "{\"mBeValid\": true, \"mNumber\": \"057100000\", \"mCorpId\": \"corp1\"}");
        TelConfInterface.getInstance().checkCorpEnabled("corp1", collect);
        BackEnd.answer("CallAdminIService.getBizNumbers", "{\"mBeValid\": false}");
        TelConfInterface.getInstance().checkCorpEnabled("corp2", collect);
        BackEnd.clear();
        TelConfInterface.getInstance().checkCorpEnabled("corp3", collect);
        // no corp id: no answer at all
        TelConfInterface.getInstance().checkCorpEnabled("", collect);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true, false, NO_DATA]", answers.toString());
    }
}
