package unnamed;

import android.support.v4.app.Fragment;

import com.alibaba.dingtalk.facebox.idl.model.FaceValidResult;
import com.alibaba.dingtalk.facebox.idl.model.RegisterUserModel;

/**
 * Contract for the face camera screen. The nested listeners carry validation, registration and
 * error events.
 */
public interface FaceCameraContract {

    public void setFaceInfoText(String msg);

    /**
     * A validation result arrives as success, error or change; only the error case carries a code
     * and message.
     */
    public interface FaceValidListener {

        void onValidSuccess(FaceValidResult validResult);

        void onValidError(String code, String message);

        void onValidChanged(FaceValidResult validResult);
    }

    public interface RegisterListener {

        void onRegister(RegisterUserModel registerUserModel);

        void onRegisterError(String code, String msg);

    }

    public interface ErrorListener {

        void onFailure(String message);

        void onError(String errorCode, String errorMessage);
    }

    /**
     * Progress, circle and error display calls that the screen must implement.
     */
    void showProgress();
    void showCircleView();
    void dismissProgress();
    void showError(String errorCode, String errorMessage);

    void showMessage(String msg);

    Fragment getFragment();

    /** The screen that hosts the face fragments: loading is done, show the recording step. */
    void showRecordFragment();

    void setPageTitle(String title);

    void setPageSubtitle(String subtitle);

    void onFaceTimeout();

    void openExperiencePlan();

    /** Adds a value to the result handed back to the caller when the screen closes. */
    void putResultExtra(String key, String value);


}
