/*
 * Sets "cid" on the intent to be started and forwards it to an optional further rewriter; contexts
 * other than activities get 268435456, Intent.FLAG_ACTIVITY_NEW_TASK, because they have no task to
 * start the activity into.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar2;

public final class CidRewriterB implements IntentRewriter {
    final String cid;
    final Context context;
    final IntentRewriter intentRewriter;

    public CidRewriterB(String cid, Context context, IntentRewriter intentRewriter) {
        this.cid = cid;
        this.context = context;
        this.intentRewriter = intentRewriter;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        intent.putExtra("cid", this.cid);
        if(!(this.context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        if(this.intentRewriter != null) {
            this.intentRewriter.onIntentRewrite(intent);
        }

        // The same intent object comes back, whatever the chained rewriter returned.
        return intent;
    }
}
