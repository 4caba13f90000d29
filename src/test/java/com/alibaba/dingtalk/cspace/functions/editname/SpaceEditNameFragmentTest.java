/*
 * Creates a folder under /docs in space 5 from the name screen, with no answer registered for
 * addFolder, so the request goes out but the screen must stay open. It also checks the new-folder
 * title and that the trailing space in the typed name is trimmed before the call.
 */
package com.alibaba.dingtalk.cspace.functions.editname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SpaceEditNameFragmentTest {

    @Test
    public void aNewFolderThatTheBackEndRefusesKeepsTheScreenOpen() {
        BackEnd.clear();
        SpaceCreateFolderArgs args = new SpaceCreateFolderArgs();
        args.spaceId = "5";
        args.folderId = "/docs";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceEditNameActivity.class);
        intent.putExtra("intent_key_args", args);
        SpaceEditNameActivity activity = Robolectric.buildActivity(SpaceEditNameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dt_cspace_new_folder), activity.getTitle().toString());

        ((EditText) activity.findViewById(R.id.edt_name)).setText("reports ");
        // Menu item 2 is the confirm action, the same one the rename and create-file screens use.
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call call = TestCalls.last("addFolder");
        assertEquals("addFolder", call.method);
        // Argument 1 is the parent folder id as given in the args, and argument 2 is the trimmed
        // name.
        assertEquals("/docs", call.args[1]);
        assertEquals("reports", call.args[2]);
        assertFalse(activity.isFinishing());
    }
}
