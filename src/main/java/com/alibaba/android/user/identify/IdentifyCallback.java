/*
 * Reacts to the three outcomes of an identity check on behalf of a VerifyPresenter. Each handler
 * first broadcasts its result with verifyContext.seed and then decides what the screen does next.
 * Success either continues with Wukong login or cancels the view. A second-step requirement may
 * move the user to a web page and finish the activity. An error either goes back to code
 * verification or cancels.
 */
package com.alibaba.android.user.identify;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.user.login.verify.VerifyContract;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

import java.io.Serializable;

import unnamed.FeatureSwitchManager;
import unnamed.IdentifyResult;
import unnamed.VerifyPresenter;
import unnamed.WebUrlBuilder;

public class IdentifyCallback implements Serializable {
    /**
     * A fixed id keeps serialized instances readable if the class changes.
     */
    private static final long serialVersionUID = -2310955553012737583L;

    /**
     * 身份认证成功后的回调
     */
    public void onSuccess(Activity activity, @NonNull VerifyPresenter presenter, IdentifyResult identifyResult,
                          @NonNull VerifyContract.VerifyContext verifyContext) {
        presenter.broadcastLoginResult(identifyResult, verifyContext.seed);
        // Without autoWukongLogin, the flow ends by cancelling the view after the broadcast.
        if (verifyContext.autoWukongLogin) {
            presenter.loginByWukong(identifyResult, verifyContext);
        } else {
            if (presenter.view != null) {
                presenter.view.onCancel();
            }
        }
    }

    /**
     * 二次认证回调
     */
    public void onNeedAgain(Activity activity, @NonNull VerifyPresenter presenter, String idvToken, IdentifyResult identifyResult,
                            @NonNull VerifyContract.VerifyContext verifyContext) {
        presenter.broadcastTempCode(idvToken, verifyContext.seed);
        // The web redirect happens only for the register target with the register_v2 switch on, or
        // the login target with sms_login_v2 on. Otherwise only the broadcast takes place.
        boolean fixedRegister = "register".equals(verifyContext.target) && FeatureSwitchManager.getInstance().isEnabled("register_v2", false);
        boolean fixedLogin = "login".equals(verifyContext.target) && FeatureSwitchManager.getInstance().isEnabled("sms_login_v2", false);
        if (fixedRegister || fixedLogin) {
            // A null identifyResult gives empty media id and avatar strings for the URL.
            String mediaId = identifyResult != null ? identifyResult.avatarMediaId : "";
            String avatarUrl = identifyResult != null ? identifyResult.avatar : "";
            Bundle bundle = new Bundle();
            bundle.putString("url", WebUrlBuilder.buildUrl(verifyContext.fullMobile, idvToken, mediaId, avatarUrl));

            LightAppRuntimeReverseInterface runtime = LightAppRuntimeReverseInterface.getInterfaceImpl();
            runtime.navToNoLoginCommonWebView(activity, bundle);
            // The current screen is closed once the web view has been launched, so back does not
            // return to it.
            activity.finish();
        }
    }

    /**
     * 身份认证出错
     */
    public void onError(Activity activity, @NonNull VerifyPresenter presenter, String errorCode, String errorMsg,
                        @NonNull VerifyContract.VerifyContext verifyContext) {
        presenter.broadcastError(errorCode, errorMsg, verifyContext.seed);
        if (presenter.view != null) {
            // Nothing happens beyond the broadcast when the presenter has no view.
            if (verifyContext.autoWukongLogin) {
                presenter.view.verifyCode(errorCode, errorMsg, verifyContext);
            } else {
                presenter.view.onCancel();
            }
        }
    }
}
