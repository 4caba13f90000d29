package unnamed;

/**
 * The payment-account sign-in: the screen's side (View) and the side that talks to the
 * authorisation and the back end (Presenter).
 */
public interface AlipayLoginContract {

    interface View extends BaseView<Presenter> {
        void onAuthFailed();

        void onAuthConfirm();

        void registerWithThirdParty(String ticket, String phoneCountryCode, String phoneNumber);

        void requestRegisterToken(String phoneCountryCode, String phoneNumber);

        void navToVerifyContact(String tmpCode, String phoneCountryCode, String phoneNumber);

        void showExistDingtalkUserDialog(String phoneNumber);

        void navToSignUp();

        void onError(String errorCode, String errorMessage);

        void onAlipayAuthResult(BindResultModel result);
    }

    interface Presenter extends BasePresenter {
        void startAlipayAuth();

        void requestSmsToken(String phoneCountryCode, String phoneNumber, String target, AsyncCallback<String> callback);
    }
}
