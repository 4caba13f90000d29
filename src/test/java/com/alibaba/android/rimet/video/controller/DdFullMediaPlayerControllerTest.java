/*
 * Robolectric test of the auto-hide timer in the full-screen media player controller. The test
 * places the controller in a bare host activity and gives it a stub player that reports prepared,
 * not playing and a 60000 ms duration. It then advances the main looper 3 s at a time so that
 * posted hide callbacks run. Completion must keep the controls visible past the show timeout. A
 * seek drag that lasts longer than one timeout must still end with the controls hidden one timeout
 * after the drag stops.
 */
package com.alibaba.android.rimet.video.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.MediaPlayerControl;

@RunWith(RobolectricTestRunner.class)
public class DdFullMediaPlayerControllerTest {

    private static void wait3s() {
        // Runs the main-looper tasks that come due within 3000 ms, the same timeout the test
        // passes to show, so a hide posted by that call becomes due.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
    }

    @Test
    public void eachShowSetsTheHideTimerAnew() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DdFullMediaPlayerController controller = new DdFullMediaPlayerController(host);
        // Called by hand because the controller is built with new rather than inflated from a
        // layout; the test later reads its seekBar.
        controller.onFinishInflate();
        host.setContentView(controller);
        controller.setMediaPlayer(new MediaPlayerControl() {
            public void start() {}
            public void pause() {}
            public boolean isPlaying() { return false; }
            public int getDuration() { return 60000; }
            public int getCurrentPosition() { return 0; }
            public void seekTo(int position) {}
            public int getBufferPercentage() { return 0; }
            public boolean isPrepared() { return true; }
            public void prepare() {}
            public void stopPlayback() {}
        });

        // Completion while the controls show keeps the replay controls up.
        controller.show(3000);
        controller.onCompletion(null);
        wait3s();
        assertTrue(controller.controlsShowing);

        // A drag that outlasts the first timer still ends with the controls fading out.
        controller.hide();
        controller.show(3000);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(controller.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(controller.seekBar);
        // The first 3 s pass while the drag is held down; after the drag stops, the controls must
        // be hidden within the next 3 s.
        wait3s();
        drag.onStopTrackingTouch(controller.seekBar);
        wait3s();
        assertFalse(controller.controlsShowing);
    }
}
