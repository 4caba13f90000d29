/*
 * Builds a DtSwitchFormView in code from only a context, and checks that its first child is a
 * DtSwitchView. A tap on that child must leave the row reporting checked.
 */
package com.alibaba.android.dingtalkui.form.control;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DtSwitchFormViewTest {

    @Test
    public void aRowMadeInCodeShowsItsSwitchAndATapFlipsIt() {
        DtSwitchFormView row = new DtSwitchFormView(RuntimeEnvironment.getApplication());
        View child = row.getChildAt(0);
        assertTrue(child instanceof DtSwitchView);
        child.performClick();
        assertTrue(row.isChecked());
    }
}
