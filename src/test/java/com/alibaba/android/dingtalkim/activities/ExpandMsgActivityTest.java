/*
 * Launches the expand screen with a message in the "expand_content" extra and checks that the
 * tv_expand_msg view shows exactly that string, with nothing cut or reformatted.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandMsgActivityTest {

    @Test
    public void showsTheMessageTextFull() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpandMsgActivity.class);
        intent.putExtra("expand_content", "a long message to read at full size");
        // setup() runs create, start and resume, so the text view is bound before the assertion
        // reads it.
        ExpandMsgActivity activity = Robolectric.buildActivity(ExpandMsgActivity.class, intent).setup().get();
        assertEquals("a long message to read at full size", ((TextView) activity.findViewById(R.id.tv_expand_msg)).getText().toString());
    }
}
