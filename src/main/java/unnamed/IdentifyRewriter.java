/*
 * Hands a verification context and a callback object to the verify page through its intent. It
 * also sets the flag saying no SMS code has been sent yet.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.user.identify.IdentifyCallback;
import com.alibaba.android.user.login.verify.VerifyContract;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar7;

public final class IdentifyRewriter implements IntentRewriter {

    final VerifyContract.VerifyContext context;
    final IdentifyCallback callback;

    public IdentifyRewriter(VerifyContract.VerifyContext context, IdentifyCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Intent onIntentRewrite(final Intent intent) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        intent.putExtra("intent_key_verify_code_sent_already", false);//短信未发出
        // Both objects reach the page only through these two keys; a null context or callback is
        // stored as a null extra, not left out.
        intent.putExtra("intent_identify_context", context);
        intent.putExtra("intent_identify_call_back", callback);
        return intent;
    }
}
