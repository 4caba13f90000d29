/*
 * Packs a login result into a Bundle and passes it to the registered LoginService's doCallback.
 * The Bundle holds the session id, role id, account info, site id and device token.
 * notifyLoginEmpty sends a Bundle with only an empty session id.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;
import com.alipay.fc.custprod.biz.service.gw.result.login.UserLoginResult;
import com.mybank.android.phone.common.service.api.ServiceManager;
import com.mybank.android.phone.common.service.login.LoginService;

/**
 * 登录后消息通知
 *
 */
public final class LoginCallbackNotifier {
    /**
     * 处理登录结果.
     */
    public static void notifyLoginSuccess(Context context, UserLoginResult loginResult) {
        Bundle data = new Bundle();
        // loginResult must be non-null, and a null sessionId is stored as a null value under its
        // key.
        data.putString("sessionId", loginResult.sessionId);

        // roleId is added only when the role info exists and its id is non-empty.
        if (loginResult.mybankRoleInfo != null
                && !TextUtils.isEmpty(loginResult.mybankRoleInfo.roleId)) {
            data.putString("roleId", loginResult.mybankRoleInfo.roleId);
        }

        // 处理登录消息内容
        if (loginResult.extendMap != null) {
            // AccountInfo
            final String accountInfo = loginResult.extendMap.get("AccountInfo");
            // When extendMap exists, both keys are written even if absent from it, which puts null
            // values into the Bundle.
            data.putString("AccountInfo", accountInfo);

            final String siteId = loginResult.extendMap.get("siteId");
            data.putString("siteId", siteId);
        }

        APSecuritySdk.TokenResult tokenResult = APSecuritySdk.getInstance(context).getTokenResult();
        if (tokenResult != null) {
            data.putString("clientKey", tokenResult.apdid);
        }

        // The looked-up service is used without a check, so a LoginService must be registered
        // before either method runs.
        final LoginService loginService = (LoginService) ServiceManager.findServiceByInterface(LoginService.class.getName());
        loginService.doCallback(data);
    }

    /**
     * 以空 sessionId 回调
     */
    public static void notifyLoginEmpty() {
        Bundle data = new Bundle();
        // Only sessionId is set, so the receiver gets none of the other keys.
        data.putString("sessionId", "");

        final LoginService loginService = (LoginService) ServiceManager.findServiceByInterface(LoginService.class.getName());
        loginService.doCallback(data);
    }
}
