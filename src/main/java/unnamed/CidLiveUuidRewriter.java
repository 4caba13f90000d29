/*
 * Adds "cid" and "liveUuid" extras to an intent before it is started, then lets an optional
 * caller's rewriter change the same intent, which is returned.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar2;

public final class CidLiveUuidRewriter implements IntentRewriter {
    final String cid;
    final String liveUuid;
    final Context context;
    final IntentRewriter intentRewriter;

    public CidLiveUuidRewriter(String cid, String liveUuid, Context context, IntentRewriter intentRewriter) {
        this.cid = cid;
        this.liveUuid = liveUuid;
        this.context = context;
        this.intentRewriter = intentRewriter;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // putExtra returns the intent, so the two calls chain; a null id is still written as a
        // null value.
        intent.putExtra("cid", this.cid).putExtra("liveUuid", this.liveUuid);
        if(!(this.context instanceof Activity)) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; a null context fails instanceof, so it
            // gets the flag too.
            intent.addFlags(268435456);
        }

        if(this.intentRewriter != null) {
            // Runs last, so it may overwrite these extras; its returned intent is ignored.
            this.intentRewriter.onIntentRewrite(intent);
        }

        return intent;
    }
}
