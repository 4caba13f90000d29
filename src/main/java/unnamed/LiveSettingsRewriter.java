/*
 * Prepares the intent for a live settings screen: "cid", the new-task flag when the context is not
 * an activity, and the SettingObject when one is given, before an optional caller's rewriter edits
 * the same intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar2;

public final class LiveSettingsRewriter implements IntentRewriter {
    final String cid;
    final Context context;
    final SettingObject settingObject;
    final IntentRewriter intentRewriter;

    public LiveSettingsRewriter(String cid, Context context, SettingObject settingObject, IntentRewriter intentRewriter) {
        this.cid = cid;
        this.context = context;
        this.settingObject = settingObject;
        this.intentRewriter = intentRewriter;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        intent.putExtra("cid", this.cid);
        if(!(this.context instanceof Activity)) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; a null context also gets it.
            intent.addFlags(268435456);
        }

        if(this.settingObject != null) {
            // Written only when non-null, so the reading screen must cope with no "SettingObject"
            // key.
            intent.putExtra("SettingObject", this.settingObject);
        }

        if(this.intentRewriter != null) {
            // Runs after all extras, so it can replace any of them.
            this.intentRewriter.onIntentRewrite(intent);
        }

        return intent;
    }
}
