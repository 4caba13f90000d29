package unnamed;

import android.content.Intent;

import com.alibaba.android.user.identify.IdentifyCallback;
import com.alibaba.android.user.login.verify.VerifyContract;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Hands the verify context and the callback to the sms verify page, under the keys that
 * VerifyPhoneActivity reads.
 */
public final class SmsVerifyNavHandler implements IntentRewriter {
    private final VerifyContract.VerifyContext verifyContext;
    private final IdentifyCallback identifyCallback;

    public SmsVerifyNavHandler(VerifyContract.VerifyContext verifyContext, IdentifyCallback identifyCallback) {
        this.verifyContext = verifyContext;
        this.identifyCallback = identifyCallback;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("intent_identify_context", verifyContext);
        intent.putExtra("intent_identify_call_back", identifyCallback);
        return intent;
    }
}
