/*
 * Tests the screen that sets an organisation's mail distribute limit, with canned back-end
 * answers. The input shows the stored limit. The save item is disabled for a value that is too
 * large. Leading zeros are dropped, and saving sends the number and closes the screen. An intent
 * with no org_id makes the screen finish during setup.
 */
package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class CMailDistributeLimitOrgEmailsActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
    }

    @Test
    public void limitIsShownCheckedAgainstTheMaximumAndSaved() {
        // Canned answers for the info, the current settings and the update; the test expects the 5
        // from the settings answer as the shown limit.
        BackEnd.answer("RpcService.getDistributeLimitInfo", "{\"a\": 20}");
        BackEnd.answer("RpcService.getDistributeLimitSettings", "{\"b\": true, \"c\": 5}");
        BackEnd.answer("RpcService.updateDistributeLimitSettings", "{\"a\": true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CMailDistributeLimitOrgEmailsActivity.class)
                .putExtra("org_id", 7L);
        CMailDistributeLimitOrgEmailsActivity screen = Robolectric.buildActivity(CMailDistributeLimitOrgEmailsActivity.class, intent)
                .setup().get();
        // The options menu is built on a RoboMenu, so the test holds the save item and can read
        // whether it is enabled.
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        // The canned answers reach the screen only after the main looper is idled, so the input is
        // read after this.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = (EditText) screen.findViewById(R.id.limit_num);
        assertEquals("5", input.getText().toString());
        MenuItem save = menu.findItem(0);

        // 25 must disable save, and setText alone triggers the check.
        input.setText("25");
        assertFalse(save.isEnabled());
        // The screen rewrites 012 to 12, and save is enabled again, so the check reads the number,
        // not the raw text.
        input.setText("012");
        assertEquals("12", input.getText().toString());
        assertTrue(save.isEnabled());

        screen.onOptionsItemSelected(new RoboMenuItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call update = TestCalls.last("updateDistributeLimitSettings");
        assertEquals("updateDistributeLimitSettings", update.method);
        // The expected 12 is boxed to Integer, so the fourth argument must be an Integer equal to
        // 12; a Long 12 would not be equal.
        assertEquals(12, update.args[3]);
        assertTrue(screen.isFinishing());

        // Without org_id the screen is finishing right after setup.
        Intent noOrg = new Intent(RuntimeEnvironment.getApplication(), CMailDistributeLimitOrgEmailsActivity.class);
        assertTrue(Robolectric.buildActivity(CMailDistributeLimitOrgEmailsActivity.class, noOrg).setup().get().isFinishing());
    }
}
