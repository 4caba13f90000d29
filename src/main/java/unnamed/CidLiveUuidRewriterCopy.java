/*
 * Puts "cid" and "liveUuid" on the intent, adds the new-task flag unless the stored context is an
 * activity, then calls the optional nested rewriter, in the same order as CidLiveUuidRewriter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar2;

public final class CidLiveUuidRewriterCopy implements IntentRewriter {
    final String cid;
    final String liveUuid;
    final Context context;
    final IntentRewriter intentRewriter;

    public CidLiveUuidRewriterCopy(String cid, String liveUuid, Context context, IntentRewriter intentRewriter) {
        this.cid = cid;
        this.liveUuid = liveUuid;
        this.context = context;
        this.intentRewriter = intentRewriter;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Both keys are written even when a value is null, so hasExtra reports them as present.
        intent.putExtra("cid", this.cid).putExtra("liveUuid", this.liveUuid);
        if(!(this.context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        if(this.intentRewriter != null) {
            // Its return value is dropped, so only changes it makes to this intent take effect,
            // and it can replace the extras set above.
            this.intentRewriter.onIntentRewrite(intent);
        }

        return intent;
    }
}
