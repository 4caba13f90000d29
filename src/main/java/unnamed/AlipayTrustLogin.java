/*
 * Builds a trust-login request from an auth code and sends it through the inherited RpcInvoker as
 * the alipayLogin call of LoginRpcManager. Before sending, it adds the current account's corp id,
 * code and QR token, the biometric context and the security SDK's device token. The RpcCall from
 * the invoker is returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;
import com.alipay.fc.custprod.biz.service.gw.api.login.LoginRpcManager;
import com.alipay.fc.custprod.biz.service.gw.request.login.AlipayTrustLoginReq;
import com.alipay.mobile.verifyidentity.engine.VerifyIdentityEngine;
import com.mybank.android.phone.common.service.api.ServiceManager;
import com.mybank.android.phone.common.service.login.LoginService;
import com.pnf.dex2jar9;

import java.util.Map;

/**
 * 支付宝信任登录
 */
public final class AlipayTrustLogin extends RequestHolder {
    public AlipayTrustLogin(RpcInvoker rpcInvoker) {
        super(rpcInvoker);
    }

    /**
     * 支付宝信任登录.
     */
    public final RpcCall<Object> loginWithAuthCode(Context context, String authCodeStr,
                                                   Map<String, String> extendMap, String ctuVerifyId) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        final AlipayTrustLoginReq alipayTrustLoginReq = new AlipayTrustLoginReq();
        alipayTrustLoginReq.authCode = authCodeStr;
        alipayTrustLoginReq.keepOnline = true;
        // The caller's map is stored, not copied, and the entries below go into it. So extendMap
        // must be non-null and mutable, and the caller sees the added keys afterwards.
        alipayTrustLoginReq.extendMap = extendMap;
        alipayTrustLoginReq.ctuVerifyId = ctuVerifyId;

        // Every request from this method carries these fixed scene and site values, with the site
        // sent as the string "7".
        alipayTrustLoginReq.loginScene = "DINGTALK_ALIPAY_TRUST_LOGIN";
        alipayTrustLoginReq.site = "7";


        // 将当前账户的 corpId 和 code 写入扩展参数
        LoginService loginService = (LoginService) ServiceManager.findServiceByInterface(LoginService.class.getName());

        // Each account field is added only when it is non-empty, so a missing value leaves its key
        // out of the map instead of storing an empty string. getAccountInfo is called again for
        // each field.
        final String corpId = loginService.getAccountInfo().getCorpId();
        if (!TextUtils.isEmpty(corpId)) {
            alipayTrustLoginReq.extendMap.put(VerifyParamKeys.corpIdKey, corpId);
        }
        final String dingtalkAuthCode = loginService.getAccountInfo().getCode();
        if (!TextUtils.isEmpty(dingtalkAuthCode)) {
            alipayTrustLoginReq.extendMap.put(VerifyParamKeys.dingTalkCodeKey, dingtalkAuthCode);
        }
        final String qrToken = loginService.getAccountInfo().getQrCode();
        if (!TextUtils.isEmpty(qrToken)) {
            alipayTrustLoginReq.extendMap.put(VerifyParamKeys.qrTokenKey, qrToken);
        }
        // 附带生物识别信息
        final String spriteJson = VerifyIdentityEngine.getInstance(context).getBioInfo();
        // Unlike the account fields, the biometric info is put without any emptiness check.
        alipayTrustLoginReq.extendMap.put(VerifyParamKeys.verifyContextKey, spriteJson);

        final APSecuritySdk.TokenResult tokenResult = APSecuritySdk.getInstance(context).getTokenResult();
        // Without a token result, clientKey stays unset.
        if (tokenResult != null) {
            alipayTrustLoginReq.clientKey = tokenResult.apdid;
        }

        return request.invoke(LoginRpcManager.class, "alipayLogin", alipayTrustLoginReq);
    }
}
