/*
 * Places a blue guide tip above an anchor inside a laid-out container and checks that its bottom
 * edge, y plus height, lands on the anchor's top. The anchor has a 300 px top margin, so the tip
 * must end at exactly 300.
 */
package com.alibaba.android.user.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlueGuideViewTest {

    @Test
    public void aTipShownAboveItsAnchorEndsAtTheAnchorsTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View anchor = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 50);
        params.topMargin = 300;
        container.addView(anchor, params);
        activity.setContentView(container);
        // Layout happens on the main looper; the anchor needs its final position before showAt
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();

        BlueGuideView guide = new BlueGuideView(activity);
        guide.setContent("Tip");
        guide.setContainerView(container);
        // The true argument asks for placement above the anchor.
        guide.showAt(anchor, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Delta 0: with the anchor's top at 300, a tip 40 tall must sit at y 260.
        assertEquals(300f, guide.getY() + guide.getHeight(), 0f);
    }
}
