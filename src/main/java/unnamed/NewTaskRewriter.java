/*
 * Adds only the new-task flag, when the stored context is not an activity or is null, and then
 * hands the intent to an optional inner rewriter; no extras are set here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

public final class NewTaskRewriter implements IntentRewriter {
    final Context context;
    final IntentRewriter intentRewriter;

    public NewTaskRewriter(Context context, IntentRewriter intentRewriter) {
        this.context = context;
        this.intentRewriter = intentRewriter;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        if(!(this.context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        if(this.intentRewriter != null) {
            // Its returned intent is ignored; the same intent is returned.
            this.intentRewriter.onIntentRewrite(intent);
        }

        return intent;
    }
}
