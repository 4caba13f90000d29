/*
 * Opens the name screen with create-file arguments for space 5, folder 10 and a docx template,
 * types a name and confirms through menu item 2. The screen must title itself as a new file and
 * send createDentryByTemplate with the template's extension appended to the typed name. It must
 * then finish once the answer reports the created entry.
 */
package com.alibaba.dingtalk.cspace.functions.editname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SpaceCreateFileFragmentTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void aNewFileIsMadeFromTheTemplateWithItsExtension() {
        BackEnd.clear();
        // Registered up front; the test expects the success code and created entry in this answer
        // to let the screen finish.
        BackEnd.answer("CSpaceService.createDentryByTemplate", "{\"code\": 0, \"data\": {\"result\": {\"dentries\": [{\"name\": \"notes.docx\"}]}}}");
        SpaceCreateFileArgs args = new SpaceCreateFileArgs();
        args.spaceId = "5";
        args.folderId = "10";
        args.templateType = "docx";
        args.templateId = "t1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceEditNameActivity.class);
        intent.putExtra("intent_key_args", args);
        SpaceEditNameActivity activity = Robolectric.buildActivity(SpaceEditNameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dt_cspace_new_file), activity.getTitle().toString());

        ((EditText) activity.findViewById(R.id.edt_name)).setText("notes");
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call call = TestCalls.last("createDentryByTemplate");
        assertEquals("createDentryByTemplate", call.method);
        // The typed name notes plus templateType docx gives notes.docx as the third argument.
        assertEquals("notes.docx", call.args[2]);
        assertTrue(activity.isFinishing());
    }
}
