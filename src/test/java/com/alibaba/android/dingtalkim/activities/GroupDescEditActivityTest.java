/*
 * Tests the two paths of GroupDescEditActivity's save button. Without a callback extra, the edited
 * text goes back as intent_key_group_desc with RESULT_OK, and the screen finishes. With a
 * GroupDescEditActionCallback extra whose onComplete returns true, the text goes to the callback
 * instead; no result is set and the screen stays open.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.alibaba.android.rimet.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GroupDescEditActivityTest {

    /** Hands the text back to the test and tells the screen it has handled it. */
    static class HandledCallback implements GroupDescEditActivity.GroupDescEditActionCallback {
        /**
         * Static so the test can read the text without a reference to the instance the screen
         * holds.
         */
        static String completed;

        @Override
        public boolean onComplete(Activity activity, String text) {
            completed = text;
            return true;
        }

        @Override
        public void onCancel(Activity activity) {
        }
    }

    private static Intent intent(String desc) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDescEditActivity.class);
        intent.putExtra("intent_key_group_desc", desc);
        return intent;
    }

    @Test
    public void savingReturnsTheEditedDescription() {
        GroupDescEditActivity activity =
                Robolectric.buildActivity(GroupDescEditActivity.class, intent("old desc")).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.group_desc_edit_text);
        assertEquals("old desc", edit.getText().toString());
        // The cursor is placed at the end of the prefilled text: "old desc" has 8 characters, so
        // the selection starts at 8.
        assertEquals("old desc".length(), edit.getSelectionStart());

        edit.setText("new desc");
        activity.findViewById(R.id.save_and_complete).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("new desc", shadow.getResultIntent().getStringExtra("intent_key_group_desc"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCallbackThatHandlesTheTextKeepsTheScreenOpenWithoutResult() {
        Intent intent = intent(null);
        intent.putExtra("intent_key_group_desc_edit_action", new HandledCallback());
        GroupDescEditActivity activity =
                Robolectric.buildActivity(GroupDescEditActivity.class, intent).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.group_desc_edit_text);
        // A null description shows as an empty field.
        assertEquals("", edit.getText().toString());

        edit.setText("handled");
        activity.findViewById(R.id.save_and_complete).performClick();

        assertEquals("handled", HandledCallback.completed);
        // A null result intent shows that setResult was never called.
        assertNull(Shadows.shadowOf(activity).getResultIntent());
        assertFalse(activity.isFinishing());
    }
}
