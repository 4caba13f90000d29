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

        void onResume();

        void onStop();

        void onStart();

        /**
         * The rectangle marks the face area within the camera view.
         */
        void setFaceRect(RectF faceRect);



        void setSettingInfo(FaceSettingInfo settingInfo);

        /**
         * Receives raw preview bytes together with their width, height, format and rotation.
         */
        void onPreviewFrame(byte[] bytes, int width, int height, int previewFormat, boolean dist, int rotation);

        void onDestroy();
    }

    public interface View extends BaseView<Presenter> {

        void showFaceInfo(String info);

        void hideLoading();

        void showMessage(String message);

        void setFaceInfoText(String info);

        void startCamera();

        void stopCamera();

        /**
         * The captured picture is delivered through the given callback.
         */
        void takePicture(CameraView.PictureCallback pictureCallback);

        void showPreviewBitmap(Bitmap bitmap);

        void onFaceError(String code, String reason);

        void onRegisterError(String code, String reason);

        Activity getActivity2();

        void dismissProgress();

        /**
         * The view, not the presenter, starts the camera permission request.
         */
        void requestCameraPermission();
    }
}
