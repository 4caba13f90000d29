/*
 * Shows an InputPanelPopupWindow whose callback only counts onPanelDismiss, dismisses it once, and
 * checks the count, the released panel wrapper and that it is no longer showing.
 */
package com.alibaba.lightapp.runtime.plugin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.views.input.InputPanelConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InputPanelPopupWindowTest {

    /**
     * Must be exactly 1 after a single dismiss, so a repeated notification would fail the test.
     */
    private int dismissed;

    @Test
    public void dismissingTellsTheCallerOnceAndLetsThePanelGo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputPanelPopupWindow popup = new InputPanelPopupWindow(activity, new InputPanelConfig.Builder().build(),
                new InputPanelPopupWindow.InputPopupWindowCallback() {
                    public void onPanelDismiss() { dismissed++; }
                    public void onInputAt() { }
                    public void onClickPlusItem(int index) { }
                    public void onSendData(String content, Map<Long, String> at) { }
                    public void onInputFocusChange(boolean inputFocus) { }
                    public void onHeightChange(int inputBarHeight, int keyboardHeight) { }
                });
        popup.show();

        popup.dismiss();

        assertEquals(1, dismissed);
        // After dismiss the popup must no longer hold its panel wrapper.
        assertNull(popup.getPanelWrapper());
        assertFalse(popup.isShowing());
    }
}
