/*
 * Opens SpaceNoAuthActivity with only a file_name extra and checks that the action bar title shows
 * exactly that name.
 */
package com.alibaba.dingtalk.cspace.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpaceNoAuthActivityTest {

    @Test
    public void showsTheFileNameAsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceNoAuthActivity.class)
                .putExtra("file_name", "report.docx");
        SpaceNoAuthActivity activity = Robolectric.buildActivity(SpaceNoAuthActivity.class, intent).setup().get();
        // The title is a CharSequence, so String.valueOf turns it into plain text before the
        // comparison; without it, assertEquals would compare a String against a CharSequence
        // object.
        assertEquals("report.docx", String.valueOf(activity.mActionBar.getTitle()));
    }
}
