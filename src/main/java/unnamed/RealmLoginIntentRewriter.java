/*
 * Fills the intent that opens the realm login page and marks it to start in a new task. It adds
 * the chosen realm's id, plus the pending login's device-security flag, access model and statistic
 * id, taken from the RealmLoginCallback that created it.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModel;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar7;

final class RealmLoginIntentRewriter implements IntentRewriter {

    final RealmLoginCallback callback;
    final EntRealmModel model;
    
    RealmLoginIntentRewriter(RealmLoginCallback callback, EntRealmModel model) {
        this.callback = callback;
        this.model = model;
    }
    
    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        intent.putExtra("from", true);
        intent.putExtra("intent_key_domain_id", model.getRealmId());
        intent.putExtra("deviceSecurity", callback.isDeviceSecurity);
        intent.putExtra("intent_key_domain_access_model", callback.accessModel);
        intent.putExtra("intent_key_statistic_id", callback.statisticId);
        // Android needs this flag to start an activity from a non-activity context, and the
        // navigation is created from the context held by AppContextHolder.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
