/*
 * Tests the safe mode switch screen, which reads a SafeModeSettingActivity.Args from its intent
 * under INTENT_KEY_ARGS. When setSafeMode is answered, tapping the toggle must record safe mode
 * for the space in SafeModeManager. It must also send one local broadcast carrying updated Args
 * with the returned group id and the checked state. With no answer registered, the toggle and
 * SafeModeManager must both stay off. An intent without arguments must make the screen finish
 * during setup.
 */
package com.alibaba.dingtalk.cspace.functions.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ToggleButton;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.SafeModeManager;

@RunWith(RobolectricTestRunner.class)
public class SafeModeSettingActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Builds the screen's intent directly, with folderId "0" and toggleEnabled set. Each test
     * passes its own spaceId, so safe mode recorded in the SafeModeManager instance by one test
     * cannot satisfy the other test's check.
     */
    private static Intent screen(String spaceId) {
        SafeModeSettingActivity.Args args = new SafeModeSettingActivity.Args();
        args.spaceId = spaceId;
        args.folderId = "0";
        args.toggleEnabled = true;
        return new Intent(RuntimeEnvironment.getApplication(), SafeModeSettingActivity.class)
                .putExtra(SafeModeSettingActivity.INTENT_KEY_ARGS, args);
    }

    @Test
    public void acceptedSwitchIsBroadcastWithTheGroupIdAndKept() {
        BackEnd.clear();
        // The answer body is the bare value 99, which is expected to come back as the string "99"
        // in the broadcast Args' aclGroupId.
        BackEnd.answer("CSpaceAclService.setSafeMode", "99");
        final List<Intent> sent = new ArrayList<>();
        // Registered before the screen is built, so the broadcast sent after the tap is captured
        // in the sent list.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(SafeModeSettingActivity.ACTION_UPDATE_SAFE_MODE_SETTING));
        SafeModeSettingActivity activity = Robolectric.buildActivity(SafeModeSettingActivity.class, screen("5")).setup().get();
        ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.uidic_forms_item_toggle);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SafeModeManager.getInstance().isSafeMode("5"));
        assertEquals(1, sent.size());
        SafeModeSettingActivity.Args next = sent.get(0).getParcelableExtra(SafeModeSettingActivity.INTENT_KEY_ARGS);
        assertEquals("99", next.aclGroupId);
        assertTrue(next.toggleChecked);
    }

    @Test
    public void refusedSwitchFallsBackToTheConfirmedState() {
        // No answer is registered for setSafeMode, so the call is expected to fail, the same way
        // an unanswered getDentry fails in SpaceInterfaceImplTest.
        BackEnd.clear();
        SafeModeSettingActivity activity = Robolectric.buildActivity(SafeModeSettingActivity.class, screen("6")).setup().get();
        ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.uidic_forms_item_toggle);
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toggle.isChecked());
        assertFalse(SafeModeManager.getInstance().isSafeMode("6"));
    }

    @Test
    public void missingArgumentsClose() {
        // No intent extras at all, so the screen has to close itself during setup instead of
        // running without arguments.
        SafeModeSettingActivity activity = Robolectric.buildActivity(SafeModeSettingActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
