/*
 * Rewrites the navigation intent in a fixed order: it puts the cid and liveUuid extras first, then
 * gives the same intent to the wrapped rewriter, which can add extras or overwrite those two keys.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/** Fills the intent of the replay link share screen: the record's conversation and uuid, then the caller's rewriter. */
public final class LiveRouterShareCallback implements IntentRewriter {
    private final String cid;
    private final String liveUuid;
    private final Activity activity;
    private final IntentRewriter intentRewriter;

    public LiveRouterShareCallback(String cid, String liveUuid, Activity activity, IntentRewriter intentRewriter) {
        this.cid = cid;
        this.liveUuid = liveUuid;
        this.activity = activity;
        this.intentRewriter = intentRewriter;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putExtra("cid", cid).putExtra("liveUuid", liveUuid);
        if (intentRewriter != null) {
            // The wrapped rewriter's return value is dropped, so only changes it makes to this
            // intent object take effect; a null wrapper is skipped.
            intentRewriter.onIntentRewrite(intent);
        }
        return intent;
    }
}
