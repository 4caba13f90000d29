/*
 * Runs a screen with a single toggle that reads and writes the no-disturb flag kept by
 * SessionFragmentFactory. Each tap saves the new state at once, shows or hides a tip, and disables
 * the toggle for 200 ms. When the screen is destroyed, one local broadcast
 * "action_disturb_conv_switch_change" is sent, but only if the stored flag now differs from the
 * value read when the screen was created.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import com.alibaba.android.rimet.R;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.SessionFragmentFactory;

/**
 * 分组免打扰设置
 */
public class CategoryNoDisturbSettingActivity extends IMBaseActivity {

    private ToggleButton toggleButton;
    private TextView tipText;
    /**
     * Flag value read in onCreate. onDestroy compares against it, so turning the toggle on and
     * then off again sends no broadcast.
     */
    private boolean initialChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_category_no_disturb_setting);

        if (mActionBar != null) {
            mActionBar.setTitle(getString(R.string.dt_im_category_setting));
        }

        View filterAtFl = findViewById(R.id.setting_filter_at);

        tipText = (TextView)filterAtFl.findViewById(R.id.uidic_forms_item_tip_text);
        toggleButton = (ToggleButton)filterAtFl.findViewById(R.id.uidic_forms_item_toggle);
        initialChecked = SessionFragmentFactory.isNoDisturbEnabled();
        toggleButton.setChecked(initialChecked);

        refreshTipVisibility();

        // By the time onClick runs, the ToggleButton has already flipped its checked state, so
        // refreshTipVisibility and isChecked both see the new value.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTipVisibility();
                // Blocks rapid repeated taps. The runnable wrapped through
                // EventButler.newCallback, with this activity passed in, turns it back on 200 ms
                // later.
                toggleButton.setEnabled(false);
                boolean isOpen = toggleButton.isChecked();
                SessionFragmentFactory.setNoDisturbEnabled(isOpen);

                EventButler eventButler = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
                toggleButton.postDelayed(eventButler.newCallback(new Runnable() {
                    @Override
                    public void run() {
                        toggleButton.setEnabled(true);
                    }
                }, Runnable.class, CategoryNoDisturbSettingActivity.this), 200L);
            }
        });

    }

    @Override
    protected void onDestroy() {
        boolean noDisturbEnabled = SessionFragmentFactory.isNoDisturbEnabled();
        // Example: the flag was false at creation and the user taps twice, so it is false again
        // and nothing is sent. One tap leaves it true, and the broadcast goes out.
        if (noDisturbEnabled != initialChecked) {
            Intent intent = new Intent("action_disturb_conv_switch_change");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        super.onDestroy();
    }

    private void refreshTipVisibility() {
        // The toggle is null only before onCreate assigns it, and tipText is assigned just before
        // it. INVISIBLE rather than GONE keeps the tip's space, so the row does not shift when it
        // toggles.
        if (toggleButton != null) {
            if (toggleButton.isChecked()) {
                tipText.setText(getString(R.string.dt_im_streamline_mode_only_at_msgs_tips));
                tipText.setVisibility(View.VISIBLE);
            } else {
                tipText.setVisibility(View.INVISIBLE);
            }
        }
    }

}
