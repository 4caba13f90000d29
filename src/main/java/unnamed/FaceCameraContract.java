package unnamed;

import android.support.v4.app.Fragment;

import com.alibaba.dingtalk.facebox.idl.model.FaceValidResult;
import com.alibaba.dingtalk.facebox.idl.model.RegisterUserModel;

/**
 * Contract for the face camera screen. The nested listeners carry validation, registration and
 * error events.
 */
public interface FaceCameraContract {

    /**
     * A validation result arrives as success, error or an already recorded face; only the error
     * case carries a code and message.
     */
    public interface FaceValidListener {

        void onSuccess(FaceValidResult validResult);

        void onError(String code, String message);

        void onAlreadyExist(FaceValidResult validResult);
    }

    public interface RegisterListener {

        void onSuccess(RegisterUserModel registerUserModel);

        void onError(String code, String msg);

    }

    public interface ErrorListener {

        void onSuccess(String faceUrl);

        void onError(String errorCode, String errorMessage);
    }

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
