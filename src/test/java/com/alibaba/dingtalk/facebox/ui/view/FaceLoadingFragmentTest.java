/*
 * Checks the early branches of FaceLoadingFragment for a given employee flag and setting mode.
 * Host implements FaceCameraContract, because the fragment drives its screen through that
 * interface, and counts showRecordFragment calls. load builds the fragment with fixed ids, puts it
 * into the container synchronously and idles the looper. Both tests expect the recording screen to
 * be shown once without waiting on the recorded-face check.
 */
package com.alibaba.dingtalk.facebox.ui.view;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.FaceCameraContract;

@RunWith(RobolectricTestRunner.class)
public class FaceLoadingFragmentTest {

    /** The screen that hosts the face fragments, as FaceLoadingFragment sees it. */
    public static class Host extends FragmentActivity implements FaceCameraContract {
        /**
         * The number of times the fragment asked for the recording screen.
         */
        int recordShown;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_fragment_container);
        }

        /**
         * Returns no current fragment, and the title, timeout and result hooks do nothing.
         */
        @Override public Fragment getFragment() { return null; }
        @Override public void showRecordFragment() { recordShown++; }
        @Override public void setPageTitle(String title) { }
        @Override public void setPageSubtitle(String subtitle) { }
        @Override public void onFaceTimeout() { }
        @Override public void openExperiencePlan() { }
        @Override public void putResultExtra(String key, String value) { }
    }

    private static FaceLoadingFragment load(Host host, boolean isEmployee, int settingMode) {
        // Only the employee flag and the setting mode vary between tests, and the ids and the
        // "test" tag are fixed.
        FaceLoadingFragment fragment = FaceLoadingFragment.newInstance(isEmployee, "staff-1", "corp-1", "dev-1", "group-1", settingMode, "test");
        host.getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment_container, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void aManagerRecordingSomeoneElseGoesStraightToRecording() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FaceLoadingFragment fragment = load(host, false, 0);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_bar).getVisibility());
        // The progress bar is hidden and the recording screen is requested exactly once.
        assertEquals(1, host.recordShown);
    }

    @Test
    public void validateOnlyModeSkipsTheRecordedFaceCheck() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FaceLoadingFragment fragment = load(host, true, 1);
        assertEquals(1, host.recordShown);
        // In this mode the recorded-face layout stays hidden even though recording is requested.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.has_record_layout).getVisibility());
    }
}
