/*
 * Runs the camera-driven face enrollment screen: preview frames and captures go to a
 * FaceRecordPresenter, and its callbacks turn into UI changes, statistics and the final token. A
 * captured image starts recording; a successful upload triggers registerUser unless the page is
 * marked left; a successful submit passes the token to onFaceResult. Errors from upload and submit
 * all pass through showError, which maps server codes to messages before onFaceError. The pageLeft
 * flag links trackPageLeave with the upload and submit outcomes.
 */
package com.alibaba.dingtalk.facebox.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

import com.alibaba.android.rimet.R;
import unnamed.BasePresenter;
import unnamed.CameraView;
import unnamed.FaceRecordContract;
import unnamed.FaceRecordPresenter;
import unnamed.FaceRecordStats;
import unnamed.ResourceUtils;
import unnamed.TrackUtil;

public class FaceRecordFragment extends BaseFaceCameraFragment implements FaceRecordContract.View {
    /**
     * Assigned only through setPresenter and may be null, so every call into it is guarded.
     */
    private FaceRecordContract.Presenter presenter;
    /**
     * Set by trackPageLeave and cleared when a submit succeeds or fails; while set,
     * onUploadSuccess does not register and a "408" error is counted as busy.
     */
    private boolean pageLeft;

    @Override
    public final Activity getActivity2() {
        return super.getActivity();
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        presenter = (FaceRecordContract.Presenter) basePresenter;
    }

    public static FaceRecordFragment newInstance() {
        return new FaceRecordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This local instance is separate from the presenter field; it configures detection from
        // faceSettingInfo and faceRectF held by the base fragment.
        FaceRecordPresenter presenter = new FaceRecordPresenter(this);
        presenter.loadDetectConfig(faceSettingInfo);
        presenter.setDetectRect(faceRectF);
    }

    @Override
    public final void showError(String code, String message) {
        // Does nothing once the activity is gone. Otherwise each known code picks a message and a
        // failure stat; for example "dido_face_already_exist" with an empty message shows the
        // admin tip string.
        if (isActivityAlive2()) {
            final String error;
            // "408" never shows the server message and is counted as a busy failure only while
            // pageLeft is set.
            if ("408".equals(code)) {
                error = null;
                if (pageLeft) {
                    FaceRecordStats.getInstance().reportFailure("rf-server-error-busy");
                }
            } else if ("dido_face_feature_conflict".equals(code)) {
                error = message;
                FaceRecordStats.getInstance().reportFailure("rf-server-error-conflict");
            } else if ("dido_face_already_exist".equals(code)) {
                if (TextUtils.isEmpty(message)) {
                    error = getString(R.string.dt_facebox_recorded_admin_tips);
                } else {
                    error = message;
                }
                FaceRecordStats.getInstance().reportFailure("rf-server-error-exist");
            } else if ("11".equals(code)) {
                error = getString(R.string.dt_facebox_ipc_error);
            } else {
                error = message;
            }
            // Any empty message, including the null from "408", becomes the generic retry string.
            onFaceError(code, TextUtils.isEmpty(error) ? getString(R.string.at_system_busy_please_retry) : error);
        }
    }

    @Override
    public final void showHint(String message) {
        // Skips the update when the label already shows this text; an empty message hides the
        // label.
        if (!TextUtils.equals(faceMessageText.getText(), message)) {
            if (TextUtils.isEmpty(message)) {
                hideMessage();
            } else {
                showMessage(message);
            }
        }
    }

    @Override
    public final void showCapturedImage(Bitmap bitmap) {
        super.showPreviewBitmap(bitmap, true);
        // In mock mode the capture counts as an immediate success with a null token, and no
        // recording starts.
        if (isMock) {
            setFaceInfoText(ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_record_recognition));
            onFaceResult(null);
        } else if (presenter != null) {
            presenter.startRecord(faceSettingInfo);
        }
    }

    @Override
    public final void showTimeoutDialog() {
        // When detached the message stays empty but is still passed on with code "record_timeout".
        String message = "";
        if (getActivity() != null) {
            message = getActivity().getString(R.string.dt_facebox_record_timeout);
        }
        onFaceError("record_timeout", message);
    }

    @Override
    public final boolean isAttached() {
        return isActivityAlive2();
    }

    @Override
    public final void requestPermissions() {
        requestCameraPermission();
    }

    @Override
    public final void trackPageEnter() {
        showCircleView();
    }

    @Override
    public final void onUploadFailed(String errorCode, String errorMessage) {
        hideCircleView();
        showError(errorCode, errorMessage);
    }

    @Override
    public final void onUploadSuccess() {
        FaceRecordStats.getInstance().recordUploadCost();
        // The upload cost is always recorded, but registration proceeds only if the page has not
        // been marked left.
        if (!pageLeft) {
            if (presenter != null) {
                FaceRecordStats.getInstance().recordRegisterDelay();
                presenter.registerUser();
            }
        }
    }

    @Override
    public final void trackPageLeave() {
        pageLeft = true;
        showProgress();
    }

    @Override
    public final void onSubmitSuccess(String token) {
        // Cleared before reporting, so the next attempt starts without the left flag.
        pageLeft = false;
        FaceRecordStats.getInstance().reportSuccess();
        trackPageEvent("face_box_record_time_track_face_completed");
        dismissProgress();

        setFaceInfoText(ResourceUtils.getString(R.string.dt_device_bluetooth_attendance_record_recognition));
        onFaceResult(token);
    }

    @Override
    public final void onSubmitFailed(String code, String message) {
        dismissProgress();
        showError(code, message);
        pageLeft = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Clears the message label's animation before the base teardown runs.
        faceMessageText.setAnimation(null);
        super.onDestroy();
    }

    @Override
    public final void onCameraAttached(CameraView cameraView) {
    }

    @Override
    public final void onPreviewSizeChanged(int width, int height) {
        super.onPreviewSizeChanged(width, height);
        // Posted to mainHandler; if the activity is still alive, it reapplies faceRectF to the
        // presenter and resets it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isActivityAlive2()) {
                    if (presenter != null) {
                        presenter.setDetectRect(faceRectF);
                        presenter.reset();
                    }
                }
            }
        });
    }

    @Override
    public final void onPreviewStarted() {
        // Once preview runs, the scan animation stops and the presenter timeout is cancelled, both
        // on mainHandler and only while the activity is alive.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isActivityAlive2()) {
                    stopScanAnimation();
                    if (presenter != null) {
                        presenter.cancelTimeout();
                    }
                }
            }
        });
    }

    @Override
    public final void onPreviewFrame(byte[] data, int width, int height, int rotate, boolean mirror, int format) {
        // Frames are forwarded directly on the calling thread, without posting.
        if (presenter != null) {
            presenter.onPreviewFrame(data, width, height, rotate, mirror, format);
        }
    }

    @Override
    public final void onFacesDetected(Camera.Face[] faces) {
    }

    @Override
    public final void takePicture(CameraView.PictureCallback callback) {
        if (cameraView != null) {
            cameraView.takePicture(callback);
        }
    }

    @Override
    public final void trackPageEvent(String event) {
        HashMap<String, String> arg = new HashMap<String, String>();
        // The duration is startTimeMillis subtracted from SystemClock.elapsedRealtime(), so
        // startTimeMillis must come from the same clock.
        arg.put("duration", String.valueOf(SystemClock.elapsedRealtime() - startTimeMillis));
        TrackUtil.track("Page_Face_Camera", event, arg);
    }
}
