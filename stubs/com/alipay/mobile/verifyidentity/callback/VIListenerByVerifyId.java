// Stand-in for the identity-verification SDK's VIListenerByVerifyId: receives the outcome of a verification by id.
package com.alipay.mobile.verifyidentity.callback;

import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;

public interface VIListenerByVerifyId {

    void onVerifyResult(String verifyId, String token, String bizName, VerifyIdentityResult result);
}
