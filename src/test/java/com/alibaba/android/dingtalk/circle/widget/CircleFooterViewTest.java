/*
 * Checks that the footer shows the text of the TextContent object set on it. startLoading must
 * leave that text in place, and reset must show the object's current text, including an edit made
 * after it was set.
 */
package com.alibaba.android.dingtalk.circle.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleFooterViewTest {

    @Test
    public void loadingAndResettingTheFooterKeepItsSetText() {
        CircleFooterView footer = new CircleFooterView(Robolectric.buildActivity(Activity.class).setup().get());
        PullToRefreshListView.TextContent content = new PullToRefreshListView.TextContent();
        content.text = "No more posts";
        footer.setFooterTextContent(content);

        footer.startLoading();
        assertEquals("No more posts", footer.footerText.getText().toString());

        // The same object is changed without calling setFooterTextContent again, so the next
        // assertion passes only if reset reads the text the object holds now.
        content.text = "Network error";
        footer.reset();
        assertEquals("Network error", footer.footerText.getText().toString());
    }
}
