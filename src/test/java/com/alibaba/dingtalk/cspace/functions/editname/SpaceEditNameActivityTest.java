/*
 * Tests the rename screen, opened through AccountUtils.openRenameDialog, for a file stored locally
 * as plan.docx. The screen shows the name without its extension. Confirming with menu item 2 sends
 * renameDentry and, on success, updates the stored entry and closes the screen. A name containing
 * a slash is refused before any call is made.
 */
package com.alibaba.dingtalk.cspace.functions.editname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.List;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.AccountUtils;

@RunWith(RobolectricTestRunner.class)
public class SpaceEditNameActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Saves the file to the local datasource first, since the rename is later checked there. It
     * then captures the intent the host starts and builds the screen from it.
     */
    private static SpaceEditNameActivity renameScreen() {
        DentryModel file = new DentryModel();
        file.setSpaceId("5");
        file.setServerId("77");
        file.setName("plan.docx");
        file.setExtension("docx");
        file.setType("file");
        file.setPath("/plan.docx");
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, file);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUtils.openRenameDialog(host, file, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SpaceEditNameActivity.class.getName(), intent.getComponent().getClassName());
        SpaceEditNameActivity activity = Robolectric.buildActivity(SpaceEditNameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aFileIsRenamedKeepingItsExtensionAndTheScreenCloses() {
        BackEnd.clear();
        BackEnd.answer("CSpaceService.renameDentry", "{\"success\": true}");
        SpaceEditNameActivity activity = renameScreen();
        EditText name = (EditText) activity.findViewById(R.id.edt_name);
        assertEquals("plan", name.getText().toString());
        // Surrounding spaces are trimmed and the docx extension re-added, so the request carries
        // budget.docx.
        name.setText(" budget ");
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call call = TestCalls.last("renameDentry");
        assertEquals("renameDentry", call.method);
        assertEquals("budget.docx", call.args[2]);
        assertTrue(activity.isFinishing());
        // Querying the root of space 5 finds one entry, renamed in both name and path, so the old
        // plan.docx row was updated rather than left beside a new one.
        List<DentryModel> listed = DatasourceCenter.getDentryDatasouce().queryByPath(null, "5", "/", 0, true, null);
        assertEquals(1, listed.size());
        assertEquals("budget.docx", listed.get(0).getName());
        assertEquals("/budget.docx", listed.get(0).getPath());
    }

    @Test
    public void aNameWithCharactersThatNamesCantHoldIsRefused() {
        BackEnd.clear();
        SpaceEditNameActivity activity = renameScreen();
        ((EditText) activity.findViewById(R.id.edt_name)).setText("a/b");
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, TestCalls.count("renameDentry"));
        assertFalse(activity.isFinishing());
    }
}
