/*
 * Robolectric tests for SocialRecordVideoFragment, hosted in an activity that hands out one
 * SessionBootstrap and one SessionClient through locate. Each test builds the page with open(),
 * which stores the params in the fragment's arguments, attaches the fragment and drains the main
 * looper so the page is running before the test touches it. The tests toggle the recorder and
 * advance the main looper's clock to stand for recording time. They then check the clip manager,
 * the latest toast, the next started activity, or the camera capture observer, which is reached
 * through reflection.
 */
package com.taobao.taopai.business.record.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.ImageFormat;
import android.media.ExifInterface;
import android.media.Image;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.SessionBootstrap;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.media.TimedImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.CameraClient;
import unnamed.PictureCaptureObserver;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SocialRecordVideoFragmentTest {

    /** The recorder's host: it hands the page its session. */
    public static class Host extends FragmentActivity implements ObjectLocator<Void> {
        /**
         * Each object is built on its first lookup and reused after that, so every lookup in one
         * activity gets the same instance.
         */
        private SessionBootstrap bootstrap;
        private SessionClient session;

        /**
         * Types are matched by identity, so a subclass or any other requested type gets null.
         * clazz.cast keeps the generic return type checked.
         */
        @Override
        public <T> T locate(Void context, Class<T> clazz) {
            if (clazz == SessionBootstrap.class) {
                if (bootstrap == null) {
                    bootstrap = new SessionBootstrap(this);
                }
                return clazz.cast(bootstrap);
            }
            if (clazz == SessionClient.class) {
                if (session == null) {
                    session = new SessionClient(this);
                }
                return clazz.cast(session);
            }
            return null;
        }
    }

    private SocialRecordVideoFragment open() {
        return open(new TaopaiParams());
    }

    /**
     * The params are serialized under the argument key the fragment reads. commitNow attaches the
     * fragment synchronously, and the idle call then runs whatever the page posted while starting
     * up.
     */
    private SocialRecordVideoFragment open(TaopaiParams params) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SocialRecordVideoFragment fragment = new SocialRecordVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("pissaro_taopai_param", params);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void aRecordedClipIsKeptWithItsFileWhenRecordingIsToggledOff() {
        SocialRecordVideoFragment fragment = open();

        fragment.toggleRecorder();
        assertTrue(fragment.modelRecorder.isRecording());
        // Advancing the looper clock by two seconds is what gives the clip its length, which is
        // why the duration is later asserted to be at least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        fragment.toggleRecorder();

        assertFalse(fragment.modelRecorder.isRecording());
        assertEquals(1, fragment.mClipManager.getClipCount());
        assertTrue(fragment.mClipManager.getDuration() >= 2000);
        // The clip is kept together with a real file on disk, not only as an entry in the clip
        // manager.
        assertTrue(new File(fragment.mClipManager.getClipList().get(0).videoFile).isFile());
    }

    @Test
    public void aClipShorterThanTheMinimumCannotBeStoppedAndIsDroppedWhenThePagePauses() {
        SocialRecordVideoFragment fragment = open();

        fragment.toggleRecorder();
        // 300 ms is below the page's minimum clip time, so the second toggle is refused and the
        // recorder keeps running.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        fragment.toggleRecorder();
        assertTrue(fragment.modelRecorder.isRecording());
        // the toast names the minimum in seconds
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(
                String.valueOf(fragment.mClipManager.getMinClipRecordTime() / 1000.0f)));

        // Pausing ends the recording and drops the clip that is too short, so the clip count falls
        // back to zero.
        fragment.onPause();

        assertFalse(fragment.modelRecorder.isRecording());
        assertEquals(0, fragment.mClipManager.getClipCount());
    }

    @Test
    public void recordingOnceTheLimitIsReachedOpensTheEditPageWithTheParams() {
        TaopaiParams params = new TaopaiParams();
        // With a two-second limit, the 2500 ms of looper time passes the limit. The first later
        // toggle stops the clip, and the next toggle opens the edit page instead of starting a new
        // clip.
        params.maxDurationS = 2;
        params.postRecordingPageUrl = "http://h5.m.taobao.com/taopai/edit.html";
        SocialRecordVideoFragment fragment = open(params);

        fragment.toggleRecorder();
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
        fragment.toggleRecorder();
        fragment.toggleRecorder();

        // Robolectric records the activity intent the fragment started, and the test checks it for
        // the configured page URL and the params extra.
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("http://h5.m.taobao.com/taopai/edit.html", next.getDataString());
        assertSame(TaopaiParams.class, next.getSerializableExtra("taopai_enter_param").getClass());
        assertFalse(fragment.modelRecorder.isRecording());
    }

    @Test
    public void aCameraImageStoredAsItIsIsClosed() throws Exception {
        SocialRecordVideoFragment fragment = open();
        // Both private fields are read by reflection. Their names must match the fragment's
        // declared fields, or getDeclaredField throws NoSuchFieldException.
        Field camera = SocialRecordVideoFragment.class.getDeclaredField("mTPCameraInstance");
        camera.setAccessible(true);
        ((CameraClient) camera.get(fragment)).setFacing(1);
        Field observer = SocialRecordVideoFragment.class.getDeclaredField("pictureCaptureObserver");
        observer.setAccessible(true);
        // A one-element array lets the anonymous Image set the flag, because a local variable
        // captured by an inner class must be effectively final.
        final boolean[] closed = {false};
        // The image reports JPEG at 720 by 1280 and has a single plane with a two-byte buffer. Its
        // close() only records that it was called.
        Image image = new Image() {
            @Override public int getFormat() { return ImageFormat.JPEG; }
            @Override public int getWidth() { return 720; }
            @Override public int getHeight() { return 1280; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() {
                return new Plane[]{new Plane() {
                    @Override public int getRowStride() { return 0; }
                    @Override public int getPixelStride() { return 0; }
                    @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(new byte[]{(byte) 0xFF, (byte) 0xD8}); }
                }};
            }
            @Override public void close() { closed[0] = true; }
        };

        ((PictureCaptureObserver) observer.get(fragment)).onImageCaptured(
                new TimedImage<>(image, 0, 720, 1280, ExifInterface.ORIENTATION_NORMAL), null);

        // The observer must close the image once it has stored it; if it did not, the flag would
        // still be false.
        assertTrue(closed[0]);
    }
}
