package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.laiwang.idl.client.BackEnd;

/**
 * Signing in by mobile number: the verification code is sent and checked, and a login with it
 * answers the user's profile, which becomes the signed-in account. The sign-in server is asked
 * through the back end.
 */
public final class AuthService {
    private static final AuthService INSTANCE = new AuthService();

    /** The sign-in server, as the back end answers it. */
    public interface LoginApi {
        void sendVerifyCode(String mobile, int codeType, int viaType, AsyncCallback<String> callback);

        void checkVerifyCode(String mobile, String code, int codeType, AsyncCallback<String> callback);

        void loginBySmsCode(String statisticId, String thirdPartyUserId, String mobile, String smsCode, String appKey,
                String smsCodeToken, String deviceInfo, String tempCode, boolean deviceSecurity, String target,
                AsyncCallback<UserProfileExtensionObject> callback);
    }

    private AuthService() {
    }

    public static AuthService getInstance() {
        return INSTANCE;
    }

    private static LoginApi api() {
        return BackEnd.get(LoginApi.class);
    }

    /** Sends a verification code of the type to the number, by SMS or voice (viaType). */
    public void sendVerifyCode(String mobile, int codeType, int viaType, AsyncCallback callback) {
        api().sendVerifyCode(mobile, codeType, viaType, callback);
    }

    public void checkVerifyCode(String mobile, String code, int codeType, AsyncCallback callback) {
        api().checkVerifyCode(mobile, code, codeType, callback);
    }

    /** Logs in with the code sent by SMS; the profile answered becomes the signed-in account. */
    public void loginBySmsCode(String statisticId, String thirdPartyUserId, String mobile, String smsCode, String appKey,
            String smsCodeToken, String deviceInfo, String tempCode, boolean deviceSecurity, String target,
            final AsyncCallback callback) {
        api().loginBySmsCode(statisticId, thirdPartyUserId, mobile, smsCode, appKey, smsCodeToken, deviceInfo, tempCode,
                deviceSecurity, target, new AsyncCallback<UserProfileExtensionObject>() {
                    @Override
                    public void onDataReceived(UserProfileExtensionObject profile) {
                        if (profile != null && profile.uid > 0L) {
                            UserAccountManager.getInstance().saveProfile(profile, profile.uid);
                        }
                        if (callback != null) {
                            callback.onDataReceived(profile);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if (callback != null) {
                            callback.onException(code, reason);
                        }
                    }

                    @Override
                    public void onProgress(UserProfileExtensionObject data, int progress) {
                    }
                });
    }

    /** The same login, for a user who has no organisation to enter yet. */
    public void loginBySmsCodeWithoutTarget(String statisticId, String thirdPartyUserId, String mobile, String smsCode,
            String appKey, String smsCodeToken, String deviceInfo, String tempCode, boolean deviceSecurity,
            AsyncCallback callback) {
        loginBySmsCode(statisticId, thirdPartyUserId, mobile, smsCode, appKey, smsCodeToken, deviceInfo, tempCode,
                deviceSecurity, null, callback);
    }
}
