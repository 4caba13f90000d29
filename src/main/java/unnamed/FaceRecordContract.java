package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;

/**
 * Presenter and view contract for face recording.
 */
public final class FaceRecordContract {

    public interface Presenter extends BasePresenter {

        /**
         * The rectangle marks the face area within the camera view, in fractions of the frame.
         */
        void setDetectRect(RectF faceRect);

        void startRecord(FaceSettingInfo settingInfo);

        void registerUser();

        void cancelRecord();

        void reset();

        void cancelTimeout();

        /**
         * Receives raw preview bytes together with their width, height, rotation, mirroring and format.
         */
        void onPreviewFrame(byte[] bytes, int width, int height, int rotation, boolean mirror, int previewFormat);
    }

    public interface View extends BaseView<Presenter> {

        boolean isAttached();

        void showProgress();

        void showHint(String hint);

        /**
         * The captured picture is delivered through the given callback.
         */
        void takePicture(CameraView.PictureCallback pictureCallback);

        void showCapturedImage(Bitmap bitmap);

        void showTimeoutDialog();

        void trackPageEvent(String eventId);

        /** Uploading the captured face starts. */
        void trackPageEnter();

        /** Registering the uploaded face starts. */
        void trackPageLeave();

        void onUploadSuccess();

        void onUploadFailed(String code, String reason);

        void onSubmitSuccess(String faceUrl);

        void onSubmitFailed(String code, String reason);

        Activity getActivity2();

        /**
         * The view, not the presenter, starts the camera permission request.
         */
        void requestPermissions();
    }
}
