/*
 * Checks under Robolectric that a set-up MiniappBaseUIActivity shows a layout passed to
 * setContentView.
 */
package com.alibaba.lightapp.runtime.miniapp.activity;

import static org.junit.Assert.assertNotNull;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniappBaseUIActivityTest {

    @Test
    public void miniAppScreenShowsThePageLayoutItIsGiven() {
        MiniappBaseUIActivity screen = Robolectric.buildActivity(MiniappBaseUIActivity.class).setup().get();
        screen.setContentView(R.layout.activity_face_recognition_full_screen);
        // fl_container is looked up in the layout set just above, so a non-null view proves that
        // layout was installed.
        assertNotNull(screen.findViewById(R.id.fl_container));
    }
}
