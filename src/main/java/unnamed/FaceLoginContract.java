/*
 * Declares the two sides of a login flow. View2 carries lifecycle calls and data operations such
 * as face image upload, face id loading, face token requests and credential login. Presenter
 * carries the actions and state queries a screen reacts to. View2 extends BasePresenter and
 * Presenter extends BaseView<View2>, so each is typed against the other's base. Both declare
 * submitFaceImage, loadFaceId, requestFaceToken and getFaceId with identical signatures.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

public interface FaceLoginContract {


    interface View2 extends BasePresenter {
        void start();

        void pause();

        void destroy();

        public void submitFaceImage(int verifyLevel, String imgData, AsyncCallback<String> callback);

        public void loadFaceId(AsyncCallback<FaceIdObject> callback);

        public void requestFaceToken(String region, int verifyMode, AsyncCallback<String> callback);
        /**
         * Declared only on View2. The signed-in profile comes back through the callback rather
         * than as a return value.
         */
        public void loginWithCredentials(String mobileCountryCode, String phoneNumber, String zimToken, String sessionKey, AsyncCallback<UserProfileExtensionObject> callback);
        public FaceIdObject getFaceId();
    }

    interface Presenter extends BaseView<View2> {
        // implement by View
        public void startFaceVerify();

        public void submitFaceImage(int verifyLevel, String imgData, AsyncCallback<String> callback);

        public void loadFaceId(AsyncCallback<FaceIdObject> callback);

        public void requestFaceToken(String region, int verifyMode, AsyncCallback<String> callback);

        public void onSmsVerify(String phoneCountryCode, String phoneNumber);

        public void onCancel();

        public void onRetry();

        public void onFinish();
        public FaceIdObject getFaceId();

        void dismissLoading();

        boolean isActive();

        /**
         * openOnceSetting and openSetting are two separate entries, with no arguments and no
         * result.
         */
        void openOnceSetting();

        void openSetting();

        void openResultPage();
    }

}
