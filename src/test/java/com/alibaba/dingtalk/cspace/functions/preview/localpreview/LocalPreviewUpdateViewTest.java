/*
 * Builds a LocalPreviewUpdateView on a plain activity and checks that tapping its action button
 * before any file has been given leaves the action row visible.
 */
package com.alibaba.dingtalk.cspace.functions.preview.localpreview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalPreviewUpdateViewTest {

    @Test
    public void updateTappedBeforeAFileIsSetKeepsTheUpdateRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalPreviewUpdateView view = new LocalPreviewUpdateView(activity);

        view.actionButton.performClick();

        assertEquals(View.VISIBLE, view.actionLayout.getVisibility());
    }
}
