/*
 * Tests FaceRecordPresenter against a stub record screen and a detector that records what is set
 * on it. Before each test, a FaceBoxImpl registered in ServiceLocator hands out a
 * RecordingDetector and keeps it in the detector field. This lets the test inspect what
 * loadDetectConfig and setDetectRect set, and call the detector's listener directly. RecordView
 * counts hints, permission requests and timeout dialogs. The timeout test advances the main
 * looper's clock to watch the dialog appear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.facebox.FaceBoxImpl;
import com.alibaba.dingtalk.facebox.FaceBoxInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceRecordPresenterTest {

    /** The detector the face module hands out, keeping what the presenter sets on it. */
    static final class RecordingDetector extends BaseFaceDetector {
        /**
         * The last values the presenter set. Each stays null until its setter is called.
         */
        RectF area;
        Float minFaceSize;
        Float maxFaceSize;

        RecordingDetector(FaceDetectListener listener) {
            super(listener);
        }

        @Override public void init(Context context) { }
        /**
         * Frames are ignored, so results come only from the test calling the listener itself.
         */
        @Override public void processFrame(byte[] data, int width, int height, int rotation, int format, boolean mirrored) { }
        @Override public void reset() { }
        @Override public void setFaceArea(RectF faceArea) { area = faceArea; }
        @Override public void setMinFaceSize(Float size) { minFaceSize = size; }
        @Override public void setMaxFaceSize(Float size) { maxFaceSize = size; }
    }

    /** The record screen as the presenter sees it. */
    static final class RecordView implements FaceRecordContract.View {
        final List<String> hints = new ArrayList<>();
        int permissionRequests;
        int timeoutDialogs;

        @Override public void setPresenter(BasePresenter presenter) { }
        @Override public boolean isAttached() { return true; }
        @Override public void showProgress() { }
        @Override public void showHint(String hint) { hints.add(hint); }
        @Override public void takePicture(CameraView.PictureCallback callback) { }
        @Override public void showCapturedImage(Bitmap bitmap) { }
        @Override public void showTimeoutDialog() { timeoutDialogs++; }
        @Override public void trackPageEvent(String eventId) { }
        @Override public void trackPageEnter() { }
        @Override public void trackPageLeave() { }
        @Override public void onUploadSuccess() { }
        @Override public void onUploadFailed(String code, String reason) { }
        @Override public void onSubmitSuccess(String faceUrl) { }
        @Override public void onSubmitFailed(String code, String reason) { }
        @Override public Activity getActivity2() { return null; }
        /**
         * Counts permission requests. Loading the config is expected to ask once.
         */
        @Override public void requestPermissions() { permissionRequests++; }
    }

    private RecordingDetector detector;
    private final RecordView view = new RecordView();

    @Before
    public void faceModuleWithARecordingDetector() {
        // Registered again before each test, so each presenter gets a fresh detector and that
        // detector is the one kept in the field.
        ServiceLocator.register(FaceBoxInterface.class, new FaceBoxImpl() {
            @Override
            public BaseFaceDetector createDetector(BaseFaceDetector.FaceDetectListener listener) {
                detector = new RecordingDetector(listener);
                return detector;
            }
        });
    }

    @Test
    public void theDetectAreaIsTheFaceCircleShrunkByTheDefaultMarginsWithDefaultFaceSizes() {
        FaceRecordPresenter presenter = new FaceRecordPresenter(view);
        // With a null config, the presenter asks for permissions once and gives the detector the
        // default face sizes 0.3 and 0.6.
        presenter.loadDetectConfig(null);
        assertEquals(1, view.permissionRequests);
        assertEquals(0.3f, detector.minFaceSize, 0f);
        assertEquals(0.6f, detector.maxFaceSize, 0f);

        // The face circle spans 0.1 to 0.9 on both axes. It is expected to shrink by 0.15 on the
        // left and right, 0.08 at the top and 0.05 at the bottom, giving 0.25, 0.18, 0.75 and
        // 0.85.
        presenter.setDetectRect(new RectF(0.1f, 0.1f, 0.9f, 0.9f));

        assertEquals(0.25f, detector.area.left, 1e-6f);
        assertEquals(0.18f, detector.area.top, 1e-6f);
        assertEquals(0.75f, detector.area.right, 1e-6f);
        assertEquals(0.85f, detector.area.bottom, 1e-6f);
    }

    @Test
    public void aHintComesOnlyOnTheEleventhFailingFrameAndARecordWithoutAFaceTimesOut() {
        FaceRecordPresenter presenter = new FaceRecordPresenter(view);
        presenter.loadDetectConfig(null);
        presenter.reset();
        for (int i = 0; i < 10; i++) {
            // Result code 1 with no face data is a failing frame, and ten of them produce no hint
            // yet.
            detector.listener.onResult(1, null, null);
        }
        assertTrue(view.hints.isEmpty());
        detector.listener.onResult(1, null, null);
        // The eleventh failing frame shows the hint for code 1, the too-far message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dt_facebox_error_toofar), view.hints.get(0));

        // At 19 seconds there is no timeout dialog yet. One more second reaches 20, and exactly
        // one dialog appears.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(0, view.timeoutDialogs);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, view.timeoutDialogs);
    }
}
