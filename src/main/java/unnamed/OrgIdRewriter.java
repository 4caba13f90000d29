/*
 * Adds a long organization id under "org_id" to the navigation intent and returns it. The extra is
 * a long, so it must be read back with getLongExtra.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar7;

public final class OrgIdRewriter implements IntentRewriter {
    final long orgId;

    public OrgIdRewriter(long orgId) {
        this.orgId = orgId;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        intent.putExtra("org_id", orgId);
        return intent;
    }
}
