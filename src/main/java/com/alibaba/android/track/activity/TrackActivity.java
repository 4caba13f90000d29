/*
 * Hosts the tracking home page and the settings page as two fragments that share one container.
 * The current fragment is swapped by hiding one and showing the other, with slide animations.
 * Fragments are found by tag after recreation, so the same instances are reused rather than
 * duplicated. Back from settings returns home; back from home goes through the base class's
 * track-back logic.
 */
package com.alibaba.android.track.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.track.fragment.BaseTrackPageFragment;
import com.alibaba.android.track.fragment.TrackHomeFragment;
import com.alibaba.android.track.fragment.TrackSettingFragment;

import com.alibaba.android.rimet.R;

public class TrackActivity extends BaseTrackActivity implements TrackHomeFragment.Listener {
    /**
     * Tracks which fragment is showing. Back handling and the show methods compare it by reference
     * against the two fields below.
     */
    private BaseTrackPageFragment currentFragment = null;
    private TrackHomeFragment homeFragment = null;
    private View fragmentContainer;
    private TrackSettingFragment settingFragment = null;
    private static final String TAG_HOME = "track_home";
    private static final String TAG_SETTING = "track_setting";

    /**
     * After a restore the fragment manager has already re-added both fragments, so they are looked
     * up by tag instead of being created again. The home fragment's listener is reattached because
     * it is not restored with the fragment.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_activity_track);
        hideToolbar();
        this.fragmentContainer = findViewById(R.id.track_page_fragment_container);
        if (savedInstanceState != null) {
            this.homeFragment = (TrackHomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
            if (this.homeFragment != null) {
                this.homeFragment.listener = this;
            }
            this.settingFragment = (TrackSettingFragment) getSupportFragmentManager().findFragmentByTag(TAG_SETTING);
        }
        // Runs on both fresh and restored creation, so the activity always opens on the home page.
        showHome();
    }

    /**
     * Pressing back on settings shows home; anywhere else it goes through onBackTrack. While
     * settingFragment is null, currentFragment is home, so this branch is only taken once settings
     * has really been shown.
     */
    public void onBackPressed() {
        if (this.currentFragment == this.settingFragment) {
            showHome();
        } else {
            onBackTrack();
        }
    }

    private void showHome() {
        // Skips the transaction when home is already current and visible. The isHidden check
        // covers a restored instance, where currentFragment is null but home may still be hidden.
        if (this.currentFragment == null || this.currentFragment != this.homeFragment || this.homeFragment.isHidden()) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            // First show: home is added under its tag with no animation. Later shows hide settings
            // and slide home in from the left.
            if (this.homeFragment == null) {
                this.homeFragment = new TrackHomeFragment();
                this.homeFragment.listener = this;
                beginTransaction.add(R.id.track_page_fragment_container, this.homeFragment, TAG_HOME);
            } else {
                if (this.settingFragment != null) {
                    beginTransaction.hide(this.settingFragment);
                }
                beginTransaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
                beginTransaction.show(this.homeFragment);
            }
            this.currentFragment = this.homeFragment;
            beginTransaction.commit();
        }
    }

    public final void showSettings() {
        // Mirrors showHome. Settings is hidden-and-shown rather than replaced, so its state
        // survives the trip back to home.
        if (this.currentFragment == null || this.currentFragment != this.settingFragment || this.settingFragment.isHidden()) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            if (this.homeFragment != null) {
                beginTransaction.hide(this.homeFragment);
            }
            // The animations are set before the add or show in this transaction, so they apply to
            // the settings fragment's entry.
            beginTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out);
            if (this.settingFragment == null) {
                this.settingFragment = new TrackSettingFragment();
                beginTransaction.add(R.id.track_page_fragment_container, this.settingFragment, TAG_SETTING);
            } else {
                beginTransaction.show(this.settingFragment);
            }
            this.currentFragment = this.settingFragment;
            beginTransaction.commit();
        }
    }
}
