/*
 * Handles the callback that also carries a verify id and passes that id to the shared
 * notifyResult, so the JSON holds the real id instead of an empty string.
 */
package unnamed;

import com.alipay.mobile.verifyidentity.callback.VIListenerByVerifyId;
import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;

public final class VerifyByIdResultAdapter extends VerifyResultAdapter implements VIListenerByVerifyId
{
    public VerifyByIdResultAdapter(VerifyResultListener listener)
    {
        super(listener);
    }

    @Override
    public final void onVerifyResult(final String verifyId, final String token, final String bizName, final VerifyIdentityResult result) {
        notifyResult(verifyId, token, bizName, result);
    }
}
